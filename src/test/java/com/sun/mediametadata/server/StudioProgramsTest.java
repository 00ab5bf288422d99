/*
 * Checks three studio programs against one database, emptied once, and one directory registry
 * started in this JVM for the whole class. RunStudio must come up and keep one child. RunSQLPump
 * must register a pump to which CreateStudio can then give a schema and extra asset types.
 * CreateStudio must exit with 1 for a studio that no pump serves. Each test uses its own studio
 * name.
 */
package com.sun.mediametadata.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.broadcaster.usermetadata.testclient.TestAssetDefinition;
import com.sun.mediametadata.api.RepositoryView;
import com.sun.mediametadata.impl.SQLPump;
import com.sun.videobeans.BeanManager;
import com.sun.videobeans.directory.Naming;
import com.sun.videobeans.directory.RegistryImpl;

import java.io.File;
import java.util.Arrays;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The programs RunStudio, RunSQLPump and CreateStudio. */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class StudioProgramsTest {
    /**
     * The registry started for the class is kept in this field, so it stays referenced while the
     * tests run.
     */
    static RegistryImpl registry;

    @BeforeAll
    static void registry() throws Exception {
        Studio.emptyDatabase();
        registry = Studio.startRegistry();
    }

    @Test
    void runStudioStartsThePumpAsAChildAndStaysUp() throws Exception {
        Process studio = BeanManager.java("com.sun.mediametadata.server.RunStudio", Studio.HOST, "launched", "",
            Studio.DRIVER, Studio.URL, Studio.USER, Studio.PASSWORD)
            .redirectOutput(new File("target/launched-studio.log")).start();
        try {
            Studio.awaitStudio("launched", studio);
            // The wait lets a program that would end soon after registering do so before the
            // liveness check.
            Thread.sleep(2000);
            assertTrue(studio.isAlive());
            // Exactly one child is expected: the pump that RunStudio started.
            assertEquals(1, studio.children().count());
            assertNotNull(AccessStudio.getRepositoryView("launched").listAssetTypeNames());
        } finally {
            Studio.stop(studio);
        }
    }

    @Test
    void runSqlPumpServesTheStudioAndCreateStudioPublishesItsSchema() throws Exception {
        Process pump = Studio.startPump("created");
        try {
            SQLPump served = (SQLPump) Naming.lookup("ams", Studio.HOST, "SQLPump", "created");
            assertEquals("created", served.getName());

            Studio.createStudio("created");
            RepositoryView view = AccessStudio.getRepositoryView("created");
            assertEquals(1, view.listAssetTypeNames().length);
            // Creating the schema fills t__uuid_locksbckt with 512 rows.
            assertEquals(512, Studio.count("select count(*) from t__uuid_locksbckt"));

            // A second run with an asset definition class adds that type to the same studio, and
            // the view fetched above sees it.
            Studio.createStudio("created", TestAssetDefinition.class.getName());
            assertTrue(Arrays.asList(view.listAssetTypeNames()).contains(TestAssetDefinition.UU_NAME));
            assertEquals("Title", AccessStudio.getAssetView("created", TestAssetDefinition.UU_NAME)
                .getAssetFactory().getTemplate().getAttribute("Title").getAliasName());
        } finally {
            Studio.stop(pump);
        }
    }

    @Test
    void createStudioExitsWithOneWhenItFails() throws Exception {
        String out = Studio.run(BeanManager.java("com.sun.mediametadata.server.CreateStudio", Studio.HOST, "nosuchstudio"), 1);
        assertTrue(out.contains("could not run CreateStudio"), out);
    }
}
