/*
 * Robolectric tests of the launch path. SplashActivity is started as the launcher would start it,
 * and the helper waits for the first activity it starts. The wait uses both real sleeps and
 * simulated looper time, so work off the main thread can finish. Results depend on earlier
 * launches in the same test, since the first launch leaves stored state behind for the second.
 */
package com.ralviza.duwetku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.ralviza.duwetku.view.ActivityCurrency;
import com.ralviza.duwetku.view.CurrencyUtils;
import com.ralviza.duwetku.view.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start job: the launcher intent opens SplashActivity, which routes to the screen the app's
 * state calls for. Each test prints the screens it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Launches SplashActivity as the launcher does and waits for the screen it starts. */
    static Intent launch() throws InterruptedException {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    /** Starts SplashActivity with the intent and waits for the screen it starts. */
    static Intent launch(Intent main) throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, main).setup().get();
        System.out.println("screen: " + SplashActivity.class.getSimpleName());
        // Polls up to 100 times. Each round sleeps 50 ms of real time for work on other threads,
        // then advances the main looper by 250 ms of simulated time. That gives the splash about 5
        // s of real time and 25 s of simulated time before the test fails.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                System.out.println("screen: " + next.getComponent().getShortClassName());
                return next;
            }
        }
        throw new AssertionError("the splash screen started nothing");
    }

    @Test
    public void firstLaunchCopiesCurrenciesThenOpensCurrencySetup() throws Exception {
        Intent next = launch();
        assertEquals(ActivityCurrency.class.getName(), next.getComponent().getClassName());
        // The first launch ends on the currency setup, with the default symbol Rp already
        // available.
        assertEquals("Rp", CurrencyUtils.getCurrencySymbol(context));

        // a currency table that can't be read closes the splash instead of leaving it up
        SQLiteDatabase currencies = context.openOrCreateDatabase("matauang.db", 0, null);
        currencies.execSQL("DROP TABLE mata_uang");
        currencies.close();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Only real time is waited here, up to 100 rounds of 50 ms, with no looper idling.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            Thread.sleep(50);
        }
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchOpensHomeScreen() throws Exception {
        // The first launch leaves its setup state behind, so the second one takes the later-launch
        // path.
        launch();
        // Clears the symbol cached by the first launch.
        CurrencyUtils.currencySymbol = "";
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling lets the fragment transaction commit before the first fragment is checked.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        System.out.println("screen: " + HomeFragment.class.getSimpleName());
    }

    @Test
    public void storedPasswordOpensPasswordScreen() throws Exception {
        launch();
        // A password stored after the first launch makes the second launch stop at the password
        // screen.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("password", "1234").commit();
        Intent next = launch();
        assertEquals(PasswordActivity.class.getName(), next.getComponent().getClassName());
    }
}
