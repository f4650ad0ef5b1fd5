/*
 * Three capture states with ordinals in the order PREVIEW, SUCCESS, DONE; no data is attached.
 */
package com.dorsaza.upos.sdk.scanner.innerscanner.zxing.decoding;

/**
 * No transitions are enforced here; the order is up to the callers.
 */
public enum CaptureState {
    PREVIEW,
    SUCCESS,
    DONE
}
