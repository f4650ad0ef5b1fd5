package cn.fenvonix.westore.queue.dbmodel.dao;

/**
 * The EstimateTime table's DAO; AppDatabase hands it out. No caller reads the table through it yet.
 */
public interface EstimateTimeDao {
}
