/*
 * Robolectric tests of the home-screen widgets and of voice entry. Widgets are created through
 * ShadowAppWidgetManager, which runs the providers' update. Their rendered views are read for
 * totals and clicked to see which activity starts. Voice entry is driven through
 * ActivityBlankVoice and the shadow SpeechRecognizer: a phrase is delivered as recognition
 * results, then the stored rows, toasts and widget totals are checked. The default locale is set
 * to Indonesian before each test and restored after it, because it is global to the JVM and the
 * voice screen checks it.
 */
package com.ralviza.duwetku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.TextView;

import com.ralviza.duwetku.entity.Currency;
import com.ralviza.duwetku.entity.Pemasukan;
import com.ralviza.duwetku.entity.Pengeluaran;
import com.ralviza.duwetku.view.ActivityBlank;
import com.ralviza.duwetku.view.ActivityBlankVoice;
import com.ralviza.duwetku.view.CurrencyUtils;
import com.ralviza.duwetku.view.DatabaseHelper;
import com.ralviza.duwetku.view.FinanceDatabaseHelper;
import com.ralviza.duwetku.view.WidgetIdStore;
import com.ralviza.duwetku.widget.WidgetHandlerLarge;
import com.ralviza.duwetku.widget.WidgetHandlerLargeVoice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/** Home-screen widgets, the voice widget and adding an entry by voice. */
@RunWith(RobolectricTestRunner.class)
public class WidgetVoiceTest {
    private Application app;
    private FinanceDatabaseHelper db;
    private ShadowAppWidgetManager widgets;
    private Locale locale;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("currency_code", "99").commit();
        // Clears the cached symbol so it is read again from the currency_code stored just before.
        CurrencyUtils.currencySymbol = "";
        db = new FinanceDatabaseHelper(app);
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The current default is kept so tearDown can put it back.
        locale = Locale.getDefault();
        Locale.setDefault(new Locale("in", "ID"));
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the total text from the view the shadow manager last rendered for that widget id.
     */
    private String total(int widgetId) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.txt_total)).getText().toString();
    }

    /** Clicks a view of the widget and returns the intent the system started. */
    private Intent click(int widgetId, int viewId) {
        // Clicking a view of the rendered widget fires its PendingIntent. Idling lets it run, and
        // the started activity is then read from the application.
        widgets.getViewFor(widgetId).findViewById(viewId).performClick();
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The system's periodic update, delivered to the provider as the system delivers it. */
    private void periodicUpdate(AppWidgetProvider provider, int widgetId) {
        // APPWIDGET_UPDATE with an ids array is what the system broadcasts for a timed update.
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId}));
        idle();
    }

    /**
     * Starts the voice screen for income when pemasukan is true and for expense otherwise. Idling
     * runs the start-up work posted on the main looper before callers look for the latest
     * recognizer.
     */
    private ActivityBlankVoice voice(boolean pemasukan) {
        ActivityBlankVoice a = Robolectric.buildActivity(ActivityBlankVoice.class,
                new Intent().putExtra("pemasukan", pemasukan)).setup().get();
        idle();
        return a;
    }

    /**
     * Delivers a single recognized phrase to the most recent recognizer, in the form its results
     * callback receives.
     */
    private static void say(String phrase) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(phrase)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        idle();
    }

    @Test
    public void widgetShowsTodaysExpenseAndOpensQuickAddAndApp() throws Exception {
        // One expense today and one from two days earlier (two times 86,400,000 ms). Only today's
        // 12,000 counts toward the widget total.
        db.pengeluaranDao.create(new Pengeluaran(new Date(), "beli", 12000d));
        db.pengeluaranDao.create(new Pengeluaran(new Date(System.currentTimeMillis() - 86400000L * 2), "lama", 5000d));
        int id = widgets.createWidget(WidgetHandlerLarge.class, R.layout.widget_layout_large);
        assertEquals("Rp 12,000", total(id));
        // Placing the widget stores its id as a string.
        assertEquals(Arrays.asList(String.valueOf(id)), WidgetIdStore.getStoredWidgetIds(app));
        // a periodic update redraws the widget with the new total and its actions
        db.pengeluaranDao.create(new Pengeluaran(new Date(), "parkir", 8000d));
        // After another 8,000 today, the update gives 12,000 + 8,000 = 20,000.
        periodicUpdate(new WidgetHandlerLarge(), id);
        assertEquals("Rp 20,000", total(id));

        // The two buttons open the quick-add screen, with the pemasukan extra true for income and
        // false for expense. The total and info texts open the app through the splash.
        Intent income = click(id, R.id.btn_pemasukan);
        assertEquals(ActivityBlank.class.getName(), income.getComponent().getClassName());
        assertTrue(income.getBooleanExtra("pemasukan", false));
        Intent expense = click(id, R.id.btn_pengeluaran);
        assertEquals(ActivityBlank.class.getName(), expense.getComponent().getClassName());
        assertFalse(expense.getBooleanExtra("pemasukan", true));
        assertEquals(SplashActivity.class.getName(), click(id, R.id.txt_total).getComponent().getClassName());
        assertEquals(SplashActivity.class.getName(), click(id, R.id.txt_info).getComponent().getClassName());
    }

    @Test
    public void voiceWidgetOpensVoiceScreenAndKeepsItsIdsApart() throws Exception {
        // A plain widget is placed first, so the checks below show that each kind of widget keeps
        // its ids in its own list.
        int plain = widgets.createWidget(WidgetHandlerLarge.class, R.layout.widget_layout_large);
        int id = widgets.createWidget(WidgetHandlerLargeVoice.class, R.layout.widget_layout_large_voice);
        // There are no entries yet, so the voice widget starts at Rp 0.
        assertEquals("Rp 0", total(id));
        assertEquals(Arrays.asList(String.valueOf(id)), WidgetIdStore.getStoredVoiceWidgetIds(app));
        assertEquals(Arrays.asList(String.valueOf(plain)), WidgetIdStore.getStoredWidgetIds(app));
        db.pengeluaranDao.create(new Pengeluaran(new Date(), "parkir", 8000d));
        periodicUpdate(new WidgetHandlerLargeVoice(), id);
        assertEquals("Rp 8,000", total(id));

        // The voice widget's buttons open the voice screen instead of the quick-add screen, with
        // the same pemasukan extra.
        Intent income = click(id, R.id.btn_pemasukan);
        assertEquals(ActivityBlankVoice.class.getName(), income.getComponent().getClassName());
        assertTrue(income.getBooleanExtra("pemasukan", false));
        Intent expense = click(id, R.id.btn_pengeluaran);
        assertEquals(ActivityBlankVoice.class.getName(), expense.getComponent().getClassName());
        assertFalse(expense.getBooleanExtra("pemasukan", true));
    }

    @Test
    public void spokenExpenseIsStoredAsNeedAndEveryWidgetFollows() throws Exception {
        // widgets placed one after the other: each update call brings only the new id
        int first = widgets.createWidget(WidgetHandlerLarge.class, R.layout.widget_layout_large);
        int second = widgets.createWidget(WidgetHandlerLarge.class, R.layout.widget_layout_large);
        int spoken = widgets.createWidget(WidgetHandlerLargeVoice.class, R.layout.widget_layout_large_voice);

        // voice(false) starts listening at once, and the recognizer intent asks for Indonesian.
        ActivityBlankVoice a = voice(false);
        Intent listening = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent();
        assertEquals("id-ID", listening.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // The dots in Rp25.000 group thousands, giving 25,000. kebutuhan marks the entry as a
        // need. The words between it and the amount become the description, each followed by a
        // space, which explains the trailing space.
        say("pengeluaran kebutuhan beli beras Rp25.000");

        Pengeluaran p = db.pengeluaranDao.queryForAll().get(0);
        assertEquals(25000, p.getValue(), 0);
        assertTrue(p.getKebutuhan());
        assertEquals("beli beras ", p.getDeskripsi());
        // A saved entry closes the screen. All three widgets, plain and voice, then show the new
        // total, not only the latest one.
        assertTrue(a.isFinishing());
        assertEquals("Rp 25,000", total(first));
        assertEquals("Rp 25,000", total(second));
        assertEquals("Rp 25,000", total(spoken));
    }

    @Test
    public void spokenIncomeAndWantKeepTheWordsAfterTheirKeyword() throws Exception {
        voice(true);
        // The words after dari, up to the amount, become the description, and 5.000.000 gives
        // 5,000,000.
        say("pemasukan dari gaji bulan ini Rp5.000.000");
        Pemasukan p = db.pemasukanDao.queryForAll().get(0);
        assertEquals(5000000, p.getValue(), 0);
        assertEquals("gaji bulan ini ", p.getDeskripsi());

        voice(false);
        // keinginan marks a want, so kebutuhan is false, and the words after untuk become the
        // description.
        say("pengeluaran keinginan untuk nonton bioskop Rp50.000");
        Pengeluaran e = db.pengeluaranDao.queryForAll().get(0);
        assertFalse(e.getKebutuhan());
        assertEquals(50000, e.getValue(), 0);
        assertEquals("nonton bioskop ", e.getDeskripsi());

        // "Rp" said apart from its amount; no amount saves nothing
        voice(false);
        // The amount is still read when Rp stands apart from it. This is the second expense row,
        // at index 1.
        say("pengeluaran untuk roti Rp 12.000");
        assertEquals(12000, db.pengeluaranDao.queryForAll().get(1).getValue(), 0);
        ActivityBlankVoice none = voice(false);
        // A phrase with no amount shows the no-match toast, closes the screen and leaves the count
        // at 2.
        say("pengeluaran untuk parkir");
        assertEquals(app.getString(R.string.voice_no_match), ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
        assertEquals(2, db.pengeluaranDao.countOf());
    }

    @Test
    public void voiceRefusesOtherCurrencyOrLanguageAndReportsRecognitionError() throws Exception {
        ActivityBlankVoice a = voice(false);
        // A recognition error shows the same no-match toast and closes the screen.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        idle();
        assertEquals(app.getString(R.string.voice_no_match), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        // With any default locale other than Indonesian, the screen refuses at once with its own
        // toast.
        Locale.setDefault(Locale.US);
        assertTrue(voice(false).isFinishing());
        assertEquals("Your language not support voice input", ShadowToast.getTextOfLatestToast());
        // a refused screen starts no listening
        assertNull(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent());
        // Restored so that the language check does not mask the currency check below.
        Locale.setDefault(new Locale("in", "ID"));

        // A currency with id 1 and symbol $ is added and selected, replacing the one set in setUp.
        // The screen refuses it, and nothing is stored.
        Currency dollar = new Currency();
        dollar.setId_countries(1);
        dollar.setCurrrency_symbol("$");
        new DatabaseHelper(app).getCurrencyDao().create(dollar);
        CurrencyUtils.setCurrencyCode(app, 1);
        assertTrue(voice(false).isFinishing());
        assertEquals("Your currency not support voice input", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.pengeluaranDao.countOf());
    }
}
