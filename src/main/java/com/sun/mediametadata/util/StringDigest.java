package com.sun.mediametadata.util;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.ArgumentException;

import java.util.zip.Adler32;

/**
   This is a handy API for generating numerical digests for
   character sequences.
 
   The range of digests that can be generated is 0 .. 2 ^ (number of
   bits) - 1.
*/
public class StringDigest
{
  /**
     Generate a digest for this string.
     @param string The string that is to be digested.
     @param numBits The number of bits the digests should consist of.
     This value must be at least 1 but no more than 64.
     @return The digest.
  */
  public static long generate (String string, int numBits)
    throws AMSException
  {
    // This implementation uses java.util.zip.Adler32.
    
    if (numBits <= 0 || numBits > 64) 
      throw new ArgumentException("StringDigest.generate",
			   "invalid number of bits");

    if (string.length() == 0) return 0;

    char[] stringArray = string.toCharArray();
    byte[] buffer = new byte[stringArray.length * 2];
    int j = 0;
    for (int i = 0; i < stringArray.length; i++) {
      char x = stringArray[i];
      int high = (x >> 8) & 0xff;
      int low  =  x & 0xff;
      buffer[j++] = (byte)high;
      buffer[j++] = (byte)low ;
    }

    Adler32 checksum = new Adler32();
    checksum.update(buffer);
    long digest = checksum.getValue();
    long remaining_digest = digest;
    long hidden = 64 - numBits;
    // fold the higher bits into the lowest numBits bits
    while (hidden > 0) {
      digest = digest >>> numBits;
      remaining_digest ^= digest;
      hidden -= numBits;
    }
    return (remaining_digest & (-1L >>> (64 - numBits)));
  }

}
