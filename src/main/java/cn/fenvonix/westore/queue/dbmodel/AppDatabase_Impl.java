/*
 * Backs the queue app's local SQLite database through Room. It defines eight tables, their indexes
 * and the schema check that guards them, and hands out one data-access object per table. Room asks
 * createOpenHelper for a RoomOpenHelper whose delegate creates, drops or validates the tables as
 * the stored schema requires. On open, the delegate stores the database handle and starts
 * invalidation tracking. createInvalidationTracker names the same eight tables so observers hear
 * about changes, and clearAllTables empties them inside one transaction. Each DAO getter builds
 * its implementation lazily, once per database instance, and every method first offers its call to
 * a Robust patch.
 */
package cn.fenvonix.westore.queue.dbmodel;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import cn.fenvonix.westore.queue.dbmodel.dao.AudioDao;
import cn.fenvonix.westore.queue.dbmodel.dao.AudioDaoImpl;
import cn.fenvonix.westore.queue.dbmodel.dao.EstimateTimeDao;
import cn.fenvonix.westore.queue.dbmodel.dao.EstimateTimeDaoImpl;
import cn.fenvonix.westore.queue.dbmodel.dao.QrCodeDao;
import cn.fenvonix.westore.queue.dbmodel.dao.QrCodeDaoImpl;
import cn.fenvonix.westore.queue.dbmodel.dao.QueueDao;
import cn.fenvonix.westore.queue.dbmodel.dao.QueueDaoImpl;
import cn.fenvonix.westore.queue.dbmodel.dao.QueueDiscountDao;
import cn.fenvonix.westore.queue.dbmodel.dao.QueueDiscountDaoImpl;
import cn.fenvonix.westore.queue.dbmodel.dao.QueueRecordDao;
import cn.fenvonix.westore.queue.dbmodel.dao.QueueRecordDaoImpl;
import cn.fenvonix.westore.queue.dbmodel.dao.StartNumberDao;
import cn.fenvonix.westore.queue.dbmodel.dao.StartNumberDaoImpl;
import cn.fenvonix.westore.queue.dbmodel.dao.ReceiptConfigDao;
import cn.fenvonix.westore.queue.dbmodel.dao.ReceiptConfigDaoImpl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Fills in the abstract factories of AppDatabase: the open helper, the invalidation tracker, table
 * clearing and the eight DAO getters. The table names, column lists and index names repeated
 * across createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and
 * clearAllTables must stay in step. A table added to one list but missing from another either
 * fails validation or is skipped by clearing and change notification.
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  // Robust hot-patch hook: when a patch is loaded, PatchProxy may supply a method's result instead.
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Cache filled by queueRecordDao on first use. It is volatile so that a thread reading it
   * outside the lock sees a fully built QueueRecordDaoImpl rather than a half-published reference.
   * It stays null until the getter runs.
   */
  private volatile QueueRecordDao _queueRecordDao;

  /**
   * Cache for queueDao, set once under the database lock and read without it afterwards.
   */
  private volatile QueueDao _queueDao;

  /**
   * Cache for estimateTimeDao, following the same lazy, lock-guarded pattern as the other DAO
   * fields.
   */
  private volatile EstimateTimeDao _estimateTimeDao;

  /**
   * Cache for audioDao; that DAO works on the voiceFile table, not a table named after audio.
   */
  private volatile AudioDao _audioDao;

  /**
   * Cache for qrCodeDao, filled on the first call and reused for the life of this database object.
   */
  private volatile QrCodeDao _qrCodeDao;

  /**
   * Cache for startNumberDao, which serves the queueStartNumber table.
   */
  private volatile StartNumberDao _startNumberDao;

  /**
   * Cache for queueDiscountDao, created lazily like the other DAO caches.
   */
  private volatile QueueDiscountDao _queueDiscountDao;

  /**
   * Cache for receiptConfigDao, the last of the eight lazily built DAOs.
   */
  private volatile ReceiptConfigDao _receiptConfigDao;

  /**
   * Builds the helper Room opens the file through. The RoomOpenHelper wraps an anonymous delegate
   * that knows this exact schema, along with the identity hash and legacy hash that RoomOpenHelper
   * compares against the stored row. The configuration's own factory then creates the real helper
   * from a configuration carrying that callback.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The argument array and the Class arrays describe this method's signature to PatchProxy. The
    // cast below relies on a patch returning a SupportSQLiteOpenHelper.
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 1684,
        new Class[]{DatabaseConfiguration.class}, SupportSQLiteOpenHelper.class);
    if (patchProxyResult.isSupported) {
      return (SupportSQLiteOpenHelper) patchProxyResult.result;
    }
    // The integer passed to Delegate is the schema version; a change to any table here means
    // raising it and supplying a migration or allowing destructive fallback. The first string
    // after the delegate must equal the value written into room_master_table by createAllTables,
    // or RoomOpenHelper treats the file as a different schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // Separate from the outer class's field, so a patch for a delegate method must be installed
      // on this anonymous class, not on AppDatabase_Impl.
      public static ChangeQuickRedirect changeQuickRedirect;

      // RoomOpenHelper calls this for a brand-new file and again after dropAllTables during a
      // destructive migration. The IF NOT EXISTS clauses let it run even when some tables already
      // exist.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 1695,
            new Class[]{SupportSQLiteDatabase.class}, void.class).isSupported) {
          return;
        }
        // Columns declared without NOT NULL, such as queuing_record_no, customer_phone,
        // dining_time, qr_code_content, created_by and updated_at, are the only ones that may hold
        // null. onValidateSchema expects exactly this nullability, column for column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `queueRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `store_code` TEXT NOT NULL, `shoppe_code` TEXT NOT NULL, `queuing_record_no` TEXT, `queuing_number` TEXT NOT NULL, `number` INTEGER NOT NULL, `queue_code` TEXT NOT NULL, `queue_name` TEXT NOT NULL, `channel` INTEGER NOT NULL, `number_of_people` INTEGER NOT NULL, `customer_phone` TEXT, `dining_time` TEXT, `take_number_time` TEXT NOT NULL, `status` INTEGER NOT NULL, `qr_code_content` TEXT, `customer_status` INTEGER NOT NULL, `keep_number` INTEGER NOT NULL, `front_wait_number` INTEGER NOT NULL, `estimated_waiting_time` INTEGER NOT NULL, `upload_status` INTEGER NOT NULL, `pool_type` INTEGER NOT NULL, `call_number` INTEGER NOT NULL, `call_status` INTEGER NOT NULL, `action_type` INTEGER NOT NULL, `clear_type` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `created_by` TEXT, `created_at` TEXT NOT NULL, `updated_at` TEXT, `maxPeople` INTEGER NOT NULL, `minPeople` INTEGER NOT NULL)");
        // A separate, non-unique index on the primary key id; onValidateSchema lists it too, so
        // removing it here alone would make validation fail.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_queueRecord_id` ON `queueRecord` (`id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_queueRecord_store_code` ON `queueRecord` (`store_code`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_queueRecord_shoppe_code` ON `queueRecord` (`shoppe_code`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_queueRecord_queue_code` ON `queueRecord` (`queue_code`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_queueRecord_status` ON `queueRecord` (`status`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_queueRecord_dining_time` ON `queueRecord` (`dining_time`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_queueRecord_queuing_record_no` ON `queueRecord` (`queuing_record_no`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_queueRecord_upload_status` ON `queueRecord` (`upload_status`)");
        // This table spells its columns store_Code and shoppe_Code with a capital C, unlike every
        // other table. The validation map and the index names use the same spelling and must keep
        // it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `queue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `store_Code` TEXT, `shoppe_Code` TEXT, `queue_code` TEXT NOT NULL, `queue_name` TEXT NOT NULL, `min_people` INTEGER NOT NULL, `max_people` INTEGER NOT NULL, `number_prefix` TEXT NOT NULL, `first_number` INTEGER NOT NULL, `number_format` INTEGER NOT NULL, `selected` INTEGER NOT NULL, `queue_count` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_queue_store_Code` ON `queue` (`store_Code`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_queue_shoppe_Code` ON `queue` (`shoppe_Code`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_queue_queue_code` ON `queue` (`queue_code`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_queue_min_people` ON `queue` (`min_people`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_queue_max_people` ON `queue` (`max_people`)");
        // Only queue_code is indexed here, so lookups by shoppe_code or time_period scan the
        // table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `estimateTime` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `store_code` TEXT, `shoppe_code` TEXT NOT NULL, `queue_code` TEXT NOT NULL, `time_period` TEXT NOT NULL, `estimated_waiting_time` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_estimateTime_queue_code` ON `estimateTime` (`queue_code`)");
        // Keyed by the text column callingVoiceCode with no AUTOINCREMENT id. Inserting a row
        // whose code already exists therefore collides on the primary key instead of adding a new
        // row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `voiceFile` (`callingVoiceCode` TEXT NOT NULL, `audio_name` TEXT NOT NULL, `audio_alias` TEXT, `audio_path` TEXT NOT NULL, `audio_down_path` TEXT NOT NULL, `is_cycle` INTEGER NOT NULL, `is_list` INTEGER NOT NULL, `cycle_num` INTEGER NOT NULL, `play_num` INTEGER NOT NULL, `audio_type` TEXT NOT NULL, PRIMARY KEY(`callingVoiceCode`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_voiceFile_is_cycle` ON `voiceFile` (`is_cycle`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_voiceFile_is_list` ON `voiceFile` (`is_list`)");
        // Every column except id is nullable, including queuing_record_no, which links a code to a
        // queue record only by value; there is no foreign key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `qrCode` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `expire_seconds` TEXT, `queuing_record_no` TEXT, `ticket` TEXT, `url` TEXT, `create_time` TEXT)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_qrCode_queuing_record_no` ON `qrCode` (`queuing_record_no`)");
        // time is NOT NULL while queue_code may be null, and the only index is on queue_code.
        db.execSQL("CREATE TABLE IF NOT EXISTS `queueStartNumber` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `queue_code` TEXT, `number` INTEGER NOT NULL, `time` TEXT NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_queueStartNumber_queue_code` ON `queueStartNumber` (`queue_code`)");
        // Store and shoppe codes are nullable, but the discount code, name, description and both
        // time bounds are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `queueDiscount` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `store_code` TEXT, `shoppe_code` TEXT, `queue_discount_code` TEXT NOT NULL, `queue_discount_name` TEXT NOT NULL, `discount_description` TEXT NOT NULL, `begin_time` TEXT NOT NULL, `end_time` TEXT NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_queueDiscount_id` ON `queueDiscount` (`id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_queueDiscount_store_code` ON `queueDiscount` (`store_code`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_queueDiscount_queue_discount_code` ON `queueDiscount` (`queue_discount_code`)");
        // remark is required while the codes and over_number_reminder may be null; reminder_status
        // and print_queuing_people are required integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `receiptConfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `store_code` TEXT, `shoppe_code` TEXT, `queue_config_code` TEXT, `reminder_status` INTEGER NOT NULL, `over_number_reminder` TEXT, `print_queuing_people` INTEGER NOT NULL, `remark` TEXT NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_receiptConfig_id` ON `receiptConfig` (`id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_receiptConfig_store_code` ON `receiptConfig` (`store_code`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_receiptConfig_queue_config_code` ON `receiptConfig` (`queue_config_code`)");
        // Room's bookkeeping table holds the schema identity that RoomOpenHelper checks on each
        // open.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps at most one row, so re-running createAllTables
        // after a destructive migration overwrites the stored identity rather than adding a second
        // row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '837e7b9975571133ecc1f33579bbafb0')");
      }

      // Called by RoomOpenHelper when it falls back to a destructive migration; every row in the
      // eight tables is lost. SQLite drops each table's indexes with it, so no DROP INDEX is
      // needed. room_master_table is left in place and rewritten by the createAllTables call that
      // follows.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 1696,
            new Class[]{SupportSQLiteDatabase.class}, void.class).isSupported) {
          return;
        }
        // IF EXISTS keeps this from failing when a table was never created, for example on a
        // partly built file.
        db.execSQL("DROP TABLE IF EXISTS `queueRecord`");
        db.execSQL("DROP TABLE IF EXISTS `queue`");
        db.execSQL("DROP TABLE IF EXISTS `estimateTime`");
        db.execSQL("DROP TABLE IF EXISTS `voiceFile`");
        db.execSQL("DROP TABLE IF EXISTS `qrCode`");
        db.execSQL("DROP TABLE IF EXISTS `queueStartNumber`");
        db.execSQL("DROP TABLE IF EXISTS `queueDiscount`");
        db.execSQL("DROP TABLE IF EXISTS `receiptConfig`");
        // Registered callbacks are told only after all drops have run, so they see the emptied
        // database.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs once, after createAllTables, when the file is first created. It only forwards the
      // event to builder-registered callbacks, in registration order.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 1697,
            new Class[]{SupportSQLiteDatabase.class}, void.class).isSupported) {
          return;
        }
        // mCallbacks is null when no callback was added to the database builder, hence the guard.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every open, after creation or migration and schema validation. It is the point at
      // which this database object becomes usable for queries.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 1698,
            new Class[]{SupportSQLiteDatabase.class}, void.class).isSupported) {
          return;
        }
        // Stores the open handle in the RoomDatabase field before any callback runs, so a callback
        // that queries through this database finds it set.
        mDatabase = db;
        // Installs the triggers and temporary table that let InvalidationTracker notice writes to
        // the tables named in createInvalidationTracker.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before migrations are applied. DBUtil removes Room's FTS content-sync triggers so
      // that migration statements can alter tables freely.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 1699,
            new Class[]{SupportSQLiteDatabase.class}, void.class).isSupported) {
          return;
        }
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing is needed after migration; onValidateSchema still checks the result.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Compares the on-disk schema with the one this code expects, table by table, and stops at
      // the first mismatch. Only that table is reported, in this order: queueRecord, queue,
      // estimateTime, voiceFile, qrCode, queueStartNumber, queueDiscount, receiptConfig. A false
      // result makes RoomOpenHelper throw with the message built here, so a migration that leaves
      // any column, nullability or index different from createAllTables fails at open time.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 1700,
            new Class[]{SupportSQLiteDatabase.class}, RoomOpenHelper.ValidationResult.class);
        if (patchProxyResult.isSupported) {
          return (RoomOpenHelper.ValidationResult) patchProxyResult.result;
        }
        // The initial capacity equals the column count, 31, but it is only a sizing hint and
        // limits nothing.
        final HashMap<String, TableInfo.Column> _columnsQueueRecord = new HashMap<String, TableInfo.Column>(31);
        // Column arguments are name, SQL type affinity, not-null flag, position in the primary
        // key, default value and origin. For id this reads INTEGER, not null, first primary-key
        // column, no default.
        _columnsQueueRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsQueueRecord.put("store_code", new TableInfo.Column("store_code", "TEXT", true, 0, null, 1));
        _columnsQueueRecord.put("shoppe_code", new TableInfo.Column("shoppe_code", "TEXT", true, 0, null, 1));
        // false here matches the bare TEXT of queuing_record_no in the CREATE statement; flipping
        // either side alone makes TableInfo.equals fail.
        _columnsQueueRecord.put("queuing_record_no", new TableInfo.Column("queuing_record_no", "TEXT", false, 0, null, 1));
        _columnsQueueRecord.put("queuing_number", new TableInfo.Column("queuing_number", "TEXT", true, 0, null, 1));
        _columnsQueueRecord.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, 1));
        _columnsQueueRecord.put("queue_code", new TableInfo.Column("queue_code", "TEXT", true, 0, null, 1));
        _columnsQueueRecord.put("queue_name", new TableInfo.Column("queue_name", "TEXT", true, 0, null, 1));
        _columnsQueueRecord.put("channel", new TableInfo.Column("channel", "INTEGER", true, 0, null, 1));
        _columnsQueueRecord.put("number_of_people", new TableInfo.Column("number_of_people", "INTEGER", true, 0, null, 1));
        _columnsQueueRecord.put("customer_phone", new TableInfo.Column("customer_phone", "TEXT", false, 0, null, 1));
        _columnsQueueRecord.put("dining_time", new TableInfo.Column("dining_time", "TEXT", false, 0, null, 1));
        _columnsQueueRecord.put("take_number_time", new TableInfo.Column("take_number_time", "TEXT", true, 0, null, 1));
        _columnsQueueRecord.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsQueueRecord.put("qr_code_content", new TableInfo.Column("qr_code_content", "TEXT", false, 0, null, 1));
        _columnsQueueRecord.put("customer_status", new TableInfo.Column("customer_status", "INTEGER", true, 0, null, 1));
        _columnsQueueRecord.put("keep_number", new TableInfo.Column("keep_number", "INTEGER", true, 0, null, 1));
        _columnsQueueRecord.put("front_wait_number", new TableInfo.Column("front_wait_number", "INTEGER", true, 0, null, 1));
        _columnsQueueRecord.put("estimated_waiting_time", new TableInfo.Column("estimated_waiting_time", "INTEGER", true, 0, null, 1));
        _columnsQueueRecord.put("upload_status", new TableInfo.Column("upload_status", "INTEGER", true, 0, null, 1));
        _columnsQueueRecord.put("pool_type", new TableInfo.Column("pool_type", "INTEGER", true, 0, null, 1));
        _columnsQueueRecord.put("call_number", new TableInfo.Column("call_number", "INTEGER", true, 0, null, 1));
        _columnsQueueRecord.put("call_status", new TableInfo.Column("call_status", "INTEGER", true, 0, null, 1));
        _columnsQueueRecord.put("action_type", new TableInfo.Column("action_type", "INTEGER", true, 0, null, 1));
        _columnsQueueRecord.put("clear_type", new TableInfo.Column("clear_type", "INTEGER", true, 0, null, 1));
        _columnsQueueRecord.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
        _columnsQueueRecord.put("created_by", new TableInfo.Column("created_by", "TEXT", false, 0, null, 1));
        _columnsQueueRecord.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, 1));
        _columnsQueueRecord.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, 1));
        // maxPeople and minPeople use camel case, unlike the other queueRecord columns, and must
        // keep that exact spelling to match the names SQLite reports.
        _columnsQueueRecord.put("maxPeople", new TableInfo.Column("maxPeople", "INTEGER", true, 0, null, 1));
        _columnsQueueRecord.put("minPeople", new TableInfo.Column("minPeople", "INTEGER", true, 0, null, 1));
        // No table declares foreign keys, so each expected foreign-key set is empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysQueueRecord = new HashSet<TableInfo.ForeignKey>(0);
        // Eight entries, one for each CREATE INDEX on queueRecord; the false flag means none of
        // them is unique.
        final HashSet<TableInfo.Index> _indicesQueueRecord = new HashSet<TableInfo.Index>(8);
        _indicesQueueRecord.add(new TableInfo.Index("index_queueRecord_id", false, Arrays.asList("id")));
        _indicesQueueRecord.add(new TableInfo.Index("index_queueRecord_store_code", false, Arrays.asList("store_code")));
        _indicesQueueRecord.add(new TableInfo.Index("index_queueRecord_shoppe_code", false, Arrays.asList("shoppe_code")));
        _indicesQueueRecord.add(new TableInfo.Index("index_queueRecord_queue_code", false, Arrays.asList("queue_code")));
        _indicesQueueRecord.add(new TableInfo.Index("index_queueRecord_status", false, Arrays.asList("status")));
        _indicesQueueRecord.add(new TableInfo.Index("index_queueRecord_dining_time", false, Arrays.asList("dining_time")));
        _indicesQueueRecord.add(new TableInfo.Index("index_queueRecord_queuing_record_no", false, Arrays.asList("queuing_record_no")));
        _indicesQueueRecord.add(new TableInfo.Index("index_queueRecord_upload_status", false, Arrays.asList("upload_status")));
        // Gathers the expected columns, foreign keys and indexes under the table name for a single
        // equality check.
        final TableInfo _infoQueueRecord = new TableInfo("queueRecord", _columnsQueueRecord, _foreignKeysQueueRecord, _indicesQueueRecord);
        // TableInfo.read queries the live database for the same details. If the table is missing,
        // the result has no columns and the comparison fails.
        final TableInfo _existingQueueRecord = TableInfo.read(db, "queueRecord");
        // TableInfo.equals compares name, columns, foreign keys and indexes.
        if (!_infoQueueRecord.equals(_existingQueueRecord)) {
          // The message carries the entity class name and both the expected and found
          // descriptions, which is the first place to look when an open fails after a schema
          // change.
          return new RoomOpenHelper.ValidationResult(false, "queueRecord(cn.fenvonix.westore.queue.dbmodel.entity.QueueRecordEntity).\n"
                  + " Expected:\n" + _infoQueueRecord + "\n"
                  + " Found:\n" + _existingQueueRecord);
        }
        // Twelve columns, matching the queue CREATE statement; only store_Code and shoppe_Code are
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsQueue = new HashMap<String, TableInfo.Column>(12);
        _columnsQueue.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        // Uses the capitalised spelling store_Code from the CREATE statement; a lower-case key
        // would not match what SQLite reports for this table.
        _columnsQueue.put("store_Code", new TableInfo.Column("store_Code", "TEXT", false, 0, null, 1));
        _columnsQueue.put("shoppe_Code", new TableInfo.Column("shoppe_Code", "TEXT", false, 0, null, 1));
        _columnsQueue.put("queue_code", new TableInfo.Column("queue_code", "TEXT", true, 0, null, 1));
        _columnsQueue.put("queue_name", new TableInfo.Column("queue_name", "TEXT", true, 0, null, 1));
        _columnsQueue.put("min_people", new TableInfo.Column("min_people", "INTEGER", true, 0, null, 1));
        _columnsQueue.put("max_people", new TableInfo.Column("max_people", "INTEGER", true, 0, null, 1));
        _columnsQueue.put("number_prefix", new TableInfo.Column("number_prefix", "TEXT", true, 0, null, 1));
        _columnsQueue.put("first_number", new TableInfo.Column("first_number", "INTEGER", true, 0, null, 1));
        _columnsQueue.put("number_format", new TableInfo.Column("number_format", "INTEGER", true, 0, null, 1));
        _columnsQueue.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, 1));
        _columnsQueue.put("queue_count", new TableInfo.Column("queue_count", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQueue = new HashSet<TableInfo.ForeignKey>(0);
        // Five non-unique indexes, including the two on min_people and max_people.
        final HashSet<TableInfo.Index> _indicesQueue = new HashSet<TableInfo.Index>(5);
        _indicesQueue.add(new TableInfo.Index("index_queue_store_Code", false, Arrays.asList("store_Code")));
        _indicesQueue.add(new TableInfo.Index("index_queue_shoppe_Code", false, Arrays.asList("shoppe_Code")));
        _indicesQueue.add(new TableInfo.Index("index_queue_queue_code", false, Arrays.asList("queue_code")));
        _indicesQueue.add(new TableInfo.Index("index_queue_min_people", false, Arrays.asList("min_people")));
        _indicesQueue.add(new TableInfo.Index("index_queue_max_people", false, Arrays.asList("max_people")));
        final TableInfo _infoQueue = new TableInfo("queue", _columnsQueue, _foreignKeysQueue, _indicesQueue);
        final TableInfo _existingQueue = TableInfo.read(db, "queue");
        if (!_infoQueue.equals(_existingQueue)) {
          return new RoomOpenHelper.ValidationResult(false, "queue(cn.fenvonix.westore.queue.dbmodel.entity.QueueEntity).\n"
                  + " Expected:\n" + _infoQueue + "\n"
                  + " Found:\n" + _existingQueue);
        }
        // Six columns; store_code is the only nullable one, while shoppe_code is required, unlike
        // in the queue table.
        final HashMap<String, TableInfo.Column> _columnsEstimateTime = new HashMap<String, TableInfo.Column>(6);
        _columnsEstimateTime.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsEstimateTime.put("store_code", new TableInfo.Column("store_code", "TEXT", false, 0, null, 1));
        _columnsEstimateTime.put("shoppe_code", new TableInfo.Column("shoppe_code", "TEXT", true, 0, null, 1));
        _columnsEstimateTime.put("queue_code", new TableInfo.Column("queue_code", "TEXT", true, 0, null, 1));
        _columnsEstimateTime.put("time_period", new TableInfo.Column("time_period", "TEXT", true, 0, null, 1));
        _columnsEstimateTime.put("estimated_waiting_time", new TableInfo.Column("estimated_waiting_time", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEstimateTime = new HashSet<TableInfo.ForeignKey>(0);
        // One index, on queue_code, the same as in createAllTables.
        final HashSet<TableInfo.Index> _indicesEstimateTime = new HashSet<TableInfo.Index>(1);
        _indicesEstimateTime.add(new TableInfo.Index("index_estimateTime_queue_code", false, Arrays.asList("queue_code")));
        final TableInfo _infoEstimateTime = new TableInfo("estimateTime", _columnsEstimateTime, _foreignKeysEstimateTime, _indicesEstimateTime);
        final TableInfo _existingEstimateTime = TableInfo.read(db, "estimateTime");
        if (!_infoEstimateTime.equals(_existingEstimateTime)) {
          return new RoomOpenHelper.ValidationResult(false, "estimateTime(cn.fenvonix.westore.queue.dbmodel.entity.EstimateTimeEntity).\n"
                  + " Expected:\n" + _infoEstimateTime + "\n"
                  + " Found:\n" + _existingEstimateTime);
        }
        // voiceFile is checked against the AudioEntity class, as the failure message below shows;
        // the table name and the class name differ.
        final HashMap<String, TableInfo.Column> _columnsVoiceFile = new HashMap<String, TableInfo.Column>(10);
        // The primary-key position of 1 on a TEXT column matches PRIMARY KEY(callingVoiceCode) in
        // the CREATE statement.
        _columnsVoiceFile.put("callingVoiceCode", new TableInfo.Column("callingVoiceCode", "TEXT", true, 1, null, 1));
        _columnsVoiceFile.put("audio_name", new TableInfo.Column("audio_name", "TEXT", true, 0, null, 1));
        _columnsVoiceFile.put("audio_alias", new TableInfo.Column("audio_alias", "TEXT", false, 0, null, 1));
        _columnsVoiceFile.put("audio_path", new TableInfo.Column("audio_path", "TEXT", true, 0, null, 1));
        _columnsVoiceFile.put("audio_down_path", new TableInfo.Column("audio_down_path", "TEXT", true, 0, null, 1));
        _columnsVoiceFile.put("is_cycle", new TableInfo.Column("is_cycle", "INTEGER", true, 0, null, 1));
        _columnsVoiceFile.put("is_list", new TableInfo.Column("is_list", "INTEGER", true, 0, null, 1));
        _columnsVoiceFile.put("cycle_num", new TableInfo.Column("cycle_num", "INTEGER", true, 0, null, 1));
        _columnsVoiceFile.put("play_num", new TableInfo.Column("play_num", "INTEGER", true, 0, null, 1));
        _columnsVoiceFile.put("audio_type", new TableInfo.Column("audio_type", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVoiceFile = new HashSet<TableInfo.ForeignKey>(0);
        // Two non-unique indexes, on is_cycle and is_list.
        final HashSet<TableInfo.Index> _indicesVoiceFile = new HashSet<TableInfo.Index>(2);
        _indicesVoiceFile.add(new TableInfo.Index("index_voiceFile_is_cycle", false, Arrays.asList("is_cycle")));
        _indicesVoiceFile.add(new TableInfo.Index("index_voiceFile_is_list", false, Arrays.asList("is_list")));
        final TableInfo _infoVoiceFile = new TableInfo("voiceFile", _columnsVoiceFile, _foreignKeysVoiceFile, _indicesVoiceFile);
        final TableInfo _existingVoiceFile = TableInfo.read(db, "voiceFile");
        if (!_infoVoiceFile.equals(_existingVoiceFile)) {
          return new RoomOpenHelper.ValidationResult(false, "voiceFile(cn.fenvonix.westore.queue.dbmodel.entity.AudioEntity).\n"
                  + " Expected:\n" + _infoVoiceFile + "\n"
                  + " Found:\n" + _existingVoiceFile);
        }
        // All columns besides id are expected to be nullable TEXT, including expire_seconds and
        // create_time.
        final HashMap<String, TableInfo.Column> _columnsQrCode = new HashMap<String, TableInfo.Column>(6);
        _columnsQrCode.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsQrCode.put("expire_seconds", new TableInfo.Column("expire_seconds", "TEXT", false, 0, null, 1));
        _columnsQrCode.put("queuing_record_no", new TableInfo.Column("queuing_record_no", "TEXT", false, 0, null, 1));
        _columnsQrCode.put("ticket", new TableInfo.Column("ticket", "TEXT", false, 0, null, 1));
        _columnsQrCode.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsQrCode.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQrCode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQrCode = new HashSet<TableInfo.Index>(1);
        _indicesQrCode.add(new TableInfo.Index("index_qrCode_queuing_record_no", false, Arrays.asList("queuing_record_no")));
        final TableInfo _infoQrCode = new TableInfo("qrCode", _columnsQrCode, _foreignKeysQrCode, _indicesQrCode);
        final TableInfo _existingQrCode = TableInfo.read(db, "qrCode");
        if (!_infoQrCode.equals(_existingQrCode)) {
          return new RoomOpenHelper.ValidationResult(false, "qrCode(cn.fenvonix.westore.queue.dbmodel.entity.QrCodeEntity).\n"
                  + " Expected:\n" + _infoQrCode + "\n"
                  + " Found:\n" + _existingQrCode);
        }
        // Four columns: queue_code nullable, number and time required.
        final HashMap<String, TableInfo.Column> _columnsQueueStartNumber = new HashMap<String, TableInfo.Column>(4);
        _columnsQueueStartNumber.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsQueueStartNumber.put("queue_code", new TableInfo.Column("queue_code", "TEXT", false, 0, null, 1));
        _columnsQueueStartNumber.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, 1));
        _columnsQueueStartNumber.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQueueStartNumber = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQueueStartNumber = new HashSet<TableInfo.Index>(1);
        _indicesQueueStartNumber.add(new TableInfo.Index("index_queueStartNumber_queue_code", false, Arrays.asList("queue_code")));
        final TableInfo _infoQueueStartNumber = new TableInfo("queueStartNumber", _columnsQueueStartNumber, _foreignKeysQueueStartNumber, _indicesQueueStartNumber);
        final TableInfo _existingQueueStartNumber = TableInfo.read(db, "queueStartNumber");
        if (!_infoQueueStartNumber.equals(_existingQueueStartNumber)) {
          return new RoomOpenHelper.ValidationResult(false, "queueStartNumber(cn.fenvonix.westore.queue.dbmodel.entity.QueueStartNumberEntity).\n"
                  + " Expected:\n" + _infoQueueStartNumber + "\n"
                  + " Found:\n" + _existingQueueStartNumber);
        }
        // Eight columns, with three indexes including one on the primary key id.
        final HashMap<String, TableInfo.Column> _columnsQueueDiscount = new HashMap<String, TableInfo.Column>(8);
        _columnsQueueDiscount.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsQueueDiscount.put("store_code", new TableInfo.Column("store_code", "TEXT", false, 0, null, 1));
        _columnsQueueDiscount.put("shoppe_code", new TableInfo.Column("shoppe_code", "TEXT", false, 0, null, 1));
        _columnsQueueDiscount.put("queue_discount_code", new TableInfo.Column("queue_discount_code", "TEXT", true, 0, null, 1));
        _columnsQueueDiscount.put("queue_discount_name", new TableInfo.Column("queue_discount_name", "TEXT", true, 0, null, 1));
        _columnsQueueDiscount.put("discount_description", new TableInfo.Column("discount_description", "TEXT", true, 0, null, 1));
        _columnsQueueDiscount.put("begin_time", new TableInfo.Column("begin_time", "TEXT", true, 0, null, 1));
        _columnsQueueDiscount.put("end_time", new TableInfo.Column("end_time", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQueueDiscount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQueueDiscount = new HashSet<TableInfo.Index>(3);
        _indicesQueueDiscount.add(new TableInfo.Index("index_queueDiscount_id", false, Arrays.asList("id")));
        _indicesQueueDiscount.add(new TableInfo.Index("index_queueDiscount_store_code", false, Arrays.asList("store_code")));
        _indicesQueueDiscount.add(new TableInfo.Index("index_queueDiscount_queue_discount_code", false, Arrays.asList("queue_discount_code")));
        final TableInfo _infoQueueDiscount = new TableInfo("queueDiscount", _columnsQueueDiscount, _foreignKeysQueueDiscount, _indicesQueueDiscount);
        final TableInfo _existingQueueDiscount = TableInfo.read(db, "queueDiscount");
        if (!_infoQueueDiscount.equals(_existingQueueDiscount)) {
          return new RoomOpenHelper.ValidationResult(false, "queueDiscount(cn.fenvonix.westore.queue.dbmodel.entity.QueueDiscountEntity).\n"
                  + " Expected:\n" + _infoQueueDiscount + "\n"
                  + " Found:\n" + _existingQueueDiscount);
        }
        // The last table checked; reaching it means the seven before it already matched.
        final HashMap<String, TableInfo.Column> _columnsReceiptConfig = new HashMap<String, TableInfo.Column>(8);
        _columnsReceiptConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsReceiptConfig.put("store_code", new TableInfo.Column("store_code", "TEXT", false, 0, null, 1));
        _columnsReceiptConfig.put("shoppe_code", new TableInfo.Column("shoppe_code", "TEXT", false, 0, null, 1));
        _columnsReceiptConfig.put("queue_config_code", new TableInfo.Column("queue_config_code", "TEXT", false, 0, null, 1));
        _columnsReceiptConfig.put("reminder_status", new TableInfo.Column("reminder_status", "INTEGER", true, 0, null, 1));
        _columnsReceiptConfig.put("over_number_reminder", new TableInfo.Column("over_number_reminder", "TEXT", false, 0, null, 1));
        _columnsReceiptConfig.put("print_queuing_people", new TableInfo.Column("print_queuing_people", "INTEGER", true, 0, null, 1));
        _columnsReceiptConfig.put("remark", new TableInfo.Column("remark", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReceiptConfig = new HashSet<TableInfo.ForeignKey>(0);
        // Three non-unique indexes: id, store_code and queue_config_code.
        final HashSet<TableInfo.Index> _indicesReceiptConfig = new HashSet<TableInfo.Index>(3);
        _indicesReceiptConfig.add(new TableInfo.Index("index_receiptConfig_id", false, Arrays.asList("id")));
        _indicesReceiptConfig.add(new TableInfo.Index("index_receiptConfig_store_code", false, Arrays.asList("store_code")));
        _indicesReceiptConfig.add(new TableInfo.Index("index_receiptConfig_queue_config_code", false, Arrays.asList("queue_config_code")));
        final TableInfo _infoReceiptConfig = new TableInfo("receiptConfig", _columnsReceiptConfig, _foreignKeysReceiptConfig, _indicesReceiptConfig);
        final TableInfo _existingReceiptConfig = TableInfo.read(db, "receiptConfig");
        if (!_infoReceiptConfig.equals(_existingReceiptConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "receiptConfig(cn.fenvonix.westore.queue.dbmodel.entity.ReceiptConfigEntity).\n"
                  + " Expected:\n" + _infoReceiptConfig + "\n"
                  + " Found:\n" + _existingReceiptConfig);
        }
        // Every table matched, so RoomOpenHelper accepts the schema and goes on to onOpen.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "837e7b9975571133ecc1f33579bbafb0", "fb1f18d21890e365fe170edeef32eab9");
    // The context and name come from the caller's configuration; the callback is the
    // RoomOpenHelper built above, so creation, upgrade and open events all pass through the
    // delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the caller's configuration, so the SQLite implementation is chosen
    // when the database is built, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the tables whose writes should notify observers. A table left out here never triggers a
   * refresh for queries that read it.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1685, new Class[0], InvalidationTracker.class);
    if (patchProxyResult.isSupported) {
      return (InvalidationTracker) patchProxyResult.result;
    }
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The eight names must match the table names used in createAllTables exactly.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "queueRecord","queue","estimateTime","voiceFile","qrCode","queueStartNumber","queueDiscount","receiptConfig");
  }

  /**
   * Deletes every row from the eight tables in one transaction, keeping the tables, indexes and
   * room_master_table. Deleting rows does not reset AUTOINCREMENT counters, which SQLite keeps in
   * sqlite_sequence: if the last queueRecord id was 57, the next insert after clearing gets 58,
   * not 1.
   */
  @Override
  public void clearAllTables() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1686, new Class[0], void.class).isSupported) {
      return;
    }
    // Throws if called on the main thread unless main-thread queries were allowed when the
    // database was built, because the work below blocks on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses RoomDatabase's transaction methods rather than the raw handle's, so the invalidation
      // tracker learns of the deletes when the transaction ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `queueRecord`");
      _db.execSQL("DELETE FROM `queue`");
      _db.execSQL("DELETE FROM `estimateTime`");
      _db.execSQL("DELETE FROM `voiceFile`");
      _db.execSQL("DELETE FROM `qrCode`");
      _db.execSQL("DELETE FROM `queueStartNumber`");
      _db.execSQL("DELETE FROM `queueDiscount`");
      _db.execSQL("DELETE FROM `receiptConfig`");
      // Without this mark, endTransaction rolls back every DELETE, including those that already
      // ran.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE throws, so the transaction is never left open.
      super.endTransaction();
      // Copies pages from the write-ahead log into the main file before vacuuming; the cursor is
      // closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had an outer transaction open,
      // endTransaction above did not finish it, so the file is not compacted then.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns one QueueRecordDaoImpl per database instance. The first check skips the lock once the
   * field is set, and the second check inside the lock stops two racing threads from building two
   * instances.
   */
  @Override
  public QueueRecordDao queueRecordDao() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1687, new Class[0], QueueRecordDao.class);
    if (patchProxyResult.isSupported) {
      return (QueueRecordDao) patchProxyResult.result;
    }
    if (_queueRecordDao != null) {
      return _queueRecordDao;
    } else {
      // Locks on the database object itself, so all eight DAO getters share this one monitor
      // during first creation.
      synchronized(this) {
        if(_queueRecordDao == null) {
          // The implementation receives this database and runs its queries through it.
          _queueRecordDao = new QueueRecordDaoImpl(this);
        }
        return _queueRecordDao;
      }
    }
  }

  /**
   * Same lazy, double-checked creation as queueRecordDao, here for QueueDaoImpl.
   */
  @Override
  public QueueDao queueDao() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1688, new Class[0], QueueDao.class);
    if (patchProxyResult.isSupported) {
      return (QueueDao) patchProxyResult.result;
    }
    if (_queueDao != null) {
      return _queueDao;
    } else {
      synchronized(this) {
        if(_queueDao == null) {
          _queueDao = new QueueDaoImpl(this);
        }
        return _queueDao;
      }
    }
  }

  /**
   * Builds EstimateTimeDaoImpl once, under the shared database lock, and reuses it on later calls.
   */
  @Override
  public EstimateTimeDao estimateTimeDao() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1689, new Class[0], EstimateTimeDao.class);
    if (patchProxyResult.isSupported) {
      return (EstimateTimeDao) patchProxyResult.result;
    }
    if (_estimateTimeDao != null) {
      return _estimateTimeDao;
    } else {
      synchronized(this) {
        if(_estimateTimeDao == null) {
          _estimateTimeDao = new EstimateTimeDaoImpl(this);
        }
        return _estimateTimeDao;
      }
    }
  }

  /**
   * Builds AudioDaoImpl once; a patch result, when present, is returned without touching the
   * cache.
   */
  @Override
  public AudioDao audioDao() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1690, new Class[0], AudioDao.class);
    if (patchProxyResult.isSupported) {
      return (AudioDao) patchProxyResult.result;
    }
    if (_audioDao != null) {
      return _audioDao;
    } else {
      synchronized(this) {
        if(_audioDao == null) {
          _audioDao = new AudioDaoImpl(this);
        }
        return _audioDao;
      }
    }
  }

  /**
   * Lazily creates QrCodeDaoImpl with the same volatile-field and locked recheck as the other
   * getters.
   */
  @Override
  public QrCodeDao qrCodeDao() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1691, new Class[0], QrCodeDao.class);
    if (patchProxyResult.isSupported) {
      return (QrCodeDao) patchProxyResult.result;
    }
    if (_qrCodeDao != null) {
      return _qrCodeDao;
    } else {
      synchronized(this) {
        if(_qrCodeDao == null) {
          _qrCodeDao = new QrCodeDaoImpl(this);
        }
        return _qrCodeDao;
      }
    }
  }

  /**
   * Lazily creates StartNumberDaoImpl, reused for every later call on this database instance.
   */
  @Override
  public StartNumberDao startNumberDao() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1692, new Class[0], StartNumberDao.class);
    if (patchProxyResult.isSupported) {
      return (StartNumberDao) patchProxyResult.result;
    }
    if (_startNumberDao != null) {
      return _startNumberDao;
    } else {
      synchronized(this) {
        if(_startNumberDao == null) {
          _startNumberDao = new StartNumberDaoImpl(this);
        }
        return _startNumberDao;
      }
    }
  }

  /**
   * Lazily creates QueueDiscountDaoImpl under the shared lock.
   */
  @Override
  public QueueDiscountDao queueDiscountDao() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1693, new Class[0], QueueDiscountDao.class);
    if (patchProxyResult.isSupported) {
      return (QueueDiscountDao) patchProxyResult.result;
    }
    if (_queueDiscountDao != null) {
      return _queueDiscountDao;
    } else {
      synchronized(this) {
        if(_queueDiscountDao == null) {
          _queueDiscountDao = new QueueDiscountDaoImpl(this);
        }
        return _queueDiscountDao;
      }
    }
  }

  /**
   * Lazily creates ReceiptConfigDaoImpl, the last of the eight cached DAOs, in the same way.
   */
  @Override
  public ReceiptConfigDao receiptConfigDao() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1694, new Class[0], ReceiptConfigDao.class);
    if (patchProxyResult.isSupported) {
      return (ReceiptConfigDao) patchProxyResult.result;
    }
    if (_receiptConfigDao != null) {
      return _receiptConfigDao;
    } else {
      synchronized(this) {
        if(_receiptConfigDao == null) {
          _receiptConfigDao = new ReceiptConfigDaoImpl(this);
        }
        return _receiptConfigDao;
      }
    }
  }
}
