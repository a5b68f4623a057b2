/*
 * Builds real PageCurlView pages laid out at a given size and makes ClippingPath subclasses on
 * them directly. The tests check capping, fold points, end detection and page swaps against
 * hand-worked numbers. previousView is overridden to count swaps in a field instead of swapping
 * bitmaps, so a swap shows as a number.
 */
package com.solsazo.mobile.pagecurl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The page-fold geometry that the curl rests on, on pages as the comments measure them. */
@RunWith(RobolectricTestRunner.class)
public class ClippingPathTest {
	private int swaps;

	private PageCurlView page(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		PageCurlView view = new PageCurlView(RuntimeEnvironment.getApplication(), bitmap, bitmap) {
			@Override
			public void previousView() {
				swaps++;
			}
		};
		view.layout(0, 0, width, height);
		return view;
	}

	private static ClippingPath reset(ClippingPath path) {
		// ResetClipEdge is the same call PageCurlView makes before any curl starts.
		path.ResetClipEdge();
		return path;
	}

	@Test
	public void capMovementKeepsPointsInTheFlipRadius() {
		ClippingPath horizontal = reset(new ClippingPathHorizontal(page(480, 800)));
		Vector2D p = new Vector2D(192, 900);
		// With true, the capped point is a new vector 480 from mOrigin. With false, p itself moves
		// to (192,384). A point such as (400,100) comes back with its y unchanged.
		Vector2D capped = horizontal.CapMovement(p, true);
		assertEquals(480, capped.distance(horizontal.mOrigin), 0.01);
		assertEquals(900, p.y, 0); // the point itself is left as it was
		horizontal.CapMovement(p, false);
		assertEquals(192, p.x, 0.01);
		assertEquals(384, p.y, 0.01);
		Vector2D near = new Vector2D(400, 100);
		assertEquals(100, horizontal.CapMovement(near, false).y, 0);

		ClippingPath vertical = reset(new ClippingPathVertical(page(480, 800)));
		Vector2D q = new Vector2D(-900, 320);
		// On the vertical path, (-900,320) becomes (640,320): x is capped and y kept.
		vertical.CapMovement(q, false);
		assertEquals(640, q.x, 0.01);
		assertEquals(320, q.y, 0.01);
	}

	@Test
	public void simpleCurlPlacesFoldOnEitherSideOfTheMiddle() {
		ClippingPath horizontal = reset(new ClippingPathHorizontal(page(480, 800)));
		// On a 480x800 horizontal page, a movement of (120,0) puts A.x at 360, that is 480 - 120,
		// and D at (480, 533.3). A movement of 360 moves D to (240, 0).
		horizontal.doSimpleCurl(new Vector2D(120, 0));
		assertEquals(360, horizontal.mA.x, 0.01);
		assertEquals(480, horizontal.mD.x, 0.01);
		assertEquals(533.3, horizontal.mD.y, 0.1);
		horizontal.doSimpleCurl(new Vector2D(360, 0));
		assertEquals(240, horizontal.mD.x, 0.01);
		assertEquals(0, horizontal.mD.y, 0.01);

		ClippingPath vertical = reset(new ClippingPathVertical(page(480, 800)));
		// The vertical path mirrors this along y: a movement of (0,200) gives A.y 600, that is 800
		// - 200, and D at (320,800), and 600 gives D at (0,400).
		vertical.doSimpleCurl(new Vector2D(0, 200));
		assertEquals(600, vertical.mA.y, 0.01);
		assertEquals(320, vertical.mD.x, 0.01);
		assertEquals(800, vertical.mD.y, 0.01);
		vertical.doSimpleCurl(new Vector2D(0, 600));
		assertEquals(0, vertical.mD.x, 0.01);
		assertEquals(400, vertical.mD.y, 0.01);
	}

	@Test
	public void flipEndsWhenTheFoldReachesAnEdge() {
		ClippingPath horizontal = reset(new ClippingPathHorizontal(page(800, 480)));
		// On an 800-wide page, A.x 0.5 and 799.5 end the flip and 400 does not, so the end is near
		// either edge.
		float[] ax = {0.5f, 400, 799.5f};
		boolean[] ends = {true, false, true};
		for (int i = 0; i < ax.length; i++) {
			horizontal.mA.x = ax[i];
			assertEquals(ends[i], horizontal.FlipAnimationStepEnd());
		}
		ClippingPath vertical = reset(new ClippingPathVertical(page(480, 800)));
		vertical.mA.y = 400;
		assertFalse(vertical.FlipAnimationStepEnd());
		vertical.mA.y = 0.5f;
		assertTrue(vertical.FlipAnimationStepEnd());
	}

	@Test
	public void touchOnUpperOrLeftHalfCurlsThePreviousPageBack() {
		ClippingPath vertical = reset(new ClippingPathVertical(page(480, 800)));
		Vector2D dir = new Vector2D(0, 0);
		// On the 800-tall page, a touch at y 600 in the lower half gives no swap and sets dir.y to
		// 20. A touch at y 200 swaps once and sets dir.y to 800. The horizontal page below does
		// the same along x.
		vertical.onTouchEventActionDown(new Vector2D(240, 600), null, dir);
		assertEquals(0, swaps);
		assertEquals(20, dir.y, 0);
		vertical.onTouchEventActionDown(new Vector2D(240, 200), null, dir);
		assertEquals(1, swaps);
		assertEquals(800, dir.y, 0);

		ClippingPath horizontal = reset(new ClippingPathHorizontal(page(800, 480)));
		horizontal.onTouchEventActionDown(new Vector2D(600, 240), null, dir);
		assertEquals(1, swaps);
		assertEquals(20, dir.x, 0);
		horizontal.onTouchEventActionDown(new Vector2D(200, 240), null, dir);
		assertEquals(2, swaps);
		assertEquals(800, dir.x, 0);
	}

	@Test
	public void dynamicCurlHoldsTheFoldOnceAReachesTheTop() {
		ClippingPath vertical = reset(new ClippingPathVertical(page(480, 800)));
		// A movement of (400,100) brings A to the top. A further move to (450,100) keeps A.y at 0
		// and moves F.x to 80.1.
		vertical.doDynamicCurl(new Vector2D(400, 100));
		assertEquals(0, vertical.mA.y, 0);
		vertical.doDynamicCurl(new Vector2D(450, 100)); // the finger goes on to the left
		assertEquals(80.1, vertical.mF.x, 0.01);
		assertEquals(0, vertical.mA.y, 0);
	}
}
