package com.sun.videobeans.util;

public interface ConfigRepository {

     /**
     *  key:   key to get value
     *  returns the corresponding value of the key
     */
    public String getProperty(String key) throws RepositoryAccessException;

      /**
     *  key:   key to set value
     *  value: key to set corresponding value of the key
     */
    public void setProperty(String key,String value)
                                         throws RepositoryAccessException;

      /**
     *  key:   key to delete 
     *  delete the entry for this key
     */
    public void removeProperty(String key)
                                         throws RepositoryAccessException;
    /**
     *  key:   to check repository contains key
     *  returns true if contains.
     */
    public boolean containsProperty(String key)
                                         throws RepositoryAccessException;

}
