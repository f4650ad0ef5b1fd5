/*
 * Shows a slider captcha in a dialog built from two Base64 pictures passed as arguments.
 * onViewCreated decodes both, sets the slider's range from their widths and moves the piece on
 * every progress change. The piece itself is placed only once the view has been laid out. On
 * release the dialog closes and the listener, if one is set, receives the token, the offset as a
 * string and the verify type.
 */
package cn.fenvonix.westore.seller.view.captcha;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.fenvonix.westore.seller.R;

import com.cyredex.retail.westore.base.widget.CaptchaSeekBar;
import com.cyredex.retail.westore.base.widget.CaptchaView;

/**
 * The slider captcha: the piece is slid along the background onto its gap. Letting go of the
 * slider hands the captcha token and the slid offset, in the background's own pixels, to the
 * listener, which sends them with its request; the server judges them.
 */
public class CaptchaDialog extends DialogFragment {

    public interface CaptchaVerifyListener {
        /**
         * ticket receives the captcha token, randStr the offset as a decimal string, and code the
         * value given to setmVerifyType.
         */
        void onVerify(String ticket, String randStr, int code);
    }

    private CaptchaVerifyListener listener;
    /**
     * Stays 0 unless setmVerifyType is called before the slider is released.
     */
    private int mVerifyType;

    /**
     * The offset and the last three values are not read: the piece picture already stands at its
     * height, and callers pass the last three empty.
     */
    public static CaptchaDialog newInstance(String captchaBg, String captchaSlide, String offset, String token, String s1, String s2, String s3) {
        // Only the two pictures and the token go into the arguments bundle.
        Bundle args = new Bundle();
        args.putString("captchaBg", captchaBg);
        args.putString("captchaSlide", captchaSlide);
        args.putString("token", token);
        CaptchaDialog dialog = new CaptchaDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnScreeningChange(CaptchaVerifyListener listener) {
        this.listener = listener;
    }

    /** Handed back to the listener as the code of each verification. */
    public void setmVerifyType(int verifyType) {
        this.mVerifyType = verifyType;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_captcha, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bitmap bg = decode(requireArguments().getString("captchaBg"));
        Bitmap slide = decode(requireArguments().getString("captchaSlide"));
        CaptchaView captchaView = view.findViewById(R.id.captcha_view);
        CaptchaSeekBar seekBar = view.findViewById(R.id.captcha_seek_bar);
        // The background is set at once so the view can lay out with it; the piece waits until the
        // view has a width.
        captchaView.setImageBitmap(bg);
        // the piece is scaled by the background's scale, known once the view has its width
        captchaView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Layout passes with zero width are skipped; the first real one removes this
                // listener, so this setup runs only once.
                if (v.getWidth() > 0) {
                    v.removeOnLayoutChangeListener(this);
                    // With the width known, the background is set again, then the piece is added
                    // and moved to wherever the slider already stands.
                    captchaView.setImageBitmap(bg);
                    captchaView.setCaptchaBitmap(slide);
                    captchaView.moveByPercent(seekBar.getProgress());
                }
            }
        });
        // one step of the slider is one pixel of the background
        seekBar.setMax(bg.getWidth() - slide.getWidth());
        // The view gets the same maximum, so the slider and the view share one range of progress
        // values.
        captchaView.setSeekMax(seekBar.getMax());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                captchaView.moveByPercent(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The dialog closes first and the listener then gets the values; with no listener
                // set, nothing is sent.
                dismiss();
                if (listener != null) {
                    listener.onVerify(requireArguments().getString("token"), String.valueOf(seekBar.getProgress()), mVerifyType);
                }
            }
        });
    }

    private static Bitmap decode(String base64) {
        // Base64.DEFAULT accepts line breaks in the string; bytes that are not a picture give a
        // null bitmap from the decoder.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
