/*
 * Builds a single Picasso lazily, on the first getInstance call, with a downloader that fetches
 * each image URI through one shared OkHttpClient. Later calls return the same instance whatever
 * context they pass.
 */
package com.alvilin.eBenefit.helper;

import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * One Picasso for the app whose images are fetched with OkHttp (50 s limits like the API
 * clients), used where the basePathDev flag asks for it.
 */
public class PicassoHelper {

    private static Picasso instance;

    public static synchronized Picasso getInstance(Context context) {
        if (instance == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(50, TimeUnit.SECONDS)
                    .readTimeout(50, TimeUnit.SECONDS)
                    .build();
            // The application context is kept, so the instance does not hold the caller's
            // activity.
            instance = new Picasso.Builder(context.getApplicationContext())
                    .downloader(new OkHttp3Downloader(client))
                    .build();
        }
        return instance;
    }

    /** Picasso downloader on OkHttp 3. */
    static class OkHttp3Downloader implements Downloader {
        private final OkHttpClient client;

        OkHttp3Downloader(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public Downloader.Response load(Uri uri, int networkPolicy) throws IOException {
            okhttp3.Response response = client.newCall(new Request.Builder().url(uri.toString()).build()).execute();
            // A failed status or missing body closes the response and throws Picasso's
            // ResponseException carrying the HTTP code, e.g. 404 Not Found.
            if (!response.isSuccessful() || response.body() == null) {
                response.close();
                throw new ResponseException(response.code() + " " + response.message(), networkPolicy, response.code());
            }
            // The body stream stays open for Picasso to read; fromCache is false, and
            // contentLength is -1 when the server sends no length.
            return new Downloader.Response(response.body().byteStream(), false, response.body().contentLength());
        }

        @Override
        public void shutdown() {
            client.dispatcher().executorService().shutdown();
        }
    }
}
