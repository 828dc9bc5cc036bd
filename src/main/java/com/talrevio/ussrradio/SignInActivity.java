package com.talrevio.ussrradio;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the sign-in screen: the account service is not part of this build, so the screen
 * only says that signing in is not available.
 */
public class SignInActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The text view is the whole content and is centred on the screen, since nothing else is
        // shown here.
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.info_sign_in_unavailable);
        setContentView(text);
    }
}
