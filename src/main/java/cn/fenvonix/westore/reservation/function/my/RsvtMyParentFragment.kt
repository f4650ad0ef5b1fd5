/*
 * Hosts the 「我的」 section on the shared base fragment and adds no setup of its own. It drops the
 * view binding when its view is destroyed. Each method first lets a Robust patch in
 * changeQuickRedirect take the call, and skips its own body when one does.
 */
package cn.fenvonix.westore.reservation.function.my

import cn.fenvonix.westore.reservation.base.BaseAppFragment
import cn.fenvonix.westore.reservation.databinding.RsvtFragmentMyParentBinding

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 「我的」宿主fragment
 */
class RsvtMyParentFragment : BaseAppFragment<RsvtFragmentMyParentBinding>() {

    override fun initData() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3977, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.initData()
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3978, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroyView()
        // Clearing the binding after super keeps the fragment from holding the destroyed views,
        // since a fragment can outlive its view.
        viewBinding = null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
