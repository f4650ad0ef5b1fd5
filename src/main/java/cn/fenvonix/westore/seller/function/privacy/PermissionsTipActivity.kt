/*
 * Shows a permissions notice that is closed through its buttons rather than by key presses. start
 * launches it for a result from an AppCompatActivity. initView binds to the layout named by
 * getContent, and initListener wires both buttons to onClick. onClick records the permission mark
 * in PrivacyCache, returns RESULT_OK and finishes.
 */
package cn.fenvonix.westore.seller.function.privacy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import cn.fenvonix.westore.seller.R
import cn.fenvonix.westore.seller.databinding.ActivityPermissionsTipBinding
import cn.fenvonix.westore.seller.function.base.BaseAppActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PermissionsTipActivity : BaseAppActivity() {
    private lateinit var viewBinding: ActivityPermissionsTipBinding

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun start(context: Context, requestCode: Int) {
            // If a Robust redirect installed in changeQuickRedirect handles the call
            // (isSupported), it replaces the body and the activity is not launched here.
            if (PatchProxy.proxy(
                    arrayOf<Any>(context, requestCode),
                    this,
                    changeQuickRedirect,
                    false,
                    5245,
                    arrayOf<Class<*>>(
                        Context::class.java,
                        Integer.TYPE
                    ),
                    Void.TYPE
                ).isSupported) {
                return
            }
            val intent = Intent(context, PermissionsTipActivity::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP means that if this activity is already in the task, the
            // activities above it are dropped instead of a second copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            (context as AppCompatActivity).startActivityForResult(intent, requestCode)
        }
    }

    // Ignores every key press, including back
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // super.onKeyDown is not called, so the base class's key handling is bypassed.
        return false
    }

    override fun initListener() {
        if (PatchProxy.proxy(
                emptyArray(),
                this,
                changeQuickRedirect,
                false,
                5240,
                arrayOf(),
                Void.TYPE
            ).isSupported) {
            return
        }
        // Both buttons share one handler, so skipping and saving end the screen the same way.
        super.initListener()
        viewBinding.tvSkip.setOnClickListener {
            onClick()
        }
        viewBinding.tvSave.setOnClickListener {
            onClick()
        }
    }

    override fun initView() {
        if (PatchProxy.proxy(
                emptyArray(),
                this,
                changeQuickRedirect,
                false,
                5239,
                arrayOf(),
                Void.TYPE
            ).isSupported) {
            return
        }
        super.initView()
        // This binds to the root the base class already inflated from getContent instead of
        // inflating a second copy. initListener reads viewBinding, so initView must run first or
        // the lateinit access throws.
        val v = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        viewBinding = ActivityPermissionsTipBinding.bind(v)
        immersive.titleView(viewBinding.root)
    }

    override fun getContent(): Int {
        return R.layout.activity_permissions_tip
    }

    fun onClick() {
        if (PatchProxy.proxy(
                emptyArray(),
                this,
                changeQuickRedirect,
                false,
                5241,
                arrayOf(),
                Void.TYPE
            ).isSupported) {
            return
        }
        // The mark is stored as true whichever button was tapped.
        PrivacyCache.Companion.savePermissionMark(this, true)
        setResult(Activity.RESULT_OK)
        finish()
    }

}
