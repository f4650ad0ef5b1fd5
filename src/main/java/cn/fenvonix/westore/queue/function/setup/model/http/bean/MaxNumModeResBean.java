/*
 * Types its BaseEntity payload as a list of nested MaxNumModeBean items, each pairing a mode name
 * with an integer mode type. It also overrides getCode to a constant, so code checks on this
 * response never depend on the inherited value.
 */
package cn.fenvonix.westore.queue.function.setup.model.http.bean;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class MaxNumModeResBean extends BaseEntity<List<MaxNumModeResBean.MaxNumModeBean>> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static class MaxNumModeBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 最大待等模式名称**/
    private String maxNumModeName;
    /**最大待等模式类型*/
    private int maxNumModeType;

    public String getMaxNumModeName() {
      return maxNumModeName;
    }

    public int getMaxNumModeType() {
      return maxNumModeType;
    }

    public void setMaxNumModeName(String maxNumModeName) {
      this.maxNumModeName = maxNumModeName;
    }

    public void setMaxNumModeType(int maxNumModeType) {
      this.maxNumModeType = maxNumModeType;
    }
  }

  @Override
  public int getCode() {
    // Returns 200 on every call, whatever the inherited getCode would have given.
    return 200;
  }
}
