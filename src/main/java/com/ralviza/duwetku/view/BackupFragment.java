/*
 * Copies keuangan.db from the app's database folder over keuangan_backup.db when the backup button
 * is tapped, then stores the tap time through CurrencyUtils and shows a success or failure toast.
 * showLastBackup reads that stored time back into lastBackupText. It runs once after the view is
 * created and again after every tap, whatever the copy's outcome. lastBackupText must be set
 * before showLastBackup is called.
 */
package com.ralviza.duwetku.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralviza.duwetku.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

/**
 * Backup tab: copies the app's database keuangan.db to a file in the app's external files folder
 * and shows when that last happened.
 */
public class BackupFragment extends BaseFragment {

    public static final String BACKUP_FILE = "keuangan_backup.db";

    public TextView lastBackupText;

    public static File getBackupFile(Context context) {
        return new File(context.getExternalFilesDir(null), BACKUP_FILE);
    }

    /**
     * A source file that does not exist makes FileInputStream throw FileNotFoundException, an
     * IOException, so the click handler reports it as a failed backup; DatabaseCopier.copy closes
     * both streams.
     */
    public static void copyFile(File source, File target) throws IOException {
        DatabaseCopier.copy(new FileInputStream(source), target);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_backup, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Found before showLastBackup, which writes to it.
        lastBackupText = view.findViewById(R.id.txt_last_backup);
        showLastBackup();

        Button backupButton = view.findViewById(R.id.btn_backup);
        backupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getActivity();
                try {
                    copyFile(context.getDatabasePath("keuangan.db"), getBackupFile(context));
                    // Only reached when the copy returned without an exception, so a failed copy
                    // keeps the earlier backup time.
                    CurrencyUtils.setLastBackup(context, System.currentTimeMillis());
                    Toast.makeText(context, R.string.backup_success, Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                    Toast.makeText(context, R.string.backup_failed, Toast.LENGTH_LONG).show();
                }
                // Runs after both outcomes, so the label always matches the stored time.
                showLastBackup();
            }
        });
    }

    public void showLastBackup() {
        long time = CurrencyUtils.getLastBackup(getActivity());
        // A stored time of 0 means no backup yet and shows backup_none instead of a formatted
        // date.
        if (time == 0) {
            lastBackupText.setText(R.string.backup_none);
        } else {
            lastBackupText.setText(getString(R.string.backup_last,
                    DateFormat.getDateTimeInstance().format(new Date(time))));
        }
    }
}
