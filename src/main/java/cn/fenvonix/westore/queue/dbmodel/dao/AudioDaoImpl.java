/*
 * Implements AudioDao against Room: queries go through DaoQuery helpers on the shared
 * RoomDatabase, each row becomes an AudioEntity through __entityFromCursor, and inserts run
 * through Room's EntityInsertionAdapter. Booleans are stored as 1 and 0, and both the cursor
 * mapping and getCycleList's filter rely on that.
 */
package cn.fenvonix.westore.queue.dbmodel.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.fenvonix.westore.queue.dbmodel.entity.AudioEntity;

import java.util.List;

public final class AudioDaoImpl implements AudioDao {
  private final RoomDatabase __db;

  /**
   * Created once in the constructor and reused for every insert.
   */
  private final EntityInsertionAdapter<AudioEntity> __insertionAdapterOfAudioEntity;

  public AudioDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAudioEntity = new EntityInsertionAdapter<AudioEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `voiceFile` (`callingVoiceCode`,`audio_name`,`audio_alias`,`audio_path`,`audio_down_path`,`is_cycle`,`is_list`,`cycle_num`,`play_num`,`audio_type`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AudioEntity value) {
        // Values follow the column order of the insert statement; a null name, path or download
        // path is stored as an empty string, while alias and type go in as given.
        DaoQuery.bind(stmt, new Object[]{value.getVoiceFileCode(), value.getAudioName() == null ? "" : value.getAudioName(),
            value.getAudioAlias(), value.getAudioPath() == null ? "" : value.getAudioPath(),
            value.getAudioDownLoadPath() == null ? "" : value.getAudioDownLoadPath(), value.isCycle() ? 1 : 0,
            value.isList() ? 1 : 0, value.getCycleNum(), value.getPlayNum(), value.getAudioType()});
      }
    };
  }

  @Override
  public List<AudioEntity> getList(String audioType) {
    return DaoQuery.list(__db, DaoQuery.acquire("SELECT * FROM `voiceFile` WHERE `audio_type` = ?", audioType),
        AudioDaoImpl::__entityFromCursor);
  }

  @Override
  public List<AudioEntity> getCycleList() {
    // Matches only rows stored with is_cycle 1, as written by the insert binding and by
    // updateCycle.
    return DaoQuery.list(__db, DaoQuery.acquire("SELECT * FROM `voiceFile` WHERE `is_cycle` = 1"),
        AudioDaoImpl::__entityFromCursor);
  }

  @Override
  public AudioEntity get(String voiceFileCode) {
    return DaoQuery.first(__db, DaoQuery.acquire("SELECT * FROM `voiceFile` WHERE `callingVoiceCode` = ?", voiceFileCode),
        AudioDaoImpl::__entityFromCursor);
  }

  @Override
  public void insert(AudioEntity... entities) {
    // Room rejects this blocking call inside a suspending transaction on the same thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in one transaction: if any insert throws, setTransactionSuccessful is
      // skipped and endTransaction rolls every row back.
      __insertionAdapterOfAudioEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateCycle(String voiceFileCode, boolean cycle) {
    // cycle is stored as 1 or 0 to match how rows are read and filtered.
    return DaoQuery.execute(__db, "UPDATE `voiceFile` SET `is_cycle` = ? WHERE `callingVoiceCode` = ?", cycle ? 1 : 0, voiceFileCode);
  }

  /**
   * Columns are found by name, so the column order of SELECT * does not matter, but a missing
   * column throws IllegalArgumentException; is_cycle and is_list read as true only for exactly 1.
   */
  static AudioEntity __entityFromCursor(Cursor cursor) {
    final AudioEntity entity = new AudioEntity();
    entity.setVoiceFileCode(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "callingVoiceCode")));
    entity.setAudioName(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "audio_name")));
    final int _cAlias = CursorUtil.getColumnIndexOrThrow(cursor, "audio_alias");
    // Only the alias is checked for SQL NULL, matching the insert, which may store it as null.
    entity.setAudioAlias(cursor.isNull(_cAlias) ? null : cursor.getString(_cAlias));
    entity.setAudioPath(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "audio_path")));
    entity.setAudioDownLoadPath(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "audio_down_path")));
    entity.setCycle(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "is_cycle")) == 1);
    entity.setList(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "is_list")) == 1);
    entity.setCycleNum(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "cycle_num")));
    entity.setPlayNum(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "play_num")));
    entity.setAudioType(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "audio_type")));
    return entity;
  }
}
