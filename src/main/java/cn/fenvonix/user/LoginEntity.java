/*
 * Serializable holder for one login result: an int status, account and mobile identifiers, a login
 * token, several business codes, a list of integer action types and a wxPublic string. Each field
 * is plain state with a matching getter and setter, and nothing is validated, defaulted or
 * derived, so unset strings read as null and status reads as 0.
 */
package cn.fenvonix.user;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p>
 * 登录  实体类
 * </p>
 */
public class LoginEntity implements Serializable{

    /**
     * Static patch hook for the class; no method here consults it, so every getter and setter
     * reads or writes its field directly.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private int status;
    private String accountNo;
    private String mobile;
    private String loginToken;
    /**
     * storeCode : 门店代码
     */
    private String storeCode;
    /**
     * shoppeCode : 店铺代码
     */
    private String shoppeCode;
    private String countryCode;
    private String supplierCode;

    /**
     * Held by reference: the setter stores the caller's list without copying and the getter
     * returns that same list, so a change made through either side shows up in this entity.
     */
    private ArrayList<Integer> actionTypeList;

    private String wxPublic;



    public String getAccountNo() {
        return accountNo;
    }

    public ArrayList<Integer> getActionTypeList() {
        return actionTypeList;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getMobile() {
        return mobile;
    }

    public String getShoppeCode() {
         return shoppeCode;
    }

    public int getStatus() {
        return status;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getWxPublic() { return wxPublic; }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setActionTypeList(ArrayList<Integer> actionTypeList) {
        this.actionTypeList = actionTypeList;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setShoppeCode(String shoppeCode) {
        this.shoppeCode = shoppeCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public void setWxPublic(String wxPublic) { this.wxPublic = wxPublic; }


}
