/*
 * Security manager for the server, built on RMISecurityManager. Most overrides just call the
 * inherited check, so they refuse or allow exactly as the superclass does. Four depart from it and
 * allow top-level windows, clipboard access, event-queue access and reflective member access
 * without any check.
 */
package com.sun.videobeans;

import java.io.FileDescriptor;
import java.net.InetAddress;
import java.rmi.RMISecurityManager;

public class VbmSecurityManager extends RMISecurityManager {

    public VbmSecurityManager(){
       super();
    }

    public void checkCreateClassLoader(){
       super.checkCreateClassLoader();
    }

    public void checkAccess(Thread t){
       super.checkAccess(t);
    }

    public void checkAccess(ThreadGroup g){
       super.checkAccess(g);
    }

    public void checkExit(int status){
       super.checkExit(status);
    }

    public void checkExec(String cmd){
       super.checkExec(cmd);
    }

    public void checkLink(String lib){
       super.checkLink(lib);
    }

    public void checkPropertiesAccess(){
       super.checkPropertiesAccess();
    }

    public void checkPropertyAccess(String key){
       super.checkPropertyAccess(key);
    }

    public void checkRead(String file){
       super.checkRead(file);
    }

    public void checkRead(String file, Object context){
       super.checkRead(file, context);
    }

    public void checkWrite(String file){
       super.checkWrite(file);
    }

    public void checkDelete(String file){
       super.checkDelete(file);
    }

    public void checkRead(FileDescriptor fd){
       super.checkRead(fd);
    }

    public void checkWrite(FileDescriptor fd){
       super.checkWrite(fd);
    }

    public void checkListen(int port){
       super.checkListen(port);
    }

    public void checkAccept(String host, int port){
       super.checkAccept(host, port);
    }

    public void checkMulticast(InetAddress maddr){
       super.checkMulticast(maddr);
    }

    public void checkMulticast(InetAddress maddr, byte ttl){
       super.checkMulticast(maddr, ttl);
    }

    public void checkConnect(String host, int port){
       super.checkConnect(host, port);
    }

    public void checkConnect(String host, int port, Object context){
       super.checkConnect(host, port, context);
    }

    /**
     * Returning true tells AWT that the window may be shown without the warning banner a false
     * result would ask for.
     */
    public boolean checkTopLevelWindow(Object window){
       return true;
    }

    public void checkPackageAccess(String pkg){
       super.checkPackageAccess(pkg);
    }

    public void checkPackageDefinition(String pkg){
       super.checkPackageDefinition(pkg);
    }

    public void checkSetFactory(){
       super.checkSetFactory();
    }

    public void checkPrintJobAccess(){
       super.checkPrintJobAccess();
    }

    /**
     * The empty body never throws SecurityException, so clipboard access is always permitted under
     * this manager.
     */
    public void checkSystemClipboardAccess(){
    }

    public void checkAwtEventQueueAccess(){
    }

    /**
     * The empty body means reflection on any member of any class, private members included, passes
     * this check.
     */
    public void checkMemberAccess(Class clazz, int which){
    }

    public void checkSecurityAccess(String target){
       super.checkSecurityAccess(target);
    }
}
