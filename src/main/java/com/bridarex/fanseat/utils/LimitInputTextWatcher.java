/*
 * After each edit, afterTextChanged removes every character that is not an ASCII letter, an ASCII
 * digit or in the range U+4E00 to U+9FA5. It writes the cleaned text back over the whole field and
 * puts the cursor at its end.
 */
package com.bridarex.fanseat.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps only Chinese characters, letters and digits in a name field; anything else typed or
 * pasted is dropped.
 */
public class LimitInputTextWatcher implements TextWatcher {

    /**
     * The negated class matches one disallowed character, and replaceAll removes each match.
     */
    private static final String REGEX = "[^a-zA-Z0-9\\u4E00-\\u9FA5]";
    private final EditText et;

    public LimitInputTextWatcher(EditText et) {
        this.et = et;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String str = editable.toString();
        String inputStr = str.replaceAll(REGEX, "");
        if (!str.equals(inputStr)) {
            // The watcher is detached while the text is replaced, so its own change does not call
            // it again, and it is attached again afterwards.
            et.removeTextChangedListener(this);
            editable.replace(0, editable.length(), inputStr);
            // The whole text was replaced, so the cursor is put at the end of the cleaned text.
            et.setSelection(inputStr.length());
            et.addTextChangedListener(this);
        }
    }
}
