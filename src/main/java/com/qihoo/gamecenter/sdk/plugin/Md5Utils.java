/*
 * Hashes a string's bytes with MD5 and returns the digest as 32 lowercase hex characters. It
 * returns null if hashing fails, including for null input.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.security.MessageDigest;

public final class Md5Utils
{

  public static String md5(String text)
  {
        String md5Str = null;
        try
         {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(text.getBytes());
            byte pwdByteArray[] = md.digest();
            StringBuilder pwdHexStr = new StringBuilder();
            
            for (int i=0; i<pwdByteArray.length; i++)
             {
               int value = pwdByteArray[i];
                // Bytes are signed, so -1 becomes 255. Values below 16 get a leading zero so that
                // every byte takes two digits: 10 gives "0a".
                if (value < 0)
                    value += 256;
             
                if (value < 16)
                   pwdHexStr.append("0");
               
                pwdHexStr.append(Integer.toHexString(value));

            }

             md5Str = pwdHexStr.toString(); 
     
         } catch (Exception e) {
        }
     
        return md5Str;
  }

}
