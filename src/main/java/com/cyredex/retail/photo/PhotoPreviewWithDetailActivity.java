/*
 * Extends the photo preview with one extra page after the last image, which asks the user to keep
 * dragging and then let go to open details. getAdapter is overridden to return DetailPagerAdapter,
 * whose count is the URL count plus one. The page at index urls.size() is a LastPageItemView,
 * which the adapter registers as both the pager's touch listener and a page-change listener. That
 * view stores the latest touch event, follows the scroll offset past the last image, rotates an
 * arrow and swaps its hint text. Once the drag is far enough and the touch has ended, it calls the
 * activity's onTouchRelease through TouchReleaseListener. The indicator set up by the parent still
 * counts only the images.
 */
package com.cyredex.retail.photo;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPreviewWithDetailActivity extends PhotoPreviewActivity implements PhotoViewAttacher.OnPhotoTapListener {
    private static final int rotateThreshold = 180;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Replaces the parent's one-page-per-URL adapter; the parent's initData calls this, so the
     * detail page is added without any change to onCreate.
     */
    @Override
    public PagerAdapter getAdapter(List<String> urls) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{urls}, this, changeQuickRedirect, false, 7816, new Class[]{List.class}, PagerAdapter.class);
        if (result.isSupported) {
            return (PagerAdapter) result.result;
        } else {
            return new PhotoPreviewWithDetailActivity.DetailPagerAdapter(this, urls);
        }
    }

    // Called when the user lets go on the trailing detail page; does nothing by default.
    public void onTouchRelease() {
    }

    /**
     * Callback from LastPageItemView; the adapter's implementation forwards it to the activity's
     * onTouchRelease, which subclasses may override.
     */
    public interface TouchReleaseListener {
        void onTouchRelease();
    }

    public class LastPageItemView extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnTouchListener {
        /**
         * Total page count including this page, assigned by the adapter right after construction;
         * while it is still 0, the check in onPageScrolled compares against -2 and never matches.
         */
        private int pageCount;
        private Matrix matrix;
        private ImageView arrowView;
        private TextView hintView;
        private TouchReleaseListener releaseListener;
        /**
         * Latest event seen by onTouch and read later by isTouchFinished; null until the first
         * touch reaches the pager.
         */
        private MotionEvent motionEvent;
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Centre of the arrow drawable, used as the rotation pivot; both values stay 0 if the
         * arrow has no drawable, so it would rotate about its top-left corner.
         */
        private float pivotX;
        private float pivotY;

        @RequiresApi(21)
        public LastPageItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            this.initViews(context);
        }

        public LastPageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            this.initViews(context);
        }

        public LastPageItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.initViews(context);
        }

        public LastPageItemView(Context context) {
            super(context);
            this.initViews(context);
        }

        /**
         * Called by every constructor. The arrow uses the MATRIX scale type, so the matrix set
         * here and in onPageScrolled decides how it is drawn.
         */
        private void initViews(Context context) {
            if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7821, new Class[]{Context.class}, Void.TYPE).isSupported) {
                LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(R.layout.photo_release_to_view_details, this);
                this.hintView = (TextView)view.findViewById(R.id.tv_vertical);
                this.arrowView = (ImageView)view.findViewById(R.id.iv_arrow);
                this.arrowView.setScaleType(ImageView.ScaleType.MATRIX);
                if (this.arrowView.getDrawable() != null) {
                    this.pivotX = this.arrowView.getDrawable().getIntrinsicWidth() / 2.0F;
                    this.pivotY = this.arrowView.getDrawable().getIntrinsicHeight() / 2.0F;
                }
                this.matrix = new Matrix();
                this.arrowView.setImageMatrix(this.matrix);
            }
        }

        // Rotates the arrow while dragging past the last image; once it has turned 180 degrees,
        // a finished touch triggers the release listener.
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (!PatchProxy.proxy(new Object[]{position, positionOffset, positionOffsetPixels}, this, changeQuickRedirect, false, 7823, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                // Position pageCount - 2 is the last image while the trailing page scrolls into
                // view; with 3 URLs pageCount is 4, so this runs for position 2.
                if (position == this.pageCount - 2) {
                    // The angle grows by 900 degrees per full page of offset, so it reaches 180 at
                    // an offset of 0.2, and an offset of 0.1 gives 90.
                    float rotation = positionOffset * 10.0F * 90.0F;
                    // Above 180 the matrix is not updated, so the arrow keeps the last angle it
                    // was given.
                    if (this.arrowView != null && rotation <= 180.0F) {
                        this.matrix.setRotate(rotation, this.pivotX, this.pivotY);
                        this.arrowView.setImageMatrix(this.matrix);
                    }

                    // The hint shows one text at or above 180 degrees and another below it. The
                    // release listener fires on every scroll callback that meets the conditions,
                    // not once per gesture.
                    if (rotation >= 180.0F) {
                        if (this.hintView != null) {
                            this.hintView.setText("\u91ca\u653e\u67e5\u770b\u56fe\u6587\u8be6\u60c5");
                        }

                        // motionEvent is checked for null first because isTouchFinished
                        // dereferences it.
                        if (this.motionEvent != null && this.isTouchFinished() && this.releaseListener != null) {
                            this.releaseListener.onTouchRelease();
                        }
                    } else if (this.hintView != null) {
                        this.hintView.setText("\u62d6\u52a8\u67e5\u770b\u56fe\u6587\u8be6\u60c5");
                    }
                }

            }
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the event to the pager, so swiping still works while the
            // event is kept.
            this.motionEvent = event;
            return false;
        }

        public void setOnTouchReleaseListener(TouchReleaseListener releaseListener) {
            this.releaseListener = releaseListener;
        }

        private boolean isTouchFinished() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7822, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            } else {
                // Both a lifted finger and a cancelled gesture count as finished.
                return this.motionEvent.getAction() == MotionEvent.ACTION_UP || this.motionEvent.getAction() == MotionEvent.ACTION_CANCEL;
            }
        }
    }

    public class DetailPagerAdapter extends PagerAdapter {
        List<String> urls;
        private Context context;
        public static ChangeQuickRedirect changeQuickRedirect;

        public DetailPagerAdapter(Context context, List<String> urls) {
            this.context = context;
            this.urls = urls;
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7817, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            } else {
                // One page more than the URLs, for the trailing detail page; a null list still
                // yields 0, so no detail page appears either.
                return this.urls == null ? 0 : this.urls.size() + 1;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @NonNull
        public View instantiateItem(@NonNull ViewGroup container, int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{container, position}, this, changeQuickRedirect, false, 7818, new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            } else {
                Log.e("TAG", "instantiateItem:0 ");
                // Index urls.size() is the extra last page; lower indexes are image pages built as
                // in the parent adapter.
                if (position == this.urls.size()) {
                    Log.e("TAG", "instantiateItem: ");
                    PhotoPreviewWithDetailActivity.LastPageItemView itemView = PhotoPreviewWithDetailActivity.this.new LastPageItemView(this.context);
                    // pageCount must be set before the view receives scroll callbacks, because
                    // onPageScrolled uses it to find the last image.
                    itemView.pageCount = this.getCount();
                    itemView.setOnTouchReleaseListener(new TouchReleaseListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onTouchRelease() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7820, new Class[0], Void.TYPE).isSupported) {
                                PhotoPreviewWithDetailActivity.this.onTouchRelease();
                            }
                        }
                    });
                    // setOnTouchListener replaces any earlier touch listener on the pager, while
                    // addOnPageChangeListener adds one, so each rebuild of this page adds another
                    // page-change listener.
                    PhotoPreviewWithDetailActivity.this.pager.setOnTouchListener(itemView);
                    PhotoPreviewWithDetailActivity.this.pager.addOnPageChangeListener(itemView);
                    container.addView(itemView);
                    return itemView;
                } else {
                    PhotoView view = new PhotoView(this.context);
                    // Image pages report taps to the activity, which finishes as in the parent.
                    view.setOnPhotoTapListener(PhotoPreviewWithDetailActivity.this);
                    container.addView(view);
                    com.common.image.loader.ImageLoader.with(this.context).load(this.urls.get(position)).placeholder(R.drawable.photo_color_F2F2F2).error(R.drawable.photo_color_F2F2F2).into(view);
                    view.setOnClickListener(null);
                    return view;
                }
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (!PatchProxy.proxy(new Object[]{container, position, object}, this, changeQuickRedirect, false, 7819, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                // Works for both kinds of page because each branch of instantiateItem returns the
                // view it added.
                container.removeView((View)object);
            }
        }
    }
}
