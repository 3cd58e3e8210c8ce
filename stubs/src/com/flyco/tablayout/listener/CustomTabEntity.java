// Stand-in for FlycoTabLayout (com.flyco.tablayout): a working replacement. The data of one CommonTabLayout tab.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
