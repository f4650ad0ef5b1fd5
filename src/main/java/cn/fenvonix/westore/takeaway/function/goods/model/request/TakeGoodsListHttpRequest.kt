/*
 * Defines the product-list request: the base request receives the callback, the API path from
 * getApiPath and the response bean class from getClazz. Param and Param2 are two serializable
 * argument holders, one filtering by category and one with no category field.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeGoodsListResponseBean
import java.io.Serializable

class TakeGoodsListHttpRequest(callback: AppHttpCallback<TakeGoodsListHttpRequest, TakeGoodsListResponseBean>?) : BaseAppRequest<TakeGoodsListResponseBean>(callback) {

    override fun getApiPath() = "/product/list"

    override fun getClazz() = TakeGoodsListResponseBean::class.java


    class Param : Serializable {
        var categoryId: Int = 0
        var marketFlag: Int = 0
        var productSearch: String = ""
        var pageNum: Int = 0
        /**
         * The constructor never sets this, so each page asks for 10 items unless it is changed
         * after construction.
         */
        var pageSize: Int = 10

        constructor(categoryId: Int, marketFlag: Int, productSearch: String, pageNum: Int) {
            this.categoryId = categoryId
            this.marketFlag = marketFlag
            this.productSearch = productSearch
            this.pageNum = pageNum
        }
    }

    class Param2 : Serializable {
        var marketFlag: Int = 0
        var productSearch: String = ""
        var pageNum: Int = 0
        var pageSize: Int = 10

        /**
         * marketFlag keeps its default of 0 here, and only the search text and page number come
         * from the caller.
         */
        constructor(productSearch: String, pageNum: Int) {
            this.productSearch = productSearch
            this.pageNum = pageNum
        }
    }
}
