/*
 * Holds one reservation order as a Serializable bean with contact, dining time, amount, status,
 * position and store fields, each starting as an empty string or zero. Every String property has a
 * setter that first asks the Robust PatchProxy whether a patch handles the write. If the hook
 * reports the call handled, the setter returns without running its assignment; otherwise the value
 * is stored. Int properties use plain generated accessors with no hook. toString goes through the
 * same hook before it builds a one-line dump of every property.
 */
package cn.fenvonix.westore.reservation.function.order.model.bean

import java.io.Serializable

class RsvtOrderEntity : Serializable {
    companion object {
        @JvmField var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
    /**
     * Int properties have no custom setter, so no assignment to them goes through the patch hook.
     */
    var ambienceFlag = 0
    /**
     * Only setters are hooked, not getters. Each setter passes the new value in an argument array
     * with its String parameter type so the hook can match the signature.
     */
    var ambienceName: String = ""
        set(value) { if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 4269, arrayOf(String::class.java), Void.TYPE).isSupported) { return }
            // This line runs only when the hook reports the call unsupported. The same pattern
            // repeats for every String property below.
            field = value
        }
    var contactDetail: String = ""
        set(value) { if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 4270, arrayOf(String::class.java), Void.TYPE).isSupported) { return }
            field = value
        }
    var contactName: String = ""
        set(value) { if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 4271, arrayOf(String::class.java), Void.TYPE).isSupported) { return }
            field = value
        }
    var contactPhone: String = ""
        set(value) { if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 4272, arrayOf(String::class.java), Void.TYPE).isSupported) { return }
            field = value
        }
    var customerDeleted = 0
    var depositStatus = 0
    var dineTimeDesc: String = ""
        set(value) { if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 4273, arrayOf(String::class.java), Void.TYPE).isSupported) { return }
            field = value
        }
    var dineTimeEnd: String = ""
        set(value) { if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 4274, arrayOf(String::class.java), Void.TYPE).isSupported) { return }
            field = value
        }
    var dineTimeStart: String = ""
        set(value) { if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 4275, arrayOf(String::class.java), Void.TYPE).isSupported) { return }
            field = value
        }
    /**
     * diningNum is a plain Int with no range check, so zero or negative counts are stored as
     * given.
     */
    var diningNum = 0
    var memberId = 0
    var orderAmount: String = ""
        set(value) { if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 4276, arrayOf(String::class.java), Void.TYPE).isSupported) { return }
            field = value
        }
    var orderAmountDesc: String = ""
        set(value) { if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 4277, arrayOf(String::class.java), Void.TYPE).isSupported) { return }
            field = value
        }
    var orderNo: String = ""
        set(value) { if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 4278, arrayOf(String::class.java), Void.TYPE).isSupported) { return }
            field = value
        }
    var orderStatus = 0
    var orderStatusDesc: String = ""
        set(value) { if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 4279, arrayOf(String::class.java), Void.TYPE).isSupported) { return }
            field = value
        }
    var orderTime: String = ""
        set(value) { if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 4280, arrayOf(String::class.java), Void.TYPE).isSupported) { return }
            field = value
        }
    var positionInfoDesc: String = ""
        set(value) { if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 4281, arrayOf(String::class.java), Void.TYPE).isSupported) { return }
            field = value
        }
    var positionName: String = ""
        set(value) { if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 4282, arrayOf(String::class.java), Void.TYPE).isSupported) { return }
            field = value
        }
    var positionType = 0
    /**
     * remainingPaymentTime is a plain Int with no unit given in this class and defaults to 0 like
     * the other counters.
     */
    var remainingPaymentTime = 0
    var sex = 0
    var shoppeCode: String = ""
        set(value) { if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 4283, arrayOf(String::class.java), Void.TYPE).isSupported) { return }
            field = value
        }
    var shoppeName: String = ""
        set(value) { if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 4284, arrayOf(String::class.java), Void.TYPE).isSupported) { return }
            field = value
        }
    var storeCode: String = ""
        set(value) { if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 4285, arrayOf(String::class.java), Void.TYPE).isSupported) { return }
            field = value
        }
    var supportCardPay = 0
    var todayArrival = 0
    /**
     * version is kept as a String, and writes to it run through its hooked setter like the other
     * strings.
     */
    var version: String = ""
        set(value) { if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 4286, arrayOf(String::class.java), Void.TYPE).isSupported) { return }
            field = value
        }
    /**
     * selected is the last property and is printed last by toString; it has no setter hook.
     */
    var selected = 0

    /**
     * This asks the hook first, passing the String return type, and a handled call returns the
     * patch result cast to String.
     */
    override fun toString(): String { val patchRedirect = com.meituan.robust.PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4287, arrayOf(), String::class.java)
        // Strings are wrapped in single quotes and Ints are printed bare, so with orderNo set to
        // A1 and diningNum set to 4 the output contains orderNo='A1' and diningNum=4. contactName
        // and contactPhone appear as stored.
        return if (patchRedirect.isSupported) { patchRedirect.result as String } else { "RsvtOrderEntity(ambienceFlag=$ambienceFlag, ambienceName='$ambienceName', contactDetail='$contactDetail', contactName='$contactName', contactPhone='$contactPhone', customerDeleted=$customerDeleted, depositStatus=$depositStatus, dineTimeDesc='$dineTimeDesc', dineTimeEnd='$dineTimeEnd', dineTimeStart='$dineTimeStart', diningNum=$diningNum, memberId=$memberId, orderAmount='$orderAmount', orderAmountDesc='$orderAmountDesc', orderNo='$orderNo', orderStatus=$orderStatus, orderStatusDesc='$orderStatusDesc', orderTime='$orderTime', positionInfoDesc='$positionInfoDesc', positionName='$positionName', positionType=$positionType, remainingPaymentTime=$remainingPaymentTime, sex=$sex, shoppeCode='$shoppeCode', shoppeName='$shoppeName', storeCode='$storeCode', supportCardPay=$supportCardPay, todayArrival=$todayArrival, version='$version', selected=$selected)" }
    }
}
