package com.ralsario.xiuzhengfree;

import android.content.Intent;

import com.brireren.sdk.ui.XMSplashActivity;

public class LeChenSplash extends XMSplashActivity {

    @Override
    public int getBackgroundColor() {
        // Opaque black, with the alpha byte set to 0xFF.
        return 0xFF000000;
    }

    @Override
    public void onLoadingFinish() {
        // The splash is finished after starting the main activity, so Back does not return to it.
        startActivity(new Intent(this, LeChenMain.class));
        finish();
    }

}
