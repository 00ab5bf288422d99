package com.sun.broadcaster.usermetadata.testclient;

import com.sun.mediametadata.api.ApplSecurityManager;
import com.sun.mediametadata.api.RecordEditor;
import com.sun.mediametadata.objects.AMSFolder;

public class TestNewAssets extends TestSkeleton
{
	public TestNewAssets(String clientNameIn) throws Exception
	{
		super(clientNameIn);
	}

	public TestNewAssets(TestSkeleton other) throws Exception
	{
		super(other);
	}

	public void run() throws Exception
	{
		boolean repeat = true;
		// Loops until the user answers N at the end of a pass; each pass creates and commits
		// exactly one asset.
		while ( repeat )
		{
			//---------------create the new record-----------------------------
			promptComment("begin_create_loop");

			//get the name of the new asset
			promptMessage("getting metadata for new asset...");
			promptBegin("Asset title?");
			promptMessage();
			String title = promptResponse(false) ;
			promptEnd();

			//get the name of the new asset folder
			promptBegin("Asset folder?");
			promptMessage();
			String assetFolderName = promptResponse(false);
			promptEnd();

			// Only an answer of Y sets the flag; inputChoice limits answers to Y or N.
			boolean createMissingFolder = ( inputChoice("Create folder if necessary (Y/N)?", "YN") == 'Y' );

			//get an editor on the new asset
			promptMessage("setting title and folder...");
			RecordEditor assetEditor = null;

			AMSFolder assetFolder = getAssetView().getFolderView().getFolder(assetFolderName, createMissingFolder);
			assetEditor = getAssetView().createAsset(assetFolder);

			//set the basic fields of the new asset
			assetEditor.editField("Title", title);

			//-----------------edit additional fields of the the new rec-----

			//input the field values
			promptMessage("getting additional attributes...");
			inputEditAssets(new RecordEditor[] { assetEditor } );

			//execute the commit
			promptMessage("committing asset...");
			// The event brackets only the commit, so its timing leaves out the prompting above.
			eventBegin("execute_commit");
			assetEditor.commit();
			eventEnd();

			//---------------------see if doing it again----------------------------
			repeat = (inputChoice("Create another asset (Y/N)?", "YN") == 'Y');

			promptComment("end_create_loop");
		}
	}

	public static void main(String[] args)
	{
		System.setSecurityManager( new ApplSecurityManager() );

		TestSkeleton testSkeleton = null;
		String serviceName = null;
		if (args.length > 0)
			serviceName = args[0];
		try
		{
			// serviceName stays null when no argument is given.
			testSkeleton = new TestNewAssets(serviceName);
		}
		catch (Exception e)
		{
			System.err.println("could not construct TestNewAssets because: " + e);
			System.exit(1);
		}

		testSkeleton.executeTest();
	}
}
