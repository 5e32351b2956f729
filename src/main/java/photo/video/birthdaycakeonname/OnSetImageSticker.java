/*
 * Callback CropActivity fires after storing a cropped bitmap in imgBitmap.
 */
package photo.video.birthdaycakeonname;

public interface OnSetImageSticker {
    void ongetSticker();
}
