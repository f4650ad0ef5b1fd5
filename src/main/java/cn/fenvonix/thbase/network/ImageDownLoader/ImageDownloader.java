/*
 * Fetches images through the Fresco pipeline with no view attached. Each download builds an
 * ImageRequest whose postprocessor applies the optional IPostProcessor, wraps it in a
 * DraweeController with a bare hierarchy, and attaches the controller to start the fetch. The
 * controller listener turns Fresco callbacks into IDownloadStatus events. After a final image or a
 * failure it detaches the controller, which it reaches through a one-slot holder array. getBitmap
 * reads encoded bytes for a URL from Fresco's main disk cache and decodes them, so it can only
 * return images already stored there.
 */
package cn.fenvonix.thbase.network.ImageDownLoader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.fenvonix.thbase.app.THApplication;
import cn.fenvonix.thbase.log.THLog;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.IOException;
import java.io.InputStream;

/**
 * 使用Fresco控制图片下载，集成在ImagePipeline中的图片下载器
 * 只负责下载，对Image的具体控制交给Image本身
 *
 */
public class ImageDownloader implements IImageDownloader{
    private static final String TAG = "ImageDownloader";
    /**
     * Created eagerly; the class has no instance fields, so every caller shares this one object
     * through instance().
     */
    private static ImageDownloader sEngine = new ImageDownloader();

    public static ImageDownloader instance() {
        return sEngine;
    }

    @Override
    public void downLoadImage(String url) {
        // Delegates with no processor and no listener, so the image is only fetched into Fresco's
        // caches.
        downLoadImage(url,null,null);
    }

    @Override
    public synchronized void downLoadImage(final String url, final IPostProcessor processor, final IDownloadStatus listener) {
        // Any exception while building or attaching, such as the one Uri.parse throws for a null
        // url, is printed and swallowed, so the caller receives no status event.
        try {
            Uri imageUri = Uri.parse(url);
            // The postprocessor is installed even when processor is null; the bitmap then passes
            // through unchanged to the base implementation, which produces the CloseableReference
            // the pipeline expects.
            final ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(imageUri)
                    .setPostprocessor(new BasePostprocessor() {
                        @Override
                        public CloseableReference<Bitmap> process(Bitmap bitmap,
                                                                  PlatformBitmapFactory bitmapFactory) {
                            THLog.d(TAG, "test");

                            return super.process(processor == null ? bitmap : processor.process(bitmap), bitmapFactory);
                        }

                        @Override
                        public String getName() {
                            return url;
                        }
                    }).build();
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            // The listener is created before the controller exists, so it reaches the controller
            // through this array, which is filled right after build().
            final DraweeController[] controllerHolder = new DraweeController[1];
            DraweeController controller = builder.setImageRequest(request).setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onSubmit(String id, Object callerContext) {
                    Log.d(TAG, "onSubmit");
                    super.onSubmit(id, callerContext);
                    if (listener != null) {
                        // STATUS_START carries whatever getBitmap finds on disk for the id Fresco
                        // passes to the listener.
                        listener.onDownloadStatus(id, ImageDownloader.this.getBitmap(id), IDownloadStatus.ENUM_STATUS.STATUS_START);
                    }
                }

                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                    THLog.d(TAG, "onFinalImageSet");
                    super.onFinalImageSet(id, imageInfo, anim);
                    if (listener != null) {
                        // The controller listener only receives ImageInfo, so the decoded bitmap
                        // is fetched again from the bitmap memory cache with the same request.
                        // CallerThreadExecutor runs the subscriber on whichever thread delivers
                        // that result.
                        ImagePipeline imagePipeline = Fresco.getImagePipeline();
                        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.
                                fetchImageFromBitmapCache(request, null);

                        dataSource.subscribe(new BaseBitmapDataSubscriber() {

                            @Override
                            protected void onNewResultImpl(@Nullable Bitmap bitmap) {

                                // BaseBitmapDataSubscriber only guarantees the bitmap during this
                                // callback, so it goes through Bitmap.createBitmap before reaching
                                // the listener. A null result is still reported as STATUS_SUCCESS,
                                // with a null bitmap.
                                Bitmap finalBitmap = null;
                                if (bitmap != null) {
                                    finalBitmap = Bitmap.createBitmap(bitmap);
                                }
                                listener.onDownloadStatus(id, finalBitmap, IDownloadStatus.ENUM_STATUS.STATUS_SUCCESS);
                            }

                            // If the memory-cache lookup fails, the listener gets no event for the
                            // final image.
                            @Override
                            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                            }
                        }, CallerThreadExecutor.getInstance());
                    }
                    // Detaching once the final image is set ends the controller's work, because no
                    // view will ever detach it.
                    if (controllerHolder[0] != null) {
                        controllerHolder[0].onDetach();
                    }
                }

                @Override
                public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                    THLog.d(TAG, "onIntermediateImageSet");
                    super.onIntermediateImageSet(id, imageInfo);
                    // Progressive images are also reported as STATUS_SUCCESS, looked up on disk by
                    // url, so a listener can receive several SUCCESS events for one download.
                    if (listener != null) {
                        listener.onDownloadStatus(id, ImageDownloader.this.getBitmap(url), IDownloadStatus.ENUM_STATUS.STATUS_SUCCESS);
                    }
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    THLog.d(TAG, "onFailure");
                    super.onFailure(id, throwable);
                    if (listener != null) {
                        // A failure carries no bitmap and, like the final-image path, detaches the
                        // controller.
                        listener.onDownloadStatus(id, null, IDownloadStatus.ENUM_STATUS.STATUS_FAILED);
                    }
                    if (controllerHolder[0] != null) {
                        controllerHolder[0].onDetach();
                    }
                }

                @Override
                public void onRelease(String id) {
                    THLog.d(TAG, "onRelease");
                    super.onRelease(id);
                    if (listener != null) {
                        // STATUS_END is reported when Fresco releases the controller, again with a
                        // disk lookup by the id.
                        listener.onDownloadStatus(id, ImageDownloader.this.getBitmap(id), IDownloadStatus.ENUM_STATUS.STATUS_END);
                    }
                }
            }).build();
            // The holder must be filled before onAttach, because the listener uses it to detach
            // the controller.
            controllerHolder[0] = controller;
            // onAttach requires a hierarchy to be set. One is built from the application
            // resources, although nothing is ever drawn.
            Resources res = THApplication.getContext().getResources();
            GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(res);

            GenericDraweeHierarchy hierarchy = hierarchyBuilder.build();

            controller.setHierarchy(hierarchy);
            // Attaching submits the request; from here on, results arrive only through the
            // listener above.
            controller.onAttach();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void downLoadImage(String url, IPostProcessor executor) {
        // Same as the full form, with no status listener.
        downLoadImage(url,executor,null);
    }

    @Override
    public void downLoadImage(String url, IDownloadStatus listener) {
        // Same as the full form, with no post-processing beyond the pipeline default.
        downLoadImage(url,null,listener);
    }

    @Override
    public Bitmap getBitmap(String url) {
        Bitmap result = null;
        ImageRequest imageRequest = ImageRequest.fromUri(url == null ? "":url);
        InputStream inputStream = null;
        try {
            // Builds the encoded cache key Fresco derives for a plain request to this url, then
            // reads the main disk cache directly rather than the memory cache.
            CacheKey cacheKey =
                    DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest);
            BinaryResource resource = ImagePipelineFactory.getInstance().getMainDiskStorageCache().getResource(cacheKey);
            // Nothing is cached yet for this key. The method also returns null on IOException or
            // when BitmapFactory cannot decode the bytes.
            if (resource == null){
                return null;
            }
            inputStream = resource.openStream();
            result = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            // The stream is closed in finally, so it is closed even when decoding throws.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
