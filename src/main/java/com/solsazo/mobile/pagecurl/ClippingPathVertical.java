package com.solsazo.mobile.pagecurl;

class ClippingPathVertical extends ClippingPath
{
	private boolean bFlipDown;
	
	public ClippingPathVertical(PageCurlView pageCurlView) {
		super(pageCurlView);		
	}

	// resets the clipping path points to the page edge
	public void ResetClipEdge()
	{
		// The origin is the bottom-left corner, and mFlipRadius is measured from it.
		mA = new Vector2D(0, mInitialEdgeOffset);
		mB = new Vector2D(pageCurlView.getWidth(), pageCurlView.getHeight());
		mC = new Vector2D(0,pageCurlView.getHeight());
		mD = new Vector2D(0, 0);
		mE = new Vector2D(0, 0);
		mF = new Vector2D(0, 0);
		mOldF = new Vector2D(0, 0);
		mOrigin = new Vector2D(0, pageCurlView.getHeight());
	}
	// set the movement of the movement point (mCurdir) into inner ring of the circle with the radius mFlipRadius from mOrigin
	// Based on flag bMaintainMoveDir, finger position will either be (bMaintainMoveDir==true) extended by mOrigin or (bMaintainMoveDir==false) inserted into the circle 
	public Vector2D CapMovement(Vector2D p, boolean bMaintainMoveDir)
	{
		if (p.distance(mOrigin)>mFlipRadius) 
		{
			if (bMaintainMoveDir)
			{
				// This rebinds p, so the caller gets the capped point only from the return value.
				p=mOrigin.sum(p.sub(mOrigin).normalize().mult(mFlipRadius));
			}
			else
			{
				// This mutates p in place, which FlipAnimationStep relies on. y is clamped to the
				// origin ± radius, then x is put on the circle. With R=800 and |dy|=480, x = 640.
				if (p.y>mOrigin.y+mFlipRadius)
						p.y=mOrigin.y+mFlipRadius;
				else if (p.y<mOrigin.y-mFlipRadius)
					p.y=mOrigin.y-mFlipRadius;
				p.x=(float) (Math.sin(Math.acos(Math.abs(p.y-mOrigin.y)/mFlipRadius))*mFlipRadius);
			}
		}
		return p;
	}
	
	
	public boolean FlipAnimationStepEnd()
	{
		// The flip ends once A is within 1 px of the top or bottom edge.
		return (mA.y<1) || (mA.y>pageCurlView.getHeight()-1);
	}
	
	public void doSimpleCurl(Vector2D mCurDir) 
	{
		int width = pageCurlView.getWidth();
		int height = pageCurlView.getHeight();
		mA.x = width;
		mA.y = height - mCurDir.y;
		mD.x = 0;
		mD.y = 0;
		// A lies on the right edge, curDir.y from the bottom. Below mid-height the fold meets the
		// bottom edge. With width 480, height 800 and A.y=600, D.x = 480 - 200*480/600 = 320.
		// Otherwise D lies on the left edge at 2*A.y.
		if (mA.y > (height / 2)) {
			mD.x = width - (height - mA.y) * width / mA.y;
			mD.y = height;
		} else {
			mD.x = 0;
			mD.y = 2 * mA.y;
		}
		double auxAngle = Math.atan((width-mD.x) / (mD.y + mCurDir.y - height));
		
		double _cos2Angle = Math.cos(2 * auxAngle);
		double _sin2Angle = Math.sin(2 * auxAngle);
		mF.x = (float) (width - mCurDir.y * _sin2Angle); 
		mF.y = (float) (height - (mCurDir.y) + mCurDir.y * _cos2Angle); 
		if (mA.y > (height / 2)) {
			mE.x = mD.x;
			mE.y = mD.y;
		} else {
			mE.x = (float) -((height-mD.y) * _sin2Angle);
			mE.y = (float) (mD.y + (height-mD.y) * _cos2Angle);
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
		if (mA.y == 0) {
			mF.x = Math.max(mF.x, mOldF.x);
			mF.y = Math.min(mF.y, mOldF.y);
		}

		float deltaX = width - mF.x;
		float deltaY = height - mF.y;
		// AD is the perpendicular bisector of B-to-F. BH is half that distance.
		float BH = (float) (Math.sqrt(deltaX * deltaX + deltaY * deltaY) / 2);
		double tangAlpha = deltaX / deltaY;
		double cosAlpha = Math.cos(Math.atan(tangAlpha));
		double sinAlpha = Math.sin(Math.atan(tangAlpha));
		mA.x = width;
		mA.y = (float) (height - BH / cosAlpha);
		mD.y = height;
		mD.x = (float) (width - BH / sinAlpha);
		mA.y = Math.max(0, mA.y); // Check to avoid point A go outside page height
		if (mA.y == 0) {
			mOldF.x = mF.x;
			mOldF.y = mF.y;
		}
		mE.x = mD.x;
		mE.y = mD.y;
		// Here E stays the reflected corner while D is moved onto the left edge.
		if (mD.x < 0) { // D lies left of the page, move D and E onto the left edge
			mD.y = height + (float) (mD.x * tangAlpha);
			mE.x = 0;
			mE.y = height + (float) (Math.tan(2 * Math.atan(tangAlpha)) * mD.x);
		}
	}
	public void onTouchEventActionDown(Vector2D oldpos, Vector2D fingerPos, Vector2D curDir)
	{
		int height = pageCurlView.getHeight();
		// A touch on the lower half starts a forward flip. A touch on the upper half shows the
		// previous view with curDir.y at height, doubled in dynamic mode.
		if (oldpos.y>height>>1)
		{
			curDir.x=mInitialEdgeOffset;
			curDir.y=mInitialEdgeOffset;
			bFlipDown=true;
		}
		else
		{
			bFlipDown=false;
			pageCurlView.previousView();
			curDir.x=mInitialEdgeOffset;
			if (pageCurlView.IsCurlModeDynamic()) height<<=1;
			
			curDir.y=height;
		}		
	}
	
	public void onTouchEventActionMove(Vector2D oldpos, Vector2D fingerPos, Vector2D curDir)
	{
		// This keeps deltaX at 0.9 or more in doDynamicCurl, so sinAlpha is never 0.
		if (curDir.x<=1) 
		{
			curDir.x=1;
		}
		
		if (fingerPos.y<oldpos.y)
		{
			bFlipDown=true;
		}
		else
		{
			bFlipDown=false;
		}
	}
	
	public void FlipAnimationStep(int mCurlSpeed, Vector2D mCurDir)
	{
		float curlSpeedY=mCurlSpeed;
		
		if (!bFlipDown) curlSpeedY*=-1;
		
		mCurDir.y += curlSpeedY;
		// The return value is ignored. With false, curDir is capped in place.
		CapMovement(mCurDir, false);
	}
	
	public boolean isFlipBack()
	{
		return bFlipDown;
	}

	@Override
	protected void initFlipRadius() 
	{
		// The radius is one page height from the bottom-left origin.
		mFlipRadius = pageCurlView.getHeight();
	}
}
