/*
 * Turns a Fresco image fetch into something shaped like a Retrofit call, so image loads reuse
 * RequestCallback. The Builder collects the context, fetcher, optional transform, callback and
 * executor; start() wraps them in a BitmapCall, reports onStart, then subscribes to the pipeline.
 * The decoded bitmap is transformed or copied before onResponse. A fetcher and a callback must be
 * set before start(), or it throws a NullPointerException.
 */
package cn.fenvonix.westore.seller.data.image;

import android.content.Context;
import android.graphics.Bitmap;

import cn.fenvonix.westore.seller.base.request.RequestCallback;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okio.Timeout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads a bitmap through Fresco's pipeline and reports it like a Retrofit call: onStart, then
 * onResponse with the (transformed) bitmap or onFailure, on the given executor.
 */
public class FrescoLoader {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private SquareBitmapTransform mTransform;
        private FrescoFetcher mFetcher;
        private RequestCallback<Bitmap> mCallback;
        private Executor mExecutor;

        Builder(Context context) {
            mContext = context;
        }

        public Builder transform(SquareBitmapTransform transform) {
            mTransform = transform;
            return this;
        }

        public Builder use(FrescoFetcher fetcher) {
            mFetcher = fetcher;
            return this;
        }

        /**
         * Passes null resize options, so the image is decoded at its full size.
         */
        public Builder load(String url) {
            return use(new FrescoFetcher(url, null));
        }

        public Builder callback(RequestCallback<Bitmap> callback) {
            mCallback = callback;
            return this;
        }

        /**
         * The executor goes to the data source subscription, so it decides the thread of every
         * callback except onStart.
         */
        public Builder on(Executor executor) {
            mExecutor = executor;
            return this;
        }

        /**
         * onStart runs on the caller's thread before the fetch begins, so a loading indicator
         * appears before any result can arrive.
         */
        public void start() {
            BitmapCall call = new BitmapCall(this);
            mCallback.onStart(call);
            call.enqueue(mCallback);
        }
    }

    /** One pipeline fetch, seen as a retrofit Call of the image url. */
    private static class BitmapCall implements Call<Bitmap> {
        private final Builder mBuilder;
        /**
         * Set by enqueue; its presence is what isExecuted reports and what cancel closes.
         */
        private DataSource<CloseableReference<CloseableImage>> mSource;
        private boolean mCanceled;

        BitmapCall(Builder builder) {
            mBuilder = builder;
        }

        @Override
        public void enqueue(final Callback<Bitmap> callback) {
            final Call<Bitmap> call = this;
            mSource = Fresco.getImagePipeline().fetchDecodedImage(mBuilder.mFetcher.mRequest, mBuilder.mContext);
            mSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    // The pipeline can deliver a result without a bitmap; that becomes a failure
                    // naming the url instead of a null body.
                    if (bitmap == null) {
                        callback.onFailure(call, new IOException("no image: " + mBuilder.mFetcher.mUrl));
                        return;
                    }
                    // the pipeline's bitmap lives only during this call: hand on a copy
                    Bitmap result = mBuilder.mTransform != null ? mBuilder.mTransform.transform(bitmap)
                            : bitmap.copy(bitmap.getConfig(), false);
                    // Response.success builds a synthetic 200 answer around the bitmap, so callers
                    // read it like any Retrofit body.
                    callback.onResponse(call, Response.success(result));
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    callback.onFailure(call, dataSource.getFailureCause());
                }
            }, mBuilder.mExecutor);
        }

        @Override
        public Response<Bitmap> execute() {
            throw new UnsupportedOperationException("images load asynchronously: use enqueue");
        }

        @Override
        public boolean isExecuted() {
            return mSource != null;
        }

        @Override
        public void cancel() {
            // The flag is set even before enqueue; closing the source asks the pipeline to stop
            // the fetch and release it.
            mCanceled = true;
            if (mSource != null) {
                mSource.close();
            }
        }

        @Override
        public boolean isCanceled() {
            return mCanceled;
        }

        @Override
        public Call<Bitmap> clone() {
            // The copy shares the Builder, so it fetches the same url with the same transform, but
            // starts unexecuted.
            return new BitmapCall(mBuilder);
        }

        @Override
        public Request request() {
            // Builds an OkHttp request from the url only so that Retrofit-style code can read it;
            // nothing is sent through OkHttp.
            return new Request.Builder().url(mBuilder.mFetcher.mUrl).build();
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }
    }
}
