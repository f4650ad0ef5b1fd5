/*
 * Formats the current date and rewrites date text between patterns, with Locale.CHINA fixed for
 * both parsing and output.
 */
package cn.fenvonix.westore.makecollections.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date helpers of the collect-money module.
 */
object DateUtils {

    /** Today as "yyyy-MM-dd". */
    val today: String
        get() = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())

    /** Rewrites a date from one pattern to another; text that does not parse is returned as it is. */
    @JvmStatic
    fun dateFormat(date: String, fromPattern: String, toPattern: String): String {
        // The ParsePosition overload returns null instead of throwing, and it accepts text with
        // trailing extra characters, parsing only the leading match.
        val parsed = SimpleDateFormat(fromPattern, Locale.CHINA).parse(date, java.text.ParsePosition(0)) ?: return date
        return SimpleDateFormat(toPattern, Locale.CHINA).format(parsed)
    }
}
