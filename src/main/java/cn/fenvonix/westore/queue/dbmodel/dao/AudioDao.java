package cn.fenvonix.westore.queue.dbmodel.dao;

/**
 * The Audio table's DAO; AppDatabase hands it out. No caller reads the table through it yet.
 */
public interface AudioDao {
}
