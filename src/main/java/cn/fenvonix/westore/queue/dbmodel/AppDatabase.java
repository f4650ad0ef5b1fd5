/*
 * Room database declaration listing eight entity tables and eight abstract DAO accessors, whose
 * implementations Room generates. The schema version is 2, and no schema file is exported.
 */
package cn.fenvonix.westore.queue.dbmodel;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import cn.fenvonix.westore.queue.dbmodel.dao.AudioDao;
import cn.fenvonix.westore.queue.dbmodel.dao.EstimateTimeDao;
import cn.fenvonix.westore.queue.dbmodel.dao.QrCodeDao;
import cn.fenvonix.westore.queue.dbmodel.dao.QueueDao;
import cn.fenvonix.westore.queue.dbmodel.dao.QueueDiscountDao;
import cn.fenvonix.westore.queue.dbmodel.dao.QueueRecordDao;
import cn.fenvonix.westore.queue.dbmodel.dao.StartNumberDao;
import cn.fenvonix.westore.queue.dbmodel.dao.ReceiptConfigDao;
import cn.fenvonix.westore.queue.dbmodel.entity.AudioEntity;
import cn.fenvonix.westore.queue.dbmodel.entity.EstimateTimeEntity;
import cn.fenvonix.westore.queue.dbmodel.entity.QrCodeEntity;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueDiscountEntity;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueEntity;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueRecordEntity;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueStartNumberEntity;
import cn.fenvonix.westore.queue.dbmodel.entity.ReceiptConfigEntity;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Adding, removing or changing an entity here changes the schema. Room then needs a higher
 * version, plus either a migration or a destructive fallback, to open an existing database.
 */
@Database(
    entities = {QueueRecordEntity.class, QueueEntity.class, EstimateTimeEntity.class, AudioEntity.class, QrCodeEntity.class, QueueStartNumberEntity.class, QueueDiscountEntity.class, ReceiptConfigEntity.class},
    version = 2,
    exportSchema = false
)
public abstract class AppDatabase extends RoomDatabase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AppDatabase() {
    }

    // Each accessor takes no parameters and returns a DAO for its tables; Room supplies the body,
    // so these methods stay abstract.
    public abstract AudioDao audioDao();

    public abstract QueueDiscountDao queueDiscountDao();

    public abstract EstimateTimeDao estimateTimeDao();

    public abstract QrCodeDao qrCodeDao();

    public abstract QueueDao queueDao();

    public abstract QueueRecordDao queueRecordDao();

    public abstract StartNumberDao startNumberDao();

    public abstract ReceiptConfigDao receiptConfigDao();
}
