/*
 * Checks the custom views under Robolectric by building them in code from attribute sets, then
 * asserting on measured sizes, nested scroll callbacks, drawn rectangles and recorded texture
 * limits. Only TextureLimits is shared static state, so the test that reads it clears it first.
 */
package com.mivorio.dev24957.app388079;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Width and height ratio get the same value, and the drawable is 200x100, so every expected
	 * size keeps a 2:1 shape.
	 */
	private AspectRatioImageView image(String adjust, String ratio, int ancestor) {
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.adjust, adjust)
				.addAttribute(R.attr.widthRatio, ratio).addAttribute(R.attr.heightRatio, ratio)
				.addAttribute(R.attr.ancestor, "@id/" + activity.getResources().getResourceEntryName(ancestor)).build();
		AspectRatioImageView image = new AspectRatioImageView(activity, attrs);
		ShapeDrawable drawable = new ShapeDrawable();
		drawable.setIntrinsicWidth(200);
		drawable.setIntrinsicHeight(100);
		image.setImageDrawable(drawable);
		return image;
	}

	private static String measure(View view) {
		int spec = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY);
		view.measure(spec, spec);
		return view.getMeasuredWidth() + "x" + view.getMeasuredHeight();
	}

	@Test
	public void aspectRatioImageViewMeasuring() {
		// For "width" and "width|height" the offered 300 width is kept and the height becomes 150;
		// for "height" the 300 height is kept and the width becomes 600. No view with the ancestor
		// id is attached yet.
		assertEquals("300x150", measure(image("width|height", "1", R.id.list)));
		assertEquals("300x150", measure(image("width", "1", R.id.list)));
		assertEquals("600x300", measure(image("height", "1", R.id.list)));
		AspectRatioImageView scrolled = image("width|height", "1", R.id.list);
		// An unspecified height still gives 150 from the 300 width.
		scrolled.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		assertEquals("300x150", scrolled.getMeasuredWidth() + "x" + scrolled.getMeasuredHeight());

		FrameLayout ancestor = new FrameLayout(activity);
		ancestor.setId(R.id.list);
		ancestor.setLayoutParams(new ViewGroup.LayoutParams(400, 400));
		AspectRatioImageView capped = image("width|height", "0.5", R.id.list);
		ancestor.addView(capped);
		// Inside the 400-pixel ancestor, ratio 0.5 caps the width at 200, so the height is 100;
		// ratio 1 allows 400, above the offered 300, so 300x150 stands.
		assertEquals("200x100", measure(capped));
		AspectRatioImageView uncapped = image("width|height", "1", R.id.list);
		ancestor.addView(uncapped);
		assertEquals("300x150", measure(uncapped));
	}

	@Test
	@Config(qualifiers = "w1080dp-h720dp-mdpi")
	public void columnGridPicksTheSpanCountNearestTheBaseColumnWidth() {
		RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
		activity.setContentView(list);
		// Running the main looper lets the layout pass size the list; under mdpi, 1080dp is 1080
		// pixels.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1080, list.getWidth());
		ColumnGridLayoutManager grid = new ColumnGridLayoutManager(activity, 2);
		list.setLayoutManager(grid);
		// Expected span counts: 3 at 1080 wide, still 3 after the same content is set again, and 2
		// once the width is 720.
		assertEquals(3, grid.getSpanCount());
		activity.setContentView(list);
		assertEquals(3, grid.getSpanCount());

		RuntimeEnvironment.setQualifiers("w720dp-h1080dp");
		grid = new ColumnGridLayoutManager(activity, 2);
		list.setLayoutManager(grid);
		assertEquals(2, grid.getSpanCount());
	}

	/** A parent that takes half of each vertical pre-scroll and records the rest it is given. */
	static class HalfTakingParent extends FrameLayout {
		int preScrolled;
		int unconsumed;

		HalfTakingParent(Activity activity) {
			super(activity);
		}

		@Override
		public boolean onStartNestedScroll(View child, View target, int axes) {
			return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
		}

		@Override
		public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
			preScrolled += dy;
			// Integer halving: a dy of 40 consumes 20, and a dy of -100 consumes -50.
			consumed[1] = dy / 2;
		}

		@Override
		public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
			unconsumed += dyUnconsumed;
		}
	}

	@Test
	public void nestedScrollWebViewDispatchesToItsParent() {
		HalfTakingParent parent = new HalfTakingParent(activity);
		NestedScrollWebView web = new NestedScrollWebView(activity);
		parent.addView(web);
		long now = SystemClock.uptimeMillis();
		// The scroll distance is the last y minus the new y: the move from 100 to 60 gives dy 40,
		// then 60 to 160 gives -100, so the parent's total goes to 40 and then -60.
		web.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 100, 0));
		assertTrue(web.hasNestedScrollingParent());
		web.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 60, 0));
		assertEquals(40, parent.preScrolled);
		web.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 160, 0));
		assertEquals(-60, parent.preScrolled);
		// Only the sign is checked: some of the downward drag reaches onNestedScroll as
		// unconsumed.
		assertTrue(parent.unconsumed < 0);
		web.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 160, 0));
		// Lifting the finger ends the nested scroll, which drops the parent link.
		assertFalse(web.hasNestedScrollingParent());
	}

	@Test
	public void nestedScrollWebViewLeavesTheCallersEventAlone() {
		HalfTakingParent parent = new HalfTakingParent(activity) {
			@Override
			public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
				super.onNestedPreScroll(target, dx, dy, consumed);
				// Shifts the web view up by what the parent took, so its position changes between
				// touch events.
				target.offsetTopAndBottom(-consumed[1]);
			}
		};
		activity.setContentView(parent);
		NestedScrollWebView web = new NestedScrollWebView(activity);
		parent.addView(web);
		long now = SystemClock.uptimeMillis();
		web.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 100, 0));
		web.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 60, 0));
		MotionEvent move = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 40, 0);
		web.onTouchEvent(move);
		// The event passed in must still read y 40 after onTouchEvent, whatever offset the view
		// applies for its own movement.
		assertEquals(40, move.getY(), 0);
	}

	private ScrimInsetsFrameLayout scrim(boolean withDrawable) {
		AttributeSet attrs = withDrawable
				? Robolectric.buildAttributeSet().addAttribute(R.attr.insetForeground, "#80000000").build()
				: Robolectric.buildAttributeSet().build();
		ScrimInsetsFrameLayout scrim = new ScrimInsetsFrameLayout(activity, attrs);
		scrim.layout(0, 0, 100, 200);
		return scrim;
	}

	private static int rectsDrawn(View view) {
		Canvas canvas = new Canvas();
		view.draw(canvas);
		// Counts the drawRect calls recorded by Robolectric's shadow of the canvas.
		return shadowOf(canvas).getRectPaintHistoryCount();
	}

	@Test
	public void scrimInsetsDrawOnlyWithInsetsAndADrawable() {
		ScrimInsetsFrameLayout scrim = scrim(true);
		// Before any insets arrive, the view skips drawing and draws no rectangles.
		assertTrue(scrim.willNotDraw());
		assertEquals(0, rectsDrawn(scrim));
		// Insets of 24 at the top and 48 at the bottom turn drawing on, and the test expects four
		// rectangles.
		assertTrue(scrim.fitSystemWindows(new Rect(0, 24, 0, 48)));
		assertFalse(scrim.willNotDraw());
		assertEquals(4, rectsDrawn(scrim));

		// Without an insetForeground drawable, the same insets leave drawing off.
		scrim = scrim(false);
		scrim.fitSystemWindows(new Rect(0, 24, 0, 48));
		assertTrue(scrim.willNotDraw());
		assertEquals(0, rectsDrawn(scrim));
	}

	@Test
	public void maxTextureSizeIsRecordedOnceFromAHardwareCanvas() {
		// The limits are static and outlive a test, so they are cleared first.
		TextureLimits.maxWidth = TextureLimits.maxHeight = 0;
		MaxTextureSizeView view = new MaxTextureSizeView(activity);
		assertFalse(view.willNotDraw());
		// A software canvas records nothing, yet the view still stops drawing after this first
		// call.
		view.onDraw(new Canvas());
		assertEquals(0, TextureLimits.maxWidth);
		assertTrue(view.willNotDraw());

		view = new MaxTextureSizeView(activity);
		view.onDraw(new Canvas() {
			@Override
			public boolean isHardwareAccelerated() {
				return true;
			}

			@Override
			public int getMaximumBitmapWidth() {
				return 4096;
			}

			@Override
			public int getMaximumBitmapHeight() {
				return 2048;
			}
		});
		// A canvas that reports hardware acceleration supplies its maximum bitmap size, which is
		// stored as the limits.
		assertEquals(4096, TextureLimits.maxWidth);
		assertEquals(2048, TextureLimits.maxHeight);
		assertTrue(view.willNotDraw());
	}
}
