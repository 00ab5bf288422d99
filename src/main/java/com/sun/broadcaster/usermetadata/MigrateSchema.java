/*
 * Command-line tool that copies blob links and their hex-chunked blob data from version 1.00
 * tables into version 1.01 tables of a metadata repository database. main takes seven arguments
 * and first probes for a local registry on port 3058, stopping if that probe fails. It then parses
 * both versions as BigDecimal, launches a temporary studio on the given database, and dispatches
 * on the version pair; only 1 to 1.01 is handled. migrate100To101 reads the old link rows, inserts
 * each into t__bloblinks, rebuilds its blob from __tfastblobs chunks, stores it with putBlob, and
 * commits once at the end.
 */
package com.sun.broadcaster.usermetadata;

import com.sun.mediametadata.api.ApplSecurityManager;
import com.sun.mediametadata.impl.Infrastructure;
import com.sun.mediametadata.impl.PumpConnection;
import com.sun.mediametadata.impl.RepositoryViewImpl;
import com.sun.mediametadata.impl.SQL;
import com.sun.mediametadata.server.AccessStudio;
import com.sun.mediametadata.server.RunStudio;
import com.sun.mediametadata.util.FastVector;
import com.sun.mediametadata.util.HexString;
import com.sun.videobeans.directory.RegistryImpl;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;

public class MigrateSchema {

	public static void main (String [] args) {
		// No arguments prints usage and exits 0; any count other than seven prints usage and exits
		// 1.
		if (args.length == 0) {
			printArgumentList();
			System.exit(0);
		} else if (args.length != 7) {
			System.out.println("incorrect syntax");
			printArgumentList();
			System.exit(1);
		}
		int counter = 0;
		BigDecimal sourceVersion = null;
		BigDecimal destinationVersion = null;
		RegistryImpl theDaemon = null;

		String databaseClasspath = args[counter++];
		String databaseDriverName = args[counter++];
		String databaseConnectionUrl = args[counter++];
		String databaseUsername = args[counter++];
		String databasePassword = args[counter++];
		String sourceVerionText = args[counter++];
		String destinationVersionText = args[counter++];

		System.setSecurityManager(new ApplSecurityManager());

		// check if something is already running
		try {
			// Building a RegistryImpl on port 3058 and calling setup serves as a probe. Any
			// exception is read as another instance already running, and the tool stops before
			// touching the database.
			theDaemon = new RegistryImpl(3058);
			theDaemon.setup(null); // make a test
		} catch (Exception ex) {
			System.out.println("cannot migrate schema with vbm already running");
			System.exit(1);
		}

		// parse inputs
		try {
			// A version string that is not a number ends the run with exit status 1.
			sourceVersion = new BigDecimal(sourceVerionText);
			destinationVersion = new BigDecimal(destinationVersionText);
		} catch (Exception ex) {
			System.out.println("invalid version number");
			printArgumentList();
			System.exit(1);
		}

		// launch studio
		String[] launchErrors = null;
		// The same studio name is passed to launch and to migrate100To101, so the migration looks
		// up the repository view of the studio just launched.
		final String studioName = "temporary_schema_migration_studio";
		try {
			// launch can report problems by returning a non-null array of messages instead of
			// throwing. Both forms end the run with exit status 1.
			launchErrors = RunStudio.launch(studioName, databaseClasspath, databaseDriverName, databaseConnectionUrl, databaseUsername, databasePassword);
			if (launchErrors != null) {
				System.out.println("cannot launch repository view because:");
				for (int index = 0; index < launchErrors.length; index++) {
					System.out.println(launchErrors[index]);
				}
				System.exit(1);
			}
		} catch (Exception ex) {
			System.out.println("cannot launch repository view because: " + ex);
			System.exit(1);
		}

		// migrate schema
		try { 
			// compareTo compares by value and ignores scale. So "1", "1.0" and "1.00" all match
			// the source version, and "1.010" matches 1.01, whereas equals would reject "1.0"
			// against "1".
			if ((sourceVersion.compareTo(new BigDecimal("1")) == 0) && (destinationVersion.compareTo(new BigDecimal("1.01")) == 0)) {
				migrate100To101(studioName);
			} else {
				// add more transitions here
				RunStudio.shutdown();
				System.out.println("unknown version transition");
				printArgumentList();
				System.exit(1);
			}
		} catch (Exception ex) {
			// Any exception from the migration, including from commit or close, shuts the studio
			// down and exits with status 1.
			RunStudio.shutdown();
			System.out.println("could not finish migrating because of: " + ex);  
			System.exit(1);
		}

		// clean up
		RunStudio.shutdown();
		System.exit(0);
	}

	private static void migrate100To101 (String studioName) throws Exception {
		
		System.out.println("getting database connection");
		// get connection
		Infrastructure infrastructure = ((RepositoryViewImpl) AccessStudio.getRepositoryView(studioName)).exposeDatabase();
		// doCreate runs before the sanity check. A null newLinks afterwards is reported as the new
		// schema not having been created.
		infrastructure.doCreate();
		PumpConnection connection = infrastructure.openConnection("migrate100to101");

		// do the work
		try { 
			String[][] oldLinks = null;
			String[][] newLinks = null;

			// sanity check
			String oldQuery = "select __cuid, __cname, __ctype, __clink from __tbloblinks";
			System.out.println("checking existing infrastructure");
			// Query failures are swallowed on purpose, so a missing table shows up as a null
			// result for the checks below.
			try {
				oldLinks = connection.executeQuery(oldQuery, 4);
			} catch (Exception ex) {
				// old table missing: oldLinks stays null
			}
			String newQuery = "select c__uid, c__name, c__type, c__link from t__bloblinks";
			try {
				newLinks = connection.executeQuery(newQuery, 4);
			} catch (Exception ex) {
				// new table missing: newLinks stays null
			}
			// No old rows means nothing to copy. An unreadable new table stops the copy. A new
			// table that already has rows is treated as migrated and nothing is copied. Each
			// branch returns normally, so main still exits 0.
			if ((oldLinks == null) || (oldLinks.length == 0)) {
				System.out.println("version 1.00 schema does not exist");
			} else if (newLinks == null) {
				System.out.println("could not create new schema");
			} else if (newLinks.length > 0) {
				System.out.println("version 1.01 schema already exists");
			} else {
				// migrate
				System.out.println("copying 1.00 schema to 1.01 format");
				for (int linkIndex=0; linkIndex < oldLinks.length; linkIndex++) {
					String uid = oldLinks[linkIndex][0];
					String name = oldLinks[linkIndex][1];
					String type = oldLinks[linkIndex][2];
					String link = oldLinks[linkIndex][3];
					byte[] bytes = new byte[0];
	
					// insert new row in t__bloblinks
					FastVector fv = new FastVector();
					fv.addElement(type);
					fv.addElement(name);
					fv.addElement(uid);
					fv.addElement(link);
					String statement = " insert into t__bloblinks ( c__type, c__name, c__uid, c__link ) values (" + SQL.toValueList(fv) + " )";
					connection.executeUpdate(statement);
	
					// get blobs
					statement = " select __chex1, __chex2, __chex3, __chex4, __chex5, __chex6, __chex7, __chex8, __cindex" + " from __tfastblobs" + " where ( __cuuid = " + SQL.toValue(link) + " )" + " order by __cindex";
					String[][] chunksHex = connection.executeQuery(statement, 8);
					if (chunksHex.length > 0) {
						ByteArrayOutputStream bufferedStream = new ByteArrayOutputStream();
						for (int chunkIndex=0; chunkIndex < chunksHex.length; chunkIndex++) {
							// foreach chunkHex
							for (int fieldIndex=0; fieldIndex < 8; fieldIndex++) {
								String value = chunksHex[chunkIndex][fieldIndex];
								// Null or blank fields are skipped, so a final chunk with unused
								// slots adds only its filled ones. trim removes padding before
								// decoding.
								if (value != null) {
									value = value.trim();
									if (value.length() > 0) {
										byte[] decoded = HexString.toByteArray(value, true);
										bufferedStream.write(decoded, 0, decoded.length);
									}
								}
							}
						}
						// If the link has no chunk rows, bytes stays the zero-length array set
						// above, so the link still gets a blob, just an empty one.
						bytes = bufferedStream.toByteArray();
					}
	
					// insert link
					connection.putBlob(link, bytes);
				} // end foreach old link
				System.out.println("committing changes");
				// This is the only commit, and it is reached only after every link has been
				// copied. An exception partway through leaves it uncalled.
				connection.commit();
			}
		}
		finally {
			// Runs whether the copy succeeded, was skipped or threw.
			connection.close();
		}
	}

	/**
	 * Prints the expected positional arguments with sample values.
	 */
	private static void printArgumentList () {
		System.out.println("arg 1:  databaseClasspath  (e.g. /opt/SYBSasa6/jconnect/classes )");
		System.out.println("arg 2:  databaseDriverName (e.g. com.sybase.jdbc.SybDriver )");
		System.out.println("arg 3:  databaseConnectionUrl (e.g. jdbc:sybase:Tds:dbhost.example:2638/MYDBNAME )");
		System.out.println("arg 4:  databaseUsername (e.g. DBA )");
		System.out.println("arg 5:  databasePassword (e.g. SQL )");
		System.out.println("arg 6:  source version number (e.g. 1.0 )");
		System.out.println("arg 7:  destination version number (e.g. 1.01 )");
	}
}
