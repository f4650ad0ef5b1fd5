/*
 * Holds the server's captcha reply: a base entity whose data part is a serializable DataEntity of
 * six strings, read and written through plain getters and setters. The image fields, the offset
 * and the token are all kept as text. The getData and setData overrides only pass through to the
 * base class, with the data type fixed to DataEntity.
 */
package cn.fenvonix.westore.seller.function.security.model.bean;

import com.cyredex.retail.westore.base.http.BaseEntity;

import java.io.Serializable;

public class CaptchaBean extends BaseEntity<CaptchaBean.DataEntity> {

    /**
     * Every field starts null and stays null until its setter is called. No setter checks the
     * value it is given.
     */
    public static class DataEntity implements Serializable {

        private String captchaBg;

        private String captchaOriginalBg;

        private String captchaSlide;

        private String category;

        /**
         * The offset is kept as a String, not a number, so any numeric use must parse it first.
         */
        private String offset;

        private String token;

        public String getCaptchaBg() {
            return captchaBg;
        }

        public String getCaptchaOriginalBg() {
            return captchaOriginalBg;
        }

        public String getCaptchaSlide() {
            return captchaSlide;
        }

        public String getCategory() {
            return category;
        }

        public String getOffset() {
            return offset;
        }

        public String getToken() {
            return token;
        }

        public void setCaptchaBg(String captchaBg) {
            this.captchaBg = captchaBg;
        }

        public void setCaptchaOriginalBg(String captchaOriginalBg) {
            this.captchaOriginalBg = captchaOriginalBg;
        }

        public void setCaptchaSlide(String captchaSlide) {
            this.captchaSlide = captchaSlide;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setOffset(String offset) {
            this.offset = offset;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    @Override
    public DataEntity getData() {
        return super.getData();
    }

    @Override
    public void setData(DataEntity data) {
        super.setData(data);
    }
}
