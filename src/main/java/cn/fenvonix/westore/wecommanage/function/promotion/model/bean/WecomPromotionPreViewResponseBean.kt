/*
 * Types the BaseEntity response for poster generation as one full poster entity rather than the
 * preview type, so callers read every poster field from it.
 */
package cn.fenvonix.westore.wecommanage.function.promotion.model.bean

import com.cyredex.retail.westore.base.http.BaseEntity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Description :生成海报响应实体
 */
class WecomPromotionPreViewResponseBean : BaseEntity<WecomPromotionEntity>() {

    override fun getData(): WecomPromotionEntity {
        val patchRedirectResult = PatchProxy.proxy(arrayOfNulls<Any>(0),
                this, changeQuickRedirect, false, 7274, arrayOf<Class<*>>(), WecomPromotionEntity::class.java)
        return if (patchRedirectResult.isSupported) {
            // The patch's result is cast without a check. A patch that returns any other type
            // fails here with a ClassCastException.
            patchRedirectResult.result as WecomPromotionEntity
        } else {
            super.getData()
        }
    }

    /**
     * Accepts null, which is stored in BaseEntity only if no patch intercepts the call.
     */
    override fun setData(data: WecomPromotionEntity?) {
        if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 7275,
                        arrayOf<Class<*>>(WecomPromotionEntity::class.java), Void.TYPE).isSupported) {
            return
        }
        super.setData(data)
    }

    companion object {
        // Robust hot-patch redirect
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
