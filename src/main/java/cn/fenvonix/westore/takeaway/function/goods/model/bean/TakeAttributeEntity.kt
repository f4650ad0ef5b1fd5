/*
 * Carries one attribute between screens, both as a Parcelable and as a Serializable.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * One attribute of a goods item: its name and its value (on the attribute screen the tags of a row,
 * comma-joined; in the saved list one tag per entry), the row type and the display order.
 */
class TakeAttributeEntity(var attrName: String?, var value: String?, var type: Int, var sort: Int) : Parcelable, Serializable {

    /**
     * The write order here must match the read order in createFromParcel: attrName, value, type,
     * sort.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(attrName)
        parcel.writeString(value)
        parcel.writeInt(type)
        parcel.writeInt(sort)
    }

    override fun describeContents() = 0

    /**
     * Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field, which
     * Android looks up to rebuild the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<TakeAttributeEntity> {
        override fun createFromParcel(parcel: Parcel) =
            TakeAttributeEntity(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<TakeAttributeEntity?> = arrayOfNulls(size)
    }
}
