/*
 * ImageView that sizes itself from its drawable's aspect ratio. The constructor reads the adjust
 * bits, an optional ancestor id and width and height ratios from styleable attributes. onMeasure
 * takes the space offered minus padding and may cap it by a fraction of that ancestor's size. It
 * then builds exact specs: with both bits the drawable fits inside both bounds, the width bit
 * derives height from width, and the height bit derives width from height. Every other case falls
 * back to ImageView.
 */
package com.mivorio.dev24957.app388079;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

    private final boolean adjustWidth;
    private final boolean adjustHeight;
    private final double widthRatio;
    private final double heightRatio;
    private final int parentId;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        // adjust is a bit set: 1 adjusts width, 2 adjusts height, 3 does both.
        this.adjustWidth = (a.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 1) == 1;
        this.adjustHeight = (a.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 2) == 2;
        // -1 means no ancestor was given; both ratios default to 1.
        this.parentId = a.getResourceId(R.styleable.AspectRatioImageView_ancestor, -1);
        this.widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1);
        this.heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1);
        // The TypedArray must be recycled once all attributes are read.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        final int pl = getPaddingLeft();
        final int pr = getPaddingRight();
        final int pt = getPaddingTop();
        final int pb = getPaddingBottom();

        final int pw = pl + pr;
        final int ph = pt + pb;

        // Content bounds without padding. Under UNSPECIFIED mode the size can be 0, so these can
        // be zero or negative.
        double maxWidth = widthSize - pw;
        double maxHeight = heightSize - ph;

        // The ancestor cap applies only when an id was given and at least one ratio differs from
        // 1. With both ratios at 1, no ancestor is searched.
        if (parentId != -1) {
            if (widthRatio != 1 || heightRatio != 1) {
                // Walks up the parent chain to the first view whose id matches, and stops at the
                // first parent that is not a View.
                View ancestor = (View) getParent();
                while (ancestor != null) {
                    if (ancestor.getId() == parentId) {
                        ViewGroup.LayoutParams params = ancestor.getLayoutParams();
                        if (params != null) {
                            double ancestorWidth;
                            // A positive fixed layout size is preferred. MATCH_PARENT,
                            // WRAP_CONTENT or 0 fall back to the ancestor's last measured size.
                            // Example: 400 wide, widthRatio 0.5 and padding 20 gives 180.
                            if (params.width > 0)
                                ancestorWidth = params.width * widthRatio - pw;
                            else
                                ancestorWidth = ancestor.getMeasuredWidth() * widthRatio - pw;
                            double ancestorHeight;
                            if (params.height > 0)
                                ancestorHeight = params.height * heightRatio - ph;
                            else
                                ancestorHeight = ancestor.getMeasuredHeight() * heightRatio - ph;
                            // The cap only shrinks a bound and never enlarges it, and a
                            // non-positive result is ignored.
                            if (ancestorHeight > 0 && maxHeight > ancestorHeight)
                                maxHeight = ancestorHeight;
                            if (ancestorWidth > 0 && maxWidth > ancestorWidth)
                                maxWidth = ancestorWidth;
                        }
                        // The search ends at the first match, even when that view has no layout
                        // params.
                        break;
                    }
                    ViewParent grandParent = ancestor.getParent();
                    ancestor = grandParent instanceof View ? (View) grandParent : null;
                }
            }
        }

        final Drawable d = getDrawable();
        if (d != null) {
            if (adjustWidth && adjustHeight) {
                final double w = d.getIntrinsicWidth();
                final double h = d.getIntrinsicHeight();

                if (w > 0 && h > 0) {
                    // Fit inside both bounds. Example: a 200x100 drawable in 300x300 gives scale
                    // min(1.5, 3) = 1.5, so 300x150. Adding 0.5 rounds to nearest. An unspecified
                    // axis, as in a scrolling parent, sets no bound; with neither, the drawable
                    // keeps its own size.
                    double scale = Math.min(widthMode == MeasureSpec.UNSPECIFIED ? Double.POSITIVE_INFINITY : Math.abs(maxWidth / w),
                            heightMode == MeasureSpec.UNSPECIFIED ? Double.POSITIVE_INFINITY : Math.abs(maxHeight / h));
                    if (Double.isInfinite(scale))
                        scale = 1;
                    final int newWidth = (int) (w * scale + 0.5);
                    final int newHeight = (int) (h * scale + 0.5);
                    // Padding is added back, and EXACTLY makes ImageView take this size.
                    super.onMeasure(MeasureSpec.makeMeasureSpec(newWidth + pw, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(newHeight + ph, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (adjustWidth) {
                final double w = d.getIntrinsicWidth();

                if (w > 0) {
                    final double h = d.getIntrinsicHeight();
                    // Width bit: height = maxWidth * h / w, rounded. Example: a 200x100 drawable
                    // with maxWidth 300 gives 150. The width spec is passed through unchanged.
                    final int newHeight = (int) (maxWidth * h / w + 0.5);
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(newHeight + ph, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (adjustHeight) {
                final double h = d.getIntrinsicHeight();

                if (h > 0) {
                    final double w = d.getIntrinsicWidth();
                    // Height bit: width = w * maxHeight / h, rounded. Example: a 200x100 drawable
                    // with maxHeight 120 gives 240. The height spec is passed through unchanged.
                    final int newWidth = (int) (w * maxHeight / h + 0.5);
                    super.onMeasure(MeasureSpec.makeMeasureSpec(newWidth + pw, MeasureSpec.EXACTLY), heightMeasureSpec);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                // With neither bit set, measuring is left to ImageView.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
