/*
 * Builds the expense pie. onCreate loads every expense category once. Each computeStatistics call
 * empties the stringPersens list it shares with IncomePieFragment, refills it from the range's
 * expense sums and then redraws through refreshChart. reportHelper, tv_total, context and the
 * chart come from the parent class, so super.onCreate runs before the category query.
 */
package com.ralviza.duwetku.view;

import android.os.Bundle;

import com.ralviza.duwetku.R;
import com.ralviza.duwetku.entity.PengeluaranKategori;
import com.ralviza.duwetku.entity.StringPersen;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Expense counterpart of IncomePieFragment: each expense category's share of the range's expense,
 * as pie slices and as a percentage list in the same order, the default category last.
 */
public class ExpensePieFragment extends IncomePieFragment {

    public List<PengeluaranKategori> expenseCategories;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            expenseCategories = reportHelper.pengeluaranKategoriDao.queryForAll();
        } catch (SQLException e) {
            ErrorLogger.log(e);
            // If the query fails, the list is empty and the pie shows only the uncategorised
            // slice.
            expenseCategories = new ArrayList<>();
        }
    }

    @Override
    public void computeStatistics(Date startDate, Date endDate) {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        start.setTime(startDate);
        end.setTime(endDate);
        // Cleared first so that choosing another range replaces the previous slices instead of
        // appending to them.
        stringPersens.clear();
        double dTotal = reportHelper.sumExpense(start, end);
        tv_total.setText(CurrencyFormatter.format(dTotal));
        // Factor that turns an amount into a percentage of the total. A total of 200 gives 0.5, so
        // a category summing 50 becomes 25. A zero total gives 0, which avoids dividing by zero
        // and makes every slice 0.
        double percentPerAmount = dTotal == 0 ? 0 : 100 / dTotal;
        for (PengeluaranKategori kategori : expenseCategories) {
            stringPersens.add(new StringPersen(kategori.getName(), reportHelper.sumExpense(start, end, kategori.getName()) * percentPerAmount, ColorUtils.getColor(context)));
        }
        // Expense that falls in no category, labelled with the default-category string. Added
        // after the loop, so it is always the last slice.
        stringPersens.add(new StringPersen(getString(R.string.category_income_def), reportHelper.sumUncategorizedExpense(start, end) * percentPerAmount, ColorUtils.getColor(context)));
        refreshChart();
    }
}
