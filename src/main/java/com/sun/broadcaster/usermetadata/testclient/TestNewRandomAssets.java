package com.sun.broadcaster.usermetadata.testclient;

import com.sun.mediametadata.api.ApplSecurityManager;
import com.sun.mediametadata.api.AssetView;
import com.sun.mediametadata.api.RecordEditor;
import com.sun.mediametadata.api.RecordFactory;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.NotSupportedException;
import com.sun.mediametadata.impl.Editor;
import com.sun.mediametadata.objects.AMSAttribute;
import com.sun.mediametadata.objects.AMSField;
import com.sun.mediametadata.objects.AMSFolder;
import com.sun.mediametadata.types.AMSTime;
import com.sun.mediametadata.util.UnicodeLiteral;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class TestNewRandomAssets extends TestSkeleton
{
	/** the range of time code ticks */
	private long timecodeTicksRange;
	
	/** the minimum time code ticks */
	private long minTicks;
	
	/** the maximum time code ticks */
	private long maxTicks;
	
	/** the range of date millis */
	private long dateMillisRange;
	
	/** the minimum date in millis */
	private long minDate;
	
	/** the maximum date in millis */
	private long maxDate;
	
	/** the percent of unicode chars that are ascii */
	private int percentAscii;
	
	/** the random number generator */
	private Random rangen;
	
	/** the record factory */
	private RecordFactory factory;
	
	/** the asset view */
	private AssetView assetview;
	
	/** the folder handle */
	private AMSFolder folder;
	
	/**
	 * Init the values needed to generate the random metadata.
	 *
	 * @param seed the seed value for the random number generator
	 * @param folderName the name of the folder to create assets in
	 * @param percentAscii the percentage of the unicode chars that are ascii
	 * @param startYear the starting year for the set of assets
	 * @param startMonth the starting month for the set of assets in [1..12]
	 * @param monthRange the number of months between the oldest and youngest date
	 * @param maxTimeMinutes the maximum length of time for the duration in minutes
	 *
	 * @exception AMSException if the init fails
	 */
	private void init(long seed, String folderName, int percentAscii,
                     int startYear, int startMonth, int monthRange, int maxTimeMinutes)
		throws AMSException
	{
		//init the random number generator
		rangen = new Random(seed);
		
		//init the asset factory
		factory = getAssetFactory();
		
		//init the asset view
		assetview = getAssetView();

		//folder to put assets in
		folder = assetview.getFolderView().getFolder(folderName, true);
		
		
		//--------------initialize text values-----------------------------------


		//get the percent of unicode chars that are ascii
		this.percentAscii = percentAscii % 101;
		
		//----------------------initialize date values---------------------------

		//init the calendar month
		int dateMonth = (startMonth&0xf) - 1;
		// Only the low four bits of startMonth count. 13 to 15 wrap to January to March, while 0
		// and 16 give -1, which the lenient calendar reads as December of the year before.
		dateMonth = dateMonth % 12;

		//save the beginning time (millisecond value) in this instance variable
		Calendar calendar = Calendar.getInstance (TimeZone.getDefault(), Locale.ENGLISH);
		// Lenient mode lets an out-of-range month roll into the neighbouring year instead of
		// throwing.
		calendar.setLenient(true);
		calendar.set(startYear, dateMonth, 1, 0, 0, 0);
		// set() leaves MILLISECOND untouched, so minDate and maxDate keep the milliseconds of the
		// current time.
		minDate = calendar.getTime().getTime();

		//get the end time (millisecond value) in this instance variable
		calendar.set(startYear + (dateMonth+monthRange)/12, (dateMonth+monthRange)%12, 1, 0, 0, 0);
		// The end is the first day of the month monthRange months after the start; dateMonth 2
		// with monthRange 11 gives month 1 of startYear+1.
		maxDate = calendar.getTime().getTime();

		//the range of millis
		dateMillisRange = maxDate - minDate;
		
		//----------------------initialize timecode values-----------------------
		
		//min ticks
		minTicks = 0;
		
		//max ticks
		maxTicks = (long) maxTimeMinutes*60*27000000;
		
		//timecode range
		timecodeTicksRange = maxTicks - minTicks;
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
			testSkeleton = new TestNewRandomAssets(serviceName);
		}
		catch (Exception e)
		{
			System.err.println("could not construct TestNewRandomAssets because: " + e);
			System.exit(1);
		}

		testSkeleton.executeTest();
	}

	public TestNewRandomAssets(String clientNameIn) throws Exception
	{
		super(clientNameIn);
	}

	public TestNewRandomAssets(TestSkeleton other) throws Exception
	{
		super(other);
	}
	
	/**
	 * Return a random value for the given wrapper type.
	 *
	 * @param wrapperType the wrapper type for the value
	 *
	 * @return the random value
	 *
	 * @exception AMSException in case of failure
	 */
	private Object getRandomValue(String wrapperType) throws AMSException
	{
		Object value = null;
		
		//--------------------------string type----------------------------------------------
		if ( wrapperType.equals("AMSString") )
		{
			//random number of UTF16 chars between 1 and 32
			int randLen = rangen.nextInt() & 0x7fffffff;
			// Masking off the sign bit keeps the remainder non-negative, so the length is 1 to 32.
			randLen = (randLen%32)+1;

			char chars[] = new char[randLen];
			
			// value%101 spans 0..100 and the test is <=, so percentAscii 0 still maps about one
			// char in 101 into 32..127, and 100 maps all of them. Other chars may be any 16-bit
			// code unit.
			for (int i=0; i<randLen; i++)
			{
				//get the next random 16 bit value
				int asciiCharVal = rangen.nextInt() & 0xffff;
				
				//if it is within the given percent map it into the ascii printable range 32 - 127
				if ( ((asciiCharVal%101) <= percentAscii) )
					asciiCharVal = 32 + (asciiCharVal%96);
				
				//stick this in the char array
				chars[i] = (char)asciiCharVal;
			}

			value = new String(chars);
			// A failed round trip is only reported; the string is still returned.
			String uniTest = UnicodeLiteral.toUnicode( UnicodeLiteral.toAscii( (String)value ) );
			if ( !value.equals(uniTest) )
			{
				System.out.println("error in UnicodeLiteral for: " + (String)value);
			}
		}

		//--------------------------date type----------------------------------------------
		else if ( wrapperType.equals("AMSDate") )
		{
			//get a non-negative random number
			long rand = rangen.nextLong() & Long.MAX_VALUE;
	
			// Dates fall in [minDate, maxDate); a monthRange of 0 makes the range zero, and the
			// remainder then throws ArithmeticException.
			value = new Date(minDate + (rand%dateMillisRange));
		}

		//--------------------------timecode type----------------------------------------------
		else if ( wrapperType.equals("AMSTime") )
		{
			//get a non-negative random number
			long rand = rangen.nextLong() & Long.MAX_VALUE;

			// Ticks fall in [0, maxTimeMinutes*60*27000000); with maxTimeMinutes 0 the remainder
			// throws ArithmeticException.
			value = AMSTime.getTimecodeFromTicks ( minTicks+(rand%timecodeTicksRange), 30000, 1001 );
		}
		
		else 
		{
			throw new NotSupportedException("TestNewRandomAssets.getRandomValue", wrapperType);
		}
		
		return value;
	}

	public void run() throws Exception
	{
		//prompt for the random generation settings
		promptComment("begin_get_random_loop_info");
		
		long seed = inputLongValue("Enter seed number for random generator?",false);
		
		int numToCreate = inputIntegerValue("Enter number of assets to create?",false);

		int percentAscii = inputIntegerValue("Enter percent of chars to be ascii?",false);
		
		int startYear = inputIntegerValue("Enter starting year for dates?",false);
		
		int startMonth = inputIntegerValue("Enter starting month for dates?",false);
		
		int monthRange = inputIntegerValue("Enter number of months for dates?",false);
		
		int maxTimeMinutes = inputIntegerValue("Enter maximum minutes for duration?",false);
		
		//get folder name assets are placed in
		promptBegin("Enter folder name to put the assets?");
		promptMessage();
		String folderName = promptResponse(false);
		promptEnd();
		promptComment("end_get_random_loop_info");
		
		// init must run before any getRandomValue call; the same seed and inputs reproduce the
		// same values.
		init(seed, folderName, percentAscii, startYear, startMonth, monthRange, maxTimeMinutes);
		
		AMSAttribute attrList[] = null;
		promptComment("begin_create_loop");
		// The template is read once, so every asset gets the same attribute list.
		attrList = factory.getTemplate().getAttributes();
		for ( int i=0; i<numToCreate; i++ )
		{
			eventBegin("write asset #" + (i+1));
			try{
			RecordEditor assetEditor = assetview.createAsset(folder);
			// doEditField is only reachable through the Editor class, so createAsset must return
			// one.
			Editor impl = (Editor)assetEditor;
			
			for ( int j=0; j<attrList.length; j++ )
			{
				AMSAttribute oneAttr = attrList[j];
				// Attributes that aren't fields, and fields of other wrapper types, are left
				// unset.
				if ( !(oneAttr instanceof AMSField) )
					continue;
				String wrapperType = oneAttr.toWrapperType();
				String programmerName = oneAttr.toProgrammerName();
				Object value = null;
				
				//only string, date and timecode fields get random values
				if ( wrapperType.equals("AMSString") || wrapperType.equals("AMSDate") || wrapperType.equals("AMSTime") )
				{
					value = getRandomValue(wrapperType);
					impl.doEditField(programmerName ,value, false );
				}
			}
			
			//commit the asset
			assetEditor.commit();
			}finally{
			// eventEnd runs even when creation or commit throws; the exception still ends the
			// loop, so later assets are not created.
			eventEnd();
			}
		}
		promptComment("end_create_loop");
	}
}
