/*
 * Serializable holder for the result of a typed-in coupon check. It has an account number, a
 * ticket number and a third string field, each with a plain getter and setter.
 */
package cn.fenvonix.westore.seller.bean;

import java.io.Serializable;

public class InputVerificationEntity implements Serializable{
    private String accountNo;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    private String ticketNo;
    private String Serializable;

    public String getSerializable() {
        return Serializable;
    }

    public void setSerializable(String serializable) {
        this.Serializable = serializable;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }
}
