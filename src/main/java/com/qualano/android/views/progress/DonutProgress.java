/*
 * Draws a grey full ring with a coloured arc for progress, running clockwise from the top, and the
 * percentage centred inside. All sizes come from the view's current width and height.
 */
package com.qualano.android.views.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that shows the sold share of a product, with its percent in the middle.
 */
public class DonutProgress extends View {

	private int progress;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF ring = new RectF();

	public DonutProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgress(int progress) {
		// Clamping keeps the arc within one turn: 150 becomes 100 and -5 becomes 0.
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke is a tenth of the shorter side, and the ring is inset by one stroke on each
		// edge. A 200 by 200 view gets a stroke of 20 and an oval from 20 to 180.
		float stroke = Math.min(getWidth(), getHeight()) / 10f;
		ring.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.LTGRAY);
		canvas.drawArc(ring, 0, 360, false, paint);
		paint.setColor(Color.parseColor("#FD5E16"));
		// -90 degrees is the top of the ring; a progress of 25 sweeps 90 degrees clockwise.
		canvas.drawArc(ring, -90, 360f * progress / 100, false, paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(ring.height() / 4);
		paint.setTextAlign(Paint.Align.CENTER);
		// ascent is negative, so subtracting ascent and descent places the baseline where the
		// glyphs sit vertically centred.
		canvas.drawText(progress + "%", getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
	}
}
