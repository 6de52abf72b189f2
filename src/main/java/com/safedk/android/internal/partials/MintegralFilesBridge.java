/*
 * Each method wraps one java.io or Context file operation made by the Mintegral SDK. It logs a
 * trace line, then asks FilesBridge.isFilesEnabled with the shared package key whether file access
 * is allowed. If allowed, the call goes to the target object unchanged. If not, queries return a
 * neutral value (false, 0, an empty string or an empty array) and opens, reads and writes throw
 * IOException or FileNotFoundException, so callers see an ordinary I/O failure. printWriterCtor is
 * the one method with no check. The one-argument fileOutputStreamCtor and fileInputStreamGetFD
 * also pass what they open to CreativeInfoManager.a.
 */
package com.safedk.android.internal.partials;

import android.content.Context;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.Writer;

public class MintegralFilesBridge {

    /**
     * Key that every gated method passes to FilesBridge.isFilesEnabled, so all of them turn on or
     * off together for this package.
     */
    private static final String MINTEGRAL_PACKAGE = "com.mintegral.msdk";

    /**
     * When blocked it returns false, just as File.canRead does for a missing or unreadable file,
     * so the caller cannot tell a block from a real denial.
     */
    public static boolean fileCanRead(File targetInstance) {
        Logger.d("MintegralFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MintegralFilesBridge;->fileCanRead(Ljava/io/File;)Z");

        if (!FilesBridge.isFilesEnabled(MINTEGRAL_PACKAGE)) {
            return false;
        }
        return targetInstance.canRead();
    }

    /**
     * When blocked it throws a bare IOException instead of returning false, because false from
     * File.createNewFile means the file already existed.
     */
    public static boolean fileCreateNewFile(File targetInstance) throws IOException {
        Logger.d("MintegralFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MintegralFilesBridge;->fileCreateNewFile(Ljava/io/File;)Z");

        if (!FilesBridge.isFilesEnabled(MINTEGRAL_PACKAGE)) {
            throw new IOException();
        }
        return targetInstance.createNewFile();
    }

    /**
     * When blocked the file is left in place and false is returned, the same result as a failed
     * delete.
     */
    public static boolean fileDelete(File targetInstance) {
        Logger.d("MintegralFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MintegralFilesBridge;->fileDelete(Ljava/io/File;)Z");

        if (!FilesBridge.isFilesEnabled(MINTEGRAL_PACKAGE)) {
            return false;
        }

        return targetInstance.delete();
    }

    public static boolean fileExists(File targetInstance) {
        Logger.d("MintegralFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MintegralFilesBridge;->fileExists(Ljava/io/File;)Z");

        if (!FilesBridge.isFilesEnabled(MINTEGRAL_PACKAGE)) {
            return false;
        }

        return targetInstance.exists();
    }

    /**
     * When blocked it returns a new empty String rather than null, so callers that call methods on
     * the name do not get a NullPointerException.
     */
    public static String fileGetName(File targetInstance) {
        Logger.d("MintegralFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MintegralFilesBridge;->fileGetName(Ljava/io/File;)Ljava/lang/String;");

        if (!FilesBridge.isFilesEnabled(MINTEGRAL_PACKAGE)) {
            return new String();
        }
        return targetInstance.getName();
    }

    public static String fileGetPath(File targetInstance) {
        Logger.d("MintegralFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MintegralFilesBridge;->fileGetPath(Ljava/io/File;)Ljava/lang/String;");

        if (!FilesBridge.isFilesEnabled(MINTEGRAL_PACKAGE)) {
            return new String();
        }
        return targetInstance.getPath();
    }

    /**
     * When blocked it returns 0, the same value File.length gives for a missing file.
     */
    public static long fileLength(File targetInstance) {
        Logger.d("MintegralFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MintegralFilesBridge;->fileLength(Ljava/io/File;)J");

        if (!FilesBridge.isFilesEnabled(MINTEGRAL_PACKAGE)) {
            return 0;
        }
        return targetInstance.length();
    }

    /**
     * When blocked it returns an empty array, whereas File.list returns null for a path that is
     * not a directory, so a blocked call looks like an empty directory.
     */
    public static String[] fileList(File targetInstance) {
        Logger.d("MintegralFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MintegralFilesBridge;->fileList(Ljava/io/File;)[Ljava/lang/String;");

        if (!FilesBridge.isFilesEnabled(MINTEGRAL_PACKAGE)) {
            return new String[0];
        }
        return targetInstance.list();
    }

    public static File[] fileListFiles(File targetInstance) {
        Logger.d("MintegralFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MintegralFilesBridge;->fileListFiles(Ljava/io/File;)[Ljava/io/File;");

        if (!FilesBridge.isFilesEnabled(MINTEGRAL_PACKAGE)) {
            return new File[0];
        }
        return targetInstance.listFiles();
    }

    /**
     * When blocked the filter is never invoked and an empty array is returned.
     */
    public static File[] fileListFiles(File targetInstance, FileFilter filter) {
        Logger.d("MintegralFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MintegralFilesBridge;->fileListFiles(Ljava/io/File;Ljava/io/FileFilter;)[Ljava/io/File;");

        if (!FilesBridge.isFilesEnabled(MINTEGRAL_PACKAGE)) {
            return new File[0];
        }
        return targetInstance.listFiles(filter);
    }

    public static boolean fileMkdir(File targetInstance) {
        Logger.d("MintegralFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MintegralFilesBridge;->fileMkdir(Ljava/io/File;)Z");

        if (!FilesBridge.isFilesEnabled(MINTEGRAL_PACKAGE)) {
            return false;
        }
        return targetInstance.mkdir();
    }

    /**
     * When blocked no directory at all is created, not even the missing parent directories.
     */
    public static boolean fileMkdirs(File targetInstance) {
        Logger.d("MintegralFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MintegralFilesBridge;->fileMkdirs(Ljava/io/File;)Z");

        if (!FilesBridge.isFilesEnabled(MINTEGRAL_PACKAGE)) {
            return false;
        }
        return targetInstance.mkdirs();
    }

    /**
     * When blocked both paths are left as they were and false is returned, as for a failed rename.
     */
    public static boolean fileRenameTo(File targetInstance, File newPath) {
        Logger.d("MintegralFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MintegralFilesBridge;->fileRenameTo(Ljava/io/File;Ljava/io/File;)Z");

        if (!FilesBridge.isFilesEnabled(MINTEGRAL_PACKAGE)) {
            return false;
        }
        return targetInstance.renameTo(newPath);
    }

    /**
     * Throws FileNotFoundException when blocked, the same checked type the FileReader constructor
     * declares, so callers need no extra catch.
     */
    public static FileReader fileReaderCtor(File file) throws FileNotFoundException {
        Logger.d("MintegralFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MintegralFilesBridge;->fileReaderCtor(Ljava/io/File;)Ljava/io/FileReader;");

        if (!FilesBridge.isFilesEnabled(MINTEGRAL_PACKAGE)) {
            throw new FileNotFoundException();
        }

        return new FileReader(file);
    }

    public static FileWriter fileWriterCtor(File file) throws IOException {
        Logger.d("MintegralFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MintegralFilesBridge;->fileWriterCtor(Ljava/io/File;)Ljava/io/FileWriter;");

        if (!FilesBridge.isFilesEnabled(MINTEGRAL_PACKAGE)) {
            throw new IOException();
        }

        return new FileWriter(file);
    }

    /**
     * No permission check is made, because this only wraps an existing Writer and opens no file.
     * Any gating happens where out was created, for example in fileWriterCtor.
     */
    public static PrintWriter printWriterCtor(Writer out) {
        Logger.d("MintegralFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MintegralFilesBridge;->printWriterCtor(Ljava/io/Writer;)Ljava/io/PrintWriter;");

        return new PrintWriter(out);
    }

    /**
     * name and mode reach Context.openFileOutput unchanged, for example Context.MODE_PRIVATE or
     * Context.MODE_APPEND. When blocked it throws before any file is created.
     */
    public static FileOutputStream contextOpenFileOutput(Context targetInstance, String name, int mode)
            throws FileNotFoundException {
        Logger.d("MintegralFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MintegralFilesBridge;->contextOpenFileOutput(Landroid/content/Context;Ljava/lang/String;I)Ljava/io/FileOutputStream;");

        if (!FilesBridge.isFilesEnabled(MINTEGRAL_PACKAGE)) {
            throw new FileNotFoundException();
        }

        return targetInstance.openFileOutput(name, mode);
    }

    /**
     * The check runs before the stream is opened, so a blocked call neither creates nor truncates
     * the file. The caller gets whatever CreativeInfoManager.a returns, not ret itself.
     */
    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("MintegralFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MintegralFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");

        if (!FilesBridge.isFilesEnabled(MINTEGRAL_PACKAGE)) {
            throw new FileNotFoundException();
        }

        // Opening without append truncates an existing file to zero length, and this happens
        // before CreativeInfoManager.a receives the stream and its path.
        FileOutputStream ret = new FileOutputStream(file);
        return CreativeInfoManager.a(MINTEGRAL_PACKAGE, file.getPath(), ret);
    }

    /**
     * With append true, writes go after the existing content. Unlike the one-argument overload,
     * the new stream is returned directly without passing through CreativeInfoManager.a.
     */
    public static FileOutputStream fileOutputStreamCtor(File file, boolean append) throws FileNotFoundException {
        Logger.d("MintegralFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MintegralFilesBridge;->fileOutputStreamCtor(Ljava/io/File;Z)Ljava/io/FileOutputStream;");

        if (!FilesBridge.isFilesEnabled(MINTEGRAL_PACKAGE)) {
            throw new FileNotFoundException();
        }

        return new FileOutputStream(file, append);
    }

    /**
     * FileOutputStream.write checks byteOffset and byteCount against the buffer and throws
     * IndexOutOfBoundsException when they are out of range. When blocked nothing is written and
     * the stream stays open.
     */
    public static void fileOutputStreamWrite(FileOutputStream targetInstance, byte[] buffer,
                                             int byteOffset,
                                             int byteCount) throws IOException {
        Logger.d("MintegralFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MintegralFilesBridge;->fileOutputStreamWrite(Ljava/io/FileOutputStream;[BII)V");

        if (!FilesBridge.isFilesEnabled(MINTEGRAL_PACKAGE)) {
            throw new IOException();
        }

        targetInstance.write(buffer, byteOffset, byteCount);
    }

    /**
     * Writes the whole buffer, equivalent to the three-argument overload with offset 0 and count
     * buffer.length.
     */
    public static void fileOutputStreamWrite(FileOutputStream targetInstance, byte[] buffer) throws IOException {
        Logger.d("MintegralFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MintegralFilesBridge;->fileOutputStreamWrite(Ljava/io/FileOutputStream;[B)V");

        if (!FilesBridge.isFilesEnabled(MINTEGRAL_PACKAGE)) {
            throw new IOException();
        }

        targetInstance.write(buffer);
    }

    /**
     * When blocked it throws before anything is opened, so no stream or descriptor is left for the
     * caller to close.
     */
    public static FileInputStream fileInputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("MintegralFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MintegralFilesBridge;->fileInputStreamCtor(Ljava/io/File;)Ljava/io/FileInputStream;");

        if (!FilesBridge.isFilesEnabled(MINTEGRAL_PACKAGE)) {
            throw new FileNotFoundException();
        }

        return new FileInputStream(file);
    }

    /**
     * When blocked it throws FileNotFoundException, a subclass of the declared IOException.
     */
    public static FileDescriptor fileInputStreamGetFD(FileInputStream targetInstance) throws IOException {
        Logger.d("MintegralFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MintegralFilesBridge;->fileInputStreamGetFD(Ljava/io/FileInputStream;)Ljava/io/FileDescriptor;");

        if (!FilesBridge.isFilesEnabled(MINTEGRAL_PACKAGE)) {
            throw new FileNotFoundException();
        }

        // The descriptor is fetched first, passed to CreativeInfoManager.a together with its
        // stream, and then returned to the caller as the same object.
        FileDescriptor fileDescriptor = targetInstance.getFD();
        CreativeInfoManager.a(MINTEGRAL_PACKAGE, targetInstance, fileDescriptor);
        return fileDescriptor;
    }

    /**
     * Returns the number of bytes read, or -1 at end of stream. When blocked it throws instead, so
     * a read loop waiting for -1 ends with an exception.
     */
    public static int fileInputStreamRead(FileInputStream targetInstance, byte[] b) throws IOException {
        Logger.d("MintegralFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MintegralFilesBridge;->fileInputStreamRead(Ljava/io/FileInputStream;[B)I");

        if (!FilesBridge.isFilesEnabled(MINTEGRAL_PACKAGE)) {
            throw new IOException();
        }

        return targetInstance.read(b);
    }

    public static int fileInputStreamRead(FileInputStream targetInstance, byte[] buffer,
                                          int byteOffset,
                                          int byteCount) throws IOException {
        Logger.d("MintegralFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MintegralFilesBridge;->fileInputStreamRead(Ljava/io/FileInputStream;[BII)I");

        if (!FilesBridge.isFilesEnabled(MINTEGRAL_PACKAGE)) {
            throw new IOException();
        }

        return targetInstance.read(buffer, byteOffset, byteCount);
    }

    /**
     * Returns an estimate of the bytes that can be read without blocking, which is not necessarily
     * the remaining file size.
     */
    public static int fileInputStreamAvailable(FileInputStream targetInstance) throws IOException {
        Logger.d("MintegralFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MintegralFilesBridge;->fileInputStreamAvailable(Ljava/io/FileInputStream;)I");

        if (!FilesBridge.isFilesEnabled(MINTEGRAL_PACKAGE)) {
            throw new IOException();
        }

        return targetInstance.available();
    }

    /**
     * mode is passed to RandomAccessFile unchanged, for example "r" or "rw". An unsupported mode
     * makes the constructor throw IllegalArgumentException, and "r" on a missing file throws the
     * same FileNotFoundException type as a block.
     */
    public static RandomAccessFile randomAccessFileCtor(File file,
                                                        String mode) throws FileNotFoundException {
        Logger.d("MintegralFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MintegralFilesBridge;->randomAccessFileCtor(Ljava/io/File;Ljava/lang/String;)Ljava/io/RandomAccessFile;");

        if (!FilesBridge.isFilesEnabled(MINTEGRAL_PACKAGE)) {
            throw new FileNotFoundException();
        }

        return new RandomAccessFile(file, mode);
    }
}
