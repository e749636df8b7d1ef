/*
 * EditText with the shared regular font and an optional clear icon. After setShowDeleteIcon(true),
 * the icon sits in the right compound-drawable slot while there is text, and a text watcher adds
 * or removes it as the text changes. A touch listener clears the text when a touch lands in the
 * rightmost deleteIconWidth pixels. The showDeleteIcon flag is shared state that both listeners
 * read.
 */
package com.cyrovo.android.views.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.cyrovo.android.R;

public class CyrovoEditText extends EditText {
	private static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

	private final static String attributeTextStyle = "textStyle";

	/**
	 * Field initializers run after the superclass constructor but before init, so the icon and its
	 * width are loaded before any listener can use them.
	 */
	private final Drawable deleteIcon = getResources().getDrawable(R.drawable.clear_text);

	private final float deleteIconWidth = getResources().getDimension(R.dimen.cyrovo_clear_text_icon_width);

	/**
	 * False by default, so neither the watcher nor the touch listener acts until
	 * setShowDeleteIcon(true) is called.
	 */
	private boolean showDeleteIcon;

	public CyrovoEditText(Context context) {
		super(context, null, R.attr.CyrovoEditTextStyle);

		init(null);
	}

	public CyrovoEditText(Context context, AttributeSet attrs) {
		super(context, attrs, R.attr.CyrovoEditTextStyle);

		init(attrs);
	}

	@SuppressLint("ClickableViewAccessibility")
	protected void init(AttributeSet attrs) {
		if (!isInEditMode()) {
			int textStyle = 0;
			if (attrs != null) {
				textStyle = attrs.getAttributeIntValue(ANDROID_SCHEMA, attributeTextStyle, Typeface.NORMAL);
			}

			setTypeface(TypeFaceProvider.getTypeFace(getContext(), TypeFaceProvider.FONT_REGULAR), textStyle);

			addTextChangedListener(new DeleteIconTextWatcher());
			setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (showDeleteIcon) {
						final int x = (int) event.getX();
						// The hit area comes from the dimension resource, not the drawable's
						// bounds; with a view 400px wide and a width of 48, any touch at x >= 352
						// clears the text. Returning true consumes the event, so the EditText's
						// own touch handling does not run for it.
						if (getText() != null && getText().toString().length() > 0 && x >= (v.getWidth() - deleteIconWidth)) {
							setText("");
							return true;
						}
					}
	
					return false;
				}
			});

		}
	}

	public void setShowDeleteIcon(final boolean showDeleteIcon) {
		this.showDeleteIcon = showDeleteIcon;
		Drawable delete = null;
		// The array is ordered left, top, right, bottom, so indices 0, 1 and 3 keep the other
		// drawables and only the right slot changes.
		Drawable[] drawables = getCompoundDrawables();
		if (showDeleteIcon) {
			delete = deleteIcon;
			if (!getText().toString().equals("")) {
				setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], delete, drawables[3]);
			} else {
				setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], null, drawables[3]);
			}

		} else {
			setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], delete, drawables[3]);
		}

	}

	private class DeleteIconTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// While the flag is off, the watcher leaves the right drawable as it is.
			if (showDeleteIcon) {
				Drawable delete = null;
				Drawable[] drawables = getCompoundDrawables();
				if (!getText().toString().equals("")) {
					delete = deleteIcon;
					setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], delete, drawables[3]);
				} else {
					setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], delete, drawables[3]);
				}
			}
		}
	}
}
