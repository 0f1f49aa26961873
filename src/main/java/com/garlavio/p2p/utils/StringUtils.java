/*
 * Validates typed phone numbers, passwords and SMS codes with whole-string regex matches. It also
 * wires EditText behaviour: filtering out whitespace, toggling a clear button, showing or masking
 * a password, and trimming money input to a number of decimals.
 */
package com.garlavio.p2p.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

/**
 * Checks of typed text, and small helpers for text fields.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        // Text made only of whitespace counts as empty.
        return s == null || s.trim().length() == 0;
    }

    public static String checkNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * A mobile number: 11 digits starting with 1.
     */
    public static boolean checkMobile(String phone) {
        // matches() must fit the whole string, so a country prefix or spaces around the digits
        // fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    public static boolean checkPhone(String phone) {
        return checkMobile(phone);
    }

    public static boolean isMobileNumber(String phone) {
        return checkMobile(phone);
    }

    /**
     * A password: 6 to 20 characters with no spaces.
     */
    public static boolean checkPassword(String password) {
        // \S rejects every kind of whitespace, tabs included; 5 or 21 characters fail.
        return password != null && password.matches("\\S{6,20}");
    }

    /**
     * An SMS code: 4 to 6 digits.
     */
    public static boolean checkValidateCode(String code) {
        return code != null && code.matches("\\d{4,6}");
    }

    /**
     * Keeps spaces out of the field.
     */
    public static void limitInputType(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The returned cleaned text replaces the inserted range, so pasting "a b" inserts
                // "ab"; text already in the field is not touched.
                return source.toString().replaceAll("\\s", "");
            }
        }});
    }

    /**
     * Shows the clear button only while the field holds text.
     */
    public static void operateCha(final EditText editText, final View clear) {
        // Set once now, because the watcher fires only on later changes.
        clear.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public static void psdIsVisiable(EditText editText, boolean visible) {
        editText.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Moves the cursor to the end so typing continues after the existing text.
        editText.setSelection(editText.length());
    }

    /**
     * Cuts a typed amount to the given number of decimals (and a leading "." to "0.").
     */
    public static void checkEditMoney(CharSequence s, EditText editText, int digits) {
        String text = s.toString();
        int dot = text.indexOf('.');
        String fixed = text;
        // Examples with digits 2: ".5" becomes "0.5", and "12.345" has 3 decimals after the dot at
        // 2, so substring(0, 5) gives "12.34". With digits 0, "12.3" becomes "12.".
        if (dot == 0) {
            fixed = "0" + text;
        } else if (dot > 0 && text.length() - dot - 1 > digits) {
            fixed = text.substring(0, dot + digits + 1);
        }
        // setText fires text watchers again; comparing first lets that repeat call find nothing to
        // change and stop. For example, ".123" becomes "0.123", then "0.12".
        if (!fixed.equals(text)) {
            editText.setText(fixed);
            editText.setSelection(fixed.length());
        }
    }
}
