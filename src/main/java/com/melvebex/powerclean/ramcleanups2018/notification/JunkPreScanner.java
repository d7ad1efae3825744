package com.melvebex.powerclean.ramcleanups2018.notification;

import android.os.Environment;

import com.melvebex.powerclean.ramcleanups2018.model.event.TimeStamp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;

/**
 * Finds junk on external storage: app cache folders (Android/data/&lt;package&gt;/cache), .tmp and
 * .log files, and thumbnail folders (.thumbnails). Keeps the size the last scan found.
 */
public class JunkPreScanner {
    public static final int APP_CACHE = 0, TEMP = 1, LOG = 2, THUMBNAIL = 3, KINDS = 4;

    private static JunkPreScanner instance;
    private volatile long lastPreScanJunkSize;

    public static synchronized JunkPreScanner getInstance() {
        if (instance == null) {
            instance = new JunkPreScanner();
        }
        return instance;
    }

    /**
     * @return the bytes of junk the last scan found and the last clean left, 0 before any scan
     */
    public long getLastPreScanJunkSize() {
        return lastPreScanJunkSize;
    }

    /**
     * Scans in the calling thread, then posts a TimeStamp so the junk card shows the new size.
     *
     * @return the bytes of junk found
     */
    public long preScan() {
        find(new long[KINDS]);
        EventBus.getDefault().post(new TimeStamp(System.currentTimeMillis()));
        return lastPreScanJunkSize;
    }

    /**
     * Scans in the calling thread and keeps the total size found.
     *
     * @param sizes gets the bytes found of each kind, indexed by APP_CACHE, TEMP, LOG, THUMBNAIL
     * @return the junk files and folders
     */
    public List<File> find(long[] sizes) {
        File root = Environment.getExternalStorageDirectory();
        List<File> junk = new ArrayList<>();
        walk(root, new File(root, "Android/data"), sizes, junk);
        long total = 0;
        for (long size : sizes) {
            total += size;
        }
        lastPreScanJunkSize = total;
        return junk;
    }

    /**
     * Deletes the junk found; what could not be deleted stays as the last size found.
     *
     * @return the bytes deleted
     */
    public long clean(List<File> junk) {
        long cleaned = 0, left = 0;
        for (File file : junk) {
            long size = sizeOf(file);
            delete(file);
            if (file.exists()) {
                left += size;
            } else {
                cleaned += size;
            }
        }
        lastPreScanJunkSize = left;
        return cleaned;
    }

    private static void walk(File dir, File appData, long[] sizes, List<File> junk) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.US);
            int kind;
            if (file.isDirectory()) {
                kind = name.equals("cache") && appData.equals(dir.getParentFile()) ? APP_CACHE
                        : name.equals(".thumbnails") ? THUMBNAIL : -1;
            } else {
                kind = name.endsWith(".tmp") ? TEMP : name.endsWith(".log") ? LOG : -1;
            }
            if (kind >= 0) {
                sizes[kind] += sizeOf(file);
                junk.add(file);
            } else if (file.isDirectory()) {
                walk(file, appData, sizes, junk);
            }
        }
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
