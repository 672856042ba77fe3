/*
 * Reads and writes app settings kept in SharedPreferences and caches the app's currency symbol.
 * The backup time lives in the "input_harian" file and the first-run flag lives in "setting_app".
 * Currency code, password, tax percent and tax flag come from the default preferences. The
 * currency symbol is held in one static field. setCurrencyCode stores the code and reloads the
 * symbol from the currency table, while getCurrencySymbol fills the field lazily, so both share
 * one cached value for the process.
 */
package com.ralviza.duwetku.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ralviza.duwetku.entity.Currency;

import java.sql.SQLException;

public class CurrencyUtils {

    /**
     * Empty means not loaded yet, and getCurrencySymbol queries the database only while it stays
     * empty.
     */
    public static String currencySymbol = "";

    public static long getLastBackup(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                "input_harian", Context.MODE_PRIVATE);
        // Returns 0 when no backup time has been stored.
        return settings.getLong("last_backup", 0);
    }

    public static void setLastBackup(Context context, long time) {
        SharedPreferences settings = context.getSharedPreferences(
                "input_harian", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("last_backup", time);
        editor.apply();
    }

    public static void setCurrencyCode(Context context, Integer code) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // The code is stored as a string, matching getCurrencySymbol, which parses it back with
        // Integer.valueOf.
        editor.putString("currency_code", String.valueOf(code));
        editor.apply();
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        try {
            currencySymbol = databaseHelper.getCurrencyDao().queryForId(code).getCurrrency_symbol();
        } catch (SQLException e) {
            // On SQLException the cached symbol keeps its previous value.
            e.printStackTrace();
        }
    }

    /**
     * inisialisasi mata uang
     */
    public static String getCurrencySymbol(Context context) {
        if (TextUtils.isEmpty(currencySymbol)) {
            final String curcode = PreferenceManager.getDefaultSharedPreferences(context).getString("currency_code", "99");
            // A missing or empty stored code falls back to 99, so "" becomes "99" and currency 99
            // is queried.
            Integer code = Integer.valueOf(TextUtils.isEmpty(curcode) ? "99" : curcode);
            DatabaseHelper databaseHelper = new DatabaseHelper(context);
            try {
                Currency currency = databaseHelper.getCurrencyDao().queryForId(code);
                // With no row for the code, "Rp" is cached and returned at once.
                if (currency == null) {
                    currencySymbol = "Rp";
                    return currencySymbol;
                }
                // A row with no symbol falls back to the row with id 99.
                if (currency.getCurrrency_symbol() == null) {
                    currency = databaseHelper.getCurrencyDao().queryForId(99);
                }
                currencySymbol = currency.getCurrrency_symbol();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return currencySymbol;
    }

    /**
     * get password
     */
    public static String getPassword(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("password", "");
    }

    public static double getTaxPercent(Context context) {
        // The percent is stored as text and parsed here, so with nothing stored it is 1.0.
        return Double.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("tax_percent", "1"));
    }

    public static boolean isTaxActive(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("tax_active", false);
    }

    public static boolean isFirstRun(Context context) {
        SharedPreferences settings = context.getSharedPreferences("setting_app", Context.MODE_PRIVATE);
        boolean first = settings.getBoolean("first", true);
        // Only a call made while nothing is stored sees true. It writes false straight away, so
        // every later call returns false.
        if (first) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("first", false);
            editor.apply();
        }
        return first;
    }
}
