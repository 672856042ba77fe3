/*
 * Fills the about layout with the application label and the package's versionName placed into the
 * about_version string; back always leads to MainActivity.
 */
package com.ralviza.duwetku.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.ralviza.duwetku.MainActivity;
import com.ralviza.duwetku.R;

/**
 * About screen: the app's name and version as the package declares them.
 */
public class ActivityAbout extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TextView nameText = findViewById(R.id.txt_app_name);
        TextView versionText = findViewById(R.id.txt_version);
        nameText.setText(getApplicationInfo().loadLabel(getPackageManager()));
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionText.setText(getString(R.string.about_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onBackPressed() {
        // MainActivity is started before this screen closes, so back goes there whichever screen
        // opened this one.
        startActivity(new Intent(getBaseContext(), MainActivity.class));
        super.onBackPressed();
    }
}
