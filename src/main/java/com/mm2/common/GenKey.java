/*
 * Encrypts a string into Base64 text with password-based encryption (PBEWithMD5AndDES) and turns
 * such text back into the plain string. getKey hands off to gen and getKeyData to unGen. Both
 * build the cipher the same way: a key made from the password, the fixed salt held in rand, and
 * the caller's int used as the iteration count. Decryption therefore only succeeds with the same
 * password and count that were used to encrypt. The constructor registers the SunJCE provider
 * first.
 */
package com.mm2.common;

import biz.source_code.base64Coder.Base64Coder;

import com.webi.framework.BadDataException;

import javax.crypto.Cipher;

public class GenKey
{
  // PBE salt (placeholder value)
  private  final byte[] rand =
  {(byte) 0x01, (byte) 0x02, (byte) 0x03, (byte) 0x04,
   (byte) 0x05,(byte) 0x06, (byte) 0x07, (byte) 0x08};

  public  GenKey()
  {
	// Security.addProvider adds the provider to the JVM-wide list and returns -1 without adding it
	// again if it is already installed, so building many GenKey objects leaves one entry.
	java.security.Provider sunjce = new com.sun.crypto.provider.SunJCE();
	java.security.Security.addProvider(sunjce);
  }

  public String getKey(String key,String pwd,int salt) throws BadDataException
  {
	  return gen(key,pwd,salt);
  }

 public String getKeyData(String key,String pwd,int salt) throws BadDataException
 {
	 return unGen(key,pwd,salt);
 }
 private String gen(String key2Encrypt,String pwd,int salt) throws BadDataException
 {
   Cipher pbeCipher = null;

   // Create PBE parameter set
   java.security.spec.AlgorithmParameterSpec pbeParamSpec = null;

   String sTemp    = "";
   String sPasswd  = pwd;
   String formatKey= "PBEWithMD5AndDES";
   int count       = salt;
   sTemp           = sPasswd;
   char[]  p       = sTemp.toCharArray();

   // The parameter named salt is the PBE iteration count here; the salt bytes always come from
   // rand, so output differs only by password, count and input.
   pbeParamSpec = new javax.crypto.spec.PBEParameterSpec(rand, count);
   javax.crypto.SecretKey sk = null;

   String newSecurityKey = null;

   try
   {
      javax.crypto.spec.PBEKeySpec pbeKeySpec = new javax.crypto.spec.PBEKeySpec(p);

      javax.crypto.SecretKeyFactory keyFac =
      javax.crypto.SecretKeyFactory.getInstance(formatKey);

      javax.crypto.SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
      pbeCipher = javax.crypto.Cipher.getInstance(formatKey);
      pbeCipher.init(javax.crypto.Cipher.ENCRYPT_MODE, pbeKey, pbeParamSpec);
 
      // getBytes uses the platform default charset, and unGen rebuilds the string with new
      // String(ba), so a round trip needs the same default charset on both sides.
      byte[] ba = pbeCipher.doFinal(key2Encrypt.getBytes());
      char[] securityKey = Base64Coder.encode(ba);
      newSecurityKey = new String(securityKey);
      
      return newSecurityKey;
   }
   catch (Exception e)
   {
     // Every failure, such as an unknown algorithm or an invalid count, surfaces as
     // BadDataException carrying only the cause's message.
     throw new BadDataException("Cound not create the key " + e.getMessage());
   }
 }

private String unGen(String keyData,String pwd,int salt) throws SecurityException
 {
   Cipher pbeCipher = null;

   // Create PBE parameter set
   java.security.spec.AlgorithmParameterSpec pbeParamSpec = null;

   String sTemp    = "";
   String sPasswd  = pwd;
   String formatKey= "PBEWithMD5AndDES";
   int count       = salt;
   sTemp           = sPasswd;
   char[]  p       = sTemp.toCharArray();

   pbeParamSpec = new javax.crypto.spec.PBEParameterSpec(rand, count);

   String newKeyData = null;

   try
   {
	  javax.crypto.spec.PBEKeySpec pbeKeySpec = new javax.crypto.spec.PBEKeySpec(p);

      javax.crypto.SecretKeyFactory keyFac =
      javax.crypto.SecretKeyFactory.getInstance(formatKey);

      javax.crypto.SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
      pbeCipher = javax.crypto.Cipher.getInstance(formatKey);
      pbeCipher.init(javax.crypto.Cipher.DECRYPT_MODE, pbeKey, pbeParamSpec);

      // Text that is not valid Base64 makes Base64Coder.decode throw, and a wrong password or
      // count usually fails padding in doFinal; both land in the catch below.
      byte[] ba0 = Base64Coder.decode(keyData);      
      byte[] ba = pbeCipher.doFinal(ba0);
      newKeyData = new String(ba);
      return newKeyData;
   }
   catch (Exception e)
   {
	   // The original exception and its message are dropped, so callers cannot tell malformed
	   // input from a wrong password or count.
	   throw new SecurityException("Bad Pin Format");
   }
 }
}
