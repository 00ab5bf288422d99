/*
 * Reads jar files named after the option flags, parses each jar's manifest into bean sections, and
 * for each section marked as a video bean generates proxy and factory sources through a
 * ProtocolWriter loaded by class name. It compiles those sources with an external javac process,
 * then asks the writer for more classes for each compiled class whose name ends in "Impl". The
 * options set static state that every jar in the run shares: temp directory, package, writer,
 * javac options, classpath and log level. Each jar with bean sections gets a ".pmf" manifest in
 * the temp directory listing the generated classes, and its path is appended to the javac
 * classpath for later compiles. An exception while handling a jar logs a failure and ends the
 * process with status 1.
 */
package com.sun.videobeans.tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class VideoBeanCompiler {

    /**
     * Builds "META-INF/MANIFEST.MF", the entry name passed to ZipFile.getEntry; jar entry names
     * use '/' on every platform.
     */
    public static final String MANIFEST_FILE_NAME
			= new StringBuffer("META-INF").
					append ('/').append ("MANIFEST.MF").toString ();
    public static final String PROXY_MANIFEST_SUFFIX = ".pmf";

    /**
     * The attribute names keep their trailing colon because analyzeManifest compares whole
     * whitespace-separated tokens, so a token must equal "Name:" exactly.
     */
    public static final String NAME_ATTR_NAME = "Name:";
    public static final String JAVA_BEAN_ATTR_NAME = "Java-Bean:";
    public static final String VIDEO_BEAN_ATTR_NAME = "Video-Bean:";
    public static final String VIDEO_BEAN_PROXY_ATTR_NAME = "Video-Bean-Proxy:";
    public static final String ATTR_TRUE = "True";


    public static final String JAVAC = "javac";
    public static final String DEFAULT_PROTOCOL_WRITER
		= "com.sun.videobeans.tool.rmi.RMIProtocolWriter";

    /**
     * Threshold for log: a message prints when its level is at most this value. parseArgs resets
     * it to 2 before reading options.
     */
    private static int mLevel;

    private String mJarName;

    /**
     * These static settings are filled by parseArgs before any jar is handled; mPackage stays null
     * unless -package is given.
     */
    private static String mTmpDir;

    private static String mPackage;
    private static String mWriter;
    private static String mJavacOptions;
    private static String mJavacClassPath;

    public static void main (String args []) {

	// Everything from the returned index on is treated as a jar path; for "-package a.b -g x.jar"
	// the index is 3.
	int cur = parseArgs (args);

	// usage exits, so a run with no jar path ends here with status 1.
	if (args.length <= cur) {
	    usage ();
	}

	/*
	 * Read messages
	 */
	ResourceBundle msgrboot = ResourceBundle
			.getBundle ("com.sun.videobeans.tool.ToolResources");
	String msg1 = msgrboot.getString ("msg1");
	String msg2 = msgrboot.getString ("msg2");

	for (int i = cur; i < args.length; i++) {
	    log (3, msg1 + args [i]);
	    try {
		/*
		 * analyze the jar file
		 */
		VideoBeanCompiler vbc = new VideoBeanCompiler (args [i]);
        	ManifestInfo mi [] = vbc.analyzeJar ();

        	// A jar with no manifest, or with no "Name:" sections, yields null and is only
        	// reported at level 3.
        	if (mi != null && mi.length > 0) {
		    /*
		     * append the path to the classpath
		     */
		    mJavacClassPath += File.pathSeparator + args [i];
		    
		    /*
	             * open the new manifest file for client-side proxies
		     */
	            PrintWriter pmf = null;
		    {
			// For example "lib/beans.jar" becomes "lib/beans.pmf", and "lib/beans" without the
			// extension also becomes "lib/beans.pmf".
			int ext = args [i].lastIndexOf (".jar");
                        String fileName;
			if (ext < 0) {
                	    fileName = args [i] + PROXY_MANIFEST_SUFFIX;
            		} else {
                	    fileName = args [i].substring (0, ext)
						+ PROXY_MANIFEST_SUFFIX;
            		}

			/*
		         * Extract the jar name
		         */
		        ext = fileName.lastIndexOf (File.separatorChar);
       			if (ext >= 0) {
		            fileName = fileName.substring (ext + 1);
        		}
	
            		// Once the directory part is stripped, the proxy manifest is created in
            		// mTmpDir rather than beside the jar.
            		pmf = new PrintWriter
				(new FileOutputStream
						(new File (mTmpDir, fileName)));

	    		log (5, "Manifest file "
                                                + fileName + " is created in "
			                        + mTmpDir);
		    }
		
        	    for (int j = 0; j < mi.length; j++) {
	    		// Sections not marked "Video-Bean: True" produce no sources and no lines in the
	    		// proxy manifest.
	    		if (mi [j].isVideoBean) {
                    	    log (3, msg2 + mi [j].className);

		    	    /*
                    	     * Generate proxy classes
                     	     */
	            	    ProtocolWriter writer =
			        (ProtocolWriter) Class.forName (mWriter).newInstance ();
		    	    // With tmp "/tmp" and package "a.b", outdir is "/tmp/a/b" on a '/'-separated
		    	    // system.
		    	    String outdir = mTmpDir;
		    	    if (mPackage != null) {
			        outdir += File.separator
					+ mPackage.replace ('.', File.separatorChar);
		    	    }
		    
		    	    ProxyGenerator proxyGen = new ProxyGenerator (
		        		    writer,
		        		    mi [j].className,
		        		    mPackage,
		        		    outdir);
		    	    String proxyFiles [] = proxyGen.generate ();
                     
		    	    FactoryGenerator factoryGen = new FactoryGenerator (
		        		    writer,
		        		    mi [j].className,
		        		    mPackage,
		        		    outdir);
		    	    String factoryFiles [] = factoryGen.generate ();

		    	    // Proxy names come first, then factory names; x ends at proxyFiles.length, so
		    	    // with 2 proxies and 1 factory the factory lands at index 2.
		    	    String files [] = 
		        		    new String [proxyFiles.length + factoryFiles.length];
		    	    int x = 0;
		    	    for (x = 0; x < proxyFiles.length; x++) {
		        	files [x] = proxyFiles [x];
		    	    }
		    	    for (int y = 0; y < factoryFiles.length; y++) {
			        files [x + y] = factoryFiles [y];
		    	    }

		    	    // For package "a.b" this gives "a/b/", the prefix written before each class
		    	    // path in the proxy manifest.
		    	    String packageName = mPackage.replace ('.', '/');
		    	    packageName += '/';

		    	    for (int x1 = 0; x1 < files.length; x1++) {

		        	String cName = Generator.className (files [x1]);
				String fName;
				fName = cName.replace ('.', '/');
				fName += ".class";
		        	// There is one section per generated file, e.g. "Name: a/b/X.class", with '/' as
		        	// in every jar entry name. The blank line printed after it ends the section.
		        	pmf.println (NAME_ATTR_NAME + " " + packageName + fName);
				// Entries whose class path contains "FactoryImpl" also get "Video-Bean-Proxy:
				// True" inside the same section.
				if (fName.indexOf ("FactoryImpl") >= 0) {
		            	    /*
	                     	     * Network Factory
	                     	     */
		            	    pmf.println (VIDEO_BEAN_PROXY_ATTR_NAME + " " + ATTR_TRUE);
		        	}
			    	pmf.println ();
		    	    }

		    	    // Each generated source is compiled by its own javac call; a non-zero exit
		    	    // raises an exception, which the catch below turns into process exit.
		    	    for (int x2 = 0; x2 < files.length; x2++) {
		        	if (!compileJavaFile (outdir, files [x2], mTmpDir, mJavacOptions, mJavacClassPath)) {
	                    	    String msg8 = msgrboot.getString ("err8");
					throw new Exception (msg8 + "javac");
		        	}
		    	    }

		    	    // This pass runs only after every generated file has compiled. Only names
		    	    // passing needProxy go to the writer, qualified with mPackage, e.g.
		    	    // "a.b.XImpl".
		    	    for (int x3 = 0; x3 < files.length; x3++) {
                		String cName = Generator.className (files [x3]);
				if (needProxy (cName)) {
		    	    	    if (!writer.generateProxyClasses (
					mTmpDir,
					mPackage + "." + cName,
					mJavacOptions,
					mJavacClassPath)) {
	                    	        String msg8 = msgrboot.getString ("err8");
					throw new Exception (msg8);
		        	    }
		    		}
		    	    }
                	}
            	    }

		    /*
		     * Close the proxy manifest file
		     */
        	    if (pmf != null) {
			pmf.close ();
		    }
		} else {
		    String err2 = msgrboot.getString ("err2");
		    log (3, err2 + args [i]);
		}
	    } catch (Exception e) {
		String failed = msgrboot.getString ("failed");
		// Logged at level 1, so the failure prints at every level of 1 or more.
		log (1, failed + args [i]);
		e.printStackTrace ();
		System.exit (1);
	    }
	}
    }

    /**
     * All static settings are reset to defaults before scanning, so the options given define the
     * whole configuration. Scanning stops at the first unrecognized argument, and an option
     * missing its value calls usage.
     */
    private static int parseArgs (String args []) {
	mTmpDir = File.separator + "tmp";
	mPackage = null;
        mWriter = DEFAULT_PROTOCOL_WRITER;
	mJavacOptions = "";
	mJavacClassPath = System.getProperty ("java.class.path");

        /*
         * default level
         */
        mLevel = 2; 

	int i = 0;
	for (i = 0; args.length > i; i++) {

	    if (args [i].compareTo ("-package") == 0) {

	    	i = i + 1;
	    	if (i >= args.length) {
		    usage ();
	    	}
	    	mPackage = args [i];

	    } else if (args [i].compareTo ("-tmp") == 0) {

	    	i = i + 1;
	    	if (i >= args.length) {
		    usage ();
	    	}
            	mTmpDir = new String (args [i]);

	    } else if (args [i].compareTo ("-protocol") == 0) {

            	i = i + 1;
            	if (i >= args.length) {
            	    usage ();
            	}

	    	mWriter = args [i];

	    } else if (args [i].compareTo ("-log") == 0) {
	    
            	i = i + 1;
            	if (i >= args.length) {
            	    usage ();
            	}

	    	// A non-numeric value throws NumberFormatException, which is not caught here.
	    	mLevel = Integer.parseInt (args [i]);

	    } else if (args [i].compareTo ("-help") == 0) {

	    	usage ();

	    } else if (args [i].compareTo ("-g") == 0
	    		|| args [i].compareTo ("-O") == 0) {

		// Options build up with a leading space, so "-g -O" gives " -g -O".
		mJavacOptions += " " + args [i];

	    } else if (args [i].compareTo ("-verbose") == 0) {
	    	
		mJavacOptions += " " + args [i];
	    	// Order matters: "-verbose -log 5" leaves level 5, while "-log 5 -verbose" leaves 3.
	    	mLevel = 3;

	    }  else if (args [i].compareTo ("-nowarn") == 0) {
            	
		mJavacOptions += " " + args [i];
	    	mLevel = 1;

	    } else if (args [i].compareTo ("-classpath") == 0) {

            	i = i + 1;
            	if (i >= args.length) {
            	    usage ();
            	}
            	mJavacClassPath = args [i];

	    } else {
		break;
	    }
	}

	return i;
    }

    /**
     * Prints the help text and exits with status 1. It never returns, so callers only continue
     * when the value they need is present.
     */
    private static void usage () {
        /*
	 * Read messages
	 */
	ResourceBundle msg = ResourceBundle
		.getBundle ("com.sun.videobeans.tool.ToolResources");
	String help = msg.getString ("help");

	System.out.println (help);
	System.exit (1);
    }

    public static void setLogLevel (int level) {
	mLevel = level;
    }

    /*
     * Print out a logging information
     */
    public static void log (int level, String msg) {
	// Levels 1 and 2 get a header string from the resource bundle; other levels print with an
	// empty header. A timestamp is appended.
	if (mLevel >= level) {
	    Date date = new Date (System.currentTimeMillis ());
	    ResourceBundle msg2 = ResourceBundle
		.getBundle ("com.sun.videobeans.tool.ToolResources");
            String hdr = "";
            switch (level) {
	    case 1:
		hdr = msg2.getString ("hdre");
		break;
	    case 2:
		hdr = msg2.getString ("hdrw");
		break;
            }
	    System.out.println (hdr + msg + " at " + date);
	}
    }

    /**
     * Decided by the suffix alone: "FooFactoryImpl" passes, "FooFactory" does not.
     */
    private static boolean needProxy (String cName) { 
	/*
	 * Check if a proxy class may be generated
	 */
	if (cName.endsWith ("Impl")) {
	    return true;
	} else {
	    return false;
	}
    }

    private static boolean compileJavaFile (	String srcDir,
					    	String fName,
					        String destDir,
						String options,
						String classPath) {
        // destDir and srcDir are appended so that generated sources can refer to classes already
        // compiled and to each other's sources.
        classPath += File.pathSeparator + destDir 
			+ File.pathSeparator + srcDir;
	// For example: "javac -d /tmp  -g -classpath CP:/tmp:/tmp/a/b /tmp/a/b/X.java".
	String command = JAVAC + " -d " + destDir + " " + options 
			+ " -classpath " + classPath + " "
			+ srcDir + File.separator + fName; 
    	if (executeCommand (command) != 0) {
	    return false;
    	}
    	return true;
    }

    /**
     * Returns the process exit code, or -1 when the process cannot be started. The error message
     * names javac whatever the command is.
     */
    public static int executeCommand (String command) {
    /*
     * Execute a command specified in the parameter
     */
    ResourceBundle msg = ResourceBundle
        .getBundle ("com.sun.videobeans.tool.ToolResources");
    String msg4 = msg.getString ("msg4");

    Runtime r = Runtime.getRuntime ();
    Process p = null;
    InputStream is = null;
    InputStream err = null;
    try {
        log (3, msg4 + command);

        p = r.exec (command);

        is = p.getInputStream ();
        err = p.getErrorStream ();
   } catch (IOException e) {
        String err7 = msg.getString ("err7");
        log (1, err7 + JAVAC);
        return -1;
    }

   final InputStream errStream = err;
   // Error output is drained on its own thread while this thread drains standard output, so
   // neither pipe fills up and stalls the child.
   Thread errThread = new Thread () {
       public void run () {
           printOut (errStream);
       }
   };
   errThread.start ();
   printOut (is);

   while (true) {
       try {
            // Output is copied while the process runs, error output on its own thread. An
            // interrupt just retries the wait.
            int ret = p.waitFor ();
            // The join makes sure all error output has been printed before the exit code is
            // returned.
            errThread.join ();

            try {
                is.close ();
                err.close ();
                p.getOutputStream ().close ();
            } catch (IOException e) {
                // nothing more to release
            }

            return ret;
        } catch (InterruptedException e) {
            // interrupted: wait again
        }
    }
}

/*
 * Print the output of an executed command
 */
    private static void printOut (InputStream is) {
       	try {
                // Copies until end of stream, so this blocks until the process closes the stream.
                is.transferTo (System.out);
	} catch (IOException e) {
            ResourceBundle msg = ResourceBundle
			    .getBundle ("com.sun.videobeans.tool.ToolResources");
            String msg3 = msg.getString ("msg3");
	    // A read failure is only logged as a level-2 message and is not rethrown.
	    log (2, msg3);
	}
    }

    public VideoBeanCompiler (String jarName) {
	mJarName = jarName;
    }

    /**
     * Returns null when there is no manifest, or otherwise the result of analyzeManifest, which
     * may itself be null. Every ".class" entry is registered with BeanClassLoader against this
     * jar's path, and the jar is closed on both the normal and the IOException path.
     */
    public ManifestInfo [] analyzeJar () throws IOException {

	ZipFile jarFile = new ZipFile (mJarName);
	try {

	    ZipEntry manifestEntry = jarFile.getEntry (MANIFEST_FILE_NAME);

	    if (manifestEntry == null) {
		ResourceBundle bndl = ResourceBundle.getBundle (
				"com.sun.videobeans.tool.ToolResources");
		String err1 = bndl.getString ("err1");
		log (1, err1 + ": " + mJarName);
		return null;
	    }

	    ManifestInfo [] mi = analyzeManifest (jarFile, manifestEntry);

	    /*
	     * Register classes to the class loader
	     */
     	    Enumeration entries = jarFile.entries ();
	    while (entries.hasMoreElements ()) {
		String cname = ((ZipEntry) entries.nextElement ()).getName ();
	    	if (cname.endsWith (".class")) {
		    cname = Generator.className (cname);
		    /*
		     * Register a class to the class loader
		     */
	    	    BeanClassLoader.put (cname, mJarName);
	    	    log (5, "   class " + cname + " registered");
	    	}
	    }

	    jarFile.close ();

	    return mi;

	} catch (IOException e) {
	    jarFile.close ();
	    throw e;
	}
    }

    public ManifestInfo [] analyzeManifest (ZipFile jarFile, ZipEntry entry) throws IOException {

	InputStream is = jarFile.getInputStream (entry);
	// getSize gives -1 when the size is unknown; that case returns null, which main treats as a
	// jar without beans.
	int mfSize = (int) entry.getSize ();
	if (mfSize < 0) {
	    is.close ();
	    return null;
	}
	    
	try {
            byte buf [] = new byte [mfSize];

	    int offset = 0;
            // read may return fewer bytes than asked for, so the loop runs until the buffer is
            // full.
            while (offset < mfSize) {
                int rdSize = is.read (buf, offset, mfSize - offset);
                if (rdSize < 0) {
		    return null;
		}

                offset += rdSize;
            }

	    String mfStr = new String (buf);
	    // Whitespace splitting makes names and values separate tokens: "Name: a/b/X.class" gives
	    // "Name:" then "a/b/X.class".
	    StringTokenizer st = new StringTokenizer (mfStr.trim (), " \t\n\r");
	    Vector v = new Vector ();

	    String cname = null;
	    boolean isJavaBean = false;
	    boolean isVideoBean = false;
	    boolean isVideoBeanProxy = false;

	    // Flags collect until the next "Name:" token or the end of input, then the finished
	    // section is stored. Attributes before the first "Name:" are dropped because cname is
	    // still null. For example, "Name: X.class Video-Bean: True Name: Y.class" yields X as a
	    // video bean and Y with all flags false.
	    while (true) {

		String token = null;
		if (st.hasMoreTokens ()) {
		    token = st.nextToken ();
		}

		if (token == null || token.compareTo (NAME_ATTR_NAME) == 0) {

		    if (cname != null) {
			/*
			 * Register the bean information
			 */
			v.addElement (new ManifestInfo (	cname, 
							jarFile.getName (),
							isJavaBean,
							isVideoBean,
							isVideoBeanProxy));
			log (5, "    Found " + cname + " Bean in " + jarFile.getName ());
		    }

		    if (token == null) {
			break;
		    }

		    // Flags are reset so that each section starts unmarked.
		    cname = Generator.className (st.nextToken ());
		    isJavaBean = false;
		    isVideoBean = false;
		    isVideoBeanProxy = false;

		} else if (token.compareTo (JAVA_BEAN_ATTR_NAME) == 0) {

		    // Only the exact token "True" sets a flag; "true" or any other value leaves it false.
		    if (st.nextToken ().compareTo (ATTR_TRUE) == 0) {
			isJavaBean = true;
		    }

		} else if (token.compareTo (VIDEO_BEAN_ATTR_NAME) == 0) {

		    if (st.nextToken ().compareTo (ATTR_TRUE) == 0) {
			isVideoBean = true;
		    }

		} else if (token.compareTo (VIDEO_BEAN_PROXY_ATTR_NAME) == 0) {

		    if (st.nextToken ().compareTo (ATTR_TRUE) == 0) {
			isVideoBeanProxy = true;
		    }
		}

	    }

	    // When no section was found the result is null, not an empty array.
	    ManifestInfo mi [] = null;
	    if (v.size () > 0) {
	        mi = new ManifestInfo [v.size ()];
		v.copyInto (mi);
	    }

	    return mi;

	} catch (IOException e) {
	    is.close ();
	    throw e;
	}
    }

}
