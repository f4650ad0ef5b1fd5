/*
 * Gives decoding code the host's capture Handler, its CameraManager and the scan rectangle within
 * the preview.
 */
package cn.fenvonix.westore.seller.zxing;

import android.graphics.Rect;
import android.os.Handler;

import com.tallalix.zxing.camera.CameraManager;

public interface PreviewDelegate {

	public Handler getCaptureHandler();

	public CameraManager getCameraManager();

	/**
	 * 扫描区域在预览画面中的位置
	 */
	public Rect getDecodeRectInPreview();
}
