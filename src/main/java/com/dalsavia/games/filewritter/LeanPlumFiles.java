/*
 * Copies files packaged as app assets into Configuration.cocosFilePath and notifies the game once
 * enough are ready. For each file, initateFileWrite either counts an existing copy or opens the
 * asset with fileToStream and streams it out through writeFilesFromS3, which counts only a
 * complete copy. Both routes update the static currentCount, which belongs to this class. When the
 * count equals MaxCount, they post CricketMatch.FilesReadyCallback to the GL thread. The counter
 * is not reset anywhere in this class.
 */
package com.dalsavia.games.filewritter;

import android.content.res.AssetManager;
import android.util.Log;

import com.dalsavia.games.cricketmatch.CricketMatch;
import com.dalsavia.games.cricketmatch.lifegenerator.Configuration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LeanPlumFiles {
    public static final String TAG = "LeanplumFiles";


    /**
     * Writes fileData to cocosFilePath + filepath through an 8 KB buffer, overwriting any earlier
     * file. An IOException removes the partly written file so it is not later counted as present.
     * The caller's stream is closed in finally, so this method takes ownership of it.
     */
    public static void writeFilesFromS3(InputStream fileData, String filepath) {
        Log.i("CRICLOG"," writeFilesFromS3");
        InputStream inputStream = fileData;
        OutputStream outputStream = null;
        byte[] buffer = new byte[8192];
        try {
            outputStream = new FileOutputStream(Configuration.cocosFilePath + filepath);
            int read = 0;
            // The loop ends when read returns -1, and each write uses only the number of bytes
            // just read. For example, 20000 bytes are written as 8192, 8192 and 3616.
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            // Closing inside try makes a failed flush skip the count. The close in finally then
            // does nothing further.
            outputStream.close();
            currentCount++;
            Log.i("CRICLOG","the file path"+Configuration.cocosFilePath+filepath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            new File(Configuration.cocosFilePath + filepath).delete();
        } finally {
            try {
                if (outputStream != null) outputStream.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Notify the game once all expected files are in place
        if(currentCount==MaxCount){
            // This test runs whether or not the copy succeeded. After a failure the count is
            // unchanged, so no notification is sent on that call.
            CricketMatch.myActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    CricketMatch.FilesReadyCallback();

                    try{
                        // The file is read purely for logging after the callback, and any
                        // exception is printed and ignored.
                        String fileContents = readFile(Configuration.cocosFilePath+"Stages.json");
                        Log.i("CRICLOG","the file contents:"+fileContents);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Two counted files are required, so the second call that counts a file triggers the callback.
     */
    public static final int MaxCount = 2;
    /**
     * currentCount is shared without locking. Once it passes MaxCount, the equality test cannot be
     * true again.
     */
    public static int currentCount= 0;


    /**
     * Rebuilds the text line by line, adding "\n" after each line, so line endings become "\n" and
     * a trailing newline is always present. The reader is closed in finally even if reading fails.
     */
    public static String readFile(String filePath) throws IOException {
        BufferedReader reader = new BufferedReader(
                new FileReader(filePath));


        try {
            StringBuilder builder = new StringBuilder();
            String line = reader.readLine();

            while (line != null) {
                builder.append(line);
                builder.append("\n");
                line = reader.readLine();
            }
            return builder.toString();
        } finally {
            reader.close();
        }


    }

    /**
     * Opens a packaged asset by name. On failure, the error is printed and null is returned, and
     * initateFileWrite hands that result straight to writeFilesFromS3.
     */
    public static InputStream fileToStream(String filename){
        Log.i("CRICLOG","fileToStream"+filename);
        AssetManager mgr = CricketMatch.myActivity.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = mgr.open(filename);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    /**
     * Tests existence alone; a copy that fails partway deletes its partly written file.
     */
    public static boolean isFilePresentInWriteablePath(String fileName){
        File file = new File(Configuration.cocosFilePath+fileName);
        boolean filePresent = false;

        if (file.exists()) {
            filePresent = true;
            Log.i("CRICLOG", "isFilePresentInWriteablePath:true");
        }
        return filePresent;
    }

    /**
     * Intended to be called once for each expected file. A file that already exists is counted and
     * left untouched rather than copied again.
     */
    public static void initateFileWrite(String fileName){
        if(isFilePresentInWriteablePath(fileName)){
            Log.i("CRICLOG","file alreadyPresent");
            currentCount++;
            // This repeats the readiness check from writeFilesFromS3, because the already-present
            // path skips that method.
            if(currentCount==MaxCount){
                CricketMatch.myActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        CricketMatch.FilesReadyCallback();

                        try{
                            String fileContents = readFile(Configuration.cocosFilePath+"Stages.json");
                            Log.i("CRICLOG","the file contents:"+fileContents);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        }else{
            writeFilesFromS3(fileToStream(fileName),fileName);

        }

    }
}
