/*
 * Serializable record for one reservation order: its booking start and end times, arrival
 * interval, diner count, order number, status code and name, position code and a selected value.
 * Before the String setters assign and before toString builds its text, they ask Robust's
 * PatchProxy whether an installed patch handles the call. If it does, the setter skips the
 * assignment and toString returns the patch's string instead. The Int fields are plain properties
 * and never touch the proxy.
 */
package cn.fenvonix.westore.reservation.function.home.model.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.io.Serializable

class RsvtHomeOrderEntity :Serializable {
    //桌位占用类型
    var boardPositionStockType = 0
    /**
     * The empty-string default is written directly to the backing field, so creating an instance
     * never consults the proxy.
     */
    var bookingEndTime:String =""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 3863, arrayOf(String::class.java), Void.TYPE).isSupported)
                return
            field = value
        }
    //到店间隔时间
    var bookingInterval =0
    var bookingStartTime:String =""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 3864, arrayOf(String::class.java), Void.TYPE).isSupported)
                return
            field = value
        }
    //到店人数
    var diningNum =0
    //订单号
    var orderNo:String =""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 3865, arrayOf(String::class.java), Void.TYPE).isSupported)
                return
            field = value
        }
    //订单状态
    var orderStatus = 0
    var orderStatusName:String =""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 3866, arrayOf(String::class.java), Void.TYPE).isSupported)
                return
            field = value
        }
    var positionCode:String =""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 3867, arrayOf(String::class.java), Void.TYPE).isSupported)
                return
            field = value
        }
    /**
     * Plain Int with no proxy check, unlike the String properties above.
     */
    var selected =0
    override fun toString(): String {
        // It passes an empty argument array and String as the return type. A supported result is
        // cast to a non-null String, so a patch that returns null or a non-String here makes the
        // cast throw.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 3868, arrayOfNulls<Class<*>>(0), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Without a patch, all nine fields are listed in declaration-independent order, with
        // String values in single quotes, e.g. a new instance shows orderNo='' and diningNum=0.
        return "RsvtHomeOrderEntity(boardPositionStockType=$boardPositionStockType, bookingEndTime='$bookingEndTime'," +
                " bookingStartTime='$bookingStartTime', bookingInterval=$bookingInterval," +
                " diningNum=$diningNum, orderNo='$orderNo', orderStatus=$orderStatus," +
                " orderStatusName='$orderStatusName', positionCode='$positionCode', selected=$selected)"
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
