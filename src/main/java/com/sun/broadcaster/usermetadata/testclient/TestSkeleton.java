/*
 * Runs an interactive test-client harness that connects to a media-metadata studio and offers
 * typed prompt helpers whose questions and answers are written to a session recording that can
 * later be replayed. The constructor picks stdin or a start file and treats input that is already
 * ready as a replay. It then asks for output and recording files, the bootstrap host, the studio
 * and the asset version, and keeps everything in one shared SkeletonParams. Each prompt runs
 * promptBegin, then promptLoop, promptMessage and promptResponse for each attempt, then promptEnd,
 * which writes a Q record and its A records to the redo recorder. Event methods write E, D, C and
 * M records with elapsed times to the data recorder, and executeTest runs the subclass body and
 * closes both recorders.
 */
package com.sun.broadcaster.usermetadata.testclient;

import com.sun.mediametadata.api.AllQuery;
import com.sun.mediametadata.api.AndQuery;
import com.sun.mediametadata.api.AssetView;
import com.sun.mediametadata.api.AttributeList;
import com.sun.mediametadata.api.AttributeSelection;
import com.sun.mediametadata.api.CalendarQuery;
import com.sun.mediametadata.api.DateQuery;
import com.sun.mediametadata.api.FolderQuery;
import com.sun.mediametadata.api.GrammarQuery;
import com.sun.mediametadata.api.LikeQuery;
import com.sun.mediametadata.api.NoneQuery;
import com.sun.mediametadata.api.NullQuery;
import com.sun.mediametadata.api.OpQuery;
import com.sun.mediametadata.api.OrQuery;
import com.sun.mediametadata.api.Pattern;
import com.sun.mediametadata.api.Query;
import com.sun.mediametadata.api.RecordEditor;
import com.sun.mediametadata.api.RecordFactory;
import com.sun.mediametadata.api.SchemaNotCreatedException;
import com.sun.mediametadata.api.StandardAssetDefinition;
import com.sun.mediametadata.api.TimeQuery;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.NotSupportedException;
import com.sun.mediametadata.impl.Editor;
import com.sun.mediametadata.objects.AMSArray;
import com.sun.mediametadata.objects.AMSAsset;
import com.sun.mediametadata.objects.AMSAttribute;
import com.sun.mediametadata.objects.AMSField;
import com.sun.mediametadata.objects.AMSKey;
import com.sun.mediametadata.objects.AMSKeyList;
import com.sun.mediametadata.objects.AMSList;
import com.sun.mediametadata.server.AccessStudio;
import com.sun.mediametadata.server.CreateStudio;
import com.sun.mediametadata.server.FindStudio;
import com.sun.mediametadata.types.AMSBigInteger;
import com.sun.mediametadata.types.AMSDate;
import com.sun.mediametadata.types.AMSTime;
import com.sun.mediametadata.util.HexString;
import com.sun.mediametadata.util.SmartTokenizer;
import com.sun.mediametadata.util.StringSet;
import com.sun.videobeans.directory.Naming;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Vector;

/**
 * This is a framework class for client test programs.
 * Implementions of this class will implement the run method.
 * The prompting methods readlnPrompt and prompt loop can be used
 * to obtain values which can be read back in without knowledge
 * of how the values were entered.  The prompt methods read
 * possibly multiple lines of data and the readln and
 * println method print and output a single line of data.  This
 * construction is necessary because the edit and query dialogs
 * need to display the answers and a dialog of fixed size
 * cannot be constructed in the general case which can always
 * display the answers.
 *
 *<P>
 * Test client programs which use this framework can be executed
 * in two modes, daemon and non-daemon.  In the non-daemon mode,
 * the client executes locally and prompts go to stdout.  In the
 * daemon mode, the input is read from a recorded session and
 * prompts are suppressed.
 *<P>
 * The file recording output can be entered as the input file
 * to ensure that the program responds the same way after
 * successive changes.
 *<P>
 * A command line optionally containing starting input file
 * for restart testing.
 */
public abstract class TestSkeleton
{

	/**
	 * Shares the other instance's SkeletonParams by reference, so both objects read the same
	 * input, write to the same recorders and see the same prompt and event state.
	 */
	protected TestSkeleton(TestSkeleton testSkeleton)
	{
		params = testSkeleton.params;
	}
	
	protected TestSkeleton()
		throws TestSkeletonException, java.io.IOException, AMSException
	{
		// An empty start file name makes the main constructor read from System.in.
		this("");
	}
	
	/**
	 * @param startFileName The name of a file from which to read input.
	 * This option a primary use of this framework, that of restarting
	 * canned programs from recorded snapshots.
	 */
	protected TestSkeleton(String startFileName)
		throws TestSkeletonException, java.io.IOException, AMSException
	{
		// Every stream, counter, prompt field and studio handle used by the methods below lives in
		// this one object.
		params = new SkeletonParams();
	
		// A null or empty name means interactive input from the console; any other name is opened
		// as a recorded session to replay.
		if (startFileName == null || startFileName.length() == 0)
		{
			params.standardInput =
				new BufferedReader(new InputStreamReader(System.in));
		}
		else
			params.standardInput =
				new BufferedReader(new InputStreamReader(new FileInputStream(startFileName)));

		// Autoflush is on so that each prompt line reaches the console before the following
		// blocking readLine.
		params.standardOutput =
			new PrintWriter(new BufferedWriter(new OutputStreamWriter(System.out)), true);

		// Every readLine call increments this count, so replay errors can report where in the
		// recording they happened.
		params.numLinesInput = 0;

		// local recorders are initalized to go nowhere
	
		params.dataRecorder =
			new PrintWriter(new NothingWriter());
		// Starting with discard writers lets every later println on a recorder run without null
		// checks when the user declines to record.
		params.redoRecorder =
			new PrintWriter(new NothingWriter());

		// Written into the recording as a C record, so a redo file names the test class that
		// produced it.
		params.redoFullClassName =
			this.getClass().getName();

		// if input is recorded, then assume this is a restart
		// of daemon recording
		
		params.isDaemon = params.standardInput.ready();
		
		// In replay mode the first line must be the tab-only header that the constructor itself
		// writes at the start of every redo recording, so a redo file can be passed back as the
		// start file.
		if (params.isDaemon)
		{
			String firstLine = params.standardInput.readLine();
	
			params.numLinesInput++;
	
			if (!firstLine.startsWith("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t"))
			{
				throw new TestSkeletonException("TestSkeleton",
					"bad session recording or typing before first prompt");
			}
		}

		// Both file questions share one loop; the answers recorded for them stay empty whatever
		// the user typed, so replaying a recording does not reopen output files.
		String[] filePrompts = new String[2];
		String[] fileAnswers = new String[2];

		filePrompts[0] = "Name of file to write output data to (blank line means none)?";
		filePrompts[1] = "Name of file to write session command info to (blank line means none)?";

		fileAnswers[0] = "";
		fileAnswers[1] = "";

		PrintWriter[] fileWriters = new PrintWriter[2];

		for (int index = 0; index < fileWriters.length; index++)
		{
			// Each file question is asked until the user gives a blank line or the file opens;
			// promptLoop throws once the retry limit is reached.
			promptBegin(filePrompts[index]);
	
			for (;;)
			{
				promptLoop();
				promptMessage();
				
				String fileName = promptResponse(true);
	
				if (fileName.length() == 0)
					break;
				
				try
				{
					fileWriters[index] = createPrintFile(fileName);
				}
				catch (Exception exception)
				{
					promptMessage("exception while opening file " + fileName + ": " + exception);
				}
				
				// A failed open leaves the slot null, so the loop asks again.
				if (fileWriters[index] != null)
					break;
			}
			promptEnd();
		}

		// A recorder is replaced only when its file actually opened; otherwise it keeps discarding
		// output.
		if (fileWriters[0] != null)
			params.dataRecorder = fileWriters[0];
	
		if (fileWriters[1] != null)
			params.redoRecorder = fileWriters[1];
	
		// the main duty of the constructor is to start the
		// recording which will be used by the client to
		// continue building itself.
	
		params.redoRecorder.println("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
		// The promptEnd calls above ran while the recorders were still discard writers, so the
		// header and the two file questions with their empty answers are written explicitly here.
		params.redoRecorder.println("C\t" + params.redoFullClassName);
		params.redoRecorder.println("Q\t" + filePrompts[0]);
		params.redoRecorder.println("A\t" + fileAnswers[0]);
		params.redoRecorder.println("Q\t" + filePrompts[1]);
		params.redoRecorder.println("A\t" + fileAnswers[1]);

		// A host is accepted only when it is non-blank and FindStudio lists at least one studio
		// URL after setting it as bootstrap; any exception reports its text and asks again.
		promptBegin("Bootstrap host name?");
		
		for (;;)
		{
			promptLoop();
			promptMessage();
			
			String hostName = promptResponse(true);

			if (hostName.length() == 0)
			{
				promptMessage("must specify a bootstrap host");
				continue;
			}
				
			try
			{
				// params.response holds the same text as hostName, set by promptResponse.
				Naming.setBootstrap(params.response);
				if (FindStudio.listStudioUrls().length > 0)
					break;
				promptMessage("no studio urls found on this bootstrap host");
			}
			catch (Exception exception)
			{
				promptMessage("exception occurred: " + exception);
				continue;
			}
		}
		
		promptEnd();

		// The answer must equal one of the listed studio names exactly, a case-sensitive match; on
		// a mismatch the valid names are printed (interactively only) and the question repeats.
		promptBegin("Studio name?");
	
		boolean foundStudio;
		for (;;)
		{
			foundStudio = false;
	
			promptLoop();
			promptMessage();
			
			String XString = promptResponse(true);
			
			String[] studioUrls = FindStudio.listStudioUrls();
			
			for (int index = 0; index < studioUrls.length; index++)
			{
				// params.response holds the same text as XString, so matching on either gives the
				// same outcome.
				if (FindStudio.getStudioName(studioUrls[index]).equals(params.response))
				{
					params.studioName = XString;
					foundStudio = true;
					break;
				}
			}
			
			if (foundStudio)
				break;
			
			promptMessage("not a valid studio name, choose from the following:");
			
			for (int index = 0; index < studioUrls.length; index++)
				promptMessage(FindStudio.getStudioName(studioUrls[index]));
		}
		
		promptEnd();

		// The answer is matched case-insensitively, and the letter comes back as written in the
		// choice string, so 's' yields 'S'.
		char versionChoice =
			inputChoice("Use test asset version or standard asset version for testing (T/S)?", "TS");
			
		boolean testVersion = versionChoice == 'T';

		// The chosen definition supplies both the view name passed to getAssetView and the class
		// name CreateStudio needs to build the schema.
		try
		{
			AMSAsset assetDef;

			if (testVersion)
				assetDef = new TestAssetDefinition();
			else
				assetDef = new StandardAssetDefinition();

			String XString = assetDef.toUUName();
			String classString = assetDef.getClass().getName();

			// When the schema does not exist yet, the studio is created from the definition class
			// and the view is fetched once more; a second failure falls to the outer catch.
			try
			{
				params.assetView = AccessStudio.getAssetView(
					params.studioName, XString);
			}
			catch (SchemaNotCreatedException schemaNotCreatedException)
			{
				CreateStudio.create(params.studioName, classString);
				params.assetView = AccessStudio.getAssetView(
					params.studioName, XString);
			}

			// The factory and its template are kept for attribute-name listing, attribute lookup
			// and attribute selection in the input helpers.
			params.assetFactory = params.assetView.getAssetFactory();
			params.assetTemplate = (AMSAsset) params.assetFactory.getTemplate();
		}
		catch (Exception exception)
		{
			// Only the text of the original exception is carried into the TestSkeletonException.
			throw new TestSkeletonException("TestSkeleton", "nested exception: " + exception);
		}
	}
	
	/**
	 * Call run, catch exceptions, and handle wrapup.
	 */
	public void executeTest()
	{
		// If run throws, the process exits with status 1 without reaching the flush and close of
		// the recorders below.
		try
		{
			run();
		}
		catch (Exception exception)
		{
			System.err.println("exiting test program, uncaught exception" +
				" in " + getClass().getName() + ".run: " + exception);
			System.exit(1);
		}

		try
		{
			params.dataRecorder.flush();
			params.dataRecorder.close();
			params.redoRecorder.flush();
			params.redoRecorder.close();
		}
		catch (Exception exception)
		{
			System.err.println("successfully exited test program, but failed to" +
				" complete the recording streams because of an exception: " +
				exception);
			System.exit(1);
		}
		
		// Both outcomes end the virtual machine, so the caller of executeTest never regains
		// control.
		System.exit(0);
	}
	
	/**
	 * the test body implemented by subclasses
	 */
	public abstract void run()
		throws Exception;

	private static OutputStream createFile(String fileName)
		throws java.io.IOException
	{
		return new FileOutputStream(new File(fileName));
	}

	/**
	 * The writer is buffered without autoflush, so its contents reach disk only when executeTest
	 * flushes and closes it.
	 */
	private static PrintWriter createPrintFile(String fileName)
		throws java.io.IOException
	{
		return new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(fileName)))));
	}

	/**
	 * repeat a character num times
	 */
	private static String replicate(char value, int num)
	{
		// Doubles the string until it reaches at least num characters, then trims it: for num 5
		// the length goes 1, 2, 4, 8 and substring keeps 5; num 0 gives an empty string.
		String result = String.valueOf(value);
		
		while (result.length() < num)
			result = result + result;
			
		return result.substring(0, num);
	}

	/**
	 * print init event record and event name
	 */
	protected void eventBegin(String eventName)
		throws TestSkeletonException
	{
		// Events cannot nest; a non-null eventName marks an event that has begun and not yet
		// ended.
		if (params.eventName != null)
		{
			throw new TestSkeletonException("TestSkeleton.printlnBeginEvent",
				"ongoing event");
		}
		
		if (!params.isDaemon)
			params.standardOutput.println("Starting " + eventName + "...");

		params.dataRecorder.println("E\t" + eventName);
		
		// save the event name and the current java virtual machine time
		// any calculation of elapsed time is done by the programmer
	
		params.eventName = eventName;
		// The start time is taken last, so the console and recorder output above is not counted in
		// the elapsed time.
		params.eventLineCount = 0;
		params.eventStartTime = System.currentTimeMillis();
	}

	/**
	 * print event data
	 */
	protected void eventData(String data)
		throws TestSkeletonException, AMSException
	{
		// The time spent printing and recording is added to the start time so eventEnd reports
		// only the work between calls; with a start of 1000 and 5 ms spent here, the start moves
		// to 1005 and an end at 1100 reports 95.
		long currentTime = System.currentTimeMillis();
		
		if (params.eventName == null)
		{
			throw new TestSkeletonException("TestSkeleton.printlnData",
				"no event happening");
		}

		params.eventLineCount++;

		// Tab, space and the other characters above space and below 128 pass through unchanged;
		// every other character is written as a backslash, 'u' and four hex digits, so each data
		// line stays on one ASCII line.
		String outputData = convertUnicodeOutput(data);
			
		// Data lines are printed to the console in replay mode too, unlike the event start and
		// elapsed-time messages.
		params.standardOutput.println(outputData);
		params.dataRecorder.println("D\t" + outputData);

		// do not count recording time as part of response time
		long intervalTime = System.currentTimeMillis() - currentTime;
	
		params.eventStartTime += intervalTime;
	}
	
	/**
	 * print comment
	 */
	protected void eventComment(String comment)
		throws TestSkeletonException
	{
		// do not count possible formatting time as part of the response time	
		long currentTime = System.currentTimeMillis();

		// Comments go only to the data recorder, never to the console, and their formatting time
		// is excluded from the event duration like the data lines.
		if (params.eventName == null)
		{
			throw new TestSkeletonException("TestSkeleton.printlnEndEvent",
				"no event happening");
		}

		params.dataRecorder.println("C\t" + comment);

		long intervalTime = System.currentTimeMillis() - currentTime;

		params.eventStartTime += intervalTime;
	}

	/**
	 * print comment
	 */
	protected void dataComment(String comment)
		throws TestSkeletonException
	{
		// Unlike eventComment, this needs no open event.
		params.dataRecorder.println("C\t" + comment);
	}

	/**
	 * print event duration
	 */
	protected void eventEnd()
		throws TestSkeletonException
	{
		// The interval is measured before the state check; clearing eventName at the end allows
		// the next eventBegin.
		long intervalTime =
			System.currentTimeMillis() - params.eventStartTime;
			
		if (params.eventName == null)
		{
			throw new TestSkeletonException("TestSkeleton.printlnEndEvent",
				"no event happening");
		}

		if (!params.isDaemon)
			params.standardOutput.println("Elapsed millis: " + intervalTime);
		
		params.dataRecorder.println("M\t" + intervalTime);

		params.eventName = null;
	}

	/**
	 * print string vector by columns
	 */
	protected void promptFormattedResponses(String[][] columns)
		throws TestSkeletonException
	{
		// Tables are only shown to an interactive user, and the row count is taken from the first
		// column, so every column must have at least that many entries.
		if (params.isDaemon)
			return;

		if (columns.length == 0 || columns[0].length == 0)
			return;
		
		Vector widthColumn = new Vector();
		
		int numColumns = columns.length;
		int numRows = columns[0].length;
		
		for (int column = 0; column < columns.length; column++)
		{
			int maxWidth = 0;
			
			String[] rows = columns[column];
			
			for (int row = 0; row < rows.length; row++)
				maxWidth = Math.max(maxWidth, rows[row].length());
			
			widthColumn.addElement(new Integer(maxWidth));
		}
	
		int[] widths = new int[widthColumn.size()];
	
		for (int column = 0; column < widthColumn.size(); column++)
			widths[column] = ((Integer) widthColumn.elementAt(column)).intValue();
			
		for (int row = 0; row < numRows; row++)
		{
			String formattedRow = "";
			
			for (int column = 0; column < numColumns; column++)
			{
				String columnData = columns[column][row];
				
				// Each cell is followed by two spaces plus padding up to its column width: with a
				// width of 5, the cell "ab" becomes "ab" and five spaces, seven characters in all.
				formattedRow += columnData + "  " +
					replicate(' ', widths[column] - columnData.length());
			}
			
			params.standardOutput.println(formattedRow);
		}
	}

	/**
	 * read a response from standard input
	 */
	protected String readlnResponse()
		throws TestSkeletonException, java.io.IOException
	{
		// Interactive input is returned as typed; in replay mode C records are skipped and the
		// next line must be an A record, whose "A\t" prefix is removed, so "A\tfoo" yields "foo".
		String returnValue = params.standardInput.readLine();
		
		params.numLinesInput++;
	
		if (returnValue == null)
		{
			throw new TestSkeletonException("TestSkeleton.readlnResponse",
				"unexpected end of standard input");
		}
		
		if (params.isDaemon)
		{
			while (returnValue != null && returnValue.startsWith("C\t"))
			{
				returnValue = params.standardInput.readLine();
				params.numLinesInput++;
			}
			
			if (returnValue == null)
			{
				throw new TestSkeletonException("TestSkeleton.readlnResponse",
					"unexpected end of standard input");
			}
	
			// Any other record here, such as a Q line, means the recording and the current dialog
			// have diverged.
			if (!returnValue.startsWith("A\t"))
			{
				throw new TestSkeletonException("TestSkeleton.readlnResponse",
					"invalid session recording at line: " + params.numLinesInput + ": " + returnValue);
			}
			
			returnValue = returnValue.substring(new String("A\t").length(), returnValue.length());
		}
		
		return returnValue;
	}

	/**
	 * read and verify promptString during recorded input replay
	 */
	protected void readlnPrompt(String promptString)
		throws java.io.IOException, TestSkeletonException
	{
		// Interactively this does nothing; in replay it skips C records and requires the next line
		// to equal "Q\t" plus the prompt, so changing any prompt text breaks existing recordings.
		if (params.isDaemon)
		{
			String returnValue = params.standardInput.readLine();
			params.numLinesInput++;
			
			while (returnValue != null && returnValue.startsWith("C\t"))
			{
				returnValue = params.standardInput.readLine();
				params.numLinesInput++;
			}
	
			if (returnValue == null)
			{
				throw new TestSkeletonException("TestSkeleton.readlnPrompt",
					"unexpected end of standard input");
			}
	
			if (!returnValue.equals("Q\t" + promptString))
			{
				throw new TestSkeletonException("TestSkeleton.readlnPrompt",
					"invalid session recording at line: " + params.numLinesInput + ": " + returnValue);
			}
		}
	}

	/**
	 * convert a response to a choice
	 */
	private static int choose(String choiceString, String response)
	{
		// A response matches only when it is exactly one character equal to a choice letter,
		// ignoring case; for choices "TS" the response "s" returns 1, while "" or "ts" returns -1.
		String lowerResponse = response.toLowerCase();
		String lowerChoiceString = choiceString.toLowerCase();

		for (int index = 0; index < lowerChoiceString.length(); index++)
		{
			if (lowerResponse.equals(lowerChoiceString.substring(index, index + 1)))
				return index;
		}
		
		return -1;
	}

	/**
	 * get the current asset view
     */
    protected AssetView getAssetView()
	{
		return params.assetView;
	}
	
	/**
	 * get the current asset definition
     */
    protected AMSAsset getAssetTemplate()
	{
		return params.assetTemplate;
	}
	
	/**
	 * get the current asset factory
     */
    protected RecordFactory getAssetFactory()
	{
		return params.assetFactory;
	}

	/**
	 * print names of all asset attributes
	 */
	private void promptMessageAttributeNames()
		throws TestSkeletonException, AMSException, java.io.IOException
	{
		// Builds four parallel columns, each started with a heading row and an underline row, then
		// fills one row per attribute name of the factory.
		promptMessage("choose attribute name from the following...");

		StringSet attributeNameColumn = new StringSet(1);
		StringSet attributeDisplayNameColumn = new StringSet(1);
		StringSet attributeClassNameColumn = new StringSet(1);
		StringSet attributeWrapperTypeColumn = new StringSet(1);
		
		String[] attributeNames = params.assetFactory.getAttributeNames();
		
		attributeNameColumn.union("AliasName").union("_________");
		attributeDisplayNameColumn.union("{DisplayName}").union("_____________");
		attributeClassNameColumn.union("AttrType").union("________");
		attributeWrapperTypeColumn.union("WrapperType").union("___________");
	
		for (int index = 0; index < attributeNames.length; index++)
		{
			String aliasName = attributeNames[index];
			AMSAttribute attribute = params.assetTemplate.getAttribute(aliasName);
			
			attributeNameColumn.union(aliasName);
			attributeDisplayNameColumn.union("{" + attribute.toDisplayName() + "}");
	
			String attrType = null;
			
			// Each attribute must be one of the five listed object types; any other class stops
			// the listing with an exception.
			if (attribute instanceof AMSField)
				attrType = "AMSField";
			else if (attribute instanceof AMSArray)
				attrType = "AMSArray";
			else if (attribute instanceof AMSKey)
				attrType = "AMSKey";
			else if (attribute instanceof AMSKeyList)
				attrType = "AMSKeyList";
			else if (attribute instanceof AMSList)
				attrType = "AMSList";			
			else
			{
				throw new TestSkeletonException("TestSkeleton.inputAttributeName",
					"unknown attribute type: " + attribute.getClass().getName());
			}
	
			// A missing wrapper type is shown as the text null so the column still has an entry
			// for that row.
			String wrapperType = attribute.toWrapperType();
				
			if (wrapperType == null)
				wrapperType = "null";
								
			attributeClassNameColumn.union(attrType);
			attributeWrapperTypeColumn.union(wrapperType);
		}
		
		String[][] standardColumns = new String[4][];
			
		standardColumns[0] = attributeNameColumn.toStrings();
		standardColumns[1] = attributeDisplayNameColumn.toStrings();
		standardColumns[2] = attributeClassNameColumn.toStrings();
		standardColumns[3] = attributeWrapperTypeColumn.toStrings();
	
		promptFormattedResponses(standardColumns);
	}

	/**
	 * input an attribute name from asked to list
	 */
	protected String inputAttributeName(boolean allowBlank)
		throws TestSkeletonException, AMSException, java.io.IOException
	{
		// A name is accepted when the template's findAttribute returns non-null; an AMSException
		// from the lookup counts as not found.
		String returnValue = null;
	
		if (allowBlank)
			promptBegin("Attribute name (blank line ends list)?");
		else
			promptBegin("Attribute name?");
	
		for (;;)
		{
			promptLoop();
			promptMessage();
		
			promptResponse(true);
			
			// With allowBlank, an empty line returns null, and promptEnd still records an empty A
			// record because the response is "" rather than null.
			if (allowBlank && params.response.length() == 0)
				break;
			
			try
			{
				if (params.assetTemplate.findAttribute(params.response) != null)
					returnValue = params.response;
			}
			catch (AMSException amsException)
			{
			}
				
			if (returnValue != null)
				break;
				
			// A recorded name that does not resolve cannot improve on replay, so it stops at once;
			// an interactive user is shown the attribute table and asked again.
			if (params.isDaemon)
			{
				throw new TestSkeletonException("TestSkeleton.inputAttributeName",
					"bad name " + params.response);
			}
			
			promptMessageAttributeNames();
		}
	
		promptEnd();
	
		return returnValue;
	}

	/**
	 * print a comment record
	 */
	protected void promptComment(String comment)
	{
		// C records written here are skipped by readlnResponse and readlnPrompt, so they mark
		// structure in a recording without affecting replay.
		params.redoRecorder.println("C\t" + comment);
	}
	
	/**
	 * mark a block of recorded text as a prompt
	 */
	protected void promptBegin(String prompt)
	{
		// Replay gets a single attempt because a rejected recorded answer would be rejected again;
		// an interactive user gets five. Clearing response and responses lets promptEnd tell which
		// kind of answer was read.
		params.numretries = 0;
		params.maxretries  = params.isDaemon? 1: 5;
		params.prompt = prompt;
		params.response = null;
		params.responses = null;
	}

	/**
	 * mark end of a block of recorded text prompt data
	 */
	protected void promptEnd()
		throws TestSkeletonException
	{
		// Writes one "Q" record, then one "A" record per answer. A multi-line answer from
		// promptResponses takes precedence over the single response, and ends with the empty
		// answer that ended it.
		params.redoRecorder.println("Q\t" + params.prompt);
		
		if (params.responses != null)
		{
			for (int index = 0; index < params.responses.length; index++)
			{
				params.redoRecorder.println
					("A\t" + params.responses[index]);
			}
			params.redoRecorder.println("A\t");
		}
		else if (params.response != null)
		{
			params.redoRecorder.println("A\t" + params.response);
		}
		else
		{
			// Reached when neither a single nor a multi-line answer was stored since promptBegin.
			throw new TestSkeletonException("TestSkeleton.promptEnd",
				"no reponse obtained");
		}
	}

	/**
	 * throw an exception if too many retries occur
	 * a client should use this function to control
	 * the number of times it prompts for the same response.
	 */
	protected void promptLoop()
		throws TestSkeletonException
	{
		// With maxretries 5 the sixth call throws; in replay mode the second call throws, so the
		// first rejected recorded answer ends the replay.
		if (params.numretries >= params.maxretries)
		{
			throw new TestSkeletonException("TestSkeleton.promptLoop",
				"retries expired");
		}

		params.numretries++;
	}

	/**
	 * print prompt message
	 */
	protected void promptMessage()
		throws java.io.IOException, TestSkeletonException
	{
		// In replay mode the prompt is not printed; instead the matching Q record is read and
		// checked, keeping the input in step with the dialog.
		if (params.isDaemon)
		{
			readlnPrompt(params.prompt);
		}
		else
		{
			params.standardOutput.println(params.prompt);
		}
	}
	
	/**
	 * print string
	 */
	protected void promptMessage(String message)
	{
		// Hints and error messages are neither recorded nor replayed, so they may change without
		// breaking recordings.
		if (!params.isDaemon)
			params.standardOutput.println(message);
	}

	/**
	 * input array of values after prompt message.
	 * returns an empty string array if user gives
	 * one blank line
	 */
	protected String[] promptResponses()
		throws TestSkeletonException, java.io.IOException, AMSException
	{
		// Reads lines until an empty one; a line that decodes to null (a lone \z) is dropped, so
		// "a", "\z", "b", "" gives ["a", "b"]. The empty terminator matches the final empty A
		// record that promptEnd writes.
		Vector lines = new Vector();
	
		for (;;)
		{
			String scratchString =
				convertUnicodeInput(readlnResponse());
					
			if (scratchString == null) // null entries are skipped
			{
			}
			else if (scratchString.length() != 0)
				lines.addElement(scratchString);
			else
				break;
		}
		
		params.responses = new String[lines.size()];
		lines.copyInto(params.responses);
		return params.responses;
	}
	
	/**
	 * input single value after prompt message
	 */
	protected String promptResponse(boolean notNull)
		throws TestSkeletonException, java.io.IOException, AMSException
	{	
		// convertUnicodeInput returns null only for a \z escape with nothing else on the line;
		// notNull turns that into "".
		params.response =
			convertUnicodeInput(readlnResponse());

		if (notNull && params.response == null)
			params.response = "";
		
		return params.response;
	}

	/**
	 * get a character code from the user
	 */
	protected char inputChoice(String prompt, String choices)
		throws TestSkeletonException, java.io.IOException, AMSException
	{
		// An invalid letter gets no message; the question is simply repeated until a letter
		// matches or promptLoop throws.
		int number;
		int start = -1;
	
		promptBegin(prompt);
	
		for (;;)
		{
			promptLoop();
	
			promptMessage();
			
			promptResponse(true);
	
			number = choose(choices, params.response);
			
			if (number >= 0)
				break;
		}
	
		promptEnd();
	
		return choices.charAt(number);
	}

	/**
	 * get a date/time value
	 */
	protected AMSDate inputDateValue()
		throws TestSkeletonException, AMSException, java.io.IOException
	{
		// An empty line returns null; any other text goes to the AMSDate string constructor, and a
		// parse failure reports the exception and asks again.
		AMSDate returnValue = null;
		
		promptBegin("Enter an AMSDate?");
		
		for (;;)
		{
			promptLoop();
			
			promptMessage();
			
			promptMessage("Enter either a decimal number of studio ticks since 1970, or empty string for null, or");
			// The hint shows the current time in the format the AMSDate constructor accepts.
			promptMessage("a formatted string such as: " + new AMSDate(new Date()).getString());
			
			promptResponse(true);
			
			// interpret empty string as null value
			
			if (params.response.equals(""))
				break;
			
			try
			{
				returnValue = new AMSDate(params.response);
			}
			catch (AMSException amsException)
			{
				promptMessage("AMSDate format exception: " + amsException);
			}
	
			if (returnValue != null)
				break;
		}
		
		promptEnd();
		
		return returnValue;
	}

	/**
	 * input a time value
	 */
	protected AMSTime inputTimeValue()
		throws TestSkeletonException, java.io.IOException, AMSException
	{
		// An empty line returns null; otherwise a zero-tick AMSTime is built with the given rate
		// arguments and set parses the response into it.
		AMSTime returnValue = null;
		
		promptBegin("Enter an AMSTime?");
		
		for (;;)
		{
			promptLoop();
			
			promptMessage();
			
			promptMessage("It is either a decimal number of 27 megahertz ticks or");
			promptMessage("a formatted time string as HH:MM:SS.FF, or the empty string for null");
			
			promptResponse(true);
			
			// interpret empty string as null value
			
			if (params.response.equals(""))
				break;
			
			try
			{
				AMSTime timeValue = AMSTime.getTimecodeFromTicks(0L, 30000, 1001);
				timeValue.set(params.response);
				returnValue = timeValue;
			}
			catch (AMSException amsException)
			{
				promptMessage("AMSTime format exception: " + amsException);
			}

			if (returnValue != null)
				break;
		}
		
		promptEnd();
		
		return returnValue;
	}
	
	/**
	 * input an AMSLong
	 */
	protected Long inputLongValue(String prompt, boolean allowNull)
		throws TestSkeletonException, java.io.IOException, AMSException
	{
		// Long.valueOf does the parsing, and any exception is reported before asking again; when
		// allowNull is false a blank line is parsed too and fails.
		Long returnValue = null;
		
		promptBegin(prompt);
		
		for (;;)
		{
			promptLoop();
			
			promptMessage();
			
			promptMessage("either a decimal or hexadecimal number");
			
			promptResponse(true);
			
			// interpret empty string as null value
			
			if (allowNull && params.response.equals(""))
				break;
			
			try
			{
				returnValue = Long.valueOf(params.response);
			}
			catch (Exception exception)
			{
				promptMessage("exception: " + exception);
			}

			if (returnValue != null)
				break;
		}
		
		promptEnd();
		
		return returnValue;
	}

	/**
	 * convert hh:mm:ss.fct to integer
	 */
	protected Integer inputTimeOfDay(String prompt, boolean allowNull)
		throws TestSkeletonException, java.io.IOException, AMSException
	{
		// Converts h:m:s.fraction text into milliseconds since midnight, with missing parts taken
		// as zero.
		Integer returnValue = null;
		
		promptBegin(prompt);
		
		for (;;)
		{
			promptLoop();
			
			promptMessage();
			
			promptResponse(true);
			
			// interpret empty string as null value
			
			if (allowNull && params.response.equals(""))
				break;
			
			try
			{
				// default values if parts are missing
				String hoursString = "0";
				String minutesString = "0";
				String secondsString = "0";
				String fractionString = "000";
	
				// remove fractional part of seconds
	
				String timeString = params.response.trim();
				int fractionPos = timeString.indexOf('.');
				
				if (fractionPos >= 0)
				{
					// The fraction is padded and cut to three digits, so ".5" becomes 500 ms and
					// ".12345" becomes 123 ms.
					fractionString = timeString.substring(fractionPos + 1, timeString.length()) + "000";
					fractionString = fractionString.substring(0, 3);
					timeString = timeString.substring(0, fractionPos);
				}
	
				// pull out minutes and hours
	
				int secondsPos = timeString.lastIndexOf(':');
	
				if (secondsPos >= 0)
				{
					secondsString = timeString.substring(secondsPos + 1, timeString.length());
					timeString = timeString.substring(0, secondsPos);
					
					int minutesPos = timeString.lastIndexOf(':');
					
					if (minutesPos >= 0)
					{
						minutesString = timeString.substring(minutesPos + 1, timeString.length());
						hoursString = timeString.substring(0, minutesPos);
					}
					else
					{
						minutesString = timeString;
					}
				}
				else
				{
					secondsString = timeString;
				}
	
				// For "1:02:03.5": ((1 * 60 + 2) * 60 + 3) * 1000 + 500 = 3723500; a part that is
				// not an integer makes parseInt throw and the input is rejected.
				int milliseconds = ((((Integer.parseInt(hoursString) * 60 +
					Integer.parseInt(minutesString)) * 60) + Integer.parseInt(secondsString)) * 1000) +
					Integer.parseInt(fractionString);
	
				returnValue = new Integer(milliseconds);
			}
			catch (Exception exception)
			{
				promptMessage("invalid format");
			}

			if (returnValue != null)
				break;
		}
		
		promptEnd();
		
		return returnValue;
	}
	
	/**
	 * input an AMSLong
	 */
	protected Long inputLongValue()
		throws TestSkeletonException, java.io.IOException, AMSException
	{
		// Blank input is allowed here and returns null.
		return inputLongValue("Enter an AMSLong?", true);
	}
	
	/**
	 * input an AMSInteger
	 */
	protected Integer inputIntegerValue(String prompt, boolean allowNull)
		throws TestSkeletonException, java.io.IOException, AMSException
	{
		// Integer.valueOf does the parsing; as with the long variant, a blank line is only
		// accepted when allowNull is true.
		Integer returnValue = null;
		
		promptBegin(prompt);
		
		for (;;)
		{
			promptLoop();
			
			promptMessage();
			
			promptMessage("either a decimal or hexadecimal number");
			
			promptResponse(true);
			
			// interpret empty string as null value
			
			if (allowNull && params.response.equals(""))
				break;
			
			try
			{
				returnValue = Integer.valueOf(params.response);
			}
			catch (Exception exception)
			{
				promptMessage("exception: " + exception);
			}

			if (returnValue != null)
				break;
		}
		
		promptEnd();
		
		return returnValue;
	}
	
	/**
	 * input an AMSInteger
	 */
	protected Integer inputIntegerValue()
		throws TestSkeletonException, java.io.IOException, AMSException
	{
		// Blank input is allowed here and returns null.
		return inputIntegerValue("Enter an AMSInteger?", true);
	}
	
	/**
	 * create AMSBigInteger from string value
	 */
	protected AMSBigInteger inputBigIntegerValue()
		throws TestSkeletonException, java.io.IOException, AMSException
	{
		// An empty line returns null; any other text goes to the AMSBigInteger string constructor,
		// with a format error reported before retrying.
		AMSBigInteger returnValue = null;
		
		promptBegin("Enter an AMSBigInteger?");
		
		for (;;)
		{
			promptLoop();
				
			promptMessage();
			
			promptMessage("either a decimal or hexadecimal number or empty string for null");
			
			promptResponse(true);
			
			// interpret empty string as null value
			
			if (params.response.equals(""))
				break;
			
			try
			{
				returnValue = new AMSBigInteger(params.response);
			}
			catch (AMSException amsException)
			{
				promptMessage("AMSBigInteger format exception: " + amsException);
			}

			if (returnValue != null)
				break;
		}
		
		promptEnd();
		
		return returnValue;
	}
	
	/**
	 * input an AMSBoolean
	 */
	protected String inputBooleanValue()
		throws TestSkeletonException, java.io.IOException, AMSException
	{
		// Returns the text "true" or "false" rather than a Boolean, and the edit sequence passes
		// that text as the field value.
		char choice =
			inputChoice("Enter AMSBoolean value as T/F?", "TF");
			
		if (choice == 'T')
			return "true";
		
		return "false";
	}

	/**
	 * input an AMSString
	 */
	protected String inputString(String prompt, boolean allowNull)
		throws TestSkeletonException, java.io.IOException, AMSException
	{
		// There is no retry loop: the single answer is accepted as given, and "\z" yields null when
		// allowNull is true, else an empty string.
		promptBegin(prompt);
		
		promptMessage();
		if (allowNull)
			promptMessage("type \\z for null");
		
		promptResponse(!allowNull);
	
		promptEnd();
	
		return params.response;
	}

	/**
	 * inputs a text value. Note type of text not specified here
	 */
	protected String[] inputLines(String prompt)
		throws TestSkeletonException, java.io.IOException, AMSException
	{
		// Returns the array stored by promptResponses, which is empty when the first line is
		// blank.
		promptBegin(prompt);
	
		promptMessage();
		promptMessage("terminate block of input lines with a blank line");
	
		promptResponses();
	
		promptEnd();
	
		return params.responses;
	}

	/**
	 * get a pattern object
	 */
	protected Pattern inputPattern()
		throws TestSkeletonException, java.io.IOException, AMSException
	{
		// The pattern text is read with allowNull false, so it is never null; P passes it to the
		// Pattern constructor unchanged, while the other letters use the matching factory methods.
		char choice =
			inputChoice("Choose pattern type (I=is, C=contains, B=begins, E=ends, P=wildcard-pat)?",
				"ICBEP");

		String patString = inputString("Choose pattern string?", false);
	
		Pattern returnValue = null;
	
		if (choice == 'I')
			returnValue = Pattern.is(patString);
		else if (choice == 'C')
			returnValue = Pattern.contains(patString);
		else if (choice == 'B')
			returnValue = Pattern.startsWith(patString);
		else if (choice == 'E')
			returnValue = Pattern.endsWith(patString);
		else
			returnValue = new Pattern(patString);

		return returnValue;
	}

	/**
	 * input edits
	 */
	protected void inputEditAssets(RecordEditor[] results)
		throws TestSkeletonException, AMSException, java.io.IOException
	{
		// Repeats until a blank attribute name; each value is entered once and applied to every
		// editor in results, and the comment records bracket the sequence in the recording.
		promptComment("begineditsequence");
	
		for (;;)
		{
			// ask user to enter an attribute name
	
			String XString = inputAttributeName(true);
	
			if (XString == null)
				break;
	
			AMSAttribute attributeDef = getAssetTemplate().getAttribute(XString);
			String wrapperType = attributeDef.toWrapperType();

			// Field values are read by a helper chosen from the attribute's wrapper type name; an
			// unlisted type throws NotSupportedException.
			if (attributeDef instanceof AMSField)
			{
				Object attributeValue = null;

				if (wrapperType.equals("AMSString"))
				{
					attributeValue = inputString("Enter AMSString?", true);
				}
				else if (wrapperType.equals("AMSDate"))
				{
					attributeValue = inputDateValue();
				}
				else if (wrapperType.equals("AMSTime"))
				{
					attributeValue = inputTimeValue();
				}
				else if (wrapperType.equals("AMSText"))
				{
					String[] linesString = inputLines("Enter AMS text?");
				
					StringBuffer stringBuffer = new StringBuffer();
					
					// A newline follows every line, the last one too: ["a", "b"] becomes "a\nb\n".
					for (int index = 0; index < linesString.length; index++)
						stringBuffer.append(linesString[index]).append('\n');
					
					attributeValue = stringBuffer.toString();
				}
				else if (wrapperType.equals("AMSBoolean"))
				{
					attributeValue = inputBooleanValue();
				}
				else if (wrapperType.equals("AMSLong"))
				{
					attributeValue = inputLongValue();
				}
				else if (wrapperType.equals("AMSInteger"))
				{
					attributeValue = inputIntegerValue();
				}
				else if (wrapperType.equals("AMSBigInteger"))
				{
					attributeValue = inputBigIntegerValue();
				}
				else
				{
					throw new NotSupportedException("AMSField of " + wrapperType + " not handled yet");
				}
	
				// Each editor is cast to Editor to call doEditField, so any other RecordEditor
				// implementation causes a ClassCastException.
				for (int index0 = 0; index0 < results.length; index0++)
					((Editor) results[index0]).doEditField(XString, attributeValue, false);
			}
			else if (attributeDef instanceof AMSKey)
			{
				String keyValue = inputString("Enter AMSKey?", false);
	
				char answer =
					inputChoice("Create dictionary entry if missing (Y/N)?", "YN");
	
				boolean createIfMissing = (answer == 'Y');
	
				for (int index0 = 0; index0 < results.length; index0++)
					results[index0].editKey(XString, keyValue, createIfMissing);
			}
			else if (attributeDef instanceof AMSKeyList)
			{
				String[] keyValues = inputLines("Enter AMSKeyList?");
	
				char answer =
					inputChoice("Create missing dictionary entries (Y/N)?", "YN");
	
				boolean createIfMissing = answer == 'Y';
			
				StringBuffer stringBuffer = new StringBuffer();
				
				// Key values are joined with commas, so ["x", "y"] becomes "x,y" and an empty list
				// becomes "".
				for (int index0 = 0; index0 < keyValues.length; index0++)
				{
					if (index0 > 0)
						stringBuffer.append(',');
						
					stringBuffer.append(keyValues[index0]);
				}
				
				for (int index0 = 0; index0 < results.length; index0++)
					results[index0].editKeyList(XString, stringBuffer.toString(), createIfMissing);
			}
			else
			{
				// Attributes that are neither fields, keys nor key lists are not handled by this
				// sequence.
				throw new NotSupportedException
					("TestNewAsset.run does not yet handle " +
						attributeDef.getClass().getName());
			}
		}

		promptComment("endeditsequence");
	}

	/**
	 * query for general asset query
	 */
	protected Query inputQuery(String prompt)
		throws TestSkeletonException, java.io.IOException, AMSException
	{
		// The comment records let a reader of the recording find where the query dialog starts and
		// ends; the prompt text is shown only interactively.
		promptComment("begincreatequery");

		promptMessage(prompt);
	
		Query returnValue = doInputQuery();
	
		promptComment("endcreatequery");

		return returnValue;
	}

	/**
	 * A null part, meaning the user left it blank, becomes the given default.
	 */
	private int getCalendarPart(Integer part, int defVal)
	{
		if (part == null)
			return defVal;

		return part.intValue();
	}
	
	/**
	 * query for general asset query
	 */
	private Query doInputQuery()
		throws TestSkeletonException, java.io.IOException, AMSException
	{
		// Builds one query per call and calls itself for each part of an And or Or query, so
		// queries nest to any depth.
		char choice =
			inputChoice("Choose query (A=All, D=Date, C=Calendar, G=Grammar, F=Folder, L=Like, S=Search, N=Null, T=Time, O=Op, &=And, |=Or)?",
				"ASDCGFLNTO&|");

		Query returnValue = new NoneQuery();

		if (choice == 'A')
		{
			returnValue = new AllQuery();
		}
		else if (choice == 'C')
		{
			String attributeName =
				inputAttributeName(false);

			// Years are read with allowNull false; month, day of month, day of week and time of
			// day are optional, and each end value is asked only when its start value was given.
			Integer startYear =
				inputIntegerValue("Input starting year?", false);

			Integer stopYear =
				inputIntegerValue("Input ending year?", false);

			Integer startMonth =
				inputIntegerValue("Input starting month (blank line for all)?", true);

			Integer stopMonth =
				startMonth == null? null: inputIntegerValue("Input ending month?", false);

			Integer startDayOfMonth =
				inputIntegerValue("Input starting day of month (blank line for all)?", true);

			Integer stopDayOfMonth =
				startDayOfMonth == null? null: inputIntegerValue("Input ending day of month?", false);

			Integer startDayOfWeek =
				inputIntegerValue("Input starting day of week (blank line for all)?", true);

			Integer stopDayOfWeek =
				startDayOfWeek == null? null: inputIntegerValue("Input ending day of week?", false);
		
			Integer startTimeOfDay =
				inputTimeOfDay("Input starting time of day (hh:mm:ss.fract)?", true);

			Integer stopTimeOfDay =
				startTimeOfDay == null? null: inputTimeOfDay("Input ending time of day (hh:mm:ss.fract)?", false);

			returnValue = new CalendarQuery(attributeName,
				getCalendarPart(startYear, 1900),
				getCalendarPart(stopYear, 1900),
				getCalendarPart(startMonth, 1),
				getCalendarPart(stopMonth, 12),
				getCalendarPart(startDayOfMonth, 1),
				getCalendarPart(stopDayOfMonth, 31),
				getCalendarPart(startDayOfWeek, 1),
				getCalendarPart(stopDayOfWeek, 7),
				getCalendarPart(startTimeOfDay, 0),
				getCalendarPart(stopTimeOfDay, 60 * 60 * 24 * 1000 - 1));
		}
		else if (choice == 'D')
		{
			String attributeName =
				inputAttributeName(false);
		
			// The start date is inclusive and the end date exclusive; a blank entry gives null and
			// is passed to DateQuery as null.
			promptMessage("starting date (inclusive)...");
				
			AMSDate startDate =
				inputDateValue();

			promptMessage("ending date (non-inclusive)...");

			AMSDate stopDate =
				inputDateValue();
		
			returnValue = new DateQuery(attributeName,
				startDate == null? null: startDate.getDate(),
				stopDate == null? null: stopDate.getDate());
		}
		else if (choice == 'G')
		{
			returnValue = new GrammarQuery(inputString("Grammar for query?", false));
		}
		else if (choice == 'F')
		{
			Pattern pat = inputPattern();
			char ignoreCaseChar =
				inputChoice("Ignore case (Y/N)?", "YN");
			boolean ignoreCase = ignoreCaseChar == 'Y';
		
			returnValue = new FolderQuery(pat, ignoreCase);
		}
		else if (choice == 'L')
		{
			String attributeName = null;
			String[] attributeNames = null;
			
			char variationChar =
				inputChoice("Variation (A=single attribute, L=list attributes, T=text attributes)?",
					"ALT");
				
			// T passes every attribute name from AttributeSelection.ALL, L uses a selection the
			// user enters, and A matches one named attribute.
			if (variationChar == 'T')
			{
				attributeNames =
					AttributeSelection.ALL.getNames(params.assetFactory,
						-1, true, true);
			}
			else if (variationChar == 'L')
			{
				String selectionPrompt = "Choose the group of attributes to match?";

				AttributeSelection attributeList =
					inputAttributeSelection(selectionPrompt);

				attributeNames = attributeList.getNames(params.assetFactory,
					-1, false, false);
			}
			else
				attributeName = inputAttributeName(false);
				
			Pattern pat = inputPattern();
			char ignoreCaseChar =
				inputChoice("Ignore case (Y/N)?", "YN");
			boolean ignoreCase = ignoreCaseChar == 'Y';
		
			if (attributeNames != null)
			{
				returnValue = new LikeQuery(attributeNames, pat, ignoreCase);
			}
			else
				returnValue = new LikeQuery(attributeName, pat, ignoreCase);
		}
		else if (choice == 'N')
		{
			String attributeName =
				inputAttributeName(false);
		
			returnValue = new NullQuery(attributeName);
		}
		else if (choice == 'S')
		{
			String selectionPrompt = "Search extent (F=fields only, K=F+keys, L=K+keylists, T=K+longText, A=all)?";
			
			char choice0 = inputChoice(selectionPrompt, "FKLTA");

			AttributeSelection attributeList = null;
			
			// selection bits: 1 fields, 2 keys, 4 long text, 8 key lists
			if (choice0 == 'F')
				attributeList = new AttributeSelection(1);
			else if (choice0 == 'K')
				attributeList = new AttributeSelection(3);
			else if (choice0 == 'L')
				attributeList = new AttributeSelection(11);
			else if (choice0 == 'T')
				attributeList = new AttributeSelection(7);
			else
				attributeList = new AttributeSelection(15);
			
			String[] attributeNames =
				attributeList.getNames(params.assetFactory, -1, true, true);
					
			String pat = inputString("Enter match string?", false);
			char ignoreCaseChar =
				inputChoice("Ignore case (Y/N)?", "YN");
			boolean ignoreCase = ignoreCaseChar == 'Y';
		
			// The match string is wrapped with Pattern.contains, so it can match anywhere in each
			// of the selected attributes.
			returnValue = new LikeQuery(attributeNames, Pattern.contains(pat), ignoreCase);
		}
		else if (choice == 'T')
		{
			String attributeName = inputAttributeName(false);

			Integer startTime =
				inputTimeOfDay("Input minimum time (hh:mm:ss.fract)?", false);

			Integer endTime =
				inputTimeOfDay("Input maximum time (hh:mm:ss.fract)?", false);
		
			// Both times are read with allowNull false, so intValue is called on non-null values.
			returnValue = new TimeQuery(attributeName, startTime.intValue(), endTime.intValue());
		}
		else if (choice == 'O')
		{
			String attributeName =
				inputAttributeName(false);

			char theOpChoice =
				inputChoice("Operator (E=equals, N=notequals, G=greater, L=less, F=greaterequal, C=lessequal)?",
					"ENGLFC");

			// operator codes passed to OpQuery
			int opCode =
				theOpChoice == 'E'? OpQuery.EQUAL:
				theOpChoice == 'N'? OpQuery.NOT_EQUAL:
				theOpChoice == 'G'? OpQuery.GREATER:
				theOpChoice == 'L'? OpQuery.LESS:
				theOpChoice == 'F'? OpQuery.GREATER_EQUAL:
				OpQuery.LESS_EQUAL;

			String otherStringValue =
				inputString("Comparison value?", true);

			returnValue = new OpQuery(attributeName, opCode, otherStringValue);
		}
		else if (choice == '&' || choice == '|')
		{
			// Subqueries are collected until the user declines another, so an And or Or query has
			// at least one part; each part is bracketed by comment records in the recording.
			Vector subQueries = new Vector();
			
			for (;;)
			{
				promptMessage("getting a subquery component of " +
					(choice == '&'? "AndQuery": "OrQuery") + "...");
					
				promptComment("beginsubquery");

				subQueries.addElement(doInputQuery());

				promptComment("endsubquery");
		
				char theAndOrChar =
					inputChoice("Add another subquery to " +
						(choice == '&'? "AndQuery": "OrQuery") + " (Y/N)?", "YN");

				if (theAndOrChar != 'Y')
					break;
			}

			Query[] subQueryArray = new Query[subQueries.size()];
			subQueries.copyInto(subQueryArray);
	
			returnValue = choice == '&'? new AndQuery(subQueryArray): new OrQuery(subQueryArray);
		}

		return returnValue;
	}

	/**
	 * get an attribute list from the user
	 */
	protected AttributeList inputAttributeList(String prompt)
		throws TestSkeletonException, java.io.IOException, AMSException
	{
		// A blank line gives AttributeList.EMPTY; otherwise the list is parsed and each of its
		// specifiers must resolve through the template's getAttribute, where any exception marks
		// the list invalid.
		AttributeList returnValue = null;
	
		promptBegin(prompt);
	
		for (;;)
		{
			boolean success = false;
			
			promptLoop();
	
			promptMessage();
			
			promptResponse(true);
	
			if (params.response.length() == 0)
			{
				returnValue = AttributeList.EMPTY;
				break;
			}
				
			try
			{
				returnValue = new AttributeList(params.response);
			}
			catch (AMSException amsException)
			{
				promptMessage("invalid attribute list: " + amsException);
			}
	
			if (returnValue != null)
			{
				success = true;
				
				// make sure there is a matching attribute for each attribute selection in list
				
				String[] array = returnValue.getSpecifiers();
	
				for (int index = 0; index < array.length; index++)
				{
					try
					{
						 params.assetTemplate.getAttribute(array[index]);
					}
					catch (Exception exception)
					{
						promptMessage("invalid attribute: " + array[index]);
						
						success = false;
						
						break;
					}
				}
			}
	
			if (success)
				break;
				
			// On replay a rejected list stops at once; interactively the attribute table is shown
			// when the text parsed, and the question repeats.
			if (params.isDaemon)
			{
				throw new TestSkeletonException("TestSkeleton.inputAttributeList",
					"bad attribute list " + params.response);
			}
			
			if (returnValue != null)
				promptMessageAttributeNames();
		}
		
		promptEnd();
		
		return returnValue;
	}

	/**
	 * get an attribute selection string from the user
	 */
	protected AttributeSelection inputAttributeSelection(String prompt)
		throws TestSkeletonException, java.io.IOException, AMSException
	{
		// D, F and A return fixed selections without a second question; only L reads selection
		// text, which is accepted once getNames succeeds against the asset factory.
		String listPrompt = "Attribute selection type (D=def, L=list, F=fields, A=all)?";
		char listChar = inputChoice(listPrompt, "DLFA");
		
		if (listChar == 'D')
			return AttributeSelection.DEFAULT;

		if (listChar == 'F')
			return AttributeSelection.UNARY;
		
		if (listChar == 'A')
			return AttributeSelection.ALL;
		
		AttributeSelection returnValue = null;
	
		promptBegin(prompt);
	
		for (;;)
		{
			boolean success = false;
			
			promptLoop();
	
			promptMessage();
			
			promptResponse(true);
				
			try
			{
				returnValue = new AttributeSelection(params.response);
			}
			catch (AMSException amsException)
			{
				promptMessage("invalid attribute selection: " + amsException);
			}

			if (returnValue != null)
			{
				try
				{
					returnValue.getNames(params.assetFactory, -1, false, false);
					
					success = true;
				}
				catch (AMSException amsException)
				{
					promptMessage("invalid attribute selection: " + amsException);
				}
			}

			if (success)
				break;
				
			// As with attribute lists, a rejected recorded selection ends the replay instead of
			// being retried.
			if (params.isDaemon)
			{
				throw new TestSkeletonException("TestSkeleton.inputAttributeList",
					"bad list " + params.response);
			}
			
			if (returnValue != null)
				promptMessageAttributeNames();
		}
		
		promptEnd();
		
		return returnValue;
	}

	/**
	 * Escapes characters so data lines stay ASCII; convertUnicodeInput reads the same backslash-u
	 * form back.
	 */
	protected static String convertUnicodeOutput(String string)
		throws AMSException
	{
		char[] charArray = string.toCharArray();
		StringBuffer stringBuffer = new StringBuffer();
		
		for (int index = 0; index < charArray.length; index++)
		{
			char XChar = charArray[index];

			if (XChar == '\t' || XChar == 'n' || XChar == ' ' || XChar > ' ' && XChar < 128)
			{
				stringBuffer.append(XChar);
			}
			else
			{
				byte[] hexBytes = new byte[2];

				// The high byte goes first, so the four hex digits read in the order of the
				// character's 16-bit value.
				hexBytes[0] = (byte) (XChar >>> 8);
				hexBytes[1] = (byte) XChar;
			
				String hexString = HexString.toHexString(hexBytes, 0, 2, true);
				
				stringBuffer.append("\\u" + hexString);
			}
		}

		return stringBuffer.toString();
	}

	/**
	 * Decodes backslash escapes in typed or replayed input: u with four hex digits gives that
	 * character, t gives a tab, n a newline, z marks the result as null when it is otherwise
	 * empty, and any other escaped character is kept as is.
	 */
	protected static String convertUnicodeInput(String string)
		throws AMSException
	{
		SmartTokenizer smartTokenizer = new SmartTokenizer(string, "\\", "");
		String stringBuffer = "";
		boolean nullIfEmpty = false;

		for (;;)
		{
			String component = smartTokenizer.nextToken();

			// An empty token is treated as the end of the input.
			if (component.length() == 0)
				break;
	
			if (!component.equals("\\"))
			{
				stringBuffer = stringBuffer + component;
			}
			else
			{
				// A trailing lone backslash ends decoding.
				if (smartTokenizer.count() == 0)
					break;

				char nextChar = smartTokenizer.nextChars(1).toLowerCase().charAt(0);

				if (nextChar == 'u')
				{
					String nextChars =
						smartTokenizer.nextChars(Math.min(4, smartTokenizer.count()));
					
					if (nextChars.length() < 4)
						break;
						
					byte[] bytes = HexString.toByteArray(nextChars, true);
					
					// The two bytes combine high byte first, so bytes 0x00 and 0x41 yield the
					// character 'A'.
					nextChar = (char) (((bytes[0] & 0xff) << 8) + (bytes[1] & 0xff));
						
					stringBuffer = stringBuffer + nextChar;
				}
				else if (nextChar == 't')
				{
					stringBuffer = stringBuffer + '\t';
				}
				else if (nextChar == 'n')
				{
					stringBuffer = stringBuffer + '\n';
				}
				else if (nextChar == 'z')
				{
					nullIfEmpty = true;
				}
				else
					stringBuffer = stringBuffer + nextChar;
			}
		}

		// "\z" alone returns null, while "a\z" returns "a", because the marker only matters when
		// nothing else was decoded.
		if (nullIfEmpty && stringBuffer.length() == 0)
			return null;
		
		return stringBuffer;
	}

	/**
	 * Input and output streams, recorders, the current prompt and its answers, the open event and
	 * the studio handles all live here, shared with any skeleton built from this one.
	 */
	private SkeletonParams params;
}
