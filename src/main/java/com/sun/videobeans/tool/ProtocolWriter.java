/*
 * Declares exception-text, exception-translation and proxy-class-generation operations for a
 * protocol backend.
 */
package com.sun.videobeans.tool;

public interface ProtocolWriter {
    String exceptions();
    String exceptionTranslator(String exp);
    boolean generateProxyClasses(String className, String jarFile,
                                 String pkg, String outPath);
}
