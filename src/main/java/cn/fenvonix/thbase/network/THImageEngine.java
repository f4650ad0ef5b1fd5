/*
 * Loads remote images into SimpleDraweeView widgets through Fresco, and reads images already in
 * Fresco's disk cache back as bitmaps. loadImage and loadImageRound reuse the view's hierarchy,
 * building one only when it is absent. They apply optional failure and placeholder drawables, copy
 * the view's ImageView scale type onto the actual image and, for the round variant, add a circular
 * crop with a border. Both then get a controller from doFitWrapContent. When exactly one layout
 * dimension is wrap_content and no aspect ratio is passed, that controller resizes the view to the
 * loaded image through updateViewSize. The getBitmap methods never touch the network.
 */
package cn.fenvonix.thbase.network;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import cn.fenvonix.thbase.R;
import cn.fenvonix.thbase.app.THApplication;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nullable;

/**
 * 抽象图片加载引擎
 * 
 */

public class THImageEngine {

	/**
	 * Created lazily on the first call to instance() and then returned to every later caller.
	 */
	private static THImageEngine sEngine;
	
	public static THImageEngine instance(){
		if(sEngine == null) {
			sEngine = new THImageEngine();
		}
		return sEngine;
	}
	
	/**
	 * All three optional values are -1, meaning unset, so the view stays eligible for resizing to
	 * its image.
	 */
	public void loadImage(String urlString, SimpleDraweeView simpleDraweeView){
		loadImage(urlString, simpleDraweeView, -1, -1, -1);
	}

	public void loadImage(String urlString, SimpleDraweeView simpleDraweeView, int errImageRe, int defaultImageRe) {
		loadImage(urlString, simpleDraweeView, errImageRe, defaultImageRe, -1);
	}

	/**
	 * Example: loadImage(url, view, errId, -1, 1.5f) sets only the failure image and gives
	 * doFitWrapContent 1.5, so no resize listener is attached; the view ratio then becomes 1.5.
	 */
	public void loadImage(String urlString, SimpleDraweeView simpleDraweeView, int errImageRe, int defaultImageRe, float aspectRatio) {
		if(urlString == null){
			urlString = "";
		}
		Uri uri = Uri.parse(urlString);
		Resources resources = THApplication.getContext().getResources();
		// Reusing the existing hierarchy keeps settings from XML or from earlier calls; a
		// placeholder set on a previous call stays unless this call replaces it.
		GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
		if (hierarchy == null){
			hierarchy = new GenericDraweeHierarchyBuilder(resources).build();
		}
		//====圖片適配設定=======================================
		if (errImageRe != -1){
			hierarchy.setFailureImage(getDrawable(errImageRe) , ScalingUtils.ScaleType.FIT_CENTER);
		}
		if (defaultImageRe != -1){
			hierarchy.setPlaceholderImage(getDrawable(defaultImageRe), ScalingUtils.ScaleType.FIT_CENTER);
		}
		//=======Fresco內建顯示圖也跟隨原生設定=========================
		if (simpleDraweeView.getScaleType() == ImageView.ScaleType.CENTER_INSIDE){
			hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
		}else if (simpleDraweeView.getScaleType() == ImageView.ScaleType.FIT_XY){
			hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
		}else if (simpleDraweeView.getScaleType() == ImageView.ScaleType.FIT_CENTER){
			hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
		}
		simpleDraweeView.setHierarchy(hierarchy);
		//=========================================================
		DraweeController draweeController = doFitWrapContent(uri, simpleDraweeView, aspectRatio);
		simpleDraweeView.setController(draweeController);
		// Applied after the controller is built, so the explicit ratio wins over any resizing that
		// doFitWrapContent would otherwise have set up.
		if(aspectRatio != -1){
			simpleDraweeView.setAspectRatio(aspectRatio);
		}
	}
	
	/**圖片顯示為圓形*/
	public void loadImageRound(String urlString, SimpleDraweeView simpleDraweeView, int errImageRe, int defaultImageRe) {
		loadImageRound(urlString, simpleDraweeView, errImageRe, defaultImageRe, -1);
	}

	public void loadImageRound(String urlString, SimpleDraweeView simpleDraweeView, int errImageRe, int defaultImageRe, float aspectRatio) {
		Uri uri = Uri.parse(urlString == null ? "" : urlString);
		Resources resources = THApplication.getContext().getResources();
		GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
		if (hierarchy == null){
			hierarchy = new GenericDraweeHierarchyBuilder(resources).build();
		}
		//====圖片適配設定=======================================
		if (errImageRe != -1){
			hierarchy.setFailureImage(getDrawable(errImageRe), ScalingUtils.ScaleType.FIT_CENTER);
		}
		if (defaultImageRe != -1){
			hierarchy.setPlaceholderImage(getDrawable(defaultImageRe), ScalingUtils.ScaleType.FIT_CENTER);
		}
		//=======Fresco內建顯示圖也跟隨原生設定=========================
		if (simpleDraweeView.getScaleType() == ImageView.ScaleType.CENTER_INSIDE){
			hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
		}else if (simpleDraweeView.getScaleType() == ImageView.ScaleType.FIT_XY){
			hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
		}else if (simpleDraweeView.getScaleType() == ImageView.ScaleType.FIT_CENTER){
			hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
		}
		// A new RoundingParams replaces any rounding already on the reused hierarchy, including
		// one from XML.
		RoundingParams roundingParams = new RoundingParams();
		// The border uses the line_red color resource with a width of 1 pixel.
		roundingParams.setBorder(resources.getColor(R.color.line_red), 1f);
		roundingParams.setRoundAsCircle(true);
		hierarchy.setRoundingParams(roundingParams);
		simpleDraweeView.setHierarchy(hierarchy);
		//=========================================================
		DraweeController draweeController = doFitWrapContent(uri, simpleDraweeView, aspectRatio);
		simpleDraweeView.setController(draweeController);
		if(aspectRatio != -1){
			simpleDraweeView.setAspectRatio(aspectRatio);
		}
	}

	/**
	 * function:動態修改View大小
	 * @param uri
	 * @param simpleDraweeView
     */
	private DraweeController doFitWrapContent(Uri uri, final SimpleDraweeView simpleDraweeView, float aspectRatio){
			Log.d("THImageEngine", "simpleDraweeView.getAspectRatio():" + simpleDraweeView.getAspectRatio());
			AbstractDraweeController controller;
			// A non -1 aspect ratio or missing layout params falls through to a plain controller
			// that never changes the view size.
			if( simpleDraweeView != null
					&& aspectRatio == -1 //aspectRatio 非-1时,不进行动态修改view size
					&& simpleDraweeView.getLayoutParams() != null){
				//AspectRatio等于0则赋1
				if (simpleDraweeView.getAspectRatio() == 0) simpleDraweeView.setAspectRatio(1f);

				// Exactly one dimension must be wrap_content. Width match_parent with height
				// wrap_content gets the listener; both wrap_content, or neither, gets a plain
				// controller.
				if((simpleDraweeView.getLayoutParams().height == LayoutParams.WRAP_CONTENT && simpleDraweeView.getLayoutParams().width != LayoutParams.WRAP_CONTENT)
						|| (simpleDraweeView.getLayoutParams().height != LayoutParams.WRAP_CONTENT && simpleDraweeView.getLayoutParams().width == LayoutParams.WRAP_CONTENT)
						) {
					// Both callbacks resize the view. After the first resize that dimension holds
					// a pixel count, so later callbacks and later loads into the same view match
					// no branch in updateViewSize.
					ControllerListener listener = new BaseControllerListener<ImageInfo>() {
						@Override
						public void onIntermediateImageSet(
								String id,
								@Nullable ImageInfo imageInfo) {
							Log.d("THImageEngine", "onIntermediateImageSet");
							updateViewSize(imageInfo,simpleDraweeView);
						}
						@Override
						public void onFinalImageSet(
								String id,
								@Nullable ImageInfo imageInfo,
								@Nullable Animatable animatablee) {
							Log.d("THImageEngine", "onFinalImageSet");
							updateViewSize(imageInfo,simpleDraweeView);
						}
					};
					controller = Fresco.newDraweeControllerBuilder()
							.setControllerListener(listener)
							.setUri(uri).build();
				}else{
					controller = Fresco.newDraweeControllerBuilder()
							.setUri(uri).build();
				}
			}else{
				controller = Fresco.newDraweeControllerBuilder()
						.setUri(uri).build();
			}
			return controller;
	}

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
	/**获取图片的Bitmap*/
	public Bitmap getBitmap(String url) {
		Bitmap bitmap = null;
		ImageRequest imageRequest = ImageRequest.fromUri(url);
		try {
			BinaryResource resource = ImagePipelineFactory.getInstance().getMainDiskStorageCache().getResource(DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest));
			if (resource != null) {
				//采用RGB_565解码
				BitmapFactory.Options opt = new BitmapFactory.Options();
				// RGB_565 uses 2 bytes per pixel and drops alpha; a 1000x1000 image takes about 2
				// MB instead of the 4 MB of ARGB_8888.
				opt.inPreferredConfig = Bitmap.Config.RGB_565;
				opt.inPurgeable = true;
				opt.inInputShareable = true;
				InputStream in = resource.openStream();
				try {
					bitmap = BitmapFactory.decodeStream(in, null, opt);
				} finally {
					// Closing in finally releases the cache stream even when decoding throws.
					in.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	/**获取图片的Bitmap*/
	public Bitmap getBitmap(String url, float with, float height) {
		Bitmap bitmap = null;
		ImageRequest imageRequest = ImageRequest.fromUri(url);
		try {
			BinaryResource resource = ImagePipelineFactory.getInstance().getMainDiskStorageCache().getResource(DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest));
			if (resource != null) {
				//采用RGB_565解码
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inPreferredConfig = Bitmap.Config.RGB_565;
				opt.inPurgeable = true;
				opt.inInputShareable = true;
				// outWidth and outHeight are output fields that the decoder overwrites, so the
				// decoded image is scaled to the requested size below.
				opt.outWidth = (int)with;
				opt.outHeight = (int)height;
				InputStream in = resource.openStream();
				try {
					bitmap = BitmapFactory.decodeStream(in, null, opt);
				} finally {
					in.close();
				}
				if (bitmap != null) {
					bitmap = Bitmap.createScaledBitmap(bitmap, (int)with, (int)height, true);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Copies the image's pixel size into the wrap_content dimension and sets the aspect ratio to
	 * width over height. Example: for an 800x400 image, with width match_parent and height
	 * wrap_content, height becomes 400 and the ratio 2.0. A null imageInfo changes nothing.
	 */
	void updateViewSize(@Nullable ImageInfo imageInfo, SimpleDraweeView simpleDraweeView) {
		if (imageInfo != null) {
			if (simpleDraweeView.getLayoutParams().height == LayoutParams.WRAP_CONTENT
					&& simpleDraweeView.getLayoutParams().width != LayoutParams.WRAP_CONTENT) {
				simpleDraweeView.getLayoutParams().height = imageInfo.getHeight();
				Log.d("THImageEngine", "updateViewSize AspectRatio1:" + imageInfo.getWidth() / imageInfo.getHeight());
				simpleDraweeView.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
				if (simpleDraweeView != null) {
					// Flags the view for remeasuring and redrawing with the new size.
					simpleDraweeView.forceLayout();
					simpleDraweeView.invalidate();
				}
			} else if (simpleDraweeView.getLayoutParams().height != LayoutParams.WRAP_CONTENT && simpleDraweeView.getLayoutParams().width == LayoutParams.WRAP_CONTENT
					) {
				simpleDraweeView.getLayoutParams().width = imageInfo.getWidth();
				Log.d("THImageEngine", "updateViewSize AspectRatio2:" + imageInfo.getWidth() / imageInfo.getHeight());
				simpleDraweeView.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
				if (simpleDraweeView != null) {
					simpleDraweeView.forceLayout();
					simpleDraweeView.invalidate();
				}
			}
		}
	}
}
