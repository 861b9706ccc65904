/*
 * Provides switchable logging for the app: flags decide whether messages go to logcat, are split
 * into chunks first, or are also appended to a text file. Log.d checks the flags, splits long
 * messages, and hands file output to appendLog. The flags are public static and mutable, so any
 * code can change logging behaviour at run time.
 */
package com.veltemex.turtakonta.nestor.common;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class Utils {
    /**
     * When true, Log.d splits messages longer than 4000 characters into several logcat entries
     * instead of sending them as one entry.
     */
    public static boolean LARGE_LOG_ENABLED = true;
    public static boolean FILE_LOG_ENABLED = false;
    public static boolean LOG_ENABLED = true;

    public static void appendLog(String text)
    {
        // The log folder is named after this class's package and placed under the external storage
        // root; mkdirs creates any missing parent folders.
        File logFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Utils.class.getPackage().getName());
        logFile.mkdirs();

        logFile = new File(logFile, "Logs.txt");
        // If creating the file fails, the error is printed and the method still goes on to open a
        // writer.
        if (!logFile.exists())
        {
            try
            {

                logFile.createNewFile();
            }
            catch (IOException e)
            {

                e.printStackTrace();
            }
        }
        // Opening the FileWriter with append set to true keeps earlier entries; every write
        // failure is only printed, never rethrown, and the writer is closed either way.
        //BufferedWriter for performance, true to set append to file flag
        try (BufferedWriter buf = new BufferedWriter(new FileWriter(logFile,
                    true)))
        {
            buf.append(text);
            buf.newLine();
            buf.newLine();
            buf.newLine();
        }
        catch (IOException e)
        {

            e.printStackTrace();
        }
    }

    public static class Log
    {

        static public void e(String tag, String message)
        {
            if (LOG_ENABLED)
                android.util.Log.e(tag, message);
        }


        static public void d(String tag, String message)
        {
            if (LOG_ENABLED) {
                if (LARGE_LOG_ENABLED) {
                    // A 9000-character message is logged as characters 0 to 4000, then the
                    // 5000-character rest recurses into 4000 more and a final 1000.
                    if (message.length() > 4000) {
                        android.util.Log.d(tag, message.substring(0, 4000));
                        d(tag, message.substring(4000));
                    }
                    else
                        android.util.Log.d(tag, message);
                }
                else
                    android.util.Log.d(tag, message);
            }
            if (FILE_LOG_ENABLED) {
                Date mDate = new Date(System.currentTimeMillis());
                appendLog(mDate.toString() + "\n" + tag + "::" + message );
            }

        }
    }

}
