/*
 * Keeps the text reformatted as the user types. A watcher strips everything but digits, drops
 * leading zeros and inserts a dot every three digits from the right, then writes the result back
 * with the cursor at the end. getCleanValue strips the dots again to parse the amount.
 */
package com.alvilin.eBenefit.helper;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Amount field in rupiah: digits only, grouped by thousands with dots while typing
 * ("1500000" shows "1.500.000"); getCleanValue() gives the number back.
 */
public class CurrencyEditText extends AppCompatEditText {

    /**
     * Set while the watcher rewrites the text, because setText fires afterTextChanged again; the
     * flag makes that nested call return at once.
     */
    private boolean formatting;

    public CurrencyEditText(Context context) {
        this(context, null);
    }

    public CurrencyEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CurrencyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) return;
                formatting = true;
                String formatted = format(s.toString());
                if (!formatted.equals(s.toString())) {
                    setText(formatted);
                    // The cursor goes to the end, since the inserted dots would shift any other
                    // position.
                    setSelection(formatted.length());
                }
                formatting = false;
            }
        });
    }

    /** The amount typed, 0 when empty. */
    public long getCleanValue() {
        String digits = digits(String.valueOf(getText()));
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /** [text]'s digits grouped by thousands with dots; "" when it has none. */
    public static String format(String text) {
        // The lookahead keeps the last digit, so 000 becomes 0 and 007 becomes 7.
        String digits = digits(text).replaceFirst("^0+(?=\\d)", "");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A dot goes before index i when the digits left from i are a multiple of three; 12345
            // gets a dot before i=2, giving 12.345.
            if (i > 0 && (digits.length() - i) % 3 == 0) out.append('.');
            out.append(digits.charAt(i));
        }
        return out.toString();
    }

    private static String digits(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }
}
