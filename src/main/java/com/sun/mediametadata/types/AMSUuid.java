/*
 * Holds an identifier as a BigInteger that is exchanged and persisted as a base-36 string in a
 * single column. newInstance uses Generator twice, once for the local host address and once for a
 * java.rmi.server.UID. It joins the two base-36 strings behind a prefix holding the host part's
 * length and parses the whole as one number. set accepts base-36 strings, BigIntegers and other
 * AMSUuid values, and a null BigInteger marks a null value.
 */
package com.sun.mediametadata.types;

import com.sun.mediametadata.exceptions.FormatException;
import com.sun.mediametadata.exceptions.UnknownException;

/**
 * Value object representing a universally unique identifier.
 *
 */
public class AMSUuid extends com.sun.mediametadata.types.AMSType
{
   /** The universally unique identifier of this object. */
   private java.math.BigInteger uuid;

   /** Java classes correspond to the column-types required to persist them */
   private static String[] columnTypes = { "Uuid" };

   /**
    * Bit mask of the lowest 93 bits.
    */
   private static final java.math.BigInteger MASK_DB28 =
      (new java.math.BigInteger( "1" )).shiftLeft( 93 ).subtract(
         new java.math.BigInteger( "1" ) );


   /**
    * Throws the Generator's exception when the host calls itself localhost or its address cannot
    * be read.
    */
   public static com.sun.mediametadata.types.AMSUuid newInstance()
   throws com.sun.mediametadata.exceptions.AMSException
   {
      return
         new com.sun.mediametadata.types.AMSUuid( generateUuid() );
   }


   /**
    * Assembles the length of the host part, the host part and the uid part
    * into one base36 number.
    */
   private static java.math.BigInteger generateUuid()
   throws com.sun.mediametadata.exceptions.AMSException
   {
      String hostPart =
         new com.sun.mediametadata.types.Generator().writeLocalHost()
	    .convert();

      String uidPart =
         new com.sun.mediametadata.types.Generator().writeUID().convert();

      // The host part's length is written in base 36, so an 8-digit host part gives "8" and a
      // 40-digit one gives "14".
      java.lang.String firstPart = java.lang.Integer.toString(
         hostPart.length(),
         36 );

      try
      {
         // All three pieces consist of base-36 digits, so the concatenation parses back as a
         // single number.
         java.lang.String buffer =
            firstPart + hostPart + uidPart;

         return
            new java.math.BigInteger( buffer,
                                      36 );
      }
      catch (Exception e)
      {
         throw new UnknownException(
            "AMSUuid.generateUuid", e );
      }
   }


   /* Constructors */
   public AMSUuid()
   {
   }


   public AMSUuid(
      Object obj )
   throws com.sun.mediametadata.exceptions.AMSException
   {
      super( obj );
   }

/* Implementations of abstract accessor methods */

   public boolean isNull()
   {
      if ( uuid != null )
         return false;
      else
         return true;
   }


   public String[] getColumnTypes()
   {
      return columnTypes;
   }


   public void setAsColumns( Object[] columns )
   throws com.sun.mediametadata.exceptions.AMSException
   {
      this.set( columns[0] );
   }


   public Object[] getAsColumns()
   {
      Object[] columns = new Object[1];

      // A null value persists as a null column.
      columns[0] = getString();

      return columns;
   }


   public String getString()
   {
      if ( uuid == null )
	 return null;

      return uuid.toString( 36 );
   }

   public java.math.BigInteger getBigInteger()
   {
      return uuid;
   }

   public Object get()
   {
      return getString();
   }

   public void set( Object newValue )
   throws com.sun.mediametadata.exceptions.AMSException
   {
      if ( ( newValue == null ) || ( newValue.equals( "" ) ) )
      {
	 uuid = null;
         return;
      }

      if ( ( newValue instanceof java.lang.String ) == true )
      {
         try
         {
            // Parsed in base 36, which accepts either letter case and a leading minus sign, so
            // "zz" gives 1295.
            uuid =
               new java.math.BigInteger( (String)newValue,
                                         36 );
         }
         catch ( Exception e )
         {
            throw new FormatException(
               "AMSUuid.set",
               "string must be base36 number",
               newValue );
         }

         return;
      }

      if ( ( newValue instanceof java.math.BigInteger ) == true )
      {
         uuid = (java.math.BigInteger)newValue;

         return;
      }

      if ( ( newValue instanceof com.sun.mediametadata.types.AMSUuid ) == true )
      {
         com.sun.mediametadata.types.AMSUuid amsUuid =
	    (com.sun.mediametadata.types.AMSUuid)newValue;
	 // Shares the other value's BigInteger, which is immutable.
	 uuid = amsUuid.uuid;

         return;
      }

      throw new com.sun.mediametadata.types.IncompatibleTypeException(
	 "AMSUuid.set",
	 newValue.getClass() );

   }


   public int compareTo(
      com.sun.mediametadata.types.AMSType compareMe )
   throws com.sun.mediametadata.exceptions.AMSException
   {
      try
      {
	 com.sun.mediametadata.types.AMSUuid compareThis =
	    (com.sun.mediametadata.types.AMSUuid)compareMe;

         // Null values sort first; otherwise the BigIntegers' numeric order decides.
         if ( (uuid != null) && (compareThis.uuid != null) ) {
	    return uuid.compareTo( compareThis.uuid );
	 }
         else if ( uuid != null ) {
	    // this isn't null but that is...
	    return 1;
	 }
	 else if ( compareThis.uuid != null ) {
	    // that isn't null but this is...
	    return -1;
	 }
	 else {
            // both are null
            return 0;
	 }
      }
      catch ( java.lang.Exception e )
      {
      }

      // Reached only when the cast fails.
      throw new com.sun.mediametadata.types.IncompatibleTypeException(
	 "AMSUuid.compareTo",
	 compareMe.getClass()
	 );
   }


   public int hashCode()
   {
      if (uuid == null) {
	 return super.hashCode();
      }
      else {
	 return uuid.hashCode();
      }
   }

   public boolean equals(
      Object obj )
   {
      if ( ( obj == null ) ||
           ( obj.getClass().equals(this.getClass()) == false ) )
         return false;

      try
      {
         com.sun.mediametadata.types.AMSUuid check =
	    (com.sun.mediametadata.types.AMSUuid)obj;

         // A null uuid on this side throws inside the try and yields false, so a null value equals
         // nothing, while a non-null one never equals a null one.
         return uuid.equals(check.uuid);
      }
      catch (Exception e)
      {
         return false;
      }
   }
}
