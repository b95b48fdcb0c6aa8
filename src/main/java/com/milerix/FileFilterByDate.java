package com.milerix;

import android.app.Activity;

import java.io.File;
import java.io.FileFilter;

/**
 * Lets through the files an album groups by the day they were last modified; folders have no
 * such day and are left out.
 */
class FileFilterByDate implements FileFilter {
    final Activity activity;

    FileFilterByDate(Activity activity) {
        this.activity = activity;
    }

    public boolean accept(File file) {
        // isFile is also false for a path that no longer exists.
        return file.isFile();
    }
}
