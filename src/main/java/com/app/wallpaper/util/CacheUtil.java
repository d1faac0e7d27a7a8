/*
 * Stores and reads plain text files in a CACHE_APP folder under the app's private files directory.
 * md5 is available to turn any string into a fixed-length hex name. Every method catches and
 * prints its own exceptions, so a failure shows up only as an empty string, as false, or as a file
 * that silently isn't written or deleted.
 */
package com.app.wallpaper.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;

public class CacheUtil {

    /**
     * Name of the subfolder under getFilesDir that all the file methods share.
     */
    private final static String CACHE_DIR = "CACHE_APP";


    /**
     * Returns the lowercase 32-character hex MD5 of the string's default-charset bytes, or an
     * empty string if hashing fails.
     */
    public static String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                String h = Integer.toHexString(0xFF & aMessageDigest);
                // Pads single-digit values: byte 0x0A gives "a" and then "0a", so each byte adds
                // exactly two characters.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void writeToFile(Context context, String fileName, String data) {
        try {
            File cacheDir = new File(context.getFilesDir(), CACHE_DIR);
            // The folder is created on the first write; readFromFile does not create it.
            cacheDir.mkdirs();

            File myFile = new File(cacheDir, fileName);
            // Replaces any existing file. The text is written in the platform default charset.
            try (FileOutputStream stream = new FileOutputStream(myFile)) {
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(stream);
                outputStreamWriter.write(data);
                outputStreamWriter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String readFromFile(Context context, String fileName) {
        try {
            File cacheDir = new File(context.getFilesDir(), CACHE_DIR);
            try (InputStream inputStream = new FileInputStream(new File(cacheDir, fileName))) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();

                String receiveString = "";
                while ((receiveString = bufferedReader.readLine()) != null) {
                    // Every line, including the first, gets a newline in front. A file with the
                    // lines "a" and "b" therefore reads back as "\na\nb".
                    stringBuilder.append("\n").append(receiveString);
                }

                return stringBuilder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing file also returns an empty string, the same result as an existing empty file.
        return "";
    }

    public static void deleteFile(Context context, String fileName) {
        try {
            File cacheDir = new File(context.getFilesDir(), CACHE_DIR);
            File myFile = new File(cacheDir, fileName);
            // The boolean result is ignored, so deleting a missing file goes unreported.
            myFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean existFile(Context context, String fileName) {
        try {
            File cacheDir = new File(context.getFilesDir(), CACHE_DIR);
            File file = new File(cacheDir, fileName);
            return file.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
