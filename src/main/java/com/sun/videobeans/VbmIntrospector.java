/*
 * Discovers video beans packaged as jar files in a directory and registers their factories.
 * populateVideoBeans lists the jars, and for each jar lookupJarFile records every class it
 * contains in a shared class-name map and reads the manifest for sections flagged as bean proxies,
 * which give factory base names. registerFactories then loads each FactoryImpl class through the
 * VbmImpl class loader, installs its bean and sets up one factory per default or repository
 * instance name. The static maps persist across calls: findClass serves class bytes from the jar
 * that owns them, and later lookups by bean type reuse the recorded factory name.
 */
package com.sun.videobeans;

import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.directory.NamingException;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class VbmIntrospector {

    /**
     * META-INF string when locating jar file manifest
     */
    public static final String MANIFEST_FILE_NAME = "META-INF/MANIFEST.MF";

    /**
     * Attribute names keep their trailing colon because the manifest is matched as
     * whitespace-separated tokens; a section whose next token equals VB_PROXY_ATTRIBUTE_TRUE marks
     * its Name entry as a bean factory.
     */
    public static final String VB_PROXY_ATTRIBUTE_NAME  = "Video-Bean-Proxy:";
    public static final String VB_PROXY_ATTRIBUTE_TRUE = "True";
    public static final String NAME_ATTRIBUTE_NAME = "Name:";
    public static final String PROXY_SUFFIX = "Proxy";
    public static final String PROXYIMPL_SUFFIX = "ProxyImpl";
    public static final String FACTORY_SUFFIX = "Factory";
    public static final String FACTORYIMPL_SUFFIX = "FactoryImpl";

    /**
     * Path of the jar this instance reads; getByteCode reopens it on every call rather than
     * keeping it open.
     */
    private String mJarName;

    /**
     * Maps a class name to the introspector of the jar holding it and is shared by all instances;
     * a class found in two jars keeps the later jar's entry, and findClass relies on this map to
     * locate byte code.
     */
    private static Hashtable mAllClasses = new Hashtable();
    /**
     * Maps a bean type to its fully qualified factory implementation class name; registerFactories
     * fills it, and it is read when extra names are registered or instantiability is checked.
     */
    private static Hashtable mBeanFactories = new Hashtable();

    /**
     * Only stores the path; the jar is first opened by lookupJarFile.
     */
    public VbmIntrospector(String jarName) throws IOException {
        mJarName = jarName;
    }

    /**
     * Returns factory base names from the manifest, or null when there is no manifest or no entry
     * is flagged.
     */
    private String[] lookupJarFile() throws IOException {

        DebugLog.log(7, "register classes in "+mJarName);

        ZipFile jarFile = new ZipFile(mJarName);
        String[] beanNames = null;

        try {

            /*
             * locate manifest for video-beans
             */

            ZipEntry manifest = jarFile.getEntry(MANIFEST_FILE_NAME);

            if (manifest != null) {
                InputStream manifestStream =
                  jarFile.getInputStream(manifest);
                beanNames =
	    	  getVideoBeanNames(manifestStream, (int)manifest.getSize());
                manifestStream.close();

                if( beanNames != null ){
                    for( int i = 0; i < beanNames.length; i++ ){
		        DebugLog.log(5,"VideoBean: "+beanNames[i]);
		    }
                }
            }

            
            /*
             * introspect class files in the jar
             */

            Enumeration entries = jarFile.entries();

            while (entries.hasMoreElements()) {
                String fileName =
		    ((ZipEntry) entries.nextElement()).getName();
                if (fileName.endsWith(".class")) {
                    String classname = className(fileName);
                    // Every class is registered, whether or not it belongs to a bean and even in
                    // jars without a manifest, so findClass can later serve it from this jar.
                    mAllClasses.put(classname, this);

		    DebugLog.log(5,"   class "+classname+" registered");
                }
            }
        } finally {
            // Closed even if reading the manifest throws; such an exception propagates to
            // populateVideoBeans and that jar contributes nothing.
            jarFile.close();
        }

        return beanNames;
    }

    /**
     * getVideoBeanNames
     * @param manifestStream
     * @param length
     * @return collection of factory class names
     * @exception IOException
     */
    private String[] getVideoBeanNames(InputStream manifestStream,
                                       int length) throws IOException {
        // read the manifest file into byte array
        // then convert the byte array into string
	if( length < 0 ){
	    // ZipEntry.getSize gives -1 when the size is not recorded, and the manifest is then
	    // treated as listing no beans.
	    return null;
	}

        byte[] byteContents = new byte[length];
        // read may return fewer bytes than asked, so the loop keeps filling until length bytes
        // arrive; reaching end of stream first yields null.
        for (int readcnt = 0; readcnt < length; ) {
            int cnt = manifestStream.read(byteContents, readcnt, length - readcnt);
            if (cnt >= 0) {
               readcnt += cnt;
            } else {
               return null;
            }
        }

        // Decoded with the platform default charset.
        String content = new String(byteContents);
        
        // tokenize the string in order to search factory classes
        StringTokenizer st = new StringTokenizer(content.trim(), " \t\n\r");
        
        Vector factories = new Vector();

        String token;
	String classFile = null;
        // classFile carries the most recent Name value forward, so a proxy flag applies to
        // whichever section last named a class; a Name value without .class becomes null, and
        // flags after it are ignored until the next Name.
        while (st.hasMoreTokens()) {
            token = st.nextToken();
	    DebugLog.log(7, "Token is "+ token);
	    if (token.compareTo(NAME_ATTRIBUTE_NAME) == 0) {
	        classFile = st.nextToken();
	        classFile = className(classFile);	
	    } else if (token.compareTo(VB_PROXY_ATTRIBUTE_NAME) == 0) {
                String value = st.nextToken();
		DebugLog.log(7, "         Value is "+ value);
                if (value.compareTo(VB_PROXY_ATTRIBUTE_TRUE) == 0 && classFile != null) {
                    // The base name is everything before the first FactoryImpl: a.b.FooFactoryImpl
                    // yields a.b.Foo, and registerFactories turns that back into the class name by
                    // appending the suffix.
                    int ndx = classFile.indexOf(FACTORYIMPL_SUFFIX);
                    if (ndx >= 0) {
	                factories.addElement(classFile.substring(0, ndx));
		    }
                }
	    }
        }

	// Returns null rather than an empty array when nothing qualifies; callers test for null.
	if (factories.size() > 0) {
            String[] factoryNames = new String[factories.size()];
	    factories.copyInto(factoryNames);
	    return factoryNames;
	}

        return null;
    }

    /**
     * Loads and installs each bean and returns, in input order, the bean types that registered
     * fully; a null or empty input gives an empty array.
     */
    private static String[] registerFactories(String[] factoryNames,
					      String[] extraOptions) {
	if (factoryNames == null || factoryNames.length <= 0) {
	   return new String[0];
	}

	ClassLoader loader = VbmImpl.getClassLoaderInstance();
        Vector videoBeanNames = new Vector();
	
	for (int i = 0; i < factoryNames.length; i++) {
	    String factoryName = factoryNames[i] + FACTORYIMPL_SUFFIX;

	    DebugLog.log(5, "Registering " + factoryName);

	    try {
	    	// try to load class
            	Class factoryClass = null;
		try {
                    factoryClass = loader.loadClass(factoryName);
		    // A loaded class that is not a VideoBeanFactoryImpl is handled like a missing one: it
		    // is logged and skipped.
		    if (!videoBeanFactoryImplClass.isAssignableFrom(factoryClass)) {
		        throw new ClassNotFoundException(factoryName + " is not VideoBeanFactoryImpl");
		    }
		} catch (ClassNotFoundException e) {
		    DebugLog.log(5, "Factory " + factoryName + " not found " + " - skip registration");
		    continue;
	  	}

		// try to instantiate class
		VideoBeanFactoryImpl factory =
		    (VideoBeanFactoryImpl) factoryClass.newInstance();
            	// This factory instance is used only to learn the bean class; registerFactory
            	// creates a fresh factory for each name.
            	Class beanClass = factory.getVideoBeanClass();

		VideoBean bean =
		    (VideoBean) beanClass.newInstance();
		// install receives the extra options before the bean's type and names are read.
		bean.install(extraOptions);
		String beanType = bean.getBeanType();

		// The type is recorded before any name is registered, so it stays known here even if a
		// later registerFactory call fails and the type is left out of the result.
		mBeanFactories.put(beanType, factoryName);

		String beanTypeName = bean.getBeanTypeName();

		String[] beanNames = bean.getBeanNames();
		
		// register default name
		for (int j = 0; beanNames != null && j < beanNames.length; j++) {
	   	    registerFactory(
		  	factoryClass,
		   	beanClass,
		  	beanType,
		  	beanTypeName,
		  	beanNames[j]
 		    );
		}

		// Each name stored in the repository for this type gets its own factory as well, after the
		// bean's default names.
		String[] instanceNames = Repository.getInstance().getInstanceNames(beanType);

		// register instances
		for (int j = 0; instanceNames != null && j < instanceNames.length; j++) {
		    for (int k = 0; beanNames != null && k < beanNames.length; k++) {
			if (instanceNames[j].equals(beanNames[k])) {
			}
		    }
		    registerFactory(
		  	factoryClass,
		   	beanClass,
		  	beanType,
		  	beanTypeName,
		  	instanceNames[j]
 		    );
		}

		// add to output
		videoBeanNames.addElement(beanType);

	    } catch(ClassNotFoundException e) {
		// A ClassNotFoundException raised later in the body is reported with the err3 text and
		// every other failure with err2; in both cases the loop moves on to the next bean.
		String msg = ResourceBundle.getBundle("com.sun.videobeans.VbmResources").
		    getString("err3");
	    	DebugLog.log(1, e, msg+factoryNames[i]);
	    } catch (Exception e) {
		String msg = ResourceBundle.getBundle("com.sun.videobeans.VbmResources").
		    getString("err2");
	    	DebugLog.log(1, e, msg+factoryNames[i]);
	    }
	}

	String[] vbNames = new String[videoBeanNames.size()];
	videoBeanNames.copyInto(vbNames);
	return vbNames;
    }

    /**
     * Creates and initializes one factory for a single bean name; when the bean class implements
     * Daemon, the factory also starts its daemon for that name, and any failure there becomes an
     * InstantiationException that carries only the original message.
     */
    private static void registerFactory(
	Class factoryClass,
	Class beanClass,
	String beanType,
	String beanTypeName,
	String beanName
    ) throws NamingException, IllegalAccessException, InstantiationException { 

	// register the factory
	VideoBeanFactoryImpl factory =
	    (VideoBeanFactoryImpl) factoryClass.newInstance();
	factory.initializeFactory(
	    beanType,
	    beanTypeName,
	    beanName,
	    beanClass
	);

	// initialize Daemon
	if (daemonClass.isAssignableFrom(beanClass)) {
	    try {
		factory.initializeDaemon(beanName);
            } catch (Exception e) {
	    	throw new InstantiationException(e.getMessage());
	    }
	}
    }

    /**
     * Adds a factory for a new name of a type already registered, throwing ClassNotFoundException
     * if registerFactories never recorded the type; unlike initial registration, it does not call
     * install on the bean.
     */
    static void registerVideoBeanFactory(
	String beanType,
	String beanName
    ) throws NamingException, ClassNotFoundException, IllegalAccessException, InstantiationException {

	String factoryName = (String) mBeanFactories.get(beanType);

	if (factoryName == null) {
	    throw new ClassNotFoundException();
	}
	ClassLoader loader =  VbmImpl.getClassLoaderInstance();

	// try to load class
	Class factoryClass = loader.loadClass(factoryName);

	// try to instantiate class
	VideoBeanFactoryImpl factory = (VideoBeanFactoryImpl) factoryClass.newInstance();
	Class beanClass = factory.getVideoBeanClass();
	VideoBean bean = (VideoBean) beanClass.newInstance();
	String beanTypeName = bean.getBeanTypeName();

	registerFactory(
	  factoryClass,
	  beanClass,
	  beanType,
	  beanTypeName,
	  beanName
	);
	    
    }

    /**
     * True only when the type was registered, its factory and bean classes load and instantiate,
     * and the bean class implements Instantiable; any exception along the way yields false.
     */
    static boolean isInstantiableVideoBean(String beanType) {

	String factoryName = (String) mBeanFactories.get(beanType);

	if (factoryName == null) {
	    return false;
	}

	try {
	    ClassLoader loader =
	        VbmImpl.getClassLoaderInstance();

	    // try to load class
	    Class factoryClass = loader.loadClass(factoryName);

	    // try to instantiate class
	    VideoBeanFactoryImpl factory =
		    (VideoBeanFactoryImpl) factoryClass.newInstance();
            Class beanClass = factory.getVideoBeanClass();

	    if (instantiableClass.isAssignableFrom(beanClass)) {
	   	return true;
	    }
        } catch (Exception e) {
	    // return appropriate status
	}

	return false;
    }

    /**
     * Reads a class's bytes from this jar by mapping a.b.C to the entry a/b/C.class; a missing
     * entry, an unknown or zero size, or a read that makes no progress raises IOException, and the
     * jar is closed before returning or rethrowing.
     */
    private byte[] getByteCode(String classFile) throws IOException {
        ZipFile jarFile = new ZipFile(mJarName);

        try {
	    ZipEntry classEntry =
	        jarFile.getEntry(fileNameInJar(classFile));
	    if (classEntry == null) {
		throw new IOException(classFile);
	    }

	    InputStream classStream =
	        jarFile.getInputStream(classEntry);

	    int length = (int)classEntry.getSize();

	    if (length <= 0) {
		String msg = ResourceBundle.getBundle("com.sun.videobeans.VbmResources").
		    getString("err5");
		throw new IOException(msg+" "+length);
	    }
	    byte[] byteContents = new byte[length];
	    for (int readcnt = 0; readcnt < length; ) {
	        int cnt = classStream.read(byteContents, readcnt, length - readcnt);
		// A zero-byte read also counts as failure here, so each pass of the loop either advances
		// or stops.
		if (cnt > 0) {
		    readcnt += cnt;
		} else {
                    DebugLog.log(1, "Class "+
			classFile+
			" in "+
			mJarName+
			" has possibly currupted");
		    String msg = ResourceBundle.getBundle("com.sun.videobeans.VbmResources").
		        getString("err6");
		    throw new IOException(msg+" "+cnt);
		}
	    }

            jarFile.close();
	    return byteContents;

        } catch (IOException ex) {
            jarFile.close();
            throw ex;
        }
    }

    /**
     * A null path means the current directory. Each jar is introspected on its own, so a failing
     * jar is logged and the rest still count; all collected base names are then registered in a
     * single pass.
     */
    public static String[] populateVideoBeans(String beanPath,
                                              String[] extraOptions) {
        File f = new File(beanPath == null ? "." : beanPath);

        String[] fileList = f.list(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                // Matches any name ending in jar, with or without a dot before it.
                return name.endsWith("jar");
            }    
        });
	// File.list returns null when the path is not a readable directory.
	if (fileList == null) {
	    return new String[0];
	}
	DebugLog.log(7, fileList.length+" jar files found");
        
	Vector vBeanNames = new Vector();
        for (int i = 0; i < fileList.length; i++) {
            try {
                VbmIntrospector vi = new VbmIntrospector(f+File.separator+fileList[i]);
                String[] vbs = vi.lookupJarFile();

		if (vbs != null) {
		    for (int j = 0; j < vbs.length; j++) {
		        vBeanNames.addElement(vbs[j]);
		    }
		}
            } catch (Exception e) {
	        DebugLog.log(1, e, "Exception occurs at introspection");
            }
        }

        if (vBeanNames.size() > 0) {
	    String[] names = new String[vBeanNames.size()];
	    vBeanNames.copyInto(names);
	    return registerFactories(names, extraOptions);
        } else {
	    return new String[0];
        }
    }

    public static String fileNameInJar(String className) {
        return className.replace('.', '/') + ".class";
    }

    /**
     * Inverse of fileNameInJar: a/b/C.class becomes a.b.C, with both the platform separator and /
     * mapped to dots; a name without .class gives null.
     */
    public static String className(String fileNameInJar) {
        int ndx = fileNameInJar.lastIndexOf(".class");
        if (ndx < 0) {
            return null;
        } else {
            return fileNameInJar.substring(0, ndx)
		.replace(File.separatorChar, '.').replace('/', '.');
        }
    }

    /**
     * Returns the bytes of a class recorded by an earlier populateVideoBeans call, or null when
     * the class is unknown or its jar cannot be read.
     */
    public static byte[] findClass(String classFile) {
	VbmIntrospector vi = (VbmIntrospector) mAllClasses.get(classFile);
	if (vi == null) {
	    return null;
        }

	try {
    	    return vi.getByteCode(classFile);
        } catch (IOException e) {
	    DebugLog.log(1, e, "IOException at VbmIntrospector.findClass()");
	}
	return null;
    }

    /**
     * Supertypes checked with isAssignableFrom: factories must extend VideoBeanFactoryImpl, Daemon
     * beans get their daemon started, and Instantiable beans pass isInstantiableVideoBean.
     */
    static Class videoBeanFactoryImplClass = com.sun.videobeans.VideoBeanFactoryImpl.class;
    static Class daemonClass = com.sun.videobeans.beans.Daemon.class;
    static Class instantiableClass = com.sun.videobeans.beans.Instantiable.class;
}
