package cn.fenvonix.westore.queue.dbmodel.dao;

/**
 * The QueueDiscount table's DAO; AppDatabase hands it out. No caller reads the table through it yet.
 */
public interface QueueDiscountDao {
}
