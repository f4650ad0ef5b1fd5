/*
 * Serializable model of one table position: its codes, names, type, number and number prefix, plus
 * the orders held against it in positionStockHasList. The type passed to the constructor is kept
 * as a plain property with no proxy. Each String setter first consults Robust's PatchProxy through
 * the shared changeQuickRedirect and keeps the old value when a patch claims the call.
 */
package cn.fenvonix.westore.reservation.function.home.model.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

class RsvtHomeTableListEntity(var type:Int =0):Serializable {
    /**
     * Stays null until assigned, so readers must handle null as well as an empty list; ArrayList
     * and its RsvtHomeOrderEntity items are Serializable, so the whole position can be serialized
     * with its orders.
     */
    var positionStockHasList:ArrayList<RsvtHomeOrderEntity>? =null
        //位置类别
    var positionType =0
    /**
     * The empty default is stored directly; the proxy check below runs only on assignments after
     * construction.
     */
    var positionCode:String =""
    set(value) {
        if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 3869, arrayOf(String::class.java), Void.TYPE).isSupported)
            return
        field = value
    }
    var positionName:String =""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 3870, arrayOf(String::class.java), Void.TYPE).isSupported)
                return
            field = value
        }
    var shoppeCode:String =""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 3871, arrayOf(String::class.java), Void.TYPE).isSupported)
                return
            field = value
        }
    var storeCode:String =""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 3872, arrayOf(String::class.java), Void.TYPE).isSupported)
                return
            field = value
        }
    var  positionTypeName:String =""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 3873, arrayOf(String::class.java), Void.TYPE).isSupported)
                return
            field = value
        }
    var  positionNum:String =""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 3874, arrayOf(String::class.java), Void.TYPE).isSupported)
                return
            field = value
        }
    var  positionNumPrefix:String =""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 3875, arrayOf(String::class.java), Void.TYPE).isSupported)
                return
            field = value
        }
    companion object {
        /**
         * Shared by every instance, so setting it redirects the setters of all
         * RsvtHomeTableListEntity objects at once.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
