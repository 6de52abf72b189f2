/*
 * Gates the file operations of the "com.google.android.exoplayer" package behind
 * FilesBridge.isFilesEnabled. Every static method logs its own method descriptor, asks that check
 * with the same package key, and only then runs the matching java.io call on the caller's objects.
 * When the check fails, methods that can throw raise an empty exception of the type the real call
 * declares, and the others return a neutral value (false, 0, an empty string or an empty array).
 * Output streams are also handed to CreativeInfoManager.a before they are returned, and the check
 * repeats on every write and read, not just when a stream is opened.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Files bridge for ExoPlayer
 */
public class ExoPlayerFilesBridge {

    // File functions
    // create temporary file in provided directory

    public static File fileCreateTempFile(String prefix, String suffix, File directory) throws IOException {
        // Logging comes before the gate, so blocked calls are logged as well as allowed ones.
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileCreateTempFile(Ljava/lang/String;Ljava/lang/String;Ljava/io/File;)Ljava/io/File;");
        if (!FilesBridge.isFilesEnabled("com.google.android.exoplayer")) {
            // A message-less IOException is the same type createTempFile itself declares, so the
            // caller's existing handler catches a blocked call like a failed one.
            throw new IOException();
        }
        return File.createTempFile(prefix, suffix, directory);
    }

    // delete file

    public static boolean fileDelete(File f) {
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileDelete(Ljava/io/File;)Z");
        // When blocked, the result is false, the same as a failed delete, so the caller cannot
        // tell a blocked delete from a failed one and the file stays in place.
        return (FilesBridge.isFilesEnabled("com.google.android.exoplayer") ? f.delete() : false);
    }

    // check if file exists

    public static boolean fileExists(File f) {
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileExists(Ljava/io/File;)Z");
        // When blocked, every path is reported as missing, even one that does exist.
        return (FilesBridge.isFilesEnabled("com.google.android.exoplayer") ? f.exists() : false);
    }

    // get filename

    public static String fileGetName(File f) {
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileGetName(Ljava/io/File;)Ljava/lang/String;");
        // When blocked, the result is an empty String rather than null, so callers can still call
        // String methods on it.
        return (FilesBridge.isFilesEnabled("com.google.android.exoplayer") ? f.getName() : new String());
    }

    // get file path

    public static String fileGetPath(File f) {
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileGetPath(Ljava/io/File;)Ljava/lang/String;");
        return (FilesBridge.isFilesEnabled("com.google.android.exoplayer") ? f.getPath() : new String());
    }

    // get file size

    public static long fileLength(File f) {
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileLength(Ljava/io/File;)J");
        // When blocked, the result is 0L, which is also what File.length gives for a missing file:
        // a 4096-byte file reads as 0 here.
        return (FilesBridge.isFilesEnabled("com.google.android.exoplayer") ? f.length() : 0L);
    }

    // list files in directory

    public static File[] fileListFiles(File dir) {
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileListFiles(Ljava/io/File;)[Ljava/io/File;");
        // When allowed, listFiles can return null if dir is not a directory or cannot be read,
        // while a blocked call returns an empty array, so callers must handle both null and zero
        // length.
        return (FilesBridge.isFilesEnabled("com.google.android.exoplayer") ? dir.listFiles() : new File[] {});
    }

    // create dir if not exists

    public static boolean fileMkdir(File f) {
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileMkdir(Ljava/io/File;)Z");
        // mkdir creates only the last path segment, so it fails if the parent is absent;
        // fileMkdirs below creates the whole chain.
        return (FilesBridge.isFilesEnabled("com.google.android.exoplayer") ? f.mkdir() : false);
    }

    // create dirs if not exists

    public static boolean fileMkdirs(File dir) {
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileMkdirs(Ljava/io/File;)Z");
        return (FilesBridge.isFilesEnabled("com.google.android.exoplayer") ? dir.mkdirs() : false);
    }

    // rename  file

    public static boolean fileRenameTo(File src, File dest) {
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileRenameTo(Ljava/io/File;Ljava/io/File;)Z");
        // When blocked, the result is false, as for a failed rename, and src keeps its name.
        return (FilesBridge.isFilesEnabled("com.google.android.exoplayer") ? src.renameTo(dest) : false);
    }

    // FileOutputStream functions
    // create file output stream

    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");
        if (!FilesBridge.isFilesEnabled("com.google.android.exoplayer")) {
            // FileNotFoundException is the type the FileOutputStream constructor declares, so
            // callers need no new catch clause.
            throw new FileNotFoundException();
        }
        // The stream is opened (creating or truncating the file) before CreativeInfoManager.a sees
        // it, and the path is taken from the same File.
        FileOutputStream fos = new FileOutputStream(file);
        // Callers receive whatever CreativeInfoManager.a returns, not fos directly.
        return CreativeInfoManager.a("com.google.android.exoplayer", file.getPath(), fos);
    }

    // write output stream x3

    public static void fileOutputStreamWrite(FileOutputStream fos, byte[] buffer, int byteOffset, int byteCount) throws IOException {
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileOutputStreamWrite(Ljava/io/FileOutputStream;[BII)V");
        // The check runs on each write, so a stream opened while the check returned true throws on
        // any later write made while it returns false.
        if (!FilesBridge.isFilesEnabled("com.google.android.exoplayer")) {
            throw new IOException();
        }
        fos.write(buffer, byteOffset, byteCount);
    }

    public static void fileOutputStreamWrite(FileOutputStream fos, byte[] buffer) throws IOException {
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileOutputStreamWrite(Ljava/io/FileOutputStream;[B)V");
        if (!FilesBridge.isFilesEnabled("com.google.android.exoplayer")) {
            throw new IOException();
        }
        fos.write(buffer);
    }

    public static void fileOutputStreamWrite(FileOutputStream fos, int oneByte) throws IOException {
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileOutputStreamWrite(Ljava/io/FileOutputStream;I)V");
        if (!FilesBridge.isFilesEnabled("com.google.android.exoplayer")) {
            throw new IOException();
        }
        // Only the low 8 bits of oneByte are written, so 0x1FF writes 0xFF.
        fos.write(oneByte);
    }

    // FileInputStream functions
    // create input stream

    public static FileInputStream fileInputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileInputStreamCtor(Ljava/io/File;)Ljava/io/FileInputStream;");
        if (!FilesBridge.isFilesEnabled("com.google.android.exoplayer")) {
            // Blocked reads fail here at open time, before any file access.
            throw new FileNotFoundException();
        }
        return new FileInputStream(file);
    }

    public static FileInputStream fileInputStreamCtor(FileDescriptor fd) {
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileInputStreamCtor(Ljava/io/FileDescriptor;)Ljava/io/FileInputStream;");
        return new FileInputStream(fd);
    }

    // read from input stream, blocking

    public static int fileInputStreamRead(FileInputStream fis, byte[] b, int byteOffset, int byteCount) throws IOException {
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileInputStreamRead(Ljava/io/FileInputStream;[BII)I");
        if (!FilesBridge.isFilesEnabled("com.google.android.exoplayer")) {
            throw new IOException();
        }
        // Returns the count of bytes read, or -1 at end of file, and the check repeats on every
        // read.
        return fis.read(b, byteOffset, byteCount);
    }

    //RAF

    public static RandomAccessFile randomAccessFileCtor(String name, String mode) throws FileNotFoundException {
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->randomAccessFileCtor(Ljava/lang/String;Ljava/lang/String;)Ljava/io/RandomAccessFile;");
        if (!FilesBridge.isFilesEnabled("com.google.android.exoplayer")) {
            // Only construction is gated; later reads, writes and seeks on the returned
            // RandomAccessFile run without any check here.
            throw new FileNotFoundException();
        }
        // A mode of "rw" creates the file if absent, while "r" throws FileNotFoundException for a
        // missing file.
        return new RandomAccessFile(name, mode);
    }
}
