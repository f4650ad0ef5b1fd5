package cn.fenvonix.thbase.network.ImageDownLoader;

import android.graphics.Bitmap;

public interface IPostProcessor {
    /**
     * 后期处理图片资源，例如滤镜.图片放大等操作，注意内存占用
     * @param bitmap 待处理图片
     * @return 处理后的图片
     */
    public Bitmap process(Bitmap bitmap);
}
