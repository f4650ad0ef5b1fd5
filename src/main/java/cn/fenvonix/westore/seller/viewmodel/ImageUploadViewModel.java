/*
 * Turns a bitmap into an upload request and, on a successful answer, into a full address for
 * observers of getData.
 */
package cn.fenvonix.westore.seller.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.bean.UploadBean;
import cn.fenvonix.westore.seller.request.ImageUploadRequest;

import java.io.ByteArrayOutputStream;

/**
 * Uploads one picture as a JPEG and posts its address: the shop's image host followed by the
 * stored asset path. A picture that is missing or fails to upload posts nothing.
 */
public class ImageUploadViewModel extends ViewModel {

    private final MutableLiveData<String> data = new MutableLiveData<>();

    public LiveData<String> getData() {
        return data;
    }

    public void httpData(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A quality of 85 gives up a little detail for a smaller upload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        // NO_WRAP keeps the Base64 on one line, with no line breaks inside the request value.
        String image = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        // The file name is the current time in milliseconds plus .jpg, so uploads a millisecond or
        // more apart get different names.
        new ImageUploadRequest(System.currentTimeMillis() + ".jpg", image, new RequestCallback<ImageUploadRequest, UploadBean>() {
            @Override
            public void onResponse(ImageUploadRequest request, HttpResponse<UploadBean> response) {
                UploadBean bean = response.getValue();
                // A refused answer, or one without data, posts nothing, so observers keep the
                // previous address.
                if (bean.isSuccessful() && bean.getData() != null) {
                    // Without loaded shop details the host is empty and only the asset path is
                    // posted.
                    String host = App.getShoppeDetailBean() == null ? null : App.getShoppeDetailBean().getImageUrl();
                    data.setValue((host == null ? "" : host) + bean.getData().getAssetsPath());
                }
            }

            // Transport failures are dropped without a post, so observers see no change.
            @Override
            public void onFailure(ImageUploadRequest request, ErrorException error) {
            }
        }).start();
    }
}
