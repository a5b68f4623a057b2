/*
 * Keeps an off-screen bitmap that touch strokes paint into and that onDraw copies to the screen.
 * onSizeChanged must run before any touch, setBitmap or clearView, since it makes the bitmap and
 * its canvas. onTouchEvent joins each event to the last point it saw and sets the touched flag,
 * which isTouched reports until resetCondition clears it. clearView and setBitmap change that same
 * bitmap and leave the flag alone.
 */
package com.solsazo.mobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The drawing layer of the note pad. Strokes are drawn onto the view's own bitmap with the
 * activity's Paint as it stands at that moment, so pen and eraser settings apply to the next
 * stroke without another call.
 */
public class DrawView extends View {
	private final Paint mPaint;
	private Bitmap mBitmap;
	private Canvas mCanvas;
	private float mX, mY;
	private boolean touched=false;

	public DrawView(Context context, Paint paint) {
		super(context);
		mPaint=paint;
	}

	// The bitmap is made at the view's size; a drawing made before a resize is kept.
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Bitmap old=mBitmap;
		mBitmap=Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		mCanvas=new Canvas(mBitmap);
		if (old!=null)mCanvas.drawBitmap(old, 0, 0, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(mBitmap, 0, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x=event.getX();
		float y=event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mCanvas.drawPoint(x, y, mPaint);
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				// The line starts at the point saved by the previous handled event, so a DOWN at
				// (20,50) followed by a MOVE at (70,50) draws from x 20 to x 70.
				mCanvas.drawLine(mX, mY, x, y, mPaint);
				break;
			default:
				// Unhandled actions leave mX, mY and touched as they were.
				return false;
		}
		mX=x;
		mY=y;
		touched=true;
		invalidate();
		return true;
	}

	// True once a stroke was drawn since the last resetCondition
	public boolean isTouched() {
		return touched;
	}

	public void resetCondition() {
		touched=false;
	}

	public void clearView() {
		mBitmap.eraseColor(Color.TRANSPARENT);
		invalidate();
	}

	// Puts a loaded drawing onto the view
	public void setBitmap(Bitmap bitmap) {
		mCanvas.drawBitmap(bitmap, 0, 0, null);
		invalidate();
	}
}
