/*
 * Shows a full-screen crop screen for the bitmap in PhotoBirthdayActivity.btmSticker and hands the
 * cropped result back through the static imgBitmap field. onCreate starts loading an interstitial
 * ad, keeps PhotoBirthdayActivity.activity as the OnSetImageSticker callback, binds the views,
 * puts the bitmap into the crop view and preselects free cropping. Each tap on an aspect-ratio row
 * resets every icon and label to the unselected look, highlights the tapped one and sets the
 * matching crop mode. Done stores the crop, fires the callback, shows the ad if it has loaded and
 * closes the screen.
 */
package photo.video.birthdaycakeonname;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.isseiaoki.simplecropview.CropImageView;

public class CropActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView buttonDone;
    private ImageView buttonCancel;

    /**
     * Output of this screen, written by Done just before the callback fires; it stays null until
     * the first Done and keeps its last value after the activity finishes.
     */
    public static Bitmap imgBitmap;
    /**
     * Ratio icons; the selected one gets a black color filter and the rest have none.
     */
    private ImageView ll_free, ll_Original, ll_1_1, ll_3_4, ll_4_3, ll_4_6, ll_6_4, ll_9_16, ll_16_9;
    /**
     * Ratio labels; the selected one is black and the rest are white.
     */
    private TextView tv_free, tv_Original, tv_1_1, tv_3_4, tv_4_3, tv_4_6, tv_6_4, tv_9_16, tv_16_9;
    private ImageView buttonRotateLeft, buttonRotateRight;
    CropImageView mCropView;
    /**
     * Input image taken from PhotoBirthdayActivity.btmSticker in onCreate.
     */
    private Bitmap bitmap = null;
    /**
     * Created and first loaded in onCreate, reloaded after each dismissal, shown on Done.
     */
    private InterstitialAd interstitialAdFB;
    /**
     * Receiver notified on Done; it is the object in PhotoBirthdayActivity.activity when onCreate
     * ran.
     */
    OnSetImageSticker getSticker;
    /**
     * Tappable containers that carry the click listeners for the ratio options; the matching
     * ImageView and TextView only change color.
     */
    private LinearLayout lll_free, lll_Original, lll_1_1, lll_3_4, lll_4_3, lll_4_6, lll_6_4, lll_9_16, lll_16_9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or Android throws at
        // runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop);

        // Started first so the ad has the whole crop session to load before Done checks it.
        loadFBInterstitialAd();

        getSticker = PhotoBirthdayActivity.activity;

        // Any Exception or Error from binding or from setting the bitmap is caught and dropped, so
        // the screen can still open without an image.
        try {
            bindViews();
            bitmap = PhotoBirthdayActivity.btmSticker;

            // The bitmap is only set while the view has none, so a view that already holds an
            // image keeps it.
            if (mCropView.getImageBitmap() == null) {
                mCropView.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
        } catch (Error e) {
        }
    }

    private void bindViews() {
        mCropView = (CropImageView) findViewById(R.id.cropImageView);
        lll_free = (LinearLayout) findViewById(R.id.lll_free);
        lll_free.setOnClickListener(this);
        lll_Original = (LinearLayout) findViewById(R.id.lll_Original);
        lll_Original.setOnClickListener(this);
        lll_1_1 = (LinearLayout) findViewById(R.id.lll_1_1);
        lll_1_1.setOnClickListener(this);
        lll_3_4 = (LinearLayout) findViewById(R.id.lll_3_4);
        lll_3_4.setOnClickListener(this);
        lll_4_3 = (LinearLayout) findViewById(R.id.lll_4_3);
        lll_4_3.setOnClickListener(this);
        lll_4_6 = (LinearLayout) findViewById(R.id.lll_4_6);
        lll_4_6.setOnClickListener(this);
        lll_6_4 = (LinearLayout) findViewById(R.id.lll_6_4);
        lll_6_4.setOnClickListener(this);
        lll_9_16 = (LinearLayout) findViewById(R.id.lll_9_16);
        lll_9_16.setOnClickListener(this);
        lll_16_9 = (LinearLayout) findViewById(R.id.lll_16_9);
        lll_16_9.setOnClickListener(this);

        ll_free = (ImageView) findViewById(R.id.ll_free);
        ll_Original = (ImageView) findViewById(R.id.ll_Original);
        ll_1_1 = (ImageView) findViewById(R.id.ll_1_1);
        ll_3_4 = (ImageView) findViewById(R.id.ll_3_4);
        ll_4_3 = (ImageView) findViewById(R.id.ll_4_3);
        ll_4_6 = (ImageView) findViewById(R.id.ll_4_6);
        ll_6_4 = (ImageView) findViewById(R.id.ll_6_4);
        ll_9_16 = (ImageView) findViewById(R.id.ll_9_16);
        ll_16_9 = (ImageView) findViewById(R.id.ll_16_9);

        tv_free = (TextView) findViewById(R.id.tv_free);
        tv_Original = (TextView) findViewById(R.id.tv_Original);
        tv_1_1 = (TextView) findViewById(R.id.tv_1_1);
        tv_3_4 = (TextView) findViewById(R.id.tv_3_4);
        tv_4_3 = (TextView) findViewById(R.id.tv_4_3);
        tv_4_6 = (TextView) findViewById(R.id.tv_4_6);
        tv_6_4 = (TextView) findViewById(R.id.tv_6_4);
        tv_9_16 = (TextView) findViewById(R.id.tv_9_16);
        tv_16_9 = (TextView) findViewById(R.id.tv_16_9);

        // Clears every highlight and then marks Free, matching the FREE crop mode set below.
        manageColorFilter();
        ll_free.setColorFilter(getResources().getColor(R.color.black));
        tv_free.setTextColor(getResources().getColor(R.color.black));

        mCropView.setCropMode(CropImageView.CropMode.FREE);

        buttonDone = (ImageView) findViewById(R.id.buttonDone);
        buttonDone.setOnClickListener(this);

        buttonCancel = (ImageView) findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(this);

        buttonRotateLeft = (ImageView) findViewById(R.id.buttonRotateLeft);
        buttonRotateLeft.setOnClickListener(this);

        buttonRotateRight = (ImageView) findViewById(R.id.buttonRotateRight);
        buttonRotateRight.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Only calls the default back behavior, so Back closes the screen without writing
        // imgBitmap or firing the callback.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Exceptions and errors from any button are caught and dropped, so a failed crop or a null
        // callback leaves the screen open instead of crashing it.
        try {
            switch (v.getId()) {
                case R.id.buttonDone:
                    // The crop is stored before the callback runs, so a receiver that reads
                    // CropActivity.imgBitmap gets this crop and not an older one.
                    imgBitmap = mCropView.getCroppedBitmap();
                    getSticker.ongetSticker();
                    // The ad is shown only if it has already loaded; finish follows at once either
                    // way, so the ad appears over the screen that opened this one.
                    showFBInterstitial();
                    finish();
                    break;

                case R.id.buttonCancel:
                    finish();
                    break;

                case R.id.buttonRotateLeft:
                    // Turns the image 90 degrees counter-clockwise; ROTATE_90D below turns it
                    // clockwise.
                    mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;

                case R.id.buttonRotateRight:
                    mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;

                // Every ratio case follows the same order: reset all highlights, highlight the
                // tapped option, then set the crop mode, so only one option looks selected.
                case R.id.lll_free:
                    manageColorFilter();
                    ll_free.setColorFilter(getResources().getColor(R.color.black));
                    tv_free.setTextColor(getResources().getColor(R.color.black));
                    mCropView.setCropMode(CropImageView.CropMode.FREE);

                    break;
                case R.id.lll_Original:
                    manageColorFilter();
                    ll_Original.setColorFilter(getResources().getColor(R.color.black));
                    tv_Original.setTextColor(getResources().getColor(R.color.black));
                    // FIT_IMAGE makes the crop frame take the loaded image's own aspect ratio,
                    // which is why this option is labeled Original.
                    mCropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);

                    break;
                case R.id.lll_1_1:
                    manageColorFilter();
                    ll_1_1.setColorFilter(getResources().getColor(R.color.black));
                    tv_1_1.setTextColor(getResources().getColor(R.color.black));
                    mCropView.setCropMode(CropImageView.CropMode.SQUARE);

                    break;
                case R.id.lll_3_4:
                    manageColorFilter();
                    ll_3_4.setColorFilter(getResources().getColor(R.color.black));
                    tv_3_4.setTextColor(getResources().getColor(R.color.black));
                    mCropView.setCropMode(CropImageView.CropMode.RATIO_3_4);

                    break;
                case R.id.lll_4_3:
                    manageColorFilter();
                    ll_4_3.setColorFilter(getResources().getColor(R.color.black));
                    tv_4_3.setTextColor(getResources().getColor(R.color.black));
                    mCropView.setCropMode(CropImageView.CropMode.RATIO_4_3);

                    break;
                case R.id.lll_4_6:
                    manageColorFilter();
                    ll_4_6.setColorFilter(getResources().getColor(R.color.black));
                    tv_4_6.setTextColor(getResources().getColor(R.color.black));
                    // A custom width:height ratio of 4:6 gives a portrait frame; for example, a
                    // frame 400 wide is 600 tall. The 6:4 case below gives the landscape version.
                    mCropView.setCustomRatio(4, 6);

                    break;
                case R.id.lll_6_4:
                    manageColorFilter();
                    ll_6_4.setColorFilter(getResources().getColor(R.color.black));
                    tv_6_4.setTextColor(getResources().getColor(R.color.black));
                    mCropView.setCustomRatio(6,4);

                    break;
                case R.id.lll_9_16:
                    manageColorFilter();
                    ll_9_16.setColorFilter(getResources().getColor(R.color.black));
                    tv_9_16.setTextColor(getResources().getColor(R.color.black));
                    mCropView.setCropMode(CropImageView.CropMode.RATIO_9_16);

                    break;
                case R.id.lll_16_9:
                    manageColorFilter();
                    ll_16_9.setColorFilter(getResources().getColor(R.color.black));
                    tv_16_9.setTextColor(getResources().getColor(R.color.black));
                    mCropView.setCropMode(CropImageView.CropMode.RATIO_16_9);

                    break;
                default:
                    break;

            }
        } catch (Exception e) {
        } catch (Error e) {
        }
    }

    /**
     * Puts all nine icons and labels into the unselected look (no filter, white text); callers
     * then highlight exactly one option.
     */
    private void manageColorFilter() {

        ll_free.setColorFilter(null);
        ll_Original.setColorFilter(null);
        ll_1_1.setColorFilter(null);
        ll_3_4.setColorFilter(null);
        ll_4_3.setColorFilter(null);
        ll_4_6.setColorFilter(null);
        ll_6_4.setColorFilter(null);
        ll_9_16.setColorFilter(null);
        ll_16_9.setColorFilter(null);

        tv_free.setTextColor(getResources().getColor(R.color.white));
        tv_Original.setTextColor(getResources().getColor(R.color.white));
        tv_1_1.setTextColor(getResources().getColor(R.color.white));
        tv_3_4.setTextColor(getResources().getColor(R.color.white));
        tv_4_3.setTextColor(getResources().getColor(R.color.white));
        tv_4_6.setTextColor(getResources().getColor(R.color.white));
        tv_6_4.setTextColor(getResources().getColor(R.color.white));
        tv_9_16.setTextColor(getResources().getColor(R.color.white));
        tv_16_9.setTextColor(getResources().getColor(R.color.white));
    }

    private void loadFBInterstitialAd() {
        // The ad placement id comes from the fb_interstitial string resource.
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Starts loading a new ad after the shown one is closed, so a later
                // showFBInterstitial call can find one ready.
                interstitialAdFB.loadAd();

            }
        });
        // The load runs asynchronously; isAdLoaded stays false until it finishes.
        interstitialAdFB.loadAd();
    }

    private void showFBInterstitial() {
        // Checking isAdLoaded keeps show from running before the ad has arrived or after its load
        // has failed.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }
}
