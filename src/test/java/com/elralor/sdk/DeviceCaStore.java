/*
 * Registers a security provider whose "KeyStore" service named "AndroidCAStore" returns a key
 * store that is always empty. Code that calls KeyStore.getInstance("AndroidCAStore") under a plain
 * JVM then gets a store with no entries instead of a missing-algorithm error. install must run
 * before that lookup; repeated calls add the provider just once.
 */
package com.elralor.sdk;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;

/**
 * Stands in for the device's "AndroidCAStore" key store, which the JVM under Robolectric lacks and
 * which the face-scan SDK reads before creating a session: an empty system CA store.
 */
public final class DeviceCaStore {
    private DeviceCaStore() {
    }

    public static void install() {
        // The check is by provider name, so a second install in the same JVM returns without
        // adding a duplicate provider.
        if (Security.getProvider("DeviceCaStore") != null) {
            return;
        }
        Security.addProvider(new Provider("DeviceCaStore", "1.0", "empty AndroidCAStore") {
            {
                // newInstance is overridden to build Empty directly, so each getInstance call gets
                // a fresh instance without the class being created from its name.
                putService(new Service(this, "KeyStore", "AndroidCAStore", Empty.class.getName(), null, null) {
                    @Override
                    public Object newInstance(Object parameter) {
                        return new Empty();
                    }
                });
            }
        });
    }

    /**
     * Reads act as an empty store: no aliases, size 0, null for every lookup. Load and store do
     * nothing, so load(null, null) succeeds, and every write throws UnsupportedOperationException.
     */
    private static final class Empty extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return null; }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { throw new UnsupportedOperationException(); }
        @Override public Enumeration<String> engineAliases() { return Collections.emptyEnumeration(); }
        @Override public boolean engineContainsAlias(String alias) { return false; }
        @Override public int engineSize() { return 0; }
        @Override public boolean engineIsKeyEntry(String alias) { return false; }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }
}
