/*
 * A contract for marquee lines: each gives a text and a link.
 */
package cn.fenvonix.westore.reservation.widget.marquee;

/**
 * One line of the MarqueeView: its text and the link opened when it is clicked.
 */
public interface MarqueeItem {
    String getMessage();

    String getLink();
}
