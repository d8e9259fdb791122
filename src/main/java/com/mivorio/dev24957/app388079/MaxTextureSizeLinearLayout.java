package com.mivorio.dev24957.app388079;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that records the maximum bitmap size of the hardware canvas on its first draw.
 */
public class MaxTextureSizeLinearLayout extends LinearLayout {

    /**
     * @param context the context.
     * @param attrs styleable attributes.
     */
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw without a background unless this is cleared.
        setWillNotDraw(false);
    }

    /**
     * @param context the context.
     * @param attrs styleable attributes.
     * @param defStyle default style attribute.
     */
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        //Get the graphics limitations of this device
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // The version guard keeps getMaximumBitmapWidth/Height off API levels below 14. A
            // software canvas leaves TextureLimits unchanged.
            if (canvas.isHardwareAccelerated()) {
                TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
                TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
            }
        }

        //Only measure once
        setWillNotDraw(true);
    }
}
