package com.talrevio.ussrradio.stream.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/**
 * Hands the player actions it receives on to XRadioAudioService. RadioApplication enables it on
 * API 34 and above and disables it below.
 */
public class XRadioIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) return;
        // Only the action is passed on; the extras and data of the received intent are dropped.
        Intent serviceIntent = new Intent(intent.getAction());
        serviceIntent.setClass(context, XRadioAudioService.class);
        // A service started this way must call startForeground soon, or the system stops the app.
        ContextCompat.startForegroundService(context, serviceIntent);
    }
}
