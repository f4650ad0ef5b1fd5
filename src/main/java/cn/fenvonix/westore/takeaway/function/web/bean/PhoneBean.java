/*
 * Serializable holder for the phone number that TakeCallPhoneCall parses from a web page's params
 * with Gson and passes to the dialer.
 */
package cn.fenvonix.westore.takeaway.function.web.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class PhoneBean implements Serializable {

    /**
     * Patch annotation
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -6754387857101397357L;
    String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
