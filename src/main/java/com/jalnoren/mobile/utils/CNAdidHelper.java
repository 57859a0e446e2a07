/*
 * Reads a stored device identifier from a fixed chain of sources and returns the first one found.
 * The sources are two sdcard files, then a private SharedPreferences file, then Settings.System,
 * all under the same key string. If every source is empty, it returns null. The single instance is
 * held in a nested holder class, so it is created on first use of getInstance.
 */
package com.jalnoren.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class CNAdidHelper {

    private CNAdidHelper() {
    }


    private static class Inner {
        private static final CNAdidHelper instance = new CNAdidHelper();
    }


    public static CNAdidHelper getInstance() {
        return Inner.instance;
    }


    private static final String CNADID_KAY = "ZHVzY2Lk";

    /**
     * Each later source is tried only when the earlier ones returned null. An empty first line
     * counts as absent.
     */
    public String readCNAdid( Context ctx) {
        String ret = null;
        String filePathSuffix = "ZHVzY2Lk";
        /**
         * 读取顺序：
         * 第一优先级为/sdcard/Android/ZHVzY2Lk
         * /sdcard/Android/Data/System/local/.ZHVzY2Lk"
         * 第三点，SP存储
         * 第四点，Settings.System.
         * Key为ZHVzY2Lk
         */
        String filePath = "/sdcard/Android/" + filePathSuffix;
        ret = getScidFromSdcard(filePath);
        if (null == ret) {
            /**
             * 第二点，/sdcard/Android/Data/System/local/
             */
            filePath = "/sdcard/Android/Data/System/local/." + filePathSuffix;
            ret = getScidFromSdcard(filePath);
            if (null == ret) {
                /**
                 * 第三点，SP
                 */
                String scidFromSp = getScidFromSP(ctx);
                if (null != scidFromSp) {
                    ret = scidFromSp;
                } else {
                    /**
                     * 第四点，Settings.System.
                     */
                    String scidFromSettings = getScidFromSettings(ctx);
                    if (null != scidFromSettings) {
                        ret = scidFromSettings;
                    }
                }
            }
        }

        return ret;
    }

    private String getScidFromSP(Context ctx) {
        String packageName = ctx.getPackageName();
        SharedPreferences spfl =  ctx.getSharedPreferences(packageName + "_dna", Context.MODE_PRIVATE);
        // "NA" is the default for a missing entry and maps to null. A stored value of "NA" is
        // treated as absent too.
        String s = spfl.getString(CNADID_KAY, "NA");
        if (s.equals("NA")) {
            s = null;
        }
        return s;
    }

    private String getScidFromSettings(Context context) {
        // Settings.System.getString returns null when the key is not set.
        return Settings.System.getString(
                context.getContentResolver(), CNADID_KAY);
    }

    private String getScidFromSdcard(String filePath) {
        String scid = null;
        File file = new File(filePath);
        // Only the first line of the file is read. An empty file gives null, and read errors are
        // printed and also give null.
        if (file.exists() && file.isFile()) {
            try {
                // Closing the reader closes the streams under it.
                FileInputStream fileInputStream = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(
                        fileInputStream);
                BufferedReader bufferedReader = new BufferedReader(
                        inputStreamReader);
                scid = bufferedReader.readLine();
                bufferedReader.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException io) {
                io.printStackTrace();
            }
        }
        return scid;
    }
}
