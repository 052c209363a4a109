/*
 * After a context-menu paste, either normal or as plain text, every registered listener gets
 * onPaste once, in the order the listeners were added.
 */
package com.brivonor.directchat.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * An edit text that tells its listeners when text has been pasted into it.
 */
public class GoEditText extends DEditText {

    private final List<GoEditTextListener> listeners = new ArrayList<>();

    public GoEditText(Context context) {
        super(context);
    }

    public GoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addListener(GoEditTextListener listener) {
        // Adding the same listener twice makes it receive two calls per paste.
        listeners.add(listener);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The menu action runs first, so the pasted text is already in the field when listeners
        // are told.
        boolean consumed = super.onTextContextMenuItem(id);
        if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
            for (GoEditTextListener listener : listeners) {
                listener.onPaste();
            }
        }
        return consumed;
    }

    public interface GoEditTextListener {
        void onPaste();
    }
}
