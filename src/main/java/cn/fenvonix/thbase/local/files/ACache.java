/*
 * Small file cache. put writes each key to its own file in mCacheDir as the expiry millis, a dash,
 * then the value, and getAsString reads it back, deleting expired entries. After each write, trim
 * deletes the least recently modified files until both the total size and the file count fit the
 * limits. Instances keep no in-memory state, so several instances on one directory see the same
 * files.
 */
package cn.fenvonix.thbase.local.files;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 文件缓存：每个 key 一个文件，内容为 "到期时间(毫秒)-值"（0 为永不过期）。
 * 超出总大小或文件数时删除最早修改的文件。
 */
public class ACache {
    private final File mCacheDir;
    private final long mMaxSize;
    private final int mMaxCount;

    private ACache(File cacheDir, long maxSize, int maxCount) {
        mCacheDir = cacheDir;
        mMaxSize = maxSize;
        mMaxCount = maxCount;
        cacheDir.mkdirs();
    }

    public static ACache get(Context ctx, int maxSize, int maxCount) {
        // Uses the ACache folder under the app's cache directory; the int limits widen to the long
        // and int fields.
        return get(new File(ctx.getCacheDir(), "ACache"), maxSize, maxCount);
    }

    public static ACache get(File cacheDir, long maxSize, int maxCount) {
        return new ACache(cacheDir, maxSize, maxCount);
    }

    private File file(String key) {
        // Files are named by the key's hashCode, not by the key itself; a null key throws
        // NullPointerException.
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }

    /**
     * 保存字符串，saveTime 秒后过期
     */
    public void put(String key, String value, int saveTime) {
        // saveTime is in seconds. Example: 60 at time T stores T + 60,000, while 0 or a negative
        // value stores 0, meaning the entry never expires.
        long expiry = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
        try {
            Files.write(file(key).toPath(), (expiry + "-" + value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // trim runs only after a successful write.
        trim();
    }

    /**
     * 读取字符串；不存在或已过期（过期时删除文件）返回 null
     */
    public String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try {
            String s = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            // Only the first dash splits the text, so values that contain dashes come back intact.
            int dash = s.indexOf('-');
            long expiry = Long.parseLong(s.substring(0, dash));
            if (expiry != 0 && System.currentTimeMillis() > expiry) {
                f.delete();
                return null;
            }
            return s.substring(dash + 1);
        } catch (Exception e) {
            // A corrupt file, such as one with no dash or a non-numeric prefix, returns null but
            // stays on disk.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the full value, so an expired entry is also deleted here.
     */
    public boolean hasKey(String key) {
        return getAsString(key) != null;
    }

    private void trim() {
        File[] files = mCacheDir.listFiles();
        if (files == null) {
            return;
        }
        // Sorts by oldest modification time first, so the oldest files are evicted first.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        // Deletes from the oldest while either limit is exceeded, but always keeps the newest
        // file, the one just written. Example: with max count 3 and 5 files, it deletes the two
        // oldest.
        for (int i = 0, count = files.length; i < files.length - 1 && (size > mMaxSize || count > mMaxCount); i++, count--) {
            size -= files[i].length();
            files[i].delete();
        }
    }
}
