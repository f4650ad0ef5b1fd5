package cn.jpush.android.api;

/**
 * Stands in for the JPush SDK's CmdMessage (not served by Maven Central). No JPush connection runs here,
 * so none is ever delivered; the app only logs it.
 */
public class CmdMessage {
}
