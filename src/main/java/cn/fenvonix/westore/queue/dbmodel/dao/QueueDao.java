/*
 * Declares the queue table operations: a sorted read, a bulk insert and a clear. A static accessor
 * reaches the DAO through the application's Room database.
 */
package cn.fenvonix.westore.queue.dbmodel.dao;

import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueEntity;

import java.util.List;

/**
 * The shop's queues (table queue).
 */
public interface QueueDao {

    static QueueDao getInstance() {
        return QueueApplication.getInstance().getRoomDatabase().queueDao();
    }

    /**
     * The queues by party size, smallest first.
     */
    List<QueueEntity> getQueueList();

    /**
     * Inserts or replaces every queue in a single transaction.
     */
    void insertQueueList(List<QueueEntity> queues);

    int deleteAll();
}
