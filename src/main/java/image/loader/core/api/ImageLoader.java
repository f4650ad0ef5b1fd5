package image.loader.core.api;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Builds one image request over Glide: placeholder and error pictures, the url, a centre crop and
 * rounded corners (applied after the crop), then loads it into a view.
 */
public class ImageLoader {
    private final Context context;
    private RequestOptions options = new RequestOptions();
    private String url;
    private int radius;
    private boolean centerCrop;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader placeholder(int resId) {
        options = options.placeholder(resId);
        return this;
    }

    public ImageLoader error(int resId) {
        options = options.error(resId);
        return this;
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader roundCornerCrop(int radius) {
        this.radius = radius;
        return this;
    }

    public ImageLoader centerCrop() {
        centerCrop = true;
        return this;
    }

    public void into(ImageView view) {
        RequestOptions request = options;
        if (centerCrop && radius > 0) {
            request = request.transform(new CenterCrop(), new RoundedCorners(radius));
        } else if (centerCrop) {
            request = request.centerCrop();
        } else if (radius > 0) {
            request = request.transform(new RoundedCorners(radius));
        }
        Glide.with(context).load(url).apply(request).into(view);
    }
}
