package com.sun.videobeans;

import java.io.FileDescriptor;
import java.net.InetAddress;
import java.rmi.RMISecurityManager;

public class VbmSecurityManager extends RMISecurityManager {

    public VbmSecurityManager(){
       super();
    }

    public void checkCreateClassLoader(){
    }

    public void checkAccess(Thread t){
    }

    public void checkAccess(ThreadGroup g){
    }

    public void checkExit(int status){
    }

    public void checkExec(String cmd){
    }

    public void checkLink(String lib){
    }

    public void checkPropertiesAccess(){
    }

    public void checkPropertyAccess(String key){
    }

    public void checkRead(String file){
    }

    public void checkRead(String file, Object context){
    }

    public void checkWrite(String file){
    }

    public void checkDelete(String file){
    }

    public void checkRead(FileDescriptor fd){
    }

    public void checkWrite(FileDescriptor fd){
    }

    public void checkListen(int port){
    }

    public void checkAccept(String host, int port){
    }

    public void checkMulticast(InetAddress maddr){
    }

    public void checkMulticast(InetAddress maddr, byte ttl){
    }

    public void checkConnect(String host, int port){
    }

    public void checkConnect(String host, int port, Object context){
    }

    public boolean checkTopLevelWindow(Object window){
       return true;
    }

    public void checkPackageAccess(String pkg){
    }

    public void checkPackageDefinition(String pkg){
    }

    public void checkSetFactory(){
    }

    public void checkPrintJobAccess(){
    }

    public void checkSystemClipboardAccess(){
    }

    public void checkAwtEventQueueAccess(){
    }

    public void checkMemberAccess(Class clazz, int which){
    }

    public void checkSecurityAccess(String target){
    }
}
