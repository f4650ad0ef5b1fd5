/*
 * invoke and log return the Printer itself, so setup calls chain before printing. Each print
 * method and cut reports success as a boolean, while writeBuffer takes raw bytes and returns an
 * int.
 */
package com.cyredex.retail.printapi;

import android.graphics.Bitmap;

import java.util.List;

/**
 * The printing side of a printer: raw bytes, text, codes, images and the paper cut.
 */
public interface Printer {
    Printer invoke(Invoker invoker);

    Printer log(Logger logger);

    void setCallback(Callback callback);

    int writeBuffer(byte[] bytes);

    boolean print(List<byte[]> list);

    boolean print(String str);

    boolean printCode128(String data, int height, int left);

    boolean printQRCode(String data, int height, int left);

    boolean printRaster(Bitmap bitmap);

    boolean cut(boolean isFullCut);
}
