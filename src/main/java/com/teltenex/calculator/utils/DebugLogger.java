/*
 * Appends a timestamped block of text to debug/log.txt under the app's external files directory,
 * or under its internal files directory when external storage is not mounted. Each call creates
 * the directory and file as needed, discards the file once it passes 10 MB, and writes in UTF-8.
 * Any exception is printed and swallowed, so a logging failure never reaches the caller.
 */
package com.teltenex.calculator.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DebugLogger {
    private static final boolean DEBUG = true;

    public static void writeLog(Context context, String data) {
        if (DEBUG) {
            try {
                String path;
                String state = Environment.getExternalStorageState();
                // getExternalFilesDir is only used while the medium is mounted; otherwise the
                // internal files directory is the fallback.
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    path = context.getExternalFilesDir((String) null) + File.separator + "debug";
                } else {
                    path = context.getFilesDir() + File.separator + "debug";
                }
                File file = new File(path);
                boolean success;
                if (!file.exists()){
                    success = file.mkdirs();
                } else {
                    success = true;
                }
                // Each step runs only if the previous creation succeeded, so a failed mkdirs or
                // createNewFile skips the write without any report.
                if (success) {
                    File file2 = new File(file, "log.txt");
                    if (!file2.exists()){
                        success = file2.createNewFile();
                    }
                    if (success) {
                        // Start over once the log grows beyond 10 MB
                        if (file2.length() > (1024 * 1024 * 10)){
                            // After a successful delete, the append-mode stream below creates a
                            // new empty file, so this entry starts the log afresh.
                            success = file2.delete();
                        }
                        if (success){
                            // The timestamp comes from the device clock; the dashed header line
                            // separates one entry from the next.
                            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
                            data = "----------" + time + "----------" + "\n" + data + "\n";
                            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file2, true));
                            bos.write(data.getBytes("UTF-8"));
                            bos.flush();
                            bos.close();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
