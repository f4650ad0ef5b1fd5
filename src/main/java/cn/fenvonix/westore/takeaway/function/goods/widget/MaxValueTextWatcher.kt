/*
 * Checks the whole field after each edit; empty or non-numeric text is ignored.
 */
package cn.fenvonix.westore.takeaway.function.goods.widget

import android.text.Editable

/** Keeps a number field below [max]: a number of [max] or more is cut back to max - 1. */
class MaxValueTextWatcher(private val max: Int) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        val value = s?.toString()?.toLongOrNull() ?: return
        if (value >= max) {
            // With max 100, typing 250 becomes 99.
            s.replace(0, s.length, (max - 1).toString())
        }
    }
}
