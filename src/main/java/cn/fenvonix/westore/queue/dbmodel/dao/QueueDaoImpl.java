package cn.fenvonix.westore.queue.dbmodel.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;

import cn.fenvonix.westore.queue.dbmodel.entity.QueueEntity;

import java.util.List;

public final class QueueDaoImpl implements QueueDao {
  private final RoomDatabase __db;

  public QueueDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<QueueEntity> getQueueList() {
    return DaoQuery.list(__db, DaoQuery.acquire("SELECT * FROM `queue` ORDER BY `min_people` ASC, `id` ASC"),
        QueueDaoImpl::__entityFromCursor);
  }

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
}
