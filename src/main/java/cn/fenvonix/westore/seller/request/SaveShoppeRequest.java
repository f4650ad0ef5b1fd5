/*
 * Saves a shoppe's settings by sending a caller-filled SaveShoppeParam to the shoppe save path. It
 * reads the reply as ShoppeDetailBean, the same response class ShoppeDetailRequest uses. Unlike
 * the other requests, the caller builds the parameter object itself. All its fields are public and
 * it has no constructor, so any field left unset stays null.
 */
package cn.fenvonix.westore.seller.request;

import cn.fenvonix.westore.queue.function.setup.entity.ShoppeDetailBean;
import cn.fenvonix.westore.queue.function.setup.entity.TimeIntervalEntity;
import cn.fenvonix.westore.seller.config.ServerConfig;
import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.core.http.RequestCallback;

import java.io.Serializable;
import java.util.ArrayList;

public class SaveShoppeRequest extends BaseRequest {

    /**
     * Times, statuses, registered capital and dates are all Strings, so their format is whatever
     * the caller puts in. Only operatingTimeList is a structured list, of TimeIntervalEntity.
     */
    public static class SaveShoppeParam implements Serializable {
        public String shoppeCode;
        public String queueStatus;
        public String shoppeCategoryId;
        public String shoppeCategoryName;
        public String operatingTimeStart;
        public String operatingTimeEnd;
        public ArrayList<TimeIntervalEntity> operatingTimeList;
        public String shoppeAddress;
        public String phone;
        public String shoppeStatus;

        public String licenseImages;
        public String licenseRegistrationNumber;
        public String licenseEnterpriseName;
        public String licenseAddress;
        public String licenseEnterpriseType;
        public String licenseBusinessScope;
        public String licenseRegisteredCapital;
        public String licenseTermOfValidityStart;
        public String licenseTermOfValidityEnd;
        public String licenseFoundedDate;
        public String licenseEnterpriseRegistrationOrgan;
        public String licenseLegalRepresentative;

        public String advertisingImages;
    }


    public SaveShoppeRequest(SaveShoppeParam saveShoppeParam, RequestCallback requestCallback) {
        super(requestCallback);
        // Passes the caller's object to addJsonParam as it is, rather than building a new Param
        // from separate arguments.
        addJsonParam(saveShoppeParam);
    }

    @Override
    public Class getClazz() {
        return ShoppeDetailBean.class;
    }

    @Override
    public String getServer() {
        return ServerConfig.getServerUrl() + getApiPath();
    }

    @Override
    public String getApiPath() {
        return "/shoppe/save";
    }
}
