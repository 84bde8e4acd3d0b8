/*
 * Writes an input stream to a file under a directory, creating the directory if needed and
 * skipping the copy when a non-empty file already exists. The stream is closed on every path,
 * including the early return, because the finally block runs then too.
 */
package com.renvitix.lvcheng.common.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Describe:把流(如assets里的数据库)写成文件
 */
public class FileUtils {

    /**
     * 把in写到dir/fileName并关闭in;目标已存在且不为空时不再复制
     */
    public static void copyFile(InputStream in, String dir, String fileName) throws IOException {
        FileOutputStream out = null;
        try {
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(folder, fileName);
            // A non-empty existing file counts as done, so repeated calls keep the first copy; an
            // empty file left by an earlier run is written again.
            if (file.exists() && file.length() > 0) {
                return;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            // A partial file is deleted so the next call does not see it as non-empty and skip it;
            // the exception is then rethrown.
            new File(dir, fileName).delete();
            throw e;
        } finally {
            if (out != null) {
                out.close();
            }
            in.close();
        }
    }
}
