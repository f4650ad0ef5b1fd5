/*
 * Describes the results of an audio file query. The outer class is a BaseEntity whose data is a
 * list of AudioBean records, one per voice file, while AudioMqttBean carries a single AudioBean
 * together with an int dataType. AudioBean holds the voice codes, names, file path, shoppe code
 * and an int status, all exposed through getters and setters.
 */
package cn.fenvonix.westore.queue.function.audiodownload.audio.bean;

import com.cyredex.retail.westore.base.http.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 查询音频文件返回结果
 */
public class AudioResBean extends BaseEntity<List<AudioResBean.AudioBean>> {

    /**
     * Pairs one AudioBean with an int dataType; nothing here checks either field, so data may be
     * null when read.
     */
    public static class AudioMqttBean implements Serializable {
        private static final long serialVersionUID = 1299643651985578008L;

        private int dataType;

        private AudioBean data;

        public AudioBean getData() {
            return data;
        }

        public int getDataType() {
            return dataType;
        }

        public void setData(AudioBean data) {
            this.data = data;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }
    }

    /**
     * One voice file record, whose string fields stay null until set.
     */
    public static class AudioBean implements Serializable {
        private static final long serialVersionUID = 8036826067088177547L;
        private String callingVoiceCode;
        // 呼叫语音名称
        private String voiceName;
        // 语音文件名称
        private String voiceFileName;
        private String voiceFileCode;
        private String shoppeCode;
        /**
         * Kept as a primitive int, so a record whose status was never set reads as 0 rather than
         * null.
         */
        private int status;
        /**
         * Path of the voice file, returned as given; nothing here checks that the file exists.
         */
        private String voiceFilePath;

        public String getCallingVoiceCode() {
            return callingVoiceCode;
        }

        public String getShoppeCode() {
            return shoppeCode;
        }

        public int getStatus() {
            return status;
        }

        public String getVoiceFileCode() {
            return voiceFileCode;
        }

        public String getVoiceFileName() {
            return voiceFileName;
        }

        public String getVoiceFilePath() {
            return voiceFilePath;
        }

        public String getVoiceName() {
            return voiceName;
        }

        public void setCallingVoiceCode(String callingVoiceCode) {
            this.callingVoiceCode = callingVoiceCode;
        }

        public void setShoppeCode(String shoppeCode) {
            this.shoppeCode = shoppeCode;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setVoiceFileCode(String voiceFileCode) {
            this.voiceFileCode = voiceFileCode;
        }

        public void setVoiceFileName(String voiceFileName) {
            this.voiceFileName = voiceFileName;
        }

        public void setVoiceFilePath(String voiceFilePath) {
            this.voiceFilePath = voiceFilePath;
        }

        public void setVoiceName(String voiceName) {
            this.voiceName = voiceName;
        }
    }
}
