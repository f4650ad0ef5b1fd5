package cn.fenvonix.westore.queue.callback;

import com.cyredex.retail.westore.base.ActivityCallbackHolder;

/**
 * The queue module's holder of its activity callbacks, registered by QueueApplication.
 */
public class QueueActivityCallback extends ActivityCallbackHolder {
}
