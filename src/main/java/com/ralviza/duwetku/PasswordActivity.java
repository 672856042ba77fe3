/*
 * Gates entry with a password screen. The typed text is compared with the value from
 * CurrencyUtils.getPassword. On a match, MainActivity starts with this screen's launch extras and
 * this screen finishes; otherwise a Snackbar explains the failure.
 */
package com.ralviza.duwetku;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ralviza.duwetku.view.BaseActivity;
import com.ralviza.duwetku.view.CurrencyUtils;
import com.google.android.material.snackbar.Snackbar;

public class PasswordActivity extends BaseActivity {

    public Context context;
    public Button passwordButton;
    public EditText passwordField;
    public RelativeLayout mainLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getBaseContext();
        setContentView(R.layout.activity_password);

        passwordField = findViewById(R.id.edt_password);
        passwordButton = findViewById(R.id.btn_masuk);
        mainLayout = findViewById(R.id.rl_main);

        passwordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is checked first so it gets its own prompt instead of the
                // invalid-password message.
                if (TextUtils.isEmpty(passwordField.getText().toString())){
                    Snackbar
                            .make(mainLayout, "Masukkan password terlebih dahulu", Snackbar.LENGTH_LONG)
                            .show();
                } else if (!passwordField.getText().toString().equals(CurrencyUtils.getPassword(context))){
                    Snackbar
                            .make(mainLayout, "Password yang anda masukkan tidak valid", Snackbar.LENGTH_LONG)
                            .show();
                } else {
                    // Copying the launch intent's extras passes show_popup and show_hutang_popup
                    // through the gate, so MainActivity still shows its dialogs.
                    Intent intent = new Intent(context, MainActivity.class).putExtras(getIntent());
                    startActivity(intent);
                    PasswordActivity.this.finish();
                }
            }
        });
    }
}
