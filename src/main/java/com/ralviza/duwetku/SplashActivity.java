/*
 * Routes app start-up from a background thread that counts rows in the currency table. If the
 * table is empty, the database file is deleted and copied fresh, then the currency screen opens on
 * first run and the main screen otherwise. If the table has rows, a stored password sends the user
 * to the password screen, and without one the same first-run choice applies. Every route waits 200
 * ms and forwards the launch extras. Navigation is posted through a Handler made on the UI thread.
 */
package com.ralviza.duwetku;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralviza.duwetku.view.ActivityCurrency;
import com.ralviza.duwetku.view.BaseActivity;
import com.ralviza.duwetku.view.CurrencyUtils;
import com.ralviza.duwetku.view.DatabaseCopier;
import com.ralviza.duwetku.view.DatabaseHelper;
import com.ralviza.duwetku.view.ErrorLogger;

import java.sql.SQLException;

public class SplashActivity extends BaseActivity {

    public Handler handler;
    public DatabaseHelper dbHelper;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = getBaseContext();
        // Created on the UI thread before the worker starts, so the worker's postDelayed calls run
        // navigation on the main thread.
        handler = new Handler();

        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Opening and counting run on the worker so database access stays off the UI
                // thread.
                dbHelper = new DatabaseHelper(context);
                try {
                    long countCurrency = dbHelper.getCurrencyDao().countOf();
                    if (countCurrency == 0) {
                        // empty currency table: replace the database file with a fresh copy
                        context.getDatabasePath("matauang.db").delete();
                        new DatabaseCopier("matauang.db", context, new DatabaseCopier.CopyListener() {
                            @Override
                            public void onCopyFinished() {
                                // The helper is closed only if still open, before leaving the
                                // screen.
                                if (dbHelper.isOpen()) {
                                    dbHelper.close();
                                }

                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent;
                                        // The currency screen is shown when isFirstRun returns
                                        // true, and the main screen otherwise. This branch skips
                                        // the password check that the non-empty-table path does.
                                        if (CurrencyUtils.isFirstRun(context)) {
                                            intent = new Intent(getBaseContext(), ActivityCurrency.class);
                                        } else {
                                            intent = new Intent(getBaseContext(), MainActivity.class).putExtras(getIntent());
                                        }
                                        startActivity(intent);
                                        SplashActivity.this.finish();
                                    }
                                }, 200);
                            }

                            @Override
                            public void onCopyError(final String message) {
                                // The toast is posted to the UI thread, but finish is called
                                // straight away without waiting for it.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                    }
                                });
                                SplashActivity.this.finish();
                            }
                        }).start();
                    } else {
                        // Only the count was needed, so the helper is closed before routing.
                        dbHelper.close();
                        // TextUtils.isEmpty treats null and "" alike, so either means no password
                        // gate.
                        if (TextUtils.isEmpty(CurrencyUtils.getPassword(context))) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent;
                                    if (CurrencyUtils.isFirstRun(context)) {
                                        intent = new Intent(getBaseContext(), ActivityCurrency.class);
                                    } else {
                                        intent = new Intent(getBaseContext(), MainActivity.class).putExtras(getIntent());
                                    }
                                    startActivity(intent);
                                    SplashActivity.this.finish();
                                }
                            }, 200);
                        } else {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The first-run check is skipped here; PasswordActivity
                                    // forwards the extras to MainActivity after a correct entry.
                                    Intent intent = new Intent(context, PasswordActivity.class).putExtras(getIntent());
                                    startActivity(intent);
                                    SplashActivity.this.finish();
                                }
                            }, 200);
                        }
                    }
                } catch (SQLException e) {
                    ErrorLogger.log(e);
                    // With no readable currency table there is no screen to go on to, and back
                    // does nothing here, so the splash closes.
                    SplashActivity.this.finish();
                }
            }
        });
        mThread.start();
    }

    @Override
    public void onBackPressed() {

    }
}
