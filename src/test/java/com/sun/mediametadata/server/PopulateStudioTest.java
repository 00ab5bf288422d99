/*
 * Lays out a clip folder of 21 files under a temporary root, then starts the bean manager, a pump
 * and the studio. It runs PopulateStudio twice on the folder. It checks that the second run added
 * no assets and that the news asset carries the clip's title, size and a creation date.
 */
package com.sun.mediametadata.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.sun.mediametadata.api.AssetView;
import com.sun.mediametadata.api.AttributeList;
import com.sun.mediametadata.api.AttributeSelection;
import com.sun.mediametadata.api.FolderQuery;
import com.sun.mediametadata.api.OpQuery;
import com.sun.mediametadata.api.Pattern;
import com.sun.mediametadata.objects.AMSAsset;
import com.sun.videobeans.BeanManager;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * PopulateStudio makes one asset per clip of a clip folder, and none for a clip that has one;
 * more clips than the JVM's reflection makes its own accessor for.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class PopulateStudioTest {

    @Test
    void makesOneAssetPerClipOnce() throws Exception {
        Path root = Files.createTempDirectory("vssm");
        Path clips = Files.createDirectories(root.resolve("ufsa/contents"));
        Files.write(clips.resolve("news"), new byte[3000]);
        for (int i = 0; i < 20; i++) {
            Files.write(clips.resolve("sport" + i), new byte[i]);
        }
        Studio.emptyDatabase();
        // This is set before the bean manager starts, because BeanManager.java copies ENV into a
        // program's environment only when it builds that program.
        BeanManager.ENV.put("VSSM_ROOT", root.toString());
        Process vbm = BeanManager.start("-filerepository", root.resolve("repo").toString());
        Process pump = null;
        try {
            pump = Studio.startPump("clips");
            Studio.createStudio("clips");
            String lib = "vbm://localhost/ContentLib/ufsa/contents";
            // Running twice is the point: 21 assets afterwards, not 42, shows that a clip which
            // already has an asset gets no second one.
            for (int i = 0; i < 2; i++) {
                Studio.run(BeanManager.java("com.sun.broadcaster.usermetadata.PopulateStudio", Studio.HOST, "clips", lib, "/clips"), 0);
            }
            AssetView assets = AccessStudio.getAssetView("clips");
            // The news clip and sport0 to sport19 make 21 clips. The sport sizes run from 0 to 19
            // bytes, so sport0 is an empty clip.
            assertEquals(21, assets.countAssets(new FolderQuery(Pattern.is("/clips"), false)));
            AMSAsset news = assets.listAssets(new OpQuery("MediaUrl", OpQuery.EQUAL, lib + "/news"), AttributeList.EMPTY,
                new AttributeSelection("Title,MediaFileSize,CreationDate")).getAssets(0, 1)[0];
            assertEquals("news", news.getAttribute("Title").getString());
            assertEquals("3000", news.getAttribute("MediaFileSize").getString());
            assertFalse(news.getAttribute("CreationDate").isNull());
        } finally {
            // The pump is still null if startPump threw, and Studio.stop returns at once on null.
            Studio.stop(pump);
            BeanManager.stop(vbm);
        }
    }
}
