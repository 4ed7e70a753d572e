/*
 * Holds the sign-in summary screen's data. The counts and amounts come as strings, while the sign
 * state is an int and the week is a list of DataSignWeek.
 */
package com.teldetia.property.ui.sign;

import java.util.List;

/**
 * Sign-in summary: points, days signed, today's state (is_sign 0 = not yet) and the week.
 */
public class DataSummery {

    /**
     * Kept as a String, so arithmetic on it needs parsing first.
     */
    private String integral;
    private String sign_count;
    private String consume_integral;
    private String deduction_yuan;
    private int is_sign;
    private List<DataSignWeek> week_data;

    public String getIntegral() {
        return integral;
    }

    public String getSign_count() {
        return sign_count;
    }

    public String getConsume_integral() {
        return consume_integral;
    }

    public String getDeduction_yuan() {
        return deduction_yuan;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public List<DataSignWeek> getWeek_data() {
        return week_data;
    }
}
