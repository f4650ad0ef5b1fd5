/*
 * Serializable Java bean for one status tab; name starts as "", and statusCode and selected start
 * as 0.
 */
package cn.fenvonix.westore.reservation.function.order.model.bean;

import java.io.Serializable;

/**
 * One status tab of the order list; selected is 1 for the chosen tab, else 0.
 */
public class RsvtOrderTabEntity implements Serializable {
    private String name = "";
    /**
     * Reported as the event id when the tab is clicked in RsvtOrderHeaderViewHolder.
     */
    private int statusCode;
    private int selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
