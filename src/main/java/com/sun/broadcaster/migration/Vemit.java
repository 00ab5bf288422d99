package com.sun.broadcaster.migration;

import com.sun.broadcaster.launcher.LaunchFrame;
import com.sun.broadcaster.launcher.Launcher;
import com.sun.broadcaster.migration.server.vssm.VssmServer;

/**
 *	<code>Vemit</code> class is the frame of the VEMIT application,
 *	the migrator that the launcher starts: its tabs import media into
 *	the clip folders of the launcher's server, export clips out of
 *	them and migrate clips between them.
 *
 *	    java com.sun.broadcaster.migration.Vemit
 */
public class Vemit extends LaunchFrame
{
	/** The media choosers of import sources and export destinations (packages under mc). */
	private static final String	IMPORT_CHOOSERS[] = { "file", "ftp", "mav70" };
	private static final String	EXPORT_CHOOSERS[] = { "file", "ftp" };

	public Vemit()
	{
		// The launcher asks for the application's name before initializeApp.
		VemitInfo.initInfoData();
		TransferType.initTypes();
	}

	public void initializeApp()
	{
		// Made with this frame first: the clip folder choosers take it.
		VssmServer server = VssmServer.GetServer(this);
		String importTitles[] = { VemitInfo._res.getString("NFS"),
			VemitInfo._res.getString("FTP"), VemitInfo._res.getString("SONYMAV70") };
		String exportTitles[] = { importTitles[0], importTitles[1] };

		getContentPane().add("Center", new VemitMainPanel(server, this,
			IMPORT_CHOOSERS, importTitles, EXPORT_CHOOSERS, exportTitles));
	}

	public void unInitializeApp()
	{
	}

	public String getApplicationName()
	{
		return VemitInfo.TITLE;
	}

	public int getPreferredAppWidth()
	{
		return 900;
	}

	public int getPreferredAppHeight()
	{
		return 700;
	}

	/** Shown by the Help menu: the title, release and version. */
	public String getHelpString()
	{
		return VemitInfo.TITLE + "\n"
			+ VemitInfo._res.getString("Release ") + VemitInfo.RELEASE_ID + "\n"
			+ VemitInfo._res.getString("Version ") + VemitInfo.BUILD_VERSION;
	}

	public static void main(String[] args)
	{
		try {
			Vemit frame = (Vemit) Launcher.getLauncher().launchInstance(
				"com.sun.broadcaster.migration.Vemit", true);
			// Started alone, the program ends with its window.
			frame.setDefaultCloseOperation(EXIT_ON_CLOSE);
			frame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
	}
}
