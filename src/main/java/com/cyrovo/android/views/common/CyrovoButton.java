/*
 * Button that swaps its font for the shared regular typeface while keeping the textStyle set in
 * XML. The two shorter constructors pass the CyrovoButtonStyle theme attribute as the default
 * style, and all three call init after super.
 */
package com.cyrovo.android.views.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.cyrovo.android.R;

public class CyrovoButton extends Button {
	private static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";
	
	 private final static String attributeTextStyle = "textStyle";

    public CyrovoButton(Context context, AttributeSet attrs) {
        // Passing the theme attribute lets CyrovoButtonStyle supply default styling when the layout
        // sets no style.
        super(context, attrs, R.attr.CyrovoButtonStyle);
        init(attrs);
    }

    public CyrovoButton(Context context) {
        super(context, null, R.attr.CyrovoButtonStyle);
        init(null);
    }

    public CyrovoButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (!isInEditMode()) {
        	int textStyle = 0;
            if (attrs != null) {
                // Reads android:textStyle from the raw attribute set and falls back to NORMAL when
                // it is absent; a layout value of bold comes through as Typeface.BOLD, so
                // setTypeface below applies bold to the custom font.
                textStyle = attrs.getAttributeIntValue(ANDROID_SCHEMA, attributeTextStyle, Typeface.NORMAL);
            }
            
            setTypeface(TypeFaceProvider.getTypeFace(getContext(), TypeFaceProvider.FONT_REGULAR), textStyle);
        }
    }
}
