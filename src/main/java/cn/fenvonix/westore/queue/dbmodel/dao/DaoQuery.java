/*
 * Shared helpers that turn raw SQL and a positional argument array into Room reads and writes for
 * the DAO implementations in this package. acquire and bind attach arguments by position, inList
 * and args build a variable IN clause with its matching array, and list, first and count read rows
 * through a RowMapper. Reads release their pooled query afterwards, so a statement must not be
 * reused; execute runs one UPDATE or DELETE in its own transaction.
 */
package cn.fenvonix.westore.queue.dbmodel.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * The query plumbing the DAO implementations share, as Room generates it inline: a statement is
 * acquired with its arguments bound in order, run, and its cursor read and released.
 */
final class DaoQuery {

  /**
   * Builds one result from the cursor's current row; list calls it once per row after moveToNext,
   * so it should read the row and not move the cursor.
   */
  interface RowMapper<T> {
    T map(Cursor cursor);
  }

  /**
   * Binds each argument to its "?" in order: strings as text (null as NULL), numbers as integers.
   */
  static RoomSQLiteQuery acquire(String sql, Object... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    bind(_statement, args);
    return _statement;
  }

  /**
   * SQLite parameters are numbered from 1, hence _i + 1; every Number, including autoboxed int
   * status values, is bound through longValue().
   */
  static void bind(SupportSQLiteProgram program, Object[] args) {
    for (int _i = 0; _i < args.length; _i++) {
      final Object _arg = args[_i];
      if (_arg == null) {
        program.bindNull(_i + 1);
      } else if (_arg instanceof Number) {
        program.bindLong(_i + 1, ((Number) _arg).longValue());
      } else {
        program.bindString(_i + 1, _arg.toString());
      }
    }
  }

  /**
   * SQL of an IN list with one "?" per value, for statements whose status list varies.
   */
  static String inList(int count) {
    // appendPlaceholders writes count comma-separated question marks, so inList(3) gives (?,?,?)
    // and inList(0) gives ().
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("(");
    StringUtil.appendPlaceholders(_stringBuilder, count);
    _stringBuilder.append(")");
    return _stringBuilder.toString();
  }

  static <T> List<T> list(RoomDatabase db, RoomSQLiteQuery statement, RowMapper<T> mapper) {
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, statement, false, null);
    try {
      final List<T> _result = new ArrayList<T>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(mapper.map(_cursor));
      }
      return _result;
    } finally {
      // Closing and releasing in finally returns the pooled query to Room even when the mapper
      // throws.
      _cursor.close();
      statement.release();
    }
  }

  static <T> T first(RoomDatabase db, RoomSQLiteQuery statement, RowMapper<T> mapper) {
    final List<T> _list = list(db, statement, mapper);
    return _list.isEmpty() ? null : _list.get(0);
  }

  static int count(RoomDatabase db, RoomSQLiteQuery statement) {
    final Integer _count = first(db, statement, cursor -> cursor.getInt(0));
    return _count == null ? 0 : _count;
  }

  /**
   * The leading arguments followed by the values of an IN list.
   */
  static Object[] args(int[] values, Object... leading) {
    // Leading values come first because the callers' SQL puts their placeholders before the IN
    // list: args({1, 2}, "A", "A") gives ["A", "A", 1, 2].
    final Object[] _args = new Object[leading.length + values.length];
    System.arraycopy(leading, 0, _args, 0, leading.length);
    for (int _i = 0; _i < values.length; _i++) {
      _args[leading.length + _i] = values[_i];
    }
    return _args;
  }

  static int execute(RoomDatabase db, String sql, Object... args) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = db.compileStatement(sql);
    bind(_stmt, args);
    // An update that throws never reaches setTransactionSuccessful, so endTransaction rolls it
    // back; the result is the number of rows changed.
    db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }
}
