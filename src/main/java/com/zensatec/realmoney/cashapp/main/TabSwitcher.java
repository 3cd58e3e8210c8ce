/*
 * Single-method contract for switching the visible main tab by index.
 */
package com.zensatec.realmoney.cashapp.main;

public interface TabSwitcher {
    void switchTab(int index);
}
