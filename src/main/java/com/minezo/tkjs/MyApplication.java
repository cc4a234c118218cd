/*
 * Application subclass that runs the SDK application's startup and then prints a fixed message.
 */
package com.minezo.tkjs;

import com.wpp.yjtool.util.tool.SDKApplication;

public class MyApplication extends SDKApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("\ufffd\ufffd\u0333\ufffdQDApplication");
    }
}
