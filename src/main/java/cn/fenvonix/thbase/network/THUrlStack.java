package cn.fenvonix.thbase.network;

import com.android.volley.toolbox.HurlStack;

/**
 * 网络引擎使用的 HttpURLConnection 栈
 */
public class THUrlStack extends HurlStack {
}
