/*
 * Holds the database for a DAO that declares no queries.
 */
package cn.fenvonix.westore.queue.dbmodel.dao;

import androidx.room.RoomDatabase;

public final class EstimateTimeDaoImpl implements EstimateTimeDao {
  private final RoomDatabase __db;

  public EstimateTimeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }
}
