/*
 * Implements the queue-record DAO over the 31-column queueRecord table. Inserts and full-row
 * updates go through Room adapters that share __bind; reads, counts and bulk updates build their
 * SQL here and run it through DaoQuery, with rows mapped by __entityFromCursor. Methods that take
 * varargs statuses size an IN list with DaoQuery.inList and place the values after the leading
 * arguments with DaoQuery.args, so placeholder order and argument order always agree. Each write
 * runs in its own transaction.
 */
package cn.fenvonix.westore.queue.dbmodel.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.fenvonix.westore.queue.dbmodel.entity.QueueRecordEntity;

import java.util.List;

public final class QueueRecordDaoImpl implements QueueRecordDao {
  /**
   * date('now', 'localtime') yields the local day as yyyy-MM-dd, and text comparison puts any time
   * of that day (the date plus " 09:30:00", say) at or above it and every earlier day below it;
   * any later date also counts as today.
   */
  private static final String TODAY = "`take_number_time` >= date('now', 'localtime')";

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QueueRecordEntity> __insertionAdapterOfQueueRecordEntity;

  /**
   * Shares __bind with the insert adapter and adds the id for the WHERE clause, so the two column
   * lists must stay in the same order.
   */
  private final EntityDeletionOrUpdateAdapter<QueueRecordEntity> __updateAdapterOfQueueRecordEntity;

  public QueueRecordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQueueRecordEntity = new EntityInsertionAdapter<QueueRecordEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `queueRecord` (`id`,`store_code`,`queuing_record_no`,`queuing_number`,`shoppe_code`,`channel`,`call_number`,`number`,`queue_code`,`queue_name`,`number_of_people`,`customer_phone`,`dining_time`,`take_number_time`,`call_status`,`status`,`clear_type`,`customer_status`,`qr_code_content`,`keep_number`,`front_wait_number`,`estimated_waiting_time`,`upload_status`,`pool_type`,`deleted`,`action_type`,`created_by`,`created_at`,`updated_at`,`maxPeople`,`minPeople`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QueueRecordEntity value) {
        __bind(stmt, value);
      }
    };
    this.__updateAdapterOfQueueRecordEntity = new EntityDeletionOrUpdateAdapter<QueueRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // SET also assigns id, to the same value the WHERE clause selects, so only the other
        // columns really change; OR ABORT stops the statement on a constraint conflict.
        return "UPDATE OR ABORT `queueRecord` SET `id` = ?,`store_code` = ?,`queuing_record_no` = ?,`queuing_number` = ?,`shoppe_code` = ?,`channel` = ?,`call_number` = ?,`number` = ?,`queue_code` = ?,`queue_name` = ?,`number_of_people` = ?,`customer_phone` = ?,`dining_time` = ?,`take_number_time` = ?,`call_status` = ?,`status` = ?,`clear_type` = ?,`customer_status` = ?,`qr_code_content` = ?,`keep_number` = ?,`front_wait_number` = ?,`estimated_waiting_time` = ?,`upload_status` = ?,`pool_type` = ?,`deleted` = ?,`action_type` = ?,`created_by` = ?,`created_at` = ?,`updated_at` = ?,`maxPeople` = ?,`minPeople` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QueueRecordEntity value) {
        __bind(stmt, value);
        // The 32nd placeholder is the WHERE id, bound after the 31 SET values that __bind fills.
        stmt.bindLong(32, value.getId());
      }
    };
  }

  @Override
  public long insertQueueRecord(QueueRecordEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With OR REPLACE, a record that reuses an existing id replaces that row, and the row id of
      // the written row is returned.
      long _result = __insertionAdapterOfQueueRecordEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateQueueRecord(QueueRecordEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the rows updated: 1 when the id exists, 0 when it does not.
      int _total = __updateAdapterOfQueueRecordEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public QueueRecordEntity getQueueRecord(int id) {
    // The int id is autoboxed to an Integer, so DaoQuery binds it with bindLong.
    return DaoQuery.first(__db, DaoQuery.acquire("SELECT * FROM `queueRecord` WHERE `id` = ?", id),
        QueueRecordDaoImpl::__entityFromCursor);
  }

  @Override
  public List<QueueRecordEntity> getQueueRecordList(String queueCode, int... status) {
    // (? = '' OR queue_code = ?) takes the same code twice: an empty code makes the first test
    // true and lets every queue through. For code "A" and statuses 1 and 2, the SQL ends IN (?,?)
    // and the arguments are ["A", "A", 1, 2].
    final String _sql = "SELECT * FROM `queueRecord` WHERE (? = '' OR `queue_code` = ?) AND `deleted` = 0 AND `status` IN "
        + DaoQuery.inList(status.length) + " ORDER BY `number` ASC, `id` ASC";
    // A null code is turned into "" because NULL = '' is NULL rather than true, and queue_code =
    // NULL matches nothing, so a null would return no rows instead of all queues.
    final String _code = queueCode == null ? "" : queueCode;
    return DaoQuery.list(__db, DaoQuery.acquire(_sql, DaoQuery.args(status, _code, _code)), QueueRecordDaoImpl::__entityFromCursor);
  }

  @Override
  public List<QueueRecordEntity> searchQueueRecordList(String keyword, int... status) {
    // '%' || ? || '%' makes each LIKE a contains match; a % or _ inside the keyword still acts as
    // a wildcard, and a null keyword makes both patterns NULL, so no row matches.
    final String _sql = "SELECT * FROM `queueRecord` WHERE (`queuing_number` LIKE '%' || ? || '%'"
        + " OR `customer_phone` LIKE '%' || ? || '%') AND `deleted` = 0 AND `status` IN " + DaoQuery.inList(status.length)
        + " ORDER BY `number` ASC, `id` ASC";
    // The keyword is passed twice, once for the number test and once for the phone test, before
    // the status values.
    return DaoQuery.list(__db, DaoQuery.acquire(_sql, DaoQuery.args(status, keyword, keyword)), QueueRecordDaoImpl::__entityFromCursor);
  }

  @Override
  public int getCountByPhone(String phone, int... status) {
    // This count has no deleted filter, so deleted records with the phone and status are counted
    // too; a null phone binds NULL and counts 0.
    return DaoQuery.count(__db, DaoQuery.acquire("SELECT COUNT(*) FROM `queueRecord` WHERE `customer_phone` = ? AND `status` IN "
        + DaoQuery.inList(status.length), DaoQuery.args(status, phone)));
  }

  @Override
  public List<QueueRecordEntity> getNotUploadList(int poolType) {
    // Ascending id gives the pending records in insertion order; a record shows up here again
    // after updateStatusBefore sets its upload_status back to 0.
    return DaoQuery.list(__db, DaoQuery.acquire("SELECT * FROM `queueRecord` WHERE `upload_status` = 0 AND `pool_type` = ? ORDER BY `id` ASC",
        poolType), QueueRecordDaoImpl::__entityFromCursor);
  }

  @Override
  public int getAllQueueCount() {
    // COUNT(*) always returns one row, so DaoQuery.count reads it; there is no status or deleted
    // filter, so every number taken today counts.
    return DaoQuery.count(__db, DaoQuery.acquire("SELECT COUNT(*) FROM `queueRecord` WHERE " + TODAY));
  }

  @Override
  public int getAllQueueCountForOnline() {
    // Same as getAllQueueCount, with only channel 2 kept.
    return DaoQuery.count(__db, DaoQuery.acquire("SELECT COUNT(*) FROM `queueRecord` WHERE `channel` = 2 AND " + TODAY));
  }

  @Override
  public int getQueueCount(String queueCode, int status, int otherStatus) {
    // The two statuses fill IN (?, ?); passing the same status twice counts one status. There is
    // no date or deleted filter.
    return DaoQuery.count(__db, DaoQuery.acquire("SELECT COUNT(*) FROM `queueRecord` WHERE `queue_code` = ? AND `status` IN (?, ?)",
        queueCode, status, otherStatus));
  }

  @Override
  public QueueRecordEntity getQueueRecordByNo(String queuingRecordNo) {
    // There is no ORDER BY, so if several records share the number, which one comes back is not
    // fixed.
    return DaoQuery.first(__db, DaoQuery.acquire("SELECT * FROM `queueRecord` WHERE `queuing_record_no` = ?", queuingRecordNo),
        QueueRecordDaoImpl::__entityFromCursor);
  }

  @Override
  public QueueRecordEntity getOldestRecord(int status) {
    // updated_at is compared as text, so the smallest string counts as the oldest; rows with a
    // NULL updated_at sort first in SQLite's ascending order.
    return DaoQuery.first(__db, DaoQuery.acquire("SELECT * FROM `queueRecord` WHERE `status` = ? ORDER BY `updated_at` ASC LIMIT 1", status),
        QueueRecordDaoImpl::__entityFromCursor);
  }

  @Override
  public int updateStatusBefore(int status, String time, int newStatus) {
    // Arguments follow the placeholders: the new status for SET, then the old status and the time
    // for WHERE. updated_at is compared with time as text, and a NULL updated_at never matches;
    // upload_status 0 puts the changed records back into getNotUploadList.
    return DaoQuery.execute(__db, "UPDATE `queueRecord` SET `status` = ?, `upload_status` = 0 WHERE `status` = ? AND `updated_at` < ?",
        newStatus, status, time);
  }

  @Override
  public int resetCallNumber() {
    // Applies to every record regardless of status or date; returns the rows changed.
    return DaoQuery.execute(__db, "UPDATE `queueRecord` SET `call_number` = 0");
  }

  @Override
  public int deleteAll() {
    // Returns the number of records removed.
    return DaoQuery.execute(__db, "DELETE FROM `queueRecord`");
  }

  /**
   * Each column is found by name; text columns map SQL NULL to null, and every numeric field,
   * including status and the flags, is read with getInt.
   */
  static QueueRecordEntity __entityFromCursor(Cursor cursor) {
    final QueueRecordEntity entity = new QueueRecordEntity();
    entity.setId(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id")));
    final int _cStoreCode = CursorUtil.getColumnIndexOrThrow(cursor, "store_code");
    entity.setStoreCode(cursor.isNull(_cStoreCode) ? null : cursor.getString(_cStoreCode));
    final int _cQueuingRecordNo = CursorUtil.getColumnIndexOrThrow(cursor, "queuing_record_no");
    entity.setQueuingRecordNo(cursor.isNull(_cQueuingRecordNo) ? null : cursor.getString(_cQueuingRecordNo));
    final int _cQueuingNumber = CursorUtil.getColumnIndexOrThrow(cursor, "queuing_number");
    entity.setQueuingNumber(cursor.isNull(_cQueuingNumber) ? null : cursor.getString(_cQueuingNumber));
    final int _cShoppeCode = CursorUtil.getColumnIndexOrThrow(cursor, "shoppe_code");
    entity.setShoppeCode(cursor.isNull(_cShoppeCode) ? null : cursor.getString(_cShoppeCode));
    entity.setChannel(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "channel")));
    entity.setCallNumber(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "call_number")));
    entity.setNumber(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "number")));
    final int _cQueueCode = CursorUtil.getColumnIndexOrThrow(cursor, "queue_code");
    entity.setQueueCode(cursor.isNull(_cQueueCode) ? null : cursor.getString(_cQueueCode));
    final int _cQueueName = CursorUtil.getColumnIndexOrThrow(cursor, "queue_name");
    entity.setQueueName(cursor.isNull(_cQueueName) ? null : cursor.getString(_cQueueName));
    entity.setNumberOfPeople(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "number_of_people")));
    final int _cCustomerPhone = CursorUtil.getColumnIndexOrThrow(cursor, "customer_phone");
    entity.setCustomerPhone(cursor.isNull(_cCustomerPhone) ? null : cursor.getString(_cCustomerPhone));
    final int _cDiningTime = CursorUtil.getColumnIndexOrThrow(cursor, "dining_time");
    entity.setDiningTime(cursor.isNull(_cDiningTime) ? null : cursor.getString(_cDiningTime));
    final int _cTakeNumberTime = CursorUtil.getColumnIndexOrThrow(cursor, "take_number_time");
    entity.setTakeNumberTime(cursor.isNull(_cTakeNumberTime) ? null : cursor.getString(_cTakeNumberTime));
    entity.setCallStatus(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "call_status")));
    entity.setStatus(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "status")));
    entity.setClearType(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "clear_type")));
    entity.setCustomerStatus(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "customer_status")));
    final int _cQrCodeContent = CursorUtil.getColumnIndexOrThrow(cursor, "qr_code_content");
    entity.setQrCodeContent(cursor.isNull(_cQrCodeContent) ? null : cursor.getString(_cQrCodeContent));
    entity.setKeepNumber(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "keep_number")));
    entity.setFrontWaitNumber(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "front_wait_number")));
    entity.setEstimatedWaitingTime(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "estimated_waiting_time")));
    entity.setUploadStatus(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "upload_status")));
    entity.setPoolType(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "pool_type")));
    entity.setDeleted(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "deleted")));
    entity.setActionType(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "action_type")));
    final int _cCreatedBy = CursorUtil.getColumnIndexOrThrow(cursor, "created_by");
    entity.setCreatedBy(cursor.isNull(_cCreatedBy) ? null : cursor.getString(_cCreatedBy));
    final int _cCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
    entity.setCreatedAt(cursor.isNull(_cCreatedAt) ? null : cursor.getString(_cCreatedAt));
    final int _cUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
    entity.setUpdatedAt(cursor.isNull(_cUpdatedAt) ? null : cursor.getString(_cUpdatedAt));
    entity.setMaxPeople(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "maxPeople")));
    entity.setMinPeople(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "minPeople")));
    return entity;
  }

  /**
   * Indexes 1 to 31 follow the INSERT column list and the first 31 SET columns of the update; only
   * the string fields can be null, so only they get a bindNull branch.
   */
  static void __bind(SupportSQLiteStatement stmt, QueueRecordEntity value) {
    stmt.bindLong(1, value.getId());
    if (value.getStoreCode() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getStoreCode());
    }
    if (value.getQueuingRecordNo() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getQueuingRecordNo());
    }
    if (value.getQueuingNumber() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getQueuingNumber());
    }
    if (value.getShoppeCode() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getShoppeCode());
    }
    stmt.bindLong(6, value.getChannel());
    stmt.bindLong(7, value.getCallNumber());
    stmt.bindLong(8, value.getNumber());
    if (value.getQueueCode() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getQueueCode());
    }
    if (value.getQueueName() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getQueueName());
    }
    stmt.bindLong(11, value.getNumberOfPeople());
    if (value.getCustomerPhone() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindString(12, value.getCustomerPhone());
    }
    if (value.getDiningTime() == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindString(13, value.getDiningTime());
    }
    if (value.getTakeNumberTime() == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindString(14, value.getTakeNumberTime());
    }
    stmt.bindLong(15, value.getCallStatus());
    stmt.bindLong(16, value.getStatus());
    stmt.bindLong(17, value.getClearType());
    stmt.bindLong(18, value.getCustomerStatus());
    if (value.getQrCodeContent() == null) {
      stmt.bindNull(19);
    } else {
      stmt.bindString(19, value.getQrCodeContent());
    }
    stmt.bindLong(20, value.getKeepNumber());
    stmt.bindLong(21, value.getFrontWaitNumber());
    stmt.bindLong(22, value.getEstimatedWaitingTime());
    stmt.bindLong(23, value.getUploadStatus());
    stmt.bindLong(24, value.getPoolType());
    stmt.bindLong(25, value.getDeleted());
    stmt.bindLong(26, value.getActionType());
    if (value.getCreatedBy() == null) {
      stmt.bindNull(27);
    } else {
      stmt.bindString(27, value.getCreatedBy());
    }
    if (value.getCreatedAt() == null) {
      stmt.bindNull(28);
    } else {
      stmt.bindString(28, value.getCreatedAt());
    }
    if (value.getUpdatedAt() == null) {
      stmt.bindNull(29);
    } else {
      stmt.bindString(29, value.getUpdatedAt());
    }
    stmt.bindLong(30, value.getMaxPeople());
    stmt.bindLong(31, value.getMinPeople());
  }
}
