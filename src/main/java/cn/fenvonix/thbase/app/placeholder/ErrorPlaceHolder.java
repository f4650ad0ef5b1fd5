/*
 * Wraps an error page with three optional parts: a reload button, a message text and an image.
 * init finds each part either as the root view itself, when the root has that type, or by the ids
 * reload_bu, load_err_text and load_err_image inside it. The setters can replace any part later.
 * Every show or set method does nothing while its target is null, so a layout without one of the
 * ids just loses that feature.
 */
package cn.fenvonix.thbase.app.placeholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.thbase.R;

/**
 *
 * Example:
 * 添加错误和空页面的资源
 *      PlaceHolderFragment fragment = (PlaceHolderFragment) getSupportFragmentManager().findFragmentById(resid);
 *      View errorView = LayoutInflater.from(this).inflate(R.layout.test_error_page,null);
 *      ErrorPlaceHolder errorHolder = new ErrorPlaceHolder(errorView);
 *      fragment.addHolderView(errorHolder);
 */
public class ErrorPlaceHolder extends VisibleViewHolder{
    private Button btReload;
    private TextView tvMessage;
    private ImageView ivErrorImage;

    public ErrorPlaceHolder(View view) {
        super(view);
        init(view);
    }

    public ErrorPlaceHolder(Context context, int layout) {
        // The superclass inflates the layout, so init has to read the result back through
        // getView().
        super(context, layout);
        init(getView());
    }

    /**
     * findViewById returns null for an absent id, and casting null succeeds, so a missing part
     * stays null. A view that has the id but a different type makes the cast throw
     * ClassCastException.
     */
    private void init(View view){
        if (view instanceof Button){
            btReload = (Button) view;
        }else {
            btReload = (Button) view.findViewById(R.id.reload_bu);
        }

        if (view instanceof TextView){
            tvMessage = (TextView)view;
        }else {
            tvMessage = (TextView) view.findViewById(R.id.load_err_text);
        }

        if (view instanceof ImageView){
            ivErrorImage = (ImageView) view;
        }else {
            ivErrorImage = (ImageView) view.findViewById(R.id.load_err_image);
        }
    }

    /**
     * The listener goes on the button held at call time. A later setReloadButton does not move the
     * listener to the new button.
     */
    public void setOnReloadButtonListener(View.OnClickListener listener){
        if(btReload != null){
            btReload.setOnClickListener(listener);
        }
    }
    public void setReloadButton(Button bt){
        this.btReload = bt;
    }
    public void setMessageTextView(TextView tv){
        this.tvMessage = tv;
    }
    public void setErrorImageView(ImageView iv){
        this.ivErrorImage = iv;
    }

    public void showMessage(String msg){
        if (tvMessage != null){
            tvMessage.setText(msg);
        }
    }
    public void showMessage(int msg){
        if (tvMessage != null){
            tvMessage.setText(msg);
        }
    }

    public void setImageImage(int res){
        if (ivErrorImage != null){
            ivErrorImage.setImageResource(res);
        }
    }

    public void setImageImage(Drawable drawable){
        if (ivErrorImage != null){
            ivErrorImage.setImageDrawable(drawable);
        }
    }

    public void setImageImage(Bitmap bm){
        if (ivErrorImage != null){
            ivErrorImage.setImageBitmap(bm);
        }
    }
}
