/*
 * Types the staff-list response as a BaseEntity whose data is a list of WecomStaffEntity. getData
 * and setData are overridden only so that a patch can take them over; otherwise both defer to
 * BaseEntity.
 */
package cn.fenvonix.westore.wecommanage.function.staff.model.bean

import com.cyredex.retail.westore.base.http.BaseEntity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class WecomStaffListResponseBean : BaseEntity<List<WecomStaffEntity>>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * An empty argument array is passed because the getter takes no parameters; List::class.java
     * is the declared return type.
     */
    override fun getData(): List<WecomStaffEntity> {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            7359,
            arrayOf(),
            List::class.java
        )
        if (result.isSupported) {
            // At runtime the cast checks only that the patch result is a List, not the type of its
            // elements.
            @Suppress("UNCHECKED_CAST")
            return result.result as List<WecomStaffEntity>
        }
        return super.getData()
    }

    override fun setData(data: List<WecomStaffEntity>?) {
        if (PatchProxy.proxy(
                arrayOf(data),
                this,
                changeQuickRedirect,
                false,
                7360,
                arrayOf(List::class.java),
                Void.TYPE
            )
                .isSupported
        ) {
            return
        }

        // Without a patch, the list, or null, is stored by BaseEntity.
        super.setData(data)
    }
}
