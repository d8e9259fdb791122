package com.mivorio.dev24957.app388079;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView that reports its touch scrolling to a nested scrolling parent, so the parent can take
 * part of each drag.
 */
public class NestedScrollWebView extends WebView implements android.support.v4.view.NestedScrollingChild {
    public static final String TAG = NestedScrollWebView.class.getSimpleName();

    private int lastTouchY;
    /**
     * Reset to zero on every ACTION_DOWN.
     */
    private int scrollOffsetY; // Accumulated nested scroll offset applied to touch events
    private final int[] windowOffset = new int[2];
    private final int[] scrollConsumed = new int[2];

    private android.support.v4.view.NestedScrollingChildHelper nestedHelper;

    public NestedScrollWebView(Context context) {
        super(context);
        initNestedHelper();
    }


    public NestedScrollWebView(Context context, AttributeSet attrs){
        super(context, attrs);
        initNestedHelper();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initNestedHelper();
    }

    private void initNestedHelper() {
        nestedHelper = new android.support.v4.view.NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;

        // Clone the event so that we don't change the source event
        MotionEvent trackedEvent = MotionEvent.obtain(event);

        int eventAction = event.getActionMasked();

        if (eventAction == MotionEvent.ACTION_DOWN) {
            // Reset nested scrolling totals
            scrollOffsetY = 0;
        }

        // Read before offsetLocation, so eventY is the raw, unshifted position.
        int eventY = (int) event.getY();

        // Shift the clone by the nested scroll offset so far
        trackedEvent.offsetLocation(0.0f, scrollOffsetY);

        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                // Cache the original event position for the following MOVE events
                lastTouchY = eventY;

                // Start a vertical nested scroll
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                result = super.onTouchEvent(trackedEvent);
                break;
            case MotionEvent.ACTION_MOVE:

                // Manual dy adjustment
                int diffY = lastTouchY - eventY;

                // Let the parent consume part of the scroll first
                if (dispatchNestedPreScroll(0, diffY, scrollConsumed, windowOffset)) {
                    diffY -= scrollConsumed[1]; // adjust the diffY by the scroll motion of the parent

                    trackedEvent.offsetLocation(0.0f, windowOffset[1]);
                    scrollOffsetY += windowOffset[1];
                }

                int oldWebY = getScrollY();

                // windowOffset keeps its values from earlier calls when the pre-scroll returns
                // false.
                lastTouchY = eventY - windowOffset[1];

                // Scroll position the WebView would reach, never above the top
                int targetScrollY = Math.max(0, oldWebY + diffY);

                // Part of the scroll the WebView cannot take
                int unconsumedY = diffY - (targetScrollY - oldWebY);

                // Pass the remaining scroll to the parent
                if (dispatchNestedScroll(0, targetScrollY - unconsumedY, 0, unconsumedY, windowOffset)) {
                    // Drops the view's own movement in the window, so the next diffY counts only
                    // the finger.
                    lastTouchY -= windowOffset[1];

                    trackedEvent.offsetLocation(0.0f, windowOffset[1]);
                    scrollOffsetY += windowOffset[1];
                }

                // Make the WebView scroll if it needs to
                result = super.onTouchEvent(trackedEvent);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // A second finger going down or up also ends the nested scroll.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // End the nested scroll
                stopNestedScroll();

                result = super.onTouchEvent(trackedEvent);
                break;
        }

        // Recycle the clone
        trackedEvent.recycle();
        return result;
    }

    /**
     * Called from initNestedHelper, so nestedHelper must be assigned before this runs.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedHelper.isNestedScrollingEnabled();
    }


    @Override
    public boolean startNestedScroll(int axes) {
        return nestedHelper.startNestedScroll(axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void stopNestedScroll() {
        nestedHelper.stopNestedScroll(ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedHelper.hasNestedScrollingParent(ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
