/*
 * Holds one stock and pricing entry and moves it between Android components through Parcel. Parcel
 * reads are positional, so writeToParcel and the Parcel constructor must walk the fields in the
 * same order. CREATOR is what Android calls to rebuild instances. writeToParcel and
 * createFromParcel first ask the Robust PatchProxy whether an installed patch takes over the call,
 * and run their own body only when it does not.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.bean

import android.os.Parcel
import android.os.Parcelable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class TakeStockEntity constructor( var type:Int,var sort:Int =1,var attrValue:String?="",var saleStock:Int? = 0,var autoStockNum:Int? =0):  Parcelable {
    var autoStockEnable:Int? = 0
    var packCost:String? = ""
    var packCostUnit:Int? = 0
    var  orderStock:Int? = 0
    var  salePrice:String? = ""
    var  skuCode:String? = ""

    /**
     * Only type, sort and attrValue come through the primary constructor. saleStock and
     * autoStockNum start at their defaults and are then overwritten below from the stream.
     */
    constructor(parcel : Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()
    ) {
        // readValue returns what writeValue stored, so a null written for a nullable Int reads
        // back as null. as? Int turns a non-Int value into null instead of throwing.
        autoStockEnable = parcel.readValue(Int::class.java.classLoader) as? Int
        autoStockNum = parcel.readValue(Int::class.java.classLoader) as? Int
        packCost = parcel.readString()
        packCostUnit = parcel.readValue(Int::class.java.classLoader) as? Int
        salePrice = parcel.readString()
        saleStock = parcel.readValue(Int::class.java.classLoader) as? Int
        skuCode = parcel.readString()
    }

    override fun writeToParcel(parcel : Parcel, flags : Int) {
        // If a Robust patch is registered and supports this method, the patch handles the write
        // and this body is skipped. Any change to the write order must be mirrored in the Parcel
        // constructor.
        if (PatchProxy.proxy(arrayOf<Any>(parcel, flags), this,
                        changeQuickRedirect, false, 6554,
                        arrayOf<Class<*>>(Parcel::class.java, Int::class.java), Void.TYPE).isSupported) {
            return
        }
        parcel.writeInt(type)
        parcel.writeInt(sort)
        parcel.writeString(attrValue)
        parcel.writeValue(autoStockEnable)
        parcel.writeValue(autoStockNum)
        parcel.writeString(packCost)
        parcel.writeValue(packCostUnit)
        parcel.writeString(salePrice)
        parcel.writeValue(saleStock)
        parcel.writeString(skuCode)
    }

    override fun describeContents() : Int {
        return 0
    }

    class TakeStockEntityCreator : Parcelable.Creator<TakeStockEntity> {
        override fun createFromParcel(parcel : Parcel) : TakeStockEntity {
            val result : PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(parcel), this,
                            changeQuickRedirect, false, 6555,
                            arrayOf<Class<*>>(Parcel::class.java), TakeStockEntity::class.java)
            if (result.isSupported) {
                return result.result as TakeStockEntity
            }
            return TakeStockEntity(parcel)
        }

        override fun newArray(size : Int) : Array<TakeStockEntity?> {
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
        val CREATOR = TakeStockEntityCreator()
    }
}
