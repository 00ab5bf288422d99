package com.sun.mediametadata.util;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Utility API for marshalling I/O with objects, hashtable, strings,
 * string arrays, and string sets.
 *
 */

public class MarshallIO {

  /**
   * Write an object onto the output stream.
   * The object can be null.
   * Can handle as primitives String and byte-array.
   * Otherwise, just calls the default object serialization.
   */
  public static void writeObject(Object object, ObjectOutput o) throws IOException {
    if (object == null) {
      o.write(-1);
    } else if (object instanceof String) {
      o.write(1);
      writeString((String)object, o);
    } else if (object instanceof byte[]) {
      o.write(2);
      writeBuffer((byte[])object, o);
    } else {
      o.write(0);
      o.writeObject(object);
    }
  }

  /**
   * Read an object off the input stream.
   * The object can be null.
   * Can handle as primitives String and byte-array.
   * Otherwise, just calls the default object serialization.
   */
  public static Object readObject(ObjectInput o) throws IOException, ClassNotFoundException {
    int type;
    type = o.readByte();
    switch (type) {
      case -1: return null;
      case 0:  return o.readObject();
      case 1:  return readString(o);
      case 2:  return readBuffer(o);
      default: throw new IOException("MarshallIO.readObject: invalid marshall stream");
    }
  }

  /**
   * Write a hashtable without using the default Hashtable
   * serialization.  This function iterates over the key-value
   * pairs of a copy of the hashtable and writes each key and value
   * with writeObject, so Strings and byte[]'s are written directly
   * and other objects use the default object serialization.  The
   * pairs are terminated by a null.
   */
  public static void writeHashtable(Hashtable table, ObjectOutput o) throws IOException {
    Hashtable table_clone;
    if (table == null) {
      o.write(0);
      return;
    }
    o.write(1);
    synchronized (table) {
      table_clone = (Hashtable)table.clone();
    }
    for (Enumeration keys = table_clone.keys(); keys.hasMoreElements(); ) {
      Object key = keys.nextElement();
      Object value = table_clone.get(key);
      writeObject(key, o);
      writeObject(value, o);
    }
    writeObject(null, o);      // write null as delimiting sequence
  }

  /**
   * Read a hashtable written by writeHashtable.  This function reads
   * key-value pairs with readObject until the terminating null key.
   * Returns null if a null hashtable was written.
   */
  public static Hashtable readHashtable(ObjectInput o) throws IOException, ClassNotFoundException {
    int istable = o.readByte();
    if (istable==0) return null;
    Hashtable table = new Hashtable();
    Object key, value;
    while ((key = readObject(o)) != null) {
      value = readObject(o);
      table.put(key, value);
    }
    return table;
  }

  /**
   * Write an byte-array onto the output stream.
   * The byte-array can be null.
   */
  public static void writeBuffer(byte[] buffer, DataOutput o) throws IOException {
    if (buffer == null) {
      o.writeInt(-1);
    } else if (buffer.length == 0) {
      o.writeInt(0);
    } else {
      o.writeInt(buffer.length);
      o.write(buffer);
    }
  }

  /**
   * Read an byte-array off the input stream.
   * The byte-array can be null.
   */
  public static byte[] readBuffer(DataInput o) throws IOException {
    int length = o.readInt();
    if (length == -1) {
      return null;
    } else if (length == 0) {
      return new byte[0];
    } else {
      byte[] buffer = new byte[length];
      o.readFully(buffer);
      return buffer;
    }
  }

  /**
   * Write a string onto the output stream.
   * The string can be null.
   */
  public static void writeString(String string, DataOutput o) throws IOException {
    if (string == null) {
      o.writeInt(-1);
    } else if (string.length() == 0) {
      o.writeInt(0);
    } else {
      char[] charArr = string.toCharArray();
      o.writeInt(charArr.length);
      for (int i = 0; i < charArr.length; i++) {
	o.writeChar(charArr[i]);
      }
    }
  }

  /**
   * Read a string off the input stream, knowing in advance how
   * many characters to read.
   * The string can be null.
   */
  public static String readString(DataInput o) throws IOException {
    int charArr_length = o.readInt();
    if (charArr_length == -1) {
      return null;
    } else if (charArr_length == 0) {
      return "";
    } else {
      char[] charArr = new char[charArr_length];
      for (int i = 0; i < charArr.length; i++) {
	charArr[i] = o.readChar();
      }
      return new String(charArr, 0, charArr.length);
    }
  }

  /**
   * Write an array of strings onto the output stream.
   * The array can be null, and requires no delimiters.
   */
  public static void writeStrings(String[] strings, DataOutput o) throws IOException {
    if (strings == null) {
      o.writeInt(-1);
    } else if (strings.length == 0) {
      o.writeInt(0);
    } else {
      o.writeInt(strings.length);
      for (int i = 0; i < strings.length; i++) {
	writeString(strings[i], o);
      }
    }
  }

  /**
   * Read an array of strings off the input stream, knowing in advance
   * how many elements to read.
   * The array can be null.
   */
  public static String[] readStrings(DataInput o) throws IOException {
    int length = o.readInt();
    if (length == -1) {
      return null;
    } else if (length == 0) {
      return new String[0];
    } else {
      String[] strings = new String[length];
      for (int i = 0; i < strings.length; i++) {
	strings[i] = readString(o);
      }
      return strings;
    }
  }

  /**
   * Write a string-set onto the output stream.
   * The set can be null, and requires no delimiters.
   */
  public static void writeStringSet(StringSet set, DataOutput o) throws IOException {
    if (set == null) {
      o.writeInt(-1);
    } else {
      writeStrings(set.toStrings(), o);
    }
  }

  /**
   * Read a string-set off the input stream, knowing in advance
   * how many elements to read.
   */
  public static StringSet readStringSet(DataInput o) throws IOException {
    String[] strings = readStrings(o);
    if (strings == null) {
      return null;
    } else {
      return new StringSet().union(strings);
    }
  }

}
