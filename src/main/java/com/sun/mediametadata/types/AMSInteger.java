/*
 * Holds one int that can also be marked null, and converts it to and from Strings, Integers, other
 * AMSInteger objects and a one-element column array. Input passes through set. The column, get and
 * getString paths all read back the same num and is_null pair and return null when the value is
 * null.
 */
package com.sun.mediametadata.types;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.FormatException;

/**
* An object of this type represents an integer value.
*/
public class AMSInteger extends AMSType{
   private int num;
   /**
    * Set only when set receives null or ""; num is then also reset to 0 so no stale value remains.
    */
   private boolean is_null;
   private static String[] columnTypes = {"Integer"};

   /**
    * A new instance holds 0 and is not null, unlike the state after set(null).
    */
   public AMSInteger(){
      this.num = 0; is_null = false;
   }

   public AMSInteger(Object object) throws AMSException{
      super(object);
   }

   public boolean isNull(){
      return is_null;
   }

   public String[] getColumnTypes(){
      return columnTypes;
   }

   public void setAsColumns(Object[] columns) throws AMSException{
      set(columns[0]);
   }

   public Object[] getAsColumns(){
      Object[] r = new Object[1];
      r[0] = getInteger();
      return r;
   }

   public Object get(){
      return getInteger();
   }

   public Integer getInteger(){
      return is_null ? null : new Integer(num);
   }

   public void set(Object object) throws AMSException{
      // "" counts as null, so an empty column or field clears the value instead of failing to
      // parse.
      if(object == null || object.equals("")){
         this.num = 0; is_null = true; return;
      }

      if(object instanceof String){
         try{
            this.num = Integer.parseInt((String) object); is_null = false;
         }catch(Exception ex){
            throw new FormatException("AMSInteger.set",
               "not a valid decimal integer", object);
         }
         return;
      }
      if(object instanceof Integer){
         this.num = ((Integer) object).intValue();
         is_null = false;
         return;
      }
      if(object instanceof AMSInteger){
         AMSInteger v = (AMSInteger) object;
         this.num = v.num;
         is_null = v.is_null;
         return;
      }
      throw new IncompatibleTypeException("AMSInteger.set",
         object.getClass());
   }

   public int compareTo(AMSType object) throws AMSException{
      try{
         AMSInteger v = (AMSInteger) object;

         // Null sorts first: null against 5 gives -1, 5 against null gives 1, and two nulls give
         // 0.
         if(is_null || v.is_null){
            if(!is_null) return 1;
            if(!v.is_null) return -1;
            return 0;
         }

         if(num < v.num) return -1;
         if(num > v.num) return 1;
         return 0;
      }catch(Exception ex){ }

      throw new IncompatibleTypeException("AMSInteger.compareTo",
         object.getClass());
   }

   public String getString() throws AMSException{
      return is_null ? null : Integer.toString(num);
   }

   public int hashCode(){
      return is_null ? super.hashCode() : num;
   }

   public boolean equals(Object object){
      if(object == null || !object.getClass().equals(getClass()))
         return false;
      try{
         AMSInteger v = (AMSInteger) object;
         // Two null values are not equal here, even though compareTo returns 0 for them.
         if(num == v.num && !is_null && !v.is_null) return true;
      }catch(Exception ex){ }
      return false;
   }
}
