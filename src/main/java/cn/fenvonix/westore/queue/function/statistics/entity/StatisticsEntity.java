/*
 * Holds one row of the queue report: a queue's identifiers plus its table and people counts,
 * waiting time and percentages. Instances arrive as the list inside StatisticsListBean and are
 * read back only through plain getters and setters. Every value, including counts and percentages,
 * is kept as a String exactly as received. Any arithmetic or sorting therefore needs a parse
 * first, and a missing value stays null rather than becoming zero. Being Serializable, a whole row
 * can be put into an Intent or Bundle.
 */
package cn.fenvonix.westore.queue.function.statistics.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class StatisticsEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept as text, so its unit and format are whatever the sender supplies; nothing here converts
     * it.
     */
    private String averageWaitingTime;
    /**
     * Percentages are strings too; whether they carry a percent sign or a fraction is decided by
     * the sender, not by this class.
     */
    private String diningPercent;
    private String lossingPercent;
    /**
     * The offline and online counts are stored apart from the totals below, and no method checks
     * that they add up.
     */
    private String offlineTotalPeople;
    private String offlineTotalTables;
    private String onlineTotalPeople;
    private String onlineTotalTables;
    /**
     * Holds a range as one string rather than two numbers, so whoever reads it must split out its
     * bounds.
     */
    private String peopleRange;
    /**
     * queueCode, storeCode and shoppeCode together say which queue of which store and shoppe the
     * row describes.
     */
    private String queueCode;
    private String queueName;
    private String shoppeCode;
    private String storeCode;
    private String totalDiningTables;
    private String totalLossingTables;
    private String totalPeople;
    private String totalTables;

    public String getAverageWaitingTime() {
        return averageWaitingTime;
    }

    public String getDiningPercent() {
        return diningPercent;
    }

    public String getLossingPercent() {
        return lossingPercent;
    }

    public String getOfflineTotalPeople() {
        return offlineTotalPeople;
    }

    public String getOfflineTotalTables() {
        return offlineTotalTables;
    }

    public String getOnlineTotalPeople() {
        return onlineTotalPeople;
    }

    public String getOnlineTotalTables() {
        return onlineTotalTables;
    }

    public String getPeopleRange() {
        return peopleRange;
    }

    public String getQueueCode() {
        return queueCode;
    }

    public String getQueueName() {
        return queueName;
    }

    public String getShoppeCode() {
        return shoppeCode;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getTotalDiningTables() {
        return totalDiningTables;
    }

    public String getTotalLossingTables() {
        return totalLossingTables;
    }

    public String getTotalPeople() {
        return totalPeople;
    }

    public String getTotalTables() {
        return totalTables;
    }

    public void setAverageWaitingTime(String averageWaitingTime) {
        this.averageWaitingTime = averageWaitingTime;
    }

    public void setDiningPercent(String diningPercent) {
        this.diningPercent = diningPercent;
    }

    public void setLossingPercent(String lossingPercent) {
        this.lossingPercent = lossingPercent;
    }

    public void setOfflineTotalPeople(String offlineTotalPeople) {
        this.offlineTotalPeople = offlineTotalPeople;
    }

    public void setOfflineTotalTables(String offlineTotalTables) {
        this.offlineTotalTables = offlineTotalTables;
    }

    public void setOnlineTotalPeople(String onlineTotalPeople) {
        this.onlineTotalPeople = onlineTotalPeople;
    }

    public void setOnlineTotalTables(String onlineTotalTables) {
        this.onlineTotalTables = onlineTotalTables;
    }

    public void setPeopleRange(String peopleRange) {
        this.peopleRange = peopleRange;
    }

    public void setQueueCode(String queueCode) {
        this.queueCode = queueCode;
    }

    public void setQueueName(String queueName) {
        this.queueName = queueName;
    }

    public void setShoppeCode(String shoppeCode) {
        this.shoppeCode = shoppeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setTotalDiningTables(String totalDiningTables) {
        this.totalDiningTables = totalDiningTables;
    }

    public void setTotalLossingTables(String totalLossingTables) {
        this.totalLossingTables = totalLossingTables;
    }

    public void setTotalPeople(String totalPeople) {
        this.totalPeople = totalPeople;
    }

    public void setTotalTables(String totalTables) {
        this.totalTables = totalTables;
    }
}
