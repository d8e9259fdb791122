package com.mivorio.dev24957.app388079;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Draws a scrim drawable over the system window insets.
 */
public class ScrimInsetsFrameLayout extends FrameLayout {


    private Drawable scrimDrawable; //The assigned foreground drawable.
    private Rect lastInsets; //The last insets received in fitSystemWindows.
    private Rect tempBounds = new Rect(); //Temporary variable used to draw all elements.
    private OnInsetsCallback insetsCallback; //Listener to receive a callback.


    /**
     * Callback for inset changes.
     */
    public interface OnInsetsCallback {
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadStyleAttrs(context, attrs, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadStyleAttrs(context, attrs, defStyle);
    }

    private void loadStyleAttrs(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ScrimInsetsFrameLayout, defStyle, 0);
        if (a != null) {
            // getDrawable returns null when the attribute is unset, and draw then skips the scrim.
            scrimDrawable = a.getDrawable(R.styleable.ScrimInsetsFrameLayout_insetForeground);
            a.recycle();
            // Drawing stays off until fitSystemWindows delivers insets.
            setWillNotDraw(true);
        }
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        lastInsets = new Rect(insets); //Cache a copy of the current inset for use in draw.
        setWillNotDraw(scrimDrawable == null); //Only draw when a scrim drawable is set.
        // The scrim bands depend on lastInsets, so they change with each new inset.
        android.support.v4.view.ViewCompat.postInvalidateOnAnimation(this);

        // Returning true marks the insets as consumed, so they do not propagate further down the
        // hierarchy.
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        int width = getWidth();
        int height = getHeight();
        if (lastInsets != null && scrimDrawable != null) {
            int saveCount = canvas.save();
            // Cancels the scroll offset so the bands stay on the view's edges while the content
            // scrolls.
            canvas.translate(getScrollX(), getScrollY());
            // Top
            tempBounds.set(0, 0, width, lastInsets.top);
            scrimDrawable.setBounds(tempBounds);
            scrimDrawable.draw(canvas);
            // Bottom
            tempBounds.set(0, height - lastInsets.bottom, width, height);
            scrimDrawable.setBounds(tempBounds);
            scrimDrawable.draw(canvas);
            // Left
            tempBounds.set(0, lastInsets.top, lastInsets.left,
                    height - lastInsets.bottom);
            scrimDrawable.setBounds(tempBounds);
            scrimDrawable.draw(canvas);
            // Right
            tempBounds.set(width - lastInsets.right, lastInsets.top, width,
                    height - lastInsets.bottom);
            scrimDrawable.setBounds(tempBounds);
            scrimDrawable.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (scrimDrawable != null) {
            // The drawable can invalidate this view only while it is attached. Clearing the
            // callback on detach releases the view.
            scrimDrawable.setCallback(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (scrimDrawable != null) {
            scrimDrawable.setCallback(null);
        }
    }

    /**
     * Sets the on insets callback.
     *
     * @param insetsCallback the on insets callback
     */
    public void setOnInsetsCallback(OnInsetsCallback insetsCallback) {
        this.insetsCallback = insetsCallback;
    }
}
