/*
 * Estimates zakat from the total recorded income plus an entered assets amount, against a
 * threshold derived from an entered gold price. Two text watchers parse the gold price and assets
 * fields into the goldPrice and assets fields and call updateZakat on each change, and onCreate
 * calls it once at start. updateZakat rereads the income total from FinanceDatabaseHelper,
 * compares income plus assets with the threshold, and posts the income, the zakat and an
 * explanatory line to the text views.
 */
package com.ralviza.duwetku.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ralviza.duwetku.MainActivity;
import com.ralviza.duwetku.R;

import java.util.Calendar;

public class ActivityZakat extends BaseActivity {

    public Context context;
    public Toolbar toolbar;
    public TextView incomeText, zakatText,alertText;
    public EditText goldPriceEditText,assetsEditText;
    public Handler handler;
    public FinanceDatabaseHelper pemasukanManager;

    public double income = 0;
    public double assets = 0;
    public double nisab = 0;
    public double goldPrice = 0;
    public double zakat = 0;

    @Override
    public void onBackPressed() {
        // Opens the main screen, then lets the default handling finish this activity.
        Intent mainPage = new Intent(this.context, MainActivity.class);
        startActivity(mainPage);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zakat);
        this.context = getBaseContext();
        this.handler = new Handler();
        this.pemasukanManager = new FinanceDatabaseHelper(context);

        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainPage = new Intent(context, MainActivity.class);
                startActivity(mainPage);
                finish();
            }
        });
        this.incomeText = findViewById(R.id.txt_pemasukan);
        this.zakatText = findViewById(R.id.txt_zakat);
        this.goldPriceEditText = findViewById(R.id.edt_alms_input);
        this.alertText = findViewById(R.id.txt_zakat_alert);
        this.assetsEditText = findViewById(R.id.edt_assets);

        goldPriceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An emptied field counts as zero. Text that Double.valueOf cannot parse, such as
                // a lone ".", throws NumberFormatException, and this listener does not catch it.
                if(charSequence.toString().length()>0){
                    goldPrice = Double.valueOf(charSequence.toString());
                }else
                {
                    goldPrice = 0;
                }
                updateZakat();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        assetsEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().length() > 0) {
                    // Same parsing rule as for the gold price: empty text gives 0, and any other
                    // text must be a valid number.
                    assets = Double.valueOf(charSequence.toString());
                } else {
                    assets = 0;
                }
                updateZakat();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        updateZakat();
    }
    public final void updateZakat(){

        // Total income is reread from the database on every keystroke, over every stored date.
        Calendar from = Calendar.getInstance();
        // The range runs from the epoch to the same moment in year 9999, so any income dated
        // between those bounds is counted.
        from.setTimeInMillis(0);
        Calendar to = Calendar.getInstance();
        to.set(Calendar.YEAR, 9999);
        income = pemasukanManager.sumIncome(from, to);

        // The threshold is 85 times the entered gold price. For a price of 1,000,000 it is
        // 85,000,000.
        nisab = 85*goldPrice;

        // The comparison is strict, so a total exactly equal to the threshold owes nothing, and a
        // gold price of 0 always yields 0. Example: income of 60,000,000 plus assets of 40,000,000
        // gives 100,000,000, which is above 85,000,000, so zakat is 2.5 percent, or 2,500,000.
        if((income+assets)>nisab && goldPrice>0)
        {
            zakat = ((income+assets)*2.5)/100;
        }else
        {
            zakat = 0;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                incomeText.setText(CurrencyUtils.getCurrencySymbol(context) + " "+CurrencyFormatter.format(income));
                zakatText.setText(CurrencyUtils.getCurrencySymbol(context) + " "+CurrencyFormatter.format(zakat));

                // A positive zakat shows the yearly total line. Otherwise the alert string is
                // shown in its place.
                if(zakat>0 && goldPrice>0)
                {
                    alertText.setText(getString(R.string.zakat_total_year)+" "+CurrencyUtils.getCurrencySymbol(context) + " "+CurrencyFormatter.format(zakat));
                }else
                {
                    alertText.setText(getString(R.string.zakat_alert1));
                }
            }});
    }
}
