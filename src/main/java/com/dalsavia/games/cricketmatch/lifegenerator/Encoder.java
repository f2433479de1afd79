/*
 * Converts strings to and from Base64 using Android's DEFAULT flags, which add line breaks to the
 * encoded output.
 */
package com.dalsavia.games.cricketmatch.lifegenerator;

import android.util.Base64;

public class Encoder {
    public static String Encode(String ToEncode){
       return Base64.encodeToString(ToEncode.getBytes(), Base64.DEFAULT);
    }
    public static String Decode(String ToDecode){
        return new String(Base64.decode(ToDecode,Base64.DEFAULT));
    }

}
