/*
 * Copies one file to another with an overwrite option, checks whether a path exists, and resolves
 * a Uri to a File through CommonUtils.getFileByUri.
 */
package com.renvitix.lvcheng.common.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Describe:文件工具
 */
public class FileUtil {

    /**
     * 复制文件
     *
     * @param rewrite 目标已存在时是否覆盖
     */
    public static void copyfile(File fromFile, File toFile, boolean rewrite) {
        // Returns silently, without copying, when the source is null, missing, not a regular file
        // or unreadable; the method gives callers no result to check.
        if (fromFile == null || toFile == null || !fromFile.exists() || !fromFile.isFile() || !fromFile.canRead()) {
            return;
        }
        if (toFile.exists()) {
            if (!rewrite) {
                return;
            }
            // With rewrite true, the existing target is deleted before writing.
            toFile.delete();
        }
        File parent = toFile.getParentFile();
        if (parent != null && !parent.exists()) {
            // Creates missing parent directories so FileOutputStream can open the target.
            parent.mkdirs();
        }
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(fromFile);
            out = new FileOutputStream(toFile);
            byte[] bt = new byte[8192];
            int c;
            // read returns -1 at end of stream, so the loop stops on any value of 0 or less.
            while ((c = in.read(bt)) > 0) {
                out.write(bt, 0, c);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed copy removes the partly written target.
            toFile.delete();
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean fileIsExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return new File(path).exists();
    }

    public static File getFileByUri(Uri uri) {
        return CommonUtils.getFileByUri(uri);
    }
}
