/*
 * Robolectric tests of the backup screen, the about and help pages and the registration form,
 * driven through real activities. Small helpers start an activity and idle the main looper, click
 * a view by id and idle again, read a label, press the toolbar's navigation button, and count
 * stored expenses through a fresh database helper. Backup and restore are checked against the
 * expense count. A restore of a hand-built older database checks that the upgrade keeps its
 * values. Every screen is expected to go back to MainActivity and finish.
 */
package com.ralviza.duwetku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;
import com.ralviza.duwetku.entity.Pengeluaran;
import com.ralviza.duwetku.view.ActivityAbout;
import com.ralviza.duwetku.view.ActivityRegister;
import com.ralviza.duwetku.view.BackupActivity;
import com.ralviza.duwetku.view.BackupFragment;
import com.ralviza.duwetku.view.CurrencyUtils;
import com.ralviza.duwetku.view.FinanceDatabaseHelper;
import com.ralviza.duwetku.view.TutorialFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

/** Backup and restore, the about and help pages and the registration form. */
@RunWith(RobolectricTestRunner.class)
public class BackupAboutTest {

    @Before
    public void setUp() {
        // A fixed currency code and an empty cached symbol are set before each test, so an earlier
        // test's currency cannot carry over through the static field.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("currency_code", "99").commit();
        CurrencyUtils.currencySymbol = "";
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted work is done before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> type) {
        // setup() takes the activity through create, start and resume, so its views and fragments
        // exist when it is returned.
        T a = Robolectric.buildActivity(type, new Intent()).setup().get();
        idle();
        return a;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void toolbarArrow(Activity a) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // Clicks each ImageButton child of the toolbar; the navigation arrow is one of them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) child.performClick();
        }
    }

    private static void assertMainStarted(Activity a) {
        // Leaving a screen must start MainActivity and finish the current one; checking only one
        // of the two would miss half of that.
        assertEquals(MainActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    private static long expenses() throws Exception {
        // A separate helper is opened and closed for the count, so it reads what is on disk after
        // a restore has replaced the file.
        FinanceDatabaseHelper db = new FinanceDatabaseHelper(RuntimeEnvironment.getApplication());
        long n = db.pengeluaranDao.countOf();
        db.close();
        return n;
    }

    @Test
    public void backupCopiesTheDatabaseAndRestoreBringsItBack() throws Exception {
        FinanceDatabaseHelper db = new FinanceDatabaseHelper(RuntimeEnvironment.getApplication());
        db.pengeluaranDao.create(new Pengeluaran(new Date(), "beras", 25000d));

        BackupActivity a = start(BackupActivity.class);
        // No backup exists yet, so the label must say so before the first click.
        assertEquals(a.getString(R.string.backup_none), text(a, R.id.txt_last_backup));
        click(a, R.id.btn_backup);
        assertTrue(CurrencyUtils.getLastBackup(a) > 0);
        // The label is formatted with no date to get its fixed prefix, since the real time cannot
        // be known in advance.
        assertTrue(text(a, R.id.txt_last_backup).startsWith(a.getString(R.string.backup_last, "")));

        // Added after the backup, so a correct restore must bring the count from 2 back to 1.
        db.pengeluaranDao.create(new Pengeluaran(new Date(), "gula", 12000d));
        assertEquals(2, expenses());
        click(a, R.id.btn_restore);
        assertEquals(a.getString(R.string.restore_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, expenses());

        // a backup of database version 2 keeps the values of its wants through the upgrade
        db.close();
        SQLiteDatabase v2 = SQLiteDatabase.openOrCreateDatabase(BackupFragment.getBackupFile(a), null);
        // The wants table is rebuilt with its version 2 layout, where the amount sits in a column
        // named value, and the file is marked as version 2 so the restore must upgrade it.
        v2.execSQL("DROP TABLE keinginan");
        v2.execSQL("CREATE TABLE keinginan (id INTEGER PRIMARY KEY AUTOINCREMENT, deskripsi VARCHAR, value DOUBLE PRECISION, tanggal VARCHAR)");
        v2.execSQL("INSERT INTO keinginan (deskripsi, value) VALUES ('sepatu', 300000)");
        v2.setVersion(2);
        v2.close();
        click(a, R.id.btn_restore);
        FinanceDatabaseHelper restored = new FinanceDatabaseHelper(RuntimeEnvironment.getApplication());
        // The 300000 put into the old value column must still be the wants' value after the
        // upgrade.
        assertEquals(300000, restored.keinginanDao.queryForAll().get(0).getValue(), 0);
        restored.close();

        // The back key and the toolbar arrow are each expected to lead to MainActivity; a second
        // activity is started because the first one is already finishing.
        a.onBackPressed();
        assertMainStarted(a);
        BackupActivity b = start(BackupActivity.class);
        toolbarArrow(b);
        assertMainStarted(b);
    }

    @Test
    public void restoreWithoutBackupSaysSoAndKeepsData() throws Exception {
        // No backup is made in this test, so restore has nothing to copy and the single expense
        // must stay.
        new FinanceDatabaseHelper(RuntimeEnvironment.getApplication()).pengeluaranDao
                .create(new Pengeluaran(new Date(), "beras", 25000d));
        BackupActivity a = start(BackupActivity.class);
        click(a, R.id.btn_restore);
        assertEquals(a.getString(R.string.restore_none), ShadowToast.getTextOfLatestToast());
        assertEquals(1, expenses());
    }

    @Test
    public void aboutShowsNameAndVersionOfThePackage() throws Exception {
        ActivityAbout a = start(ActivityAbout.class);
        assertEquals(a.getString(R.string.app_name), text(a, R.id.txt_app_name));
        // The version is read from the package manager, so the test holds for whatever version the
        // build carries.
        String version = a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName;
        assertEquals(a.getString(R.string.about_version, version), text(a, R.id.txt_version));
        a.onBackPressed();
        assertMainStarted(a);
    }

    @Test
    public void drawerTutorialShowsHelpPage() {
        MainActivity a = start(MainActivity.class);
        ((NavigationView) a.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.action_tutorial, 0);
        idle();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof TutorialFragment);
        // The help text is expected as the first child of the fragment's root view.
        TextView help = (TextView) ((ViewGroup) a.getSupportFragmentManager()
                .findFragmentById(R.id.content).getView()).getChildAt(0);
        assertEquals(a.getString(R.string.tutorial_text), help.getText().toString());
        // The title joins the app name and the help title with one space.
        assertEquals(a.getString(R.string.app_name) + " " + a.getString(R.string.title_help),
                a.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void registerChecksEachFieldInOrderThenTheMatch() {
        ActivityRegister a = start(ActivityRegister.class);
        // Each step is the field to fill, the value for it, and the toast expected while that
        // field is still empty.
        Object[][] steps = {
                {R.id.edt_email, "a@b.c", "masukkan email terlebih dahulu"},
                {R.id.edt_name, "Ani", "masukkan nama terlebih dahulu"},
                {R.id.edt_password, "rahasia", "masukkan password terlebih dahulu"},
                {R.id.edt_password2, "rahasib", "masukkan konfirmasi kata sandi anda"},
        };
        // Fields are filled one at a time, so each click shows the message for the first field
        // still empty, in the order email, name, password, confirmation.
        for (Object[] step : steps) {
            click(a, R.id.btn_register);
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
            ((EditText) a.findViewById((Integer) step[0])).setText((String) step[1]);
        }
        click(a, R.id.btn_register);
        // The confirmation differs from the password by its last letter, so the match check fails
        // after every field is filled.
        assertEquals("konfirmasi kata sandi tidak valid", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edt_password2)).setText("rahasia");
        // With a matching confirmation, registration must pass without any new toast, so the count
        // must not change.
        int toasts = ShadowToast.shownToastCount();
        click(a, R.id.btn_register);
        assertEquals(toasts, ShadowToast.shownToastCount());
        toolbarArrow(a);
        assertTrue(a.isFinishing());
    }
}
