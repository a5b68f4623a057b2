/*
 * Abstract base for page-curl clipping geometry: it keeps the view and the shared points A to F,
 * the last F and the origin, which subclasses reset, move on touch events and advance each flip
 * animation step.
 */
package com.solsazo.mobile.pagecurl;

abstract class ClippingPath
{
	protected PageCurlView pageCurlView;
	protected int mInitialEdgeOffset = 20;

	// Radius of the flip action
	protected float mFlipRadius;	
	
	// state variables
	public Vector2D mA;
	public Vector2D mB;
	public Vector2D mC;
	public Vector2D mD;
	public Vector2D mE;
	public Vector2D mF;
	public Vector2D mOldF;
	public Vector2D mOrigin;
	
	abstract public void onTouchEventActionDown(Vector2D oldpos, Vector2D fingerPos, Vector2D curDir);
	abstract public void onTouchEventActionMove(Vector2D oldpos, Vector2D fingerPos, Vector2D curDir);
	abstract public Vector2D CapMovement(Vector2D p, boolean bMaintainMoveDir);
	abstract public boolean FlipAnimationStepEnd();
	abstract public void FlipAnimationStep(int mCurlSpeed, Vector2D mCurDir);
	abstract public boolean isFlipBack();
		
	public ClippingPath(PageCurlView pageCurlView) {
		// The view must be stored before initFlipRadius runs, because the radius is taken from the
		// view's size.
		this.pageCurlView = pageCurlView;
		initFlipRadius();
	}
	
	abstract public void ResetClipEdge();
	
	abstract public void doSimpleCurl(Vector2D mCurDir);
	
	abstract public void doDynamicCurl(Vector2D mCurDir);

	abstract protected void initFlipRadius();

}
