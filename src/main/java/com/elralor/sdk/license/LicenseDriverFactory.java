/*
 * Builds the LicenseSource for a session. It fills a LicenseData record with the caller's license
 * key and product id, a per-install fingerprint, a device name, fixed user, package and build
 * strings, the path of a PEM bundle of the device CA certificates, and the session folder's base
 * path, then passes the record to LicenseDriverImpl. The helpers run in argument order inside
 * create: the fingerprint step reads and writes SharedPreferences, and the certificate step writes
 * a file, so create does disk I/O on the calling thread. Any certificate failure surfaces as a
 * HealthMonitorException.
 */
package com.elralor.sdk.license;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import com.elralor.sdk.LicenseSource;
import com.elralor.sdk.api.HealthMonitorException;
import com.elralor.sdk.api.license.LicenseDetails;
import com.elralor.sdk.logging.SessionFolder;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.UUID;

public abstract class LicenseDriverFactory {
    /**
     * details and sf are dereferenced directly, so a null for either throws NullPointerException
     * before any helper runs.
     */
    public static LicenseSource create(Context appContext, LicenseDetails details, SessionFolder sf) {
        LicenseData data = new LicenseData(details.getLicenseKey(),
                details.getProductId(),
                getFingerprint(appContext),
                "DefUser",
                getDeviceName(),
                "com.elralor.sdk",
                "5.11.1.9a85e765",
                exportCertificates(appContext),
                sf.getBasePath());

        return new LicenseDriverImpl(appContext, data);
    }

    // Stable per-install id: a random UUID kept in preferences, returned as its SHA-256 hex digest.
    private static String getFingerprint(Context appContext) {
        SharedPreferences prefs = appContext.getSharedPreferences("BNHPreferences", Context.MODE_PRIVATE);
        String uuid = prefs.getString("fingerprint", null);
        // On first run nothing is stored, so a new UUID is saved with apply, an asynchronous
        // write, and then hashed. Later calls hash the same stored UUID, so the result stays the
        // same until the app's data is cleared.
        if (uuid != null)
           return sha256Hex(uuid);

        uuid = UUID.randomUUID().toString();
        prefs.edit().putString("fingerprint", uuid).apply();
        return sha256Hex(uuid);
    }

    private static String sha256Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] hash = md.digest(message.getBytes(StandardCharsets.UTF_8));
            StringBuilder hexString = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xff turns a negative byte such as -1 into 255, which prints as
                // "ff". A value like 0x0a prints as "a" and gets a leading zero, so every digest
                // becomes exactly 64 hex characters.
                String hex = Integer.toHexString(0xff & b);
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    private static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // startsWith is case-sensitive. Manufacturer "Maker" with model "Maker X1" gives "Maker
        // X1", while model "X1" gives "Maker-X1".
        if (model.startsWith(manufacturer))
            return model;
        else
            return manufacturer + "-" + model;
    }

    // Writes the system CA certificates as PEM into the app's files dir and returns the file path.
    private static String exportCertificates(Context appContext) {

        StringBuilder sb = new StringBuilder();

        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidCAStore");
            if (keyStore == null) {
                throw new HealthMonitorException("INITIALIZATION", 30500);
            } else {
                // AndroidCAStore has to be loaded, with null parameters, before its aliases can be
                // listed.
                keyStore.load(null, null);
                Enumeration <String> aliases = keyStore.aliases();
                while (aliases.hasMoreElements()) {
                    String alias = aliases.nextElement();
                    X509Certificate cert = (X509Certificate) keyStore.getCertificate(alias);
                    // Each certificate's DER bytes are Base64-encoded between PEM markers, and all
                    // of them are concatenated into one bundle.
                    byte[] derCert = cert.getEncoded();

                    String der_pem = "-----BEGIN CERTIFICATE-----\n"
                            + new String(Base64.encode(derCert, 64))
                            + "-----END CERTIFICATE-----\n";
                    sb.append(der_pem);
                }
            }
        }  catch (IOException | KeyStoreException | NoSuchAlgorithmException |
                  CertificateException e) {
            throw new HealthMonitorException("INITIALIZATION", 30500);
        }

        // The file name is fixed, so each create call overwrites the previous bundle.
        String path = appContext.getFilesDir() + File.separator + "android_cert.pem";
        try {
            OutputStream os = Files.newOutputStream(Paths.get(path));
            OutputStreamWriter out = new OutputStreamWriter(os);
            out.write(sb.toString());
            // Closing the writer flushes its buffer; without it the bundle could reach the file
            // incomplete.
            out.close();
            return path;
        } catch (IOException e) {
            throw new HealthMonitorException("INITIALIZATION", 30500);
        }
    }

}
