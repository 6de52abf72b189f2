/*
 * Gates five java.io.File operations of this SDK on FilesBridge.isFilesEnabled with the
 * "com.vidcoin" key. Each method logs, checks, then forwards or fails. When blocked, queries
 * return false, an empty name or an empty array, and file creation throws IOException. The key is
 * written as a literal in every method, so changing it means editing all five checks.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.IOException;

public class VoodooAdsFilesBridge {

    /**
     * When blocked it throws instead of returning false, because false from File.createNewFile
     * means the file already existed.
     */
    public static boolean fileCreateNewFile(File targetInstance) throws IOException {
        Logger.d("VoodooAdsFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/VoodooAdsFilesBridge;->fileCreateNewFile(Ljava/io/File;)Z");

        if (!FilesBridge.isFilesEnabled("com.vidcoin")) {
            throw new IOException();
        }
        return targetInstance.createNewFile();
    }

    public static boolean fileDelete(File targetInstance) {
        Logger.d("VoodooAdsFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/VoodooAdsFilesBridge;->fileDelete(Ljava/io/File;)Z");

        if (!FilesBridge.isFilesEnabled("com.vidcoin")) {
            return false;
        }

        return targetInstance.delete();
    }

    public static boolean fileExists(File targetInstance) {
        Logger.d("VoodooAdsFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/VoodooAdsFilesBridge;->fileExists(Ljava/io/File;)Z");

        if (!FilesBridge.isFilesEnabled("com.vidcoin")) {
            return false;
        }

        return targetInstance.exists();
    }

    /**
     * When blocked it returns a new empty String rather than null, so calls on the result stay
     * safe from NullPointerException.
     */
    public static String fileGetName(File targetInstance) {
        Logger.d("VoodooAdsFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/VoodooAdsFilesBridge;->fileGetName(Ljava/io/File;)Ljava/lang/String;");

        if (!FilesBridge.isFilesEnabled("com.vidcoin")) {
            return new String();
        }
        return targetInstance.getName();
    }

    /**
     * When blocked it returns an empty array rather than null, so a for-each loop over the result
     * simply runs zero times.
     */
    public static File[] fileListFiles(File targetInstance) {
        Logger.d("VoodooAdsFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/VoodooAdsFilesBridge;->fileListFiles(Ljava/io/File;)[Ljava/io/File;");

        if (!FilesBridge.isFilesEnabled("com.vidcoin")) {
            return new File[0];
        }
        return targetInstance.listFiles();
    }
}
