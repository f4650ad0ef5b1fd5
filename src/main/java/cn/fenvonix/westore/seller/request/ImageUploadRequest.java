/*
 * Packs a file name and a base64-encoded JPEG into a Param and adds it as the JSON body;
 * BaseRequest posts it to /file/upload, with the answer typed as UploadBean.
 */
package cn.fenvonix.westore.seller.request;

import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.base.BaseRequest;
import cn.fenvonix.westore.seller.bean.UploadBean;

import java.io.Serializable;

/**
 * Uploads one JPEG picture, its file name and base64 content in the json body, and gets its stored
 * asset path back.
 */
public class ImageUploadRequest extends BaseRequest<UploadBean> {

    public static class Param implements Serializable {
        public String fileName;
        public String content;
    }

    /**
     * The picture must already be base64 text; nothing here encodes or checks it.
     */
    public ImageUploadRequest(String fileName, String base64Jpeg, RequestCallback requestCallback) {
        super(requestCallback);
        Param param = new Param();
        param.fileName = fileName;
        param.content = base64Jpeg;
        addJsonParam(param);
    }

    @Override
    public Class<UploadBean> getClazz() {
        return UploadBean.class;
    }

    @Override
    public String getApiPath() {
        return "/file/upload";
    }
}
