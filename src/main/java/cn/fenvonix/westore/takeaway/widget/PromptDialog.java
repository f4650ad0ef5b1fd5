/*
 * Gives the reservation module's hit dialog and its OnButtomListener a name inside the takeaway
 * widget package.
 */
package cn.fenvonix.westore.takeaway.widget;

import cn.fenvonix.westore.reservation.widget.RsvtHitDialog;

/** The module's prompt dialog: the hit dialog, with its button listener under this name. */
public class PromptDialog extends RsvtHitDialog {
    public interface ButtonListener extends OnButtomListener {
    }
}
