/*
 * TextView that forces the shared regular font. It keeps the XML textStyle at construction and the
 * style of any text appearance applied later. Unlike the button and edit text, its constructors
 * pass no default style attribute.
 */
package com.cyrovo.android.views.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CyrovoTextView extends TextView {
	private static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";
	
	 private final static String attributeTextStyle = "textStyle";

    public CyrovoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public CyrovoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CyrovoTextView(Context context) {
        super(context);
        init(null);
    }

    private void init(AttributeSet attrs) {
        if (!isInEditMode()) {
        	int textStyle = 0;
            if (attrs != null) {
                // Absent android:textStyle falls back to NORMAL; the value becomes the style
                // requested on the regular font.
                textStyle = attrs.getAttributeIntValue(ANDROID_SCHEMA, attributeTextStyle, Typeface.NORMAL);
            }
            setTypeface(TypeFaceProvider.getTypeFace(getContext(), TypeFaceProvider.FONT_REGULAR), textStyle);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setTextAppearance(int resid) {
        super.setTextAppearance(resid);
        if (!isInEditMode()) {
            // super.setTextAppearance may install the appearance's own typeface; its style, for
            // example BOLD from a bold appearance, is read back and reapplied to the regular font,
            // with NORMAL when no typeface is set.
            int textStyle = getTypeface() != null ? getTypeface().getStyle() : Typeface.NORMAL;
            setTypeface(TypeFaceProvider.getTypeFace(getContext(), TypeFaceProvider.FONT_REGULAR), textStyle);
        }
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        // This Context overload repeats the same step, so the font survives whichever
        // setTextAppearance variant a caller uses.
        super.setTextAppearance(context, resid);
        if (!isInEditMode()) {
            int textStyle = getTypeface() != null ? getTypeface().getStyle() : Typeface.NORMAL;
            setTypeface(TypeFaceProvider.getTypeFace(getContext(), TypeFaceProvider.FONT_REGULAR), textStyle);
        }
    }
}
