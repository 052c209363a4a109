/*
 * An AppCompatRadioButton that only forwards the three view constructors, so layouts can inflate
 * it with or without a default style attribute.
 */
package com.brivonor.directchat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class DRadioButton extends AppCompatRadioButton {
    public DRadioButton(Context context) {
        super(context);
    }

    public DRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
