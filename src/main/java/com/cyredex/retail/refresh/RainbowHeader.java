/*
 * Draws a pull-to-refresh header for the SmartRefreshLayout library. It shows a logo scaled to the
 * screen width, a status text, two fading background images and a progress image that grows with
 * the pull and then plays a frame animation. The refresh layout drives it through onInitialized,
 * onMoving, onReleased, onStateChanged and onFinish. The trigger rate comes from the logo height,
 * is set in init and setAdImage, and is passed to the layout. When the finish animation ends, the
 * finish listener runs and resetHeader returns the views to their hidden start state.
 */
package com.cyredex.retail.refresh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyredex.retail.refresh.animation.FrameAnimation;
import com.cyredex.retail.refresh.listener.IHeaderRefreshExtra;
import com.cyredex.retail.refresh.listener.OnMoveListener;
import com.cyredex.retail.refresh.listener.OnRefreshFinishListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.SmartUtil;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/***********************************************************************************
 * description : 炫彩下拉的那个刷新动画
 *
 ***********************************************************************************/
public class RainbowHeader extends InternalAbstract implements RefreshHeader, IHeaderRefreshExtra {

    private static final String TAG = RainbowHeader.class.getSimpleName();

    // 下拉刷新 - 下拉开始
    private static String pullingText;
    // 下拉刷新 - 刷新中
    private static String refreshingText;
    // 下拉刷新 - 松开刷新
    private static String releaseText;
    // 下拉刷新 - 完成
    private static String finishText;
    // 下拉刷新 - 失败
    private static String failedText;
    // 下拉刷新 - 二楼
    public static String TEXT_REFRESH_HEADER_SECONDARY;

    /**
     * Returned from onFinish to the refresh layout as the delay in milliseconds before it closes
     * the header.
     */
    private static final int finishDelay = 1000;

    /**
     * 触发刷新距离 大于1.0-下拉弹起刷新
     */
    private static final float defaultTriggerRate = 1.0f;

    /**
     * 圆圈进度条
     */
    private ImageView progressImage;

    /**
     * 刷新过程中的小米背景
     */
    private ImageView bgImageOne;
    private ImageView bgImageTwo;

    /**
     * 头部提示文字
     */
    private TextView pullText;
    /**
     * Raised above its siblings when a pull starts.
     */
    private FrameLayout headerContent;

    /**
     * 渐现动画
     */
    private Animation inAnimation;
    /**
     * Fade animations for the two background images; they are started in the pull state and
     * cleared in resetHeader.
     */
    private Animation bgAnimationOne;
    private Animation bgAnimationTwo;

    /**
     * 管理刷新状态的接口
     */
    private RefreshKernel refreshKernel;

    /**
     * Stored on every state change and read by onMoving. While it is null, before the first
     * onStateChanged call, onMoving neither scales the progress image nor changes frames.
     */
    private RefreshLayout refreshLayout;


    /**
     * 触发刷新距离
     */
    private float triggerRate = defaultTriggerRate;
    /**
     * 头部View的高度
     */
    private int headerHeight;

    /**
     * 中心的LOGO
     */
    private ImageView headerImage;

    // 移动时
    private OnMoveListener moveListener;

    private ViewGroup rootView;

    // 刷新完成监听
    private OnRefreshFinishListener refreshFinishListener;

    /**
     * Must be an Activity, because init and setAdImage cast it to read the display width.
     */
    private Context context;

    // 炫彩动画
    private FrameAnimation frameAnimation;

    public RainbowHeader(Context context) {
        this(context, null);
    }

    public RainbowHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public RainbowHeader(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
        // The texts are static fields, so each new header overwrites the values shared by all
        // instances with its own context's resources.
        initStrings(context);
    }

    /**
     * 初始化字符
     */
    private void initStrings(Context context){
        pullingText = context.getString(R.string.srl_header_pulling);
        refreshingText = context.getString(R.string.srl_header_refreshing);
        releaseText = context.getString(R.string.srl_header_release);
        finishText = context.getString(R.string.srl_header_finish);
        failedText = context.getString(R.string.srl_header_failed);
        TEXT_REFRESH_HEADER_SECONDARY ="释放进入二楼...";
    }


    @Override
    public float getHeaderTriggerRate() {
        // Fraction of the header height the user must pull to trigger a refresh. After
        // construction it holds the logo-based value from init or setAdImage, not the default.
        return triggerRate;
    }

    // 返回刷新样式
    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        // Translate style moves the header together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    public void init(Context context) {

        /**
         * 头部背景
         */
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_rainbow_header, this);
        headerContent = rootView.findViewById(R.id.pull_to_refresh_header_content);

        // 显示的文字
        pullText = rootView.findViewById(R.id.pull_text);

        /**
         * 圆圈进度
         */
        progressImage = rootView.findViewById(R.id.pull_to_refresh_header_progressbar);

        bgImageOne = rootView.findViewById(R.id.pull_to_refresh_bg_01);
        bgImageTwo = rootView.findViewById(R.id.pull_to_refresh_bg_02);

        /**
         * 头部LOGO
         */
        headerImage = rootView.findViewById(R.id.pull_to_refresh_header_image);

        // Assumes the layout gives the logo a BitmapDrawable; any other drawable type fails this
        // cast.
        Bitmap bitmap = ((BitmapDrawable) headerImage.getDrawable()).getBitmap();

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 获取图片高度 等比缩放
        int height = (int) ((dm.widthPixels / (float) bitmap.getWidth()) * bitmap.getHeight());

        // The logo takes the full width and a height that keeps the bitmap's aspect ratio.
        LinearLayout.LayoutParams reLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        headerImage.setLayoutParams(reLayoutParams);

        // 粗算看不见头部时 图片加高度的1倍数
        int tempHeight = SmartUtil.dp2px(65);
        headerHeight = height + tempHeight;
        // Example: if dp2px(65) gives 195 px, the screen is 1080 px wide and the logo is 540×300,
        // then height is 600, headerHeight is 795 and triggerRate is 195/795 ≈ 0.245. The trigger
        // point therefore sits 65 dp into a header of that height.
        triggerRate = tempHeight / (float) headerHeight;

        bgImageOne.setBackgroundResource(R.drawable.icon_refresh_bg);
        bgImageTwo.setBackgroundResource(R.drawable.icon_refresh_bg);

        /**
         * 背景的渐现渐隐动画
         */
        bgAnimationOne = AnimationUtils.loadAnimation(context, R.anim.pull_bg_anim1);
        bgAnimationTwo = AnimationUtils.loadAnimation(context, R.anim.pull_bg_anim2);


        /**
         *  初始化渐现动画
         */
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.in_from_left);

        // inAnimation is started on the progress image in onFinish. The finish listener is
        // notified and the header reset only when this animation ends, not when onFinish returns.
        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (refreshFinishListener != null) {
                    refreshFinishListener.onFinishRefresh();
                }
                resetHeader();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // 炫彩效果
        int[] imageIds = {R.drawable.icon_refresh_01, R.drawable.icon_refresh_02
                , R.drawable.icon_refresh_03, R.drawable.icon_refresh_04};

        // The four drawables are the frames. onMoving picks a frame from the pull percent,
        // onReleased starts playback and resetHeader pauses it.
        frameAnimation = new FrameAnimation(progressImage, imageIds, 100, true);
        // Kept visible but scaled to zero, so nothing shows until onMoving grows it.
        progressImage.setVisibility(VISIBLE);
        progressImage.setScaleX(0);
        progressImage.setScaleY(0);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return super.isSupportHorizontalDrag();
    }

    /**
     * True only when a ConnectivityManager exists and reports a connected active network.
     * onStateChanged uses it to choose between the normal texts and a fixed no-network message.
     */
    public boolean networkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        @SuppressLint("MissingPermission") NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (success) {
            pullText.setText(finishText);
        } else {
            pullText.setText(failedText);
        }
        // The end callback of this animation later notifies the finish listener and resets the
        // header.
        progressImage.startAnimation(inAnimation);

        return finishDelay;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        super.onHorizontalDrag(percentX, offsetX, offsetMax);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        this.refreshKernel = kernel;
        // Pushes the trigger rate from init to the layout before the base class handles
        // initialization; setAdImage repeats this when the rate changes later.
        this.refreshKernel.getRefreshLayout().setHeaderTriggerRate(triggerRate);
        super.onInitialized(kernel, height, extendHeight);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // scale reaches 1 at the trigger point; for example, with triggerRate 0.245, percent 0.12
        // gives about 0.49.
        float scale = percent / triggerRate;
        progressImage.setVisibility(VISIBLE);

        // 放大
        if (isDragging && scale <= 1.0f && refreshLayout != null && refreshLayout.getState() != RefreshState.Refreshing) {
            // Growth happens only while dragging, up to full size, and not during a refresh. The
            // image is brought to the front so the growing image draws over its siblings.
            progressImage.bringToFront();
            progressImage.setScaleX(scale);
            progressImage.setScaleY(scale);
        }

        // 动画显示
        if (refreshLayout != null && refreshLayout.getState() != RefreshState.Refreshing) {
            // The frame index is percent×4 truncated to an int; for example, percent 0.6 gives 2.
            if (isDragging) {
                // 播放帧动画
                frameAnimation.change((int) (percent * 4));
            }
        }

        // 滑动监听
        if (moveListener != null) {
            // Listeners get the scaled value rather than the raw percent, so 1.0 means the trigger
            // point.
            moveListener.onMoving(isDragging, scale, offset, height, maxDragHeight);
        }
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int extendHeight) {
        /**
         * 松手，重置进度条
         */
        progressImage.setScaleX(1);
        progressImage.setScaleY(1);

        // Releasing snaps the progress image to full size. Frame playback then runs until
        // resetHeader pauses it, either after the finish animation or on return to None.
        if (frameAnimation != null) {
            frameAnimation.startAnimation();
        }
        super.onReleased(layout, height, extendHeight);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        super.onStartAnimator(layout, height, maxDragHeight);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Kept because onMoving needs the layout state and gets no layout parameter.
        this.refreshLayout = layout;
        switch (newState) {
            case None:
                // None means the header is back at rest, so the text is reset and every animation
                // is stopped.
                if (networkAvailable(context)) {
                    pullText.setText(pullingText);
                } else {
                    pullText.setText("亲~木有网络呀");
                }
                resetHeader();
                break;
            case PullDownToRefresh:
                headerContent.bringToFront();
                if (networkAvailable(context)) {
                    pullText.setText(pullingText);
                } else {
                    pullText.setText("亲~木有网络呀");
                }

                // Each fade starts only if it never ran or has ended, so repeated pull states
                // don't restart a fade mid-run.
                if (!bgAnimationOne.hasStarted() || bgAnimationOne.hasEnded()) {
                    bgImageOne.startAnimation(bgAnimationOne);
                }
                if (!bgAnimationTwo.hasStarted() || bgAnimationTwo.hasEnded()) {
                    bgImageTwo.startAnimation(bgAnimationTwo);
                }

                break;
            case ReleaseToRefresh:
                // Without a network the text is left as it was.
                if (networkAvailable(context)) {
                    pullText.setText(releaseText);
                }
                progressImage.setVisibility(VISIBLE);
                break;
            // RefreshReleased has no statements and no break, so it runs the Refreshing branch.
            case RefreshReleased:

            case Refreshing:
                if (networkAvailable(context)) {
                    pullText.setText(refreshingText);
                }
                progressImage.setVisibility(VISIBLE);
                // Forces full size even when onMoving never grew the image.
                progressImage.setScaleX(1);
                progressImage.setScaleY(1);
                break;
            case TwoLevel:
                pullText.setText(TEXT_REFRESH_HEADER_SECONDARY);
                break;
            case ReleaseToTwoLevel:
                pullText.setText("放手进二楼");
                break;
            default:
                break;
        }
        super.onStateChanged(layout, oldState, newState);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    /**
     * 重置状态
     */
    private void resetHeader() {
        // Clearing stops the finish animation on the image, and zero scale hides it until the next
        // pull.
        progressImage.clearAnimation();
        progressImage.setScaleX(0);
        progressImage.setScaleY(0);
        // 停止动画
        if (frameAnimation != null) {
            frameAnimation.pauseAnimation();
        }

        // 停止小米背景的两个动画
        inAnimation.cancel();

        // Stops both background fades so the next pull can start them again.
        bgImageOne.clearAnimation();
        bgImageTwo.clearAnimation();
    }

    // 结束回调
    @Override
    public void setOnRefreshFinishListener(OnRefreshFinishListener listener) {
        this.refreshFinishListener = listener;
    }

    @Override
    public void setOnMoveListener(OnMoveListener listener) {
        this.moveListener = listener;
    }

    /**
     * Replaces the logo and recomputes the trigger rate as init does. If onInitialized has already
     * run, the new rate is pushed to the layout; otherwise onInitialized picks it up later.
     */
    public void setAdImage(Bitmap bitmap) {
        headerImage.setImageBitmap(bitmap);

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        int height = (int) (((float) dm.widthPixels / (float) bitmap.getWidth()) * bitmap.getHeight());

        LinearLayout.LayoutParams reLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        headerImage.setLayoutParams(reLayoutParams);

        int tempHeight = SmartUtil.dp2px(65);
        // Example: a 1080×540 bitmap on a 1080 px screen gives height 540; with 195 px added the
        // rate is 195/735 ≈ 0.265.
        triggerRate = tempHeight / (float) (tempHeight + height);

        if (refreshKernel != null) {
            refreshKernel.getRefreshLayout().setHeaderTriggerRate(triggerRate);
        }
    }
}
