/*
 * Screen for editing promotion posters per business line. A tab selects the line code, load
 * fetches that line's posters through WecomPromotionViewModel, and showList rebuilds one row per
 * poster whenever the list changes. Picking a group starts WecomSelectGroupActivity for a result,
 * which writes the group's chat and seller ids into the poster being edited and caches the group
 * name for display. Saving sends the whole current list, and a successful preview answer opens a
 * dialog with the poster text joined line by line.
 */
package cn.fenvonix.westore.wecommanage.function.promotion

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cn.fenvonix.westore.wecommanage.R
import cn.fenvonix.westore.wecommanage.base.BaseAppActivity
import cn.fenvonix.westore.wecommanage.databinding.WecomActivityPromotionBinding
import cn.fenvonix.westore.wecommanage.function.group.WecomSelectGroupActivity
import cn.fenvonix.westore.wecommanage.function.group.model.bean.WecomGroupEntity
import cn.fenvonix.westore.wecommanage.function.promotion.model.WecomPromotionViewModel
import cn.fenvonix.westore.wecommanage.function.promotion.model.bean.WecomPromotionEntity
import com.cyredex.retail.westore.base.widget.IconToast
import com.google.android.material.tabs.TabLayout

/**
 * Promotion posters per business line: each poster names the WeCom group it promotes (picked in
 * WecomSelectGroupActivity), can be previewed, and the line's posters are saved together.
 */
class WecomPromotionActivity : BaseAppActivity<WecomActivityPromotionBinding>() {
    private lateinit var model: WecomPromotionViewModel
    /**
     * Business line codes in tab order: tab 0 sends 1, tab 1 sends 4, tab 2 sends 3 and tab 3
     * sends 2. The tab labels added in initData must stay in the same order.
     */
    private val types = intArrayOf(1, 4, 3, 2)
    private var type = types[0]
    private var list: List<WecomPromotionEntity> = emptyList()
    /**
     * Maps chat id to group name. It is filled only from picker results on this screen, so posters
     * loaded from the server show their raw chat id until a group is picked again.
     */
    private val groupNames = HashMap<String, String>()
    /**
     * Index of the poster whose group is being picked. onActivityResult ignores it if it no longer
     * fits the list.
     */
    private var editing = 0

    override fun initData() {
        super.initData()
        immersive.titleView(viewBinding.titleBar)
        listOf("外卖", "点餐", "排队", "订座").forEach { viewBinding.tlSetupTab.addTab(viewBinding.tlSetupTab.newTab().setText(it)) }
        initHttpStatusViewManager(viewBinding.root, R.id.ll_http_status) { load() }
        model = ViewModelProvider(this)[WecomPromotionViewModel::class.java]
        model.promotionList().observe(this) { bean ->
            dismissStatusView()
            // A null or unsuccessful answer shows the error view with its retry and leaves list
            // untouched.
            if (bean == null || !bean.isSuccessful) {
                showErrorView(bean?.message ?: "数据加载失败")
                return@observe
            }
            list = bean.data
            showList()
        }
        model.promotionPreview().observe(this) { bean ->
            // the bean's getData() is non-null: read it only from a successful answer
            if (bean == null || !bean.isSuccessful) {
                IconToast.makeIconText(this, bean?.message ?: "预览失败", 4).show()
                return@observe
            }
            val p = bean.data
            AlertDialog.Builder(this).setTitle(p.title)
                .setMessage(listOf(p.content1, p.content2, p.joinContent).joinToString("\n"))
                .setPositiveButton("确定", null).show()
        }
        model.promotionSave().observe(this) { bean ->
            IconToast.makeIconText(this, bean?.message ?: "保存失败", if (bean?.isSuccessful == true) 2 else 4).show()
        }
        load()
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setOnBarItemClickListener { if (it == 0) finish() }
        viewBinding.tlSetupTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Every tab switch reloads from the server. When the answer arrives, it replaces
                // list, so group picks not yet saved on the previous tab are lost.
                type = types[tab.position]
                load()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Sends the entities as currently held, including group picks made since the last load.
        viewBinding.tvConfirm.setOnClickListener { model.httpPromotionSave(list) }
    }

    private fun load() {
        showLoadingView()
        model.httpPromotionList(type)
    }

    private fun showList() {
        // Rows are rebuilt from scratch, so each click listener captures its own index and item.
        viewBinding.llList.removeAllViews()
        list.forEachIndexed { index, item ->
            val row = LayoutInflater.from(this).inflate(R.layout.wecom_item_promotion, viewBinding.llList, false)
            row.findViewById<TextView>(R.id.tv_title)!!.text = item.title
            row.findViewById<TextView>(R.id.tv_group)!!.apply {
                text = groupNames[item.chatId] ?: if (item.chatId.isEmpty()) "选择社群" else item.chatId
                setOnClickListener {
                    editing = index
                    startActivityForResult(Intent(this@WecomPromotionActivity, WecomSelectGroupActivity::class.java)
                        .putExtra("selectedId", item.chatId).putExtra("type", type), REQUEST_CODE)
                }
            }
            row.findViewById<TextView>(R.id.tv_preview)!!.setOnClickListener {
                // An empty name is sent when the group was not picked on this screen.
                model.httpPromotionPreView(item.chatId, groupNames[item.chatId] ?: "", item.sellerId, item.showType, type)
            }
            viewBinding.llList.addView(row)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val group = data?.getSerializableExtra("data") as? WecomGroupEntity
        // Ignores results for other request codes, cancelled picks and results without a group.
        // editing is checked only against the current list's size, so a reload between the pick
        // and the result can point it at another poster.
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || group == null || editing !in list.indices) return
        // Mutates the entity in place, so the change lives in list until it is saved or a reload
        // replaces it.
        list[editing].chatId = group.chatId
        list[editing].sellerId = group.sellerId
        groupNames[group.chatId] = group.name
        showList()
    }

    companion object {
        /**
         * Matched in onActivityResult; StaffListFragment uses 50001 for its own picker.
         */
        private const val REQUEST_CODE = 60002

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, WecomPromotionActivity::class.java))
        }
    }
}
