/*
 * A text view that loads its font from the app's assets, using the asset name given by the first
 * attribute of the CustomTextView styleable in layout XML. Every constructor calls applyCustomFont
 * after the superclass setup.
 */
package com.cynelix.machine.music.maker.beatmaker;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class CustomTextView extends TextView {
    public CustomTextView(Context context) {
        super(context);
        applyCustomFont(null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(attrs);
    }

    @TargetApi(21)
    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyCustomFont(attrs);
    }

    /**
     * With null attrs, as from the code-only constructor, nothing happens and the default typeface
     * stays. A missing attribute gives a null name and is skipped. A bad asset name makes
     * createFromAsset throw, and the exception is only printed. The TypedArray is recycled in both
     * cases.
     */
    private void applyCustomFont(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray textViewAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
            String fontName = textViewAttributes.getString(0);
            if (fontName != null) {
                try {
                    setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontName));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            textViewAttributes.recycle();
        }
    }
}
