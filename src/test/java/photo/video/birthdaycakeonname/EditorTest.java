/*
 * Checks the editor screen under Robolectric: the background it opens on, both grids' items and
 * their Glide thumbnails, the white frame that follows the chosen background, and the lock on
 * backgrounds 5 to 7 that a tap turns into a store visit and a stored rating. Shown images are
 * identified by one pixel's colour, compared against the constants below. The item helper is also
 * used by the crop tests.
 */
package photo.video.birthdaycakeonname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Pixel colours that identify the first, fourth and seventh backgrounds in the tests below.
     */
    static final int BG1 = 0xFFE91E63, BG4 = 0xFFFF9800, BG7 = 0xFF795548;

    private PhotoBirthdayActivity editor;
    private RecyclerView backgrounds, stickers;

    @Before
    public void startEditor() throws Exception {
        // A fresh Glide, as in a new process: loads that an earlier test left in flight never finish.
        Field glide = Glide.class.getDeclaredField("glide");
        // Glide keeps its instance in a private static field; clearing that field makes the next
        // editor build a new one.
        glide.setAccessible(true);
        glide.set(null, null);
        // The static position outlives the previous test's editor and would otherwise decide which
        // background opens.
        PhotoBirthdayActivity.selectedposition = 0;
        editor = Robolectric.buildActivity(PhotoBirthdayActivity.class).setup().get();
        backgrounds = editor.findViewById(R.id.recyclerBackgrounds);
        stickers = editor.findViewById(R.id.recyclerStickers);
    }

    static View item(RecyclerView grid, int position, int id) {
        // Returns a view inside the item at that adapter position; the item must already be laid
        // out, or the holder lookup gives null.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void tapBackground(int position) {
        item(backgrounds, position, R.id.imageView1).performClick();
        // Runs the work the tap posted to the main looper before the test reads the screen.
        ShadowLooper.idleMainLooper();
    }

    private int shownBackground() {
        ImageView background = editor.findViewById(R.id.imgBackground);
        // Pixel (0, 0) of the full-size background tells which one is shown.
        return ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private int frame(int position) {
        return ((ColorDrawable) item(backgrounds, position, R.id.imageView).getBackground()).getColor();
    }

    private void assertLocks(RecyclerView grid, int lockedFrom) {
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Items from lockedFrom onward must show the lock and the rest must hide it;
            // Integer.MAX_VALUE means no item is locked.
            assertEquals("lock of item " + i, i >= lockedFrom ? View.VISIBLE : View.GONE,
                    item(grid, i, R.id.img_lock).getVisibility());
        }
    }

    @Test
    public void editorOpensWithBackgroundAndBothGridsShowingTheirImages() throws Exception {
        assertEquals(BG1, shownBackground());
        // The child counts equal the item counts, so every item is laid out and item() can find
        // each one.
        assertEquals(8, backgrounds.getChildCount());
        assertEquals(4, stickers.getChildCount());
        StartApp.awaitGlide(editor.getWindow().getDecorView());
        ImageView fourth = (ImageView) item(backgrounds, 3, R.id.imageView1);
        assertEquals(BG4, ((GlideBitmapDrawable) fourth.getDrawable().getCurrent()).getBitmap().getPixel(75, 75));
    }

    @Test
    public void backgroundTapShowsItAndMovesTheWhiteFrame() {
        assertEquals(0xFFFFFFFF, frame(0));
        tapBackground(3);
        assertEquals(BG4, shownBackground());
        assertEquals(0xFFFFFFFF, frame(3));
        assertEquals(0xFF5B1566, frame(0));
    }

    @Test
    public void lockedBackgroundIsTheWayToRateAndRatingUnlocksAll() {
        assertLocks(backgrounds, 5);
        tapBackground(6);
        // Tapping locked position 6 leaves the first background shown, with the frame still on it.
        assertEquals(BG1, shownBackground());
        assertEquals(0xFFFFFFFF, frame(0));
        Intent store = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=photo.video.birthdaycakeonname", store.getDataString());
        assertNotNull(PreferenceManager.getDefaultSharedPreferences(editor).getString("rateIs", null));
        // Once the rating is stored, no background shows a lock, and the same tap now selects the
        // background.
        assertLocks(backgrounds, Integer.MAX_VALUE);
        tapBackground(6);
        assertEquals(BG7, shownBackground());
    }

    @Test
    public void imageGridHasNoLockAndTapOpensCropOnThatImage() {
        assertLocks(stickers, Integer.MAX_VALUE);
        item(stickers, 1, R.id.imageView1).performClick();
        assertEquals(0xFFFFEB3B, PhotoBirthdayActivity.btmSticker.getPixel(120, 80));
        assertEquals(CropActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }
}
