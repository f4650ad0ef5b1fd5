/*
 * Add or edit one table. An empty positionCode means add. A chain of LiveData observers loads in a
 * fixed order: httpAreaList fills the zone spinner and then requests prefixes. The prefix observer
 * fills its spinner and, when editing, requests the table. The detail observer then selects
 * spinner entries by index into the two cached lists, so both must already be filled. Save and
 * delete both answer through table(), which closes the screen on success.
 */
package cn.fenvonix.westore.reservation.function.tablemanage

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.lifecycle.ViewModelProvider
import cn.fenvonix.westore.reservation.base.BaseAppActivity
import cn.fenvonix.westore.reservation.databinding.RsvtActivityTableDetailBinding
import cn.fenvonix.westore.reservation.function.tablemanage.model.RsvtAreaViewModel
import cn.fenvonix.westore.reservation.function.tablemanage.model.RsvtTableViewModel
import cn.fenvonix.westore.reservation.function.tablemanage.model.bean.RsvtAreaEntity
import cn.fenvonix.westore.reservation.widget.RsvtHitDialog
import com.cyredex.retail.westore.base.loading.LoadingDialog
import com.cyredex.retail.westore.base.widget.IconToast

/**
 * 新增/编辑桌位: name, number prefix and number, diners from-to and zone. The zones load first,
 * then the number prefixes, then (editing) the table itself.
 */
class RsvtTableDetailActivity : BaseAppActivity<RsvtActivityTableDetailBinding>() {

    /**
     * start(context) opens an empty form. start(context, code) opens that table for editing.
     */
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, RsvtTableDetailActivity::class.java))
        }

        @JvmStatic
        fun start(context: Context, positionCode: String) {
            context.startActivity(Intent(context, RsvtTableDetailActivity::class.java).putExtra("positionCode", positionCode))
        }
    }

    private lateinit var model: RsvtTableViewModel
    private lateinit var areaModel: RsvtAreaViewModel
    /**
     * Empty means add. This decides the title, whether delete is visible, whether the detail
     * loads, and the save type 0 or 1.
     */
    private var positionCode = ""
    /**
     * These lists mirror the spinner adapters item for item, so a spinner position indexes the
     * same entry here.
     */
    private var zones: List<RsvtAreaEntity> = emptyList()
    private var prefixes: List<String> = emptyList()

    override fun initData() {
        super.initData()
        immersive.titleView(viewBinding.titleBar)
        positionCode = intent.getStringExtra("positionCode") ?: ""
        val title = if (positionCode.isEmpty()) "新增桌位" else "编辑桌位"
        if (isHorizontalScreen) viewBinding.titleBar.setCenterText(title) else viewBinding.titleBar.setLeftText(title)
        viewBinding.tvDelete.visibility = if (positionCode.isEmpty()) View.GONE else View.VISIBLE

        model = ViewModelProvider(this).get(RsvtTableViewModel::class.java)
        areaModel = ViewModelProvider(this).get(RsvtAreaViewModel::class.java)
        areaModel.areaList().observe(this) { bean ->
            zones = bean?.data ?: emptyList()
            fill(viewBinding.spZone, zones.map { it.zoneName })
            // Prefixes are requested only after zones arrive, so by the time the detail loads,
            // both spinners have items to select.
            model.httpTableNo()
        }
        model.tableNo().observe(this) { bean ->
            prefixes = bean?.data ?: emptyList()
            fill(viewBinding.spPrefix, prefixes)
            if (positionCode.isNotEmpty()) {
                model.httpTableDetail(positionCode)
            }
        }
        model.tableDetail().observe(this) { bean ->
            val data = bean?.data
            // A missing detail shows the server message, or a fallback text, and leaves the form
            // blank.
            if (data == null) {
                IconToast.makeIconText(this, bean?.message ?: "数据加载失败", 4).show()
                return@observe
            }
            viewBinding.etName.setText(data.positionName)
            viewBinding.etNum.setText(data.positionNum)
            viewBinding.etMin.setText(data.diningMinNum.toString())
            viewBinding.etMax.setText(data.diningMaxNum.toString())
            // indexOf gives -1 for an unknown prefix, and coerceAtLeast turns that into the first
            // item. For example, prefixes ["A","B"] and a stored "C" select "A".
            viewBinding.spPrefix.setSelection(prefixes.indexOf(data.positionNumPrefix).coerceAtLeast(0))
            viewBinding.spZone.setSelection(zones.indexOfFirst { it.zoneCode == data.zoneCode }.coerceAtLeast(0))
        }
        // One observer handles both save and delete results: it always hides the loader, shows the
        // error and stays on failure, or shows the message and closes on success.
        model.table().observe(this) { bean ->
            LoadingDialog.dismiss()
            // `!= true` also treats a null bean as a failure.
            if (bean?.isSuccessful != true) {
                IconToast.makeIconText(this, bean?.message, 4).show()
                return@observe
            }
            IconToast.makeIconText(this, bean.message, 2).show()
            finish()
        }
        // The chain starts only after every observer is registered, so no result arrives
        // unobserved.
        areaModel.httpAreaList()
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setOnBarItemClickListener { if (it == 0) finish() }
        viewBinding.tvSave.setOnClickListener { save() }
        viewBinding.tvDelete.setOnClickListener {
            // Confirming shows the loader and sends the delete request. The outcome comes back
            // through the table() observer.
            RsvtHitDialog().setTitle("请确定是否删除").setContent("").setEnter("确定")
                .setListener(object : RsvtHitDialog.OnButtomListener {
                    override fun onEnter() {
                        LoadingDialog.show(this@RsvtTableDetailActivity)
                        model.httpTableDelete(positionCode)
                    }

                    override fun onCancel() {
                    }
                }).show(supportFragmentManager, "dialog")
        }
    }

    private fun fill(spinner: Spinner, items: List<String>) {
        spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, items)
    }

    private fun save() {
        val name = viewBinding.etName.text.toString().trim()
        // Empty or non-numeric input becomes 0, which the diner check below rejects.
        val min = viewBinding.etMin.text.toString().toIntOrNull() ?: 0
        val max = viewBinding.etMax.text.toString().toIntOrNull() ?: 0
        // An empty spinner reports -1 as its selected position, and getOrNull turns that into
        // null, which triggers the "add a zone first" prompt.
        val zone = zones.getOrNull(viewBinding.spZone.selectedItemPosition)
        when {
            name.isEmpty() -> IconToast.makeText(this, "请输入桌位名称").show()
            zone == null -> IconToast.makeText(this, "请先新增桌位区域").show()
            // min must be at least 1 and max at least min. 2-4 and 3-3 pass. 0-4 and 4-2 are
            // rejected.
            min <= 0 || max < min -> IconToast.makeText(this, "请输入正确的就餐人数").show()
            else -> {
                LoadingDialog.show(this)
                // Type 0 adds and 1 edits. The remaining arguments follow
                // RsvtTableSaveHttpRequest.Param's field order, in which max comes before min.
                // Ambiences are empty, the image is "", status is 1 and type is 0.
                model.httpTableSave(if (positionCode.isEmpty()) 0 else 1, ArrayList(), 0, max, min, positionCode, "", name,
                    viewBinding.etNum.text.toString().trim(), prefixes.getOrNull(viewBinding.spPrefix.selectedItemPosition) ?: "",
                    1, 0, zone.zoneCode)
            }
        }
    }
}
