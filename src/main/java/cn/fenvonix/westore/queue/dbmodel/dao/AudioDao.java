/*
 * Room DAO for voice file rows, reached through the application's database.
 */
package cn.fenvonix.westore.queue.dbmodel.dao;

import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.dbmodel.entity.AudioEntity;

import java.util.List;

/**
 * The downloaded voice files (table voiceFile): the call-number clips (audio_type "callNum") and
 * the voices to broadcast (audio_type "voice"), is_cycle marking those of the automatic cycle.
 */
public interface AudioDao {

    /**
     * Resolves the DAO from QueueApplication's Room database on every call.
     */
    static AudioDao getInstance() {
        return QueueApplication.getInstance().getRoomDatabase().audioDao();
    }

    List<AudioEntity> getList(String audioType);

    List<AudioEntity> getCycleList();

    AudioEntity get(String voiceFileCode);

    /**
     * Inserts or replaces each file by its code.
     */
    void insert(AudioEntity... entities);

    /**
     * Changes only the is_cycle flag, which getCycleList reads on its next query.
     */
    int updateCycle(String voiceFileCode, boolean cycle);
}
