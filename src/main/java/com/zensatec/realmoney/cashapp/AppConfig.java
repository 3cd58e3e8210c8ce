/*
 * Global flag that ApiService reads to decide how request URLs are built and whether responses are
 * hex-decoded.
 */
package com.zensatec.realmoney.cashapp;

public final class AppConfig {
    public static final Boolean useEncryption = true;
}
