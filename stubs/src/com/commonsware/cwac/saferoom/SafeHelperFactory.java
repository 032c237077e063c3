// Stand-in for the SafeRoom helper (com.commonsware.cwac:saferoom), which no registry here serves:
// the SQLCipher open-helper factory, made from the database passphrase. The app only makes one;
// no database is opened through it.
package com.commonsware.cwac.saferoom;

public class SafeHelperFactory {

    private final char[] passphrase;

    public SafeHelperFactory(char[] passphrase) {
        this.passphrase = passphrase.clone();
    }
}
