/*
 * Builds OkHttp clients for the app's service calls. It reads the policy number and access token
 * from the DBS store and adds them to each outgoing request as "username" and "token" headers
 * through an interceptor. The credentials are read once, when getUnsafeOkHttpClient runs, so a
 * client built before login or before a token change keeps sending the old values; build a new
 * client after those change. Helper methods turn an inline PEM certificate into a stream, create
 * an empty key store, and produce a lowercase hex MD5 digest of a string.
 */
package com.alvilin.eBenefit.service;

import android.content.Context;
import android.util.Log;

import com.alvilin.eBenefit.db.DBS;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

public class UnsafeOkHttpClientWithHeader {
    /**
     * Returns a new client on each call. Any exception raised while building, including one from
     * the DBS reads, is rethrown wrapped in a RuntimeException, so callers get an unchecked
     * failure rather than a null client.
     */
    public static OkHttpClient getUnsafeOkHttpClient(Context context) {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The 50-second limit applies separately to connecting, to each write and to each
            // read.
            builder.connectTimeout(50, TimeUnit.SECONDS);
            builder.writeTimeout(50, TimeUnit.SECONDS);
            builder.readTimeout(50,TimeUnit.SECONDS);
            DBS.with(context).getTimeAuth();
            // Both values are read before the interceptor is added, so the lambda captures these
            // effectively final locals rather than querying DBS on each request.
            String username = DBS.with(context).getPolicyno();
            String tokenaccess = DBS.with(context).getAccessToken();
            Log.e("--authorization--username", username);

            // Attach the stored credentials to every request
            builder.addInterceptor(chain -> {
                Request request = chain.request();
                // addHeader appends rather than replaces, so a request that already carries a
                // "token" or "username" header ends up with two values for that name.
                Request.Builder newRequest = request.newBuilder()
                        .addHeader("token", tokenaccess)
                        .addHeader("username", username);

                // proceed hands the rewritten request to later interceptors and the network, and
                // its response is returned unchanged.
                return chain.proceed(newRequest.build());
            });

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            return builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Wraps the PEM text of one certificate, held in the string below, in an okio Buffer and
     * exposes it as an InputStream over its UTF-8 bytes. Each call makes a fresh stream positioned
     * at the start.
     */
    private static InputStream trustedCertificatesInputStream() {
        String cert = ("-----BEGIN CERTIFICATE-----\n" +
                "MIIGajCCBVKgAwIBAgIRAKJZHb+tDsO4VmobQAzoxIMwDQYJKoZIhvcNAQELBQAw\n" +
                "gY8xCzAJBgNVBAYTAkdCMRswGQYDVQQIExJHcmVhdGVyIE1hbmNoZXN0ZXIxEDAO\n" +
                "BgNVBAcTB1NhbGZvcmQxGDAWBgNVBAoTD1NlY3RpZ28gTGltaXRlZDE3MDUGA1UE\n" +
                "AxMuU2VjdGlnbyBSU0EgRG9tYWluIFZhbGlkYXRpb24gU2VjdXJlIFNlcnZlciBD\n" +
                "QTAeFw0yMDA1MjIwMDAwMDBaFw0yMjA1MjIyMzU5NTlaMCkxJzAlBgNVBAMTHmVi\n" +
                "ZW5lZml0YXBpLmxpcHBvaW5zdXJhbmNlLmNvbTCCASIwDQYJKoZIhvcNAQEBBQAD\n" +
                "ggEPADCCAQoCggEBAMEsHOWEyYFnO1fB0ZMWx2nCac/1Fn57CpUXrSpl+43n6cjI\n" +
                "0vIKst70bJOwDhL2IHusCT4eeU0huTvjasoW9NK3VIt3Yrp54AjNrB2JF9ihlrOe\n" +
                "K7Epeji2tN2PUj2X+OFfvS21QdD5lvMoe7Fpo8kw74R0et6P2Fy7lErenF3lQH4K\n" +
                "xEoV4kxgoeN2w3uNUL9LigC3TEapR9bAttH8paW3bYjr6fVKmEnu5AeKmPzIhyxz\n" +
                "Fznfx9bIG+GZe6Z5Pl7n5wxF6NCBoqiEe6IP2T6OunGQi7GMTsAELutbOX7EuTbE\n" +
                "vUinN1Fd+mLjb2k82mW6gkD7WOmgojc9QGbe3c8CAwEAAaOCAyQwggMgMB8GA1Ud\n" +
                "IwQYMBaAFI2MXsRUrYrhd+mb+ZsF4bgBjWHhMB0GA1UdDgQWBBRAD/So9rHggTNI\n" +
                "M6I6dQkcr2othjAOBgNVHQ8BAf8EBAMCBaAwDAYDVR0TAQH/BAIwADAdBgNVHSUE\n" +
                "FjAUBggrBgEFBQcDAQYIKwYBBQUHAwIwSQYDVR0gBEIwQDA0BgsrBgEEAbIxAQIC\n" +
                "BzAlMCMGCCsGAQUFBwIBFhdodHRwczovL3NlY3RpZ28uY29tL0NQUzAIBgZngQwB\n" +
                "AgEwgYQGCCsGAQUFBwEBBHgwdjBPBggrBgEFBQcwAoZDaHR0cDovL2NydC5zZWN0\n" +
                "aWdvLmNvbS9TZWN0aWdvUlNBRG9tYWluVmFsaWRhdGlvblNlY3VyZVNlcnZlckNB\n" +
                "LmNydDAjBggrBgEFBQcwAYYXaHR0cDovL29jc3Auc2VjdGlnby5jb20wTQYDVR0R\n" +
                "BEYwRIIeZWJlbmVmaXRhcGkubGlwcG9pbnN1cmFuY2UuY29tgiJ3d3cuZWJlbmVm\n" +
                "aXRhcGkubGlwcG9pbnN1cmFuY2UuY29tMIIBfgYKKwYBBAHWeQIEAgSCAW4EggFq\n" +
                "AWgAdwBGpVXrdfqRIDC1oolp9PN9ESxBdL79SbiFq/L8cP5tRwAAAXI8AHsfAAAE\n" +
                "AwBIMEYCIQC02lWDYGXjt6Oc1o8Ov1m9NUbsiF60Sw0cv1FmoRh+1gIhAM/+5oVg\n" +
                "3hnnh2yZftRv852PkWgeAe8JcwUVWJn/OW1UAHUA36Veq2iCTx9sre64X04+WurN\n" +
                "ohKkal6OOxLAIERcKnMAAAFyPAB7xwAABAMARjBEAiB1ixt06dv2su4sx9bHCNIY\n" +
                "QPRKodfJPcCwiAzlCjRWAQIgOIrwyHbo98YzO4jf3lDT+IaCy/7p20plHpCzwyBT\n" +
                "L3oAdgBvU3asMfAxGdiZAKRRFf93FRwR2QLBACkGjbIImjfZEwAAAXI8AHsUAAAE\n" +
                "AwBHMEUCID/P1SkPPVzwXUgPdyLsLmieJkHRaJeN5UEd+OCqNWqoAiEA8jSIRO3s\n" +
                "D90QF4/i8wSd9tfq77Za/gvEsmoq5/bJgBwwDQYJKoZIhvcNAQELBQADggEBAFpQ\n" +
                "3xj+qaWKDzlhjaU1G9ZVPXVyA15leb33GsIobdBIejpM46kQnmlVmsY0RSM6jXK/\n" +
                "/7B1hVubEVHTsuTLhTPA5Apfed6zz1di1V5BkxM23VIMaD61R681Alow6s5Nonqo\n" +
                "/KSS3RLBavUVQqcPTtZo6bzxi1PNeyDY/BHjcR0pW1xfB8vJRu3VS6zDVfSjW0Av\n" +
                "9yhe5YKO7GJlkDHqPbI1t1WTLgeSML3K9LCw1vpyCq7RzLtgu/BxFF3C3cYy7VFy\n" +
                "pCStodJ0HOsF9AMwaBSjLisy+r5EU47QNL8GQJKP4dskRrV/xDvJBaW/tYSIQ1YH\n" +
                "g5JpGLPLb+Wq0lSeKPQ=\n" +
                "-----END CERTIFICATE-----\n");

        Buffer buffer = new Buffer();
        buffer.writeUtf8(cert);
        return buffer.inputStream();
    }

    /**
     * Hashes the string's bytes in the platform default charset with MD5 and returns 32 lowercase
     * hex characters, two per digest byte. It returns an empty string only when the MD5 algorithm
     * is unavailable, and a null text throws NullPointerException.
     */
    public static String md5(String text){
       try {
           MessageDigest m = MessageDigest.getInstance("MD5");
           m.update(text.getBytes());
           byte[] bytes = m.digest();
           StringBuilder sb = new StringBuilder();
           for(byte s : bytes)
           {
               // Masking with 0xFF turns a signed byte into 0..255. For example, byte -1 gives
               // "ff" rather than "ffffffff", and byte 10 gives "a", which the loop below pads to
               // "0a" so every byte takes exactly two characters.
               String resultString = Integer.toHexString(s & 0xFF);
               while (resultString.length() < 2) {
                   resultString = "0" + resultString;
               }
               sb.append(resultString);
           }
           return sb.toString();
       } catch (NoSuchAlgorithmException e) {
           e.printStackTrace();
       }
       return "";
    }
    /**
     * Creates a key store of the platform default type with no entries, loaded with the given
     * password, for certificates to be added afterwards.
     */
    private static KeyStore newEmptyKeyStore(char[] password) throws GeneralSecurityException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            InputStream in = null; // By convention, 'null' creates an empty key store.
            keyStore.load(in, password);
            return keyStore;
        } catch (IOException e) {
            // Loading from a null stream reads no data, so an IOException is not expected here; it
            // is turned into an AssertionError instead of being declared.
            throw new AssertionError(e);
        }
    }
}
