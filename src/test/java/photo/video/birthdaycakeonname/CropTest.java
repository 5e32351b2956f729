/*
 * Drives the crop screen the way a user reaches it: each test opens the editor, taps its first
 * image and starts CropActivity from the intent the editor launched, then taps views by id. The
 * highlight is read from the icon's colour filter and the label's colour, and results from the
 * static CropActivity.imgBitmap. That field is cleared first, so a bitmap left by an earlier test
 * cannot pass a null check.
 */
package photo.video.birthdaycakeonname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.isseiaoki.simplecropview.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {
    private PhotoBirthdayActivity editor;
    private CropActivity crop;

    /** Opens the editor and taps its first image (240 x 160), as a user does. */
    @Before
    public void openCropFromEditor() {
        CropActivity.imgBitmap = null;
        editor = Robolectric.buildActivity(PhotoBirthdayActivity.class).setup().get();
        RecyclerView stickers = editor.findViewById(R.id.recyclerStickers);
        EditorTest.item(stickers, 0, R.id.imageView1).performClick();
        // Building from the started intent rather than a bare one makes the crop screen open as it
        // would after the tap.
        crop = Robolectric.buildActivity(CropActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
    }

    private void tap(int id) {
        crop.findViewById(id).performClick();
    }

    private void assertSelected(int icon, int label, boolean selected) {
        // A selected option has a colour filter on its icon and a black label; an unselected one
        // has no filter and a white label.
        assertEquals(selected, ((ImageView) crop.findViewById(icon)).getColorFilter() != null);
        assertEquals(selected ? 0xFF000000 : 0xFFFFFFFF, ((TextView) crop.findViewById(label)).getCurrentTextColor());
    }

    private Bitmap done() {
        tap(R.id.buttonDone);
        assertTrue(crop.isFinishing());
        return CropActivity.imgBitmap;
    }

    private Drawable editorSticker() {
        return ((ImageView) editor.findViewById(R.id.imgSticker)).getDrawable();
    }

    @Test
    public void opensOnTheStickerWithFreeSelected() {
        CropImageView cropView = crop.findViewById(R.id.cropImageView);
        // This must be the very bitmap the editor decoded, not a copy.
        assertSame(PhotoBirthdayActivity.btmSticker, cropView.getImageBitmap());
        assertSelected(R.id.ll_free, R.id.tv_free, true);
        assertSelected(R.id.ll_1_1, R.id.tv_1_1, false);
    }

    @Test
    public void ratioTapMovesTheHighlightAndDoneGivesTheEditorACropOfThatRatio() {
        // The lll_ views take the taps, while the ll_ and tv_ views show the highlight.
        tap(R.id.lll_1_1);
        assertSelected(R.id.ll_1_1, R.id.tv_1_1, true);
        assertSelected(R.id.ll_free, R.id.tv_free, false);
        tap(R.id.lll_4_6);
        assertSelected(R.id.ll_4_6, R.id.tv_4_6, true);
        assertSelected(R.id.ll_1_1, R.id.tv_1_1, false);
        Bitmap result = done();
        // The 240 x 160 image is wider than 4:6, so the crop keeps the full height of 160 and
        // takes a width of 160 * 4 / 6 = 106.67, cut to 106.
        assertEquals(106, result.getWidth());
        assertEquals(160, result.getHeight());
        assertSame(result, ((BitmapDrawable) editorSticker()).getBitmap());
    }

    @Test
    public void rotationTurnsTheResult() {
        CropImageView cropView = crop.findViewById(R.id.cropImageView);
        tap(R.id.buttonRotateLeft);
        assertEquals(160, cropView.getImageBitmap().getWidth());
        tap(R.id.buttonRotateRight);
        // One left turn and two right turns leave the image turned once, 160 wide and 240 high;
        // 16:9 then keeps the width and gives a height of 160 * 9 / 16 = 90.
        tap(R.id.buttonRotateRight);
        tap(R.id.lll_16_9);
        Bitmap result = done();
        assertEquals(160, result.getWidth());
        assertEquals(90, result.getHeight());
    }

    @Test
    public void cancelFinishesAndLeavesTheEditorsSticker() {
        Drawable before = editorSticker();
        tap(R.id.buttonCancel);
        assertTrue(crop.isFinishing());
        assertSame(before, editorSticker());
        // Still null as set before the test, so cancel delivers no result.
        assertNull(CropActivity.imgBitmap);
    }

    @Test
    public void cropWithoutAStickerBitmapStillCloses() {
        PhotoBirthdayActivity.btmSticker = null;
        // Built with no intent and no bitmap: the ratio tap, the rotation and done must all run
        // without an image, and done hands back null.
        crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        tap(R.id.lll_1_1);
        tap(R.id.buttonRotateLeft);
        assertNull(done());
    }
}
