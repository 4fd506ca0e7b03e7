package com.mm2.common;

import biz.source_code.base64Coder.Base64Coder;

public class Base64 
{
   /**
    * Encodes a string into Base64 format. No blanks or line breaks are
    * inserted.
    *
    * @param s  a String to be encoded.
    * @return   A String with the Base64 encoded data.
    */
   public static String encode(String s)
   {
           return Base64Coder.encodeString(s);
   }



   /**
    * Encodes a byte array into Base64 format. No blanks or line breaks are
    * inserted.
    *
    * @param in  an array containing the data bytes to be encoded.
    * @return    A character array with the Base64 encoded data.
    */
   public static char[] encode(byte[] in)
   {
	   return Base64Coder.encode(in);
   }

   /** Decodes a string from Base64 format.
     *
     * @param s  a Base64 String to be decoded.
     * @return   A String containing the decoded data.
     */
    public static String decode(String s)
    {
		return Base64Coder.decodeString(s);
    }



    /**
     * Decodes a character array from Base64 format.
     * @param in  a Base64 encoded character array to be decoded.
     * @return   A byte array containing the decoded data.
     */
    public static byte[] decode(char[] in)
    {
		return Base64Coder.decode(in);
    }
}
