/*
 * Implements the queue DAO. getQueueList reads through DaoQuery and maps each row with
 * __entityFromCursor, deleteAll runs through DaoQuery.execute, and insertQueueList binds each
 * queue with __bind through a Room insertion adapter. The twelve-column INSERT list, __bind's
 * indexes and the mapper's column names describe the same row and must change together.
 */
package cn.fenvonix.westore.queue.dbmodel.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.fenvonix.westore.queue.dbmodel.entity.QueueEntity;

import java.util.List;

public final class QueueDaoImpl implements QueueDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QueueEntity> __insertionAdapterOfQueueEntity;

  public QueueDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQueueEntity = new EntityInsertionAdapter<QueueEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `queue` (`id`,`store_Code`,`shoppe_Code`,`queue_code`,`queue_name`,`min_people`,`max_people`,`number_prefix`,`first_number`,`number_format`,`selected`,`queue_count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QueueEntity value) {
        __bind(stmt, value);
      }
    };
  }

  @Override
  public List<QueueEntity> getQueueList() {
    // id breaks ties between queues with the same min_people: two queues with min_people 1 and ids
    // 3 and 2 come back as 2, then 3.
    return DaoQuery.list(__db, DaoQuery.acquire("SELECT * FROM `queue` ORDER BY `min_people` ASC, `id` ASC"),
        QueueDaoImpl::__entityFromCursor);
  }

  @Override
  public void insertQueueList(List<QueueEntity> queues) {
    // All queues are inserted in one transaction, so if the adapter throws on, say, the third
    // queue, endTransaction without setTransactionSuccessful also rolls back the first two.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfQueueEntity.insert(queues);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    // Returns the number of rows removed.
    return DaoQuery.execute(__db, "DELETE FROM `queue`");
  }

  /**
   * Each column is found by name; text columns map SQL NULL to null, while the people counts,
   * numbering fields, selected and queue_count are read straight as int.
   */
  static QueueEntity __entityFromCursor(Cursor cursor) {
    final QueueEntity entity = new QueueEntity();
    entity.setId(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id")));
    final int _cStoreCode = CursorUtil.getColumnIndexOrThrow(cursor, "store_Code");
    entity.setStoreCode(cursor.isNull(_cStoreCode) ? null : cursor.getString(_cStoreCode));
    final int _cShoppeCode = CursorUtil.getColumnIndexOrThrow(cursor, "shoppe_Code");
    entity.setShoppeCode(cursor.isNull(_cShoppeCode) ? null : cursor.getString(_cShoppeCode));
    final int _cQueueCode = CursorUtil.getColumnIndexOrThrow(cursor, "queue_code");
    entity.setQueueCode(cursor.isNull(_cQueueCode) ? null : cursor.getString(_cQueueCode));
    final int _cQueueName = CursorUtil.getColumnIndexOrThrow(cursor, "queue_name");
    entity.setQueueName(cursor.isNull(_cQueueName) ? null : cursor.getString(_cQueueName));
    entity.setMinPeople(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "min_people")));
    entity.setMaxPeople(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "max_people")));
    final int _cNumberPrefix = CursorUtil.getColumnIndexOrThrow(cursor, "number_prefix");
    entity.setNumberPrefix(cursor.isNull(_cNumberPrefix) ? null : cursor.getString(_cNumberPrefix));
    entity.setFirstNumber(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "first_number")));
    entity.setNumberFormat(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "number_format")));
    entity.setSelected(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "selected")));
    entity.setQueueCount(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "queue_count")));
    return entity;
  }

  /**
   * Indexes 1 to 12 follow the INSERT column list; only the five string fields can be null, so
   * only they get a bindNull branch.
   */
  static void __bind(SupportSQLiteStatement stmt, QueueEntity value) {
    stmt.bindLong(1, value.getId());
    if (value.getStoreCode() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getStoreCode());
    }
    if (value.getShoppeCode() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getShoppeCode());
    }
    if (value.getQueueCode() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getQueueCode());
    }
    if (value.getQueueName() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getQueueName());
    }
    stmt.bindLong(6, value.getMinPeople());
    stmt.bindLong(7, value.getMaxPeople());
    if (value.getNumberPrefix() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getNumberPrefix());
    }
    stmt.bindLong(9, value.getFirstNumber());
    stmt.bindLong(10, value.getNumberFormat());
    stmt.bindLong(11, value.getSelected());
    stmt.bindLong(12, value.getQueueCount());
  }
}
