/*
 * A single-method listener; hasModifyQueue passes it a Boolean in the Object parameter.
 */
package cn.fenvonix.westore.queue.function.queue.model.viewmodel;

/**
 * Told when a queue-record job has finished, with its result where it has one.
 */
public interface QueueRecordCallback {

    void callback(Object data);
}
