package com.zensatec.realmoney.cashapp;

import com.blankj.utilcode.util.SPUtils;
import com.zensatec.realmoney.cashapp.app.App;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The app under test, started afresh for each test: Robolectric gives every test a new application, but the JVM
 * keeps utilcode's cached preferences and EventBus's subscribers of the test before, which this drops first.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        try {
            Field prefs = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
            prefs.setAccessible(true);
            ((Map<?, ?>) prefs.get(null)).clear();
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
