/*
 * Tells an implementer when a page is shown or hidden.
 */
package com.zensatec.realmoney.cashapp.main.invite2;

public interface PageStateCallback {

    void onShow();

    void onHide();

}
