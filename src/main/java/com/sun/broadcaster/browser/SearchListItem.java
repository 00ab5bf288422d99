package com.sun.broadcaster.browser;

/**
 *  Represents one row in a search query.
 */

class SearchListItem
{
    
    String name;
    
    String relationOP;
    
    String value;
    
    String andOR;
    
    /**
     * Runs only if the collector reclaims the item, and only logs.
     */
    protected void finalize(){
        System.out.println("SearchListItem::finalize() - destroyThis()");
    }
    
} // SearchListItem
