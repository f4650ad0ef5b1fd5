package cn.fenvonix.thbase.network.ImageDownLoader;

import android.graphics.Bitmap;

public interface IDownloadStatus {
    enum ENUM_STATUS{
        /**
         * Several states can be reported for one load. A load can report STATUS_SUCCESS more than
         * once, first for intermediate images and again for the final image.
         */
        STATUS_FAILED,
        STATUS_SUCCESS,
        STATUS_START,
        STATUS_END
    }

    /**
     * 下载状态改变或者与自己的引用出现改变都会回调该方法
     * @param uri 资源地址
     * @param bitmap 对应bitmap
     * @param status 状态
     */
    void onDownloadStatus(String uri, Bitmap bitmap, ENUM_STATUS status);
}
