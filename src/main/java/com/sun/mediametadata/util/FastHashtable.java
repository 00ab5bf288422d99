package com.sun.mediametadata.util;

/**
 * Lean, fast, synchronization-free, String or Object-mappable hash map.

 */
public class FastHashtable {
	
	/**
	 * Each table gets INITIAL_SIZE times REHASH_FACTOR slots; the default is 600.
	 */
	private static final int INITIAL_SIZE = 200;
	private static final int REHASH_FACTOR = 3; // growth factor of the slot arrays
	private static final int REHASH_PERCENT = 40;
	private Object keys[];
	private Object values[];
	private int hashs[]; // cache hashcodes for speed
	private int count; // number of keys
	private int max; // number of slots in the arrays
	private int hitstat; // utility statistic for measuring average search effort
	public FastHashtable() {this(INITIAL_SIZE);}
	public FastHashtable(int initialSize) {
		int kmax = initialSize*REHASH_FACTOR;
		hashs = new int[kmax];
		keys = new Object[kmax];
		values = new Object[kmax];
		max = kmax;
		count = 0;
		hitstat = 0;
	}
	/**
	 * Hashes only the first 64 chars, so longer keys that share that prefix collide; equals still
	 * tells them apart.
	 */
	private int getHashcode(String key) {
		// only the first 64 characters are hashed
		if (key.length() > 64) key = key.substring(0,64);
		char arr[] = key.toCharArray();
		int l = arr.length;
		if (l == 0) return 0;
		int i, shift;
		int hash;
		// Chars are XORed in at shifts of 0, 8, 16 and 24 bits in turn. Example: "ab" hashes to
		// 0x61 ^ 0x6200 = 0x6261.
		for (i=0,shift=0,hash=0;i<l;i++,shift=(shift+8)%32) hash ^= (arr[i]&0xffff)<<shift;
		return hash;
	}
	public Object get(Object key) {
		// Important: do not cache the length of hashs or keys!!!
		if (key == null) return null;
		int hash;
		if (key instanceof String) hash =
			getHashcode((String)key);
		else hash = key.hashCode();
		// The unsigned shift makes off non-negative, so the modulo gives a valid slot.
		int off = hash>>>2;
		off %= max;
		int s = off;
		off += max;
		// Linear probing over at most max slots. Entries are never removed, so an empty slot ends
		// every probe chain.
		while (s < off) {
			int slot = s%max;
			s++;
			Object akey = keys[slot];
			if (akey == null) break;
			if (hash == hashs[slot] && key.equals(akey)) return values[slot];
		}
		return null;
	}
	public Object put(Object key,Object value) {
		// Important: do not cache the length of hashs or keys!!!
		if (key == null) return null;
		// Grows once the load passes 40%. Example: 600 slots rehash on the put that finds count at
		// 241.
		if (count*100 > max*REHASH_PERCENT) rehash();
		int hash;
		if (key instanceof String) hash =
			getHashcode((String)key);
		else hash = key.hashCode();
		int off = hash>>>2;
		off %= max;
		int s = off;
		off += max;
		int probes = 0;
		while (s < off) {
			int slot = s%max;
			s++;
			probes++;
			Object akey = keys[slot];
			if (akey == null) {
				hashs[slot] = hash;
				keys[slot] = key;
				values[slot] = value;
				hitstat+=probes;
				count++;
				return null;
			}
			if (hash == hashs[slot] && key.equals(akey)) {
				Object old = values[slot];
				hashs[slot] = hash;
				keys[slot] = key;
				values[slot] = value;
				return old;
			}
		}
		return null; // this never happens
	}
	private void rehash() {
		// The new table gets max*3*3 slots, because the constructor multiplies by REHASH_FACTOR
		// again; 600 becomes 5400.
		FastHashtable fh = new FastHashtable(max*REHASH_FACTOR);
		// Empty slots have null keys, and put ignores null keys, so only live entries are copied.
		for (int i=0;i<max;i++) fh.put(keys[i],values[i]);
		hashs = fh.hashs;
		keys = fh.keys;
		values = fh.values;
		count = fh.count;
		max = fh.max;
		hitstat = fh.hitstat;
	}
}
