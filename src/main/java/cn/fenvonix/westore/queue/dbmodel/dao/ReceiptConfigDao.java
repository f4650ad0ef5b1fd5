/*
 * Declares how the single row of ticket settings is read and replaced. getInstance hands out the
 * Room database's implementation, so callers never build one.
 */
package cn.fenvonix.westore.queue.dbmodel.dao;

import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.dbmodel.entity.ReceiptConfigEntity;

/**
 * The shop's ticket settings (table receiptConfig): one row, the last saved.
 */
public interface ReceiptConfigDao {

    /**
     * Reached through QueueApplication, so it needs the application instance to exist first.
     */
    static ReceiptConfigDao getInstance() {
        return QueueApplication.getInstance().getRoomDatabase().receiptConfigDao();
    }

    /**
     * The saved settings, or null.
     */
    ReceiptConfigEntity get();

    /**
     * Saves the settings in place of those saved.
     */
    void save(ReceiptConfigEntity entity);
}
