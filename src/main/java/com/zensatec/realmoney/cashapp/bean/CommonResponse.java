package com.zensatec.realmoney.cashapp.bean;

/**
 * Reply of a server call that only reports its outcome; errcode 0 means success.
 */
public class CommonResponse {
    private int errcode;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }
}
