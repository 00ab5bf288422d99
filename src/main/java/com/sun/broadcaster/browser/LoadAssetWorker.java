package com.sun.broadcaster.browser;

/**
 *  Load a JamsLoadAsset into the table.
 */

public class LoadAssetWorker extends  SwingWorker
{

    public LoadAssetWorker(JamsLoadAsset loadAsset)
    {
        // The asset given here is the one construct() later wraps.
        super( loadAsset );
        
    } // LoadAssetWorker()
    
    
    //////////////////////////////////////////////////////////////////  
    
    /**
     * Go do it
     * 
     * @return the task that does the loading.
     */
    public Object construct()
    {
        if( JamsParameters.debugLevel > 0 )
          System.out.println("construct()");
        // Each call builds a new ActualTask; nothing is reused.
        return new ActualTask( loadAsset );
        
    } // construct()
    
} // LoadAssetWorker
