/*
 * Keeps one running number per queue per day in queueStartNumber. get finds a day's row by
 * matching time against a LIKE pattern. insert and update write rows back through two adapters
 * that share __bind, each inside its own transaction, so a failure leaves the table as it was.
 * deleteBeforeCurrentTime and deleteAll clear old rows or all rows through DaoQuery.execute.
 */
package cn.fenvonix.westore.queue.dbmodel.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueStartNumberEntity;

import java.util.List;

public final class StartNumberDaoImpl implements StartNumberDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QueueStartNumberEntity> __insertionAdapterOfQueueStartNumberEntity;

  private final EntityDeletionOrUpdateAdapter<QueueStartNumberEntity> __updateAdapterOfQueueStartNumberEntity;

  public StartNumberDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQueueStartNumberEntity = new EntityInsertionAdapter<QueueStartNumberEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 goes in as NULL, so a new entity is not stored under the fixed id 0, and
        // insertAndReturnId answers the id the row actually got. An existing key is replaced.
        return "INSERT OR REPLACE INTO `queueStartNumber` (`id`,`number`,`queue_code`,`time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QueueStartNumberEntity value) {
        __bind(stmt, value);
      }
    };
    this.__updateAdapterOfQueueStartNumberEntity = new EntityDeletionOrUpdateAdapter<QueueStartNumberEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 4 come from __bind, and placeholder 5 is the WHERE id. Both hold the
        // same id, so an update never moves a row to another key.
        return "UPDATE OR ABORT `queueStartNumber` SET `id` = ?,`number` = ?,`queue_code` = ?,`time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QueueStartNumberEntity value) {
        __bind(stmt, value);
        // Binds the WHERE id after __bind has filled placeholders 1 to 4.
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public QueueStartNumberEntity get(String queueCode, String time) {
    // When time is a day followed by %, any time on that day matches. If several rows match, ORDER
    // BY id DESC LIMIT 1 takes the last one inserted.
    return DaoQuery.first(__db, DaoQuery.acquire("SELECT * FROM `queueStartNumber` WHERE `queue_code` = ? AND `time` LIKE ? ORDER BY `id` DESC LIMIT 1",
        queueCode, time), StartNumberDaoImpl::__entityFromCursor);
  }

  @Override
  public long insert(QueueStartNumberEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfQueueStartNumberEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(QueueStartNumberEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle answers how many rows the UPDATE changed; 0 means no row had the entity's id.
      int _total = __updateAdapterOfQueueStartNumberEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteBeforeCurrentTime() {
    // date('now','localtime') gives the local day as year-month-day text, and time is compared as
    // text. A row from today, written as that day followed by a clock time, sorts after the bare
    // day and stays; any earlier day sorts before it and is deleted.
    return DaoQuery.execute(__db, "DELETE FROM `queueStartNumber` WHERE `time` < date('now', 'localtime')");
  }

  @Override
  public int deleteAll() {
    return DaoQuery.execute(__db, "DELETE FROM `queueStartNumber`");
  }

  static QueueStartNumberEntity __entityFromCursor(Cursor cursor) {
    final QueueStartNumberEntity entity = new QueueStartNumberEntity();
    // id and number are read as ints without a null check, while queue_code and time turn NULL
    // into null.
    entity.setId(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id")));
    entity.setNumber(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "number")));
    final int _cQueueCode = CursorUtil.getColumnIndexOrThrow(cursor, "queue_code");
    entity.setQueueCode(cursor.isNull(_cQueueCode) ? null : cursor.getString(_cQueueCode));
    final int _cTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
    entity.setTime(cursor.isNull(_cTime) ? null : cursor.getString(_cTime));
    return entity;
  }

  static void __bind(SupportSQLiteStatement stmt, QueueStartNumberEntity value) {
    // Positions 1 to 4 match both the INSERT column list and the UPDATE SET list, so both adapters
    // can use this method.
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.getNumber());
    if (value.getQueueCode() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getQueueCode());
    }
    if (value.getTime() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getTime());
    }
  }
}
