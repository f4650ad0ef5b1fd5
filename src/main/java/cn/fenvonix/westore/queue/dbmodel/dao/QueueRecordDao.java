/*
 * Declares the queueRecord table operations: single-record insert and update, lookups by id or
 * record number, filtered lists and counts, and bulk status changes. A static accessor reaches the
 * DAO through the application's Room database. The varargs status parameters become SQL IN lists
 * of the same length.
 */
package cn.fenvonix.westore.queue.dbmodel.dao;

import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueRecordEntity;

import java.util.List;

/**
 * The queue records (table queueRecord). "Today" is the device's local date, matched against
 * take_number_time ("yyyy-MM-dd HH:mm:ss").
 */
public interface QueueRecordDao {

    static QueueRecordDao getInstance() {
        return QueueApplication.getInstance().getRoomDatabase().queueRecordDao();
    }

    /**
     * Inserts the record, or replaces the one with the same id; returns its row id.
     */
    long insertQueueRecord(QueueRecordEntity entity);

    /**
     * Overwrites the stored row that has the entity's id; returns 1, or 0 when no row has that id.
     */
    int updateQueueRecord(QueueRecordEntity entity);

    /**
     * Null when no record has the id.
     */
    QueueRecordEntity getQueueRecord(int id);

    /**
     * Records not deleted of one queue (every queue when queueCode is empty) whose status is one of the given,
     * oldest number first.
     */
    List<QueueRecordEntity> getQueueRecordList(String queueCode, int... status);

    /**
     * Records whose number or phone contains the keyword and whose status is one of the given.
     */
    List<QueueRecordEntity> searchQueueRecordList(String keyword, int... status);

    /**
     * Counts records with exactly that phone whose status is among the given ones.
     */
    int getCountByPhone(String phone, int... status);

    /**
     * Records of the pool type whose state is not yet uploaded (upload_status 0).
     */
    List<QueueRecordEntity> getNotUploadList(int poolType);

    /**
     * Numbers taken today, all channels.
     */
    int getAllQueueCount();

    /**
     * Numbers taken today through the mini-program (channel 2).
     */
    int getAllQueueCountForOnline();

    /**
     * Records of the queue whose status is one of the two given.
     */
    int getQueueCount(String queueCode, int status, int otherStatus);

    /**
     * A record with that number, or null when none has it.
     */
    QueueRecordEntity getQueueRecordByNo(String queuingRecordNo);

    /**
     * The record of the status changed longest ago, or null.
     */
    QueueRecordEntity getOldestRecord(int status);

    /**
     * Gives every record of the status last changed before the time the new status, to be
     * uploaded.
     */
    int updateStatusBefore(int status, String time, int newStatus);

    /**
     * Sets call_number to 0 on every record and returns the rows changed.
     */
    int resetCallNumber();

    /**
     * Removes every record and returns how many there were.
     */
    int deleteAll();
}
