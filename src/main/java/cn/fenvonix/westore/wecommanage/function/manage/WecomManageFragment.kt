/*
 * Shows the entries emitted by WecomViewModel's list in a two-column grid and opens a screen when
 * an entry is tapped. initData sets up refresh and the grid, obtains the view model and feeds each
 * emitted list into the list fragment. getItemView and getViewHolder supply the row layout and
 * holder, and updateViewAndData binds them. Row clicks travel from ItemViewHolder through the
 * callback that updateViewAndData installs, which maps the adapter position to a staff-list or
 * promotion activity. Most overrides first offer the call to PatchProxy and return early when it
 * reports the call as supported.
 */
package cn.fenvonix.westore.wecommanage.function.manage

import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import cn.fenvonix.westore.wecommanage.R
import cn.fenvonix.westore.wecommanage.WecomManageActivity
import cn.fenvonix.westore.reservation.base.BaseAppListFragment
import cn.fenvonix.westore.wecommanage.databinding.WecomFragmentManageBinding
import cn.fenvonix.westore.wecommanage.databinding.WecomItemManageBinding
import cn.fenvonix.westore.wecommanage.function.promotion.WecomPromotionActivity
import cn.fenvonix.westore.wecommanage.function.staff.WecomStaffListActivity
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder
import com.cyredex.retail.westore.base.app.viewholder.ViewHolderCallback as IViewHolderCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class WecomManageFragment : BaseAppListFragment<WecomFragmentManageBinding, WecomItemBean?, WecomManageFragment.ItemViewHolder?>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null


    }
    /**
     * Assigned in initData; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var model: WecomViewModel

    override fun getItemView(type: Int): Int {
         return R.layout.wecom_item_manage
    }


    /**
     * 初始化刷新
     */
    override fun initData() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7171, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Base setup runs before the refresh layout and grid below are configured.
        super.initData()
        // Refresh is wired to srlRefresh and then switched off, so rows come only from the view
        // model observer. The grid gets 2 columns with spacing 6 when the host activity reports a
        // horizontal screen, or 4 otherwise. mContext must be a WecomManageActivity, or the cast
        // throws ClassCastException.
        initRefresh((viewBinding as WecomFragmentManageBinding).srlRefresh);
        // 不可刷新
        setEnableRefresh(false)
        // 判断屏幕横竖屏,获取间距
        val spacing: Int =
            if ((mContext as WecomManageActivity).isHorizontalScreen()) 6 else 4
        (viewBinding as WecomFragmentManageBinding).rvIst.setLayoutManager(GridLayoutManager(
            context, 2
        ))
        (viewBinding as WecomFragmentManageBinding).rvIst.addItemDecoration(
            SpacingItemDecoration(
                context,
                2, spacing
            )
        )
        //如果 viewModel实例存在，则返回该实例，否则创建新实例
        model = ViewModelProvider(this).get(WecomViewModel::class.java)

        // Each emitted list replaces the adapter data and triggers a full redraw; observation
        // follows this fragment's lifecycle.
        model.list.observe(this) { list ->
            setListData(list)
            notifyDataSetChanged()
        }

    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7172, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroyView()
        // Dropped after the base teardown so the fragment no longer holds the destroyed view
        // hierarchy.
        viewBinding = null
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (PatchProxy.proxy(arrayOf<Any?>(parent, view, position, id), this, changeQuickRedirect, false, 7173, arrayOf<Class<*>>(AdapterView::class.java, View::class.java, Integer.TYPE, java.lang.Long.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Only defers to the base; taps on rows are handled by each holder's own click listener.
        super.onItemClick(parent, view, position, id)

    }

    override fun recyclerViewViewId(): Int {
        return R.id.rv_ist
    }


    override fun refreshViewId(): Int {
        // Returns 0 rather than a view id; initData hands srlRefresh to initRefresh directly.
        return 0
    }

    override fun updateViewAndData(pos: Int, item: WecomItemBean?, viewHolder: ItemViewHolder?) {
        if (PatchProxy.proxy(arrayOf<Any?>(pos, item, viewHolder), this, changeQuickRedirect, false, 7174, arrayOf<Class<*>>(Integer.TYPE, WecomItemBean::class.java, ItemViewHolder::class.java), Void.TYPE).isSupported) {
            return
        }
        // A fresh callback is set on every bind and ignores the item, acting on the position
        // alone: 0 opens WecomStaffListActivity, 1 opens WecomPromotionActivity, and any other
        // value does nothing. For example, tapping the second cell passes adapterPosition 1 and
        // starts the promotion screen.
        viewHolder?.viewHolderCallback = object : IViewHolderCallback<WecomItemBean?> {
            override fun eventCallback(i: Int, any: WecomItemBean?, any2: Any?) {
                when (i) {
                    0->{
                        // When the fragment has no context, the tap is dropped without starting
                        // anything.
                        context?.let {
                            WecomStaffListActivity.start(it)
                        }
                    }
                    1->{
                        context?.let {
                            WecomPromotionActivity.start(it)
                        }
                    }

                }
            }
        }
        // Fills the row; a null item fails inside update at its !! dereference.
        viewHolder?.update(item, null)
    }


    override fun getViewHolder(view: View?, type: Int): ItemViewHolder? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(view, type), this, changeQuickRedirect, false, 7175, arrayOf<Class<*>>(View::class.java, Integer.TYPE), ItemViewHolder::class.java)
        if (result.isSupported) {
            return result.result as ItemViewHolder?
        }
        // A patched result is returned as is; otherwise a null view gives a null holder and any
        // other view gets a new ItemViewHolder.
        return if (view == null) null else ItemViewHolder(view)
    }

    class ItemViewHolder(itemView: View) : BaseRecyclerViewHolder<WecomItemBean?>(itemView) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            /**
             * Passes the holder's current adapterPosition and data, with no extra argument, to the
             * callback that updateViewAndData last set, and does nothing when none is set. An
             * unbound holder reports position -1, which matches neither branch of that callback.
             */
            private fun onItemViewClick(holder: ItemViewHolder, view: View) {
                if (PatchProxy.proxy(arrayOf<Any>(holder, view), null, changeQuickRedirect, true, 7181, arrayOf<Class<*>>(ItemViewHolder::class.java, View::class.java), Void.TYPE).isSupported) {
                    return
                }
                val viewHolderCallback = holder.viewHolderCallback
                viewHolderCallback?.eventCallback(holder.adapterPosition, holder.data, null)
            }
        }

        /**
         * Set in initView; update assumes initView has already run.
         */
        private lateinit var binding: WecomItemManageBinding

        /**
         * 初始化View
         */
        override fun initView() {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7178, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            binding = WecomItemManageBinding.bind(itemView)
        }

        /**
         * 初始化监听
         */
        override fun initListener() {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7179, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            // The whole row is the click target.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    onItemViewClick(this@ItemViewHolder, view)
                }
            })
        }

        override fun initData() {}
        override fun update(wecomItemBean: WecomItemBean?, any: Any?) {
            if (PatchProxy.proxy(arrayOf<Any?>(wecomItemBean, any), this, changeQuickRedirect, false, 7180, arrayOf<Class<*>>(WecomItemBean::class.java, Any::class.java), Void.TYPE).isSupported) {
                return
            }
            super.update(wecomItemBean, any)
            val viewHolderBinding = binding
            viewHolderBinding.tvName.text = wecomItemBean!!.name
            // icon is used as a drawable resource id.
            binding.ivIcon.setImageResource(wecomItemBean.icon)


        }

    }

}
