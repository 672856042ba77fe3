package com.ralviza.duwetku.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralviza.duwetku.PasswordActivity;

/**
 * Password lock of the running app. A screen of the app that stops with no other screen of it
 * paused or resumed after it means the app went to the back; the next start of MainActivity then
 * asks for the password again. A fresh process counts as coming from the back until a screen of it
 * is resumed.
 */
public class AppSession {

    public static Application watched;
    public static boolean background = false;

    /**
     * Watches the screens of this application from its start on.
     */
    public static void markVisible(Context context) {
        // Registers once per application; a second call would add the same callbacks twice.
        if (watched == context.getApplicationContext()) {
            return;
        }
        watched = (Application) context.getApplicationContext();
        // A fresh process starts as in the back, so the first checkPassword asks for the password.
        background = true;
        watched.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
                background = false;
            }

            @Override
            public void onActivityPaused(Activity a) {
                // another screen of the app is about to start
                background = false;
            }

            @Override
            public void onActivityStopped(Activity a) {
                // A stop for rotation or another configuration change does not count as leaving
                // the app.
                if (!a.isChangingConfigurations()) {
                    background = true;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    /**
     * Locks with PasswordActivity when a password is set and the app came back to the front.
     */
    public static void checkPassword(Activity activity) {
        if (background) {
            // Cleared before the check, so one return to the front asks only once.
            background = false;
            if (!TextUtils.isEmpty(CurrencyUtils.getPassword(activity))) {
                // The extras of the locked screen's intent are passed on to PasswordActivity.
                activity.startActivity(new Intent(activity, PasswordActivity.class).putExtras(activity.getIntent()));
                // The locked screen is finished, so Back from the password screen cannot reach it.
                activity.finish();
            }
        }
    }
}
