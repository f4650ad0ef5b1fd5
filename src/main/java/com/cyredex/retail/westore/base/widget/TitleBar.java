/*
 * Custom title bar with left, center and right areas, each configured from XML attributes or
 * chainable setters. init inflates the layout, looks up the inner views and reads the attributes
 * into fields without applying them. onAttachedToWindow then pushes those stored values through
 * the public setters: text first, then sizes, colors, icons, icon size and side margins. The text
 * and icon setters read each other's stored fields (label, icon id, icon size) to decide whether
 * an area shows plain text, a lone image or text with a compound drawable. Clicks on the four
 * groups are mapped to Area constants and passed to one listener.
 */
package com.cyredex.retail.westore.base.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.cyredex.retail.westore.base.AppResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏
 * 左、中、右位置各有一组属性来控制文字和图标
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "TitleBar";
    /**
     * Default side margin in dp, and also a sentinel: onAttachedToWindow compares the stored
     * margin against dpToPx of this value to tell whether XML supplied a margin.
     */
    private static final int DEFAULT_MARGIN = -12;
    /**
     * Static hook read by every PatchProxy.proxy call below; when the proxy reports isSupported,
     * its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every BarItem accepted by addItemView is appended here and never removed, even after a later
     * item replaces its view in the same group.
     */
    private List<BarItem> items = new ArrayList<>();
    private FrameLayout centerGroup;
    private TextView centerText;
    private OnBarItemClickListener listener;
    private LinearLayout leftGroup;
    private TextView leftText;
    private ImageView leftImage;
    private LinearLayout rightGroup;
    private TextView rightText;
    private ImageView rightImage1;
    private ImageView rightImage2;
    private String leftLabel;
    private String centerLabel;
    private String rightLabel;
    private int leftTextColor;
    private int centerTextColor;
    private int rightTextColor;
    /**
     * Icon edge length in pixels; setIconSize applies it only when it is greater than zero.
     */
    private int iconSize;
    /**
     * Icon fields hold drawable resource ids, and 0 means no icon in every setter that reads them.
     */
    private int leftIcon;
    private int centerIcon;
    private int rightIcon;
    private int rightIcon2;
    private int iconPadding;
    private ImageView centerLeftImage;
    private ImageView centerRightImage;
    private int centerIconLeft;
    private int centerIconRight;
    private FrameLayout rightGroup2;
    /**
     * Side margins in pixels; a negative default is turned into a positive value or 0 on attach.
     */
    private int marginLeft;
    private int marginRight;

    /**
     * Gap in pixels between the left text and its compound drawable.
     */
    private int leftTextDrawablePadding;
    /**
     * Text sizes are stored in pixels; onAttachedToWindow converts them to dp before handing them
     * to the size setters.
     */
    private float leftTextSize;
    private float centerTextSize;
    private float rightTextSize;

    /**
     * Each constructor funnels into init, so the inflated views and attribute fields are ready
     * before any setter can run.
     */
    public TitleBar(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * Reads the attributes only; nothing is shown until onAttachedToWindow applies the stored
     * values, so setters called before attach can be overwritten then.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.proxy(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, 9911, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With a non-null root the layout is attached to this view and this view is returned, so
        // view.findViewById and findViewById search the same tree.
        View view = LayoutInflater.from(context).inflate(AppResources.Layout.widget_view_title_bar, this);
        leftGroup = (LinearLayout) findViewById(AppResources.Id.ll_left);
        centerGroup = (FrameLayout) findViewById(AppResources.Id.ll_center);
        rightGroup = (LinearLayout) findViewById(AppResources.Id.ll_right);
        rightGroup2 = view.findViewById(AppResources.Id.fl_right2);
        // All four groups share this listener; onClick tells them apart by identity.
        leftGroup.setOnClickListener(this);
        centerGroup.setOnClickListener(this);
        rightGroup.setOnClickListener(this);
        rightGroup2.setOnClickListener(this);

        leftText = (TextView) findViewById(AppResources.Id.tv_left);
        centerText = (TextView) findViewById(AppResources.Id.tv_center);
        rightText = (TextView) findViewById(AppResources.Id.tv_right);
        centerLeftImage = (ImageView) findViewById(AppResources.Id.iv_center_left);
        centerRightImage = (ImageView) findViewById(AppResources.Id.iv_center_right);
        leftImage = (ImageView) findViewById(AppResources.Id.iv_left);
        rightImage1 = (ImageView) findViewById(AppResources.Id.iv_right1);
        rightImage2 = (ImageView) findViewById(AppResources.Id.iv_right2);

        // With attrs null (the one-argument constructor), every read below falls back to its
        // default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.WidgetTitleBar, defStyleAttr, 0);
        leftLabel = typedArray.getString(AppResources.Styleable.WidgetTitleBar_widget_leftText);
        centerLabel = typedArray.getString(AppResources.Styleable.WidgetTitleBar_widget_centerText);
        rightLabel = typedArray.getString(AppResources.Styleable.WidgetTitleBar_widget_rightText);
        leftTextColor = typedArray.getColor(AppResources.Styleable.WidgetTitleBar_widget_leftTextColor, Color.BLACK);
        centerTextColor = typedArray.getColor(AppResources.Styleable.WidgetTitleBar_widget_centerTextColor, Color.BLACK);
        rightTextColor = typedArray.getColor(AppResources.Styleable.WidgetTitleBar_widget_rightTextColor, Color.BLACK);
        // Defaults are computed in pixels via dpToPx; for example, at density 3 the 24dp icon
        // default becomes 72px.
        iconSize = (int) typedArray.getDimension(AppResources.Styleable.WidgetTitleBar_widget_iconSize, dpToPx(context, 24));
        leftIcon = typedArray.getResourceId(AppResources.Styleable.WidgetTitleBar_widget_leftIcon, 0);
        centerIcon = typedArray.getResourceId(AppResources.Styleable.WidgetTitleBar_widget_centerIcon, 0);
        centerIconLeft = typedArray.getResourceId(AppResources.Styleable.WidgetTitleBar_widget_centerIconLeft, 0);
        centerIconRight = typedArray.getResourceId(AppResources.Styleable.WidgetTitleBar_widget_centerIconRight, 0);
        rightIcon = typedArray.getResourceId(AppResources.Styleable.WidgetTitleBar_widget_rightIcon, 0);
        rightIcon2 = typedArray.getResourceId(AppResources.Styleable.WidgetTitleBar_widget_rightIcon2, 0);
        leftTextSize = typedArray.getDimension(AppResources.Styleable.WidgetTitleBar_widget_leftTextSize, dpToPx(context, 14));
        centerTextSize = typedArray.getDimension(AppResources.Styleable.WidgetTitleBar_widget_centerTextSize, dpToPx(context, 16));
        rightTextSize = typedArray.getDimension(AppResources.Styleable.WidgetTitleBar_widget_rightTextSize, dpToPx(context, 14));
        // At density 2 the default is (int)(-24 + 0.5) = -23px, because the cast truncates toward
        // zero; the sentinel check in onAttachedToWindow uses the same call, so the two match.
        marginLeft = (int) typedArray.getDimension(AppResources.Styleable.WidgetTitleBar_widget_marginLeft, dpToPx(context, DEFAULT_MARGIN));
        marginRight = (int) typedArray.getDimension(AppResources.Styleable.WidgetTitleBar_widget_marginRight, dpToPx(context, DEFAULT_MARGIN));
        iconPadding = (int) typedArray.getDimension(AppResources.Styleable.WidgetTitleBar_widget_iconPadding, dpToPx(context, 12));
        leftTextDrawablePadding = (int) typedArray.getDimension(AppResources.Styleable.WidgetTitleBar_widget_leftTextDrawablePadding, dpToPx(context, 4));
        // The TypedArray must be recycled after the last read; every value is already copied into
        // fields.
        typedArray.recycle();
    }

    /**
     * Converts pixels to dp, rounding by adding 0.5 before truncating; for example, 48px at
     * density 3 gives (int)(16 + 0.5) = 16.
     */
    private static int pxToDp(Context context, float pxValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, 9941, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5F);
    }

    /**
     * 添加显示项
     */
    public TitleBar addItemView(@NonNull BarItem item) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 9914, new Class[]{BarItem.class}, TitleBar.class);
        if (proxy.isSupported) {
            return (TitleBar) proxy.result;
        }

        int viewType = item.getViewType();
        ViewGroup group = null;
        int gravity = 0;
        int position = 0;
        // 0 左侧，1 中间，2 右侧
        if (viewType == 0) {
            group = leftGroup;
            gravity = Gravity.LEFT;
        } else if (viewType == 1) {
            group = centerGroup;
            gravity = Gravity.CENTER;
        } else if (viewType == 2) {
            group = rightGroup;
            gravity = Gravity.RIGHT;
        }

        // An unknown view type leaves both the items list and the layout untouched.
        if (group == null) {
            return this;
        }

        items.add(item);

        // Hides the existing children before removing them, so each group ends up holding only the
        // newly added item view.
        int childCount = group.getChildCount();
        for (; position < childCount; position++) {
            View childAt = group.getChildAt(position);
            childAt.setVisibility(GONE);
        }
        group.removeAllViews();
        // LinearLayout params are used even for the center FrameLayout group; gravity LEFT, CENTER
        // or RIGHT matches the chosen area.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = gravity;
        // getView is called once here, and its result becomes a child of this bar.
        group.addView(item.getView(), lp);
        return this;
    }

    /**
     * 清除右边view
     */
    public void clearRightView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9916, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        rightGroup.removeAllViews();
    }


    /**
     * These getters hand out the inner views for direct styling; onAttachedToWindow later
     * overwrites text, size, color and icon state on them from the stored fields.
     */
    public FrameLayout getCenterGroupView() {
        return centerGroup;
    }

    public TextView getCenterTextView() {
        return centerText;
    }

    public LinearLayout getLeftGroupView() {
        return leftGroup;
    }

    public ImageView getLeftImageView() {
        return leftImage;
    }

    public TextView getLeftTextView() {
        return leftText;
    }

    public LinearLayout getRightGroupView() {
        return rightGroup;
    }

    public ImageView getRightImageView1() {
        return rightImage1;
    }

    public ImageView getRightImageView2() {
        return rightImage2;
    }

    public TextView getRightTextView() {
        return rightText;
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9912, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onAttachedToWindow();

        setLeftText(leftLabel);
        setCenterText(centerLabel);
        setRightText(rightLabel);


        // Fields hold pixels here, but the setters below take dp; at density 3, 48px becomes 16,
        // and the setter stores 48px back after applying it.
        centerTextSize = pxToDp(getContext(), centerTextSize);
        leftTextSize = pxToDp(getContext(), leftTextSize);
        rightTextSize = pxToDp(getContext(), rightTextSize);

        setRightTextSize(rightTextSize);
        setLeftTextSize(leftTextSize);
        setCenterTextSize(centerTextSize);

        setLeftTextColor(leftTextColor);
        setCenterTextColor(centerTextColor);
        setRightTextColor(rightTextColor);

        // setLeftIcon runs after setLeftText, so with a label present the icon ends up as a
        // compound drawable on the text rather than in leftImage.
        setLeftIcon(leftIcon);
        // A single centerIcon attribute is shown in the right-hand center slot when no
        // centerIconRight is given.
        if (centerIconRight == 0) {
            centerIconRight = centerIcon;
        }
        setCenterDoubleIcon(centerIconLeft, centerIconRight);
        setRightIcon(rightIcon);
        setRightIcon2(rightIcon2);
        setIconPadding(iconPadding);

        // Runs last among the icon steps; when a label and an icon are both set, it reattaches the
        // drawable at iconSize on the text's left side, replacing what setRightText placed on the
        // right.
        setIconSize(iconSize);

        // Only the sentinel default is rewritten: 0 when the left image is visible, otherwise its
        // absolute value, for example -23px at density 2 becomes 23px. An explicit XML margin is
        // kept as given.
        if (marginLeft == dpToPx(getContext(), DEFAULT_MARGIN)) {
            marginLeft = leftImage.getVisibility() == VISIBLE ? 0 : Math.abs(marginLeft);
        }

        // The cast requires the left group's layout params to be FrameLayout params.
        LayoutParams flp = (LayoutParams) leftGroup.getLayoutParams();
        flp.setMargins(marginLeft, 0, 0, 0);
        leftGroup.setLayoutParams(flp);

        // Same rule on the right side, keyed on rightImage1's visibility.
        if (marginRight == dpToPx(getContext(), DEFAULT_MARGIN)) {
            marginRight = rightImage1.getVisibility() == VISIBLE ? 0 : Math.abs(marginRight);
        }
        flp = (LayoutParams) rightGroup.getLayoutParams();
        flp.setMargins(0, 0, marginRight, 0);
        rightGroup.setLayoutParams(flp);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9913, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view.getVisibility() != VISIBLE) {
            return;
        }
        // Stays -1 for any view other than the four groups, and the area >= 0 check then
        // suppresses the callback.
        int area = -1;
        if (view == leftGroup) {
            area = Area.LEFT;
        } else if (view == centerGroup) {
            area = Area.CENTER;
        } else if (view == rightGroup) {
            area = Area.RIGHT;
        } else if (view == rightGroup2) {
            area = Area.RIGHT_2;
        }
        if (listener != null && area >= 0) {
            listener.onBarItemClick(area);
        }
    }

    /**
     * Shows or hides each center side image on its own: 0 sets that image to GONE, any other id
     * shows it. Both ids are stored for later calls to setCenterIcon.
     */
    public TitleBar setCenterDoubleIcon(@DrawableRes int leftIcon, @DrawableRes int rightIcon) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(leftIcon), new Integer(rightIcon)}, this, changeQuickRedirect, false, 9935, new Class[]{Integer.TYPE, Integer.TYPE}, TitleBar.class);
        if (proxy.isSupported) {
            return (TitleBar) proxy.result;
        }

        this.centerIconLeft = leftIcon;
        this.centerIconRight = rightIcon;
        if (leftIcon != 0) {
            centerLeftImage.setVisibility(VISIBLE);
            centerLeftImage.setImageResource(leftIcon);
        } else {
            centerLeftImage.setVisibility(GONE);
        }

        if (rightIcon != 0) {
            centerRightImage.setVisibility(VISIBLE);
            centerRightImage.setImageResource(rightIcon);
        } else {
            centerRightImage.setVisibility(GONE);
        }
        return this;
    }

    /**
     * Replaces only the right-hand center image, keeping the stored left one by passing
     * centerIconLeft back in.
     */
    public TitleBar setCenterIcon(@DrawableRes int centerIcon) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(centerIcon)}, this, changeQuickRedirect, false, 9934, new Class[]{Integer.TYPE}, TitleBar.class);
        if (proxy.isSupported) {
            return (TitleBar) proxy.result;
        }

        this.setCenterDoubleIcon(centerIconLeft, centerIcon);
        return this;
    }

    /**
     * Installs fresh MATCH_PARENT by WRAP_CONTENT params, so any gravity or other margins the
     * center group had from the layout are dropped.
     */
    public void setCenterItemViewMarginRight(int v) {
        if (PatchProxy.proxy(new Object[]{new Integer(v)}, this, changeQuickRedirect, false, 9915, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = v;
        centerGroup.setLayoutParams(lp);
    }

    /**
     * Resolves the string resource and delegates to the String overload, so an empty resource
     * string is ignored the same way.
     */
    public TitleBar setCenterText(@StringRes int centerTextId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(centerTextId)}, this, changeQuickRedirect, false, 9922, new Class[]{Integer.TYPE}, TitleBar.class);
        if (proxy.isSupported) {
            return (TitleBar) proxy.result;
        }

        setCenterText(getResources().getString(centerTextId));
        return this;
    }

    public TitleBar setCenterTextColor(@ColorInt int color) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 9927, new Class[]{Integer.TYPE}, TitleBar.class);
        if (proxy.isSupported) {
            return (TitleBar) proxy.result;
        }

        this.centerTextColor = color;
        centerText.setTextColor(color);
        return this;
    }

    /**
     * Takes a size in dp; the field then holds the resulting pixel size from getTextSize, for
     * example 16dp at density 3 stores 48.
     */
    public TitleBar setCenterTextSize(float centerTextSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(centerTextSize)}, this, changeQuickRedirect, false, 9930, new Class[]{Float.TYPE}, TitleBar.class);
        if (proxy.isSupported) {
            return (TitleBar) proxy.result;
        }

        centerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, centerTextSize);
        this.centerTextSize = centerText.getTextSize();
        return this;
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and applies it to the whole center
     * group.
     */
    public TitleBar setCenterVisible(int visible) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(visible)}, this, changeQuickRedirect, false, 9918, new Class[]{Integer.TYPE}, TitleBar.class);
        if (proxy.isSupported) {
            return (TitleBar) proxy.result;
        }

        centerGroup.setVisibility(visible);
        return this;
    }

    /**
     * Applies the same padding on all four sides of the left image and both right images, but not
     * to the center images.
     */
    public TitleBar setIconPadding(int iconPadding) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(iconPadding)}, this, changeQuickRedirect, false, 9940, new Class[]{Integer.TYPE}, TitleBar.class);
        if (proxy.isSupported) {
            return (TitleBar) proxy.result;
        }

        this.iconPadding = iconPadding;
        leftImage.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        rightImage1.setPadding(this.iconPadding, this.iconPadding, this.iconPadding, this.iconPadding);
        rightImage2.setPadding(this.iconPadding, this.iconPadding, this.iconPadding, this.iconPadding);
        return this;
    }

    /**
     * Sizes the side images and text drawables to iconSize; a value of 0 or less is stored but
     * changes nothing on screen.
     */
    public TitleBar setIconSize(int iconSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(iconSize)}, this, changeQuickRedirect, false, 9933, new Class[]{Integer.TYPE}, TitleBar.class);
        if (proxy.isSupported) {
            return (TitleBar) proxy.result;
        }

        this.iconSize = iconSize;
        if (iconSize > 0) {
            // Only when the left label and icon are both present is the icon attached as a
            // drawable on the text's left, using leftTextDrawablePadding.
            if (!TextUtils.isEmpty(leftLabel) && leftIcon != 0) {
                Drawable drawable = ContextCompat.getDrawable(getContext(), leftIcon);
                drawable.setBounds(0, 0, this.iconSize, this.iconSize);
                leftText.setCompoundDrawablePadding(leftTextDrawablePadding);
                leftText.setCompoundDrawables(drawable, null, null, null);
            }

            // The right icon is also put on the text's left here, with a fixed 4dp gap.
            if (!TextUtils.isEmpty(rightLabel) && rightIcon != 0) {
                Drawable drawable = ContextCompat.getDrawable(getContext(), rightIcon);
                drawable.setBounds(0, 0, this.iconSize, this.iconSize);
                rightText.setCompoundDrawablePadding(dpToPx(getContext(), 4));
                rightText.setCompoundDrawables(drawable, null, null, null);
            }

            // Width and height are both set to iconSize, so the image is square; the cast requires
            // FrameLayout params on leftImage.
            LayoutParams lp = (LayoutParams) leftImage.getLayoutParams();

            lp.height = lp.width = this.iconSize;
            lp.gravity = Gravity.CENTER_VERTICAL;
            leftImage.setLayoutParams(lp);

            ViewGroup.LayoutParams layoutParams = rightImage1.getLayoutParams();
            layoutParams.height = layoutParams.width = this.iconSize;
            rightImage1.setLayoutParams(layoutParams);

            layoutParams = rightImage2.getLayoutParams();
            layoutParams.height = layoutParams.width = this.iconSize;
            rightImage2.setLayoutParams(layoutParams);
        }
        return this;
    }

    /**
     * Chooses how the left icon is shown from the stored leftLabel: with no label the icon fills
     * leftImage and the text is hidden, and with a label the icon becomes a compound drawable on
     * the text. An id of 0 stores the id and changes nothing.
     */
    public TitleBar setLeftIcon(@DrawableRes int leftIcon) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(leftIcon)}, this, changeQuickRedirect, false, 9932, new Class[]{Integer.TYPE}, TitleBar.class);
        if (proxy.isSupported) {
            return (TitleBar) proxy.result;
        }

        this.leftIcon = leftIcon;
        if (leftIcon != 0 && TextUtils.isEmpty(leftLabel)) {
            leftText.setVisibility(GONE);
            leftImage.setVisibility(VISIBLE);
            leftImage.setImageResource(leftIcon);
        } else if (leftIcon != 0 && !TextUtils.isEmpty(leftLabel)) {
            leftImage.setVisibility(GONE);
            Drawable drawable = ContextCompat.getDrawable(getContext(), this.leftIcon);
            // Uses the stored iconSize for bounds, which is the pixel value read from XML.
            drawable.setBounds(0, 0, iconSize, iconSize);
            leftText.setCompoundDrawablePadding(leftTextDrawablePadding);
            leftText.setCompoundDrawables(drawable, null, null, null);
        }
        return this;
    }

    public TitleBar setLeftText(@StringRes int leftTextId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(leftTextId)}, this, changeQuickRedirect, false, 9920, new Class[]{Integer.TYPE}, TitleBar.class);
        if (proxy.isSupported) {
            return (TitleBar) proxy.result;
        }

        setLeftText(getResources().getString(leftTextId));
        return this;
    }

    public TitleBar setLeftTextColor(@ColorInt int color) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 9926, new Class[]{Integer.TYPE}, TitleBar.class);
        if (proxy.isSupported) {
            return (TitleBar) proxy.result;
        }

        this.leftTextColor = color;
        leftText.setTextColor(color);
        return this;
    }

    /**
     * Takes dp and stores the resulting pixel size, as setCenterTextSize does.
     */
    public TitleBar setLeftTextSize(float leftTextSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(leftTextSize)}, this, changeQuickRedirect, false, 9929, new Class[]{Float.TYPE}, TitleBar.class);
        if (proxy.isSupported) {
            return (TitleBar) proxy.result;
        }

        leftText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, leftTextSize);
        this.leftTextSize = leftText.getTextSize();
        return this;
    }

    /**
     * Takes a View visibility constant for the whole left group, text and image alike.
     */
    public TitleBar setLeftVisible(int visible) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(visible)}, this, changeQuickRedirect, false, 9917, new Class[]{Integer.TYPE}, TitleBar.class);
        if (proxy.isSupported) {
            return (TitleBar) proxy.result;
        }

        leftGroup.setVisibility(visible);
        return this;
    }

    /**
     * Sets the left margin in pixels and replaces the sentinel handling done on attach; the left
     * group must have FrameLayout params.
     */
    public TitleBar setMarginLeft(int marginLeft) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(marginLeft)}, this, changeQuickRedirect, false, 9938, new Class[]{Integer.TYPE}, TitleBar.class);
        if (proxy.isSupported) {
            return (TitleBar) proxy.result;
        }

        this.marginLeft = marginLeft;
        LayoutParams flp = (LayoutParams) leftGroup.getLayoutParams();
        flp.setMargins(this.marginLeft, 0, 0, 0);
        leftGroup.setLayoutParams(flp);

        return this;
    }

    /**
     * Sets the right margin in pixels, the counterpart of setMarginLeft.
     */
    public TitleBar setMarginRight(int marginRight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(marginRight)}, this, changeQuickRedirect, false, 9939, new Class[]{Integer.TYPE}, TitleBar.class);
        if (proxy.isSupported) {
            return (TitleBar) proxy.result;
        }

        this.marginRight = marginRight;
        LayoutParams flp = (LayoutParams) rightGroup.getLayoutParams();
        flp.setMargins(0, 0, marginRight, 0);
        rightGroup.setLayoutParams(flp);
        return this;
    }

    /**
     * A single listener is kept, and a later call replaces the earlier one; passing null stops
     * callbacks.
     */
    public TitleBar setOnBarItemClickListener(OnBarItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * With no right label the icon goes into rightImage1 and the text is hidden. With a label the
     * image is only hidden, and the icon is drawn on the text by setRightText or setIconSize.
     */
    public TitleBar setRightIcon(@DrawableRes int rightIcon) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(rightIcon)}, this, changeQuickRedirect, false, 9936, new Class[]{Integer.TYPE}, TitleBar.class);
        if (proxy.isSupported) {
            return (TitleBar) proxy.result;
        }

        this.rightIcon = rightIcon;
        if (rightIcon != 0 && TextUtils.isEmpty(rightLabel)) {
            rightText.setVisibility(GONE);
            rightImage1.setVisibility(VISIBLE);
            rightImage1.setImageResource(this.rightIcon);
        } else if (rightIcon != 0 && !TextUtils.isEmpty(rightLabel)) {
            rightImage1.setVisibility(GONE);
        }

        return this;
    }

    /**
     * A non-zero id always shows rightImage2. The right text is hidden only when no right label is
     * stored, so text and second icon can appear together.
     */
    public TitleBar setRightIcon2(@DrawableRes int rightIcon2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(rightIcon2)}, this, changeQuickRedirect, false, 9937, new Class[]{Integer.TYPE}, TitleBar.class);
        if (proxy.isSupported) {
            return (TitleBar) proxy.result;
        }

        this.rightIcon2 = rightIcon2;
        if (rightIcon2 != 0 && TextUtils.isEmpty(rightLabel)) {
            rightText.setVisibility(GONE);
        }
        if (rightIcon2 != 0) {
            rightImage2.setVisibility(VISIBLE);
            rightImage2.setImageResource(this.rightIcon2);
        }
        return this;
    }

    /**
     * Despite the parameter name, this takes a string resource id and delegates to the String
     * overload.
     */
    public TitleBar setRightText(@StringRes int rightIcon) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(rightIcon)}, this, changeQuickRedirect, false, 9924, new Class[]{Integer.TYPE}, TitleBar.class);
        if (proxy.isSupported) {
            return (TitleBar) proxy.result;
        }

        setRightText(getResources().getString(rightIcon));
        return this;
    }

    public TitleBar setRightTextColor(@ColorInt int color) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 9928, new Class[]{Integer.TYPE}, TitleBar.class);
        if (proxy.isSupported) {
            return (TitleBar) proxy.result;
        }

        this.rightTextColor = color;
        rightText.setTextColor(color);
        return this;
    }

    /**
     * Takes dp and stores the resulting pixel size, as the other size setters do.
     */
    public TitleBar setRightTextSize(float rightTextSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(rightTextSize)}, this, changeQuickRedirect, false, 9931, new Class[]{Float.TYPE}, TitleBar.class);
        if (proxy.isSupported) {
            return (TitleBar) proxy.result;
        }

        rightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, rightTextSize);
        this.rightTextSize = rightText.getTextSize();
        return this;
    }

    /**
     * Takes a View visibility constant for the right group only; the second right group is not
     * affected.
     */
    public TitleBar setRightVisible(int visible) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(visible)}, this, changeQuickRedirect, false, 9919, new Class[]{Integer.TYPE}, TitleBar.class);
        if (proxy.isSupported) {
            return (TitleBar) proxy.result;
        }

        rightGroup.setVisibility(visible);
        return this;
    }

    /**
     * 设置中间文字
     */
    public TitleBar setCenterText(String text) {
        // Empty or null text is ignored, so the current title and centerLabel stay as they were.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 9923, new Class[]{String.class}, TitleBar.class);
        if (proxy.isSupported) {
            return (TitleBar) proxy.result;
        }

        if (TextUtils.isEmpty(text)) {
            return this;
        }

        centerLabel = text;
        centerText.setText(text);
        return this;
    }

    /**
     * 设置左边文字
     *
     * @param text 如果为空则显示Icon，反之icon消失
     */
    public TitleBar setLeftText(String text) {
        // Empty text never clears the stored label; it only switches to the icon when one is set.
        // Otherwise the text stays as it was.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 9921, new Class[]{String.class}, TitleBar.class);
        if (proxy.isSupported) {
            return (TitleBar) proxy.result;
        }

        if (TextUtils.isEmpty(text)) {
            if (leftIcon != 0) {
                leftText.setVisibility(GONE);
                leftImage.setVisibility(VISIBLE);
                leftImage.setImageResource(leftIcon);
            }
            return this;
        }

        // Storing the label before calling setLeftIcon makes that call take the text-plus-drawable
        // branch.
        leftLabel = text;
        leftText.setVisibility(VISIBLE);
        leftText.setText(text);
        setLeftIcon(leftIcon);
        return this;
    }

    /**
     * 设置右边文字
     */
    public TitleBar setRightText(String text) {
        // Unlike the left and center setters, the label is stored even when empty, so a later
        // setRightIcon or setIconSize treats the right area as icon-only.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 9925, new Class[]{String.class}, TitleBar.class);
        if (proxy.isSupported) {
            return (TitleBar) proxy.result;
        }

        rightLabel = text;
        if (TextUtils.isEmpty(text)) {
            return this;
        }

        // With an icon present, it is drawn at the text's right edge at its intrinsic minimum size
        // with a 1dp gap, and the lone image is hidden.
        if (rightIcon != 0) {
            rightImage1.setVisibility(GONE);
            Drawable drawable = ContextCompat.getDrawable(getContext(), rightIcon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rightText.setCompoundDrawablePadding(dpToPx(getContext(), 1));
            rightText.setCompoundDrawables(null, null, drawable, null);
        }

        rightText.setVisibility(VISIBLE);
        rightText.setText(text);
        return this;
    }

    /**
     * Passes defStyleAttr on to the attribute read so theme styles can supply defaults.
     */
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Converts dp to pixels, rounding by adding 0.5 before the int cast; for negative inputs the
     * cast truncates toward zero, so -12dp at density 2 gives -23. A null context yields 0.
     */
    private int dpToPx(Context context, float dpValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, this, changeQuickRedirect, false, 9942, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }

        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5F);
    }

    /**
     * 标题栏中添加的自定义显示项
     */
    public interface BarItem {
        //类型
        int getViewType();

        /**
         * Returns the view placed into the group chosen by getViewType; it is called once per
         * addItemView.
         */
        View getView();
    }

    /**
     * 区域点击位置定义
     */
    public static class Area {
        /**
         * Values match the mapping in onClick, where RIGHT_2 is the second right group and is
         * reported separately from RIGHT.
         */
        public static final int LEFT = 0;
        public static final int CENTER = 1;
        public static final int RIGHT = 2;
        public static final int RIGHT_2 = 3;
    }

    /**
     * Receives one of the Area constants for clicks on a visible group.
     */
    public interface OnBarItemClickListener {
        void onBarItemClick(int area);
    }
}
