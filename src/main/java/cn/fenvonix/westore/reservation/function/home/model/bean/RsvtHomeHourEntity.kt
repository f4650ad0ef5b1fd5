/*
 * Serializable holder for one time slot's start, end and duration strings plus a code and a
 * selected value; each write to the three strings first goes through a Robust PatchProxy check.
 */
package cn.fenvonix.westore.reservation.function.home.model.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

class RsvtHomeHourEntity(
    var code:Int = 0,
    startTime:String,
    endTime:String,
    hourDuration:String)
    :Serializable {
    /**
     * Property initializers store the constructor arguments straight into the backing fields, so
     * the proxy check in the setters runs only on later assignments, not during construction.
     */
    var startTime:String =startTime
    set(value) {
        // If an installed patch reports the call as supported, the patch has handled it and the
        // field keeps its old value.
        if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 3860, arrayOf(String::class.java), Void.TYPE).isSupported)
            return
        field = value
    }
    var endTime:String =endTime
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 3861, arrayOf(String::class.java), Void.TYPE).isSupported)
                return
            field = value
        }
    var hourDuration:String =hourDuration
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 3862, arrayOf(String::class.java), Void.TYPE).isSupported)
                return
            field = value
        }
   var selected:Int =0

    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
