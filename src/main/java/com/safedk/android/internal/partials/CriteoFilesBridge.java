/*
 * Gates Criteo's file operations on FilesBridge.isFilesEnabled("com.criteo") and logs at the start
 * of every method. When the gate is open, each method makes the real java.io or Context call. When
 * it is closed, queries return neutral values (false, 0, an empty string), and opening or writing
 * throws the checked exception the real call declares, so callers' existing error handling takes
 * over. printWriterCtor alone has no gate; it wraps a Writer the caller already holds, possibly
 * one from fileWriterCtor. New output streams pass through CreativeInfoManager with the file's
 * path before being returned.
 */
package com.safedk.android.internal.partials;

import android.content.Context;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

public class CriteoFilesBridge {
    public static boolean fileDelete(File file) {
        Logger.d("CriteoFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/CriteoFilesBridge;->fileDelete(Ljava/io/File;)Z");
        if (FilesBridge.isFilesEnabled("com.criteo")) {
            // While files are disabled, callers see false, the same result as a delete that
            // failed.
            return file.delete();
        }
        return false;
    }

    public static boolean fileExists(File file) {
        Logger.d("CriteoFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/CriteoFilesBridge;->fileExists(Ljava/io/File;)Z");
        if (FilesBridge.isFilesEnabled("com.criteo")) {
            return file.exists();
        }
        return false;
    }

    public static String fileGetName(File file) {
        Logger.d("CriteoFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/CriteoFilesBridge;->fileGetName(Ljava/io/File;)Ljava/lang/String;");
        if (FilesBridge.isFilesEnabled("com.criteo")) {
            // While files are disabled, callers get a new empty string, never null.
            return file.getName();
        }
        return new String();
    }

    public static String fileGetPath(File file) {
        Logger.d("CriteoFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/CriteoFilesBridge;->fileGetPath(Ljava/io/File;)Ljava/lang/String;");
        if (FilesBridge.isFilesEnabled("com.criteo")) {
            return file.getPath();
        }
        return new String();
    }

    public static long fileLength(File file) {
        Logger.d("CriteoFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/CriteoFilesBridge;->fileLength(Ljava/io/File;)J");
        if (FilesBridge.isFilesEnabled("com.criteo")) {
            // The disabled result of 0 matches what File.length reports for a file that does not
            // exist.
            return file.length();
        }
        return 0L;
    }

    public static FileReader fileReaderCtor(File file) throws FileNotFoundException {
        Logger.d("CriteoFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/CriteoFilesBridge;->fileReaderCtor(Ljava/io/File;)Ljava/io/FileReader;");
        if (FilesBridge.isFilesEnabled("com.criteo")) {
            return new FileReader(file);
        }
        // The exception carries no message, so callers cannot tell a blocked open from a missing
        // file.
        throw new FileNotFoundException();
    }

    public static FileWriter fileWriterCtor(File file) throws IOException {
        Logger.d("CriteoFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/CriteoFilesBridge;->fileWriterCtor(Ljava/io/File;)Ljava/io/FileWriter;");
        if (FilesBridge.isFilesEnabled("com.criteo")) {
            return new FileWriter(file);
        }
        // IOException is thrown here because FileWriter's constructor declares IOException rather
        // than FileNotFoundException.
        throw new IOException();
    }

    public static PrintWriter printWriterCtor(Writer writer) {
        Logger.d("CriteoFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/CriteoFilesBridge;->printWriterCtor(Ljava/io/Writer;)Ljava/io/PrintWriter;");
        // The writer is wrapped as is, so whether output reaches a file depends on how that writer
        // was obtained.
        return new PrintWriter(writer);
    }

    public static FileInputStream contextOpenFileInput(Context context, String name) throws FileNotFoundException {
        Logger.d("CriteoFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/CriteoFilesBridge;->contextOpenFileInput(Landroid/content/Context;Ljava/lang/String;)Ljava/io/FileInputStream;");
        if (FilesBridge.isFilesEnabled("com.criteo")) {
            return context.openFileInput(name);
        }
        throw new FileNotFoundException();
    }

    public static FileOutputStream contextOpenFileOutput(Context context, String name, int mode) throws FileNotFoundException {
        Logger.d("CriteoFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/CriteoFilesBridge;->contextOpenFileOutput(Landroid/content/Context;Ljava/lang/String;I)Ljava/io/FileOutputStream;");
        if (FilesBridge.isFilesEnabled("com.criteo")) {
            // The mode is passed through unchanged to Context.openFileOutput.
            return context.openFileOutput(name, mode);
        }
        throw new FileNotFoundException();
    }

    public static boolean contextDeleteFile(Context context, String name) {
        Logger.d("CriteoFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/CriteoFilesBridge;->contextDeleteFile(Landroid/content/Context;Ljava/lang/String;)Z");
        if (FilesBridge.isFilesEnabled("com.criteo")) {
            // While files are disabled, callers see false, as if there were no such file.
            return context.deleteFile(name);
        }
        return false;
    }

    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("CriteoFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/CriteoFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");
        if (FilesBridge.isFilesEnabled("com.criteo")) {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // The caller gets whatever CreativeInfoManager.a returns for the package key, the path
            // and the new stream.
            return CreativeInfoManager.a("com.criteo", file.getPath(), fileOutputStream);
        }
        throw new FileNotFoundException();
    }

    public static void fileOutputStreamWrite(FileOutputStream fileOutputStream, byte[] buffer, int offset, int count) throws IOException {
        Logger.d("CriteoFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/CriteoFilesBridge;->fileOutputStreamWrite(Ljava/io/FileOutputStream;[BII)V");
        if (FilesBridge.isFilesEnabled("com.criteo")) {
            // The offset and count go straight to write. If the gate closes after the stream was
            // opened, later writes throw IOException.
            fileOutputStream.write(buffer, offset, count);
            return;
        }
        throw new IOException();
    }

    public static FileInputStream fileInputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("CriteoFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/CriteoFilesBridge;->fileInputStreamCtor(Ljava/io/File;)Ljava/io/FileInputStream;");
        if (FilesBridge.isFilesEnabled("com.criteo")) {
            // Same gate and exception as contextOpenFileInput, but it opens by File rather than by
            // a name in app storage.
            return new FileInputStream(file);
        }
        throw new FileNotFoundException();
    }
}
