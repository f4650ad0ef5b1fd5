/*
 * Lets the user pick a group: it reads a selected id and a type from the launching intent, hands
 * the type to the list fragment in fm_list and has it load. Tapping the search bar opens the group
 * search screen for a result. Any group picked there is passed back to this screen's caller as its
 * own result.
 */
package cn.fenvonix.westore.wecommanage.function.group

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import cn.fenvonix.westore.wecommanage.R2
import cn.fenvonix.westore.wecommanage.base.BaseAppActivity
import cn.fenvonix.westore.wecommanage.databinding.WecomActivitySelectGroupBinding
import cn.fenvonix.westore.wecommanage.function.group.model.bean.WecomGroupEntity
import com.cyredex.retail.westore.base.utils.DensityUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class WecomSelectGroupActivity : BaseAppActivity<WecomActivitySelectGroupBinding>() {
    /**
     * Replaced in initData by the intent extra, which is null when the launcher sent none.
     */
    var selectedId: String? = ""
    var type = -1

    override fun initData() {
        super.initData()
        immersive.titleView(viewBinding?.titleBar)
        viewBinding?.titleBar?.leftTextView?.setPadding(DensityUtils.dp2px(12f), 0, DensityUtils.dp2px(80f), 0)
        selectedId = intent.getStringExtra(EXTRA_SELECTED_ID)
        // Missing extra gives 0, so the -1 start value only holds before initData runs.
        type = intent.getIntExtra(EXTRA_TYPE, 0)
        viewBinding!!.llSearch.setOnClickListener { v: View? ->
            WecomGroupSearchActivity.startActivityForResult(
                    this, REQUEST_CODE, type)
        }
        val fragment = supportFragmentManager.findFragmentById(R2.id.fm_list)
        // The layout must host this fragment type under fm_list, or the cast throws.
        val listFragment = fragment as WecomSelectGroupListFragment
        // The type is set before loadData(true) is called.
        listFragment.type = type
        listFragment.loadData(true)
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.let {
            it.titleBar?.setOnBarItemClickListener { position: Int ->
                if (position == 0) {
                    finish()
                }
            }
        }
    }

    override fun getContent(): Int = 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // The search screen was launched with this same mutable REQUEST_CODE, so a change to
            // it between launch and result stops the match.
            if (requestCode == Companion.REQUEST_CODE) {
                // Passes the search screen's picked group straight back to this screen's caller
                // under the same "data" key, then closes, so the caller never sees the search
                // step. With nothing picked there, this screen stays open.
                val entity = data?.getSerializableExtra("data") as? WecomGroupEntity ?: return
                val intent = Intent()
                intent.putExtra("data", entity)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    fun show() {
        viewBinding!!.gpContent.visibility = View.VISIBLE
    }

    fun hide() {
        viewBinding!!.gpContent.visibility = View.GONE
    }

    companion object {
        private const val EXTRA_SELECTED_ID = "selectedId"
        private const val EXTRA_TYPE = "type"
        var REQUEST_CODE = 60001

        @JvmStatic
        fun start(context: Activity) {
            val intent = Intent(context, WecomSelectGroupActivity::class.java)
            // If an instance is already in the task, the activities above it are cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startActivityForResult(fragment: Fragment, requestCode: Int, selectedId: String?, type: Int) {
            val intent = Intent(fragment.context, WecomSelectGroupActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra(EXTRA_SELECTED_ID, selectedId)
            intent.putExtra(EXTRA_TYPE, type)
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
