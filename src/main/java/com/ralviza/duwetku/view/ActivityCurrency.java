/*
 * Setup screen that stores the chosen currency and the day the month starts, then opens
 * MainActivity and closes itself. The currencies come from DatabaseHelper and fill the spinner;
 * the start day is saved as the string preference "month_start" and the currency code goes through
 * CurrencyUtils. Back is ignored, so Next is the only way forward.
 */
package com.ralviza.duwetku.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.ralviza.duwetku.MainActivity;
import com.ralviza.duwetku.R;
import com.ralviza.duwetku.entity.Currency;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ActivityCurrency extends BaseActivity {
    public Context context;
    public DatabaseHelper dbHelper;
    public Spinner currencySpinner;
    public EditText monthStartField;
    public Button nextButton;
    public List<Currency> currencies = new ArrayList<>();

    /**
     * Back does nothing here, so setup cannot be skipped.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency);

        context = getBaseContext();
        dbHelper = new DatabaseHelper(context);
        try {
            // A failed query is only logged and leaves the list empty.
            currencies = dbHelper.getCurrencyDao().queryForAll();
        } catch (SQLException e) {
            ErrorLogger.log(e);
        }

        currencySpinner = findViewById(R.id.spn_currency);
        nextButton = findViewById(R.id.btn_next);
        monthStartField = findViewById(R.id.edt_month_start);

        // Each entry is labelled by Currency's toString, and the spinner position indexes the same
        // list on save.
        currencySpinner.setAdapter(new ArrayAdapter(context, R.layout.txt_popup, currencies));
        currencySpinner.setSelection(0);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field is filled with "1" before it is parsed.
                if(monthStartField.getText().toString().isEmpty()) {
                    monthStartField.setText("1");
                }
                // Values that are not a number or lie outside 1 to 28 fall back to 1, which keeps
                // the start day valid in every month, February included.
                int tempVal;
                try {
                    tempVal = Integer.valueOf(monthStartField.getText().toString());
                } catch (NumberFormatException e) {
                    tempVal = 1;
                }
                // Examples: "15" stays 15, while "31", "0" and "abc" all become 1.
                if(tempVal < 1 || tempVal > 28) {
                    tempVal = 1;
                }
                // commit writes the preference synchronously, so it is stored before MainActivity
                // starts.
                PreferenceManager
                        .getDefaultSharedPreferences(context)
                        .edit().putString("month_start", String.valueOf(tempVal))
                        .commit();
                CurrencyUtils.setCurrencyCode(context, currencies.get(currencySpinner.getSelectedItemPosition())
                        .getId_countries());
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
