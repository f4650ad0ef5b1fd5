/*
 * Maps one stored audio clip to the Room table "voiceFile", keyed by a string code and holding its
 * name, alias, source path, downloaded path, repeat settings, counters and type. The two flags are
 * kept as int 0/1 columns, and the isCycle/setCycle and isList/setList pairs convert them to and
 * from booleans. Equality and hashing depend only on the code, so two instances with the same code
 * are equal even when every other column differs.
 */
package cn.fenvonix.westore.queue.dbmodel.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.Objects;

/**
 * Room creates an index on each flag column, so queries that filter rows by is_cycle or is_list
 * can use an index instead of a full table scan.
 */
@Entity(tableName = "voiceFile",indices = {
        @Index(value = "is_cycle"),
        @Index(value = "is_list"),
})
public class AudioEntity implements Serializable {
    // Pinned serialization version; without it Java derives one from the class shape, and any
    // field change would make earlier serialized instances unreadable.
    private static final long serialVersionUID = -192248460505325085L;

    /**
     *音频文件编号
     * */
    @NonNull
    @ColumnInfo(name = "callingVoiceCode")
    @PrimaryKey
    private String voiceFileCode;

    /**
     * 音频文件名称
     * */
    @NonNull
    @ColumnInfo(name = "audio_name")
    public String audioName;

    /**
     * 音频文件别名
     * */
    @ColumnInfo(name = "audio_alias")
    public String audioAlias;

    /**
     * 音频文件路径
     * */
    @NonNull
    @ColumnInfo(name = "audio_path")
    public String audioPath;

    /**
     * 音频文件下载后路径
     * */
    @NonNull
    @ColumnInfo(name = "audio_down_path")
    public String audioDownLoadPath;

    /**
     * 是否循环 0-否 1-是
     * */
    @ColumnInfo(name = "is_cycle")
    public int isCycle=0;

    /**
     * 是否队列 0-否 1-是
     * */
    @ColumnInfo(name = "is_list")
    public int isList=0;


    /**
     * 循环次数
     * */
    @ColumnInfo(name ="cycle_num" )
   public long cycleNum =0;

    /**
     * 播发次数
     * */
    @ColumnInfo(name ="play_num" )
    public long playNum=0;

    /**
     * 播发语音类型
     * */
    @ColumnInfo(name ="audio_type" )
    @NonNull
    public String audioType="voice";


    // Prints every column, with the string values in single quotes, so a null alias appears as
    // 'null'.
    @Override
    public String toString() {
        return "AudioEntity{" +
                "voiceFileCode='" + voiceFileCode + '\'' +
                ", audioName='" + audioName + '\'' +
                ", audioAlias='" + audioAlias + '\'' +
                ", audioPath='" + audioPath + '\'' +
                ", audioDownLoadPath='" + audioDownLoadPath + '\'' +
                ", isCycle=" + isCycle +
                ", isList=" + isList +
                ", cycleNum=" + cycleNum +
                ", playNum=" + playNum +
                ", audioType='" + audioType + '\'' +
                '}';
    }

    // The key field is private, so Room reads and writes it through this getter and
    // setVoiceFileCode; renaming either breaks Room's mapping of the key column.
    @NonNull
    public String getVoiceFileCode() {
        return voiceFileCode;
    }

    public void setVoiceFileCode(@NonNull String voiceFileCode) {
        this.voiceFileCode = voiceFileCode;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    @NonNull
    public String getAudioAlias() {
        return audioAlias;
    }

    public void setAudioAlias(@NonNull String audioAlias) {
        this.audioAlias = audioAlias;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    @NonNull
    public String getAudioDownLoadPath() {
        return audioDownLoadPath;
    }

    public void setAudioDownLoadPath(@NonNull String audioDownLoadPath) {
        this.audioDownLoadPath = audioDownLoadPath;
    }

    // True only when the stored value is exactly 1; any other number reads as false.
    public boolean isCycle() {
        return isCycle==1;
    }

    // Writes exactly 1 or 0, so flags set through this method always match the value isCycle()
    // tests for.
    public void setCycle(boolean cycle) {
        if(cycle){
            isCycle=1;
        }else{
           isCycle=0;
        }
    }

    public boolean isList() {
        return isList==1;
    }

    // Same 1/0 mapping as setCycle, so isList() returns true only after setList(true).
    public void setList(boolean list) {
        if(list){
            isList=1;
        }else{
            isList=0;
        }
    }

    // No bounds check on either counter; the setters accept any long, including negative values.
    public long getCycleNum() {
        return cycleNum;
    }

    public void setCycleNum(long cycleNum) {
        this.cycleNum = cycleNum;
    }

    public long getPlayNum() {
        return playNum;
    }

    public void setPlayNum(long playNum) {
        this.playNum = playNum;
    }

    // Holds "voice" on a new instance until the setter replaces it.
    public String getAudioType() {
        return audioType;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    // Identity check first, then an exact class match, so a subclass instance is never equal;
    // after that only voiceFileCode is compared.
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || AudioEntity.class != obj.getClass()) return false;
        AudioEntity that = (AudioEntity) obj;
        return this.voiceFileCode.equals(that.voiceFileCode);
    }

    // Hashes only voiceFileCode, which keeps hashCode consistent with equals for hash-based
    // collections.
    @Override
    public int hashCode() {
        return Objects.hash(voiceFileCode);
    }
}
