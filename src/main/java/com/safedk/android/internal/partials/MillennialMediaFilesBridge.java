/*
 * Gates the file operations of the "com.millennialmedia" package behind
 * FilesBridge.isFilesEnabled, logging each call first. When the check fails, the creation and
 * stream calls throw an empty IOException or FileNotFoundException. The query calls return false,
 * an empty string or an empty array instead. New output streams pass through CreativeInfoManager.a
 * together with the file path, and callers get that call's return value. Input streams are checked
 * only when opened.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;

/**
 * Files bridge for Millennial Media
 */
public class MillennialMediaFilesBridge {

    // File functions
    // create temporary file in provided directory

    public static File fileCreateTempFile(String prefix, String suffix, File directory) throws IOException {
        Logger.d("MillennialMediaFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MillennialMediaFilesBridge;->fileCreateTempFile(Ljava/lang/String;Ljava/lang/String;Ljava/io/File;)Ljava/io/File;");
        // The exception type matches what createTempFile declares, so callers' handlers treat a
        // blocked call as an I/O failure.
        if (!FilesBridge.isFilesEnabled("com.millennialmedia")) {
            throw new IOException();
        }
        return File.createTempFile(prefix, suffix, directory);
    }

    // delete file

    public static boolean fileDelete(File f) {
        Logger.d("MillennialMediaFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MillennialMediaFilesBridge;->fileDelete(Ljava/io/File;)Z");
        // When blocked, the result is false, like a failed delete, so the file stays in place.
        return (FilesBridge.isFilesEnabled("com.millennialmedia") ? f.delete() : false);
    }

    // check if file exists

    public static boolean fileExists(File f) {
        Logger.d("MillennialMediaFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MillennialMediaFilesBridge;->fileExists(Ljava/io/File;)Z");
        return (FilesBridge.isFilesEnabled("com.millennialmedia") ? f.exists() : false);
    }

    // get filename

    public static String fileGetName(File f) {
        Logger.d("MillennialMediaFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MillennialMediaFilesBridge;->fileGetName(Ljava/io/File;)Ljava/lang/String;");
        // When blocked, the result is an empty String rather than null.
        return (FilesBridge.isFilesEnabled("com.millennialmedia") ? f.getName() : new String());
    }

    // get file path

    public static String fileGetPath(File f) {
        Logger.d("MillennialMediaFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MillennialMediaFilesBridge;->fileGetPath(Ljava/io/File;)Ljava/lang/String;");
        return (FilesBridge.isFilesEnabled("com.millennialmedia") ? f.getPath() : new String());
    }

    // list files in directory

    public static File[] fileListFiles(File dir) {
        Logger.d("MillennialMediaFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MillennialMediaFilesBridge;->fileListFiles(Ljava/io/File;)[Ljava/io/File;");
        // When allowed, listFiles may return null for a non-directory, but a blocked call returns
        // an empty array, so callers see both forms.
        return (FilesBridge.isFilesEnabled("com.millennialmedia") ? dir.listFiles() : new File[] {});
    }

    // list files using filter

    public static File[] fileListFiles(File directory, FilenameFilter filter) {
        Logger.d("MillennialMediaFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MillennialMediaFilesBridge;->fileListFiles(Ljava/io/File;Ljava/io/FilenameFilter;)[Ljava/io/File;");
        // The filter runs only when the call is allowed; a blocked call returns an empty array
        // without invoking it.
        return (FilesBridge.isFilesEnabled("com.millennialmedia") ? directory.listFiles(filter) : new File[] {});
    }

    // create dirs if not exists

    public static boolean fileMkdirs(File dir) {
        Logger.d("MillennialMediaFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MillennialMediaFilesBridge;->fileMkdirs(Ljava/io/File;)Z");
        return (FilesBridge.isFilesEnabled("com.millennialmedia") ? dir.mkdirs() : false);
    }

    // rename  file

    public static boolean fileRenameTo(File src, File dest) {
        Logger.d("MillennialMediaFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MillennialMediaFilesBridge;->fileRenameTo(Ljava/io/File;Ljava/io/File;)Z");
        // When blocked, the result is false and src is not renamed.
        return (FilesBridge.isFilesEnabled("com.millennialmedia") ? src.renameTo(dest) : false);
    }

    // FileOutputStream functions
    // create file output stream

    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("MillennialMediaFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MillennialMediaFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");
        if (!FilesBridge.isFilesEnabled("com.millennialmedia")) {
            throw new FileNotFoundException();
        }
        // Opening creates or truncates the file before CreativeInfoManager.a receives the stream
        // and path.
        FileOutputStream fos = new FileOutputStream(file);
        return CreativeInfoManager.a("com.millennialmedia", file.getPath(), fos);
    }

    // FileInputStream functions
    // create input stream

    public static FileInputStream fileInputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("MillennialMediaFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MillennialMediaFilesBridge;->fileInputStreamCtor(Ljava/io/File;)Ljava/io/FileInputStream;");
        if (!FilesBridge.isFilesEnabled("com.millennialmedia")) {
            // Blocked opens fail before the file is touched; reads on an opened stream are not
            // rechecked in this class.
            throw new FileNotFoundException();
        }
        return new FileInputStream(file);
    }
}
