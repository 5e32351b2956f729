package photo.video.birthdaycakeonname;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start, not a test (surefire's patterns leave it out): `mvn -q test -Dtest=StartApp` opens
 * the editor as Android does and saves a picture of its screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        PhotoBirthdayActivity editor = Robolectric.buildActivity(PhotoBirthdayActivity.class).setup().get();
        View screen = editor.getWindow().getDecorView();
        awaitGlide(screen);
        // The decor view already has its size from the layout that setup() ran.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // Relative to the working directory. FileOutputStream fails if target/ does not exist,
        // which Maven creates before tests run.
        File file = new File("target/editor.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Editor screen saved to " + file);
    }

    /** Idles the main looper until Glide has set every grid item's image, for ten seconds at most. */
    static void awaitGlide(View screen) throws InterruptedException {
        // At most 200 rounds of 50 ms, about ten seconds. On a timeout it returns quietly, and the
        // caller's own checks then fail.
        for (int i = 0; i < 200 && !glideDone(screen); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static boolean glideDone(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (!glideDone(((ViewGroup) view).getChildAt(i))) {
                    return false;
                }
            }
        }
        // Only imageView1 items count. One that still holds a plain BitmapDrawable counts as not
        // loaded, and any other drawable counts as done.
        return view.getId() != R.id.imageView1 || !(((ImageView) view).getDrawable() instanceof BitmapDrawable);
    }
}
