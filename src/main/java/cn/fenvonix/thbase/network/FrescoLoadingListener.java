/*
 * Loads an image URL into a given SimpleDraweeView as soon as an instance is constructed, and
 * reports the result through abstract callbacks that subclasses implement. The constructors store
 * the URL, the view, optional failure and placeholder resource ids and an aspect ratio, with -1
 * meaning unset, and then call init. init builds a new hierarchy, attaches an ImageRequest
 * carrying the inner postprocessor, and sets a controller whose listener forwards image events to
 * onLoadingComplete and failures to onLoadingFailed. An optional PostprocessorInterface may swap
 * each decoded bitmap before Fresco displays it.
 */
package cn.fenvonix.thbase.network;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import cn.fenvonix.thbase.app.THApplication;

import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Fresco监听接口
 * 
 */
public abstract class FrescoLoadingListener {
	/**
	 * Handler on the application's main looper, created again by every init call.
	 */
	Handler handler;
	private String urlString;
	private SimpleDraweeView mSimpleDraweeView;
	private int mErrImage;
	private int mDefaultImage;
	private float mAspectRatio;

	public FrescoLoadingListener(String urlString,SimpleDraweeView simpleDraweeView) {
		this(urlString,simpleDraweeView,-1,-1,-1);
	}
	
	public FrescoLoadingListener(String urlString,SimpleDraweeView simpleDraweeView,float aspectRatio) {
		this(urlString,simpleDraweeView,-1,-1,aspectRatio);
	}
	/**
	 * The load starts inside this constructor, so the view must already be non-null and the other
	 * arguments final when it runs.
	 */
	public FrescoLoadingListener(String urlString,SimpleDraweeView simpleDraweeView,int errImage,int defaultImage,float aspectRatio) {
		this.urlString = urlString;
		this.mSimpleDraweeView = simpleDraweeView;
		this.mErrImage = errImage;
		this.mDefaultImage = defaultImage;
		this.mAspectRatio = aspectRatio;
		init();
	}
	//==========Bitmap后处理回调======
	private PostprocessorInterface postprocessorInterface;

	/**
	 * The postprocessor reads this field at the moment Fresco processes a bitmap, so a value set
	 * after construction applies if it is set before that point.
	 */
	public void setPostprocessorInterface(PostprocessorInterface postprocessorInterface) {
		this.postprocessorInterface = postprocessorInterface;
	}

	public void init() {
		handler = new Handler(THApplication.getContext().getMainLooper());
		if(urlString == null){
			// Uri.parse throws on a null string, so a missing URL becomes an empty URI, which
			// Fresco reports through onFailure.
			urlString = "";
		}
		Uri uri = Uri.parse(urlString);
		Resources resources = THApplication.getContext().getResources();
		// A fresh hierarchy replaces whatever the view had before, so hierarchy settings from XML
		// or from earlier calls do not carry over.
		GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(resources);
		if (mErrImage != -1){
			builder.setFailureImage(getDrawable(mErrImage));
		}
		if (mDefaultImage != -1){
			builder.setPlaceholderImage(getDrawable(mDefaultImage));
		}
		// This is an exact float comparison with -1, so the two-argument constructor leaves the
		// view's existing ratio untouched.
		if(mAspectRatio != -1){
			mSimpleDraweeView.setAspectRatio(mAspectRatio);
		}
		GenericDraweeHierarchy hierarchy = builder
				.build();
		mSimpleDraweeView.setHierarchy(hierarchy);
		ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setPostprocessor(new UserHeadPostprocessor("poster")).build();
		//==========Bitmap后处理回调=====================
		DraweeController controller = Fresco.newDraweeControllerBuilder()
				.setImageRequest(imageRequest).setControllerListener(new BaseControllerListener<ImageInfo>() {
					@Override
					public void onFinalImageSet(String uriString, ImageInfo imageInfo, Animatable animatable) {
						onLoadingComplete(uriString, mSimpleDraweeView, imageInfo);
					}
					
					@Override
					public void onIntermediateImageSet(String uriString, ImageInfo imageInfo) {
						super.onIntermediateImageSet(uriString, imageInfo);
						// Intermediate images also report completion, so onLoadingComplete can run
						// more than once for a single load: first for an intermediate image, then
						// for the final one.
						onLoadingComplete(uriString, mSimpleDraweeView, imageInfo);
					}
					@Override
					public void onFailure(String uriString, Throwable throwable) {
						onLoadingFailed(uriString, mSimpleDraweeView, throwable);
					}
				}).setOldController(mSimpleDraweeView.getController()).build();
		mSimpleDraweeView.setController(controller);
	}
	
	/**
	 * Resolves a drawable resource through the application context. Callers filter out -1 before
	 * calling it.
	 */
	public Drawable getDrawable(int id) {
		Drawable dra = null;
		Resources res = THApplication.getContext().getResources();
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			dra = res.getDrawable(id);
		} else {
			dra = res.getDrawable(id);
		}
		return dra;
	}

	public class UserHeadPostprocessor extends BasePostprocessor {
		private String userName;
		public UserHeadPostprocessor(String uName){
			userName = uName;
		}

		@Override
		public String getName() {
			return "userHeadPostprocessor";
		}

		@Override
		public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
			// With no interface set, the source bitmap passes through unchanged. Otherwise the
			// bitmap the interface returns goes to BasePostprocessor's default handling, which
			// produces the reference Fresco displays.
			Bitmap resultBMP = sourceBitmap;
			if (postprocessorInterface != null) {
				resultBMP = postprocessorInterface.backBitmpa(mSimpleDraweeView, sourceBitmap);
			}
			return super.process(resultBMP, bitmapFactory);
		}
	}

	public interface PostprocessorInterface{
		/**
		 * Receives the target view and the decoded bitmap, and returns the bitmap to show.
		 */
		public Bitmap backBitmpa(SimpleDraweeView simpleDraweeView, Bitmap back);
	}
	public abstract void onLoadingComplete(String imageUri, SimpleDraweeView view, ImageInfo imageInfo);
	public abstract void onLoadingFailed(String imageUri, SimpleDraweeView view, Throwable failReason);
}
