/*
 * Holds progress state for an asset load: current counts toward lengthOfTask, which is 10, and
 * done reports true once current reaches it. go resets current to 0 and hands this object to a new
 * LoadAssetWorker, logging and returning if that fails. stop sets current to lengthOfTask, so done
 * turns true at once.
 */
package com.sun.broadcaster.browser;

/**
 * Tracks the progress of an asset loading task run by a LoadAssetWorker.
 */
public class JamsLoadAsset {
    int lengthOfTask = 10;
    int current;
    String statMessage;
    LoadAssetWorker worker;
    JamsLoadAsset loadAsset=this;
    ATask at;

    public JamsLoadAsset(ATask task) {
        
         this.at=task;
     }

    /**
     * Called to start the task.
     */



    public  void go() throws  Exception {

  try {
        	current = 0;
            
            worker = new LoadAssetWorker(this);
         
        } catch (Exception e)
        {
         System.out.println("LoadAssetWorker() Exception: "+e);
         return;
         }

    }

    int getLengthOfTask() {
        return lengthOfTask;
    }

    int getCurrent() {
    
        return current;
    }

    void stop() {
        current = lengthOfTask;
    }

    boolean done() {
        if (current >= lengthOfTask)
            return true;
        else
            return false;
    }

    String getMessage() {
        return statMessage;
    }

    
 }
