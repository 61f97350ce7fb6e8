/*
 * Checks where ForegroundLinearLayout places its foreground drawable in a 200 by 100 view. The
 * view is built from attribute sets the way inflation would build it. Three cases are covered:
 * gravity fill, a 24-pixel square at top-left, and 10 px of padding with foregroundInsidePadding
 * set to false.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Where ForegroundLinearLayout places its foreground, built from XML attributes as a layout
 * inflates it.
 */
@RunWith(RobolectricTestRunner.class)
public class ForegroundLinearLayoutTest {
    /**
     * A started activity supplies the theme that resolves ?attr/colorControlHighlight.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private Rect foregroundBounds(AttributeSet attrs, boolean squareForeground) {
        ForegroundLinearLayout layout = new ForegroundLinearLayout(activity, attrs);
        if (squareForeground) {
            GradientDrawable square = new GradientDrawable();
            // A 24-by-24 intrinsic size gives gravity something smaller than the view to place.
            square.setSize(24, 24);
            layout.setForeground(square);
        }
        layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 200, 100);
        // The bounds are read after a draw, the pass in which the layout sizes its foreground.
        layout.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        return layout.getForeground().getBounds();
    }

    @Test
    public void foregroundIsPlacedByGravityInsideTheViewOrItsPadding() {
        AttributeSet fill = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.foreground, "?attr/colorControlHighlight")
                .addAttribute(android.R.attr.foregroundGravity, "fill")
                .build();
        // Gravity fill covers the whole 200 by 100 view.
        assertEquals(new Rect(0, 0, 200, 100), foregroundBounds(fill, false));

        AttributeSet topLeft = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.foregroundGravity, "top|left")
                .build();
        // top|left keeps the square at its 24-pixel size in the corner.
        assertEquals(new Rect(0, 0, 24, 24), foregroundBounds(topLeft, true));

        AttributeSet padded = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.foreground, "?attr/colorControlHighlight")
                .addAttribute(android.R.attr.padding, "10px")
                .addAttribute(com.google.android.material.R.attr.foregroundInsidePadding, "false")
                .build();
        // With foregroundInsidePadding false, the foreground is inset by the 10 px padding: 200 -
        // 10 = 190 and 100 - 10 = 90.
        assertEquals(new Rect(10, 10, 190, 90), foregroundBounds(padded, false));
    }
}
