/*
 * Declares the per-queue, per-day number rows. getInstance fetches the Room database's
 * implementation through QueueApplication.
 */
package cn.fenvonix.westore.queue.dbmodel.dao;

import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueStartNumberEntity;

/**
 * Each queue's next number of the day (table queueStartNumber).
 */
public interface StartNumberDao {

    static StartNumberDao getInstance() {
        return QueueApplication.getInstance().getRoomDatabase().startNumberDao();
    }

    /**
     * The queue's row whose time matches the pattern ("yyyy-MM-dd%"), or null.
     */
    QueueStartNumberEntity get(String queueCode, String time);

    /**
     * Answers the id the new row was stored under.
     */
    long insert(QueueStartNumberEntity entity);

    /**
     * Answers how many rows changed; 0 means no row had the entity's id.
     */
    int update(QueueStartNumberEntity entity);

    /**
     * Deletes the rows of earlier days.
     */
    int deleteBeforeCurrentTime();

    /**
     * Deletes every row, so each queue starts again at its first number.
     */
    int deleteAll();
}
