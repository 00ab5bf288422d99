/*
 * Checks which of three media-bean key types, and one local class, act as value keys in
 * java.util.Hashtable, by counting entries after many inserts. The first loop puts every
 * combination of rotated type, name and host strings. The second puts the unrotated arguments
 * N_SAME_DATA times. A freshly built unrotated key is then looked up in each table. Equal keys
 * collapse into one entry, so table sizes and lookup hits show which constructor arguments take
 * part in equality.
 */
package garlatia;

import com.sun.broadcaster.vssmbeans.ContentLibID;
import com.sun.broadcaster.vssmbeans.McopID;
import com.sun.broadcaster.vssmbeans.MediaContent;

import java.util.Hashtable;

public class hashtest {
    /**
     * Number of identical inserts. Values stored are 10000 + i, so with value-equal keys and the
     * default of 100, the last put leaves 10099.
     */
    public static int N_SAME_DATA = 100;

    public static void main(String[] args) {
        // Extra arguments are ignored. With fewer than three, usage goes to stderr and main
        // returns without calling System.exit.
        if (args.length < 3) {
            System.err.println("hashtest <type> <name> <host>");
            System.err.print("those argument strings should not be");
            System.err.println("recursive pattern, like \"ababab\"");
            return;
        }

        // runTest calls System.exit(1) on failure, so the success line and status 0 are reached
        // only when every check passes.
        new hashtest().runTest(args[0], args[1], args[2]);
	System.out.println("Test completed successfully");
	System.exit(0);	
    }

    public void runTest(String argType, String argName, String argHost) 
    {
	int size;
	int typeSize;
	int nameSize;
	int hostSize;

	Hashtable contentLibHashtable = new Hashtable();
	Hashtable mcopIdHashtable = new Hashtable();
	Hashtable mediaContentHashtable = new Hashtable();
	Hashtable sampleDataHashtable = new Hashtable();

	// Each count is the number of rotations that move at least one character: n - 1 for a string
	// of length n. A one-character argument makes size zero, so the first loop inserts nothing.
	typeSize = argType.length() - 1;
	nameSize = argName.length() - 1;
	hostSize = argHost.length() - 1;
	// For example, "abc", "de", "fgh" give 2 * 1 * 2 = 4 combinations.
	size = typeSize * nameSize * hostSize;

	/*
	 * Input hashtables with all combinations of rotated arguments
	 */
	for ( int i = 0; i < size; i++ ) {
		String type;
		String name;
		String host;
		ContentLibID contentLibID;
		McopID mcopID;
		MediaContent mediaContent;
		SampleData sampleData;

		// i is read as a mixed-radix number: i % typeSize picks the type rotation, the next digit
		// the name and the top digit the host, so each combination is built once. For "abc": k+1 =
		// 1 gives "bc"+"a" = "bca", and k+1 = 2 gives "cab". The unrotated "abc" never appears
		// unless the string repeats a pattern.
		type = argType.substring(i % typeSize + 1) + argType.substring(0, i % typeSize + 1);
		name = argName.substring((i / typeSize) % nameSize + 1) + argName.substring(0, (i / typeSize) % nameSize + 1);
		host = argHost.substring((i / (typeSize * nameSize)) % hostSize + 1) + argHost.substring(0, (i / (typeSize * nameSize)) % hostSize + 1);
		contentLibID = new ContentLibID(type, name, host, 500, 100, 10);
		mcopID = new McopID(type, name, true, true, 1);
		mediaContent = new MediaContent(name, type, 6000000L, 5500000L, 256000L, 30000000L, 1000000L, 0L, 0L, false, 1, 2, 1, 1, 1);
		// SampleData overrides neither equals nor hashCode, so every instance is a distinct key by
		// identity and no put replaces another.
		sampleData = new SampleData(name, type, host);

		contentLibHashtable.put(contentLibID, new Integer(i));
		mcopIdHashtable.put(mcopID, new Integer(i));
		mediaContentHashtable.put(mediaContent, new Integer(i));
		sampleDataHashtable.put(sampleData, new Integer(i));
	}

	/*
	 * Input hashtables with same data N_SAME_DATA times.
	 */
	for ( int i = 0; i < N_SAME_DATA; i++) {
		ContentLibID contentLibID;
		McopID mcopID;
		MediaContent mediaContent;
		SampleData sampleData;

		// Given non-repeating input, the unrotated arguments match no rotated key. Each
		// equality-based table gains one entry here, whose value is then replaced on every later
		// pass.
		contentLibID = new ContentLibID(argType, argName, argHost, 500, 100, 10);
		mcopID = new McopID(argType, argName, true, true, 1);
		mediaContent = new MediaContent(argName, argType, 6000000L, 5500000L, 256000L, 30000000L, 1000000L, 0L, 0L, false, 1, 2, 1, 1, 1);
		sampleData = new SampleData(argName, argType, argHost);

		contentLibHashtable.put(contentLibID, new Integer(i + 10000));
		mcopIdHashtable.put(mcopID, new Integer(i + 10000));
		mediaContentHashtable.put(mediaContent, new Integer(i + 10000));
		sampleDataHashtable.put(sampleData, new Integer(i + 10000));
	}

	/*
	 * Try get value.
	 */
	ContentLibID contentLibID;
	McopID mcopID;
	MediaContent mediaContent;
	SampleData sampleData;
	Integer   contentLibIntegerObject;
	Integer   mcopIntegerObject;
	Integer   mediaContentIntegerObject;
	Integer   sampleDataIntegerObject;

	// These are new objects, equal in content to stored keys but not identical to them, so a hit
	// can only come from lookup by value.
	contentLibID = new ContentLibID(argType, argName, argHost, 500, 100, 10);
	mcopID = new McopID(argType, argName, true, true, 1);
	mediaContent = new MediaContent(argName, argType, 6000000L, 5500000L, 256000L, 30000000L, 1000000L, 0L, 0L, false, 1, 2, 1, 1, 1);
	sampleData = new SampleData(argName, argType, argHost);

	contentLibIntegerObject = (Integer) contentLibHashtable.get(contentLibID);
	mcopIntegerObject = (Integer) mcopIdHashtable.get(mcopID);
	mediaContentIntegerObject = (Integer) mediaContentHashtable.get(mediaContent);
	sampleDataIntegerObject = (Integer) sampleDataHashtable.get(sampleData);

	/*
	 * Check if those equals expected value.
	 */
	int expectedContentLibSize = typeSize * nameSize * hostSize + 1;
	// McopID is built without host, so host rotations collapse. MediaContent is expected to match
	// on name alone, giving nameSize + 1. SampleData keeps every insert.
	int expectedMcopSize = typeSize * nameSize + 1;
	int expectedContentSize = nameSize + 1;
	int expectedSampleSize = typeSize * nameSize * hostSize + N_SAME_DATA;

	System.out.println("ContentLib's value   = "+contentLibIntegerObject);
	System.out.println("ContentLib's size    = "+contentLibHashtable.size());
	System.out.println("McopID's value       = "+mcopIntegerObject);
	System.out.println("McopID's size        = "+mcopIdHashtable.size());
	System.out.println("MediaContent's value = "+mediaContentIntegerObject);
	System.out.println("MediaContent's size  = "+mediaContentHashtable.size());
	System.out.println("SampleData's value   = "+sampleDataIntegerObject);
	System.out.println("SampleData's size    = "+sampleDataHashtable.size());

	// Only SampleData's lookup must return null. A failure exits with a nonzero status.
	if ( expectedContentLibSize != contentLibHashtable.size()  || contentLibIntegerObject == null  ||
	     expectedMcopSize       != mcopIdHashtable.size()      || mcopIntegerObject == null ||
	     expectedContentSize    != mediaContentHashtable.size()|| mediaContentIntegerObject == null ||
	     expectedSampleSize     != sampleDataHashtable.size()  || sampleDataIntegerObject != null ) {
		System.out.println("Test Failed!!");
		System.exit(1);
	}

    }

    /**
     * Plain holder with no equality of its own, serving as the identity-keyed control. Being an
     * inner class, each instance also refers to its enclosing hashtest.
     */
    private class SampleData {
	    
	    private String name;
	    private String type;
	    private String host;
	    
    	    public SampleData(String name, String type, String host) {
		this.name = name;
		this.type = type;
		this.host = host;
	    }
    }
}
