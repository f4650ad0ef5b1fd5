/*
 * Starts the Backend, publishes its url in the westore.server.url system property, and resolves
 * the app's own launcher activity through the package manager. Each screen is set up and the main
 * looper idled, then the activity it started is built from that intent, until a screen starts
 * nothing more. The final screen's view tree is printed depth-first. When the screenshot property
 * is set, the tree is also laid out at 480x800 and drawn into a PNG. The backend is stopped last.
 */
package cn.fenvonix.westore.seller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.westore.backend.Backend;
import cn.fenvonix.westore.makecollections.FromHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The program's start (not a test: plain `mvn test` skips *IT): starts the stand-in backend, points
 * the app at it, launches the LAUNCHER activity from the manifest, follows on to the screens it
 * opens and prints what the last one shows (a PNG too with -Dscreenshot=FILE).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartIT {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        // The property is set before any activity is built, so the app sees this url from its
        // first start.
        System.setProperty("westore.server.url", backend.url());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        FromHome.idle(() -> false, 100);
        System.out.println("Started " + cls.getName() + " (app " + activity.getApplication().getClass().getName()
                + ", backend " + backend.url() + ")");
        // the screen a device shows is the last one opened, on top
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("Opened " + next.getComponent().getClassName());
            // Each following screen is built from the intent that started it, so the extras it was
            // given reach it.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            FromHome.idle(() -> false, 100);
        }
        print(activity.getWindow().getDecorView(), "");
        String file = System.getProperty("screenshot");
        if (file != null) {
            View root = activity.getWindow().getDecorView();
            // The decor view is measured exactly and laid out before drawing. Under the NATIVE
            // graphics mode the canvas receives real pixels.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file);
        }
        backend.stop();
    }

    /**
     * Writes one line per view: the class name, the id's resource entry name, quoted text or hint
     * for a TextView, and "(hidden)" when the view is not visible. Children are printed two spaces
     * deeper, and children of hidden groups are skipped, so only the visible tree is walked.
     */
    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty text falls back to the hint. The hint may be null, in which case nothing is
            // quoted.
            text = text.length() > 0 ? text : ((TextView) view).getHint();
            if (text != null) {
                line.append(" \"").append(text).append('"');
            }
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(" (hidden)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
