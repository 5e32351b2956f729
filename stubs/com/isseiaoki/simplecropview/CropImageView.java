/*
 * Stand-in for SimpleCropView's CropImageView, which no reachable registry serves: only the members
 * CropActivity calls. It holds the image, rotates it, keeps a crop frame of the chosen ratio (the
 * largest one centred in the image; the whole image for FREE and FIT_IMAGE, as there is no frame
 * dragging), draws the frame's outline and crops to it.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum CropMode {
        /**
         * Only these modes; the library's enum also has CIRCLE and CUSTOM.
         */
        FREE(0, 0), FIT_IMAGE(0, 0), SQUARE(1, 1), RATIO_3_4(3, 4), RATIO_4_3(4, 3), RATIO_9_16(9, 16), RATIO_16_9(16, 9);

        final int ratioX, ratioY;

        CropMode(int ratioX, int ratioY) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private final Paint framePaint = new Paint();
    private final Rect frame = new Rect();
    private Bitmap bitmap;
    private int ratioX, ratioY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.WHITE);
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        updateFrame();
    }

    public void setCropMode(CropMode mode) {
        setCustomRatio(mode.ratioX, mode.ratioY);
    }

    /** A ratio of 0 takes the whole image. */
    public void setCustomRatio(int ratioX, int ratioY) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        updateFrame();
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
    }

    private void updateFrame() {
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            if ((long) width * ratioY > (long) height * ratioX) {
                width = height * ratioX / ratioY;
            } else {
                height = width * ratioY / ratioX;
            }
        }
        int left = (bitmap.getWidth() - width) / 2;
        int top = (bitmap.getHeight() - height) / 2;
        frame.set(left, top, left + width, top + height);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the outline is drawn. The library also dims the area outside the frame and draws
        // handles.
        if (bitmap == null || getDrawable() == null) {
            return;
        }
        // The frame is in the bitmap's pixels; the drawable may be scaled for density before the
        // image matrix places it in the view.
        RectF outline = new RectF(frame);
        Matrix toView = new Matrix();
        toView.setScale((float) getDrawable().getIntrinsicWidth() / bitmap.getWidth(),
                (float) getDrawable().getIntrinsicHeight() / bitmap.getHeight());
        toView.postConcat(getImageMatrix());
        toView.postTranslate(getPaddingLeft(), getPaddingTop());
        toView.mapRect(outline);
        canvas.drawRect(outline, framePaint);
    }
}
