/*
 * A serializable type with no fields, only a serialVersionUID.
 */
package cn.fenvonix.westore.queue.function.setup.model.http.bean;

import java.io.Serializable;

public class QueueChannelReqBean implements Serializable {


  private static final long serialVersionUID = -2805876994838827819L;
}
