// Stand-in for WaveformSeekBar (com.github.massoudss:waveformSeekBar), not served by any registry: a seek bar
// drawn as bars from sample heights. Bars left of the progress take the progress colour; touching or dragging
// sets the progress and tells the listener (fromUser = true). A Java class, since the app uses both the
// property and the setter forms of its members.
package com.masoudss.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.masoudss.lib.utils.WaveGravity;

public class WaveformSeekBar extends View {
    private float progress = 0f;
    private float maxProgress = 100f;
    private float waveWidth;
    private float waveGap;
    private float waveMinHeight;
    private float waveCornerRadius;
    private WaveGravity waveGravity = WaveGravity.CENTER;
    private int waveBackgroundColor = Color.LTGRAY;
    private int waveProgressColor = Color.WHITE;
    private int[] sampleFrom;
    private SeekBarOnProgressChanged onProgressChanged;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();

    /**
     * This stub passes the attributes only to View and reads none of the library's wave
     * attributes, so values set in layout XML are ignored and the fixed defaults below apply,
     * unlike WaveformSeekBar, which takes its wave width, gap, colours and the like from those
     * attributes.
     */
    public WaveformSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        waveWidth = 5 * density;
        waveGap = 2 * density;
        waveMinHeight = waveWidth;
        waveCornerRadius = 2 * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] samples = sampleFrom;
        if (samples == null || samples.length == 0) return;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float step = waveWidth + waveGap;
        int bars = (int) ((width + waveGap) / step);
        if (bars <= 0 || height <= 0) return;
        int max = 1;
        for (int sample : samples) max = Math.max(max, Math.abs(sample));
        float progressX = left + width * (maxProgress == 0f ? 0f : progress / maxProgress);
        for (int i = 0; i < bars; i++) {
            // Each bar shows the largest sample of its share of the samples.
            int from = (int) ((long) i * samples.length / bars);
            int to = Math.max(from + 1, (int) ((long) (i + 1) * samples.length / bars));
            int value = 0;
            for (int s = from; s < to && s < samples.length; s++) value = Math.max(value, Math.abs(samples[s]));
            float barHeight = Math.max(waveMinHeight, height * value / max);
            float x = left + i * step;
            float y;
            switch (waveGravity) {
                case TOP:
                    y = top;
                    break;
                case BOTTOM:
                    y = top + height - barHeight;
                    break;
                default:
                    y = top + (height - barHeight) / 2f;
                    break;
            }
            bar.set(x, y, x + waveWidth, y + barHeight);
            paint.setColor(x + waveWidth / 2f <= progressX ? waveProgressColor : waveBackgroundColor);
            canvas.drawRoundRect(bar, waveCornerRadius, waveCornerRadius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float width = getWidth() - getPaddingLeft() - getPaddingRight();
                if (width > 0) {
                    float ratio = Math.max(0f, Math.min(1f, (event.getX() - getPaddingLeft()) / width));
                    updateProgress(ratio * maxProgress, true);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void updateProgress(float value, boolean fromUser) {
        progress = value;
        invalidate();
        if (onProgressChanged != null) onProgressChanged.onProgressChanged(this, progress, fromUser);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        updateProgress(progress, false);
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public float getWaveWidth() {
        return waveWidth;
    }

    public void setWaveWidth(float waveWidth) {
        this.waveWidth = waveWidth;
        invalidate();
    }

    public float getWaveGap() {
        return waveGap;
    }

    public void setWaveGap(float waveGap) {
        this.waveGap = waveGap;
        invalidate();
    }

    public float getWaveMinHeight() {
        return waveMinHeight;
    }

    public void setWaveMinHeight(float waveMinHeight) {
        this.waveMinHeight = waveMinHeight;
        invalidate();
    }

    public float getWaveCornerRadius() {
        return waveCornerRadius;
    }

    public void setWaveCornerRadius(float waveCornerRadius) {
        this.waveCornerRadius = waveCornerRadius;
        invalidate();
    }

    public WaveGravity getWaveGravity() {
        return waveGravity;
    }

    public void setWaveGravity(WaveGravity waveGravity) {
        this.waveGravity = waveGravity;
        invalidate();
    }

    public int getWaveBackgroundColor() {
        return waveBackgroundColor;
    }

    public void setWaveBackgroundColor(int waveBackgroundColor) {
        this.waveBackgroundColor = waveBackgroundColor;
        invalidate();
    }

    public int getWaveProgressColor() {
        return waveProgressColor;
    }

    public void setWaveProgressColor(int waveProgressColor) {
        this.waveProgressColor = waveProgressColor;
        invalidate();
    }

    public int[] getSampleFrom() {
        return sampleFrom;
    }

    /**
     * Only an int array of samples is taken here, unlike WaveformSeekBar, whose setSampleFrom can
     * also be given an audio file or path and reads the samples from it.
     */
    public void setSampleFrom(int[] sampleFrom) {
        this.sampleFrom = sampleFrom;
        invalidate();
    }

    public SeekBarOnProgressChanged getOnProgressChanged() {
        return onProgressChanged;
    }

    public void setOnProgressChanged(SeekBarOnProgressChanged onProgressChanged) {
        this.onProgressChanged = onProgressChanged;
    }
}
