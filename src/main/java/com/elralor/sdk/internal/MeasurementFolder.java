/*
 * Locates one measurement's folder by pairing its session folder with a folder name. The full path
 * is built only when asked for.
 */
package com.elralor.sdk.internal;

import com.elralor.sdk.logging.SessionFolder;

import java.io.File;

/**
 * The folder of one measurement, inside its session folder.
 */
public class MeasurementFolder {
    private final SessionFolder sessionFolder;
    private final String measurementFolderName;

    public MeasurementFolder(SessionFolder sessionFolder, String measurementFolderName) {
        this.sessionFolder = sessionFolder;
        this.measurementFolderName = measurementFolderName;
    }

    public SessionFolder getSessionFolder() {
        return sessionFolder;
    }

    public String getMeasurementFolderName() {
        return measurementFolderName;
    }

    /**
     * The parts are joined with the platform separator, so a session path /a/s and name m give
     * /a/s/m. The session's path is read again on each call, not cached.
     */
    public String getFullPath() {
        return sessionFolder.getFullPath() + File.separator + measurementFolderName;
    }
}
