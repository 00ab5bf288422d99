/*
 * Process-wide key/value store backed by a properties file named Repository.db. The first
 * getInstance call creates the single instance, starts its save thread and loads the file.
 * setProperty and removeProperty change the in-memory table at once and wake that thread, which
 * waits ten seconds and then rewrites the whole file. Reads never touch the disk, so they see
 * changes before those are saved.
 */
package com.sun.videobeans.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class FileRepository implements ConfigRepository {

    private Properties  _hash;
    /**
     * The single instance, created under the lock of getInstance(String).
     */
    private static FileRepository _repository;
    private SaveThread _thread;
    /**
     * Default directory used by getInstance(); it is built with the platform's path separator.
     */
    private static String REPOSITORY_DIR=File.separator+"opt"+File.separator+"MediaCentral";
    private static String REPOSITORY_NAME="Repository.db";
    private String mRepositoryDir;

    private FileRepository(String repository_dir) {
        _hash = new Properties();
        // The save thread starts before mRepositoryDir is assigned, but it waits until setRun is
        // first called.
        _thread=new SaveThread(FileRepository.this,_hash,"VBM Properties");
        _thread.start();
	mRepositoryDir=repository_dir;
    }

    public static ConfigRepository getInstance() {
        return getInstance(REPOSITORY_DIR);
    }
    
    /**
     * Only the directory given on the first call takes effect. Later calls return the existing
     * instance whatever directory they pass.
     */
    public static synchronized ConfigRepository getInstance(String repository_dir) {
        if(_repository == null) {
	    _repository=new FileRepository(repository_dir);
	    _repository.loadProperties();
        }
        return _repository;

    }

    private void loadProperties() {
        FileInputStream fis=null;
        try {
            fis=new FileInputStream(new File(mRepositoryDir,REPOSITORY_NAME));
            // load merges entries into the table. A missing or unreadable file is only logged, and
            // the repository starts empty.
            _repository._hash.load(fis);
        } catch(Exception ex) {
            Log.log(5,ex,"Failed to write "+mRepositoryDir+File.separator+REPOSITORY_NAME);
        } finally {
            if(fis!=null) {
                try {
                    fis.close();
                } catch(Exception ex) {
                }
            }
        }
    }

    /**
     *  key:   key to get value
     *  returns the corresponding value of the key
     */
    public String getProperty(String key) throws RepositoryAccessException {
        // Returns null for a key that is absent. As with any Hashtable, a null key throws
        // NullPointerException.
        return  (String)_hash.get(key);
    }

      /**
     *  key:   key to set value
     *  value: key to set corresponding value of the key
     */
    public void setProperty(String key,String value) throws RepositoryAccessException{
        // A null key or value throws NullPointerException from the Hashtable.
        _hash.put(key, value);
        // setRun only raises a flag, so several changes made within the ten-second wait are
        // written in a single save.
        _thread.setRun();
    }

      /**
     *  key:   key to delete 
     *  delete the entry for this key
     */
    public void removeProperty(String key) {
        _hash.remove(key);
        _thread.setRun();
    }

    /**
     *  key:   to check repository contains key
     *  returns true if contains.
     */
    public boolean containsProperty(String key) {
	return _hash.containsKey(key);
    }

    /**
     * Background writer. The mPending flag is its only handoff with setRun, and both sides read
     * and change it only while holding mMutex.
     */
    private static class SaveThread extends Thread{

        private Properties mProp;
        private FileRepository repository;
	private String mTitle;
        private Object mMutex;
        private boolean mPending;

        public SaveThread(FileRepository p_repository, Properties p,String title){
	    repository=p_repository;
            repository=p_repository;
            mProp=p;
            mTitle=title;
            mMutex=new Object();
        }

        public void setRun() {
            synchronized(mMutex) {
                mPending=true;
                mMutex.notify();
            }
        }

        public void run() {
            while(true) {
                try{
                    synchronized(mMutex) {
                        // A setRun that arrives before wait has already set mPending, so it is not
                        // lost. The loop also absorbs spurious wakeups.
                        while(!mPending) {
                            mMutex.wait();
                        }
                        // The flag is cleared before the sleep, so changes made during the sleep
                        // set it again and cause another save.
                        mPending=false;
                    }
                    Log.log(5,"saving properties");
                    Thread.sleep(10000);
                    FileOutputStream fos=new FileOutputStream(new File(repository.mRepositoryDir,REPOSITORY_NAME));
                    try {
                        // Writes every entry, using the title as the header comment of the file.
                        mProp.save(fos,mTitle);
                    } finally {
                        fos.close();
                    }
                } catch(Exception ex) {
                    // Any failure is logged and the loop waits for the next change; the loop
                    // itself never ends.
                    Log.log(5,ex,"Failed to write "+repository.mRepositoryDir+File.separator+REPOSITORY_NAME);
                }
            }
        }
    }
}
