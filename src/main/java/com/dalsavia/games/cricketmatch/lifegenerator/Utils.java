/*
 * Writes a string to a file, replacing any existing content, and logs any failure instead of
 * throwing it.
 */
package com.dalsavia.games.cricketmatch.lifegenerator;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;

public class Utils {
    /**
     * The full contents are logged before writing. fileName is used as given, so a relative name
     * resolves against the process's working directory.
     */
    public static void stringToFile(String fileName, String contentsToWrite) {
        Log.i("CRICLOG","stringToFileName fileName:"+fileName+" Contents:"+contentsToWrite);
        FileWriter file = null;
        try {
            file = new FileWriter(new File(fileName));
            Log.i("CRICLOG",contentsToWrite);
            // FileWriter truncates an existing file and encodes the text with the platform default
            // charset.
            file.write(contentsToWrite);

            file.close();
        } catch (Exception e) {
            Log.i("CRICLOG","failed to write the file");
            e.printStackTrace();
        }


    }
}
