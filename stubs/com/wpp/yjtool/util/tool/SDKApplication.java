// Stand-in for the ad and payment SDK's base application (com.wpp.yjtool), which is not rebuilt here.
package com.wpp.yjtool.util.tool;

import android.app.Application;

public class SDKApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        YJSDKManager.start(getApplicationContext());
    }
}
