package sign.language.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import sign.language.R;

/**
 * Horizontal slider that paints a stretched background bitmap and a square thumb whose x position
 * follows progress out of max, and updates progress from touch input.
 */
public class SeekBar extends ImageView {
    private String TAG = this.getClass().getSimpleName();
    /**
     * While true, setMax, setProgress and touches leave the values unchanged, but touches are
     * still consumed.
     */
    private boolean lock = false;
    private DrawFilter drawFilter = new PaintFlagsDrawFilter(Paint.ANTI_ALIAS_FLAG, Paint.ANTI_ALIAS_FLAG);

    /**
     * Source bitmaps are decoded once per instance; the scaled copies below are built on the first
     * draw and then reused.
     */
    private Bitmap bgNS = BitmapFactory.decodeResource(this.getResources(), R.drawable.scroll_bg);
    private Bitmap bg;
    private Bitmap thumbNS = BitmapFactory.decodeResource(this.getResources(), R.drawable.thumb);
    private Bitmap thumb;

    private Paint paint = new Paint();

    private int width = 0;
    private int height = 0;
    /**
     * Holds the largest clip height seen so far, so a smaller clip during a partial redraw does
     * not shrink the drawing height.
     */
    private int heightPrev = -1;
    private int halfHeight;

    private int max;
    private int progress;

    private SeekBarChangeListener scl;
    public interface SeekBarChangeListener {
        void SeekBarValueChanged(int progress);
    }
    Rect rect = new Rect();
    public SeekBar(Context context) {
        super(context);
        init();
    }
    public SeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    public boolean isLock() { return lock; }
    public void setLock(boolean value) {
        lock = value;
    }
    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    private void init() {
        max = 100;
        progress = 30;
    }
    public void setMax(int max) {
        if (lock) return;
        this.max = max;
        invalidate();
    }
    public int getMax() { return max; }
    public void setProgress(int progress) {
        if (lock) return;
        this.progress = progress;
        invalidate();
    }
    public int getProgress() { return progress; }
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.getClipBounds(rect);
        width = getWidth();
        height = rect.height();
        if (height < heightPrev) {height = heightPrev;}
        else heightPrev = height;
        halfHeight = height / 2;
        canvas.setDrawFilter(drawFilter);
        // Scaled only once, so a later change of view size keeps the first scaled bitmap.
        if (bg == null) {
            bg = Bitmap.createScaledBitmap(bgNS, width, height, true);
        }
        canvas.drawBitmap(bg, 0, 0, paint);
        // The thumb is a square whose side equals the height.
        if (thumb == null) thumb = Bitmap.createScaledBitmap(thumbNS, height, height, true);
        if (max > 0) {
            // The thumb travels over width minus height pixels; for width 300, height 40, progress
            // 30 and max 100 the offset is 260 * 30 / 100 = 78.
            int offset = (width - height) * progress / max;
            canvas.drawBitmap(thumb, offset, 0, paint);
        } else {
            canvas.drawBitmap(thumb, 0, 0, paint);
        }
    }
    public boolean onTouchEvent(MotionEvent event) {
        // Width and height are set only in onDraw, so touches before the first draw are consumed
        // without effect.
        if (width != 0 && height != 0) { // has been drawn
            if (lock) return true;
            int xPos = (int) event.getX();
            // Clamps the touch point to where the thumb's center can sit, then shifts it to start
            // at zero; for width 300, height 40 and x 150 this gives 130, and 100 * 130 / 260 =
            // 50.
            if (xPos < halfHeight) xPos = halfHeight;
            if (xPos > width - halfHeight) xPos = width - halfHeight;
            xPos = xPos - halfHeight;
            int range = width - height;
            // Assigns progress directly rather than through setProgress, with integer division
            // truncating.
            progress = max * xPos / range;
            invalidate();
            // Notifies on every handled touch event, moves included.
            if (scl != null) {
                scl.SeekBarValueChanged(progress);
            }
        }

        return true;
    }
    public void setChangeListener(SeekBarChangeListener scl) {
        this.scl = scl;
    }
}
