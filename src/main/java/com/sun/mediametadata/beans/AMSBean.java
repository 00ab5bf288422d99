package com.sun.mediametadata.beans;

import com.sun.broadcaster.usermetadata.PopulateStudio;
import com.sun.mediametadata.api.AssetSet;
import com.sun.mediametadata.api.AssetView;
import com.sun.mediametadata.api.AttributeList;
import com.sun.mediametadata.api.AttributeSelection;
import com.sun.mediametadata.api.OpQuery;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.impl.Editor;
import com.sun.mediametadata.objects.AMSKey;
import com.sun.mediametadata.server.AccessStudio;
import com.sun.mediametadata.server.FindStudio;
import com.sun.mediametadata.server.RunStudio;
import com.sun.videobeans.beans.Daemon;
import com.sun.videobeans.beans.Monitorable;
import com.sun.videobeans.beans.MonitorableState;
import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.util.Log;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The asset management system as a daemon bean of the bean manager. It keeps the studio that its
 * six properties describe running (RunStudio.launch, whose arguments they are), publishing the
 * standard asset type into a studio that has none, and creates, updates and deletes the studio's
 * assets. An asset is named by its guid, the MediaUrl of the clip it describes.
 */
public class AMSBean implements VideoBean, Daemon, Monitorable {
    public static final String TYPE = "AMS";

    /** AMSEvent types */
    public static final int START = 1, STOP = 2, CREATE = 3, UPDATE = 4, DELETE = 5;
    /** AMSEvent status: done, or what went wrong */
    public static final int OK = 0, ERR_CONFIG = 1, ERR_LAUNCH = 2, ERR_INIT = 3, ERR_ATTR = 4;

    private static ResourceBundle res = ResourceBundle.getBundle("com.sun.mediametadata.beans.AmsResources");

    private String mName;
    private String mStudio = "", mUrl = "", mUser = "", mPassword = "", mDriver = "", mClasspath = "";
    private boolean mSetup, mStarted;
    private AssetView mView;
    private Vector mListeners = new Vector();

    public void install(String[] args) {
        Log.log(5, "AMSBean.install() gets called");
    }

    public String getBeanType() {
        return TYPE;
    }

    public String getBeanTypeName() {
        return res.getString("disptype");
    }

    /** One studio runs per bean manager, so there is one bean. */
    public String[] getBeanNames() {
        return new String[] {TYPE};
    }

    public void initializeBean(String beanName) {
        mName = beanName;
    }

    /** Starts the studio once the factory has set the stored properties. */
    public synchronized void setupBean() throws Exception {
        mSetup = true;
        launch();
    }

    public void closeBean() {
        Log.log(5, "AMSBean: closing " + this);
    }

    public String getDaemonBeanName() {
        return mName;
    }

    /**
     * IDLE until the properties name a studio, IN_USE while that studio is in the directory,
     * ERROR when it is not.
     */
    public MonitorableState getStatus() throws Exception {
        if (!isConfigured()) {
            return MonitorableState.IDLE;
        }
        return FindStudio.getStudioUrl(mStudio) != null ? MonitorableState.IN_USE : MonitorableState.ERROR;
    }

    private boolean isConfigured() {
        return mStudio.length() > 0 && mUrl.length() > 0 && mDriver.length() > 0;
    }

    /** (Re)starts the studio that the properties describe; a running one that differs stops. */
    private void launch() {
        if (!mSetup) {
            return;
        }
        if (!isConfigured()) {
            fire(START, ERR_CONFIG, res.getString("err_config"));
            return;
        }
        if (mStarted) {
            mStarted = false;
            fire(STOP, OK, res.getString("stop_ev"));
        }
        mView = null;
        String[] errors;
        try {
            errors = RunStudio.launch(mStudio, mClasspath, mDriver, mUrl, mUser, mPassword);
        } catch (Exception e) {
            errors = new String[] {e.toString()};
        }
        if (errors != null) {
            fire(START, ERR_LAUNCH, res.getString("err_launch") + ": " + String.join(" ", errors));
            return;
        }
        try {
            AccessStudio.getRepositoryView(mStudio).publishStandardAssetType();
        } catch (Exception e) {
            fire(START, ERR_INIT, res.getString("err_init") + ": " + e);
            return;
        }
        mStarted = true;
        fire(START, OK, res.getString("start_ev") + ": " + mStudio);
    }

    private synchronized AssetView view() throws Exception {
        if (mView == null) {
            mView = AccessStudio.getAssetView(mStudio);
        }
        return mView;
    }

    /** Creates the asset of the clip guid from the fields given, unless the clip has one. */
    public void createAsset(String guid, FieldValue[] pFV) throws Exception {
        Hashtable fields = new Hashtable();
        for (int i = 0; i < pFV.length; i++) {
            if (pFV[i].getValue() != null) {
                fields.put(pFV[i].getName(), pFV[i].getValue());
            }
        }
        fields.put("MediaUrl", guid);
        PopulateStudio.create(view(), fields);
        fire(CREATE, OK, res.getString("create_ev") + ": " + guid);
    }

    /** Sets the fields given in the asset of the clip guid, as PopulateStudio.create sets them. */
    public void updateAsset(String guid, FieldValue[] pFV) throws Exception {
        AssetSet assets = view().listAssets(new OpQuery("MediaUrl", OpQuery.EQUAL, guid), AttributeList.EMPTY,
                                            new AttributeSelection("Uuid"));
        for (int n = 0; n < assets.count(); n++) {
            Editor editor = (Editor) view().editAsset(assets.getAssets(n, n + 1)[0]);
            for (int i = 0; i < pFV.length; i++) {
                String name = pFV[i].getName();
                try {
                    if (editor.getRecord().getAttribute(name) instanceof AMSKey) {
                        editor.editKey(name, (String) pFV[i].getValue(), true);
                    } else {
                        editor.doEditField(name, pFV[i].getValue(), false);
                    }
                } catch (AMSException e) {
                    editor.rollback();
                    fire(UPDATE, ERR_ATTR, res.getString("err_attr") + ": " + name + " " + e);
                    throw e;
                }
            }
            editor.commit();
            fire(UPDATE, OK, res.getString("update_ev") + ": " + guid);
        }
    }

    /** Deletes the asset of the clip guid. */
    public void deleteAsset(String guid) throws Exception {
        view().deleteAssets(new OpQuery("MediaUrl", OpQuery.EQUAL, guid));
        fire(DELETE, OK, res.getString("delete_ev") + ": " + guid);
    }

    public void addAMSListener(AMSListener l) {
        mListeners.addElement(l);
    }

    public void removeAMSListener(AMSListener l) {
        mListeners.removeElement(l);
    }

    private void fire(int type, int status, String msg) {
        Log.log(status == OK ? 3 : 1, msg);
        AMSEvent event = new AMSEvent(this, System.currentTimeMillis() * 1000000, type, status, msg);
        for (Enumeration e = ((Vector) mListeners.clone()).elements(); e.hasMoreElements();) {
            ((AMSListener) e.nextElement()).eventOccurred(event);
        }
    }

    public String getProp1_StudioName() {
        return mStudio;
    }

    public synchronized void setProp1_StudioName(String val) {
        if (!val.equals(mStudio)) {
            mStudio = val;
            launch();
        }
    }

    public String getProp2_DatabaseConnectionUrl() {
        return mUrl;
    }

    public synchronized void setProp2_DatabaseConnectionUrl(String val) {
        if (!val.equals(mUrl)) {
            mUrl = val;
            launch();
        }
    }

    public String getProp3_DatabaseUserName() {
        return mUser;
    }

    public synchronized void setProp3_DatabaseUserName(String val) {
        if (!val.equals(mUser)) {
            mUser = val;
            launch();
        }
    }

    public String getProp4_DatabasePassword() {
        return mPassword;
    }

    public synchronized void setProp4_DatabasePassword(String val) {
        if (!val.equals(mPassword)) {
            mPassword = val;
            launch();
        }
    }

    public String getProp5_JDBCDriver() {
        return mDriver;
    }

    public synchronized void setProp5_JDBCDriver(String val) {
        if (!val.equals(mDriver)) {
            mDriver = val;
            launch();
        }
    }

    public String getProp6_JDBCDriverClasspath() {
        return mClasspath;
    }

    public synchronized void setProp6_JDBCDriverClasspath(String val) {
        if (!val.equals(mClasspath)) {
            mClasspath = val;
            launch();
        }
    }
}
