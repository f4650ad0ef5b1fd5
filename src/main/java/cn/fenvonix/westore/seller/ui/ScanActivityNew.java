/*
 * Drives a camera code-scanning screen for coupons through a CaptureHelper, which receives every
 * activity lifecycle event, key press and activity result. It also calls back here with decode
 * results and the scan frame to animate. A decoded, non-blank text is sent with the current user's
 * id and access token to the coupon details API, and a non-null response body opens the coupon
 * details screen. Invalid scans and failed requests re-arm the preview after a delay and restore
 * the scan hint. On Android M and later the helper is resumed only after the camera permission
 * check passes. Otherwise it is brought up from the permission-granted callback.
 */
package cn.fenvonix.westore.seller.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.base.BaseActivity;
import cn.fenvonix.westore.seller.base.request.CallWrapper;
import cn.fenvonix.westore.seller.base.request.PreRequestCallback;
import cn.fenvonix.westore.seller.base.request.RequestCallback;
import cn.fenvonix.westore.seller.base.request.RetrofitClient;
import cn.fenvonix.westore.seller.data.api.CouponDetailsApi;
import cn.fenvonix.westore.seller.data.model.CouponDetails;
import cn.fenvonix.westore.seller.data.model.User;
import cn.fenvonix.westore.seller.ui.coupon.CouponDetailsActivity;
import cn.fenvonix.westore.seller.ui.coupon.ExchangeCouponActivity;
import cn.fenvonix.westore.seller.ui.widget.TitleBar;
import cn.fenvonix.westore.seller.util.ViewUtils;
import cn.fenvonix.westore.seller.zxing.CaptureHelper;

import com.google.zxing.Result;
import com.cyredex.retail.CaptureCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.nineoldandroids.animation.ObjectAnimator;

import retrofit2.Call;
import retrofit2.Response;

import java.util.List;

public class ScanActivityNew extends BaseActivity implements CaptureCallback,RequestCallback<CouponDetails>{

    /**
     * Read by every PatchProxy.proxy call below. When a call reports isSupported, the method
     * returns at once and its own body never runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both arguments are this activity, which implements CaptureCallback. It is final and built
     * with the instance, so every lifecycle override below can forward to it.
     */
    private final CaptureHelper captureHelper = new CaptureHelper(this, this);
    private static final String scanTag = "ScanActivity";

    private TextView messageView;

    /**
     * Stays null until playAnimator's layout listener sees a non-zero frame height, so onResume
     * and onDestroy both check for null before using it.
     */
    private ObjectAnimator lineAnimator;


    /**
     * 加载取景框的线上下扫动动画。
     */
    private void startLineAnimation(View targetFrameView) {

        if (PatchProxy.proxy(new Object[]{targetFrameView}, this, changeQuickRedirect, false, 5682, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // The line travels from one full frame height above its rest position to half a height
        // below. For a 400 px frame that is -400 to 200; integer division turns a 401 px frame
        // into -401 to 200.
        lineAnimator = ObjectAnimator.ofFloat(targetFrameView, "translationY",
                -targetFrameView.getHeight(), targetFrameView.getHeight() / 2);
        lineAnimator.setInterpolator(new LinearInterpolator());
        lineAnimator.setDuration(2500);
        // Integer.MAX_VALUE repeats at 2500 ms each, so in practice the sweep never ends by
        // itself. It stops only through cancel() in onDestroy.
        lineAnimator.setRepeatCount(Integer.MAX_VALUE);
        lineAnimator.reverse();
        lineAnimator.start();
    }

    /**
     * Static entry point for opening the scanner from any Context. No extras are put on the
     * Intent.
     */
    public static void start(Context context){
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5677, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context,ScanActivityNew.class);
        context.startActivity(intent);

    }

    @Override
    public void displayFrameworkBugMessageAndExit(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5700, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the normal scan hint text and leaves the activity open.
        messageView.setText(R.string.scan_message);
    }
    @Override
    public String[] getPermissions() {
        // Camera is the only permission requested. requestPermissionsFail finishes the screen when
        // it is denied.
        return new String[]{Manifest.permission.CAMERA};
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        if (PatchProxy.proxy(new Object[]{rawResult, barcode, new Float(scaleFactor)}, this, changeQuickRedirect, false, 5699, new Class[]{Result.class, Bitmap.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Three outcomes are possible. A null result or text that is blank after trimming shows an
        // invalid-code toast and re-arms the preview after 500 ms. Otherwise the untrimmed text is
        // used as the coupon code.
        if (rawResult == null) {
            Toast.makeText(this, "扫描二维码无效", Toast.LENGTH_SHORT).show();
            restartPreviewAfterDelay(500);
        } else if (!TextUtils.isEmpty(rawResult.getText().trim())) {
            queryCouponDetails(rawResult.getText());
        } else {
            Toast.makeText(this, "扫描二维码无效", Toast.LENGTH_SHORT).show();
            restartPreviewAfterDelay(500);
        }
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5680, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();


    }

    @Override
    public void initView(View mRoot) {
        if (PatchProxy.proxy(new Object[]{mRoot}, this, changeQuickRedirect, false, 5681, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initView(mRoot);
        // The title bar action opens ExchangeCouponActivity on top of this scanner.
        TitleBar titlebar = (TitleBar) findViewById(R.id.title_bar);
        titlebar.setActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, ScanActivityNew.this, changeQuickRedirect, false, 5701, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ExchangeCouponActivity.start(ScanActivityNew.this);
            }
        });
        messageView = (TextView) findViewById(R.id.message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 5697, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (captureHelper != null) {
            // Forwards every result to the helper after the base class has handled it, whatever
            // the request code.
            captureHelper.onActivityResult(requestCode, resultCode, data);
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5678, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before the helper is told the activity was created, so the helper
        // can find its views.
        setContentView(R.layout.activity_scan_new);
        if (captureHelper != null) {
            captureHelper.onActivityCreated(this, savedInstanceState);
        }


    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5694, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Cancelled so the endlessly repeating animator no longer drives the frame view of a
        // destroyed activity.
        if (lineAnimator != null) {
            lineAnimator.cancel();
        }
        if (captureHelper != null) {
            captureHelper.onActivityDestroyed(this);
        }


    }

    @Override
    public void onDialogCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5679, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDialogCancel();
        // Cancelling the base class dialog closes the scanner as well.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A patched method returns its patched boolean. Otherwise the helper gets first refusal on
        // the key, and the base class handles it only when the helper returns false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 5696, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (captureHelper != null ? captureHelper.onKeyDown(this, keyCode, event) : false) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }


    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5692, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (captureHelper != null) {
            captureHelper.onActivityPaused(this);
        }


    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5691, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Restarts the sweep after returning from another screen; before the first layout there is
        // no animator yet.
        if (lineAnimator != null) {
            lineAnimator.start();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When the permission check returns false, onResume returns before the helper is
            // resumed. The camera is then brought up only from requestAllPermissionsSuccess.
            if (!isUseCameraPermissionSuccess1()) {
                return;
            }
        }

        if (captureHelper != null) {
            captureHelper.onActivityResumed(this);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 5695, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);

        if (captureHelper != null) {
            captureHelper.onActivitySaveInstanceState(this, outState);
        }


    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5690, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        if (captureHelper != null) {
            captureHelper.onActivityStarted(this);
        }


    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5693, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // The prompt dialog is dismissed before the helper stops, so it does not remain attached
        // to a stopped screen.
        dismissPromptDialog();
        if (captureHelper != null) {
            captureHelper.onActivityStopped(this);
        }


    }

    @Override
    public void playAnimator(final View targetFrameView) {
        if (PatchProxy.proxy(new Object[]{targetFrameView}, this, changeQuickRedirect, false, 5698, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // getHeight() is 0 until the frame is laid out, which would give a 0-to-0 animation. The
        // listener therefore waits for a layout pass that reports a positive height.
        targetFrameView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5702, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (targetFrameView.getHeight() > 0) {
                            startLineAnimation(targetFrameView);
                            // Removed right after the first start, so later layout passes do not
                            // create a second animator and replace lineAnimator.
                            ViewUtils.removeOnGlobalLayoutListener(targetFrameView.getViewTreeObserver(), this);
                        }
                    }
                }
        );
    }

    @Override
    public void requestAllPermissionsSuccess(List<String> permissions) {
        if (PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 5688, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        super.requestAllPermissionsSuccess(permissions);
        if (captureHelper != null) {
            // Replays created (with no saved state), started and resumed on the helper. onResume
            // skipped the resume step while permission was missing. A 1 ms delay then restarts the
            // preview almost immediately.
            captureHelper.onActivityCreated(this, null);
            captureHelper.onActivityStarted(this);
            captureHelper.onActivityResumed(this);
            captureHelper.restartPreviewAfterDelay(1);
        }



    }

    @Override
    public void requestPermissionsFail(List<String> permissions) {
        if (PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 5689, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        super.requestPermissionsFail(permissions);
        finish();
    }

    public void restartPreviewAfterDelay(long delayMS) {
        if (PatchProxy.proxy(new Object[]{new Long(delayMS)}, this, changeQuickRedirect, false, 5686, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Re-arms scanning after delayMS milliseconds and resets the message view to the scan
        // hint. Invalid scans use 500 ms and request failures use 1000 ms.
        if (captureHelper != null) {
            captureHelper.restartPreviewAfterDelay(delayMS);
        }
        showScanHint();


    }

    @Override
    public void onFailure(Call<CouponDetails> call, Throwable t) {
        if (PatchProxy.proxy(new Object[]{call, t}, this, changeQuickRedirect, false, 5685, new Class[]{Call.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // A failed coupon lookup keeps the user on the scanner, with scanning resumed after one
        // second.
        restartPreviewAfterDelay(1000);

    }

    @Override
    public void onStart(Call<CouponDetails> call) {

    }

    @Override
    public void onResponse(Call<CouponDetails> call, Response<CouponDetails> response) {
        if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 5684, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a non-null body opens the details screen; the parsed CouponDetails is handed over
        // as is.
        CouponDetails body = response.body();
        if (body != null) {
            CouponDetailsActivity.start(this, body);
        }

    }

    private void queryCouponDetails(String barcode) {
        if (PatchProxy.proxy(new Object[]{barcode}, this, changeQuickRedirect, false, 5683, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        User user = ((App) getApplication()).getCurrentUser();
        // With no current user, or one whose isValid() is false, no request is sent.
        if (user != null && user.isValid()) {

            CouponDetailsApi couponApi = RetrofitClient.getInstance().create(CouponDetailsApi.class);
            Call<CouponDetails> detailsCall = couponApi.fetchCouponDetails(user.getUserId(), user.getAccessToken(), barcode);
            // CallWrapper wraps the Retrofit call before enqueueing it. This activity, a
            // RequestCallback, is handed to the PreRequestCallback, and onResponse and onFailure
            // above handle this coupon call.
            CallWrapper.wrap(detailsCall).enqueue(new PreRequestCallback<CouponDetails>(this, this, null, true));

        }

    }

    /**
     * 显示扫描提示文字。
     */
    private void showScanHint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5687, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same string that displayFrameworkBugMessageAndExit sets, so restarting the preview
        // restores the default hint.
        messageView.setText(R.string.scan_message);
    }

}
