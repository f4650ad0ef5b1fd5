/*
 * Provides a group search screen that passes the typed query to a list fragment placed in the
 * layout's fm_list container. initData finds that fragment, copies the "type" extra into it and
 * triggers its first load. initListener then wires up the back button, the keyboard search action,
 * the clear button and the clear button's visibility. All of these listeners share the fragment
 * reference through nullable calls. Callers open the screen through the companion helpers, and
 * only the three-argument one passes a type.
 */
package cn.fenvonix.westore.wecommanage.function.group

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import cn.fenvonix.westore.wecommanage.R
import cn.fenvonix.westore.wecommanage.base.BaseAppActivity
import cn.fenvonix.westore.wecommanage.databinding.WecomActivityGroupSearchBinding
import com.cyredex.retail.westore.base.utils.DensityUtils

class WecomGroupSearchActivity : BaseAppActivity<WecomActivityGroupSearchBinding>() {

    /**
     * This is assigned once in initData and used by the search and clear listeners.
     */
    private var fragment: WecomSelectGroupListFragment? = null

    /**
     * This stays -1 when no "type" extra was sent, as happens with start and with the Fragment
     * overload of startActivityForResult.
     */
    var type = -1
    override fun initData() {
        super.initData()
        immersive.titleView(viewBinding?.titleBar)
        viewBinding?.titleBar?.leftTextView?.setPadding(
            DensityUtils.dp2px(12f),0,
            DensityUtils.dp2px(80f),0
        )

        // focus the search field and open the keyboard shortly after start
        viewBinding?.titleBar?.postDelayed({
            viewBinding.etSearch.requestFocus()
            val  manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.showSoftInput(viewBinding.etSearch, 0)
        },100)

        // The cast is non-null, so an empty fm_list container or a different fragment type there
        // throws at this point.
        fragment = supportFragmentManager.findFragmentById(R.id.fm_list) as WecomSelectGroupListFragment
        type = intent.getIntExtra("type", -1)
        // The type must reach the fragment before loadData(false) runs, so these two lines stay in
        // this order.
        fragment?.type = type
        fragment?.loadData(false)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, WecomGroupSearchActivity::class.java)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startActivityForResult(fragment: Fragment, code: Int ){
          // Launches the screen with no type extra, and the result is delivered to the calling
          // fragment's onActivityResult.
          fragment.startActivityForResult(Intent(fragment.context, WecomGroupSearchActivity::class.java), code)
        }

        @JvmStatic
        fun startActivityForResult(context: Activity, code: Int, type: Int ){
            val intent = Intent(context, WecomGroupSearchActivity::class.java)
            // If this screen is already in the task, the activities above it are cleared before it
            // is brought back with the new type.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("type", type)
            context.startActivityForResult(intent, code )
        }
    }

    override fun getContent(): Int {
        return 0
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.titleBar?.setOnBarItemClickListener { position ->
            // item 0 is the back button
            if (position == 0) {
                finish()
            }
        }

        // Only the search action from this field starts a query. The keyboard is hidden and the
        // full text, even if empty, goes to updateOrderList. Returning true consumes the action,
        // and false leaves any other action to the default handling.
        viewBinding?.etSearch?.setOnEditorActionListener { view, i, keyEvent ->
            if (view == viewBinding?.etSearch
                && i == EditorInfo.IME_ACTION_SEARCH) {
                val  manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                manager.hideSoftInputFromWindow(viewBinding.etSearch.windowToken, 0)
                fragment?.updateOrderList(viewBinding?.etSearch?.text.toString())
                true
            } else {
                false
            }
        }

        viewBinding?.ivClear?.setOnClickListener {
            // Setting the text to an empty string also fires afterTextChanged, which hides this
            // clear button.
            viewBinding?.etSearch?.setText("")
            fragment?.clearContent()
        }

        viewBinding?.etSearch?.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The clear button is shown only while the field holds text; for example, typing "a"
            // shows it and deleting that "a" hides it.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    viewBinding?.ivClear?.run {
                        if (s.isNotEmpty()) {
                            visibility = View.VISIBLE
                        } else {
                            visibility = View.GONE
                        }
                    }
                }
            }
        }
        )
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

    }
}
