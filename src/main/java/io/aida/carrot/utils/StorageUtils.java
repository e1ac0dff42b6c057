/*
 * Reports the usable space, in whole megabytes, on the volume holding the media root, found as the
 * parent of the .nomedia path; calling it also creates that root if missing.
 */
package io.aida.carrot.utils;

/**
 * Free space where the media files are stored.
 */
public class StorageUtils {

    public static long getAvailableStorageMb() {
        return AppHelper.getNoMediaFile().getParentFile().getUsableSpace() / (1024 * 1024);
    }
}
