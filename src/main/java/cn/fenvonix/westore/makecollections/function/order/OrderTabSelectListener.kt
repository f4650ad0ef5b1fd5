/*
 * Receives select and reselect events from the order tab bar and ignores both.
 */
package cn.fenvonix.westore.makecollections.function.order

import com.cyredex.retail.tablayout.listener.OnTabSelectListener

class OrderTabSelectListener internal constructor() : OnTabSelectListener {
    override fun onTabReselect(i: Int) {
    }

    override fun onTabSelect(i: Int) {
    }

}
