// Stand-in for PRDownloader (com.mindorks.android:prdownloader): why a download failed, either the
// server's answer (isServerError) or a network/file failure (isConnectionError).
package com.downloader;

/**
 * Unlike the library's Error, this stub keeps no response header fields.
 */
public class Error {
    private final boolean serverError;
    private final boolean connectionError;
    private final int responseCode;
    private final String serverErrorMessage;
    private final Throwable connectionException;

    Error(int responseCode, String serverErrorMessage) {
        this.serverError = true;
        this.connectionError = false;
        this.responseCode = responseCode;
        this.serverErrorMessage = serverErrorMessage;
        this.connectionException = null;
    }

    Error(Throwable connectionException) {
        this.serverError = false;
        this.connectionError = true;
        this.responseCode = 0;
        this.serverErrorMessage = null;
        this.connectionException = connectionException;
    }

    public boolean isServerError() {
        return serverError;
    }

    public boolean isConnectionError() {
        return connectionError;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }

    public Throwable getConnectionException() {
        return connectionException;
    }
}
