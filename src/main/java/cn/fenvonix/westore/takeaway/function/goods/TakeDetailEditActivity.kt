/*
 * Shows a goods description on a screen built in code with no layout file: an EditText that fills
 * the space, plus a confirm button in edit mode only. start opens it editable and waits for a
 * result; view opens it read-only and expects no result. In edit mode the button returns the
 * current text with RESULT_OK and closes the screen.
 */
package cn.fenvonix.westore.takeaway.function.goods

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import cn.fenvonix.westore.takeaway.R

/**
 * The goods description: edited (request code 1003, the text comes back as "mobileDescription") or
 * only shown.
 */
class TakeDetailEditActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra counts as false, which is how view gets a read-only screen.
        val edit = intent.getBooleanExtra("edit", false)
        val text = EditText(this).apply {
            setText(intent.getStringExtra("mobileDescription"))
            hint = "请输入商品详情"
            isEnabled = edit
        }
        val content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // A height of 0 with weight 1 lets the text take all the height the footer below leaves
        // free.
        content.addView(text, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        if (edit) {
            // The footer is inflated unattached and added after setup. The cast requires the root
            // of take_stock_item_footer to be a TextView.
            layoutInflater.inflate(R.layout.take_stock_item_footer, content, false).apply {
                (this as android.widget.TextView).text = "确定"
                setOnClickListener {
                    // Leaving by the back button skips this, so the caller gets RESULT_CANCELED
                    // and no text.
                    setResult(Activity.RESULT_OK, Intent().putExtra("mobileDescription", text.text.toString()))
                    finish()
                }
                content.addView(this)
            }
        }
        setContentView(content)
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, desc: String) {
            activity.startActivityForResult(Intent(activity, TakeDetailEditActivity::class.java)
                .putExtra("mobileDescription", desc).putExtra("edit", true), 1003)
        }

        @JvmStatic
        fun view(context: Context, desc: String) {
            context.startActivity(Intent(context, TakeDetailEditActivity::class.java).putExtra("mobileDescription", desc))
        }
    }
}
