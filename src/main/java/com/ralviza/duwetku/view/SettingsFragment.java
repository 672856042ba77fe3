/*
 * Builds the settings screen from a currency list filled from the database, followed by the
 * entries inflated from R.xml.setting. While the screen is resumed, it listens for preference
 * changes. It schedules or cancels the tax reminder and keeps the month start day within 1 to 28
 * in the static DateUtils.monthStart. Choosing a currency copies that currency's symbol into
 * CurrencyUtils.currencySymbol. The DatabaseHelper opened in onCreate is closed in onDestroy.
 */
package com.ralviza.duwetku.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import com.ralviza.duwetku.R;
import com.ralviza.duwetku.entity.Currency;

import java.sql.SQLException;
import java.util.List;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
	public DatabaseHelper databaseHelper;
    public Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        context = this.getActivity();
        databaseHelper = new DatabaseHelper(context);
		try {
			// The root screen is set before the resource is added, so the XML preferences appear
			// after the currency category. If the query throws, neither is added.
			setPreferenceScreen(createPreferenceHierarchy());
			addPreferencesFromResource(R.xml.setting);
		} catch (SQLException e) {
			ErrorLogger.log(e);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		databaseHelper.close();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Switching this preference on schedules the reminder for the next range start;
		// switching it off cancels it.
		if (key.equals("tax_active")) {
			if (sharedPreferences.getBoolean("tax_active", true)) {
				ReminderAlarms.scheduleReminder(context, MonthRange.getNextRangeStart());
			} else {
				ReminderAlarms.cancelReminder(context);
			}
		}

		if (key.equals("month_start")) {
			// Example: "31" is out of range, so it is replaced by 1, written back and explained in
			// a toast. "15" is kept as it is.
			Integer m = Integer.valueOf(sharedPreferences.getString("month_start", "1"));
			if (m <= 0 || m > 28) {
				m = 1;
				PreferenceManager.getDefaultSharedPreferences(context).edit().putString("month_start", "1").commit();
				Toast.makeText(context, "Date start must be 1 - 28, because not all month have 29/30/31 date", Toast.LENGTH_LONG).show();
			}

			DateUtils.monthStart = m;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The listener is active only between onResume and onPause, so changes made while the
		// screen is paused are not handled here.
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
	}

	public final PreferenceScreen createPreferenceHierarchy() throws SQLException {
		// Root
		PreferenceScreen root = getPreferenceManager().createPreferenceScreen(context);

		/**
		 * Cetak currency list
		 */
		PreferenceCategory currencyCat = new PreferenceCategory(context);
		currencyCat.setTitle(getString(R.string.setting_currency));
		root.addPreference(currencyCat);

		// Both arrays are sized from the row count, and the loop reads that many rows from
		// queryForAll, so the two queries must agree.
		int count_currency = (int) databaseHelper.getCurrencyDao().countOf();
		final CharSequence[] carr = new CharSequence[count_currency];
		final CharSequence[] varr = new CharSequence[count_currency];

		List<Currency> mc = databaseHelper.getCurrencyDao().queryForAll();
		for (int i = 0; i < count_currency; i++) {
			// The label joins name and symbol, such as "Rupiah (Rp)". The stored entry value is
			// the currency's id_countries as a string.
			carr[i] = mc.get(i).getName() + " (" + mc.get(i).getCurrrency_symbol() + ")";
			varr[i] = String.valueOf(mc.get(i).getId_countries());
		}

		ListPreference currencyPref = new ListPreference(context);
		currencyPref.setEntries(carr);
		currencyPref.setEntryValues(varr);
		currencyPref.setDefaultValue("0");
		currencyPref.setDialogTitle(getString(R.string.setting_currency_dialog_title));
		currencyPref.setKey("currency_code");
		currencyPref.setTitle(getString(R.string.setting_currency_title));
		currencyPref.setSummary(getString(R.string.setting_currency_summary));
		currencyPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				try {
					// The new value is parsed as an Integer and looked up as the currency's
					// database id to refresh the shared symbol.
					Currency c = databaseHelper.getCurrencyDao().queryForId(Integer.valueOf(newValue.toString()));
					CurrencyUtils.currencySymbol = c.getCurrrency_symbol();
				} catch (SQLException e) {
					ErrorLogger.log(e);
				}
				// The value is written and committed here, and returning true also lets the
				// preference store it.
				preference.getEditor().putString("currency_code", newValue.toString()).commit();
				return true;
			}
		});
		currencyCat.addPreference(currencyPref);

		return root;
	}
}
