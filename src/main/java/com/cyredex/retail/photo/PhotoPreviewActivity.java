package com.cyredex.retail.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen image pager over the URLs passed in the launch intent. Tapping a photo, outside a
 * photo or the background closes it. The first launch below sets the "URLS", "POS" and
 * "SHOW_INDICATORS" extras with literals that must stay equal to these constants, which onCreate
 * and initData read back.
 */
public class PhotoPreviewActivity extends AppCompatActivity implements PhotoViewAttacher.OnPhotoTapListener {
    public static final String SHOW_INDICATORS = "SHOW_INDICATORS";
    public static final String URLS = "URLS";
    public static final String POS = "POS";
    public ViewPager pager;
    protected ArrayList<String> imageUrls;
    protected int selectPosition = 0;
    private PagerIndicator indicator;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void start(Context context, ArrayList<String> urls, int pos, boolean showIndicators) {
        // Each PatchProxy check lets a hot patch supply the body. The original code runs only when
        // no patch claims the call. The boolean goes in as a byte, 1 or 0.
        if (!PatchProxy.proxy(new Object[]{context, urls, pos, (byte) (showIndicators ? 1 : 0)}, (Object)null, changeQuickRedirect, true, 7802, new Class[]{Context.class, ArrayList.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            Intent intent = new Intent(context, PhotoPreviewActivity.class);
            intent.putStringArrayListExtra("URLS", urls);
            intent.putExtra("POS", pos);
            intent.putExtra("SHOW_INDICATORS", showIndicators);
            context.startActivity(intent);
        }
    }

    /**
     * Same as the launch above but started for a result. The context is cast to Activity, so it
     * must be one.
     */
    public static void start(Context context, ArrayList<String> urls, int pos, boolean showIndicators, int requestCode) {
        if (!PatchProxy.proxy(new Object[]{context, urls, pos, (byte) (showIndicators ? 1 : 0), requestCode}, (Object)null, changeQuickRedirect, true, 7803, new Class[]{Context.class, ArrayList.class, Integer.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            Intent intent = new Intent(context, PhotoPreviewActivity.class);
            intent.putStringArrayListExtra("URLS", urls);
            intent.putExtra("POS", pos);
            intent.putExtra("SHOW_INDICATORS", showIndicators);
            ((Activity)context).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Defaults to showing the indicator.
     */
    public static void start(Context context, ArrayList<String> urls, int pos) {
        if (!PatchProxy.proxy(new Object[]{context, urls, pos}, (Object)null, changeQuickRedirect, true, 7804, new Class[]{Context.class, ArrayList.class, Integer.TYPE}, Void.TYPE).isSupported) {
            start(context, urls, pos, true);
        }
    }

    /**
     * Opens on the first image, position 0.
     */
    public static void start(Context context, ArrayList<String> urls) {
        if (!PatchProxy.proxy(new Object[]{context, urls}, (Object)null, changeQuickRedirect, true, 7805, new Class[]{Context.class, ArrayList.class}, Void.TYPE).isSupported) {
            start(context, urls, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7806, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView,
            // or the framework throws.
            this.requestWindowFeature(1);
            // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, set as both value and mask.
            this.getWindow().setFlags(1024, 1024);
            this.setContentView(R.layout.photo_activity_photo_preview);
            // A missing "POS" falls back to 0. The value is not range-checked here; the ViewPager
            // clamps it when setCurrentItem is called.
            this.selectPosition = this.getIntent().getIntExtra("POS", 0);
            this.imageUrls = this.getIntent().getStringArrayListExtra("URLS");
            // initView must run first so that pager and indicator are bound before initData uses
            // them.
            this.initView();
            this.initData();
        }
    }

    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7807, new Class[0], Void.TYPE).isSupported) {
            View rlt_parent = this.findViewById(R.id.rlt_parent);
            // A tap on the background closes the preview.
            rlt_parent.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7812, new Class[]{View.class}, Void.TYPE).isSupported) {
                        PhotoPreviewActivity.this.finish();
                    }
                }
            });
            AppResourceIds.transparencyBar(this);
            // Pads the root by the status bar height, because the bar was made transparent just
            // above.
            AppResourceIds.setPaddingStatusBar(rlt_parent, this);
            this.pager = (ViewPager)this.findViewById(R.id.view_pager);
            this.indicator = (PagerIndicator)this.findViewById(R.id.indicator);
        }
    }

    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7808, new Class[0], Void.TYPE).isSupported) {
            // A null or empty list closes the activity at once, so the adapters never see an empty
            // list from this path.
            if (this.imageUrls != null && this.imageUrls.size() != 0) {
                // The indicator is shown by default when the extra is absent.
                if (this.getIntent().getBooleanExtra("SHOW_INDICATORS", true)) {
                    this.indicator.setVisibility(View.VISIBLE);
                    this.indicator.setIndicatorCount(this.imageUrls.size());
                    // The count is set before the pager is attached, so the indicator is sized to
                    // the URL list.
                    this.indicator.setViewPager(this.pager);
                } else {
                    this.indicator.setVisibility(View.GONE);
                }

                // The adapter goes through getAdapter so that subclasses can supply their own
                // pages.
                this.pager.setAdapter(this.getAdapter(this.imageUrls));
                // Position is selected only after the adapter is set; otherwise it would have no
                // pages to move to.
                this.pager.setCurrentItem(this.selectPosition);
            } else {
                this.finish();
            }
        }
    }

    /**
     * Override point. The subclass returns an adapter with an extra trailing page.
     */
    public PagerAdapter getAdapter(List<String> urls) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{urls}, this, changeQuickRedirect, false, 7809, new Class[]{List.class}, PagerAdapter.class);
        if (result.isSupported) {
            return (PagerAdapter) result.result;
        } else {
            return new PhotoPagerAdapter(this, urls);
        }
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (!PatchProxy.proxy(new Object[]{view, x, y}, this, changeQuickRedirect, false, 7810, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            this.finish();
        }
    }

    public void onOutsidePhotoTap() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7811, new Class[0], Void.TYPE).isSupported) {
            this.finish();
        }
    }

    /**
     * One PhotoView per URL, with a page count equal to the list size.
     */
    public class PhotoPagerAdapter extends PagerAdapter {
        private Context context;
        List<String> urls;
        public static ChangeQuickRedirect changeQuickRedirect;

        public PhotoPagerAdapter(Context context, List<String> urls) {
            this.context = context;
            this.urls = urls;
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7813, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            } else {
                return this.urls == null ? 0 : this.urls.size();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its view, so identity comparison is enough.
            return view == object;
        }

        @Override
        @NonNull
        public View instantiateItem(@NonNull ViewGroup container, int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{container, position}, this, changeQuickRedirect, false, 7814, new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            } else {
                PhotoView view = new PhotoView(this.context);
                // Photo taps are sent to the activity, which closes on either tap callback.
                view.setOnPhotoTapListener(PhotoPreviewActivity.this);
                // The view is added to the container before loading so that the image lands in an
                // attached view. The same drawable is used as both placeholder and error image.
                container.addView(view);
                com.common.image.loader.ImageLoader.with(this.context).load(this.urls.get(position)).placeholder(R.drawable.photo_color_F2F2F2).error(R.drawable.photo_color_F2F2F2).into(view);
                view.setOnClickListener(null);
                return view;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (!PatchProxy.proxy(new Object[]{container, position, object}, this, changeQuickRedirect, false, 7815, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                // Works only because instantiateItem returns the view itself as the page key.
                container.removeView((View)object);
            }
        }
    }
}
