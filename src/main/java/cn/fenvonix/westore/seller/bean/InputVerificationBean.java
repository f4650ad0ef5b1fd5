/*
 * Response bean for checking a coupon that a shop assistant types in. Its data is an
 * InputVerificationEntity holding the account and ticket numbers.
 */
package cn.fenvonix.westore.seller.bean;

import com.cyredex.retail.westore.base.http.BaseEntity;

/**
 * 导购输入卡券验证
 */

public class InputVerificationBean extends BaseEntity<InputVerificationEntity> {
    @Override
    public int getCode() {
        return super.getCode();
    }

    @Override
    public InputVerificationEntity getData() {
        return super.getData();
    }
}
