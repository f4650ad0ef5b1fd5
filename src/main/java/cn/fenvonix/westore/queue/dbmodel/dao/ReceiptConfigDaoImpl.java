package cn.fenvonix.westore.queue.dbmodel.dao;

import androidx.room.RoomDatabase;

public final class ReceiptConfigDaoImpl implements ReceiptConfigDao {
  private final RoomDatabase __db;

  public ReceiptConfigDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }
}
