/*
 * An AppCompatEditText that only forwards the three view constructors, so layouts can inflate it
 * with or without a style attribute; GoEditText builds on it.
 */
package com.brivonor.directchat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class DEditText extends AppCompatEditText {
    public DEditText(Context context) {
        super(context);
    }

    public DEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
