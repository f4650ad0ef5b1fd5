/*
 * Types its BaseEntity payload as a list of nested ChancelDataBean items, each a name and an
 * integer type. Unlike MaxNumModeResBean, which pins getCode to 200, its getCode override passes
 * the inherited value through.
 */
package cn.fenvonix.westore.queue.function.setup.model.http.bean;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class QueueChannelResBean extends BaseEntity<List<QueueChannelResBean.ChancelDataBean>> {
  public static ChangeQuickRedirect changeQuickRedirect;


  public static class ChancelDataBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**窗口名称**/
    private String chancelName;
    /** 窗口类型**/
    private int chancelType;


    public String getChancelName() {
      return chancelName;
    }

    public int getChancelType() {
      return chancelType;
    }

    public void setChancelName(String chancelName) {
      this.chancelName = chancelName;
    }

    public void setChancelType(int chancelType) {
      this.chancelType = chancelType;
    }


  }

  /**
   * Reports the code sent by the server, so code-based success checks reflect the response.
   */
  @Override
  public int getCode() {
    // Leaves the result to BaseEntity; replacing this with a constant would hide whatever the
    // parent reports.
    return super.getCode();
  }
}
