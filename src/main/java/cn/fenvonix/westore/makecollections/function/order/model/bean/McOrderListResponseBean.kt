/*
 * Response wrapper for the order-list call, in which BaseListEntity carries a DataEntity whose
 * list holds the McOrderEntity rows.
 */
package cn.fenvonix.westore.makecollections.function.order.model.bean

import com.cyredex.retail.westore.base.http.BaseListEntity

/**
 * Description：[订单列表接口]
 */
class McOrderListResponseBean : BaseListEntity<McOrderListResponseBean.DataEntity>() {
    override fun getData(): DataEntity? {
        return super.getData()
    }

    override fun setData(data: DataEntity?) {
        super.setData(data)
    }

    class DataEntity : Entity(){
        /**
         * Because this is lateinit, reading list before it is assigned throws
         * UninitializedPropertyAccessException, and toString reads it too.
         */
        lateinit var list: ArrayList<McOrderEntity>

        override fun toString(): String {
            return "DataEntity(list=$list)"
        }
    }
}
