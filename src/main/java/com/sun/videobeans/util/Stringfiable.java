package com.sun.videobeans.util;

/**
 * <pre>
 *  StringfiedValue fields{
 *	String toIDString();	// Returns the
 *				// String representation
 *				// of the enumeration.
 *				// If there's no proper
 *				// representation, return null.
 *
 *	Stringfiable fromIDString(String IDString);
 *				// Return an enumerated value from the
 *				// given String representation.
 *				// If there's no proper value,
 *				// force casting to return what normal one.
 *
 *	String[] listIDStrings();
 *				// Return an array of the String
 *				// representation of the Stringfiable
 *				// as reference.
 *				// If unrequired, return null;
 *
 *	int	toValue();
 *				// Return the integer value
 *				// representation of the enumeration.
 *
 *	Stringfiable	fromValue(int value);
 *				// Return an enumerated value from the
 *				// given integer representation.
 *				// If there's no proper value,
 *				// force casting to return what normal one.
 *  }
 * </pre>
 *
 * Note: Any implementing class must have a default constructor.
 *
 *      EXAMPLE EXAMPLE EXAMPLE EXAMPLE EXAMPLE EXAMPLE EXAMPLE EXAMPLE
 *  public class VideoUserData implements Stringfiable
 *  {
 *      public final static VideoUserData SINGLE_GOP
 *		= new VideoUserData(1);
 *      public final static VideoUserData EXTENDED_GOP
 *		= new VideoUserData(2);
 *  
 *      public String toIDString()
 *      {	return toValue() == 1 ? "SINGLE_GOP" : "EXTENDED_GOP";		}
 *  
 *      public Stringfiable fromIDString(String IDString)
 *      {
 *		return IDString.equals("SINGLE_GOP") ? SINGLE_GOP : EXTENDED_GOP;
 *      }
 *  
 *      public String[] listIDStrings()
 *      {
 *		String str[] = new String[2];
 *		str[0] = "SINGLE_GOP";
 *		str[1] = "EXTENDED_GOP";
 *		return str;
 *      }
 *  
 *      public int	toValue()
 *      {	return value;	}
 *       
 *      public Stringfiable fromValue(int value)
 *      {	return value == 1 ? SINGLE_GOP : EXTENDED_GOP;	}
 *
 *      ...
 *
 *  }
 */
public interface Stringfiable {

	/**
	 *	Returns the String representation
	 *	of the constant.
	 *	If there's no proper representation, return null.
	 */
	String	toIDString();

	/**
	 *	Returns a constant from the
	 *	given String representation.
	 *	If there's no proper value,
	 *	force casting to return what normal one.
	 *
	 *  @param IDString The String representation of the constant.
	 */
	Stringfiable fromIDString(String IDString);

	/**
	 *	Returns an array of the String representation
	 *	of the Stringfiable as reference.
	 *	If unrequired, return null.
	 */
	String[] listIDStrings();

	/**
	 *	Returns the integer value of the constant.
	 */
	int	toValue();

	/**
	 *	Returns a constant from the
	 *	given integer representation.
	 *	If there's no proper value,
	 *	force casting to return what normal one.
	 *
	 *  @param value The integer value of the constant.
	 */
	Stringfiable fromValue(int value);
}
