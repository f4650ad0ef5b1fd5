/*
 * Types the generic BaseEntity response as a list of promotion posters for the poster-list query.
 */
package cn.fenvonix.westore.wecommanage.function.promotion.model.bean

import com.cyredex.retail.westore.base.http.BaseEntity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Description :查询海报列表响应实体
 */
class WecomPromotionListResponseBean : BaseEntity<List<WecomPromotionEntity>>() {

    override fun getData(): List<WecomPromotionEntity> {
        // Asks PatchProxy first. When a patch claims the call, its result is cast to the list type
        // without a check on the element type. Otherwise the value stored in BaseEntity is
        // returned.
        val patchRedirectResult = PatchProxy.proxy(arrayOfNulls<Any>(0),
                this, changeQuickRedirect, false, 7267, arrayOf<Class<*>>(), List::class.java)
        return if (patchRedirectResult.isSupported) {
            patchRedirectResult.result as List<WecomPromotionEntity>
        } else {
            super.getData()
        }
    }

    /**
     * A null list passes through to BaseEntity unchanged unless a patch intercepts the call and
     * skips the store.
     */
    override fun setData(data: List<WecomPromotionEntity>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 7268,
                        arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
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
