/*
 * Holds a time value as 27,000,000-per-second ticks, optionally paired with a frame count and a
 * frame rate given as the fraction rateNumer/rateDenom; a zero rateDenom marks a ticks-only value.
 * The static factories build values from ticks, frames, milliseconds or clock fields. The
 * clock-field path searches for the frame whose whole seconds and extra frames reproduce the
 * request, then converts that frame count to ticks. The setters build a fresh instance through
 * those factories and copy it into this one with copyTo, so a value keeps its rate for later
 * conversions. Values persist as three columns (ticks, rate numerator, rate denominator) and print
 * as HH:MM:SS:FF.
 */
package com.sun.mediametadata.types;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.ArgumentException;
import com.sun.mediametadata.exceptions.UnknownException;

/**
 * Value object representing a timepoint, or the duration of a time interval.
 *
 */
public class AMSTime extends com.sun.mediametadata.types.AMSType
{
   /**
    * The time in ticks (27,000,000 ticks per second).
    */
   private long numTicks;

   /**
    * The time in frames of the frame rate.
    */
   private long numFrames;

   /**
    * The frame rate in fps = rateNumer/rateDenom; may be zero if undefined.
    */
   private int rateNumer;

   /**
    * The frame rate in fps = rateNumer/rateDenom; may be zero if undefined.
    */
   private int rateDenom;

   /**
    * Whether this value is null.
    */
   private boolean is_null;

   /** Java classes correspond to the column-types required to persist them */
   private static String[] columnTypes = { "Long", "Integer", "Integer" };

/* Constructors */

   public AMSTime()
   {
      // Only the null flag is set; ticks, frames and rate stay zero, so a later clock-string set
      // fails because no rate is set.
      is_null = true;
   }

   /**
    * Stores the four values as given, with no checks; callers compute the matching frames/ticks
    * pair first, and a zero rateDenom here makes the value ticks-only.
    */
   private AMSTime(
      long numTicks,
      long numFrames,
      int rateNumer,
      int rateDenom )
   {
      this.numTicks = numTicks;
      this.numFrames = numFrames;
      this.rateNumer = rateNumer;
      this.rateDenom = rateDenom;
      is_null = false;
   }

   public AMSTime(
      Object obj )
   throws com.sun.mediametadata.exceptions.AMSException
   {
      // The superclass constructor passes obj to set(); the fields here have no initializers, so
      // the values set() writes are not reset afterwards.
      super( obj );
   }

/* Implementations of abstract accessor methods */


   public boolean isNull()
   {
      return is_null;
   }


   public String[] getColumnTypes()
   {
      return columnTypes;
   }


   public void setAsColumns( Object[] columns )
   throws com.sun.mediametadata.exceptions.AMSException
   {
      // Column order matches columnTypes and getAsColumns: ticks, then rate numerator, then rate
      // denominator.
      Object ticks    = columns[0];
      Object rateNumer   = columns[1];
      Object rateDenom = columns[2];

      // A missing entry in any column makes the whole value null, which is also how getAsColumns
      // writes a null value.
      if (    ( ticks == null )
           || ( rateNumer == null )
           || ( rateDenom == null )
         )
      {
         set( null );
      }
      else
      {
         long numTicks = convertToLong( ticks );
         int  framesPerSec = convertToInt( rateNumer );
         int  framesPerSecScale = convertToInt( rateDenom );
         // A stored zero rate, which getAsColumns writes for a ticks-only value, is replaced by
         // 30000/1001, so such a value reloads with that rate and a frame count derived from its
         // ticks.
         if ( (framesPerSec == 0) || (framesPerSecScale == 0) )
         {
            // use default setup
            framesPerSec = 30000;
            framesPerSecScale = 1001;
         }
         // Frames are not stored but recomputed from ticks, e.g. 27,000,000 ticks at 30000/1001
         // reload as 30 frames.
         AMSTime timecode =
            getTimecodeFromTicks( numTicks, framesPerSec, framesPerSecScale );

         copyTo( timecode, this );
      }
   }


   public Object[] getAsColumns()
   {
      // For a null value all three entries are null, since each accessor returns null then.
      Object[] columns = new Object[3];
      columns[0] = getTicks();
      columns[1] = getRateNumer();
      columns[2] = getRateDenom();

      return columns;
   }

/* Implementations of AMSTime-related methods */

   /* Accessors */
   public java.lang.Integer getRateNumer()
   {
      if ( is_null )
         return null;
      else
         return new java.lang.Integer( rateNumer );
   }


   public java.lang.Integer getRateDenom()
   {
      if ( is_null )
         return null;
      else
         return new java.lang.Integer( rateDenom );
   }


   /**
    * There are 27,000 ticks per millisecond and the division truncates, so 40,500 ticks give 1.
    */
   public java.lang.Long getMillis()
   {
      if ( is_null )
         return null;
      else
         return new java.lang.Long( numTicks / 27000 );
   }


   /**
    * Whole seconds covered by numFrames frames, truncated: at 30000/1001, 1800 frames give
    * 1,801,800 / 30000 = 60. rateNumer must be nonzero.
    */
   private static long doGetSeconds(
      long numFrames,
      int  rateNumer,
      int  rateDenom )
   {
      return ( numFrames * rateDenom ) / rateNumer;
   }


   /**
    * Frames past the last whole second: the remainder of numFrames*rateDenom modulo rateNumer,
    * divided by rateDenom. At 30000/1001, 1800 frames leave 1,801,800 - 1,800,000 = 1800, and 1800
    * / 1001 = 1. Within one second the result starts at 0 and rises by one per frame.
    */
   private static int doGetExtraFrames(
      long numFrames,
      int  rateNumer,
      int  rateDenom )
   {
      long nf = numFrames * rateDenom;
      return (int)
         ( ( nf - ( ( nf / rateNumer ) * rateNumer ) ) / rateDenom );
   }


   public String getString()
   throws com.sun.mediametadata.exceptions.AMSException
   {
      if ( is_null )
         return null;

      long seconds;
      long extraFrames;
      // A ticks-only value has no frames, so seconds come straight from the ticks and the frame
      // field prints as 00.
      if ( rateDenom == 0 )
      {
         seconds = numTicks / 27000000;
         extraFrames = 0;
      }
      else
      {
         // With a rate the clock comes from the frame count, not from ticks; 1800 frames at
         // 30000/1001 print as 00:01:00:01.
         seconds =
            doGetSeconds( numFrames, rateNumer, rateDenom );
         extraFrames =
            doGetExtraFrames( numFrames, rateNumer, rateDenom );
      }

      long minutes = seconds / 60;
      long remainingSeconds = seconds % 60;
      long hours = minutes / 60;
      long remainingMinutes = minutes % 60;

      // get 'buffered' strings
      String bufferedHours = String.valueOf( hours );
      String bufferedMinutes = String.valueOf( remainingMinutes );
      String bufferedSeconds = String.valueOf( remainingSeconds );
      String bufferedFrames = String.valueOf( extraFrames );

      // force to two digits
      if ( bufferedHours.length() == 1 )
         bufferedHours = "0"+ bufferedHours;
      // Padding only lifts one-digit fields to two, so hours of 100 or more print in full.
      if ( bufferedMinutes.length() == 1 )
         bufferedMinutes = "0"+ bufferedMinutes;
      if ( bufferedSeconds.length() == 1 )
         bufferedSeconds = "0"+ bufferedSeconds;
      if ( bufferedFrames.length() == 1 )
         bufferedFrames = "0"+ bufferedFrames;

      return (      bufferedHours
              +":"+ bufferedMinutes
              +":"+ bufferedSeconds
              +":"+ bufferedFrames );

   }

   public Long getTicks()
   {
      if ( is_null )
         return null;
      else
         return new Long( numTicks );
   }


   public Object get()
   {
      // Exposes the ticks as a Long, or null for a null value, the same value as the first
      // persisted column.
      return getTicks();
   }

   /* 'Constructors' */

   public static com.sun.mediametadata.types.AMSTime getTimecodeFromTicks(
      long   numTicks,
      int    rateNumer,
      int    rateDenom )
   throws com.sun.mediametadata.exceptions.AMSException
   {
      // The result keeps the exact ticks and gets a frame count rounded to the nearest frame.
      long numFrames = 0;

      if (    ( numTicks < 0 )
           || ( rateNumer < 0 )
           || ( rateDenom < 0 )
         )
      {
         throw new ArgumentException(
            "AMSTime.getTimecode",
            "negative value not allowed" );
      }

      // Zero ticks return before the rate check, so a zero time passes even with a zero rate and
      // becomes a ticks-only value.
      if ( numTicks == 0 )
      {
         return new com.sun.mediametadata.types.AMSTime(
            0L, 0L, rateNumer, rateDenom );
      }

      if ( ( rateNumer == 0 ) || ( rateDenom == 0 ) )
      {
         throw new ArgumentException(
            "AMSTime.getTimecode",
            "invalid rate" );
      }

      try
      {
         /*
           calculate frames = ( ticks * rateNumer ) / ( 27e6 * rateDenom ),
           rounded to the nearest frame
         */

         // without overflow
         java.math.BigInteger tt = new java.math.BigInteger( String.valueOf(numTicks) );
         java.math.BigInteger nn = new java.math.BigInteger( String.valueOf(rateNumer) );
         java.math.BigInteger nd = new java.math.BigInteger( String.valueOf(27000000) );
         java.math.BigInteger dd = new java.math.BigInteger( String.valueOf(rateDenom) );
         // Adding half the divisor before the integer division rounds half up: 27,000,000 ticks at
         // 30000/1001 give (810,000,000,000 + 13,513,500,000) / 27,027,000,000, about 30.47, so 30
         // frames.
         java.math.BigInteger frameCount =
            (tt.multiply( nn ).add( ((nd.multiply(dd)).shiftRight(1)) )).divide( (nd.multiply(dd)));

         // A frame count beyond the long range makes parseLong throw, which the catch below
         // reports as UnknownException.
         numFrames = Long.parseLong( frameCount.toString() );

      }
      catch (Exception e)
      {
         throw new UnknownException(
            "AMSTime.getTimecode" );
      }

      return new com.sun.mediametadata.types.AMSTime(
            numTicks, numFrames,
            rateNumer, rateDenom );
   }

   /**
    * Copies every field including the null flag; set, setAsColumns and setTicks use it so that
    * this instance takes over a freshly built value.
    */
   private static void copyTo(
      com.sun.mediametadata.types.AMSTime source,
      com.sun.mediametadata.types.AMSTime target )
   {
      target.numTicks = source.numTicks;
      target.numFrames = source.numFrames;
      target.rateNumer = source.rateNumer;
      target.rateDenom = source.rateDenom;
      target.is_null = source.is_null;
   }


   /**
    * Keeps the given frame count and derives ticks rounded to nearest. A zero rate is rejected
    * even for zero frames, unlike getTimecodeFromTicks, which lets zero ticks through with any
    * non-negative rate.
    */
   public static com.sun.mediametadata.types.AMSTime getTimecodeFromFrames(
      long numFrames,
      int  rateNumer,
      int  rateDenom )
   throws com.sun.mediametadata.exceptions.AMSException
   {
      long numTicks = 0;

      if ( ( numFrames < 0 ) ||
           ( rateNumer <= 0 ) ||
           ( rateDenom <= 0 ) )
      {
         throw new ArgumentException(
            "AMSTime.getTimecodeFromFrames" );
      }


      try
      {
         /* ticks = ( frames * rateDenom * 27e6 ) / rateNumer, rounded, without overflow */
         java.math.BigInteger nf = new java.math.BigInteger( String.valueOf(numFrames) );
         java.math.BigInteger dd = new java.math.BigInteger( String.valueOf(rateDenom) );
         java.math.BigInteger nd = new java.math.BigInteger( String.valueOf(27000000) );
         java.math.BigInteger nn = new java.math.BigInteger( String.valueOf(rateNumer) );

         // Adding half of rateNumer before dividing rounds half up: 30 frames at 30000/1001 give
         // (810,810,000,000 + 15,000) / 30000 = 27,027,000 ticks, i.e. 1.001 s.
         java.math.BigInteger tickCount =
            ( nf.multiply( dd ).multiply( nd ).add( (nn.shiftRight(1)) ) ).divide( nn );
         numTicks = Long.parseLong( tickCount.toString() );

      }
      catch (Exception e)
      {
         throw new UnknownException(
            "AMSTime.getTimecodeFromFrames" );
      }

      return new com.sun.mediametadata.types.AMSTime(
         numTicks, numFrames,
         rateNumer, rateDenom );

   }


   public static com.sun.mediametadata.types.AMSTime getTimecodeFromMillis(
      long millis )
   throws com.sun.mediametadata.exceptions.AMSException
   {
      // Builds a ticks-only value (zero frames and rate) of millis*27000 ticks, without the sign
      // check the framed factories make.
      return
         new com.sun.mediametadata.types.AMSTime( millis*27000, 0, 0, 0 );
   }


   public static com.sun.mediametadata.types.AMSTime getTimecodeFromTicks(
      long         ticks )
   throws com.sun.mediametadata.exceptions.AMSException
   {
      // Builds a ticks-only value from the raw count, likewise without a sign check.
      return
         new com.sun.mediametadata.types.AMSTime( ticks, 0, 0, 0 );
   }


   /**
    * Calculates the time out of the given clock values.  As fractional
    * frame rates are only approximations, a first guess of the frame
    * count is corrected until it yields the given seconds and extra
    * frames again.
    */
   public static com.sun.mediametadata.types.AMSTime getTimecode(
      int          hours,
      int          minutes,
      int          seconds,
      int          frames,
      int          rateNumer,
      int          rateDenom )
   throws com.sun.mediametadata.exceptions.AMSException
   {

      /* test input args */
      if ( ( hours < 0 ) ||
           ( minutes < 0 ) ||
           ( seconds < 0 ) ||
           ( frames < 0 ) ||
           ( rateNumer <= 0 ) ||
           ( rateDenom <= 0 ) ||
           ( (minutes > 59) || (seconds > 59) ) )
      {
         // Minutes and seconds are capped at 59, but hours and frames have no upper bound here; a
         // frame count larger than the second holds is clamped by the frame-by-frame pass below.
         throw new ArgumentException(
            "AMSTime.getTimecode" );
      }

      // total number of seconds
      long totalSeconds = hours*3600L + minutes*60 + seconds;

      // calculate given framecount
      long given = rateNumer*totalSeconds + frames*rateDenom;


      // first assumption of frames
      long assumedFrames =
         ( totalSeconds*rateNumer + (rateDenom>>1) ) / rateDenom + frames;

      // given above is the request in the scale of frames*rateDenom: rateNumer per whole second
      // plus rateDenom per extra frame, and each guess is compared in that scale.
      long diffAbsolute = Long.MAX_VALUE;
      long correction = 0;

      // Example at 30000/1001 for 00:01:00:01: given = 1,801,001 and the first guess is
      // 1,800,500/1001 + 1 = 1799 frames. That reads back as 60 s and 0 frames, 1,800,000 in this
      // scale, so diff -1001 gives a step of +1. The resulting 1800 frames read back as 60 s and 1
      // frame and are returned.
      while (true)
      {
         // calculate the assumed framecount
         long assumedSeconds = doGetSeconds( assumedFrames, rateNumer, rateDenom );
         int assumedFrameCorrection = doGetExtraFrames( assumedFrames, rateNumer, rateDenom );
         // Despite its name this is not a count of 27 MHz ticks: it rebuilds the guess in the same
         // scale as given, from its whole seconds and extra frames.
         long ticks = (rateNumer*assumedSeconds + assumedFrameCorrection*rateDenom);

         // compare
         long diff = ticks - given;

         // watch for equal seconds and frames
         if ( ( assumedSeconds == totalSeconds ) &&
              ( assumedFrameCorrection == frames ) )
         {
            return getTimecodeFromFrames( assumedFrames, rateNumer, rateDenom );
         }

         // stop approaching as soon as the difference no longer shrinks
         if ( Math.abs( diff ) >= diffAbsolute )
            break;

         // diffAbsolute strictly shrinks from one round to the next, so the loop ends after
         // finitely many rounds even when no guess matches exactly.
         diffAbsolute = Math.abs( diff );
         if ( ticks > given )
         {
            // The excess divided by rateDenom, rounded to nearest, is the number of frames to step
            // back.
            correction -=
               ( ticks - given + ( rateDenom>>1 ) ) / rateDenom;
         }
         else
         {
            // The shortfall divided by rateDenom, rounded to nearest, is the number of frames to
            // step forward.
            correction +=
               ( given - ticks + ( rateDenom>>1 ) ) / rateDenom;
         }

         assumedFrames += correction;
         // correction is reset each round, so it only holds the step computed in that round.
         correction = 0;
      }


      // correct remaining differences of seconds and frames
      // frame by frame

      // seconds first //
      while ( totalSeconds != doGetSeconds( assumedFrames, rateNumer, rateDenom ) )
      {
         // Steps one frame at a time toward the requested whole second, in the direction the
         // mismatch shows.
         if ( doGetSeconds( assumedFrames, rateNumer, rateDenom ) > totalSeconds )
         {
            --assumedFrames;
         }
         else
         {
            ++assumedFrames;
         }
      }

      // frames now //
      while (    frames
              != doGetExtraFrames( assumedFrames, rateNumer, rateDenom ) )
      {
         // Within one second the extra-frame count rises by one per frame from 0, so stepping down
         // always meets the request, while stepping up can run into the next second instead.
         if ( doGetExtraFrames( assumedFrames, rateNumer, rateDenom )
              > frames )
         {
            --assumedFrames;
         }
         else
         {
            ++assumedFrames;
         }
         // Entering the next second means the requested frame does not exist in this one, so the
         // step is undone and the last frame of the requested second is kept. At 30000/1001,
         // second 33 holds frames 990 to 1018, so 00:00:33:29 ends at frame 1018, shown as
         // 00:00:33:28.
         if ( ( doGetSeconds( assumedFrames, rateNumer, rateDenom ) != totalSeconds )
              )
         {
            --assumedFrames;
            break;
         }
      }

      // Ticks are rebuilt from the found frame count, not from the clock fields.
      return getTimecodeFromFrames( assumedFrames, rateNumer, rateDenom );

   }


   /**
    * Splits a clock string into {hours, minutes, seconds, frames}, filling from the right, so
    * "5:10" gives {0,0,5,10} and "42" gives {0,0,0,42}.
    */
   public static int[] parseTimecode(
      String       timecode )
   throws com.sun.mediametadata.exceptions.AMSException
   {
      if ( timecode != null )
         timecode = timecode.trim();

      if ( ( timecode == null ) || ( timecode.length() == 0 ) )
         throw new com.sun.mediametadata.types.InvalidTimecodeException(
            "AMSTime.parseTimecode",
            "no timecode string" );

      // Fields missing from the string stay 0.
      int[] timeElem = new int[4];

      // fill the elements from the right, the last one holds the frames
      int timeIndex = timeElem.length - 1;
      try
      {
         // Stops once all four slots are filled and drops any leading fields beyond four, so
         // "1:2:3:4:5" gives {2,3,4,5}.
         while ( ( timecode.length() > 0 ) && ( timeIndex >= 0 ) )
         {
            int lastColon = timecode.lastIndexOf( ':' );
            // Both ':' and '.' separate fields, and whichever comes last is used, so "01:02:03.04"
            // gives {1,2,3,4}.
            if ( timecode.lastIndexOf( '.' ) > lastColon )
               lastColon = timecode.lastIndexOf( '.' );

            if ( lastColon >= 0 )
            {

               // An empty field, as in "1::2", fails parseInt; the resulting
               // InvalidTimecodeException shows the text not yet consumed, here "1:".
               timeElem[ timeIndex-- ] = Integer.parseInt(
                  timecode.substring( lastColon+1, timecode.length() ) );
               timecode = timecode.substring( 0, lastColon ).trim();
            }
            else
            {
               // With no separator left, the rest is the leftmost field; emptying timecode ends
               // the loop without moving the index.
               timeElem[ timeIndex ] = Integer.parseInt( timecode.trim() );
               timecode = "";
            }
         }
      }
      catch (java.lang.NumberFormatException nfe)
      {
         throw new com.sun.mediametadata.types.InvalidTimecodeException(
            "AMSTime.parseTimecode",
            "invalid timecode specification: "+ timecode );
      }
      catch (Exception e)
      {
         throw new UnknownException(
            "AMSTime.parseTimecode" );
      }

      return timeElem;
   }


   /**
    * Sets the time in ticks; if a frame rate is set, the frame count
    * is recalculated for it.
    */
   private void setTicks( long timeTicks )
   throws AMSException
   {
      // Clears rateNumer as well, since getTimecodeFromTicks with zero ticks can build a value
      // whose rateDenom is zero but whose rateNumer is not.
      if ( rateDenom == 0 )
      {
         numTicks = timeTicks;
         numFrames = 0;
         rateNumer = 0;
         rateDenom = 0;
         is_null = false;
      }
      else
      {
         // With a rate set, getTimecodeFromTicks rejects negative ticks and rounds the frame count
         // to nearest.
         com.sun.mediametadata.types.AMSTime ams =
            getTimecodeFromTicks( timeTicks, this.rateNumer, this.rateDenom );

         copyTo( ams, this );
      }
   }


   public void set( Object newValue )
   throws com.sun.mediametadata.exceptions.AMSException
   {
      // Clearing zeroes ticks and frames but keeps the rate, so a later clock-string set still has
      // a rate to work with.
      if ( ( newValue == null ) || ( newValue.equals( "" ) ) )
      {
         numTicks = numFrames = 0;
         is_null = true;
         return;
      }

      if ( ( newValue instanceof com.sun.mediametadata.types.AMSTime ) == true )
      {
         // The other value's rate replaces this one's along with its ticks and frames.
         copyTo(
            (com.sun.mediametadata.types.AMSTime)newValue, this );
         return;
      }

      if ( ( newValue instanceof java.lang.Long ) == true )
      {
         java.lang.Long ticks = (java.lang.Long)newValue;
         this.setTicks( ticks.longValue() );
         return;
      }


      if ( ( newValue instanceof java.lang.String ) == true )
      {

         String time = (String)newValue;

         //
         // try to set the time as a Ticks representation (Long),
         // if this doesn't happen, try to interpret the string
         // as a clock representation, if there is a frame rate set
         //
         try
         {
            // A numeric string is tried as ticks first; any failure here, including the rejection
            // of negative ticks when a rate is set, falls through to reading the string as a
            // clock.
            this.setTicks( (new java.lang.Long( time.trim() )).longValue() );
            return;
         }
         catch (java.lang.Exception e)
         {
            // interpret as clock representation

            if ( rateDenom == 0 )
            {
               // in this case give up as it makes no sense to go on
               throw new com.sun.mediametadata.types.InvalidTimecodeException(
                  "AMSTime.set",
                  "frame rate has never been set" );
            }

         }

         // The clock string is read with the rate this value already holds, e.g. "00:01:00:01" at
         // 30000/1001 becomes 1800 frames.
         int[] timeElem = parseTimecode( time );

         com.sun.mediametadata.types.AMSTime ams =
            getTimecode( timeElem[0], timeElem[1], timeElem[2], timeElem[3],
                     rateNumer, rateDenom );
         copyTo( ams, this );

         return;
      }

      // Any other class, Integer included, is rejected.
      throw new com.sun.mediametadata.types.IncompatibleTypeException(
         "AMSTime.set",
         newValue.getClass() );

   }


   /**
    * Null values sort before non-null ones, and otherwise ticks alone decide, so rate and frame
    * count play no part; an argument of another type fails the cast and ends in
    * IncompatibleTypeException.
    */
   public int compareTo(
      com.sun.mediametadata.types.AMSType compareMe )
   throws com.sun.mediametadata.exceptions.AMSException
   {
      try
      {
         com.sun.mediametadata.types.AMSTime compareThis =
            (com.sun.mediametadata.types.AMSTime)compareMe;

         if ( ( is_null == true ) || ( compareThis.is_null == true ) )
         {
            if ( is_null == false )
               return 1;
            else if ( compareThis.is_null == false )
               return -1;
            else
               // both are null
               return 0;
         }

         if ( numTicks < compareThis.numTicks )
            return -1;
         else if ( numTicks > compareThis.numTicks )
            return 1;
         else
            return 0;
      }
      catch ( java.lang.Exception e )
      {
      }

      throw new com.sun.mediametadata.types.IncompatibleTypeException(
         "AMSTime.compareTo",
         compareMe.getClass()
         );
   }


   /**
    * Builds a value from a clock string, a rate string and an optional slop factor. The rate may
    * be a fraction such as "24000/1001", an integer such as "25" (read as 25/1), or a decimal.
    */
   public static com.sun.mediametadata.types.AMSTime parseTimecode(
      String       timecode,
      String       rate,
      String       slop )
   throws com.sun.mediametadata.exceptions.AMSException
   {

      /* elementary time precedence */
      int[] timeElem = parseTimecode( timecode );


      /* read in rate */
      int rateNumer = 0;
      int rateDenom = 0;
      try
      {
         // A null rate throws NullPointerException here, which the second catch reports as
         // UnknownException.
         java.lang.String buffer = rate.trim();

         // rate given as a fraction, example: 24000/1001
         int separator = buffer.indexOf( '/' );
         if ( separator >= 0 )
         {
            rateNumer = Integer.parseInt( buffer.substring( 0, separator ) );
            rateDenom = Integer.parseInt(
               buffer.substring( separator+1, buffer.length() ) );
         }
         else
         {
            // rate given as a plain integer
            if ( buffer.indexOf( '.' ) < 0 )
            {
               rateNumer = Integer.parseInt( buffer );
               rateDenom = 1;
            }
            else
            {
               // we have some float like value representation now,
               // the common NTSC rates are mapped exactly, others
               // are scaled by 10000
               if ( buffer.startsWith("23.97") )
               {
                  // Any rate starting with 23.97, 29.97 or 59.94 maps to the exact 1001-based
                  // fraction, so "23.976" becomes 24000/1001.
                  rateNumer = 24000;
                  rateDenom = 1001;
               }
               else if ( buffer.startsWith("29.97") )
               {
                  rateNumer = 30000;
                  rateDenom = 1001;
               }
               else if ( buffer.startsWith("59.94") )
               {
                  rateNumer = 60000;
                  rateDenom = 1001;
               }
               else
               {
                  // Other decimals are scaled by 10000 and truncated, so "12.5" becomes
                  // 125000/10000 and digits past the fourth decimal place are dropped.
                  java.math.BigDecimal rateBigDecimal =
                     new java.math.BigDecimal( buffer );
                  rateBigDecimal = rateBigDecimal.multiply(
                     new java.math.BigDecimal( 10000.0 ) );

                  rateNumer = rateBigDecimal.intValue();
                  rateDenom = 10000;
               }
            }
         }

      }
      catch (java.lang.NumberFormatException nfe)
      {
         throw new com.sun.mediametadata.types.InvalidTimecodeException(
            "AMSTime.parseTimecode",
            "invalid rate" );
      }
      catch (java.lang.Exception e)
      {
         throw new UnknownException(
            "AMSTime.parseTimecode" );
      }

      // getTimecode rejects a zero or negative rate, which also catches decimals that truncate to
      // zero, such as "0.00001".
      com.sun.mediametadata.types.AMSTime amsTime =
         getTimecode( timeElem[0], timeElem[1], timeElem[2], timeElem[3],
                      rateNumer, rateDenom );

      // optional slop, a relative factor applied to the ticks
      if ( slop == null )
         return amsTime;
      slop = slop.trim();
      if ( slop.length() == 0 )
         return amsTime;

      try
      {
         java.math.BigDecimal bigDec = new java.math.BigDecimal( slop );
         // The slop is relative: "0.5" scales the ticks by 1.5 and "-0.5" halves them. The product
         // passes through double and is truncated to long, so 27,000,000 ticks with "0.5" become
         // 40,500,000.
         double percentage = bigDec.doubleValue() + 1.0;
         long newTicks = (long)(percentage * amsTime.numTicks);

         // An unchanged tick count keeps the value from getTimecode; otherwise the frame count is
         // recomputed from the new ticks, rounded to nearest.
         if ( newTicks != amsTime.numTicks )
         {
            amsTime =
               getTimecodeFromTicks( newTicks, rateNumer, rateDenom );
         }

         return amsTime;
      }
      catch (java.lang.NumberFormatException nfe)
      {
         throw new com.sun.mediametadata.types.InvalidTimecodeException(
            "AMSTime.parseTimecode",
            "invalid slop" );
      }
      catch (java.lang.Exception e)
      {
         throw new UnknownException(
            "AMSTime.parseTimecode" );
      }
   }


   /**
    * Uses the low 32 bits of the ticks when there is no rate, otherwise frames and rate. A null
    * value falls back to the identity hash.
    */
   public int hashCode()
   {
      if (is_null) {
	 return super.hashCode();
      }
      else {
	 return ( rateDenom == 0 ) ? ((int)numTicks) : (((int)numFrames) ^ rateNumer ^ rateDenom);
      }
   }

   /**
    * Compares frame count and rate, and ticks only when there is no rate, so it can disagree with
    * compareTo. A null value equals nothing, not even another null value.
    */
   public boolean equals(
      Object obj )
   {
      if (    ( obj == null )
           || ( obj.getClass().equals(this.getClass()) == false ) )
      {
         return false;
      }

      try
      {
         com.sun.mediametadata.types.AMSTime check =
            (com.sun.mediametadata.types.AMSTime)obj;
         // check framecount, or ticks if there is no rate
         if (    ( numFrames == check.numFrames )
              && ( rateNumer == check.rateNumer )
              && ( rateDenom == check.rateDenom )
              && ( ( rateDenom != 0 ) || ( numTicks == check.numTicks ) )
              && ( is_null == false )
              && ( check.is_null == false ) )
         {
            return true;
         }
      }
      catch (Exception e)
      {
      }

      return false;
   }

}
