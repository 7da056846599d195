package com.ralsario.xiuzhengfree;

import android.content.Intent;
import android.graphics.Color;

import com.brireren.sdk.ui.XMSplashActivity;

public class LeChenSplash extends XMSplashActivity {

    @Override
    public int getBackgroundColor() {
        return Color.BLACK;
    }

    @Override
    public void onLoadingFinish() {
        // The splash is finished after starting the main activity, so Back does not return to it.
        startActivity(new Intent(this, LeChenMain.class));
        finish();
    }

}
