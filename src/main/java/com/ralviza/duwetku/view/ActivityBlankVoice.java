/*
 * Records an income or an expense from a spoken sentence. onCreate accepts only the "Rp" currency
 * symbol and the "in" language, then posts a task that starts VoiceRecognizer and shows a
 * listening dialog; the recognizer reports back through onResults or onError. onResults uses the
 * first recognized sentence: it reads the amount from a Rupiah word, builds a description by
 * dropping keyword words, picks need or want from a keyword, saves the record, refreshes widgets
 * and finishes. The listening dialogs finish the activity when closed, and every error path also
 * ends it.
 */
package com.ralviza.duwetku.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.ralviza.duwetku.MainActivity;
import com.ralviza.duwetku.R;
import com.ralviza.duwetku.entity.Pemasukan;
import com.ralviza.duwetku.entity.Pengeluaran;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ActivityBlankVoice extends BaseActivity implements
        VoiceRecognizer.RecognitionListener {
    public Handler handler;
    public Context context;
    public boolean isPemasukan = false;
    public FinanceDatabaseHelper dbHelper;
    public VoiceRecognizer voiceRecognizer;

    /**
     * The toast is posted through the handler created in onCreate, so it runs on the main thread;
     * the activity finishes right away, without waiting for the toast.
     */
    @Override
    public void onError(final String message) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(context,
                        message, Toast.LENGTH_LONG).show();
            }
        });


        finish();
    }

    @Override
    public void onResults(List<String> results) {

        for (String hasil : results)
            Log.e("Hasil asli:", hasil);

        // Only the first result is used; the rest are just logged.
        Double value = parseValue(results.get(0));
        if (value == null) {
            // Nothing is saved without an amount.
            onError(getString(R.string.voice_no_match));
            return;
        }

        if (isPemasukan) {
            Pemasukan pemasukan = new Pemasukan();
            pemasukan.setTanggal(Calendar.getInstance().getTime());
            pemasukan.setDeskripsi(getIncomeDescription(results.get(0)));
            pemasukan.setValue(value);

            try {
                dbHelper.pemasukanDao.create(pemasukan);
            } catch (SQLException e) {
                ErrorLogger.log(e);
                onError(getString(R.string.save_failed));
                return;
            }

        } else {
            Pengeluaran pengeluaran = new Pengeluaran();
            pengeluaran.setDeskripsi(getExpenseDescription(results.get(0)));
            pengeluaran.setValue(value);
            pengeluaran.setTanggal(Calendar.getInstance().getTime());
            pengeluaran.setKebutuhan(isMustHave(results.get(0)));
            try {
                dbHelper.pengeluaranDao.create(pengeluaran);

            } catch (SQLException e) {
                ErrorLogger.log(e);
                onError(getString(R.string.save_failed));
                return;
            }
        }

        MainActivity.refreshWidgets(context);

        finish();
    }

    /**
     * Keeps the words after the last word containing the "from" keyword, dropping the income
     * keyword and Rupiah words. Example, with FROM and IN standing for the two keyword texts: "IN
     * Rp50.000 FROM salary May" gives "salary May ", with a trailing space. With no from word,
     * index stays 0, so every later word that passes the filters is kept. The checks use contains
     * and are case-sensitive.
     */
    public final String getIncomeDescription(String rawDescription) {
        String result = "";
        String[] parsedString = rawDescription.split(" ");
        int index = 0;
        List<String> string = new ArrayList<>();
        boolean text;

        for (int i = 0; i < parsedString.length; i++) {
            if (parsedString[i].contains(getString(R.string.action_income_from))) {
                index = i;
                // A later from word restarts the description, so the last one wins.
                string.clear();
            }

            text = (!parsedString[i].contains(getString(R.string.action_income))
                    && !isRupiahToken(parsedString[i]))
                    && (i > index);

            if (text) {
                string.add(parsedString[i]);
            }
        }

        for (String aString : string)
            result += aString + " ";

        return result;
    }

    /**
     * Works as getIncomeDescription, with the "to" keyword marking the start, and it also drops
     * words containing the must-have or want keyword.
     */
    public final String getExpenseDescription(String rawDescription) {
        String result = "";
        String[] parsedString = rawDescription.split(" ");
        int index = 0;
        List<String> string = new ArrayList<>();
        boolean text;
        for (int i = 0; i < parsedString.length; i++) {
            if (parsedString[i].contains(getString(R.string.action_expense_to))) {
                index = i;
                string.clear();
            }

            text = (!parsedString[i].contains(getString(R.string.action_expense))
                    && !isRupiahToken(parsedString[i]))
                    && (i > index)
                    && (!parsedString[i].contains(getString(R.string.action_expense_must_have)))
                    && (!parsedString[i].contains(getString(R.string.action_expense_want)));


            if (text) {
                string.add(parsedString[i]);
            }
        }

        for (String aString : string)
            result += aString + " ";

        return result;
    }

    /**
     * Matches tokens starting with "rp" in any case.
     */
    public final boolean isRupiahToken(String data) {
        return data.toLowerCase().startsWith("rp");
    }

    /**
     * Uses the first Rupiah token as the amount. Example: "Rp25.000" gives 25000.0, and so does
     * "Rp 25.000", where the amount is the next word. With no such token or no number, it gives
     * null.
     */
    public final Double parseValue(String sbResult) {
        String[] parsedString = sbResult.split(" ");

        List<String> string = new ArrayList<>();
        for (int i = 0; i < parsedString.length; i++) {
            if (!isRupiahToken(parsedString[i]))
                continue;

            // A word of exactly two letters is a bare "Rp" prefix, so the next word holds the
            // number; if it is the last word, "Rp" itself is kept, strips to an empty string, and
            // Double.valueOf fails, giving null.
            string.add(parsedString[i].length() == 2 && i + 1 < parsedString.length
                    ? parsedString[i + 1] : parsedString[i]);
        }
        if (string.isEmpty()) {
            return null;
        }

        // Only the first Rupiah word counts. Dots are removed as thousand separators, but a comma
        // is kept, so "Rp2,5" becomes "2,5", which fails to parse and gives null.
        String value = stripFormatting(string.get(0));
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public final String stripFormatting(String main) {
        // keeps every character except '.', 'r' and 'p'
        String temp = "";
        // Example: "Rp25.000" drops 'R', 'p' and '.', leaving "25000"; the lower-case comparison
        // also removes upper-case R and P.
        for (int i = 0; i < main.length(); i++) {
            if (main.charAt(i) != '.'
                    && main.toLowerCase().charAt(i) != 'r'
                    && main.toLowerCase().charAt(i) != 'p') {
                temp += String.valueOf(main.charAt(i));
            }
        }

        return temp;
    }

    /**
     * A case-insensitive substring match anywhere in the sentence marks the expense as a need;
     * otherwise it is a want.
     */
    public final boolean isMustHave(String rawText) {
        if (rawText.toLowerCase().contains(
                        getString(R.string.action_expense_must_have).toLowerCase())) {
            return true;
        }

        return false;

    }

    /**
     * Shows a listening prompt while the recognizer runs; it has no save button, since the record
     * comes from the recognizer callbacks, and closing it ends the activity through the dismiss
     * listener.
     */
    public final void showIncomeDialog() {

        final ConfirmDialog dialog = new ConfirmDialog(this);

        View dialogView = LayoutInflater.from(context).inflate(
                R.layout.dialog_listen_pemasukan, null);

        dialog.setView(dialogView);
        dialog.setCancelable(false);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });

        dialog.setPositiveButton(getString(R.string.dialog_ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public final void showExpenseDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);

        View dialogView = LayoutInflater.from(context).inflate(
                R.layout.dialog_listen_pengeluaran, null);

        dialog.setView(dialogView);
        dialog.setCancelable(false);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });

        dialog.setPositiveButton(getString(R.string.dialog_ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getBaseContext();

        dbHelper = new FinanceDatabaseHelper(context);
        handler = new Handler();

        setContentView(R.layout.activity_blank);

        isPemasukan = getIntent().getBooleanExtra("pemasukan", false);
        // The recognizer is created before the checks below, which return before the start is
        // posted.
        voiceRecognizer = new VoiceRecognizer(this, this);

        // Amounts are parsed only from Rupiah words, so any other currency symbol ends the
        // activity.
        if(!CurrencyUtils.getCurrencySymbol(context).equals("Rp")) {
            Toast.makeText(context, "Your currency not support voice input", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // The keywords and parsing are matched against the "in" language code; any other default
        // language ends the activity.
        if(!Locale.getDefault().getLanguage().equals("in")) {
            Toast.makeText(context, "Your language not support voice input", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Starts listening and shows the prompt only after onCreate has returned.
        handler.post(new Runnable() {

            @Override
            public void run() {

                voiceRecognizer.start();
                if (isPemasukan) {
                    showIncomeDialog();
                } else {
                    showExpenseDialog();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The widgets are also refreshed in onResults after a save; this call covers every other
        // exit.
        MainActivity.refreshWidgets(getBaseContext());

        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();
    }
}
