package com.free.base;

import android.app.Application;

/**
 * Application base of the library; the app's Application extends it.
 */
public class BaseApplication extends Application {
}
