/*
 * Response wrapper for the order-detail call, typing the BaseEntity payload as
 * McOrderDetailEntity.
 */
package cn.fenvonix.westore.makecollections.function.order.model.bean

import com.cyredex.retail.westore.base.http.BaseEntity

/**
 * Description：[订单详情]
 */
class McOrderDetailResponseBean : BaseEntity<McOrderDetailEntity>(){
    /**
     * Both overrides only forward to BaseEntity and add no logic.
     */
    override fun getData(): McOrderDetailEntity? {
        return super.getData()
    }

    override fun setData(data: McOrderDetailEntity) {
        super.setData(data)
    }
}
