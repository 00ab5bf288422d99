/*
 * Declares the remote operations of an AMS bean proxy: six string properties with getter and
 * setter pairs, a status query, create, update and delete of assets keyed by a guid string, and
 * the daemon bean name. Every method declares RemoteException.
 */
package com.sun.mediametadata.beanproxy;

import com.sun.mediametadata.beans.FieldValue;
import com.sun.videobeans.VideoBeanProxy;
import com.sun.videobeans.beans.MonitorableState;

import java.rmi.RemoteException;

/**
 * remote interface for VBM
 */

public interface AMSBeanProxy  extends VideoBeanProxy
{
    public String getProp1_StudioName() throws RemoteException;
    public void setProp1_StudioName(String val)
    throws RemoteException;
   public String getProp2_DatabaseConnectionUrl() throws
    RemoteException;
    public void setProp2_DatabaseConnectionUrl(String val)
    throws RemoteException;
   public String getProp3_DatabaseUserName() throws RemoteException;
    public void setProp3_DatabaseUserName(String val)
    throws RemoteException;
   /**
    * The database password is carried as a plain String in both directions.
    */
   public String 	getProp4_DatabasePassword() throws RemoteException;
    public void setProp4_DatabasePassword(String val)
    throws RemoteException;
    public String getProp5_JDBCDriver() throws RemoteException;
    public void setProp5_JDBCDriver(String val) throws RemoteException;
    public String getProp6_JDBCDriverClasspath() throws RemoteException;
    public void setProp6_JDBCDriverClasspath(String val)
    throws RemoteException;
    /**
     * Returns a MonitorableState rather than a string, unlike the six property getters.
     */
    public MonitorableState getStatus() throws RemoteException;
    /**
     * Takes a guid and an array of FieldValue entries; updateAsset takes the same two arguments.
     */
    public void createAsset(String guid, FieldValue[] pFV) throws
    RemoteException;
    public void updateAsset(String guid, FieldValue[] pFV) throws
    RemoteException;
    /**
     * Takes only the guid; no field values are needed.
     */
    public void deleteAsset(String guid) throws RemoteException;

    public String getDaemonBeanName() throws RemoteException;
}
