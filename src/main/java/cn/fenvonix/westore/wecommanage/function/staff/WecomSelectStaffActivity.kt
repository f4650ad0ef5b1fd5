/*
 * Screen that hosts a staff list fragment and hands it the caller's type before it loads. Callers
 * open it with start, which sends no extras, or with startActivityForResult from a Fragment, which
 * sends selectedId and type under requestCode. initData reads the extras, sets the fragment's type
 * and only then calls loadData. The title bar's first item closes the screen.
 */
package cn.fenvonix.westore.wecommanage.function.staff

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import cn.fenvonix.westore.wecommanage.R
import cn.fenvonix.westore.wecommanage.base.BaseAppActivity
import cn.fenvonix.westore.wecommanage.databinding.WecomActivitySelectStaffBinding
import com.cyredex.retail.westore.base.utils.DensityUtils
import kotlin.jvm.JvmStatic

class WecomSelectStaffActivity : BaseAppActivity<WecomActivitySelectStaffBinding>() {

    var selectedId: Int? = 0
    /**
     * Holds -1 only until initData runs. After that it is 0 when no extra was sent.
     */
    var type = -1

    companion object {
        @JvmStatic
        fun start(context: Activity) {
            context.startActivity(Intent(context, WecomSelectStaffActivity::class.java))
        }

        @JvmStatic
        fun startActivityForResult(
            fragment: Fragment,
            requestCode: Int,
            selectedId: Int?,
            type: Int
        ) {
            val intent = Intent(fragment.context, WecomSelectStaffActivity::class.java)
            // A boxed Int? is stored as a Serializable extra. A null value reads back as 0 through
            // getIntExtra, so selectedId never ends up null.
            intent.putExtra("selectedId", selectedId)
            intent.putExtra("type", type)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    override fun getContent(): Int {
        return 0
    }

    override fun initData() {
        super.initData()
        immersive.titleView(viewBinding?.titleBar)
        viewBinding?.titleBar?.leftTextView?.setPadding(
            DensityUtils.dp2px(12f),
            0,
            DensityUtils.dp2px(80f),
            0
        )
        selectedId = intent.getIntExtra("selectedId", 0)
        type = intent.getIntExtra("type", 0)

        val listFragment =
            supportFragmentManager.findFragmentById(R.id.fm_list) as WecomSelectStaffListFragment
        listFragment.type = type
        listFragment.loadData()

    }

    override fun initListener() {
        super.initListener()
        viewBinding?.titleBar?.setOnBarItemClickListener { position ->
            when (position) {
                // Only position 0 reacts; taps on other positions do nothing.
                0 -> {
                    finish()
                }
            }
        }
    }

}
