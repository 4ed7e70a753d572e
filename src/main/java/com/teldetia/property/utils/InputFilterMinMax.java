package com.teldetia.property.utils;

import android.text.InputFilter;

/**
 * A length filter: keeps at most max characters (ActivityInput's nickname with its "n/max"
 * counter). min, 0 there, is not enforced: a lower bound would block typing the first characters.
 */
public class InputFilterMinMax extends InputFilter.LengthFilter {

    public InputFilterMinMax(int min, int max) {
        super(max);
    }
}
