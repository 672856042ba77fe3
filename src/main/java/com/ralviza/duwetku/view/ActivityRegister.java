/*
 * Shows a registration form with email, name, password and confirmation fields, and checks them
 * when the register button is pressed. onCreate binds the toolbar and the fields, and the button's
 * click listener tests the inputs in a fixed order, stops at the first problem and reports it in a
 * long toast.
 */
package com.ralviza.duwetku.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ralviza.duwetku.R;

public class ActivityRegister extends BaseActivity {
    public Context context;
    public EditText emailEditText,nameEditText,passwordEditText,confirmPasswordEditText;
    public Button registerButton;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's navigation icon only closes this screen, returning to whichever activity
        // started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The base context is kept in a field because the anonymous click listener below uses it
        // to show its toasts.
        this.context = getBaseContext();
        this.emailEditText = findViewById(R.id.edt_email);
        this.nameEditText = findViewById(R.id.edt_name);
        this.passwordEditText = findViewById(R.id.edt_password);
        this.confirmPasswordEditText = findViewById(R.id.edt_password2);
        this.registerButton = findViewById(R.id.btn_register);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because of the else-if chain, one tap shows at most one message: an empty email
                // is reported before an empty name even when both are blank. A field holding only
                // spaces counts as filled, since TextUtils.isEmpty checks length only.
                if(TextUtils.isEmpty(emailEditText.getText().toString())){
                    Toast.makeText(context,"masukkan email terlebih dahulu",Toast.LENGTH_LONG).show();
                }else if(TextUtils.isEmpty(nameEditText.getText().toString())){
                    Toast.makeText(context,"masukkan nama terlebih dahulu",Toast.LENGTH_LONG).show();
                }else if(TextUtils.isEmpty(passwordEditText.getText().toString())){
                    Toast.makeText(context,"masukkan password terlebih dahulu",Toast.LENGTH_LONG).show();
                }else if(TextUtils.isEmpty(confirmPasswordEditText.getText().toString())){
                    Toast.makeText(context,"masukkan konfirmasi kata sandi anda",Toast.LENGTH_LONG).show();
                }else if(!passwordEditText.getText().toString().equals(confirmPasswordEditText.getText().toString())){
                    Toast.makeText(context,"konfirmasi kata sandi tidak valid",Toast.LENGTH_LONG).show();
                }
            }
        });
    }


}
