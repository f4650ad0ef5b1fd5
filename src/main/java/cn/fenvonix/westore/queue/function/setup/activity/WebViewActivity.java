/*
 * Shows a web page inside WebPageFragment. startActivity chooses the Port subclass when the app
 * reports portrait orientation and passes the address in the "url" extra with CLEAR_TOP. initData
 * reads that extra back and swaps the fragment into fragment_container. Title bar index 0 finishes
 * the screen.
 */
package cn.fenvonix.westore.queue.function.setup.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.fragment.app.FragmentTransaction;

import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.ResourceIds;
import cn.fenvonix.westore.queue.base.BaseAppActivity;

import com.cyredex.retail.westore.base.widget.TitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebViewActivity extends BaseAppActivity {

    /**
     * Robust hot-patch hook consulted by each PatchProxy call, the title-bar lambda included.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TitleBar titleBar;

    /**
     * 启动本页面
     *
     * @param context    context
     * @param url        web url
     */
    public static void startActivity(Context context, String url) {
        if (PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 2610, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Orientation comes from the application object, not from the caller's context.
        if (QueueApplication.getInstance().getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            Intent intent = new Intent(context, WebViewPortActivity.class);
            intent.putExtra("url", url);
            // If that activity is already in the task, the activities above it are closed instead
            // of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }


    @Override
    public int getContent() {
        return ResourceIds.LayoutRes.activity_webview;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2611, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        titleBar = findViewById(ResourceIds.IdRes.title_bar);
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2612, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListener();
        // Title bar clicks are handled inline; only index 0 acts, closing the page.
        titleBar.setOnBarItemClickListener(idx -> {
            if (PatchProxy.proxy(new Object[]{new Integer(idx)}, this, changeQuickRedirect, false, 2615, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (idx == 0) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2613, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // The extra key must match the one written in startActivity; a missing extra gives null,
        // which is passed on unchanged.
        String url = getIntent().getStringExtra("url");
        showFragment(url);
    }

    private void showFragment(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2614, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        WebPageFragment fragment = WebPageFragment.newInstance(url);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replace removes any fragment already in the container before adding the new one.
        transaction.replace(ResourceIds.IdRes.fragment_container, fragment);
        // The commit runs asynchronously on the main thread and throws if called after the
        // activity state is saved.
        transaction.commit();
    }
}
