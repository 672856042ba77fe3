/*
 * Keeps a static reference to the running Application and marks the session visible at process
 * start.
 */
package com.ralviza.duwetku;

import android.app.Application;

import com.ralviza.duwetku.view.AppSession;

public class AppLoader extends Application {
    public static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppSession.markVisible(this);
    }
}
