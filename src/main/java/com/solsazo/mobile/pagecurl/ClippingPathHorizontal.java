package com.solsazo.mobile.pagecurl;

class ClippingPathHorizontal extends ClippingPath
{
	private boolean bFlipRight;
	
	public ClippingPathHorizontal(PageCurlView pageCurlView) {
		super(pageCurlView);
	}

	// resets the clipping path points to the page edge
	public void ResetClipEdge()
	{
		// The origin is the top-right corner, and mFlipRadius is measured from it.
		mA = new Vector2D(mInitialEdgeOffset, 0);
		mB = new Vector2D(pageCurlView.getWidth(), pageCurlView.getHeight());
		mC = new Vector2D(pageCurlView.getWidth(), 0);
		mD = new Vector2D(0, 0);
		mE = new Vector2D(0, 0);
		mF = new Vector2D(0, 0);
		mOldF = new Vector2D(0, 0);
		mOrigin = new Vector2D(pageCurlView.getWidth(), 0);
	}
	// set the movement of the movement point (mCurdir) into inner ring of the circle with the radius mFlipRadius from mOrigin
	// Based on flag bMaintainMoveDir, finger position will either be (bMaintainMoveDir==true) extended by mOrigin or (bMaintainMoveDir==false) inserted into the circle 
	public Vector2D CapMovement(Vector2D p, boolean bMaintainMoveDir)
	{
		// Points within mFlipRadius of the origin are returned unchanged.
		if (p.distance(mOrigin)>mFlipRadius) 
		{
			if (bMaintainMoveDir)
			{
				// This rebinds p, so the caller gets the capped point only from the return value.
				p=mOrigin.sum(p.sub(mOrigin).normalize().mult(mFlipRadius));
			}
			else
			{
				// This mutates p in place, which FlipAnimationStep relies on. x is clamped to the
				// origin ± radius, then y is put on the circle. With R=480 and |dx|=288, y = 384.
				if (p.x>mOrigin.x+mFlipRadius)
						p.x=mOrigin.x+mFlipRadius;
				else if (p.x<mOrigin.x-mFlipRadius)
					p.x=mOrigin.x-mFlipRadius;
				p.y=(float) (Math.sin(Math.acos(Math.abs(p.x-mOrigin.x)/mFlipRadius))*mFlipRadius);
			}
		}
		return p;
	}
	
	
	public boolean FlipAnimationStepEnd()
	{
		// The flip ends once A is within 1 px of either side edge.
		return (mA.x<1) || (mA.x>pageCurlView.getWidth()-1);
	}
	
	public void doSimpleCurl(Vector2D mCurDir) 
	{
		int width = pageCurlView.getWidth();
		int height = pageCurlView.getHeight();
		mA.x = width - mCurDir.x;
		mA.y = height;
		mD.x = 0;
		mD.y = 0;
		// A lies on the bottom edge, curDir.x from the right. Past mid-width the fold meets the
		// right edge. With width 480, height 800 and A.x=360, D.y = 800 - 120*800/360 ≈ 533.
		// Otherwise D lies on the top edge at 2*A.x.
		if (mA.x > (width / 2)) {
			mD.x = width;
			mD.y = height - (width - mA.x) * height / mA.x;
		} else {
			mD.x = 2 * mA.x;
			mD.y = 0;
		}
		double auxAngle = Math.atan((height-mD.y) / (mD.x + mCurDir.x - width));
		
		double _cos2Angle = Math.cos(2 * auxAngle);
		double _sin2Angle = Math.sin(2 * auxAngle);
		// F is the bottom-right corner folded across AD, at distance curDir.x from A.
		mF.x = (float) (width - mCurDir.x + mCurDir.x * _cos2Angle);
		mF.y = (float) (height - mCurDir.x * _sin2Angle);
		if (mA.x > (width / 2)) {
			mE.x = mD.x;
			mE.y = mD.y;
		} else {
			// When D is on the top edge, E is the folded top-right corner.
			mE.x = (float) (mD.x + (width - mD.x) * _cos2Angle);
			mE.y = (float) -((width - mD.x) * _sin2Angle);
		}
	}
	
	public void doDynamicCurl(Vector2D mCurDir) 
	{
		int width = pageCurlView.getWidth();
		int height = pageCurlView.getHeight();

		mF.x = width - mCurDir.x + 0.1f; // 0.1f keeps points distinct
											// if mCurDir does not move
		mF.y = height - mCurDir.y + 0.1f; // 0.1f keeps points distinct
											// if mCurDir does not move
		if (mA.x == 0) {
			mF.x = Math.min(mF.x, mOldF.x);
			mF.y = Math.max(mF.y, mOldF.y);
		}

		float deltaX = width - mF.x;
		float deltaY = height - mF.y;
		// AD is the perpendicular bisector of B-to-F. BH is half that distance.
		float BH = (float) (Math.sqrt(deltaX * deltaX + deltaY * deltaY) / 2);
		double tangAlpha = deltaY / deltaX;
		double cosAlpha = Math.cos(Math.atan(tangAlpha));
		double sinAlpha = Math.sin(Math.atan(tangAlpha));
		mA.x = (float) (width - BH / cosAlpha);
		mA.y = height;
		mD.y = (float) (height - BH / sinAlpha);
		mD.x = width;
		
		mA.x = Math.max(0, mA.x); // Check to avoid point A go outside page width
		if (mA.x == 0) {
			mOldF.x = mF.x;
			mOldF.y = mF.y;
		}
		mE.x = mD.x;
		mE.y = mD.y;
		// Here E stays the reflected corner while D is moved onto the top edge.
		if (mD.y < 0) { // D lies above the page, move D and E onto the top edge
			mD.x = width + (float) (mD.y * tangAlpha);
			mE.y = 0;
			mE.x = width + (float) (Math.tan(2 * Math.atan(tangAlpha)) * mD.y);
		}
	}
	public void onTouchEventActionDown(Vector2D oldpos, Vector2D fingerPos, Vector2D curDir)
	{
		int width = pageCurlView.getWidth();
		// A touch on the right half starts a forward flip. A touch on the left half shows the
		// previous view with curDir at width, or 2*width in dynamic mode, which puts F about one
		// width left of the view.
		if (oldpos.x>width>>1)
		{
			curDir.x=mInitialEdgeOffset;
			curDir.y=mInitialEdgeOffset;
			bFlipRight=true;
		}
		else
		{
			bFlipRight=false;
			pageCurlView.previousView();
			if (pageCurlView.IsCurlModeDynamic()) width<<=1;
			curDir.x=width;
			curDir.y=mInitialEdgeOffset;
		}		
	}
	
	public void onTouchEventActionMove(Vector2D oldpos, Vector2D fingerPos, Vector2D curDir)
	{
		// This keeps deltaY at 0.9 or more in doDynamicCurl, so sinAlpha is never 0.
		if (curDir.y<=1) 
		{
			curDir.y=1;
		}
		
		if (fingerPos.x<oldpos.x)
		{
			bFlipRight=true;
		}
		else
		{
			bFlipRight=false;
		}
	}
	
	public void FlipAnimationStep(int mCurlSpeed, Vector2D mCurDir)
	{
		float curlSpeedX=mCurlSpeed;
		
		// Without bFlipRight, the curl runs backward.
		if (!bFlipRight) curlSpeedX*=-1;
		
		mCurDir.x += curlSpeedX;
		// The return value is ignored. With false, curDir is capped in place.
		CapMovement(mCurDir, false);
	}
	
	public boolean isFlipBack()
	{
		return bFlipRight;
	}

	@Override
	protected void initFlipRadius() 
	{
		// The radius is one page width from the top-right origin.
		mFlipRadius = pageCurlView.getWidth();		
	}

}
