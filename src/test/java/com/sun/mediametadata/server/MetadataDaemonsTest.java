/*
 * Starts a bean manager over an emptied database and a temporary VSSM root that holds
 * ufsa/contents. It then drives the AMS daemon and the metadata manager daemon through their
 * proxies. ams() configures the studio "daemon" through its properties. The tests read the results
 * back through AccessStudio's view of that studio, finding assets by MediaUrl. The metadata
 * manager test hooks an event channel to a queue. It changes clips in the content library and
 * waits for each matching event before it checks the assets. The tests share one database and one
 * bean manager, so each looks up only its own clips and folders.
 */
package com.sun.mediametadata.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.broadcaster.metadatabeans.MetadataEvent;
import com.sun.broadcaster.metadatabeans.MetadataManager;
import com.sun.broadcaster.metadataproxy.MetadataManagerFactory;
import com.sun.broadcaster.metadataproxy.MetadataManagerProxy;
import com.sun.broadcaster.vssmproxy.ContentLibFactory;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;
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
import com.sun.videobeans.MonitorableProxy;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.VideoBeanFactory;
import com.sun.videobeans.beans.MonitorableState;
import com.sun.videobeans.event.Channel;
import com.sun.videobeans.event.ChannelHelper;
import com.sun.videobeans.event.ConsumerImpl;
import com.sun.videobeans.event.Event;
import com.sun.videobeans.security.Credential;
import com.sun.videobeans.security.GranteeContextImpl;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ResourceBundle;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The metadata daemons that the bean manager serves, with the video server's stand-in: the AMS
 * daemon runs the studio and changes its assets, the metadata manager keeps an asset per clip.
 */
@Timeout(value = 180, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class MetadataDaemonsTest {
    /**
     * The path ufsa/contents matches the directory created under the VSSM root. Clip URLs are this
     * value plus "/" and the clip name.
     */
    static final String LIB = "vbm://localhost/ContentLib/ufsa/contents";
    static Process vbm;

    @BeforeAll
    static void start() throws Exception {
        Path root = Files.createTempDirectory("vssm");
        // The clip folder must exist for LIB to be accepted. The refusal test relies on
        // ufsa/nosuch not existing.
        Files.createDirectories(root.resolve("ufsa/contents"));
        // Emptied before the daemons start, so counts such as one asset in /daily are not
        // disturbed by earlier runs.
        Studio.emptyDatabase();
        // Put into the environment before start, so the value is in place when the bean manager is
        // launched.
        BeanManager.ENV.put("VSSM_ROOT", root.toString());
        vbm = BeanManager.start("-filerepository", root.resolve("repo").toString(), "-log", "1");
    }

    @AfterAll
    static void stop() throws Exception {
        // The bean manager process is stopped through Studio.stop.
        Studio.stop(vbm);
    }

    /**
     * Each factory gets its own credential, always built for the same grantee.
     */
    static Credential credential(VideoBeanFactory factory) throws Exception {
        return factory.createCredential(new GranteeContextImpl("admin", "vm", "secret"));
    }

    /** The AMS daemon, set to run the studio "daemon" on the test database. */
    static AMSBeanProxy ams() throws Exception {
        // Each call connects anew and sets every property again. A test can therefore change one
        // of them, as the password is changed below, without affecting later calls.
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
        // Returns null when no asset has this MediaUrl, which is how the tests confirm a deletion.
        // Only Title, Creator and MediaFileSize are selected.
        AssetSet set = AccessStudio.getAssetView("daemon").listAssets(new OpQuery("MediaUrl", OpQuery.EQUAL, mediaUrl),
            AttributeList.EMPTY, new AttributeSelection("Title,Creator,MediaFileSize"));
        return set.count() == 0 ? null : set.getAssets(0, 1)[0];
    }

    static MetadataManagerProxy metadataManager(BlockingQueue<Event> events) throws Exception {
        MetadataManagerFactory factory = (MetadataManagerFactory) new VbmURL("vbm://localhost/MetadataManager/MetadataManager").connect();
        MetadataManagerProxy manager = (MetadataManagerProxy) factory.getDaemonBean(credential(factory));
        // Passing null skips the channel, for callers that need no events.
        if (events != null) {
            Channel channel = factory.getEventChannel("test", "metadata", 1);
            manager.registerEventChannel(channel, null);
            // Every event delivered on the channel is added to the queue, where next reads the
            // events in arrival order.
            new ChannelHelper(channel).registerConsumer(new ConsumerImpl((source, event) -> events.add(event)), null);
        }
        return manager;
    }

    static Event next(BlockingQueue<Event> events, int type) throws Exception {
        // Waits up to a minute. A type mismatch fails with the event's type, code and info in the
        // message.
        Event event = events.poll(60, TimeUnit.SECONDS);
        assertEquals(type, event.type, "event " + event.type + "/" + event.code + " " + event.info);
        return event;
    }

    /** The six properties start the studio; assets are created, updated and deleted; the status follows. */
    @Test
    void amsDaemonRunsTheStudioAndChangesItsAssets() throws Exception {
        AMSBeanProxy ams = ams();
        assertEquals(MonitorableState.IN_USE, ams.getStatus());
        String clip = LIB + "/news";
        // The Folder field places the asset in /daily, which was empty, so the count is 1.
        ams.createAsset(clip, new FieldValue[] {new FieldValue("Title", "News"), new FieldValue("Folder", "/daily")});
        AssetView assets = AccessStudio.getAssetView("daemon");
        assertEquals(1, assets.countAssets(new FolderQuery(Pattern.is("/daily"), false)));
        // A Long size of 7 reads back as the string "7".
        ams.updateAsset(clip, new FieldValue[] {new FieldValue("Title", "Late news"), new FieldValue("MediaFileSize", 7L)});
        assertEquals("Late news", asset(clip).getAttribute("Title").getString());
        assertEquals("7", asset(clip).getAttribute("MediaFileSize").getString());
        ams.deleteAsset(clip);
        assertEquals(null, asset(clip));

        // The status follows the connection settings: a wrong password gives ERROR, and restoring
        // it gives IN_USE again.
        ams.setProp4_DatabasePassword("wrong");
        assertEquals(MonitorableState.ERROR, ams.getStatus());
        ams.setProp4_DatabasePassword(Studio.PASSWORD);
        assertEquals(MonitorableState.IN_USE, ams.getStatus());
    }

    /** A new clip gets an asset with its fields and the initial values; renamed, it moves; removed, it goes. */
    @Test
    void metadataManagerKeepsAnAssetPerClip() throws Exception {
        // Configures the studio "daemon", which asset() reads, before the manager is set up.
        ams();
        BlockingQueue<Event> events = new LinkedBlockingQueue<>();
        MetadataManagerProxy manager = metadataManager(events);
        manager.setProp01_1_AMSHost("localhost");
        manager.setProp03_Folder("/clips");
        manager.setProp07_Creator("Newsroom");
        // ContentLibs is set after host, folder and creator, and the status is IN_USE once it is
        // set.
        manager.setProp02_ContentLibs(LIB);
        assertEquals(MonitorableState.IN_USE, ((MonitorableProxy) manager).getStatus());

        ContentLibFactory factory = (ContentLibFactory) new VbmURL(LIB).connect();
        ContentLibProxy clips = factory.createBean(credential(factory));
        clips.createMediaContent("take1", 4000);
        // Expects CREATE and then UPDATE before reading the asset. The size 4000 given here reads
        // back as MediaFileSize "4000", and the creator reads back as "Newsroom".
        next(events, MetadataManager.CREATE);
        next(events, MetadataManager.UPDATE);
        AMSAsset take = asset(LIB + "/take1");
        assertEquals("take1", take.getAttribute("Title").getString());
        assertEquals("Newsroom", take.getAttribute("Creator").getString());
        assertEquals("4000", take.getAttribute("MediaFileSize").getString());
        assertEquals(1, AccessStudio.getAssetView("daemon").countAssets(new FolderQuery(Pattern.is("/clips"), false)));

        clips.renameMediaContent("take1", "take2");
        // The MOVE event's info is a MetadataEvent whose message is the clip's new URL. The asset
        // is found under take2 and no longer under take1.
        assertEquals(LIB + "/take2", ((MetadataEvent) next(events, MetadataManager.MOVE).info).getMessage());
        assertEquals(null, asset(LIB + "/take1"));
        assertEquals("take2", asset(LIB + "/take2").getAttribute("Title").getString());

        clips.deleteMediaContent("take2");
        // The asset is checked only after the DELETE event arrives.
        next(events, MetadataManager.DELETE);
        assertEquals(null, asset(LIB + "/take2"));
        clips.close();
    }

    /** A name that is no clip folder is refused with IllegalContentLib's message. */
    @Test
    void badClipFolderIsRefused() throws Exception {
        MetadataManagerProxy manager = metadataManager(null);
        Exception e = assertThrows(Exception.class, () -> manager.setProp02_ContentLibs("vbm://localhost/ContentLib/ufsa/nosuch"));
        // Reads the expected text from the same resource bundle, so the check does not depend on
        // its wording. The message must contain that text, ": " and the refused URL.
        String noclib = ResourceBundle.getBundle("com.sun.broadcaster.metadatabeans.MMResources").getString("noclib");
        assertTrue(e.getMessage().contains(noclib + ": vbm://localhost/ContentLib/ufsa/nosuch"), e.getMessage());
    }
}
