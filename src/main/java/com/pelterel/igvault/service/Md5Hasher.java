/*
 * Computes the MD5 digest of a string and returns it as 32 lowercase hex characters, also keeping
 * the result in the hash field. The bytes come from getBytes() with the platform default charset,
 * so non-ASCII text can hash differently on devices with different default charsets.
 */
package com.pelterel.igvault.service;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {

    public String cipher ;

    public String hash = null;
    public String MD5(String text) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        messageDigest.update(text.getBytes()); //输入的字符串进行md5加密
        byte[] digest = messageDigest.digest();
        StringBuffer  buf = new StringBuffer("");
        for (int offset = 0; offset < digest.length; offset++) {
            // Bytes are signed in Java, so negative values are shifted into 0..255 and small ones
            // padded: byte -1 becomes 255 and then "ff", and byte 10 becomes "0a". This keeps
            // every byte at two characters.
            int i = digest[offset];
            if (i < 0)
                i += 256;
            if (i < 16)
                buf.append("0");
            buf.append(Integer.toHexString(i));
        }

            this.hash = buf.toString();
            System.out.println("result: " + buf.toString());// 32
            System.out.println("result: " + buf.toString().substring(8, 24));//16


        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }

        // On any failure, including a null text, the exception is printed and swallowed, and the
        // value left in hash by an earlier call (null at first) is returned.
        return hash;

    }
}
