package com.sun.mediametadata.types;

import com.sun.mediametadata.exceptions.AMSException;

/**
 * Thrown when a timecode string, frame rate or slop value cannot be parsed or applied.
 */
public class InvalidTimecodeException
extends AMSException
{
   /**
    * Constructs an InvalidTimecodeException with just location
    * information.
    */
   public InvalidTimecodeException( String message )
   {
      super( "InvalidTimecodeException in: " + message );
   }

   /**
    * Constructs an InvalidTimecodeException with location information
    * and a reason.
    */
   public InvalidTimecodeException( String message, Object invalidType )
   {
      // The reason is appended by string concatenation, so a null reason shows as "null".
      super( "InvalidTimecodeException in: "
                + message +
                "because of: " + invalidType );
   }


}
