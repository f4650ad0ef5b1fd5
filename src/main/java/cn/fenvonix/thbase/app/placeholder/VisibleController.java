/*
 * Minimal contract for something whose visibility can be switched on and off.
 */
package cn.fenvonix.thbase.app.placeholder;

public interface VisibleController {
    void show();
    void hide();
}
