/*
 * Draws the foreground bitmap alone, or, while a flip runs or a finger drags, the background plus
 * the curl between the pages, from the corner points of a ClippingPath. onSizeChanged must run
 * before curlView or any touch, since it makes that path. A Handler message every mUpdateRate ms
 * calls FlipAnimationStep, which moves the fold by mCurlSpeed, recomputes it through doCurl and
 * stops the chain once the path reports the fold has reached its end. mMovement is shared with the
 * path's calls, and onTouchEventActionDown sets it in place.
 */
package com.solsazo.mobile.pagecurl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

/**
 * Curls the foreground page away to show the background page. The fold geometry comes from a
 * ClippingPath, made once the view has its size: vertical for a page taller than wide,
 * horizontal otherwise. mMovement is how far the curled corner has moved from the bottom-right
 * corner.
 */
public class PageCurlView extends View
{
	private static final int CURLMODE_SIMPLE = 0;
	private static final int CURLMODE_DYNAMIC = 1;

	// Pixels the curl moves on at each step
	private int mCurlSpeed = 15;
	// Milliseconds between two steps
	private int mUpdateRate = 30;
	private int mCurlMode = CURLMODE_SIMPLE;

	// True while the curl animation runs
	public boolean bFlipping = false;
	// True while a finger holds the curl
	private boolean bUserMoves = false;

	private Bitmap mForeground;
	private Bitmap mBackground;
	private ClippingPath mClippingPath;
	private Vector2D mMovement = new Vector2D(0, 0);
	// The finger's last position
	private Vector2D mOldMovement = new Vector2D(0, 0);
	// The back of the turned part
	private final Paint mFoldPaint = new Paint();
	private final Handler mAnimationHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			FlipAnimationStep();
		}
	};

	public PageCurlView(Context context, Bitmap foreground, Bitmap background) {
		super(context);
		mForeground = foreground;
		mBackground = background;
		mFoldPaint.setColor(0xFFDDDDDD);
		mFoldPaint.setAntiAlias(true);
	}

	// ClippingPath's constructor reads the view's size, so it is made here.
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mClippingPath == null) {
			// A 480x800 page gets the vertical path, and a square page gets the horizontal one
			// because h > w fails. The path is made only once, so a later resize keeps the first
			// one.
			mClippingPath = h > w ? new ClippingPathVertical(this) : new ClippingPathHorizontal(this);
		}
	}

	public boolean IsCurlModeDynamic() {
		return mCurlMode == CURLMODE_DYNAMIC;
	}

	// Curls the page away from its bottom-right corner, as a finger let go there would.
	public void curlView() {
		mClippingPath.ResetClipEdge();
		// The corner is passed as both the old and the new touch point, as a touch resting on the
		// bottom-right corner would be.
		Vector2D corner = new Vector2D(getWidth(), getHeight());
		mClippingPath.onTouchEventActionDown(corner, corner, mMovement);
		doCurl();
		startFlip();
	}

	// Swaps the two pages, so that the other page is curled back over.
	public void previousView() {
		Bitmap page = mForeground;
		mForeground = mBackground;
		mBackground = page;
	}

	private void startFlip() {
		bFlipping = true;
		// Pending steps are dropped first, so a second call cannot run two chains of steps at
		// once, which would move the fold twice as fast.
		mAnimationHandler.removeMessages(0);
		mAnimationHandler.sendEmptyMessageDelayed(0, mUpdateRate);
	}

	private void FlipAnimationStep() {
		mClippingPath.FlipAnimationStep(mCurlSpeed, mMovement);
		doCurl();
		if (mClippingPath.FlipAnimationStepEnd()) {
			// With bFlipping false and no finger down, onDraw goes back to drawing the foreground
			// alone.
			bFlipping = false;
			// A page turned right over leaves the other page showing alone.
			if (mClippingPath.isFlipBack()) previousView();
		} else {
			// The next step is scheduled only while the fold has not ended, so the chain stops by
			// itself.
			mAnimationHandler.sendEmptyMessageDelayed(0, mUpdateRate);
		}
		invalidate();
	}

	private void doCurl() {
		if (IsCurlModeDynamic()) mClippingPath.doDynamicCurl(mMovement);
		else mClippingPath.doSimpleCurl(mMovement);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// When idle, the fold points are not read at all.
		if (!bFlipping && !bUserMoves) {
			canvas.drawBitmap(mForeground, 0, 0, null);
			return;
		}
		ClippingPath p = mClippingPath;
		canvas.drawBitmap(mBackground, 0, 0, null);
		// The front page less the part turned over, A-B-C-D
		canvas.save();
		canvas.clipPath(polygon(p.mA, p.mB, p.mC, p.mD), Region.Op.DIFFERENCE);
		canvas.drawBitmap(mForeground, 0, 0, null);
		canvas.restore();
		// The fold's back, A-F-E-D, is painted last and without a clip, over both pages.
		canvas.drawPath(polygon(p.mA, p.mF, p.mE, p.mD), mFoldPaint);
	}

	private static Path polygon(Vector2D... points) {
		// Joins the points in the order given and closes back to the first; a call with no points
		// throws at points[0].
		Path path = new Path();
		path.moveTo(points[0].x, points[0].y);
		for (int i = 1; i < points.length; i++) path.lineTo(points[i].x, points[i].y);
		path.close();
		return path;
	}

	// A finger takes the curl over, and letting go finishes the flip as curlView does.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Vector2D finger = new Vector2D(event.getX(), event.getY());
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Removing queued steps stops a running flip, so the finger takes the fold over
				// from where it stands.
				mAnimationHandler.removeMessages(0);
				bUserMoves = true;
				mClippingPath.ResetClipEdge();
				mOldMovement = finger;
				mClippingPath.onTouchEventActionDown(mOldMovement, finger, mMovement);
				break;
			case MotionEvent.ACTION_MOVE:
				// CapMovement with true returns a capped copy and leaves finger as it is. On a
				// 480x800 page, a capped corner at (400,700) gives an mMovement of (80,100).
				Vector2D corner = mClippingPath.CapMovement(finger, true);
				mMovement.x = getWidth() - corner.x;
				mMovement.y = getHeight() - corner.y;
				mClippingPath.onTouchEventActionMove(mOldMovement, finger, mMovement);
				// The old point is updated only after the path has used it, so the next move
				// compares against this one.
				mOldMovement = finger;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				bUserMoves = false;
				startFlip();
				// This returns before doCurl and invalidate; the first animation step recomputes
				// the fold and redraws.
				return true;
			default:
				return false;
		}
		doCurl();
		invalidate();
		return true;
	}
}
