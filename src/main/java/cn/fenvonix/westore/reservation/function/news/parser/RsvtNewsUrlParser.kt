/*
 * Each getInstance call builds a new parser around the given context. parse returns quietly when
 * the link or its orderNo is empty.
 */
package cn.fenvonix.westore.reservation.function.news.parser

import android.content.Context
import android.net.Uri
import cn.fenvonix.westore.reservation.RsvtApplication
import cn.fenvonix.westore.reservation.function.news.RsvtNewsListFragment
import cn.fenvonix.westore.reservation.function.order.RsvtOrderDetailActivity

/**
 * Opens what a message link names, a query such as "type=1&orderNo=R001": the order's detail, in
 * the side pane of a landscape message list or on its own screen.
 */
class RsvtNewsUrlParser private constructor(private val context: Context) {
    companion object {
        @JvmStatic
        fun getInstance(context: Context) = RsvtNewsUrlParser(context)
    }

    fun parse(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        // A bare query has no "?", so Uri would read all of it as a path. "type=1&orderNo=R001"
        // becomes "?type=1&orderNo=R001", and orderNo then reads as "R001".
        val uri = Uri.parse(if (url.contains("?")) url else "?$url")
        val orderNo = uri.getQueryParameter("orderNo")
        if (orderNo.isNullOrEmpty()) {
            return
        }
        // The side pane is used only when the context itself implements the list's click callback
        // and the screen is landscape; a missing type is passed as "".
        if (context is RsvtNewsListFragment.OnItemClickCallBack && RsvtApplication.getInstance().isHorizontalScreen) {
            context.onItemClick(orderNo, uri.getQueryParameter("type") ?: "")
        } else {
            RsvtOrderDetailActivity.start(context, orderNo)
        }
    }
}
