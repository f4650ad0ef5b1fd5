/*
 * Wraps a reservation order detail response as a BaseEntity of RsvtOrderDetailEntity; data reads
 * and writes go to the base class unless a Robust patch hook takes the call.
 */
package cn.fenvonix.westore.reservation.function.order.model.bean

import com.cyredex.retail.westore.base.http.BaseEntity

class RsvtOrderDetailResponseBean : BaseEntity<RsvtOrderDetailEntity>() {
    companion object {
        @JvmField var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    /**
     * Returns the patch result when the hook reports the call handled; otherwise it returns the
     * base value, which may be null.
     */
    override fun getData(): RsvtOrderDetailEntity? { val patchRedirect = com.meituan.robust.PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4267, arrayOf(), RsvtOrderDetailEntity::class.java); if (patchRedirect.isSupported) { return patchRedirect.result as RsvtOrderDetailEntity? }
        return super.getData()
    }

    /**
     * A handled call returns early, so the base class never stores the data.
     */
    override fun setData(data: RsvtOrderDetailEntity) { if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 4268, arrayOf(RsvtOrderDetailEntity::class.java), Void.TYPE).isSupported) { return }
        super.setData(data)
    }
}
