package com.free.base;

import android.app.Application;

/**
 * Application base of the library; the app's Application extends it and calls super.onCreate().
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
