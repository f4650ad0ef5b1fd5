/*
 * Reads and writes the device's per-stream volume through the system AudioManager for five
 * streams: music, system, voice call, ring and alarm. The generic getVolumeValue and
 * setVolumeValue pick a per-stream getter or setter from the stream constant. Getters return a new
 * VolumeEntity holding the stream's maximum and current level. Setters clamp the requested level
 * into the stream's range before applying it, so callers may pass raw values. Nothing is cached,
 * so every call looks up the AudioManager from the given Context again.
 */
package com.cyredex.retail.westore.base.utils;

import android.content.Context;
import android.media.AudioManager;

import java.io.Serializable;

/**
 *@description 手机的各个音量值工具类
 */
public class VolumeUtil {

    /**
     *@description 获取全部音量, 单值
     *@param context 上下文
     *@param volumeType 音量类型,
     *               AudioManager.STREAM_MUSIC,//音乐音量
     *               AudioManager.STREAM_SYSTEM,//系统音量
     *               AudioManager.STREAM_VOICE_CALL,//通话音量
     *               AudioManager.STREAM_RING,//来电铃声，包括来电、短信、邮件
     *               AudioManager.STREAM_ALARM;//提示音量
     */
    public static VolumeEntity getVolumeValue(Context context,int volumeType){
        // Each branch returns at once, so only one stream is queried. The stream constants are
        // distinct, so the order of the checks does not change the result.
        if(volumeType == AudioManager.STREAM_MUSIC){
            return getMediaVolumeValue(context);
        }
        if(volumeType == AudioManager.STREAM_SYSTEM){
           return getSystemVolumeValue(context);
        }
        if(volumeType == AudioManager.STREAM_VOICE_CALL){
            return getCallVolumeValue(context);
        }
        if(volumeType == AudioManager.STREAM_RING){
           return getRingVolumeValue(context);
        }
        if(volumeType == AudioManager.STREAM_ALARM){
            return getPromptVolumeValue(context);
        }
        // Any other stream type gets an entity whose max and current both stay at the int default
        // of 0, so a zero maximum tells the caller the type was not handled.
        return new VolumeEntity();
    }

    /**
     * Unlike the getter, an unrecognised type is not ignored: the final else sends the level to
     * the system stream.
     */
    public static void setVolumeValue(Context context,int volumeType,int volume){
        if(volumeType == AudioManager.STREAM_MUSIC){
            setMediaVolumeValue(context,volume);
        }else if(volumeType == AudioManager.STREAM_SYSTEM){
            setSystemVolumeValue(context,volume);
        }else if(volumeType == AudioManager.STREAM_VOICE_CALL){
            setCallVolumeValue(context,volume);
        }else if(volumeType == AudioManager.STREAM_RING){
            setRingVolumeValue(context,volume);
        }else if(volumeType == AudioManager.STREAM_ALARM){
            setPromptVolumeValue(context,volume);
        }else{
            // Any type outside the five handled ones ends up here and changes the system stream
            // volume.
            setSystemVolumeValue(context,volume);
        }
    }
    /**
     *@description 获取媒体音量 , AudioManager.STREAM_MUSIC
     */
    public static VolumeEntity getMediaVolumeValue(Context context){
        // The service is fetched on each call rather than kept in a field, so no Context is held
        // between calls.
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Max and current are read one after the other into the same entity; for example, a stream
        // with max 15 at level 7 yields max 15 and current 7.
        int mediaVolumeMax = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int mediaVolumeCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);

        VolumeEntity volumeEntity = new VolumeEntity();
        volumeEntity.setMaxVolumeValue(mediaVolumeMax);
        volumeEntity.setCurrentVolumeValue(mediaVolumeCurrent);
        return volumeEntity;
    }

    /**
     *@description 获取系统音量  , AudioManager.STREAM_SYSTEM
     */
    public static VolumeEntity getSystemVolumeValue(Context context){
        // Same steps as the media getter, but both values come from STREAM_SYSTEM.
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int systemVolumeMax = am.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        int systemVolumeCurrent = am.getStreamVolume(AudioManager.STREAM_SYSTEM);

        VolumeEntity volumeEntity = new VolumeEntity();
        volumeEntity.setMaxVolumeValue(systemVolumeMax);
        volumeEntity.setCurrentVolumeValue(systemVolumeCurrent);
        return volumeEntity;
    }

    /**
     *@description 获取通话音量  , AudioManager.STREAM_VOICE_CALL
     */
    public static VolumeEntity getCallVolumeValue(Context context){
        // Same steps again, read from STREAM_VOICE_CALL.
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int callVolumeMax = am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        int callVolumeCurrent = am.getStreamVolume(AudioManager.STREAM_VOICE_CALL);

        VolumeEntity volumeEntity = new VolumeEntity();
        volumeEntity.setMaxVolumeValue(callVolumeMax);
        volumeEntity.setCurrentVolumeValue(callVolumeCurrent);
        return volumeEntity;
    }

    /**
     *@description 获取来电铃声音量   , AudioManager.STREAM_RING
     */
    public static VolumeEntity getRingVolumeValue(Context context){
        // Same steps again, read from STREAM_RING.
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int ringVolumeMax = am.getStreamMaxVolume(AudioManager.STREAM_RING);
        int ringVolumeCurrent = am.getStreamVolume(AudioManager.STREAM_RING);

        VolumeEntity volumeEntity = new VolumeEntity();
        volumeEntity.setMaxVolumeValue(ringVolumeMax);
        volumeEntity.setCurrentVolumeValue(ringVolumeCurrent);
        return volumeEntity;
    }

    /**
     *@description 获取提示音量 , AudioManager.STREAM_ALARM
     */
    public static VolumeEntity getPromptVolumeValue(Context context){
        // Same steps again, read from STREAM_ALARM.
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int promptVolumeMax = am.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        int promptVolumeCurrent = am.getStreamVolume(AudioManager.STREAM_ALARM);

        VolumeEntity volumeEntity = new VolumeEntity();
        volumeEntity.setMaxVolumeValue(promptVolumeMax);
        volumeEntity.setCurrentVolumeValue(promptVolumeCurrent);
        return volumeEntity;
    }

    /**
     *@description 设置媒体音量值
     */
    public static void setMediaVolumeValue(Context context,int volume){
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The level is clamped to 0..max before it is applied. With a max of 15, a request of 20
        // becomes 15, a request of -3 becomes 0, and values already in range pass through
        // unchanged.
        int volumeMax = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if(volume > volumeMax){
            volume = volumeMax;
        }else if(volume < 0){
            volume = 0;
        }
        // FLAG_SHOW_UI makes the system show its volume indicator, and FLAG_PLAY_SOUND asks for a
        // feedback sound for the change.
        am.setStreamVolume(AudioManager.STREAM_MUSIC,volume,AudioManager.FLAG_PLAY_SOUND|AudioManager.FLAG_SHOW_UI);
    }

    /**
     *@description 设置系统音量值
     */
    public static void setSystemVolumeValue(Context context,int volume){
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Same clamping as the media setter, but checked against the system stream's own maximum.
        int volumeMax = am.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        if(volume > volumeMax){
            volume = volumeMax;
        }else if(volume < 0){
            volume = 0;
        }
        am.setStreamVolume(AudioManager.STREAM_SYSTEM,volume,AudioManager.FLAG_PLAY_SOUND|AudioManager.FLAG_SHOW_UI);
    }

    /**
     *@description 设置通话音量值
     */
    public static void setCallVolumeValue(Context context,int volume){
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Clamped against the voice-call stream's maximum, then applied with the same flags.
        int volumeMax = am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        if(volume > volumeMax){
            volume = volumeMax;
        }else if(volume < 0){
            volume = 0;
        }
        am.setStreamVolume(AudioManager.STREAM_VOICE_CALL,volume,AudioManager.FLAG_PLAY_SOUND|AudioManager.FLAG_SHOW_UI);
    }

    /**
     *@description 设置来电铃声音量值
     */
    public static void setRingVolumeValue(Context context,int volume){
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Clamped against the ring stream's maximum, then applied with the same flags.
        int volumeMax = am.getStreamMaxVolume(AudioManager.STREAM_RING);
        if(volume > volumeMax){
            volume = volumeMax;
        }else if(volume < 0){
            volume = 0;
        }
        am.setStreamVolume(AudioManager.STREAM_RING,volume,AudioManager.FLAG_PLAY_SOUND|AudioManager.FLAG_SHOW_UI);
    }

    /**
     *@description 设置提示音量值
     */
    public static void setPromptVolumeValue(Context context,int volume){
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Clamped against the alarm stream's maximum, then applied with the same flags.
        int volumeMax = am.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        if(volume > volumeMax){
            volume = volumeMax;
        }else if(volume < 0){
            volume = 0;
        }
        am.setStreamVolume(AudioManager.STREAM_ALARM,volume,AudioManager.FLAG_PLAY_SOUND|AudioManager.FLAG_SHOW_UI);
    }

    /**
     * Plain value holder for one stream. maxVolumeValue is the top of the stream's range and
     * currentVolumeValue is its level; both are 0 until set. It is Serializable, so it can be put
     * into a Bundle or Intent.
     */
    public static class VolumeEntity implements Serializable{
        /**
         * A fixed UID keeps serialized instances readable as long as the fields stay the same.
         */
        private static final long serialVersionUID = 3415932185412081089L;
        private int maxVolumeValue;
        private int currentVolumeValue;

        public int getMaxVolumeValue() {
            return maxVolumeValue;
        }

        public void setMaxVolumeValue(int maxVolumeValue) {
            this.maxVolumeValue = maxVolumeValue;
        }

        public int getCurrentVolumeValue() {
            return currentVolumeValue;
        }

        public void setCurrentVolumeValue(int currentVolumeValue) {
            this.currentVolumeValue = currentVolumeValue;
        }


    }

}
