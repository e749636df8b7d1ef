/*
 * Compound password field: init inflates a layout holding an EditText and an eye ImageView into
 * this RelativeLayout. It then sets the field up for masked input with an optional maximum length
 * taken from XML. Tapping the eye switches masking on or off. mIsShowingPassword tracks the
 * visible state, and showPassword and hidePassword each update it, swap the eye image, change the
 * transformation method and notify an optional listener. The remaining public methods forward to
 * the inner EditText, which exists once a constructor has returned.
 */
package com.cyrovo.android.views.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrovo.android.R;

public class CyrovoPasswordEditText extends RelativeLayout {

    private EditText editText;
    private ImageView showPasswordButton;
    private boolean mIsShowingPassword;
    private OnPasswordDisplayListener mOnPasswordDisplayListener;

    private enum PASSWORD_INPUT_TYPE {
        number (0),
        text(1);

        private final int value;
        PASSWORD_INPUT_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public CyrovoPasswordEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(attrs);
    }

    public CyrovoPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CyrovoPasswordEditText(Context context) {
        super(context);
        init(null);
    }


    private void init(AttributeSet attrs) {
        // add edittext for password
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true puts the inflated children directly under this layout, so findViewById
        // on this view finds them.
        inflater.inflate(R.layout.cyrovo_view_password, this, true);
        editText = (EditText) findViewById(R.id.edittext_password);

        // With null attrs (the code-only constructor) no value is supplied from XML, so maxLength
        // takes the -1 default.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.CyrovoPasswordEditText);
        int passwordInputType = PASSWORD_INPUT_TYPE.text.getValue();
        // styleable index of the max length attribute
        int maxLength = attributes.getInt(R.styleable.CyrovoPasswordEditText_passwordMaxLength, -1);
        // The TypedArray goes back to the pool here and must not be read after this.
        attributes.recycle();

        // This flag stops the keyboard from opening its full-screen extract editor in landscape,
        // so the field itself stays in view.
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        if (passwordInputType == PASSWORD_INPUT_TYPE.number.getValue()) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER |
                    InputType.TYPE_NUMBER_VARIATION_PASSWORD |
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        } else {
            // Password variation masks the characters, and NO_SUGGESTIONS asks the keyboard not to
            // offer word suggestions.
            editText.setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD |
                        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }

        InputFilter[] fArray;
        // -1 means no limit. setFilters replaces every existing filter, so the empty array also
        // drops any maxLength from the inflated layout. A passwordMaxLength of 6 installs
        // LengthFilter(6), which rejects input past the sixth character.
        if (maxLength != -1) {
            fArray = new InputFilter[1];
            fArray[0] = new InputFilter.LengthFilter(maxLength);
        } else {
            fArray = new InputFilter[0];
        }
        editText.setFilters(fArray);

        // eye icon to show password
        showPasswordButton = (ImageView) findViewById(R.id.view_btn);
        showPasswordButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the eye do nothing while the field is empty, so the state and icon stay
                // the same.
                if(editText.getText().toString().length() > 0) {
                    if (!mIsShowingPassword) {
                        showPassword();
                    } else {
                        hidePassword();
                    }
                }
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // Makes the inner field non-focusable so taps reach the listener instead of opening the
        // keyboard; the listener is attached to the EditText, not this layout, and nothing here
        // makes the field focusable again.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setOnClickListener(onClickListener);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        if (editText != null) {
            editText.setOnEditorActionListener(onEditorActionListener);
        }
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        if (editText != null) {
            editText.addTextChangedListener(textWatcher);
        }
    }

    public void showPassword() {
        // isShown is false if this view or any ancestor is not visible; in that case nothing
        // changes, including mIsShowingPassword.
        if (isShown()) {
            mIsShowingPassword = true;
            showPasswordButton.setImageResource(R.drawable.ic_show_pwd);
            editText.setTransformationMethod(null);
            if (null != mOnPasswordDisplayListener) {
                mOnPasswordDisplayListener.onPasswordShow();
            }
            // Moves the cursor to just after the last character once the display mode has changed.
            editText.setSelection(editText.getText().length());
        }
    }

    public void hidePassword() {
        if (isShown()) {
            mIsShowingPassword = false;
            showPasswordButton.setImageResource(R.drawable.ic_hide_pwd);
            // A fresh PasswordTransformationMethod masks the characters again, undoing the null
            // set in showPassword.
            editText.setTransformationMethod(new PasswordTransformationMethod());
            if (null != mOnPasswordDisplayListener) {
                mOnPasswordDisplayListener.onPasswordHide();
            }
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * Passing null stops notifications, since both show and hide check for null.
     */
    public void setOnPasswordDisplayListener(OnPasswordDisplayListener onPasswordDisplayListener) {
        mOnPasswordDisplayListener = onPasswordDisplayListener;
    }

    public interface OnPasswordDisplayListener {
        void onPasswordShow();
        void onPasswordHide();
    }

}
