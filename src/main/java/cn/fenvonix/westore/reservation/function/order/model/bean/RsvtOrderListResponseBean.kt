/*
 * Holds the response of a paged order list, where the base list entity's data is a DataEntity
 * wrapping an ArrayList of RsvtOrderEntity items. Each method first asks PatchProxy whether a
 * patch set in changeQuickRedirect replaces it. If the result isSupported, that result is used and
 * the original body is skipped; otherwise the call falls through to the base class or the local
 * code.
 */
package cn.fenvonix.westore.reservation.function.order.model.bean

import com.cyredex.retail.westore.base.http.BaseListEntity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.util.ArrayList

class RsvtOrderListResponseBean : BaseListEntity<RsvtOrderListResponseBean.DataEntity>() {
    override fun getData(): DataEntity? {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4288, arrayOf<Class<*>>(), DataEntity::class.java)
        if (patchProxyResult.isSupported) {
            // A patch result is cast to DataEntity?, so a patch returning any other type throws
            // ClassCastException here.
            return patchProxyResult.result as DataEntity?
        }
        return super.getData()
    }

    override fun setData(data: DataEntity?) {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 4289, arrayOf<Class<*>>(DataEntity::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            // When a patch handles the call, super.setData is skipped and the base class does not
            // store data.
            return
        }
        super.setData(data)
    }

    class DataEntity : BaseListEntity.Entity() {
        /**
         * Being lateinit, reading list before it is assigned, for example through toString, throws
         * UninitializedPropertyAccessException.
         */
        lateinit var list: ArrayList<RsvtOrderEntity>

        override fun toString(): String {
            val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4292, arrayOf<Class<*>>(), String::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as String
            }
            return StringBuilder("DataEntity(list=").append(list).append(")").toString()
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
