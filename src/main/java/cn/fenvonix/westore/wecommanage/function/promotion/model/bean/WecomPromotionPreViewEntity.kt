/*
 * Carries the text and QR code shown in a poster preview, built from constructor arguments rather
 * than defaults. Only type defaults to 0; showType and all five strings must be supplied. The
 * strings are plain constructor parameters that initialize properties. Those initial values go
 * straight into the backing fields, so the patch guard in each setter applies only to later
 * assignments.
 */
package cn.fenvonix.westore.wecommanage.function.promotion.model.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

/**
 * Description :海报预览实体
 */
class WecomPromotionPreViewEntity(var type: Int = 0, var showType: Int, content1: String, content2: String, joinContent: String, qrCode: String, title: String) : Serializable {
    var content1: String = content1
        set(value) {
            // Applies to later assignments only. If a patch claims the call, the preview keeps the
            // value it was constructed with.
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 7269,
                            arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            // Writes through field to avoid re-entering this setter, the same as the other four
            // string properties.
            field = value
        }
    var content2: String = content2
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 7270,
                            arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    //入群描述
    var joinContent: String = joinContent
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 7271,
                            arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    //二维码
    var qrCode: String = qrCode
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 7272,
                            arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    //抬头
    var title: String = title
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 7273,
                            arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * This redirect belongs to the preview class alone and is separate from the full entity's.
     * Setting one does not route the other class's setters through a patch.
     */
    companion object {
        // Robust hot-patch redirect
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
