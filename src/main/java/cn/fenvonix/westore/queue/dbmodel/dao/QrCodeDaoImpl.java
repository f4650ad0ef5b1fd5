/*
 * Implements the qrCode DAO. Reads and deletes go through DaoQuery, with each row mapped by
 * __entityFromCursor, and inserts go through a Room insertion adapter whose statement __bind
 * fills. The INSERT column list, __bind's indexes and the cursor mapper must stay in step: adding
 * a column means changing all three.
 */
package cn.fenvonix.westore.queue.dbmodel.dao;

import android.database.Cursor;


import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.fenvonix.westore.queue.dbmodel.entity.QrCodeEntity;

import java.util.List;

public final class QrCodeDaoImpl implements QrCodeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QrCodeEntity> __insertionAdapterOfQrCodeEntity;

  public QrCodeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQrCodeEntity = new EntityInsertionAdapter<QrCodeEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `qrCode` (`id`,`expire_seconds`,`queuing_record_no`,`ticket`,`url`,`create_time`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QrCodeEntity value) {
        __bind(stmt, value);
      }
    };
  }

  @Override
  public List<QrCodeEntity> getList() {
    // Ascending id is the same order getFirst takes its single row from, so getFirst always
    // matches the head of this list.
    return DaoQuery.list(__db, DaoQuery.acquire("SELECT * FROM `qrCode` ORDER BY `id` ASC"), QrCodeDaoImpl::__entityFromCursor);
  }

  @Override
  public QrCodeEntity getFirst() {
    return DaoQuery.first(__db, DaoQuery.acquire("SELECT * FROM `qrCode` ORDER BY `id` ASC LIMIT 1"),
        QrCodeDaoImpl::__entityFromCursor);
  }

  @Override
  public int delete(String queuingRecordNo) {
    // Returns the rows removed, 0 when none match; a null number binds NULL, and = NULL matches no
    // row.
    return DaoQuery.execute(__db, "DELETE FROM `qrCode` WHERE `queuing_record_no` = ?", queuingRecordNo);
  }

  @Override
  public void insert(QrCodeEntity entity) {
    // The insert runs in its own transaction: if the adapter throws, setTransactionSuccessful is
    // skipped and endTransaction rolls it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfQrCodeEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    return DaoQuery.execute(__db, "DELETE FROM `qrCode`");
  }

  /**
   * Columns are found by name, so their order in SELECT * does not matter, but a missing column
   * makes getColumnIndexOrThrow throw.
   */
  static QrCodeEntity __entityFromCursor(Cursor cursor) {
    final QrCodeEntity entity = new QrCodeEntity();
    entity.setId(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id")));
    final int _cExpireSeconds = CursorUtil.getColumnIndexOrThrow(cursor, "expire_seconds");
    // Text columns turn SQL NULL into Java null; id alone is read with getInt and no null check.
    entity.setExpireSeconds(cursor.isNull(_cExpireSeconds) ? null : cursor.getString(_cExpireSeconds));
    final int _cQueuingRecordNo = CursorUtil.getColumnIndexOrThrow(cursor, "queuing_record_no");
    entity.setQueuingRecordNo(cursor.isNull(_cQueuingRecordNo) ? null : cursor.getString(_cQueuingRecordNo));
    final int _cTicket = CursorUtil.getColumnIndexOrThrow(cursor, "ticket");
    entity.setTicket(cursor.isNull(_cTicket) ? null : cursor.getString(_cTicket));
    final int _cUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
    entity.setUrl(cursor.isNull(_cUrl) ? null : cursor.getString(_cUrl));
    final int _cCreateTime = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
    entity.setCreateTime(cursor.isNull(_cCreateTime) ? null : cursor.getString(_cCreateTime));
    return entity;
  }

  /**
   * Indexes 1 to 6 follow the INSERT column list; nullable strings are checked first because
   * bindString does not take null.
   */
  static void __bind(SupportSQLiteStatement stmt, QrCodeEntity value) {
    stmt.bindLong(1, value.getId());
    if (value.getExpireSeconds() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getExpireSeconds());
    }
    if (value.getQueuingRecordNo() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getQueuingRecordNo());
    }
    if (value.getTicket() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getTicket());
    }
    if (value.getUrl() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getUrl());
    }
    if (value.getCreateTime() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getCreateTime());
    }
  }
}
