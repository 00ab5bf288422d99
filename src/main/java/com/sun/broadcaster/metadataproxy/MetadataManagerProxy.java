/*
 * Remote calls on the metadata manager, with one get and set pair per bean property. Most of these
 * values are read only when the bean next talks to the AMS or makes a new asset.
 */
package com.sun.broadcaster.metadataproxy;

import com.sun.videobeans.VideoBeanProxy;

import java.rmi.RemoteException;

/**
 * Remote interface of the Metadata Manager daemon bean: its properties and its name; its status
 * comes with MonitorableProxy.
 */
public interface MetadataManagerProxy extends VideoBeanProxy {

    String getDaemonBeanName() throws RemoteException;

    /**
     * The bean looks up the AMS on this host only while it has no connection, so a new host is
     * used only after the next failure resets that connection.
     */
    String getProp01_1_AMSHost() throws RemoteException;
    void setProp01_1_AMSHost(String newValue) throws RemoteException;

    String getProp01_2_AMSUsername() throws RemoteException;
    void setProp01_2_AMSUsername(String newValue) throws RemoteException;

    String getProp01_3_AMSPassword() throws RemoteException;
    void setProp01_3_AMSPassword(String newValue) throws RemoteException;

    /**
     * A sync is tried Retry plus one times: 1 gives two attempts, 0 gives one, and a negative
     * value gives none, so NO_AMS is reported at once.
     */
    int getProp01_4_Retry() throws RemoteException;
    void setProp01_4_Retry(int newValue) throws RemoteException;

    String getProp02_ContentLibs() throws RemoteException;
    /**
     * Splits the value into clip folder URLs at commas or blanks; if any of them cannot be opened,
     * the folders observed before stay in place.
     */
    void setProp02_ContentLibs(String newValue) throws RemoteException;

    /**
     * Folder and the values of Prop04 to Prop18 go only into assets created after they are set,
     * and an empty string or a zero is left out.
     */
    String getProp03_Folder() throws RemoteException;
    void setProp03_Folder(String newValue) throws RemoteException;

    String getProp04_BriefDescription() throws RemoteException;
    void setProp04_BriefDescription(String newValue) throws RemoteException;

    String getProp05_ArchiveID() throws RemoteException;
    void setProp05_ArchiveID(String newValue) throws RemoteException;

    String getProp06_Category() throws RemoteException;
    void setProp06_Category(String newValue) throws RemoteException;

    String getProp07_Creator() throws RemoteException;
    void setProp07_Creator(String newValue) throws RemoteException;

    String getProp08_Description() throws RemoteException;
    void setProp08_Description(String newValue) throws RemoteException;

    String getProp09_Archivist() throws RemoteException;
    void setProp09_Archivist(String newValue) throws RemoteException;

    String getProp10_Restrictions() throws RemoteException;
    void setProp10_Restrictions(String newValue) throws RemoteException;

    String getProp12_Reporters() throws RemoteException;
    void setProp12_Reporters(String newValue) throws RemoteException;

    String getProp13_Editors() throws RemoteException;
    void setProp13_Editors(String newValue) throws RemoteException;

    String getProp14_Keywords() throws RemoteException;
    void setProp14_Keywords(String newValue) throws RemoteException;

    String getProp15_KeyPeople() throws RemoteException;
    void setProp15_KeyPeople(String newValue) throws RemoteException;

    int getProp16_PictureWidth() throws RemoteException;
    void setProp16_PictureWidth(int newValue) throws RemoteException;

    int getProp17_PictureHeight() throws RemoteException;
    void setProp17_PictureHeight(int newValue) throws RemoteException;

    int getProp18_AudioChannels() throws RemoteException;
    void setProp18_AudioChannels(int newValue) throws RemoteException;
}
