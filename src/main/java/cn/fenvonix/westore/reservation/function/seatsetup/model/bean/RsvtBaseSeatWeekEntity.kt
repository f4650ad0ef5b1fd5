/*
 * Holds a week code and week name as a serializable pair, set in the constructor and changeable
 * later. Each setter first hands its argument to PatchProxy and only stores the value when the
 * proxy does not report the call as supported.
 */
package cn.fenvonix.westore.reservation.function.seatsetup.model.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.io.Serializable

open class RsvtBaseSeatWeekEntity(weekCode: String, weekName: String) :
    Serializable {
    companion object {
        /**
         * Null unless a redirect is installed; both setters pass it to PatchProxy.proxy.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var weekCode: String
    private var weekName: String
    fun setWeekCode(mWeekCode: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(mWeekCode),
                this, changeQuickRedirect, false, 4426,
                arrayOf<Class<*>>(
                    String::class.java), Void.TYPE).isSupported
        ) {
            return
        }
        weekCode = mWeekCode
    }

    fun setWeekName(mWeekName: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(mWeekName),
                this, changeQuickRedirect, false, 4427,
                arrayOf<Class<*>>(
                    String::class.java), Void.TYPE).isSupported
        ) {
            return
        }
        weekName = mWeekName
    }

    fun getWeekCode(): String {
        return weekCode
    }

    fun getWeekName(): String {
        return weekName
    }

    /**
     * Runs after the field declarations, so both non-null fields hold the constructor values
     * before any getter or setter can run.
     */
    init {
        this.weekCode = weekCode
        this.weekName = weekName
    }
}
