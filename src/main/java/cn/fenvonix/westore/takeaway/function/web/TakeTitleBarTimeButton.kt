/*
 * A title-bar item that inflates its own layout into itself and shows a text title. It serves
 * TitleBar.BarItem by returning itself as the view, together with a fixed view type. The init
 * block runs the IView steps in a set order: inflate the getContent layout, then initView,
 * initListener and initData.
 */
package cn.fenvonix.westore.takeaway.function.web

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.cyredex.retail.westore.base.app.ViewInitializer as IView
import com.cyredex.retail.westore.base.widget.TitleBar

class TakeTitleBarTimeButton(context: Context) : LinearLayout(context), IView, TitleBar.BarItem {
    private var mTvTitle: TextView? = null
    private var mPopupWindow: PopupWindow? = null

    override fun getViewType(): Int {
        // This view-type constant is read by TitleBar through BarItem.
        return 2
    }

    override fun getView(): View {
        return this
    }

    override fun getContent(): Int {
        return cn.fenvonix.westore.takeaway.R.layout.take_layout_title_bar_play
    }

    override fun initView() {
        mTvTitle = findViewById(cn.fenvonix.westore.takeaway.R.id.tv_text)
    }

    override fun initListener() {}

    override fun initData() {}

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * If initView found no tv_text, mTvTitle stays null and this call has no effect.
     */
    fun setTitle(title: String?) {
        mTvTitle?.text = title
    }

    init {
        // Inflating must come before initView; otherwise findViewById finds no tv_text.
        LayoutInflater.from(context).inflate(content, this, true)
        initView()
        initListener()
        initData()
    }
}
