// Stand-in for PhotoView's tap listener (uk.co.senab.photoview): the version the code was written for, whose
// listener also hears taps outside the photo, is not served (Maven Central has 1.2.3/1.2.4 only, without it).
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        /** A tap on the photo; x and y are fractions (0..1) of the photo's width and height. */
        void onPhotoTap(View view, float x, float y);

        /** A tap on the view outside the photo. */
        void onOutsidePhotoTap();
    }
}
