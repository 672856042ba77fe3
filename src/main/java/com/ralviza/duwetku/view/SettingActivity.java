/*
 * Puts SettingsFragment in the content area. On back, it starts MainActivity and finishes itself
 * instead of returning to a previous screen.
 */
package com.ralviza.duwetku.view;

import android.content.Intent;
import android.os.Bundle;

import com.ralviza.duwetku.MainActivity;

/**
 * Hosts SettingsFragment; leaving it returns to MainActivity, which finished when settings opened.
 */
public class SettingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation. After a configuration change the fragment manager restores
        // the existing fragment, and adding another would stack a second one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Starts a new MainActivity instead of resuming one from the back stack.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
