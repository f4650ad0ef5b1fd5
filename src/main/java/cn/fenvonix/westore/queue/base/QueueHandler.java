package cn.fenvonix.westore.queue.base;

/**
 * ModifyHelper under the name the seller's screens use.
 */
public class QueueHandler extends ModifyHelper {
}
