package cn.fenvonix.westore.queue.dbmodel.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.Objects;

/**
 * The index on queuing_record_no lets a query find a record's QR codes without a full table scan.
 */
@Entity(tableName = "qrCode",indices = {
        @Index(value = "queuing_record_no"),
})
public class QrCodeEntity implements Serializable {
    /**
     * 主键id自增
     * */
    @NonNull
    @PrimaryKey(autoGenerate = true)
    public int id;

    /**
     * 二维码到期秒数
     * */
    @ColumnInfo(name = "expire_seconds")
    public String expireSeconds;

    /**
     * 排队记录编号
     * */
    @ColumnInfo(name = "queuing_record_no")
    public String queuingRecordNo;

    /**
     *生成的二维码 ticket
     * */
    @ColumnInfo(name = "ticket")
    public String ticket;

    /**
     * 二维码解析后的跳转链接
     * */
    @ColumnInfo(name = "url")
    public String url;

    /**
     * 二维码创建时间
     * */
    @ColumnInfo(name = "create_time")
    public String createTime;

    // With autoGenerate, an id left at 0 is assigned by Room on insert; a nonzero id set here is
    // written as given.
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    // expireSeconds and createTime are kept as strings and never parsed here, so any text passed
    // in is stored as-is.
    public String getExpireSeconds() {
        return expireSeconds;
    }

    public void setExpireSeconds(String expireSeconds) {
        this.expireSeconds = expireSeconds;
    }

    public String getQueuingRecordNo() {
        return queuingRecordNo;
    }

    public void setQueuingRecordNo(String queuingRecordNo) {
        this.queuingRecordNo = queuingRecordNo;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity check first, then an exact class match, so a subclass instance is never equal.
        if (this == obj) return true;
        if (obj == null || QrCodeEntity.class != obj.getClass()) return false;
        QrCodeEntity that = (QrCodeEntity) obj;
        // All string fields are compared null-safely.
        return id==that.id &&
                Objects.equals(expireSeconds, that.expireSeconds) &&
                Objects.equals(this.queuingRecordNo ,that.queuingRecordNo) &&
                Objects.equals(ticket, that.ticket) &&
                Objects.equals(url, that.url) &&
                Objects.equals(createTime, that.createTime);
    }

    // Uses the same fields as equals, so equal instances always produce the same hash.
    @Override
    public int hashCode() {
        return Objects.hash(id,expireSeconds,queuingRecordNo,ticket, url,createTime);
    }

    // String values appear in single quotes, so a null field prints as 'null'.
    @Override
    public String toString() {
        return "QrCodeEntity{" +
                "id=" + id +
                ", expireSeconds='" + expireSeconds + '\'' +
                ", queuingRecordNo='" + queuingRecordNo + '\'' +
                ", ticket='" + ticket + '\'' +
                ", url='" + url + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
