/*
 * Describes one sale-time entry, either a weekday choice (code, two names, selected flag) or a
 * start/end time range, each tagged with saleTimeType. It travels through Parcel or Java
 * serialization. The setters, writeToParcel and createFromParcel check Robust's PatchProxy first
 * so an installed patch can replace them, while the getters read the fields directly. The Parcel
 * constructor must read in exactly the order writeToParcel writes.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.bean

import android.os.Parcel
import android.os.Parcelable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.io.Serializable

class TakeTimeEntity() : Parcelable, Serializable {
    @JvmField var weekCode : String = ""

    fun getWeekCode() : String {
        return weekCode
    }

    fun setWeekCode(weekCode: String) {
        // When changeQuickRedirect holds a patch that supports this call, the patch handles it and
        // the field is left untouched; otherwise the assignment runs. The other setters follow the
        // same pattern, each with its own id.
        if (PatchProxy.proxy(arrayOf<Any>(weekCode), this,
                        changeQuickRedirect, false, 6556,
                        arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        this.weekCode = weekCode
    }

    fun getWeekName() : String {
        return weekName
    }

    fun setWeekName(weekName : String) {
        if (PatchProxy.proxy(arrayOf<Any>(weekName), this,
                        changeQuickRedirect, false, 6557, arrayOf<Class<*>>(String::class.java),
                        Void.TYPE).isSupported) {
            return
        }
        this.weekName = weekName
    }

    fun getWeekName1() : String {
        return weekName1
    }

    fun setWeekName1(weekName1 : String) {
        if (PatchProxy.proxy(arrayOf<Any>(weekName1), this,
                        changeQuickRedirect, false, 6558, arrayOf<Class<*>>(String::class.java),
                        Void.TYPE).isSupported) {
            return
        }
        this.weekName1 = weekName1
    }

    fun getStartTime() : String {
        return startTime
    }

    fun setStartTime(startTime : String) {
        if (PatchProxy.proxy(arrayOf<Any>(startTime), this,
                        changeQuickRedirect, false, 6559, arrayOf<Class<*>>(String::class.java),
                        Void.TYPE).isSupported) {
            return
        }
        this.startTime = startTime
    }

    fun getEndTime() : String {
        return endTime
    }

    fun setEndTime(endTime : String) {
        if (PatchProxy.proxy(arrayOf<Any>(endTime), this,
                        changeQuickRedirect, false, 6560, arrayOf<Class<*>>(String::class.java),
                        Void.TYPE).isSupported) {
            return
        }
        this.endTime = endTime
    }

    @JvmField var weekName : String = ""
    @JvmField var weekName1 : String = ""
    @JvmField var startTime : String = ""
    @JvmField var endTime : String = ""
    var sort : Int = 0
    var status : Int = 0
    var selected : Int = 0
    var saleTimeType : Int = 0

    /**
     * Builds a weekday entry. weekName1 is the second parameter and weekName the third, the
     * reverse of their field order. startTime and endTime stay empty.
     */
    constructor(weekCode : String,weekName1 : String, weekName : String, selected :Int,saleTimeType:Int) : this() {
        this.selected = selected
        this.weekCode = weekCode
        this.weekName = weekName
        this.weekName1 = weekName1
        this.saleTimeType = saleTimeType
    }
    /**
     * Builds a time-range entry. The weekday strings stay empty and selected stays 0.
     */
    constructor(startTime : String,endTime : String,saleTimeType:Int) : this() {
        this.startTime = startTime
        this.endTime = endTime
        this.saleTimeType = saleTimeType
    }

    constructor(parcel : Parcel) : this() {
        // Every string field here is non-null, so writeToParcel always writes a real string, and
        // toString() only converts readString's String? to String.
        weekCode = parcel.readString().toString()
        weekName = parcel.readString().toString()
        sort = parcel.readInt()
        status = parcel.readInt()
        selected = parcel.readInt()
        startTime = parcel.readString().toString()
        endTime = parcel.readString().toString()
        saleTimeType = parcel.readInt()
    }

    override fun writeToParcel(parcel : Parcel, flags : Int) {
        if (PatchProxy.proxy(arrayOf<Any>(parcel, flags), this,
                        changeQuickRedirect, false, 6561,
                        arrayOf<Class<*>>(Parcel::class.java, Int::class.java), Void.TYPE).isSupported) {
            return
        }
        parcel.writeString(weekCode)
        parcel.writeString(weekName)
        parcel.writeInt(sort)
        parcel.writeInt(status)
        parcel.writeInt(selected)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeInt(saleTimeType)
    }

    override fun describeContents() : Int {
        return 0
    }

    /**
     * This nested class has its own companion changeQuickRedirect. A patch for createFromParcel is
     * therefore installed here, not on TakeTimeEntity's companion.
     */
    class TakeTimeEntityCreator : Parcelable.Creator<TakeTimeEntity> {
        override fun createFromParcel(parcel : Parcel) : TakeTimeEntity {
            val result : PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(parcel), this,
                            changeQuickRedirect, false, 6562,
                            arrayOf<Class<*>>(Parcel::class.java), TakeTimeEntity::class.java)
            if (result.isSupported) {
                return result.result as TakeTimeEntity
            }
            return TakeTimeEntity(parcel)
        }

        override fun newArray(size : Int) : Array<TakeTimeEntity?> {
            return arrayOfNulls(size)
        }

        companion object {
            @JvmField
            var changeQuickRedirect : ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect : ChangeQuickRedirect? = null

        @JvmField
        val CREATOR = TakeTimeEntityCreator()
    }
}
