/*
 * Collects image request settings through chained calls and sends them to Glide only in into.
 * Placeholder and error go straight into RequestOptions. The crop flag and the corner radius are
 * kept apart and combined at the end into one transform call, so both are applied in a fixed
 * order.
 */
package common.image.loader.core;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Chained image loading over Glide: placeholder and error images, an address, optional centre crop
 * and rounded corners (in px), then into a view.
 */
public class PictureLoader {
    private final Context context;
    /**
     * Each RequestOptions call's result is stored back, so the chained settings build on one
     * another.
     */
    private RequestOptions options = new RequestOptions();
    /**
     * Held as Object so that any model Glide.load accepts can pass, such as a String, Uri, File or
     * resource id.
     */
    private Object url;
    private boolean centerCrop;
    private int radius;

    private PictureLoader(Context context) {
        this.context = context;
    }

    public static PictureLoader with(Context context) {
        return new PictureLoader(context);
    }

    public PictureLoader placeholder(int resId) {
        options = options.placeholder(resId);
        return this;
    }

    public PictureLoader error(int resId) {
        options = options.error(resId);
        return this;
    }

    public PictureLoader load(Object url) {
        this.url = url;
        return this;
    }

    public PictureLoader roundCornerCrop(int radius) {
        this.radius = radius;
        return this;
    }

    public PictureLoader centerCrop() {
        centerCrop = true;
        return this;
    }

    public void into(ImageView view) {
        RequestOptions request = options;
        // Centre crop runs before rounding, so the corners are cut from the cropped image. A
        // radius of 0 or less means no rounding.
        if (centerCrop && radius > 0) {
            request = request.transform(new CenterCrop(), new RoundedCorners(radius));
        } else if (centerCrop) {
            request = request.transform(new CenterCrop());
        } else if (radius > 0) {
            request = request.transform(new RoundedCorners(radius));
        }
        // Glide.with(context) ties the request to the lifecycle of that context.
        Glide.with(context).load(url).apply(request).into(view);
    }
}
