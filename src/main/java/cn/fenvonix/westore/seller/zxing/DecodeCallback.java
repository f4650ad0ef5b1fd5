/*
 * Receives a decoder's results: a zxing Result with a Bundle on success, or an Intent holding the
 * scan result.
 */
package cn.fenvonix.westore.seller.zxing;

import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.Result;

public interface DecodeCallback {

	/**
	 * Handles a successful scan result.
	 */
	public void decodeSucceeded(Result result, Bundle barcode);

	public void returnScanResult(Intent data);

}
