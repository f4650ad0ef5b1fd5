/*
 * Narrows VoiceFilterFileRequest's download list by checking each file against its stored
 * voiceFile row.
 */
package cn.fenvonix.westore.queue.function.audiodownload.api.request;

import android.text.TextUtils;

import cn.fenvonix.westore.queue.dbmodel.dao.AudioDao;
import cn.fenvonix.westore.queue.dbmodel.entity.AudioEntity;

import java.io.File;

/**
 * Reuses what is already downloaded: answers only the files not stored yet, stored from another
 * address, or whose stored file is gone.
 */
public class ReuseVoiceFilterFileRequest extends VoiceFilterFileRequest {

    @Override
    protected boolean needDownload(AudioEntity entity) {
        // Looked up by the key toEntity chose, which is the calling voice code when one is
        // present. For example, a stored row whose file exists and whose download address equals
        // the new one is skipped.
        AudioEntity stored = AudioDao.getInstance().get(entity.getVoiceFileCode());
        return stored == null || TextUtils.isEmpty(stored.getAudioPath()) || !new File(stored.getAudioPath()).isFile()
                || !TextUtils.equals(stored.getAudioDownLoadPath(), entity.getAudioDownLoadPath());
    }
}
