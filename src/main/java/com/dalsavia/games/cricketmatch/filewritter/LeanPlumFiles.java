/*
 * Copies files bundled in the app's assets into the game's writable directory,
 * Configuration.cocosFilePath, and tells the game when enough of them are in place.
 * initateFileWrite is the entry point for each file. A file that already exists is only counted. A
 * missing file is opened with fileToStream and streamed to disk by writeFilesFromS3, which counts
 * it only if the copy succeeds. Both paths share the static currentCount and post
 * CricketMatch.FilesReadyCallback to the GL thread at the moment the count equals MaxCount, and
 * nothing here resets the count.
 */
package com.dalsavia.games.cricketmatch.filewritter;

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
     * Copies fileData to cocosFilePath + filepath in 8 KB chunks, replacing any existing file. On
     * an IOException the partial file is deleted, so a later existence check does not mistake it
     * for a finished copy. The input stream is closed in finally, so the caller gives up ownership
     * of it.
     */
    public static void writeFilesFromS3(InputStream fileData, String filepath) {
        Log.i("CRICLOG"," writeFilesFromS3");
        InputStream inputStream = fileData;
        OutputStream outputStream = null;
        byte[] buffer = new byte[8192];
        try {
            outputStream = new FileOutputStream(Configuration.cocosFilePath + filepath);
            int read = 0;
            // read returns -1 at end of stream, and only the bytes it reports are written. For
            // example, a 10000-byte file is written as 8192 bytes and then 1808.
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            // Closing before the count means a failed final flush is treated as a failed copy. The
            // second close in finally has no effect on an already closed stream.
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
            // The readiness check also runs after a failed copy. In that case the count has not
            // moved, so the callback does not fire on that call.
            CricketMatch.myActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    CricketMatch.FilesReadyCallback();

                    try{
                        // Stages.json is read here only to log it. The callback has already run,
                        // so a read error is just printed.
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
     * The callback fires when the second file is counted, whether it was already present or
     * freshly copied.
     */
    public static final int MaxCount = 2;
    /**
     * currentCount is unsynchronized and shared by both paths. A third counted file makes it 3,
     * and the equality test never fires again.
     */
    public static int currentCount= 0;


    /**
     * Returns the whole text with "\n" after every line. A file without a final newline gains one,
     * and "\r\n" endings become "\n". The reader is closed even when reading throws.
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
     * Opens an asset by its asset-relative name. If opening fails, the error is printed and null
     * is returned, and initateFileWrite passes that result straight to writeFilesFromS3.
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
     * Checks only that the file exists, not its size. A copy that fails midway deletes its partly
     * written file.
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
     * Call this once per expected file. An existing file is kept as it is and counted without
     * being copied again.
     */
    public static void initateFileWrite(String fileName){
        if(isFilePresentInWriteablePath(fileName)){
            Log.i("CRICLOG","file alreadyPresent");
            currentCount++;
            // The same readiness check as in writeFilesFromS3 is repeated here, because this path
            // never reaches that method.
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
