/*
 * Tells whether a path names an existing file or directory; null gives false.
 */
package com.obbetor.cr.lovesailor.utils;

import java.io.File;

public class FileUtil {

    public static boolean fileIsExists(String path) {
        return path != null && new File(path).exists();
    }
}
