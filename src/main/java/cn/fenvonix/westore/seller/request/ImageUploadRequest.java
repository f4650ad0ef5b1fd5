package cn.fenvonix.westore.seller.request;

import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.westore.seller.bean.UploadBean;

import java.io.Serializable;

/**
 * Uploads one JPEG picture, base64 in the json body, and gets its stored asset path back.
 */
public class ImageUploadRequest extends BaseRequest<UploadBean> {

    public static class Param implements Serializable {
        public String image;
    }

    public ImageUploadRequest(String base64Jpeg, RequestCallback requestCallback) {
        super(requestCallback);
        Param param = new Param();
        param.image = base64Jpeg;
        addJsonParam(param);
    }

    @Override
    public Class<UploadBean> getClazz() {
        return UploadBean.class;
    }

    @Override
    public String getApiPath() {
        return "/assets/upload";
    }
}
