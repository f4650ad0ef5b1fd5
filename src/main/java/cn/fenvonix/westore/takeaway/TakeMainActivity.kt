/*
 * Shows the takeaway home screen as a grid of seven fixed entries, each an ItemBean whose code
 * picks what a tap does. initData sets up the title bar and column count from isHorizontalScreen,
 * builds the entries with getData and hands them to the list base class. Each row is then bound in
 * updateViewAndData, which also sets the holder's click callback. That callback opens either the
 * goods management screen or a web page for the entry's link. A url and type passed in the start
 * intent can open a web page one second after startup, and a bus event of type 1021 closes the
 * screen and clears the stored token.
 */
package cn.fenvonix.westore.takeaway

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import cn.fenvonix.westore.takeaway.base.BaseAppListActivity
import cn.fenvonix.westore.takeaway.function.goods.TakeGoodsManageActivity
import cn.fenvonix.westore.takeaway.function.web.TakeWebActivity
import cn.fenvonix.westore.takeaway.global.TakeUrls
import cn.fenvonix.westore.takeaway.databinding.TakeActivityTakeMainBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder
import com.cyredex.retail.westore.base.eventbus.BaseEvent
import com.cyredex.retail.westore.base.utils.DensityUtils
import java.io.Serializable
import java.util.ArrayList

@Route(path = "/takeaway/main")
class TakeMainActivity : BaseAppListActivity<TakeActivityTakeMainBinding, TakeMainActivity.ItemBean, TakeMainActivity.ItemViewHolder>() {
    private val TAG = "TakeMainActivity"
    override fun getItemView(type: Int): Int = TakeawayResources.layout.take_item_main

    override fun getViewHolder(view: View, viewType: Int): ItemViewHolder = ItemViewHolder(view)

    class ItemViewHolder(itemView: View) : BaseRecyclerViewHolder<ItemBean>(itemView) {
        private var itemRoot: ConstraintLayout? = null
        private var iconView: ImageView? = null
        private var nameView: TextView? = null
        override fun initData() {
        }

        override fun initView() {
            itemRoot = itemView.findViewById(TakeawayResources.id.item_root)
            iconView = itemView.findViewById(TakeawayResources.id.iv_icon)
            nameView = itemView.findViewById(TakeawayResources.id.tv_name)
        }

        // Dereferences itemRoot with !!, so this throws if it runs before initView has looked the
        // view up.
        override fun initListener() {
            // Always passes 0 as the location; the activity's callback ignores it and decides from
            // the bound data's code alone.
            itemRoot!!.setOnClickListener { viewHolderCallback.eventCallback(0, data, null) }
        }

        override fun update(item: ItemBean, obj: Any) {
            super.update(item, obj)
            iconView?.setImageResource(item.icon)
            nameView?.text = item.name
        }
    }


    /**
     * Runs for each bound row and replaces that holder's callback every time; a null item skips
     * both binding and callback setup.
     */
    override fun updateViewAndData(pos: Int, item: ItemBean?, viewHolder: ItemViewHolder?) {
        item?.let {
            viewHolder?.update(it, 0)
            viewHolder?.setViewHolderCallback { location, itemData, callbackType ->
                if (itemData.code == 1) {
                    TakeGoodsManageActivity.start(this)
                } else {
                    TakeWebActivity.start(this, itemData.link, itemData.code == 5)
                }
            }

        }
    }

    override fun recyclerViewViewId(): Int = TakeawayResources.id.rv_list

    /**
     * The order of the adds fixes the grid order, and codes 0 to 6 match the positions. Links
     * depend on isHorizontalScreen, so this must run after that flag is known; the capacity of 7
     * matches the seven entries.
     */
    fun getData(): List<ItemBean> {
        val dataList = ArrayList<ItemBean>(7)
        val scheduleUrl = TakeUrls.getScheduleUrl(isHorizontalScreen)
        dataList.add(ItemBean(0, TakeawayResources.drawable.icon_type_gongzuotai, "工作台", scheduleUrl))
        dataList.add(ItemBean(1, TakeawayResources.drawable.icon_type_goods_manage, "商品管理", ""))

        val orderUrl = TakeUrls.getOrderUrl(isHorizontalScreen)
        dataList.add(ItemBean(2, TakeawayResources.drawable.icon_type_food_order, "餐饮订单", orderUrl))
        val yingXiaoUrl = TakeUrls.getMarketingListUrl(isHorizontalScreen)
        dataList.add(ItemBean(3, TakeawayResources.drawable.icon_type_yingxiao, "营销", yingXiaoUrl))
        val decorateUrl = TakeUrls.getDecorateUrl(isHorizontalScreen)
        dataList.add(ItemBean(4, TakeawayResources.drawable.icon_type_zhuangxiu, "装修", decorateUrl))
        val dataUrl = TakeUrls.getDataUrl(isHorizontalScreen)
        dataList.add(ItemBean(5, TakeawayResources.drawable.icon_type_data, "数据", dataUrl))
        val manageUrl = TakeUrls.getShoppeSettingsUrl(isHorizontalScreen)
        dataList.add(ItemBean(6, TakeawayResources.drawable.icon_type_shoppe_manage, "店铺管理", manageUrl))
        return dataList
    }

    class ItemBean(var code: Int, var icon: Int, var name: String, link: String) : Serializable {
        var link: String = link
            set(value) {
                field = value
            }
    }

    override fun initData() {
        super.initData()
        // A missing url extra becomes an empty string, so no page is scheduled. A missing type
        // becomes -1, which openWebPage ignores.
        val url = intent.getStringExtra("url") ?: ""
        val type = intent.getIntExtra("type", -1)
        if (url.isNotEmpty()) {
            // The open is posted through the title bar view to run 1000 ms later, after the rest
            // of initData has finished.
            viewBinding.titleBar.postDelayed({ openWebPage(type, this, url) }, 1000)
        }
        // Set to true here and reset to false in onDestroy.
        isSupportEventBus = true
        immersive.titleView(viewBinding.titleBar)
        viewBinding?.titleBar?.getLeftTextView()?.setPadding(DensityUtils.dp2px(12f), 0, DensityUtils.dp2px(80f), 0)
        // Landscape uses one column with the shop name centred in the title. Portrait uses four
        // columns with the name as the left text.
        if (isHorizontalScreen) {
            viewBinding.titleBar.setCenterText(TakeApplication.getInstance().getShoppeName())
            viewBinding.rvList.layoutManager = GridLayoutManager(this, 1)
        } else {
            viewBinding.titleBar.setLeftText(TakeApplication.getInstance().getShoppeName())
            viewBinding.rvList.layoutManager = GridLayoutManager(this, 4)
        }
        viewBinding.rvList.addItemDecoration(SpacingItemDecoration(this, 1))
        // notifyDataSetChanged is needed after setListData so the grid redraws with the new
        // entries.
        setListData(getData())
        notifyDataSetChanged()

    }

    override fun initListener() {
        super.initListener()
        // Only bar item code 0 is handled, and it closes this screen; any other code is ignored.
        viewBinding.titleBar.setOnBarItemClickListener { code ->
            when (code) {
                0 -> {
                    finish()
                }
            }
        }
    }

    // Opens the page passed in through the start intent
    private fun openWebPage(type: Int, activity: TakeMainActivity, url: String) {
        // Types 0 and 2 both open the url the same way, without the extra flag. Any other type
        // does nothing; for example, start(context, 1, url) delivers the url, but no page opens.
        when (type) {
            0 -> {
                TakeWebActivity.start(activity, url)
            }
            2 -> {
                TakeWebActivity.start(activity, url)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isSupportEventBus = false

    }

    override fun refreshViewId(): Int = 0

    override fun onReceiveEvent(event: Any?) {
        super.onReceiveEvent(event)
        when (event) {
            is BaseEvent<*> -> {
                // Type 1021 is treated as logout: the screen finishes and the token is set to an
                // empty string. Events that are not BaseEvent fall through with no effect.
                if (event.eventType == 1021) {
                    Log.d(TAG, "onReceiveEvent: logout ")
                    finish()
                    TakeApplication.getInstance().getUserUtils().setToken("")
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, TakeMainActivity::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing instance of this
            // screen in the task instead of stacking a new copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context, type: Int, url: String?) {
            val intent = Intent(context, TakeMainActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an activity.
            // A null url is stored as is and read back in initData as an empty string.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("url", url)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
