/*
 * Base splash screen. It fills the window with a plain view in the subclass's colour, then calls
 * the subclass's onLoadingFinish 1500 ms later on the main looper.
 */
package com.brireren.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * 描述: 闪屏，稍后回调 onLoadingFinish()
 */
public abstract class XMSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        view.setBackgroundColor(getBackgroundColor());
        setContentView(view);
        new Handler(Looper.getMainLooper()).postDelayed(this::onLoadingFinish, 1500);
    }

    /**
     * This is called during onCreate, so it cannot rely on anything the subclass sets up after
     * calling super.onCreate.
     */
    public abstract int getBackgroundColor();

    public abstract void onLoadingFinish();
}
