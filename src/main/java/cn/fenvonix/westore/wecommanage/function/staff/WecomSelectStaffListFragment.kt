/*
 * Shows a single-choice list of staff members loaded through WecomSelectStaffViewModel and hands
 * the chosen one back to the hosting activity. loadData shows a loading view and asks the view
 * model for staff of the current type. The LiveData observer set up in initData then shows an
 * error, empty or content state and pre-marks the row whose sellerId matches the activity's
 * selectedId. Row taps move the selected flag and selectItem, and the confirm button returns
 * selectItem as the activity result. initData has to run before loadData, because it is what
 * creates model.
 */
package cn.fenvonix.westore.wecommanage.function.staff

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.fenvonix.westore.wecommanage.R2
import cn.fenvonix.westore.reservation.base.BaseAppListFragment
import cn.fenvonix.westore.wecommanage.databinding.WecomFragmentSelectStaffBinding
import cn.fenvonix.westore.wecommanage.function.staff.model.WecomSelectStaffViewModel
import cn.fenvonix.westore.wecommanage.function.staff.model.bean.WecomStaffEntity
import cn.fenvonix.westore.wecommanage.function.staff.model.bean.WecomStaffListResponseBean
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class WecomSelectStaffListFragment : BaseAppListFragment<WecomFragmentSelectStaffBinding, WecomStaffEntity, BaseRecyclerViewHolder<WecomStaffEntity>>() {
    private lateinit var model: WecomSelectStaffViewModel

    /**
     * Holds the currently chosen staff entry; it is set both by preselection in the observer and
     * by row taps, and stays null until one of those matches.
     */
    private var selectItem: WecomStaffEntity? = null

    private var list = arrayListOf<WecomStaffEntity>()

    /**
     * 请求员工列表时传入的类型，默认 -1
     */
    var type: Int = -1

    override fun getItemView(type: Int): Int {
        return R2.layout.wecom_item_select_staff

    }

    override fun initData() {
        // When PatchProxy reports the call as supported, the method body is skipped entirely; each
        // overridden method here starts with the same gate.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7290, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.initData()
        setEnableOverScrollDrag(false)
        initRefresh(viewBinding.srlRefresh)
        // The refresh layout is initialised but pull-to-refresh is switched off, so new data only
        // arrives through loadData.
        setEnableRefresh(false)
        // The retry action of the status view reloads the list through loadData.
        initHttpStatusViewManager(viewBinding.root, R2.id.ll_http_status) {
            loadData()
        }

        viewBinding.rvIst.layoutManager = LinearLayoutManager(context)
        model = ViewModelProvider(this).get(WecomSelectStaffViewModel::class.java)
        // The observer is bound to the fragment's lifecycle, so results only arrive while it is
        // active; viewBinding is reached with safe calls because onDestroyView sets it to null.
        model.selectStaffList().observe(this, Observer<WecomStaffListResponseBean> {
            dismissStatusView()
            if (!it.isSuccessful) {
                finishRefresh(false)
                viewBinding?.gpContent?.visibility = View.GONE
                // These two result codes get a status view with its own image and the server
                // message; every other failure gets the generic error view, falling back to a
                // fixed text when message is null.
                if (it.code == 333004 || it.code == 333003) {
                    showStatusView(2, R2.mipmap.icon_ip_no_logistics, it.message)
                } else {
                    showErrorView(it.message ?: "数据加载失败")
                }
                return@Observer
            }
            if (it.data.isEmpty()) {
                finishRefresh(true)
                viewBinding?.gpContent?.visibility = View.GONE
                showEmptyView("暂无员工数据哦~")
                return@Observer
            }

            //成功
            dismissStatusView()
            viewBinding?.gpContent?.visibility = View.VISIBLE
            finishRefresh(true)
            // Replaces the adapter data with the response list as a whole, so marks from any
            // earlier load are not kept.
            listData = it.data

            //初始化已选择id
            listData.forEach { item ->
                val sellerId = item.sellerId
                // This requires the fragment to be hosted by WecomSelectStaffActivity; any other
                // host makes this cast throw. A null selectedId leaves every row unselected.
                val selectedId = (context as WecomSelectStaffActivity).selectedId
                if (null != selectedId && sellerId == selectedId) {
                    item.selected = 1
                    selectItem = item
                } else {
                    item.selected = 0
                }
            }
            notifyDataSetChanged()
        })
    }

    override fun initListener() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7292, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.initListener()
        viewBinding.tvConfirm.setOnClickListener { view ->
            val intent = Intent()
            // If no row was preselected or tapped, selectItem is still null and that is what goes
            // under the "data" key.
            intent.putExtra("data", selectItem)
            (context as FragmentActivity).setResult(Activity.RESULT_OK, intent)
            (context as FragmentActivity).finish()
        }
    }

    fun loadData() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7291, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        showLoadingView()
        model.httpSelectStaffList(type)
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7293, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroyView()
        // Clearing the binding here is the reason the observer above reaches views through
        // null-safe calls.
        viewBinding = null
    }

    override fun getViewHolder(view: View?, type: Int): BaseRecyclerViewHolder<WecomStaffEntity>? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(view, type), this, changeQuickRedirect, false, 7295, arrayOf<Class<*>>(View::class.java, Int::class.java), BaseRecyclerViewHolder::class.java)
        if (result.isSupported) {
            return result.result as BaseRecyclerViewHolder<WecomStaffEntity>?
        }
        // A null item view yields no holder instead of a WecomStaffViewHolder.
        return if (view == null) null else WecomStaffViewHolder(view)
    }


    override fun updateViewAndData(pos: Int, item: WecomStaffEntity?, viewHolder: BaseRecyclerViewHolder<WecomStaffEntity>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(pos, item, viewHolder), this, changeQuickRedirect, false, 7294, arrayOf<Class<*>>(Int::class.java, WecomStaffEntity::class.java, BaseRecyclerViewHolder::class.java), Void.TYPE).isSupported) {
            return
        }
        viewHolder?.setViewHolderCallback { position, value, bind ->
            // 6001: 条目点击，单选当前员工
            if (position == 6001) {
                // Keeps exactly one row selected: with ids A, B and C, tapping B sets B to 1, A
                // and C to 0, and makes B the selectItem.
                listData.forEach {
                    if (it.sellerId == value.sellerId) {
                        it.selected = 1
                        selectItem = value
                    } else {
                        it.selected = 0
                    }
                }
                notifyDataSetChanged()
            }
        }
        viewHolder?.update(item, list.size)
    }

    override fun recyclerViewViewId(): Int {
        return R2.id.rv_ist
    }

    override fun refreshViewId(): Int {
        return 0
    }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        fun newInstance(): WecomSelectStaffListFragment {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7300, arrayOf<Class<*>>(), WecomSelectStaffListFragment::class.java)
            if (result.isSupported) {
                return result.result as WecomSelectStaffListFragment
            }
            // The fragment takes no arguments; an empty bundle is attached before it is returned.
            val args = Bundle()
            val fragment = WecomSelectStaffListFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
