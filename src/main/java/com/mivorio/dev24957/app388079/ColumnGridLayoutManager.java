/*
 * Grid layout manager that picks its span count from the RecyclerView's width once attached.
 * Attaching stores a weak reference to the view and applies computeSpanCount. If the view has no
 * width yet, a one-shot global layout listener repeats the computation after layout. Detaching
 * clears the reference, so any later computation returns the constructor's count.
 */
package com.mivorio.dev24957.app388079;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Held weakly so the manager does not keep the view alive; it is empty while detached.
     */
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference<>(null);
    /**
     * Last count given to setSpanCount.
     */
    protected int spanCount;
    /**
     * The constructor's count, which each recomputation starts from.
     */
    private final int defaultSpanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.defaultSpanCount = spanCount;
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);

        recyclerRef = new WeakReference<>(view);
        setSpanCount(computeSpanCount(defaultSpanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerRef = new WeakReference<>(null);
    }

    /**
     * Returns the default count while detached, while the width is zero (after scheduling the
     * listener), or when DisplayUtils.canAdjustColumns is false. Otherwise the target column width
     * is the base width divided by the default count. Counts from default to default+8 are tried,
     * keeping the one whose integer column width is closest to the target.
     */
    protected final int computeSpanCount(int defaultSpanCount) {
        RecyclerView recyclerView = recyclerRef.get();
        if (recyclerView != null) {
            if (recyclerView.getWidth() == 0) {
                // wait until after recyclerView has been laid out before calling computeSpanCount
                ViewTreeObserver viewTreeObserver = recyclerView.getViewTreeObserver();
                viewTreeObserver.addOnGlobalLayoutListener(new SpanCountListener(recyclerView));
            } else {
                Context context = recyclerView.getContext();
                if (DisplayUtils.canAdjustColumns(context)) {
                    int recyclerWidth = recyclerView.getWidth();
                    // Example: base width 720 with default 2 gives a target of 360. With a
                    // recycler width of 1080, count 2 is off by 180, count 3 by 0 and count 4 by
                    // 90. The difference rose, so the loop stops and returns 3.
                    int targetWidth = DisplayUtils.getBaseWidth(context) / defaultSpanCount;

                    int bestSpanCount = defaultSpanCount;
                    int bestSpanDiff = Integer.MAX_VALUE;
                    int lastSpanDiff = Integer.MAX_VALUE;
                    for (int spanOffset = 0; spanOffset < 9; spanOffset++) {
                        int spanCount = defaultSpanCount + spanOffset;
                        int spanDiff = Math.abs(recyclerWidth / spanCount - targetWidth);
                        // Strict less-than keeps the smaller count on ties.
                        if (spanDiff < bestSpanDiff) {
                            bestSpanDiff = spanDiff;
                            bestSpanCount = spanCount;
                        } else if (spanDiff > lastSpanDiff) {
                            break;
                        }
                        lastSpanDiff = spanDiff;
                    }
                    return bestSpanCount;
                }
            }
        }

        return defaultSpanCount;
    }

    /**
     * Removes itself first, using the method name for the API level, so it runs once. If the width
     * is still zero, computeSpanCount registers a new listener for the next layout.
     */
    protected final class SpanCountListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            // Reads the view's current layout manager; when that is this manager, setSpanCount
            // also updates the spanCount field.
            layoutManager.setSpanCount(computeSpanCount(defaultSpanCount));
        }
    }
}
