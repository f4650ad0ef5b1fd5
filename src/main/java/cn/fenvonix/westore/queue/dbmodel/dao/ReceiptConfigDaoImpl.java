/*
 * Stores the ticket settings as one row. save clears the table and inserts the given entity inside
 * one transaction, and get reads back the row with the highest id. __bind and __entityFromCursor
 * map the entity's eight fields to and from the columns, in the same order as the INSERT
 * statement. Both the insertion adapter and get depend on those two mappings.
 */
package cn.fenvonix.westore.queue.dbmodel.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.fenvonix.westore.queue.dbmodel.entity.ReceiptConfigEntity;

public final class ReceiptConfigDaoImpl implements ReceiptConfigDao {
  private final RoomDatabase __db;

  /**
   * One prepared INSERT OR REPLACE serves every save; its values come from __bind.
   */
  private final EntityInsertionAdapter<ReceiptConfigEntity> __insertionAdapterOfReceiptConfigEntity;

  public ReceiptConfigDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReceiptConfigEntity = new EntityInsertionAdapter<ReceiptConfigEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity that was never saved is not written with
        // the fixed id 0. A row with the same key is replaced rather than failing.
        return "INSERT OR REPLACE INTO `receiptConfig` (`id`,`store_code`,`shoppe_code`,`queue_config_code`,`over_number_reminder`,`print_queuing_people`,`remark`,`reminder_status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReceiptConfigEntity value) {
        __bind(stmt, value);
      }
    };
  }

  @Override
  public ReceiptConfigEntity get() {
    // While save keeps the table at one row, this reads that row. Should there ever be more than
    // one, ordering by id descending with LIMIT 1 picks the highest id.
    return DaoQuery.first(__db, DaoQuery.acquire("SELECT * FROM `receiptConfig` ORDER BY `id` DESC LIMIT 1"),
        ReceiptConfigDaoImpl::__entityFromCursor);
  }

  @Override
  public void save(ReceiptConfigEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deleting first keeps the table at one row whatever id the entity carries. The delete and
      // insert share one transaction, so a failed insert rolls the delete back and the old
      // settings stay.
      __db.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `receiptConfig`");
      __insertionAdapterOfReceiptConfigEntity.insert(entity);
      // Without this mark, endTransaction rolls back both the delete and the insert.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  static ReceiptConfigEntity __entityFromCursor(Cursor cursor) {
    final ReceiptConfigEntity entity = new ReceiptConfigEntity();
    // Columns are looked up by name, so a missing column throws here instead of reading the wrong
    // one. Text columns check isNull first so that NULL reads back as null.
    entity.setId(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id")));
    final int _cStoreCode = CursorUtil.getColumnIndexOrThrow(cursor, "store_code");
    entity.setStoreCode(cursor.isNull(_cStoreCode) ? null : cursor.getString(_cStoreCode));
    final int _cShoppeCode = CursorUtil.getColumnIndexOrThrow(cursor, "shoppe_code");
    entity.setShoppeCode(cursor.isNull(_cShoppeCode) ? null : cursor.getString(_cShoppeCode));
    final int _cQueueConfigCode = CursorUtil.getColumnIndexOrThrow(cursor, "queue_config_code");
    entity.setQueueConfigCode(cursor.isNull(_cQueueConfigCode) ? null : cursor.getString(_cQueueConfigCode));
    final int _cOverNumberReminder = CursorUtil.getColumnIndexOrThrow(cursor, "over_number_reminder");
    entity.setOverNumberReminder(cursor.isNull(_cOverNumberReminder) ? null : cursor.getString(_cOverNumberReminder));
    entity.setPrintQueuingPeople(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "print_queuing_people")));
    final int _cRemark = CursorUtil.getColumnIndexOrThrow(cursor, "remark");
    entity.setRemark(cursor.isNull(_cRemark) ? null : cursor.getString(_cRemark));
    entity.setReminderStatus(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "reminder_status")));
    return entity;
  }

  static void __bind(SupportSQLiteStatement stmt, ReceiptConfigEntity value) {
    // Index 1 is the id, which the nullif in createQuery turns into NULL when it is 0. Indexes 2
    // to 8 follow the INSERT's column list, so reordering one means reordering the other.
    stmt.bindLong(1, value.getId());
    // A null text field is bound as NULL, so __entityFromCursor reads it back as null rather than
    // as text.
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
    if (value.getQueueConfigCode() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getQueueConfigCode());
    }
    if (value.getOverNumberReminder() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getOverNumberReminder());
    }
    stmt.bindLong(6, value.getPrintQueuingPeople());
    if (value.getRemark() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getRemark());
    }
    stmt.bindLong(8, value.getReminderStatus());
  }
}
