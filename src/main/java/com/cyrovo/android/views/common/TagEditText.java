package com.cyrovo.android.views.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyrovo.android.R;

/**
 * Tag field that shows its space-separated words as chips. Each chip is an ImageSpan over the
 * word itself, so getText() still gives the plain tag string.
 */
public class TagEditText extends CyrovoEditText {

    /**
     * Doubles the chip size, for screens with density 3 or above.
     */
    private boolean isTwise = false;

    public TagEditText(Context context) {
        super(context);
    }

    public TagEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTwise(boolean twise) {
        isTwise = twise;
    }

    /**
     * Draws each word of the current text from the tag_edittext layout and sets it as an ImageSpan
     * over that word's characters; the spaces between words stay plain text.
     */
    @SuppressWarnings("deprecation")
    public void setTags() {
        String text = getText().toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        LayoutInflater lf = LayoutInflater.from(getContext());
        int x = 0;
        for (String c : text.split(" ")) {
            if (c.length() > 0) {
                TextView textView = (TextView) lf.inflate(R.layout.tag_edittext, null);
                textView.setText(c);
                int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                textView.measure(spec, spec);
                textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
                Bitmap b = Bitmap.createBitmap(Math.max(1, textView.getWidth()),
                        Math.max(1, textView.getHeight()), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(b);
                canvas.translate(-textView.getScrollX(), -textView.getScrollY());
                textView.draw(canvas);

                // Same drawable as the series screen's chips (default target density), so the
                // chips of both screens have the same size.
                BitmapDrawable bmpDrawable = new BitmapDrawable(b);
                int width = bmpDrawable.getIntrinsicWidth();
                int height = bmpDrawable.getIntrinsicHeight();
                if (isTwise) {
                    width = width * 2;
                    height = height * 2;
                }
                bmpDrawable.setBounds(0, 0, width, height);
                ssb.setSpan(new ImageSpan(bmpDrawable), x, x + c.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The +1 skips the separating space.
            x = x + c.length() + 1;
        }
        setText(ssb);
        setSelection(getText().length());
    }
}
