/*
 * FrameLayout container that holds status views and shows one of them by view type with a 500 ms
 * fade-in, and that fades itself out over 300 ms on dismiss. addView(StatusView) keeps at most one
 * child per type. showView hides every other child and passes the match to showWithAnimation,
 * which records the shown child in visibleView. The idle flag is false while a fade-in runs, and
 * dismissPending, which both animation listeners share, marks a cancelled animation so that its
 * end callback restores visibility instead of finishing normally.
 */
package com.cyredex.retail.statusview.view;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.cyredex.retail.statusview.StatusView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 状态提示框容器
 */
public class HttpStatusLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by showView to the child whose type matched the request, then passed to
     * showWithAnimation.
     */
    private StatusView seletedView = null;
    /**
     * Child currently shown; assigned when its fade-in starts, found again on attach, and cleared
     * on detach.
     */
    private StatusView visibleView = null;
    /**
     * False from the start of a fade-in until it ends; showView takes its shortcut only while this
     * is true.
     */
    private boolean idle = true;
    /**
     * Set when an animation is cancelled, and cleared when a fade starts or once an end callback
     * has acted on it.
     */
    boolean dismissPending = false;

    public HttpStatusLayout(Context context) {
        super(context);
        // A clickable view consumes the touches it receives, so views underneath do not get them
        // while this container is visible.
        setClickable(true);
    }

    public HttpStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public HttpStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HttpStatusLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setClickable(true);
    }

    public void addView(StatusView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 8593, new Class[]{StatusView.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 8593, new Class[]{StatusView.class}, Void.TYPE);
            return;
        }
        int childCount = getChildCount();
        // With no children there is nothing to compare against, so the view is added directly;
        // view.getView() is a plain View, so this call goes to FrameLayout's addView and does not
        // recurse.
        if(childCount==0){
            addView(view.getView());
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View child = super.getChildAt(i);
            if (child instanceof StatusView) {
                // A child of the same type is already present, so the new view is dropped; adding
                // two views of type 1 leaves only the first one attached.
                if(((StatusView) child).getViewType() == view.getViewType()){
                    return;
                }
            }
        }
        addView(view.getView());
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8591, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8591, new Class[0], Void.TYPE);
            return;
        }
        // After the superclass call, the first visible StatusView child in child order becomes
        // visibleView, so the next showView can compare against it.
        super.onAttachedToWindow();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = super.getChildAt(i);
            if (child instanceof StatusView) {
                if (child.getVisibility() == View.VISIBLE) {
                    visibleView = (StatusView) child;
                    break;
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8592, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8592, new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        clearAnimation();
        // Dropped here so that after reattaching it is found again from the children's visibility.
        visibleView = null;
    }

    public StatusView showView(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 8594, new Class[]{Integer.TYPE}, StatusView.class)) {
            return (StatusView) PatchProxy.accessDispatchObject(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 8594, new Class[]{Integer.TYPE}, StatusView.class);
        }
        // Undoes a fade-out left by dismiss: full alpha, visible, and the layout's own animator
        // cancelled, which fires dismiss's cancel callback if a fade-out was still running.
        setAlpha(1.0f);
        setVisibility(View.VISIBLE);
        animate().cancel();
        //当前显示的就是所需类型且没有动画在进行时，直接显示
        if (visibleView != null && visibleView.getViewType() == type && idle) {
            // For example, showing type 1 twice with no fade-in running only marks the visible
            // child VISIBLE again and skips the loop and the animation.
            visibleView.getView().setVisibility(View.VISIBLE);
            return visibleView;
        }
        int childCount = getChildCount();
        // Children of other types, and any child that is not a StatusView, become GONE. A matching
        // child keeps its current visibility here for showWithAnimation to handle, and if several
        // match, the last one is selected.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof StatusView) {
                StatusView statusView = (StatusView) child;
                if (statusView.getViewType() == type) {
                    seletedView = statusView;
                    continue;
                }
            }
            child.setVisibility(View.GONE);
        }
        showWithAnimation(seletedView);
        return seletedView;
    }

    private void showWithAnimation(final StatusView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 8596, new Class[]{StatusView.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 8596, new Class[]{StatusView.class}, Void.TYPE);
            return;
        }
        if (visibleView != null && view.getViewType() == visibleView.getViewType()) {
            //如果要显示的提示框和当前显示的提示框类型相同，直接显示即可。
            visibleView.getView().setVisibility(View.VISIBLE);
            return;
        } else if (visibleView != null) {
            // A different type was showing: hide it and cancel its fade-in if one is still
            // running, whose cancel and end callbacks then leave it GONE at alpha 0.
            visibleView.getView().setVisibility(View.GONE);
            visibleView.getView().animate().cancel();
        }
        // The child starts fully transparent and in front of its siblings, so the 500 ms fade to
        // alpha 1 is seen over them.
        view.getView().setVisibility(View.VISIBLE);
        view.getView().setAlpha(0f);
        view.getView().bringToFront();
        view.getView().animate()
                .alpha(1.0f)
                .setDuration(500)
                .setListener(new Animator.AnimatorListener() {
                                 public static ChangeQuickRedirect changeQuickRedirect;

                                 @Override
                                 public void onAnimationStart(Animator animation) {
                                     if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 8599, new Class[]{Animator.class}, Void.TYPE)) {
                                         PatchProxy.accessDispatchVoid(new Object[]{animation}, this, changeQuickRedirect, false, 8599, new Class[]{Animator.class}, Void.TYPE);
                                         return;
                                     }
                                     // visibleView switches to the new child only once the fade
                                     // actually starts.
                                     idle = false;
                                     dismissPending = false;
                                     visibleView = view;
                                 }

                                 @Override
                                 public void onAnimationEnd(Animator animation) {
                                     if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 8600, new Class[]{Animator.class}, Void.TYPE)) {
                                         PatchProxy.accessDispatchVoid(new Object[]{animation}, this, changeQuickRedirect, false, 8600, new Class[]{Animator.class}, Void.TYPE);
                                         return;
                                     }
                                     // A cancelled fade-in ends with its child GONE and
                                     // transparent; the flag is then cleared so it does not carry
                                     // over into the next animation.
                                     if (dismissPending) {
                                         if (visibleView != null) {
                                             visibleView.getView().setVisibility(View.VISIBLE);
                                         }
                                         view.getView().setVisibility(View.GONE);
                                         view.getView().setAlpha(0f);
                                         dismissPending = false;
                                     }
                                     // Reached after both completion and cancellation, because
                                     // Android calls onAnimationEnd after onAnimationCancel, so
                                     // idle is restored either way.
                                     idle = true;
                                 }

                                 @Override
                                 public void onAnimationCancel(Animator animation) {
                                     // No cleanup here; onAnimationEnd runs next and reads this
                                     // flag.
                                     dismissPending = true;
                                 }

                                 @Override
                                 public void onAnimationRepeat(Animator animation) {

                                 }
                             }
                ).start();
    }

    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8595, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8595, new Class[0], Void.TYPE);
            return;
        }
        // Stops an earlier fade-out first; its cancel callback makes the layout visible again, so
        // the check below passes and a new fade-out begins.
        animate().cancel();
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        idle = true;
        // ViewPropertyAnimator starts this without a call to start(), and the listener stays on
        // the layout's animator, so later animate().cancel() calls in showView and here reach it.
        animate()
                .setDuration(300)
                .alpha(0f)
                .setListener(new Animator.AnimatorListener() {
                                 public static ChangeQuickRedirect changeQuickRedirect;

                                 @Override
                                 public void onAnimationStart(Animator animation) {
                                     // Clears the flag that the cancel on dismiss's first line may
                                     // have set, so this fade-out ends hidden rather than visible.
                                     dismissPending = false;
                                 }

                                 @Override
                                 public void onAnimationEnd(Animator animation) {
                                     if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 8597, new Class[]{Animator.class}, Void.TYPE)) {
                                         PatchProxy.accessDispatchVoid(new Object[]{animation}, this, changeQuickRedirect, false, 8597, new Class[]{Animator.class}, Void.TYPE);
                                         return;
                                     }
                                     // A cancelled fade-out leaves the layout VISIBLE, and
                                     // showView resets its alpha; a completed one leaves it GONE
                                     // at alpha 0.
                                     if (dismissPending) {
                                         dismissPending = false;
                                         setVisibility(View.VISIBLE);
                                     } else {
                                         setVisibility(View.GONE);
                                     }
                                 }

                                 @Override
                                 public void onAnimationCancel(Animator animation) {
                                     if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 8598, new Class[]{Animator.class}, Void.TYPE)) {
                                         PatchProxy.accessDispatchVoid(new Object[]{animation}, this, changeQuickRedirect, false, 8598, new Class[]{Animator.class}, Void.TYPE);
                                         return;
                                     }
                                     // Runs before onAnimationEnd, so the end callback sees the
                                     // flag and keeps the layout visible.
                                     setVisibility(View.VISIBLE);
                                     dismissPending = true;
                                 }

                                 @Override
                                 public void onAnimationRepeat(Animator animation) {

                                 }
                             }
                );
    }


}
