package cn.fenvonix.westore.queue.dbmodel.dao;

/**
 * The ReceiptConfig table's DAO; AppDatabase hands it out. No caller reads the table through it yet.
 */
public interface ReceiptConfigDao {
}
