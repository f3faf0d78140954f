package com.lormerex.voicerecorder;

import android.app.Application;

import com.orhanobut.hawk.Hawk;

/**
 * Initialises Hawk before any screen or the service reads it.
 */
public class VoiceRecorderApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();
    }
}
