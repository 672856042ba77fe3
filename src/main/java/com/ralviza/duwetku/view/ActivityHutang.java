/*
 * Collects a debt's fields, saves a Hutang through FinanceDatabaseHelper's hutangDao, then hands
 * it to DebtReminders. Two Calendars hold the chosen entry and due dates; pickDate makes a click
 * listener that opens a date picker on one calendar and writes the picked date back into it and
 * its label. The bulanan radio switches the due-date label for the reminder-day spinner, and
 * saveDebt reads only the field that applies.
 */
package com.ralviza.duwetku.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralviza.duwetku.R;
import com.ralviza.duwetku.entity.Hutang;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Form for a new debt: description, amount, date, and either a due date (tempo) or a monthly
 * reminder day (bulanan). Saving stores it in keuangan.db and schedules its reminder.
 */
public class ActivityHutang extends BaseActivity {
    public EditText desEdit;
    public EditText valueEdit;
    public TextView tanggalText;
    public TextView tempoText;
    public RadioButton bulananRadio;
    public Spinner pengingatSpinner;
    public Calendar tanggalCalendar;
    public Calendar tempoCalendar;
    public FinanceDatabaseHelper databaseHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hutang);
        setTitle(R.string.debt_title);
        databaseHelper = new FinanceDatabaseHelper(this);

        desEdit = findViewById(R.id.edt_des);
        valueEdit = findViewById(R.id.edt_value);
        tanggalText = findViewById(R.id.txt_tanggal);
        tempoText = findViewById(R.id.txt_tempo);
        bulananRadio = findViewById(R.id.rb_bulanan);
        pengingatSpinner = findViewById(R.id.spn_pengingat);

        // Both dates start at the current moment and are shown at once, so neither label is empty
        // before a pick.
        tanggalCalendar = Calendar.getInstance();
        tempoCalendar = Calendar.getInstance();
        showDate(tanggalText, tanggalCalendar);
        showDate(tempoText, tempoCalendar);
        tanggalText.setOnClickListener(pickDate(tanggalText, tanggalCalendar, "Datepickertanggal"));
        tempoText.setOnClickListener(pickDate(tempoText, tempoCalendar, "Datepickertempo"));

        // Days 1 to 31 of a month; the spinner starts on its first item, day 1.
        List<Integer> days = new ArrayList<Integer>();
        for (int day = 1; day <= 31; day++) {
            days.add(day);
        }
        pengingatSpinner.setAdapter(new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_dropdown_item, days));

        // A monthly debt is reminded on a day of each month, so the due date gives way to the day.
        bulananRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                tempoText.setVisibility(checked ? View.GONE : View.VISIBLE);
                pengingatSpinner.setVisibility(checked ? View.VISIBLE : View.GONE);
            }
        });

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDebt();
            }
        });
    }

    /**
     * One factory serves both date fields; the tag names each dialog in the fragment manager, and
     * the calendar is changed in place so saveDebt reads the latest pick.
     */
    public final View.OnClickListener pickDate(final TextView text, final Calendar calendar, final String tag) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
                        // Only year, month and day change, so the time of day stays as it was when
                        // the calendar was made.
                        calendar.set(year, month, day);
                        showDate(text, calendar);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show(getFragmentManager(), tag);
            }
        };
    }

    public final void showDate(TextView text, Calendar calendar) {
        text.setText(DateUtils.formatForDisplay(calendar.getTime()));
    }

    public final void saveDebt() {
        // Both a non-empty description and an amount that passes isAmount are needed; otherwise a
        // toast shows and nothing is stored.
        if (TextUtils.isEmpty(desEdit.getText().toString()) || !CurrencyFormatter.isAmount(valueEdit.getText().toString())) {
            Toast.makeText(this, getString(R.string.debt_must_fill), Toast.LENGTH_LONG).show();
            return;
        }
        boolean bulanan = bulananRadio.isChecked();
        // A monthly debt gets a null due date, so any date picked on the hidden tempo field is
        // ignored.
        Hutang hutang = new Hutang(desEdit.getText().toString(), CurrencyFormatter.parse(valueEdit.getText().toString()),
                tanggalCalendar.getTime(), bulanan ? null : tempoCalendar.getTime());
        hutang.setBulanan(bulanan);
        if (bulanan) {
            // The cast holds because the spinner's adapter holds only the Integers 1 to 31.
            hutang.setTanggal_pengingat((Integer) pengingatSpinner.getSelectedItem());
        }
        // On SQLException the error is logged and the form stays open, with no message shown.
        try {
            // Created first, so the reminder carries the id the database gave the debt.
            databaseHelper.hutangDao.create(hutang);
            DebtReminders.scheduleReminder(hutang);
            finish();
        } catch (SQLException e) {
            ErrorLogger.log(e);
        }
    }
}
