/*
 * Builds the two tables of the 1.00 layout by hand, with one link row and one 300-byte blob spread
 * over hex columns, and runs MigrateSchema as its own program. It then checks the 1.01 tables,
 * named with t__ and c__ prefixes. They must hold the same link, and their hex columns, decoded
 * and joined in index order, must give back the same bytes.
 */
package com.sun.mediametadata.server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.mediametadata.util.HexString;
import com.sun.videobeans.BeanManager;

import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** MigrateSchema copies the version 1.00 tables into the 1.01 ones. */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class MigrateSchemaTest {

    @Test
    void copiesLinksAndBlobsOfVersion100() throws Exception {
        Studio.emptyDatabase();
        byte[] blob = new byte[300];
        // Multiplying by 7 and casting wraps each value into a byte, so the bytes vary along the
        // array: i = 40 gives 280, which is stored as 24.
        for (int i = 0; i < blob.length; i++) blob[i] = (byte) (i * 7);
        try (Connection c = Studio.jdbc(); Statement s = c.createStatement()) {
            s.executeUpdate("create table __tbloblinks (__cuid varchar(254), __cname varchar(254), __ctype varchar(254), __clink varchar(254))");
            s.executeUpdate("create table __tfastblobs (__cuuid varchar(254), __cindex int, __chex1 char(254), __chex2 char(254),"
                + " __chex3 char(254), __chex4 char(254), __chex5 char(254), __chex6 char(254), __chex7 char(254), __chex8 char(254))");
            s.executeUpdate("insert into __tbloblinks values ('uid1', 'bundle', 'catalog', 'link1')");
            // Each hex column takes at most 127 bytes, which is 254 characters and fills a
            // char(254) column exactly. The runs of 127, 127 and 46 bytes cover all 300, and the
            // five unused columns hold a blank.
            s.executeUpdate("insert into __tfastblobs values ('link1', 0, '" + HexString.toHexString(blob, 0, 127, true) + "', '"
                + HexString.toHexString(blob, 127, 127, true) + "', '" + HexString.toHexString(blob, 254, 46, true)
                + "', ' ', ' ', ' ', ' ', ' ')");
        }

        String out = Studio.run(BeanManager.java("com.sun.broadcaster.usermetadata.MigrateSchema", "",
            Studio.DRIVER, Studio.URL, Studio.USER, Studio.PASSWORD, "1", "1.01"), 0);
        assertTrue(out.contains("copying 1.00 schema to 1.01 format"), out);

        try (Connection c = Studio.jdbc(); Statement s = c.createStatement()) {
            try (ResultSet r = s.executeQuery("select c__type, c__name, c__link from t__bloblinks where c__uid = 'uid1'")) {
                assertTrue(r.next());
                assertEquals("catalog bundle link1", r.getString(1) + " " + r.getString(2) + " " + r.getString(3));
            }
            ByteArrayOutputStream copied = new ByteArrayOutputStream();
            // Columns 3 to 10 are the eight hex columns after the uuid and the index. Trimming
            // drops char padding, so blank columns add nothing to the bytes.
            try (ResultSet r = s.executeQuery("select * from t__fastblobs where c__uuid = 'link1' order by c__index")) {
                while (r.next())
                    for (int i = 3; i <= 10; i++)
                        if (r.getString(i).trim().length() > 0) copied.write(HexString.toByteArray(r.getString(i).trim(), true));
            }
            assertArrayEquals(blob, copied.toByteArray());
        }
    }
}
