/*
 * Makes a plain view see-through: every constructor runs init, which reads a float from a
 * dimension resource and applies it as the view's alpha. In the layout editor the lookup is
 * skipped, so the view draws fully opaque there.
 */
package com.cyrovo.android.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.cyrovo.android.R;

public class ColoredOverlayView extends View {

    private final static String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    public ColoredOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public ColoredOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ColoredOverlayView(Context context) {
        super(context);
        init(null);
    }

    private void init(AttributeSet attrs) {
        if (!isInEditMode()) {
            TypedValue outValue = new TypedValue();
            // Passing true resolves a reference to its final value before getFloat reads it; a
            // value of 0.6, for example, draws the overlay at 60% opacity.
            getResources().getValue(R.dimen.main_menu_colored_overlay_alpha, outValue, true);

            /**
             * TODO: Appy color from arrtibutes instead of only alpha
             */

            setAlpha(outValue.getFloat());
        }
    }

}
