package my.com.elnefen.SSMobileAndroidUtilEngine.internal;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;

/**
 * File helpers behind StorageUtil.External; failures are reported through the return value.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * Null unless the external storage is mounted.
     */
    public static File getExternalStorageDir() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory();
    }

    public static File getExternalStorageFile(String customPath, String filename) {
        File root = getExternalStorageDir();
        if (root == null || filename == null) {
            return null;
        }
        File dir = (customPath == null || customPath.length() == 0) ? root : new File(root, customPath);
        return new File(dir, filename);
    }

    /**
     * True when a new, empty file was created: an existing file is kept unless overwrite is set, in
     * which case it is replaced.
     */
    public static boolean ensureExists(File f, boolean overwrite) {
        if (f == null) {
            return false;
        }
        try {
            if (f.exists()) {
                if (!overwrite || !f.delete()) {
                    return false;
                }
            }
            File parent = f.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            return f.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static void deleteRecursively(File f) {
        if (f == null || !f.exists()) {
            return;
        }
        File[] children = f.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        f.delete();
    }

    /**
     * Null when the file cannot be read.
     */
    public static byte[] readBytes(File f) {
        if (f == null || !f.isFile()) {
            return null;
        }
        try {
            return Files.readAllBytes(f.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean copyFile(File src, File dst) {
        if (src == null || dst == null || !src.isFile()) {
            return false;
        }
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Writes each value as one line; without overwrite the lines are appended to the file.
     */
    public static boolean writeLines(File dst, List<String> value, boolean overwrite) {
        if (dst == null || value == null) {
            return false;
        }
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileWriter writer = new FileWriter(dst, !overwrite)) {
            for (String line : value) {
                writer.write(line);
                writer.write('\n');
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
