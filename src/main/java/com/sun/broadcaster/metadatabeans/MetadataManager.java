package com.sun.broadcaster.metadatabeans;

import com.sun.broadcaster.vssmbeans.ContentLib;
import com.sun.broadcaster.vssmbeans.MediaContent;
import com.sun.broadcaster.vssmbeans.VssmEvent;
import com.sun.broadcaster.vssmproxy.ContentLibFactory;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;
import com.sun.mediametadata.beanproxy.AMSBeanFactory;
import com.sun.mediametadata.beanproxy.AMSBeanProxy;
import com.sun.mediametadata.beans.AMSBean;
import com.sun.mediametadata.beans.FieldValue;
import com.sun.videobeans.beans.Daemon;
import com.sun.videobeans.beans.Monitorable;
import com.sun.videobeans.beans.MonitorableState;
import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.directory.Naming;
import com.sun.videobeans.event.Channel;
import com.sun.videobeans.event.ChannelHelper;
import com.sun.videobeans.event.ConsumerCallBack;
import com.sun.videobeans.event.ConsumerImpl;
import com.sun.videobeans.event.Event;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.Log;

import java.io.Serializable;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The metadata manager, a daemon bean of the bean manager. It observes the clip folders named in
 * Prop02_ContentLibs (their URLs, vbm://host/ContentLib/type/name, apart by commas or blanks) and
 * keeps one asset per clip in the AMS daemon on Prop01_1_AMSHost, the asset of a clip being the
 * one whose MediaUrl is the clip's URL: a new clip gets an asset in folder Prop03_Folder with the
 * clip's fields (MediaContentMetadata) and the initial values of Prop04 to Prop18, a changed clip
 * gets its fields again, a renamed one its new title and URL (the asset moves), and a removed one
 * loses its asset. Each change, and each failure, is posted as a MetadataEvent.
 */
public class MetadataManager implements VideoBean, Daemon, Monitorable, ConsumerCallBack {
    public static final String TYPE = "MetadataManager";

    /** MetadataEvent types */
    public static final int CREATE = 1, UPDATE = 2, MOVE = 3, DELETE = 4, ERROR = 5;
    /** MetadataEvent errors, of type ERROR */
    public static final int NO_ERROR = 0, SYNC_ERR = 1, LOST_ERR = 2, EV_ERR = 3, NO_AMS = 4;

    private static ResourceBundle res = ResourceBundle.getBundle("com.sun.broadcaster.metadatabeans.MMResources");

    private String mName;
    private String mAMSHost = "", mAMSUser = "", mAMSPassword = "", mContentLibs = "", mFolder = "/";
    private int mRetry = 1;
    private String mBriefDescription = "", mArchiveID = "", mCategory = "", mCreator = "", mDescription = "",
        mArchivist = "", mRestrictions = "", mReporters = "", mEditors = "", mKeywords = "", mKeyPeople = "";
    private int mPictureWidth, mPictureHeight, mAudioChannels;

    private AMSBeanProxy mAMS;
    private boolean mError;
    private ConsumerImpl mConsumer;
    /** The clip folders observed, by URL: their proxies, and the names of their clips as last seen */
    private Hashtable mLibs = new Hashtable(), mClips = new Hashtable();
    private Vector mListeners = new Vector();

    public void install(String[] args) {
        Log.log(5, "MetadataManager.install() gets called");
    }

    public String getBeanType() {
        return TYPE;
    }

    public String getBeanTypeName() {
        return res.getString("disptype");
    }

    /** One metadata manager runs per bean manager. */
    public String[] getBeanNames() {
        return new String[] {TYPE};
    }

    public void initializeBean(String beanName) {
        mName = beanName;
    }

    public void setupBean() throws Exception {
        Log.log(3, "MetadataManager.setupBean()");
    }

    public void closeBean() {
        Log.log(5, "MetadataManager: closing " + this);
    }

    public String getDaemonBeanName() {
        return mName;
    }

    /** IDLE while no clip folder is observed, ERROR after the AMS failed to take a change. */
    public MonitorableState getStatus() {
        if (mError) {
            return MonitorableState.ERROR;
        }
        return mLibs.isEmpty() ? MonitorableState.IDLE : MonitorableState.IN_USE;
    }

    /**
     * Observes the clip folders named, in place of those observed so far, and gives their clips
     * the assets they lack. A name that is no clip folder is refused, and the folders observed
     * stay as they were.
     */
    public synchronized void setProp02_ContentLibs(String val) throws IllegalContentLib {
        Hashtable libs = new Hashtable();
        String url = null;
        try {
            for (StringTokenizer t = new StringTokenizer(val, ", \t"); t.hasMoreTokens();) {
                url = t.nextToken();
                ContentLibFactory factory = (ContentLibFactory) Naming.lookup(url);
                ContentLibProxy lib = factory.createBean(factory.createCredential(grantee()));
                libs.put(url, lib);
                Channel channel = factory.getEventChannel(mName, url, 1);
                lib.registerEventChannel(channel, null);
                if (mConsumer == null) {
                    mConsumer = new ConsumerImpl(this);
                }
                new ChannelHelper(channel).registerConsumer(mConsumer, url);
            }
        } catch (Exception e) {
            Log.log(1, e, res.getString("noclib") + ": " + url);
            close(libs);
            throw new IllegalContentLib(res.getString("noclib") + ": " + url);
        }
        close(mLibs);
        mLibs = libs;
        mClips = new Hashtable();
        mContentLibs = val;
        for (Enumeration e = libs.keys(); e.hasMoreElements();) {
            url = (String) e.nextElement();
            mClips.put(url, new Vector());
            try {
                MediaContent[] clips = ((ContentLibProxy) libs.get(url)).enumMediaContents();
                for (int i = 0; i < clips.length; i++) {
                    created(url, clips[i]);
                }
            } catch (RemoteException ex) {
                failed(SYNC_ERR, url, ex);
            }
        }
    }

    private static void close(Hashtable libs) {
        for (Enumeration e = libs.elements(); e.hasMoreElements();) {
            try {
                ((ContentLibProxy) e.nextElement()).close();
            } catch (Exception ex) {
                Log.log(3, ex, "MetadataManager: clip folder closed already");
            }
        }
    }

    private GranteeContextImpl grantee() throws Exception {
        return new GranteeContextImpl(mAMSUser, InetAddress.getLocalHost().getHostName(), mAMSPassword);
    }

    /**
     * An event of an observed clip folder, whose URL is the event's cookie. The clip is taken as
     * it is now: one that is gone already is left to the event that tells where it went.
     */
    public synchronized void handleEvent(Serializable source, Event event) {
        String url = (String) event.cookie;
        if (url == null || !mLibs.containsKey(url) || !(event.info instanceof VssmEvent)) {
            failed(EV_ERR, url, null);
            return;
        }
        String clip = (String) ((VssmEvent) event.info).info;
        Vector clips = (Vector) mClips.get(url);
        try {
            if (event.code == ContentLib.REMOVED) {
                clips.removeElement(clip);
                sync(DELETE, url + "/" + clip, null, url + "/" + clip);
            } else if (event.code == ContentLib.RENAMED) {
                renamed(url, clip);
            } else if (clips.contains(clip)) {
                MediaContent content = ((ContentLibProxy) mLibs.get(url)).getMediaContent(clip);
                sync(UPDATE, url + "/" + clip, fields(content, false), url + "/" + clip);
            } else {
                created(url, clip);
            }
        } catch (RemoteException e) {
            Log.log(3, e, "MetadataManager: clip gone already: " + url + "/" + clip);
        }
    }

    private void created(String url, String clip) throws RemoteException {
        created(url, ((ContentLibProxy) mLibs.get(url)).getMediaContent(clip));
    }

    private void created(String url, MediaContent clip) {
        FieldValue[] fields = fields(clip, true);
        ((Vector) mClips.get(url)).addElement(clip.name);
        sync(CREATE, url + "/" + clip.name, fields, url + "/" + clip.name);
    }

    /** The event names the new name only: the old one is the name known that is gone now. */
    private void renamed(String url, String clip) throws RemoteException {
        MediaContent[] now = ((ContentLibProxy) mLibs.get(url)).enumMediaContents();
        Vector names = new Vector();
        for (int i = 0; i < now.length; i++) {
            names.addElement(now[i].name);
        }
        Vector clips = (Vector) mClips.get(url);
        String old = null;
        for (Enumeration e = clips.elements(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            if (!names.contains(name)) {
                old = name;
            }
        }
        if (old == null) {
            failed(LOST_ERR, url, null);
            created(url, clip);
            return;
        }
        clips.removeElement(old);
        clips.addElement(clip);
        FieldValue[] moved = {new FieldValue("Title", clip), new FieldValue("MediaUrl", url + "/" + clip)};
        sync(MOVE, url + "/" + old, moved, url + "/" + clip);
    }

    /**
     * The clip's fields as MediaContentMetadata makes them, and for a new asset its title, its
     * folder and the initial values that are set.
     */
    private FieldValue[] fields(MediaContent clip, boolean isNew) {
        Hashtable fields = MediaContentMetadata.getMetadata(clip);
        if (isNew) {
            Object[][] initial = {{"Title", clip.name}, {"Folder", mFolder}, {"BriefDescription", mBriefDescription},
                {"ID", mArchiveID}, {"Category", mCategory}, {"Creator", mCreator}, {"Description", mDescription},
                {"Archivist", mArchivist}, {"Restrictions", mRestrictions}, {"Reporters", mReporters},
                {"Editors", mEditors}, {"Keywords", mKeywords}, {"KeyPeople", mKeyPeople},
                {"PictureWidth", new Integer(mPictureWidth)}, {"PictureHeight", new Integer(mPictureHeight)},
                {"AudioChannels", new Integer(mAudioChannels)}};
            for (int i = 0; i < initial.length; i++) {
                if (initial[i][1] != null && !"".equals(initial[i][1]) && !new Integer(0).equals(initial[i][1])) {
                    fields.put(initial[i][0], initial[i][1]);
                }
            }
        }
        FieldValue[] values = new FieldValue[fields.size()];
        Enumeration names = fields.keys();
        for (int i = 0; i < values.length; i++) {
            String name = (String) names.nextElement();
            values[i] = new FieldValue(name, fields.get(name));
        }
        return values;
    }

    /**
     * Has the AMS make one change to the asset guid, connecting to the AMS first when need be, and
     * trying again, connecting anew, Prop01_4_Retry times.
     */
    private void sync(int type, String guid, FieldValue[] fields, String asset) {
        Exception failure = null;
        boolean found = false;
        for (int i = 0; i <= mRetry; i++) {
            try {
                if (mAMS == null) {
                    AMSBeanFactory factory = (AMSBeanFactory) Naming.lookup("vbm", mAMSHost, AMSBean.TYPE, AMSBean.TYPE);
                    mAMS = (AMSBeanProxy) factory.getDaemonBean(factory.createCredential(grantee()));
                }
                found = true;
                if (type == CREATE) {
                    mAMS.createAsset(guid, fields);
                } else if (type == DELETE) {
                    mAMS.deleteAsset(guid);
                } else {
                    mAMS.updateAsset(guid, fields);
                }
                mError = false;
                fire(type, NO_ERROR, asset);
                return;
            } catch (Exception e) {
                failure = e;
                mAMS = null;
            }
        }
        failed(found ? SYNC_ERR : NO_AMS, found ? asset : mAMSHost, failure);
    }

    private void failed(int err, String what, Exception e) {
        String[] keys = {null, "syncerr", "losterr", "everr", "noams"};
        if (e == null) {
            Log.log(1, res.getString(keys[err]) + " " + what);
        } else {
            Log.log(1, e, res.getString(keys[err]) + " " + what);
        }
        mError = err == SYNC_ERR || err == NO_AMS || mError;
        fire(ERROR, err, what);
    }

    public void addMetadataListener(MetadataListener l) {
        mListeners.addElement(l);
    }

    public void removeMetadataListener(MetadataListener l) {
        mListeners.removeElement(l);
    }

    private void fire(int type, int err, String asset) {
        MetadataEvent event = new MetadataEvent(this, System.currentTimeMillis() * 1000000, type, err, asset);
        for (Enumeration e = ((Vector) mListeners.clone()).elements(); e.hasMoreElements();) {
            ((MetadataListener) e.nextElement()).eventOccurred(event);
        }
    }

    public String getProp01_1_AMSHost() {
        return mAMSHost;
    }

    public void setProp01_1_AMSHost(String val) {
        mAMSHost = val;
    }

    public String getProp01_2_AMSUsername() {
        return mAMSUser;
    }

    public void setProp01_2_AMSUsername(String val) {
        mAMSUser = val;
    }

    public String getProp01_3_AMSPassword() {
        return mAMSPassword;
    }

    public void setProp01_3_AMSPassword(String val) {
        mAMSPassword = val;
    }

    public int getProp01_4_Retry() {
        return mRetry;
    }

    public void setProp01_4_Retry(int val) {
        mRetry = val;
    }

    public String getProp02_ContentLibs() {
        return mContentLibs;
    }

    public String getProp03_Folder() {
        return mFolder;
    }

    public void setProp03_Folder(String val) {
        mFolder = val;
    }

    public String getProp04_BriefDescription() {
        return mBriefDescription;
    }

    public void setProp04_BriefDescription(String val) {
        mBriefDescription = val;
    }

    public String getProp05_ArchiveID() {
        return mArchiveID;
    }

    public void setProp05_ArchiveID(String val) {
        mArchiveID = val;
    }

    public String getProp06_Category() {
        return mCategory;
    }

    public void setProp06_Category(String val) {
        mCategory = val;
    }

    public String getProp07_Creator() {
        return mCreator;
    }

    public void setProp07_Creator(String val) {
        mCreator = val;
    }

    public String getProp08_Description() {
        return mDescription;
    }

    public void setProp08_Description(String val) {
        mDescription = val;
    }

    public String getProp09_Archivist() {
        return mArchivist;
    }

    public void setProp09_Archivist(String val) {
        mArchivist = val;
    }

    public String getProp10_Restrictions() {
        return mRestrictions;
    }

    public void setProp10_Restrictions(String val) {
        mRestrictions = val;
    }

    public String getProp12_Reporters() {
        return mReporters;
    }

    public void setProp12_Reporters(String val) {
        mReporters = val;
    }

    public String getProp13_Editors() {
        return mEditors;
    }

    public void setProp13_Editors(String val) {
        mEditors = val;
    }

    public String getProp14_Keywords() {
        return mKeywords;
    }

    public void setProp14_Keywords(String val) {
        mKeywords = val;
    }

    public String getProp15_KeyPeople() {
        return mKeyPeople;
    }

    public void setProp15_KeyPeople(String val) {
        mKeyPeople = val;
    }

    public int getProp16_PictureWidth() {
        return mPictureWidth;
    }

    public void setProp16_PictureWidth(int val) {
        mPictureWidth = val;
    }

    public int getProp17_PictureHeight() {
        return mPictureHeight;
    }

    public void setProp17_PictureHeight(int val) {
        mPictureHeight = val;
    }

    public int getProp18_AudioChannels() {
        return mAudioChannels;
    }

    public void setProp18_AudioChannels(int val) {
        mAudioChannels = val;
    }

}
