package com.sun.mediametadata.types;

import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.util.PackagePrefix;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Base class for value types. A subclass is found by simple name in the types subpackage and must
 * have a public no-arg constructor.
 */
public abstract class AMSType implements Serializable
{
   private static final String TYPES_SUBPACKAGE = "types";

   /**
    * Both caches are keyed by simple type name. Each get and put is synchronized, but the
    * check-then-put is not atomic: concurrent first lookups may both resolve the name, and the
    * last put wins.
    */
   private static Hashtable typesClassTable = new Hashtable();
   private static Hashtable columnTypesTable = new Hashtable();

   /**
    * Determines which column types a type corresponds to.
    *
    * @param typeName A string name of a <EM>registered</EM> type.
    * @return An array of Strings naming the column element types.
    */
   public static String[] getColumnTypes( String typeName )
   throws com.sun.mediametadata.types.InvalidTypeException
   {
      // The returned array is the cached one, so callers must not modify it.
      String[] columnTypes = (String[]) columnTypesTable.get( typeName );

      if ( columnTypes == null ) {

	 AMSType t = null;

	 // was not found, is it a valid AMSType?

	 String packPlusSub =
	    new PackagePrefix().getPrefix() +
	    TYPES_SUBPACKAGE;
	 java.lang.String classname =
	    packPlusSub +"." +typeName;
	 try
	 {
	    // The instance exists only to ask for its column types. A missing class, a class that is
	    // not an AMSType or a failing constructor all become InvalidTypeException.
	    t =
	       (com.sun.mediametadata.types.AMSType) Class.forName(
		  classname ).newInstance();
	 }
	 catch (Exception e)
	 {
	    throw new InvalidTypeException("AMSType.getColumnTypes", typeName);
	 }

	 columnTypes = t.getColumnTypes();
	 columnTypesTable.put( typeName, columnTypes );
      }

      return columnTypes;
   }

   /**
    * Determines which column types a type corresponds to.
    *
    * @return An array of Strings naming the column element types.
    */
   public abstract String [] getColumnTypes();


   /**
    * Sets the value of this variable from an array of columns.
    * @param columns An array of column values.  This array must
    *        match the array from a call to getColumnTypes().
    */
   public abstract void setAsColumns( Object[] columns )
   throws com.sun.mediametadata.exceptions.AMSException;


   /**
    * Returns an array of this variable as an array of column values.
    * The values in this array must correspond to the values returned
    * from a call to getColumnTypes();
    */
   public abstract Object[] getAsColumns();


   /* Constructors */
   public AMSType()
   {
   }


   /**
    * set() runs before the subclass's field initializers. Any initializer would overwrite what
    * set() stored, and set() must not rely on initialized subclass fields.
    */
   public AMSType(
      Object obj )
   throws com.sun.mediametadata.exceptions.AMSException
   {
      set( obj );
   }


   /**
    * Sets this value to that of a newly constructed instance of the
    * same type.
    */
   public void setDefault()
   throws com.sun.mediametadata.exceptions.AMSException
   {
      // An AMSException from set() propagates unchanged, while reflection failures are wrapped.
      try
      {
	 set( getClass().newInstance() );
      }
      catch (com.sun.mediametadata.exceptions.AMSException ae)
      {
	 throw ae;
      }
      catch (Exception e)
      {
	 throw new UnknownException(
	    "AMSType.newDefault", e );
      }
   }


   /**
    * Allocates a new AMSType.
    *
    * @param typeName A string name of a <EM>registered</EM> type.
    *
    * @return The new type for the name <VAR>typeName</VAR>.
    *
    * @exception InvalidTypeException
    *            If the name does not correspond to a registered type.
    */
   public static com.sun.mediametadata.types.AMSType newInstance(
      java.lang.String typeName )
   throws com.sun.mediametadata.exceptions.AMSException
   {

      if ( typeName == null )
      {
	 throw new InvalidTypeException("AMSType.newInstance",
                        "AMSType-name must not be null");
      }

      if ( typeName.length() == 0 )
      {
	 throw new InvalidTypeException("AMSType.newInstance",
                        typeName + " not a valid AMSType");
      }

      // first check table /lookup cache/
      Class existingType = (Class)typesClassTable.get( typeName );

      if ( existingType == null )
      {
	 // was not found, is it a valid AMSType?

	 String packPlusSub =
	    new PackagePrefix().getPrefix() +
	    TYPES_SUBPACKAGE;
	 java.lang.String classname =
	    packPlusSub +"." +typeName;
	 try
	 {
	    Class amstypeClass = Class.forName( classname );
	    // Classes that are not AMSTypes are rejected before caching, so typesClassTable holds only
	    // AMSType subclasses.
	    Class tempC = Class.forName( packPlusSub +".AMSType" );
	    boolean isAMSType = tempC.isAssignableFrom( amstypeClass );
	    if ( isAMSType == false )
	    {
	       throw new InvalidTypeException("AMSType.newInstance",
				       typeName + " not a valid AMSType");
	    }

	    existingType = amstypeClass;
	    typesClassTable.put( typeName, existingType );
	 }
	 catch (com.sun.mediametadata.exceptions.AMSException ae)
	 {
	    throw ae;
	 }
	 catch (Exception e)
	 {
	    throw new InvalidTypeException(
	       "AMSType.newInstance", typeName + " not a valid AMSType "+
	       "because: " + e );
	 }
      }

      try
      {
         // Only the class is cached; every call returns a new instance.
         return (com.sun.mediametadata.types.AMSType)existingType.newInstance();
      }
      catch (Exception e)
      {
	 throw new InvalidTypeException(
	    "AMSType.newInstance", typeName + " not a valid AMSType "+
	    "because: " + e );
      }
   }

   public abstract Object get()
   throws com.sun.mediametadata.exceptions.AMSException;


   public abstract String getString()
   throws com.sun.mediametadata.exceptions.AMSException;


   /**
    * Accepts a trimmed String or an Integer. null, a Long or any other type throws
    * IncompatibleTypeException.
    */
   protected static int convertToInt( Object data )
   throws com.sun.mediametadata.exceptions.AMSException
   {
      try
      {
         if (data instanceof java.lang.String)
         {
            return Integer.parseInt( ((String)data).trim() );
         }
         else if ( ( data instanceof java.lang.Integer ) == true )
         {
            return ((java.lang.Integer)data).intValue();
         }
         else {  throw new com.sun.mediametadata.types.IncompatibleTypeException(
	    "AMSType.convertToInt", data );
	 }
      }
      catch (Exception e)
      {
         throw new com.sun.mediametadata.types.IncompatibleTypeException(
	    "AMSType.convertToInt", data );
      }
   }


   /**
    * Accepts a trimmed String or a Long. An Integer is rejected.
    */
   protected static long convertToLong( Object data )
   throws com.sun.mediametadata.exceptions.AMSException
   {
      try
      {
         if (data instanceof java.lang.String)
         {
            return Long.parseLong( ((String)data).trim() );
         }
         else if ( ( data instanceof java.lang.Long ) == true )
         {
            return ((java.lang.Long)data).longValue();
         }
         else
	 {  throw new com.sun.mediametadata.types.IncompatibleTypeException(
	    "AMSType.convertToLong", data );
	 }
      }
      catch (Exception e)
      {
         throw new com.sun.mediametadata.types.IncompatibleTypeException(
	    "AMSType.convertToLong", data );
      }
   }

   public abstract void set( Object newValue )
   throws com.sun.mediametadata.exceptions.AMSException;


   public abstract boolean isNull();


   public abstract int compareTo(
      com.sun.mediametadata.types.AMSType compareMe )
   throws com.sun.mediametadata.exceptions.AMSException;


   /**
    * If getString returns null, as it does for null values, this returns null. An exception yields
    * "".
    */
   public String toString()
   {
      try
      {
         return getString();
      }
      catch (Exception e)
      {
         return "";
      }
   }


   /**
    * Returns only the first column: for AMSTime that is the ticks, without the rate. A null
    * argument returns null.
    */
   public static Object toColumn( AMSType amsType )
   throws com.sun.mediametadata.exceptions.AMSException
   {
      if (amsType == null) {
	 return null;
      }
      else if ((amsType instanceof com.sun.mediametadata.types.AMSText) ||
	       (amsType instanceof com.sun.mediametadata.types.AMSBlob)) {

	 throw new com.sun.mediametadata.types.IncompatibleTypeException(
	    		"AMSType.toColumn",
	 	        "cannot convert directly to column: " +
                                amsType.getClass());
      }
      else {
	 Object[] columns = amsType.getAsColumns();

	 if (columns.length == 0) {
	    throw new UnknownException(
	              "AMSType.toColumn");
	 }

	 return columns[0];
      }
   }
}
