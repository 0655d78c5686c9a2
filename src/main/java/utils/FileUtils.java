package utils;

import java.io.File;

public class FileUtils {
    // Deletes a file, or a folder with everything in it.
    public static boolean deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        return file.delete();
    }

    public static boolean delete(File file) {
        return deleteRecursive(file);
    }
}
