package com.sun.mediametadata.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.mediametadata.api.AssetSet;
import com.sun.mediametadata.api.AssetView;
import com.sun.mediametadata.api.AttributeList;
import com.sun.mediametadata.api.AttributeSelection;
import com.sun.mediametadata.api.FolderQuery;
import com.sun.mediametadata.api.OpQuery;
import com.sun.mediametadata.api.Pattern;
import com.sun.mediametadata.beanproxy.AMSBeanFactory;
import com.sun.mediametadata.beanproxy.AMSBeanProxy;
import com.sun.mediametadata.beans.FieldValue;
import com.sun.mediametadata.objects.AMSAsset;
import com.sun.videobeans.BeanManager;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.VideoBeanFactory;
import com.sun.videobeans.beans.MonitorableState;
import com.sun.videobeans.security.Credential;
import com.sun.videobeans.security.GranteeContextImpl;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The metadata daemons that the bean manager serves, with the video server's stand-in: the AMS
 * daemon runs the studio and changes its assets.
 */
@Timeout(value = 180, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class MetadataDaemonsTest {
    static final String LIB = "vbm://localhost/ContentLib/ufsa/contents";
    static Process vbm;

    @BeforeAll
    static void start() throws Exception {
        Path root = Files.createTempDirectory("vssm");
        Files.createDirectories(root.resolve("ufsa/contents"));
        Studio.emptyDatabase();
        BeanManager.ENV.put("VSSM_ROOT", root.toString());
        vbm = BeanManager.start("-filerepository", root.resolve("repo").toString(), "-log", "1");
    }

    @AfterAll
    static void stop() throws Exception {
        Studio.stop(vbm);
    }

    static Credential credential(VideoBeanFactory factory) throws Exception {
        return factory.createCredential(new GranteeContextImpl("admin", "vm", "secret"));
    }

    /** The AMS daemon, set to run the studio "daemon" on the test database. */
    static AMSBeanProxy ams() throws Exception {
        AMSBeanFactory factory = (AMSBeanFactory) new VbmURL("vbm://localhost/AMS/AMS").connect();
        AMSBeanProxy ams = (AMSBeanProxy) factory.getDaemonBean(credential(factory));
        ams.setProp1_StudioName("daemon");
        ams.setProp2_DatabaseConnectionUrl(Studio.URL);
        ams.setProp3_DatabaseUserName(Studio.USER);
        ams.setProp4_DatabasePassword(Studio.PASSWORD);
        ams.setProp5_JDBCDriver(Studio.DRIVER);
        return ams;
    }

    static AMSAsset asset(String mediaUrl) throws Exception {
        AssetSet set = AccessStudio.getAssetView("daemon").listAssets(new OpQuery("MediaUrl", OpQuery.EQUAL, mediaUrl),
            AttributeList.EMPTY, new AttributeSelection("Title,Creator,MediaFileSize"));
        return set.count() == 0 ? null : set.getAssets(0, 1)[0];
    }

    /** Job 1: the six properties start the studio; assets are created, updated and deleted; the status follows. */
    @Test
    void amsDaemonRunsTheStudioAndChangesItsAssets() throws Exception {
        AMSBeanProxy ams = ams();
        assertEquals(MonitorableState.IN_USE, ams.getStatus());
        String clip = LIB + "/news";
        ams.createAsset(clip, new FieldValue[] {new FieldValue("Title", "News"), new FieldValue("Folder", "/daily")});
        AssetView assets = AccessStudio.getAssetView("daemon");
        assertEquals(1, assets.countAssets(new FolderQuery(Pattern.is("/daily"), false)));
        ams.updateAsset(clip, new FieldValue[] {new FieldValue("Title", "Late news"), new FieldValue("MediaFileSize", 7L)});
        assertEquals("Late news", asset(clip).getAttribute("Title").getString());
        assertEquals("7", asset(clip).getAttribute("MediaFileSize").getString());
        ams.deleteAsset(clip);
        assertEquals(null, asset(clip));

        ams.setProp4_DatabasePassword("wrong");
        assertEquals(MonitorableState.ERROR, ams.getStatus());
        ams.setProp4_DatabasePassword(Studio.PASSWORD);
        assertEquals(MonitorableState.IN_USE, ams.getStatus());
    }
}
