/*
 * A serializable message that the marquee shows by its content and links by its url; every field
 * defaults to empty or 0.
 */
package cn.fenvonix.westore.reservation.function.news.model.bean

import cn.fenvonix.westore.reservation.widget.marquee.MarqueeItem
import java.io.Serializable

/**
 * One reservation message; url tells where opening it goes.
 */
class RsvtNewsEntity : Serializable, MarqueeItem {
    var title: String = ""
    var content: String = ""
    var url: String = ""
    var createTime: String = ""
    var endDatetime: String = ""
    /**
     * A value of 1 marks the row selected in NewsViewHolder.
     */
    var selected = 0

    override fun getMessage(): String = content

    override fun getLink(): String = url
}
