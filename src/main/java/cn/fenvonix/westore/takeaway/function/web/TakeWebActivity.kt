/*
 * Hosts a web page in an activity, loading the URL passed as the "url" extra and managing title,
 * loading and error views around it. The activity registers itself on the XWeb builder as the
 * title, loading, error and URL-override listener, so the page's callbacks come back here. Back
 * navigation walks the web history first and only closes the activity when none is left. Native
 * input reaches the page through JsMessenger: public bus events and the date-range picker on the
 * title bar. A repeat launch through start can arrive in onNewIntent because of SINGLE_TOP.
 */
package cn.fenvonix.westore.takeaway.function.web

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import cn.fenvonix.westore.takeaway.R
import cn.fenvonix.westore.takeaway.base.BaseAppActivity
import cn.fenvonix.westore.takeaway.databinding.TakeActivityWebBinding
import cn.fenvonix.westore.takeaway.function.web.bridge.JsMessenger
import cn.fenvonix.westore.takeaway.function.web.bridge.JsResults
import cn.fenvonix.westore.takeaway.function.web.bridge.XWebJSInterface
import cn.fenvonix.westore.takeaway.global.TakePublicEventBus
import com.alibaba.android.arouter.facade.annotation.Route
import com.cyredex.retail.statusview.IStatusView
import com.cyredex.retail.web.IOverrideUrlLoading
import com.cyredex.retail.web.IReceivedError
import com.cyredex.retail.web.IWebLoading
import com.cyredex.retail.web.XWeb
import com.cyredex.retail.web.XWebView
import com.cyredex.retail.web.impl.IWebTitleListener
import com.cyredex.retail.web.js.JsInterfaceHolder
import com.cyredex.retail.westore.base.utils.DensityUtils
import com.cyredex.retail.westore.base.widget.dialog.ChooseDateDialog

@Route(path = "/takeaway/web")
class TakeWebActivity : BaseAppActivity<TakeActivityWebBinding>(),
    IWebTitleListener,
    IWebLoading,
    IReceivedError,
    IOverrideUrlLoading {

    /**
     * Built in initView. Each JsMessenger wraps it, and onActivityResult forwards to it.
     */
    private var xWeb: XWeb? = null
    /**
     * Assigned in initView, so onActivityResult and onNewIntent rely on initView having run first.
     */
    private lateinit var xWebJSInterface: XWebJSInterface

    /**
     * Falls back to an empty string when the extra is missing, and the empty string is still
     * loaded in initData.
     */
    private var url: String = ""
    private var mTitleBarTimeButton: TakeTitleBarTimeButton? = null
    private var mTimePopupWindow: TakeTimePopupWindow? = null
    private var mChooseDateDialog: ChooseDateDialog? = null
    /**
     * Index last picked in the time popup. Each new popup gets it, and each choice overwrites it.
     */
    private var selectPos: Int = 0

    fun canGoBack(): Boolean {
        return viewBinding.webView.canGoBack()
    }

    fun goBack() {
        viewBinding.webView.goBack()
    }

    override fun initData() {
        super.initData()
        setSupportEventBus(true)
        url = intent.getStringExtra("url") ?: ""
        // Shows the loading overlay and hides any earlier error view before the first load starts.
        showLoadingView()
        dismissErrorView()
        viewBinding.webView.loadUrl(url)
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setOnBarItemClickListener { position ->
            if (position == 0) {
                if (canGoBack()) {
                    goBack()
                } else {
                    this@TakeWebActivity.finish()
                }
            }
        }
        // Retry steps back when history exists, then reloads. showLoading(true) also hides this
        // error view.
        viewBinding.errorView.setOnclickListener {
            if (canGoBack()) {
                goBack()
            }
            viewBinding.webView.reload()
            showLoading(true, "")
        }

    }

    override fun initView() {
        super.initView()
        try {
            // The flag is set only on API 11 and above. Any exception is swallowed so view setup
            // continues.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                )
            }
        } catch (ignore: Exception) {
        }
        immersive.titleView(viewBinding.titleBar)
        addRightButton()
        // Pads the left title text by 12dp on the left and 80dp on the right.
        viewBinding.titleBar.leftTextView?.setPadding(DensityUtils.dp2px(12F), 0, DensityUtils.dp2px(80F), 0)
        // Same retry as the error view, but it does not show the loading overlay.
        initHttpStatusViewManager(viewBinding.root, R.id.ll_http_status) {
            if (canGoBack()) {
                goBack()
            }
            viewBinding.webView.reload()
        }
        // This activity is every listener on the builder, and caching is disabled.
        xWeb = XWeb.with(this)
            .setWebView(viewBinding.webView)
            .setWebTitleListener(this)
            .setOverrideUrlLoading(this)
            .setWebLoading(this)
            .setReceivedError(this)
            .enableCache(false)
            .build()

        val interfaceArrayMap = ArrayMap<String, Any>()
        xWebJSInterface = XWebJSInterface(this, xWeb)
        // Page scripts reach the bridge by the name "THJSBridge".
        interfaceArrayMap.put("THJSBridge", xWebJSInterface)
        JsInterfaceHolder.getJsInterfaceHolder(viewBinding.webView).addJavaObjects(interfaceArrayMap)
    }

    fun loadUrl(url: String?) {
        viewBinding.webView.loadUrl(url)
    }

    /**
     * Results go to both xWeb and the bridge, because either may have started the request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        xWeb?.onActivityResult(requestCode, resultCode, data)
        xWebJSInterface.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        if (canGoBack()) {
            goBack()
        } else {
            this@TakeWebActivity.finish()
            super.onBackPressed()
        }
    }

    /**
     * Unsubscribes from the bus to match initData, then stops and destroys the web view and closes
     * any open date dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        setSupportEventBus(false)
        viewBinding?.webView?.let {
            it.stopLoading()
            it.clearHistory()
            it.removeAllViews()
            it.destroy()
        }
        dismissDialog()
    }

    /**
     * With history, the back key is consumed by returning true. Without it, the activity finishes
     * and the key still goes to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canGoBack()) {
                goBack()
                return true
            } else {
                finish()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The bridge sees the new intent first. The url field is always overwritten, but only a
     * non-empty value is loaded, so a missing extra keeps the current page.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        xWebJSInterface.onNewIntent(intent)
        url = intent?.getStringExtra("url") ?: ""
        if (url.isNotEmpty()) {
            viewBinding.webView.loadUrl(url)
        }
    }

    /**
     * Only TakePublicEventBus events matter. Types 6001 and 6002 each post a fixed name with
     * "success" to the page through a new JsMessenger, and other types are ignored.
     */
    override fun onReceiveEvent(event: Any?) {
        super.onReceiveEvent(event)
        if (event is TakePublicEventBus) {
            val messenger = JsMessenger(xWeb)
            when (event.eventType) {
                6001 -> messenger.receiveMessage(
                    JsResults.postH5("updateSchedulePage", "success")
                )

                6002 -> messenger.receiveMessage(
                    JsResults.postH5("updateAfterSalePage", "success")
                )

                else -> Unit
            }
        }
    }

    override fun onTitle(title: String?) {
        val mTitle = title ?: ""
        if (!mTitle.startsWith("http://")) {
            if (isHorizontalScreen()) {
                viewBinding?.titleBar?.setCenterText(title)
            } else {
                viewBinding?.titleBar?.setLeftText(title)
            }
        }
    }

    /**
     * Swaps any status view for the error view and returns true, whatever the error code.
     */
    override fun receivedError(
        view: XWebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ): Boolean {
        dismissStatusView()
        showErrorView()
        return true
    }

    /**
     * Every navigation is loaded in this same web view, and true is always returned.
     */
    override fun shouldOverride(view: XWebView?, url: String?): Boolean {
        viewBinding?.webView?.loadUrl(url)
        return true
    }

    /**
     * bringToFront keeps the error view above the page. The view is returned so callers can use
     * it.
     */
    override fun showErrorView(): IStatusView? {
        val errorMsg = resources.getString(R.string.string_error)
        viewBinding?.errorView?.visibility = View.VISIBLE
        viewBinding?.errorView?.setBackgroundColor(ContextCompat.getColor(this, R.color.color_F6F6F6))
        viewBinding?.errorView?.setStatusIcon(R.mipmap.icon_ip_load_failure)
        viewBinding?.errorView?.setText(errorMsg)
        viewBinding?.errorView?.bringToFront()
        return viewBinding?.errorView
    }

    /**
     * True shows status view 0 with the grey background and hides the error view. False dismisses
     * the status view.
     */
    override fun showLoading(isShow: Boolean, msg: String?) {
        if (isShow) {
            mHttpStatusViewManager.showStatusView(0).view.setBackgroundColor(
                ContextCompat.getColor(this, R.color.color_F6F6F6)
            )
            dismissErrorView()
        } else {
            dismissStatusView()
        }
    }

    /**
     * The button is added only when the "showRightButton" extra is true and the screen is
     * horizontal.
     */
    private fun addRightButton() {
        if (intent.getBooleanExtra("showRightButton", false) && isHorizontalScreen()) {
            mTitleBarTimeButton = TakeTitleBarTimeButton(this)
            mTitleBarTimeButton?.setOnClickListener {
                showPop()
            }
            mTitleBarTimeButton?.let { viewBinding.titleBar.addItemView(it) }
        }
    }

    private fun dismissErrorView() {
        viewBinding?.errorView?.visibility = View.GONE
    }

    /**
     * A new popup is built on every click, seeded with selectPos.
     */
    private fun showPop() {
        mTimePopupWindow = TakeTimePopupWindow(this, selectPos)
        mTimePopupWindow?.mChangeTimeListener = object : TakeTimePopupWindow.ChangeTimeListener {
            override fun changeTime(
                time: String?,
                start: String?,
                end: String?,
                position: Int
            ) {
                selectPos = position
                // An empty start means no preset range, so the custom date dialog opens. Otherwise
                // the preset's start and end go to the page under "getDateTime" and the button
                // shows its label.
                if (start.isNullOrEmpty()) {
                    showChooseTimeDialog()
                } else {
                    mTitleBarTimeButton?.setTitle(time)
                    val messenger = JsMessenger(xWeb)
                    messenger.receiveMessage(
                        JsResults.h5Result(
                            "getDateTime", "",
                            JsResults.h5TimeData(start, end), "2"
                        )
                    )
                }
            }
        }
        // Anchored to the title button and shifted up by dp_35.
        mTimePopupWindow?.show(
            mTitleBarTimeButton,
            0,
            -resources.getDimensionPixelOffset(R.dimen.dp_35)
        )
    }

    private fun showChooseTimeDialog() {
        mChooseDateDialog = ChooseDateDialog()
        mChooseDateDialog?.setData(this@TakeWebActivity)
        mChooseDateDialog?.setTimeOkListener { year1, month1, day1, year2, month2, day2 ->
            val start = "$year1-$month1-$day1 ${"00:00:00"}"
            val end = "$year2-$month2-$day2 ${"23:59:59"}"
            val showStart = "${year1}-${month1}-${day1}"
            val showEnd = "${year2}-${month2}-${day2}"
            // The button shows only the dates, for example "A ~ B", without times.
            mTitleBarTimeButton?.setTitle("$showStart ~ $showEnd")
            val messenger = JsMessenger(xWeb)
            messenger.receiveMessage(
                JsResults.h5Result(
                    "getDateTime", "",
                    JsResults.h5TimeData(start, end), "2"
                )
            )
            mChooseDateDialog?.dismiss()
        }
        // Shows the dialog only when it is not already visible, which avoids a second copy from
        // repeated taps.
        if (mChooseDateDialog?.isShow == false) {
            mChooseDateDialog?.show(
                supportFragmentManager,
                "dialog"
            )
        }
    }

    private fun dismissDialog() {
        if (mChooseDateDialog != null) {
            if (mChooseDateDialog?.isShow == true) {
                // Called from onDestroy, which can come after state is saved, so the state-loss
                // variant avoids an exception there.
                mChooseDateDialog?.dismissAllowingStateLoss()
            }

            // Cleared even when it was not showing, so a later showChooseTimeDialog builds a fresh
            // dialog.
            mChooseDateDialog = null
        }
    }

    companion object {

        @JvmStatic
        fun start(context: Context, url: String) {
            // Starts without the right-hand time button.
            start(context, url, false)
        }

        @JvmStatic
        fun start(context: Context, url: String, showRightButton: Boolean) {
            val intent = Intent(context, TakeWebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("showRightButton", showRightButton)
            // NEW_TASK lets a non-activity context launch it. SINGLE_TOP sends a launch onto an
            // existing top instance to onNewIntent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }
}
