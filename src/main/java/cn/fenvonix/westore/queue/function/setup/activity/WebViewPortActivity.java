/*
 * Portrait-layout variant of the web page screen with no added behaviour.
 */
package cn.fenvonix.westore.queue.function.setup.activity;

public class WebViewPortActivity extends WebViewActivity {
}
