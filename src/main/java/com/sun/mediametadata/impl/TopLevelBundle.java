/*
 * Packages what is needed to instantiate a schema: a root class name, a top-level name, the names
 * of referenced bundles and a bytecode table, all copied from a BundleCreator. createAllBundles
 * follows references depth-first and returns each distinct bundle once, with the root first. The
 * four fields are marshalled in a fixed order that reads and writes must share. The RecordFactory
 * is built lazily on first use and cached in a transient field, so a deserialized bundle rebuilds
 * it when first asked. loadSubFactory starts from that factory and walks down a dotted path.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.api.RecordFactory;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.ArgumentException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.util.AttributeSpecifier;
import com.sun.mediametadata.util.MarshallIO;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

/**
 * TopLevelBundle.java
 *
 * Contains the data needed to instantiate a database schema: the root class
 * name, the top level name, the names of referenced bundles and the bundled
 * bytecode.
 */
public final class TopLevelBundle implements Externalizable {

    String rootClassName;
    String uuName;
    String[] uuReferences;
    Hashtable bytecodeDict;

    public TopLevelBundle() {
        factory = null;
    }

    /* (non-Javadoc) 
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
    */
    public void readExternal(ObjectInput in) throws IOException {
        try {
            // Fields are read in the same order writeExternal writes them; changing either order
            // alone breaks unmarshalling. Non-IO failures are rethrown as IOException carrying
            // only the exception's text.
            rootClassName = MarshallIO.readString(in);
            uuName = MarshallIO.readString(in);
            uuReferences = MarshallIO.readStrings(in);
            bytecodeDict = MarshallIO.readHashtable(in);
        } catch (IOException ioe) {
              throw ioe;
        } catch (Exception e) {
              throw new IOException("nested exception: " + e);
        }
    }

    /* (non-Javadoc) 
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        try {
            MarshallIO.writeString(rootClassName, out);
            MarshallIO.writeString(uuName, out);
            MarshallIO.writeStrings(uuReferences, out);
            MarshallIO.writeHashtable(bytecodeDict, out);
        } catch (IOException ioe) {
              throw ioe;
        } catch (Exception e) {
              throw new IOException("nested exception: " + e);
        }
    }

    /**
     * Takes the creator's references directly, so the arrays and table are shared with the
     * BundleCreator rather than copied.
     */
    private TopLevelBundle(BundleCreator bc) {
        factory = null;
        uuName = bc.uuName;
        uuReferences = bc.uuReferences;
        rootClassName = bc.rootClassName;
        bytecodeDict = bc.bytecodeDict;
    }

    static TopLevelBundle createBundle(
        URL codeBase,
        String rootClassName)
        throws AMSException {

        BundleCreator bc = new BundleCreator(codeBase, rootClassName);
        return new TopLevelBundle(bc);

    }

    static TopLevelBundle[] createAllBundles(
        URL codeBase,
        String rootClassName)
        throws AMSException {

        BundleCreator bc = new BundleCreator(codeBase, rootClassName);
        Vector bundles = new Vector();
        Hashtable done = new Hashtable();

        // The root goes in first and is marked done before recursing, so it lands at index 0 and a
        // reference back to it is not loaded again.
        bundles.addElement(new TopLevelBundle(bc));

        done.put(bc.uuName, bc.uuName);

        loadReferencedBundles(bundles, done, bc);

        TopLevelBundle[] items = new TopLevelBundle[bundles.size()];
        bundles.copyInto(items);
        return items;
    }

    private static void loadReferencedBundles(
        Vector bundles,
        Hashtable done,
        BundleCreator parentBC)
        throws AMSException {
        try {
            for (int i = 0; i < parentBC.uuReferences.length; i++) {

                // uuReferences and classReferences are read as parallel arrays: index i names the
                // same referenced bundle by its unique name and by its root class.
                String name = parentBC.uuReferences[i]; // keyed on uuid

                String rootClass = parentBC.classReferences[i]; // load by class

                // A reference is skipped if its name is already done or it has no root class (null
                // or empty), so it never yields a bundle.
                if (done.get(name) == null && rootClass != null && rootClass.length() > 0) {

                    BundleCreator bc = new BundleCreator(parentBC.codeBase, rootClass);

                    bundles.addElement(new TopLevelBundle(bc));

                    // Marking done before the recursive call keeps a cycle of references (A to B
                    // to A) from recursing forever.
                    done.put(name, name);

                    loadReferencedBundles(bundles, done, bc);
                }
            }

        } catch (AMSException ae) {
            throw ae;
        } catch (Exception e) {
            // Any non-AMS exception, including runtime errors while walking the arrays, is wrapped
            // as UnknownException; AMS exceptions pass through unchanged.
            throw new UnknownException("TopLevelBundle.loadReferencedBundles", e);
        }
    }

    // just lazy cache the factory from the loader
    //
    private transient RecordFactory factory;

    RecordFactory loadFactory() throws AMSException {
        // Only the first call constructs the loader; later calls return the cached instance.
        if (factory == null) {
            factory = new BundleLoader(this, "", rootClassName, true);
        }
        return factory;
    }

    public RecordFactory loadSubFactory(String subfactoryPath)
        throws AMSException {
            
                RecordFactory tmp = loadFactory();
                
                // easy if path is empty
                //
                if(subfactoryPath.length() == 0) {
                        return tmp;
                }
                
        // decode a subfactory path in the same format as an attribute specifier:
        //      "AAA.CCC."
        //
        if(!subfactoryPath.endsWith(".")) {
                // The path must look like "AAA.CCC.", with a trailing period and no leading one.
                throw(new ArgumentException("TopLevelBundle.loadSubFactory", "must end with period"));
        }
        if(subfactoryPath.startsWith(".")) {
                throw(new ArgumentException("TopLevelBundle.loadSubFactory", "must not start with period"));
        }
                
                        // Dropping the final period gives "AAA.CCC"; each token then moves one
                        // level down, first into subfactory AAA, then into its subfactory CCC.
                        String subPath = subfactoryPath.substring(0, subfactoryPath.length()-1);
                
                String[] subs = AttributeSpecifier.getTokens(subPath);
                
                for(int i = 0; i < subs.length; i++) {
                        tmp = tmp.getSubfactory(subs[i]);
                }
                
                return tmp;
    }
}
