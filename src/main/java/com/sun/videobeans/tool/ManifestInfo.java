/*
 * Holds one immutable manifest record: a class name, its jar file name and three type flags, each
 * final and set once by the constructor.
 */
package com.sun.videobeans.tool;

/**
 * Manifest Information
 */
public class ManifestInfo {
    public final String className;
    public final String jarFileName;
    /**
     * The constructor checks no combination of these flags.
     */
    public final boolean isJavaBean;
    public final boolean isVideoBean;
    public final boolean isProxy;

    public ManifestInfo(String className,
                        String jarFileName,
                        boolean isJavaBean,
                        boolean isVideoBean,
                        boolean isProxy) {
        this.className = className;
        this.jarFileName = jarFileName;
        this.isJavaBean = isJavaBean;
        this.isVideoBean = isVideoBean;
        this.isProxy = isProxy;
    }
}
