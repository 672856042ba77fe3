package com.ralviza.duwetku.view;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats amounts with thousands separators and reads them back.
 */
public class CurrencyFormatter {

    /**
     * US symbols make the comma the grouping sign whatever the device locale, which is what parse
     * strips.
     */
    private static final DecimalFormatSymbols SYMBOLS = DecimalFormatSymbols.getInstance(Locale.US);

    /**
     * 25000 gives "25,000" and 1234.5 gives "1,234.5".
     */
    public static String format(double value) {
        // At most two decimals are kept: 1.999 gives "2".
        return new DecimalFormat("#,##0.##", SYMBOLS).format(value);
    }

    /**
     * Reads typed or formatted amounts: "25,000" and "25000" both give 25000.
     */
    public static double parse(String text) {
        // Anything Double.valueOf reads is accepted, such as "1e3" or "NaN". Null text throws
        // NullPointerException from replace.
        return Double.valueOf(text.replace(",", ""));
    }

    /**
     * Whether parse reads the text: "" and a lone "." or "-" give false.
     */
    public static boolean isAmount(String text) {
        try {
            parse(text);
            return true;
        } catch (NumberFormatException e) {
            // Only NumberFormatException is caught; null text still throws.
            return false;
        }
    }

    /**
     * 12.345 gives "12.35".
     */
    public static String formatPercent(double value) {
        return new DecimalFormat("0.##", SYMBOLS).format(value);
    }
}
