/*
 * Adds nothing to BaseEntity beyond fixing its type argument to the nested ChangeChannelBean,
 * which holds no fields, only a serialVersionUID.
 */
package cn.fenvonix.westore.queue.function.setup.model.http.bean;

import com.cyredex.retail.westore.base.http.BaseEntity;

import java.io.Serializable;

public class ChangeChannelResBean extends BaseEntity<ChangeChannelResBean.ChangeChannelBean> {

  public static class ChangeChannelBean implements Serializable {


    private static final long serialVersionUID = 1859033867537017596L;
  }

}
