package com.sun.mediametadata.types;

import com.sun.mediametadata.exceptions.AMSException;

/**
 * Thrown when a value or argument has a type the AMS type cannot take.
 */
public class IncompatibleTypeException
extends AMSException
{
   /**
    * Constructs an IncompatibleTypeException with just location
    * information.
    */
   public IncompatibleTypeException( String message )
   {
      super( "IncompatibleTypeException in: " + message );
   }

   /**
    * Constructs an IncompatibleTypeException with location information
    * and incompatible type, but no value.
    */
   public IncompatibleTypeException( String message, Object invalidType )
   {
      // The second argument is appended by string concatenation, so a null argument shows as
      // "null".
      super( "IncompatibleTypeException in: "
                + message +
                "because of: " + invalidType );
   }


}
