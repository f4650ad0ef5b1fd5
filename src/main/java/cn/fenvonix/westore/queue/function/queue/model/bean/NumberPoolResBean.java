/*
 * Response wrapper for number-pool settings. Unlike the other beans here it does not override
 * getData, so the payload comes straight from BaseEntity. NumberPoolBean holds one pool's
 * configuration: store and shoppe codes, a pool code, channel and distance-limit settings, a
 * wait-table cap, status, a deleted flag and a pool type. All of these are plain fields with
 * getters and setters and no validation.
 */
package cn.fenvonix.westore.queue.function.queue.model.bean;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class NumberPoolResBean extends BaseEntity<NumberPoolResBean.NumberPoolBean> {

  public static class NumberPoolBean implements Serializable  {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed serialVersionUID keeps stored or transmitted instances compatible as long as the
     * field set stays the same.
     */
    private static final long serialVersionUID = 6091057595248231055L;
    private int channel;
    private int deleted;
    /**
     * limitDistance and limitDistanceStatus are stored independently; nothing here ties the
     * distance to its status flag.
     */
    private int limitDistance;
    private int limitDistanceStatus;
    private int maxWaitTables;
    private int queueLimitChannel;
    private String queuePoolCode;
    private String shoppeCode;
    private int status;
    private String storeCode;
    /**
     * poolType is the only field with a non-zero starting value. A bean built by the no-argument
     * constructor and never given a pool type reports 1, while every other int field reads 0.
     */
    private int poolType = 1;

    public int getChannel() {
      return channel;
    }

    public int getDeleted() {
      return deleted;
    }

    public int getLimitDistance() {
      return limitDistance;
    }

    public int getLimitDistanceStatus() {
      return limitDistanceStatus;
    }

    public int getMaxWaitTables() {
      return maxWaitTables;
    }

    public int getPoolType() {
      return poolType;
    }

    public int getQueueLimitChannel() {
      return queueLimitChannel;
    }

    public String getQueuePoolCode() {
      return queuePoolCode;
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

    public void setChannel(int channel) {
      this.channel = channel;
    }

    public void setDeleted(int deleted) {
      this.deleted = deleted;
    }

    public void setLimitDistance(int limitDistance) {
      this.limitDistance = limitDistance;
    }

    public void setLimitDistanceStatus(int limitDistanceStatus) {
      this.limitDistanceStatus = limitDistanceStatus;
    }

    public void setMaxWaitTables(int maxWaitTables) {
      this.maxWaitTables = maxWaitTables;
    }

    public void setPoolType(int poolType) {
      this.poolType = poolType;
    }

    public void setQueueLimitChannel(int queueLimitChannel) {
      this.queueLimitChannel = queueLimitChannel;
    }

    public void setQueuePoolCode(String queuePoolCode) {
      this.queuePoolCode = queuePoolCode;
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
  }

}
