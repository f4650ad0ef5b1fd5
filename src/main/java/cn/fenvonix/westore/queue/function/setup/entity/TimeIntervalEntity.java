/*
 * Represents one operating time interval with a sort key, start and end time strings and an
 * integer status, and it can travel by Java serialization or as an Android Parcelable.
 * writeToParcel writes sort, startTime, endTime and status in that order, and the Parcel
 * constructor and readFromParcel read them back in the same order. CREATOR builds instances
 * through that constructor.
 */
package cn.fenvonix.westore.queue.function.setup.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class TimeIntervalEntity implements Parcelable, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Android uses this static CREATOR to unparcel instances; createFromParcel first lets a loaded
     * Robust patch supply the result.
     */
    public static final Parcelable.Creator<TimeIntervalEntity> CREATOR = new Parcelable.Creator<TimeIntervalEntity>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TimeIntervalEntity createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 2692,
                    new Class[]{Parcel.class}, TimeIntervalEntity.class);
            if (!proxy.isSupported)
                return new TimeIntervalEntity(parcel);
            return (TimeIntervalEntity) proxy.result;
        }

        public TimeIntervalEntity[] newArray(int size) {
            return new TimeIntervalEntity[size];
        }
    };
    private String endTime;
    private int sort;
    private String startTime;
    private int status;

    public TimeIntervalEntity() {}

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    public int describeContents() {
        return 0;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public int getSort() {
        return this.sort;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * Overwrites all four fields from the parcel's current position, and it must read in
     * writeToParcel's order; swapping the two readString calls would put the end time text into
     * startTime.
     */
    public void readFromParcel(Parcel parcel) {
        if (!PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 2691, new Class[]{Parcel.class},
                Void.TYPE).isSupported) {
            this.sort = parcel.readInt();
            this.startTime = parcel.readString();
            this.endTime = parcel.readString();
            this.status = parcel.readInt();
        }
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * flags is not consulted; any change to the write order needs the same change in
     * readFromParcel and in the Parcel constructor.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        if (!PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 2690,
                new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            parcel.writeInt(this.sort);
            parcel.writeString(this.startTime);
            parcel.writeString(this.endTime);
            parcel.writeInt(this.status);
        }
    }

    /**
     * This constructor has no PatchProxy check of its own; it repeats readFromParcel's reads
     * rather than calling that method.
     */
    public TimeIntervalEntity(Parcel parcel) {
        this.sort = parcel.readInt();
        this.startTime = parcel.readString();
        this.endTime = parcel.readString();
        this.status = parcel.readInt();
    }
}
