/*
 * Runs the editor screen: a full-size background with a cropped image over it, above two
 * five-column grids. Tapping a background either shows it or, for positions 5 to 7 while no
 * "rateIs" preference is stored, opens the app's store page and stores that preference instead;
 * after that, the same tap selects the background. Tapping an image decodes it into the static
 * btmSticker and starts CropActivity, and ongetSticker shows CropActivity.imgBitmap. The static
 * activity and selectedposition fields outlive any one instance, so a recreated editor reopens on
 * the last chosen background.
 */
package photo.video.birthdaycakeonname;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

/**
 * The editor: a background with the sticker over it, a grid of backgrounds and a grid of images
 * that open the crop screen.
 */
public class PhotoBirthdayActivity extends AppCompatActivity implements OnSetImageSticker {

    /** The running editor, told by CropActivity when a crop is done. */
    public static PhotoBirthdayActivity activity;
    /** The image handed to CropActivity. */
    public static Bitmap btmSticker;
    /** The background shown, highlighted in the backgrounds grid. */
    public static int selectedposition = 0;

    /**
     * Indexed both by selectedposition and by grid position, so both must stay within 0 to 7.
     */
    private static final int[] BACKGROUNDS = {R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4,
            R.drawable.bg5, R.drawable.bg6, R.drawable.bg7, R.drawable.bg8};
    private static final int[] STICKERS = {R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3,
            R.drawable.sticker4};

    private ImageView imgBackground, imgSticker;
    private RecyclerBackgroundsAdapter backgroundsAdapter;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_birthday);
        // Replaced by each new editor, so the static field points at the most recent instance.
        activity = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        imgBackground = (ImageView) findViewById(R.id.imgBackground);
        imgSticker = (ImageView) findViewById(R.id.imgSticker);
        // Reading the static position here restores the last choice when the screen is recreated;
        // with the default 0, the first background shows.
        imgBackground.setImageResource(BACKGROUNDS[selectedposition]);

        backgroundsAdapter = new RecyclerBackgroundsAdapter(this, BACKGROUNDS, prefs);
        backgroundsAdapter.setListner(new RecyclerBackgroundsAdapter.OnItemClickListener() {
            @Override
            public void onImageClick(int position, int imageId) {
                // The same rule as the adapter's lock: a locked background is the way to rate.
                if (position > 4 && prefs.getString("rateIs", null) == null) {
                    // A tap on a locked item leaves the background as it was: it only opens the
                    // store page for this package and records the rating.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    prefs.edit().putString("rateIs", "rated").apply();
                } else {
                    // The shown background changes only on this branch, and the position is kept
                    // statically for onCreate.
                    selectedposition = position;
                    imgBackground.setImageResource(imageId);
                }
                // Rebinding every item moves the highlight frame and, once a rating is stored,
                // clears the locks.
                backgroundsAdapter.notifyDataSetChanged();
            }
        });
        showGrid(R.id.recyclerBackgrounds, backgroundsAdapter);

        RecyclerResAdapter stickersAdapter = new RecyclerResAdapter(this, STICKERS);
        stickersAdapter.setListner(new RecyclerResAdapter.OnItemClickListener() {
            @Override
            public void onImageClick(int position, int imageId) {
                // The full-size resource is decoded and left in the static field before the crop
                // screen starts, because that field is how the crop screen gets the image.
                btmSticker = BitmapFactory.decodeResource(getResources(), imageId);
                startActivity(new Intent(PhotoBirthdayActivity.this, CropActivity.class));
            }
        });
        showGrid(R.id.recyclerStickers, stickersAdapter);
    }

    private void showGrid(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView grid = (RecyclerView) findViewById(id);
        // With five columns, the eight backgrounds take two rows and the four images take one.
        grid.setLayoutManager(new GridLayoutManager(this, 5));
        grid.setAdapter(adapter);
    }

    @Override
    public void ongetSticker() {
        // Shows whatever CropActivity.imgBitmap holds at the moment of the call, so that field
        // must be set before this runs.
        imgSticker.setImageBitmap(CropActivity.imgBitmap);
    }
}
