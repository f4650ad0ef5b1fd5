/*
 * Fetches the order status tabs once on data init, then hands whatever it got to a single
 * RsvtOrderListFragment placed in fl_order_list. Success, no network and failure all end in
 * showList, so the list appears whether or not tabs arrive.
 */
package cn.fenvonix.westore.reservation.function.order

import cn.fenvonix.core.ErrorException
import cn.fenvonix.core.http.HttpResponse
import cn.fenvonix.westore.reservation.R
import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppFragment
import cn.fenvonix.westore.reservation.databinding.RsvtFragmentOrderBinding
import cn.fenvonix.westore.reservation.function.order.model.bean.RsvtOrderTabEntity
import cn.fenvonix.westore.reservation.function.order.model.bean.RsvtOrderTabListResponseBean
import cn.fenvonix.westore.reservation.function.order.model.request.RsvtTabListHttpRequest

/**
 * 订单: the search entry and the order list with the status tabs from /seat/order/tab.
 */
class RsvtOrderFragment : BaseAppFragment<RsvtFragmentOrderBinding>() {
    companion object {
        /**
         * Passed as the list's id argument for the unfiltered list.
         */
        const val ALL_ID = -1
        const val MODE_LIST = 0
        const val MODE_SEARCH = 1
    }

    override fun initData() {
        super.initData()
        val request = RsvtTabListHttpRequest(object : AppHttpCallback<RsvtTabListHttpRequest, RsvtOrderTabListResponseBean>() {
            override fun onNotNet(request: RsvtTabListHttpRequest?) = showList(null)

            override fun onNonNetworkFailure(request: RsvtTabListHttpRequest?, e: ErrorException?) = showList(null)

            override fun onResponse(request: RsvtTabListHttpRequest?, response: HttpResponse<RsvtOrderTabListResponseBean>?) =
                showList(response?.value?.data)
        })
        // The tab request takes an empty Param.
        request.addJsonParam(RsvtTabListHttpRequest.Param())
        request.start()
    }

    override fun initListener() {
        super.initListener()
        viewBinding.tvSearch.setOnClickListener { RsvtOrderSearchActivity.start(mContext) }
    }

    /**
     * Without tabs from the server the list still shows all orders under one "全部" tab.
     */
    private fun showList(list: ArrayList<RsvtOrderTabEntity>?) {
        // The response can arrive after the fragment is gone, and its child fragment manager
        // cannot be used then.
        if (viewBinding == null || !isAdded) {
            return
        }
        // Only null falls back; an empty list from the server is passed on as it is. The fallback
        // tab keeps statusCode 0.
        val tabs = list ?: arrayListOf(RsvtOrderTabEntity().apply { name = "全部" })
        val fragment = RsvtOrderListFragment.newInstance(ALL_ID, "", "", tabs, MODE_LIST)
        fragment.userVisibleHint = true
        // Each call replaces the previous list fragment. Committing with state loss keeps a late
        // response from throwing once state is saved.
        childFragmentManager.beginTransaction().replace(R.id.fl_order_list, fragment).commitAllowingStateLoss()
    }
}
