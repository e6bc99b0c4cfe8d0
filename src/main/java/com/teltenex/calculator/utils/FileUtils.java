/*
 * Reads everything a content URI points to through the ContentResolver into one string.
 */
package com.teltenex.calculator.utils;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件读取
 */
public class FileUtils {

    /**
     * 读出 uri 所指文件的全部文字
     */
    public static String readText(Context context, Uri uri) throws IOException {
        InputStream input = context.getContentResolver().openInputStream(uri);
        // openInputStream can return null; that case becomes an IOException, so callers handle a
        // single kind of failure.
        if (input == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            // Decoding once, after all bytes are read, keeps a multi-byte UTF-8 character intact
            // even when it is split across two 4096-byte reads.
            return new String(output.toByteArray(), "UTF-8");
        } finally {
            // Closed in finally, so the stream is released even when reading throws.
            input.close();
        }
    }
}
