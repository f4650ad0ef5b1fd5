package cn.fenvonix.westore.queue.dbmodel.dao;

import android.database.Cursor;


import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;

import cn.fenvonix.westore.queue.dbmodel.entity.QrCodeEntity;

import java.util.List;

public final class QrCodeDaoImpl implements QrCodeDao {
  private final RoomDatabase __db;

  public QrCodeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<QrCodeEntity> getList() {
    return DaoQuery.list(__db, DaoQuery.acquire("SELECT * FROM `qrCode` ORDER BY `id` ASC"), QrCodeDaoImpl::__entityFromCursor);
  }

  @Override
  public QrCodeEntity getFirst() {
    return DaoQuery.first(__db, DaoQuery.acquire("SELECT * FROM `qrCode` ORDER BY `id` ASC LIMIT 1"),
        QrCodeDaoImpl::__entityFromCursor);
  }

  @Override
  public int delete(String queuingRecordNo) {
    return DaoQuery.execute(__db, "DELETE FROM `qrCode` WHERE `queuing_record_no` = ?", queuingRecordNo);
  }

  static QrCodeEntity __entityFromCursor(Cursor cursor) {
    final QrCodeEntity entity = new QrCodeEntity();
    entity.setId(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id")));
    final int _cExpireSeconds = CursorUtil.getColumnIndexOrThrow(cursor, "expire_seconds");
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
}
