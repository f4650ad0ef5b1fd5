/*
 * Declares the qrCode table operations, with a static accessor that reaches the DAO through the
 * application's Room database so callers need not hold it.
 */
package cn.fenvonix.westore.queue.dbmodel.dao;

import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.dbmodel.entity.QrCodeEntity;

import java.util.List;

/**
 * The WeChat QR codes kept for offline tickets (table qrCode).
 */
public interface QrCodeDao {

    static QrCodeDao getInstance() {
        return QueueApplication.getInstance().getRoomDatabase().qrCodeDao();
    }

    List<QrCodeEntity> getList();

    /**
     * The oldest stored code, or null.
     */
    QrCodeEntity getFirst();

    /**
     * Returns how many rows were removed.
     */
    int delete(String queuingRecordNo);

    void insert(QrCodeEntity entity);

    int deleteAll();
}
