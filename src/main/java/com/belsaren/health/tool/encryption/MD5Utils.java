/*
 * Returns the lowercase hex MD5 digest of a string, or an empty string when the input is null or
 * empty or MD5 is unavailable.
 */
package com.belsaren.health.tool.encryption;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    public static String md5(String text) {
       // 判空操作
        if (TextUtils.isEmpty(text)){
            return "";
        }
       // 指定MD5加密算法
       try {
           // 获取加密对象
           MessageDigest md5 = MessageDigest.getInstance ("MD5");
           // getBytes() uses the platform default charset, so the digest of non-ASCII text depends
           // on that encoding.
           byte[] bytes = md5.digest (text.getBytes ());
           StringBuilder builder = new StringBuilder ();
           // 相应的每一个字节码
           for (byte b : bytes) {
               // Masking maps the signed byte to 0–255. Values below 16 give one hex digit, so a 0
               // is prepended (10 becomes "0a"), which keeps the output at 32 characters.
               int i = b & 0xff;
               String s = Integer.toHexString (i);
               if (s.length () == 1) {
                   builder.append ("0");
               }
               builder.append (s);
           }
           return builder.toString ();
       } catch (NoSuchAlgorithmException e) {
           e.printStackTrace ();
       }

       return "";
    }
}
