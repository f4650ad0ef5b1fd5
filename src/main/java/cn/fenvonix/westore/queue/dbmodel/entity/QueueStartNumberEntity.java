/*
 * Stores a number and a time string per queue code in the Room table queueStartNumber, which is
 * indexed on queue_code; callers use the public fields or plain accessors. equals and hashCode
 * consult the PatchProxy hook first, and otherwise compare or hash all four fields.
 */
package cn.fenvonix.westore.queue.dbmodel.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.Objects;

/**
 * 获得叫号记录的起始值的实体类
 */
@Entity(tableName = "queueStartNumber", indices = {
        @Index(value = "queue_code")
})
public class QueueStartNumberEntity implements Serializable {
    // Static, so Room leaves it out of the table; it is passed to both PatchProxy calls.
    public static ChangeQuickRedirect changeQuickRedirect;

    @PrimaryKey(autoGenerate = true)
    @NonNull
    public int id;//id

    @NonNull
    @ColumnInfo(name = "number")
    public int number;//序号

    // The only nullable column here; equals compares it with Objects.equals.
    @ColumnInfo(name = "queue_code")
    public String queueCode;//队列的code

    @NonNull
    @ColumnInfo(name = "time")
    public String time;//时间


    public QueueStartNumberEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getQueueCode() {
        return queueCode;
    }

    public void setQueueCode(String queueCode) {
        this.queueCode = queueCode;
    }

    @NonNull
    public String getTime() {
        return time;
    }

    public void setTime(@NonNull String time) {
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 1817, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this == o) return true;
        if (o == null || QueueStartNumberEntity.class != o.getClass()) return false;
        QueueStartNumberEntity that = (QueueStartNumberEntity) o;
        // time is compared by calling equals on this object's value, so a record whose time is
        // still null throws NullPointerException here instead of returning false.
        return id == that.id &&
                number == that.number &&
                Objects.equals(queueCode, that.queueCode) &&
                time.equals(that.time);
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1818, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Hashes the same four fields equals uses, so equal entries share a hash code.
        return Objects.hash(id, queueCode, number, time);
    }
}
