/*
 * Shows a list of MarqueeItem messages one at a time in a vertical carousel, using two inflated
 * slots that swap roles as current and next on every step. setData prepares both slots and posts
 * run on a Handler. On its first call, while animationState is 0, run only slides the prepared
 * pair; after that it advances to currentIndex + 1 through showItem and showIndex, which reassign
 * the slots, update indices and text, and animate. The next step is posted only when a slide-in
 * ends, so clearing the handler in reset or on detach stops the cycle. A single item is shown
 * still, and clicks report the link of the item whose index is in the tapped slot's tag.
 */
package cn.fenvonix.westore.reservation.widget.marquee;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.fenvonix.westore.reservation.R2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 上下滚动的轮播视图
 */
public class MarqueeView extends LinearLayout implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;    // patch热修复
    /**
     * The first and second views are the two fixed slots from the layout; the current and next
     * fields only point at them and swap on each step.
     */
    private RelativeLayout firstLayout, secondLayout, currentLayout, nextLayout;
    private ImageView firstImage, secondImage, currentImage, nextImage;
    private TextView firstText, secondText, currentText, nextText;
    private List<? extends MarqueeItem> items;
    private final int initialIndex = 0; //第一次使用轮播第一次运行时的下标
    private final int noIndex = -1; //轮播无状态时的下标
    private Handler handler;
    private MarqueeListener listener;
    /**
     * 0 means the pair is already loaded, so the next run should only animate it; -1 means run
     * must advance the index first.
     */
    private int animationState = -1; //动画状态标识

    private int currentIndex = -1; //当前显示的广告的角标
    private int nextIndex = -1; //下一个显示的广告的角标

    /**
     * Because the next run is posted only after the 330 ms slide-in ends, slides start about 2500
     * + 330 = 2830 ms apart.
     */
    private long intervalMillis = 2500L;    // 广告停顿时间
    private long animationDuration = 330L;  // 广告切换时间

    public MarqueeView(Context context) {
        super(context);
        initView(context);
    }

    public MarqueeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 重新开始轮播
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect,
                        false, 4705, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // Detaching drops the handler, so a new one is made here and the carousel restarts from
        // index 0 rather than resuming.
        if (handler == null) {
            handler = new Handler();
        }
        if (items != null && items.size() > 0) {
            setData(items, initialIndex);
        }
    }

    /**
     * reset
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect,
                        false, 4706, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacks(this);
        }
        // Nulling the handler stops the chain as well, because a finished slide-in reposts only
        // while handler is non-null.
        handler = null;
    }

    /**
     * 重置计时器
     */
    public void reset() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect,
                        false, 4707, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // 移除之前的handler
        if (handler != null) {
            handler.removeCallbacks(this);
        }
        // Nulling the handler, not just removing callbacks, keeps a slide that is still running
        // from scheduling the next step; the carousel resumes only when setData or attaching
        // creates a new handler.
        handler = null;
    }

    @Override
    public void run() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect,
                        false, 4716, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // The first step after setData slides the pair showIndex already loaded; later steps move
        // on to the next index, which showIndex wraps past the end.
        if (animationState == 0) {
            //滚动广告
            animateSwitch(currentLayout, nextLayout);
        } else {
            showItem(currentIndex + 1);
        }

    }

    /**
     * 设置数据
     *
     * @param items       数据集合
     * @param initalIndex 初始角标
     */
    public void setData(List<? extends MarqueeItem> items, int initalIndex) {
        if (PatchProxy
                .proxy(
                        new Object[]{
                                items, new Integer(initalIndex)},
                        this,
                        changeQuickRedirect,
                        false,
                        4708,
                        new Class[]{
                                List.class, int.class},
                        Void.TYPE)
                .isSupported) {
            return;
        }
        // Running slides are stopped and pending steps cancelled before the new list is installed,
        // so no step from the old list continues on the new one.
        firstLayout.clearAnimation();
        secondLayout.clearAnimation();
        reset();
        if (handler == null) {
            handler = new Handler();
        }
        this.items = items;
        if (items != null && items.size() != 0) {
            //只有一条时，不走轮播，停留在第一个
            if (items.size() == 1) {
                this.currentLayout = firstLayout;
                this.currentImage = firstImage;
                this.currentText = firstText;
                this.currentIndex = 0;
                firstLayout.setVisibility(VISIBLE);
                secondLayout.setVisibility(GONE);
                updateCurrentText();
                return;
            }
            this.items = items;
            // With two or more items the first step waits intervalMillis before sliding instead of
            // sliding at once.
            showIndex(initalIndex, true);
        }
    }

    /**
     * 设置点击事件
     *
     * @param listener listener
     */
    public void setMyOnClickListener(MarqueeListener listener) {
        this.listener = listener;
    }

    public MarqueeListener getMyOnClickListener() {
        return listener;
    }

    /**
     * 用可见的view来显示view
     *
     * @param index Index of the index in the {@see #items} list to show
     */
    private void showItem(int index) {
        if (PatchProxy
                .proxy(new Object[]{new Integer(index)}, this,
                        changeQuickRedirect, false, 4709,
                        new Class[]{int.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Passing false makes showIndex animate right away, since run has already waited the
        // pause.
        showIndex(index, false);
    }

    private void initView(Context context) {
        if (PatchProxy
                .proxy(new Object[]{context}, this,
                        changeQuickRedirect, false, 4704,
                        new Class[]{Context.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        handler = new Handler();

        // The layout is attached to this view, so the slot lookups below search inside it.
        LayoutInflater.from(context).inflate(R2.LayoutIds.rsvt_marquee_view, this, true);

        // layouts
        firstLayout = findViewById(R2.ViewIds.rltfirst);
        secondLayout = findViewById(R2.ViewIds.rltSecond);

        // imageViews
        firstImage = findViewById(R2.ViewIds.sdv1);
        secondImage = findViewById(R2.ViewIds.sdv2);

        // textViews
        firstText = findViewById(R2.ViewIds.tv1);
        secondText = findViewById(R2.ViewIds.tv2);

        // itemClickListener is a field initializer, which Java runs after the superclass
        // constructor and before initView, so it is already set here.
        firstLayout.setOnClickListener(itemClickListener);
        secondLayout.setOnClickListener(itemClickListener);
    }

    private void updateNextText() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect,
                        false, 4713, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // Needs nextIndex to be valid for items and nextText to be assigned, which showIndex does
        // before calling updateIndex.
        MarqueeItem item = items.get(nextIndex);
        nextText.setText(item.getMessage());
    }

    /**
     * Show the view with the index passed in the arguments
     *
     * @param index       角标
     * @param needAnimate 是否需要动画
     */
    private void showIndex(int index, boolean needAnimate) {
        if (PatchProxy
                .proxy(new Object[]{
                                new Integer(index), new Byte(needAnimate ? (byte) 1 : (byte) 0)},
                        this,
                        changeQuickRedirect,
                        false,
                        4710,
                        new Class[]{
                                int.class, boolean.class},
                        Void.TYPE)
                .isSupported) {
            return;
        }
        // When run advances, currentLayout still points at the slot that just slid out. Flipping
        // the roles here makes the visible slot current and reloads the hidden one. Example: after
        // first slides out and second slides in, index 1 makes second current and loads item 2
        // into first.
        if (index == 0 || (currentLayout == secondLayout) || (currentLayout == null)) {
            currentLayout = firstLayout;
            currentImage = firstImage;
            currentText = firstText;
            nextLayout = secondLayout;
            nextImage = secondImage;
            nextText = secondText;
        } else {
            currentLayout = secondLayout;
            currentImage = secondImage;
            currentText = secondText;
            nextLayout = firstLayout;
            nextImage = firstImage;
            nextText = firstText;
        }

        updateIndex(index);

        // The click listener reads these tags to find which item a tapped slot shows.
        currentLayout.setTag(currentIndex);
        nextLayout.setTag(nextIndex);
        if (needAnimate) {
            //刚开始时，闲置动画时间
            animationState = 0;
            if (handler != null) {
                handler.postDelayed(this, intervalMillis);
            }
        } else {
            //轮播动画
            animateSwitch(currentLayout, nextLayout);
        }
    }

    /**
     * 根据index来更新当前和下一个展示的角标
     *
     * @param index 角标
     */
    private void updateIndex(int index) {
        if (PatchProxy
                .proxy(new Object[]{new Integer(index)}, this,
                        changeQuickRedirect, false, 4711,
                        new Class[]{int.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Returning here leaves the indices and texts untouched; setData handles a single item
        // before reaching this method.
        if (items.size() == 1) {
            return;
        }
        // Out-of-range indexes fall back to 0, which is how the carousel loops. With 3 items, the
        // step after index 2 asks for 3, which becomes current 0 and next 1.
        int showCount = items.size() - 1;
        if (index > showCount || index < 0) {
            index = 0;
        }
        currentIndex = index;
        nextIndex = (index + 1) > showCount ? 0 : (index + 1);
        updateCurrentText();
        updateNextText();
        // Called on every step with the checked index, so the listener sees 0 rather than the raw
        // index when the list wraps.
        if (listener != null) {
            listener.indexChange(currentIndex);
        }
    }

    private void updateCurrentText() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect,
                        false, 4712, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        MarqueeItem item = items.get(currentIndex);
        currentText.setText(item.getMessage());
    }

    /**
     * 切换广告
     */
    private void animateSwitch(View v1, View v2) {
        if (PatchProxy
                .proxy(new Object[]{v1, v2}, this, changeQuickRedirect,
                        false, 4714,
                        new Class[]{View.class, View.class},
                        Void.TYPE)
                .isSupported) {
            return;
        }
        // A view that has not been measured reports 0, so 50 dp is used instead; at density 3.0
        // that is 150 px.
        float height = v1.getHeight();
        if (height == 0) {
            height = 50 * getResources().getDisplayMetrics().density;
        }

        //动画效果
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -height);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy
                        .proxy(new Object[]{animation}, this,
                                changeQuickRedirect, false, 4718,
                                new Class[]{Animation.class},
                                Void.TYPE)
                        .isSupported) {
                    return;
                }
                // The roles are not swapped until the next run, so currentLayout is still the slot
                // that moved out, and it is hidden once off screen.
                currentLayout.setVisibility(GONE);
            }
        });
        // The incoming slot starts first, and both slots are made visible so they animate together
        // for the same duration.
        slideIn(v2);
        v1.setVisibility(VISIBLE);
        v2.setVisibility(VISIBLE);
        animation.setDuration(animationDuration);
        v1.startAnimation(animation);
    }

    /**
     * slide in动画
     *
     * @param v 控件
     */
    private void slideIn(View v) {
        if (PatchProxy
                .proxy(new Object[]{v}, this, changeQuickRedirect,
                        false, 4715, new Class[]{View.class},
                        Void.TYPE)
                .isSupported) {
            return;
        }
        float height = v.getHeight();
        if (height == 0) {
            height = 50 * getResources().getDisplayMetrics().density;
        }

        //动画效果
        TranslateAnimation animation = new TranslateAnimation(0, 0, height, 0);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy
                        .proxy(new Object[]{animation}, this,
                                changeQuickRedirect, false, 4719,
                                new Class[]{Animation.class},
                                Void.TYPE)
                        .isSupported) {
                    return;
                }
                // Back to the advancing state; the next step is posted from here rather than from
                // run, so the pause counts from the end of the slide.
                animationState = -1;
                if (handler != null) {
                    handler.postDelayed(MarqueeView.this, intervalMillis);
                }
            }
        });
        animation.setDuration(animationDuration);
        v.startAnimation(animation);
    }

    /**
     * 轮播图片监听
     */

    public interface MarqueeListener {

        /**
         * 修改index
         *
         * @param index 角标
         */
        void indexChange(int index);

        /**
         * 点击事件
         *
         * @param link 链接
         */
        void onClickListener(String link);
    }

    /**
     * Callbacks for item click events
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy
                    .proxy(new Object[]{v},
                            this, changeQuickRedirect,
                            false, 4717,
                            new Class[]{View.class}, Void.TYPE)
                    .isSupported) {
                return;
            }
            if (listener != null) {
                // The tag is the item index that showIndex stored for this slot.
                Integer index = (Integer) v.getTag();
                if (index == null) {
                    //当没有赋值，默认为第一个
                    index = 0;
                }
                // Checks the stored index against the current list, which may be shorter than when
                // the tag was set, before reading the link.
                if (items!=null && items.size()-1 >= index){
                    listener.onClickListener(items.get(index).getLink());
                }
            }
        }
    };
}
