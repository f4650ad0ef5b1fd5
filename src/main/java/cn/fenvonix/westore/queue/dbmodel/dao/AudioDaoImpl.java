package cn.fenvonix.westore.queue.dbmodel.dao;

import androidx.room.RoomDatabase;

public final class AudioDaoImpl implements AudioDao {
  private final RoomDatabase __db;

  public AudioDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }
}
