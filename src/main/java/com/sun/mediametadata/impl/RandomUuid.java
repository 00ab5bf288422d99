/*
 * Builds an identifier by putting a prefix of exactly prefixlen characters, taken from a
 * time-seeded random long written in base 36, in front of the string of a fresh AMSUuid.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.types.AMSUuid;

import java.util.Random;

// Private:: create somewhat random UUIDs with a random base-36 prefix

class RandomUuid
{
public static String
newInstance (int prefixlen)
  throws AMSException
{

    Random rand = new Random ();
    rand.setSeed (System.currentTimeMillis () + new Object ().hashCode ());

    String prefix = Long.toString (rand.nextLong (), 36);
    while (prefix.length () < prefixlen) prefix = "0" + prefix;
    // Keeps only the last prefixlen characters, so a longer rendering is cut from the left: for
    // prefixlen 4, "x9k1ab" becomes "k1ab", and "ab" padded above becomes "00ab".
    prefix = prefix.substring (prefix.length () - prefixlen, prefix.length ());

    return (prefix + AMSUuid.newInstance ().getString ());

}
}
