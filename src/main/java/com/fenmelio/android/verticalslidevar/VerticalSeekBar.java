/*
 * Turns the platform's horizontal seek bar on its side. Measuring and size changes swap width and
 * height before the base class sees them, and drawing rotates the canvas. Touches are mapped from
 * the y position to progress by hand, and start, change and stop are reported to its own listener
 * interface, which passes this class rather than the platform SeekBar.
 */
package com.fenmelio.android.verticalslidevar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsSeekBar;

/**
 * A seek bar drawn and dragged along its height. The top is the maximum and the bottom is 0.
 */
public class VerticalSeekBar extends AbsSeekBar {

	public interface OnSeekBarChangeListener {
		void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);

		void onStartTrackingTouch(VerticalSeekBar seekBar);

		void onStopTrackingTouch(VerticalSeekBar seekBar);
	}

	private OnSeekBarChangeListener mOnSeekBarChangeListener;

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.seekBarStyle);
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		mOnSeekBarChangeListener = listener;
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The base class measures as if it were lying flat, so the specs go in swapped and the
		// result is swapped back.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The sizes are passed swapped so the base class lays out its track and thumb along the
		// height.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		// Rotating by -90 degrees and then shifting by the height maps the base class's horizontal
		// drawing onto the view, with its start at the bottom.
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled bar returns false and leaves the touch to other views; an enabled one
		// consumes every event.
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (mOnSeekBarChangeListener != null) {
				mOnSeekBarChangeListener.onStartTrackingTouch(this);
			}
			trackTouch(event);
			break;
		case MotionEvent.ACTION_MOVE:
			trackTouch(event);
			break;
		// Release tracks the last position first, then shares the stop callback with cancel.
		case MotionEvent.ACTION_UP:
			trackTouch(event);
			// fall through
		case MotionEvent.ACTION_CANCEL:
			if (mOnSeekBarChangeListener != null) {
				mOnSeekBarChangeListener.onStopTrackingTouch(this);
			}
			break;
		}
		return true;
	}

	private void trackTouch(MotionEvent event) {
		int available = getHeight() - getPaddingTop() - getPaddingBottom();
		// y is measured from the top padding and clamped to the track, so a drag past either end
		// pins progress to max or 0.
		float y = Math.min(Math.max(event.getY() - getPaddingTop(), 0), available);
		// The top maps to max and the bottom to 0. With max 4 and a 100-pixel track, y 25 gives
		// round(4 × 0.75) = 3. A track with no height gives 0.
		int progress = available > 0 ? Math.round(getMax() * (1 - y / available)) : 0;
		// When progress is unchanged no callback is sent, so moves within one step stay quiet.
		if (progress != getProgress()) {
			setProgress(progress);
			// The thumb is placed from the size, so it is laid out again for the new progress.
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			if (mOnSeekBarChangeListener != null) {
				mOnSeekBarChangeListener.onProgressChanged(this, progress, true);
			}
		}
	}
}
