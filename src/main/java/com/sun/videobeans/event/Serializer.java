/*
 * Converts Serializable objects to byte arrays and back with standard Java serialization.
 * toByteCode serializes twice: first into a stream that only counts bytes, so the array can be
 * sized exactly, then into that array. toObject reads the array back through an in-memory input
 * stream. Null input gives null.
 */
package com.sun.videobeans.event;

import com.sun.videobeans.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

public final class Serializer {

    public static Serializable toObject(byte[] bytecode) {
	if (bytecode == null) {
	    return null;
	}

	ByteInputStream is = new ByteInputStream(bytecode);

	try {
	    // Any failure, such as an unknown class or a result that is not Serializable, is logged at
	    // level 1 and yields null.
	    return (Serializable)(new ObjectInputStream(is)).readObject();
	} catch (Exception e) {
	    Log.log(1, e, "Cannot deserialize object");
	    return null;
	}	
    }

    public static byte[] toByteCode(Serializable obj) throws IOException {
	if (obj == null) {
	    return null;
	}

	NullOutputStream nos = new NullOutputStream();
	ObjectOutputStream oos = new ObjectOutputStream(nos);
	oos.writeObject(obj);
	// Closing flushes buffered data, so the count is complete before getLength is read.
	oos.close();
	byte[] byteCode = new byte[nos.getLength()];

	ByteOutputStream bos = new ByteOutputStream(byteCode);
	// This pass must write exactly as many bytes as the first; any more would throw from
	// arraycopy.
	oos = new ObjectOutputStream(bos);
	oos.writeObject(obj);
	oos.close();

	return byteCode;
    }

    private static class ByteInputStream extends InputStream {
	private byte[] buf;
	private int pos;

	public ByteInputStream(byte[] buf) {
	    this.buf = buf;
	    pos = 0;
	}

	public int read() throws IOException {
	    if (pos >= buf.length) {
		return -1;
	    }

	    int b = buf[pos++];

	    // Maps the signed byte to 0..255 (for example, -1 becomes 255), so a data byte is never
	    // mistaken for the -1 end marker.
	    if (b < 0) {
		b += 256;
	    }

	    return b;
	}

	public int read(byte b[], int off, int len) throws IOException {
	    if (pos >= buf.length) {
		return -1;
	    } else if (pos + len > buf.length) {
		len = buf.length - pos;
	    }
	    System.arraycopy(buf, pos, b, off, len);
	    pos += len;

	    return len;
	}
    }

    private static class ByteOutputStream extends OutputStream {
	private byte[] buf;
	private int pos;

	public ByteOutputStream(byte[] buf) {
	    this.buf = buf;
	    pos = 0;
	}

	public void write(int b) throws IOException {
	    buf[pos++] = (byte)b;
	}

	public void write(byte b[], int off, int len) throws IOException {
	    System.arraycopy(b, off, buf, pos, len);
	    pos += len;
	}
    }

    private static class NullOutputStream extends OutputStream {
	private int count;

	public NullOutputStream() {
	    super();
	    count = 0;
	}

	public void write(int b) throws IOException {
	    count++;
	}

	public void write(byte b[]) throws IOException {
	    count += b.length;
	}

	public void write(byte b[], int off, int len) throws IOException {
	    count += len;
	}

	public int getLength() {
	    return count;
	}
    }
}
