/*
 * Serves the goods list screen with three LiveData streams: categories, counts for a category's
 * tabs, and pages of goods. Only goods requests are tracked. goodsRequest holds the one in flight,
 * a new page cancels it, and its callback clears the field when any outcome arrives; isLoading()
 * reads that field. reset() drops the tracked page the same way without starting another.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeGoodsCateListResponseBean
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeGoodsCountResponseBean
import cn.fenvonix.westore.takeaway.function.goods.model.bean.TakeGoodsListResponseBean
import cn.fenvonix.westore.takeaway.function.goods.model.request.TakeGoodsCateHttpRequest
import cn.fenvonix.westore.takeaway.function.goods.model.request.TakeGoodsListCountHttpRequest
import cn.fenvonix.westore.takeaway.function.goods.model.request.TakeGoodsListHttpRequest

/** Categories, per-tab counts and pages of goods of the goods list. */
class TakeGoodsListViewModel : ViewModel() {
    private val cateLiveData = MutableLiveData<TakeGoodsCateListResponseBean>()
    private val goodsLiveData = MutableLiveData<TakeGoodsListResponseBean>()
    private val countLiveData = MutableLiveData<TakeGoodsCountResponseBean>()
    /**
     * The goods page request in flight, or null when none is.
     */
    private var goodsRequest: TakeGoodsListHttpRequest? = null

    fun cateList() = cateLiveData

    fun goodsList() = goodsLiveData

    fun count() = countLiveData

    /** True while a page of goods is on its way. */
    fun isLoading() = goodsRequest != null

    fun httpGoodsCateList() {
        TakeGoodsCateHttpRequest(TakeLiveCallback(cateLiveData, ::TakeGoodsCateListResponseBean)).start()
    }

    fun httpGoodsCount(categoryId: Int) {
        val request = TakeGoodsListCountHttpRequest(TakeLiveCallback(countLiveData, ::TakeGoodsCountResponseBean))
        request.addJsonParam(TakeGoodsListCountHttpRequest.Param(categoryId))
        request.start()
    }

    /** A page of a category's goods with the given tab (market flag) and keyword. */
    fun httpGoodsList(categoryId: Int, marketFlag: Int, productSearch: String, pageNum: Int) =
        goods(TakeGoodsListHttpRequest.Param(categoryId, marketFlag, productSearch, pageNum))

    /** A page of the goods of every category whose name holds the keyword. */
    fun httpGoodsList(productSearch: String, pageNum: Int) = goods(TakeGoodsListHttpRequest.Param2(productSearch, pageNum))

    /**
     * param is either Param or Param2; both go to the same request type and the same LiveData, so
     * an observer cannot tell which search produced a page.
     */
    private fun goods(param: Any) {
        // Cancelled first, so the older page's answer does not reach the screen after the newer
        // one starts.
        goodsRequest?.cancel()
        // The done lambda runs before the LiveData is set on every outcome (answer, no network,
        // failure), so observers already see isLoading() false.
        val request = TakeGoodsListHttpRequest(TakeLiveCallback(goodsLiveData, ::TakeGoodsListResponseBean) { goodsRequest = null })
        // Stored before start(), so a callback that fires at once still finds the field set and
        // clears it.
        goodsRequest = request
        request.addJsonParam(param)
        request.start()
    }

    /** Drops the page on its way, so its answer reaches no screen. */
    fun reset() {
        // Unlike goods(), this starts nothing new, so isLoading() is false right after.
        goodsRequest?.cancel()
        goodsRequest = null
    }
}
