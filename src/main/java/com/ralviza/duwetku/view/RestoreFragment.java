/*
 * Restore button handler. It finds the backup path through BackupFragment and stops with a toast
 * if no file is there. Otherwise it closes a database helper, copies the file onto the database
 * path and reports the outcome by toast. All of this runs inside the click, on the UI thread.
 */
package com.ralviza.duwetku.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.ralviza.duwetku.R;

import java.io.File;
import java.io.IOException;

/**
 * Restore tab: copies the backup file of BackupFragment back over the app's database keuangan.db.
 */
public class RestoreFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_restore, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button restoreButton = view.findViewById(R.id.btn_restore);
        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity serves as the Context for the backup path, the database path and
                // the toasts.
                Context context = getActivity();
                File backup = BackupFragment.getBackupFile(context);
                // Checked first so that the copy is never attempted without a backup, and the
                // current database stays untouched.
                if (!backup.exists()) {
                    Toast.makeText(context, R.string.restore_none, Toast.LENGTH_LONG).show();
                    return;
                }
                // A helper is created and closed at once before the database file is overwritten.
                new FinanceDatabaseHelper(context).close();
                try {
                    BackupFragment.copyFile(backup, context.getDatabasePath("keuangan.db"));
                    Toast.makeText(context, R.string.restore_success, Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                    Toast.makeText(context, R.string.restore_failed, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
