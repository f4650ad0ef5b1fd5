/*
 * Holds the fields of a goods save request and lets Android pass it between components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the same seven scalars in the
 * same order, and CREATOR rebuilds instances through that constructor.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.bean

import android.os.Parcel
import android.os.Parcelable

class TakeGoodsSaveRequestEntity() : Parcelable {
    var productImageRequest: TakeGoodsImageRequestEntity? = null

    var moreSpec
            : ArrayList<TakeStockEntity>? = null

    var productSaleTimeRequestList // 时段列表
            : ArrayList<TakeTimeEntity>? = null

    var categorys // 分类列表
            : List<TakeBaseGoodsCateEntity>? = null

    var code: String = ""

    var materialDesc
            : String = ""

    var mobileDescription // 商品描述
            : String = ""

    var name // 商品名称
            : String = ""

    var buyMin // 起售数量
            = 0
    var skuMoreAttr // 规格类型
            = 0
    var timeType
            = 0
    var productAttributeRequestList // 属性信息
            : ArrayList<TakeAttributeEntity>? = null

    // Only the scalar fields travel through the parcel; lists and the image request are not written.
    constructor(parcel: Parcel) : this() {
        // Reads must follow writeToParcel's order exactly (one Int, four Strings, two Ints), or
        // every later value is shifted.
        buyMin = parcel.readInt()
        // valueOf turns the nullable read into a non-null String, so a null read becomes the text
        // "null".
        code = java.lang.String.valueOf(parcel.readString())
        materialDesc = java.lang.String.valueOf(parcel.readString())
        mobileDescription = java.lang.String.valueOf(parcel.readString())
        name = java.lang.String.valueOf(parcel.readString())
        skuMoreAttr = parcel.readInt()
        timeType = parcel.readInt()
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Any change to this order, or any added field, needs the same change in the Parcel
        // constructor.
        parcel.writeInt(buyMin)
        parcel.writeString(code)
        parcel.writeString(materialDesc)
        parcel.writeString(mobileDescription)
        parcel.writeString(name)
        parcel.writeInt(skuMoreAttr)
        parcel.writeInt(timeType)
    }

    companion object CREATOR : Parcelable.Creator<TakeGoodsSaveRequestEntity> {
        override fun createFromParcel(parcel: Parcel): TakeGoodsSaveRequestEntity {
            return TakeGoodsSaveRequestEntity(parcel)
        }

        override fun newArray(size: Int): Array<TakeGoodsSaveRequestEntity?> {
            // The slots start as null and are filled by the caller.
            return arrayOfNulls<TakeGoodsSaveRequestEntity>(size)
        }
    }

}
