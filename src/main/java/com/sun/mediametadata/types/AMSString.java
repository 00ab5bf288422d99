/*
 * Wraps a single String that is null when unset, read and written as one "PadString" column. set
 * accepts a String or another AMSString, and ordering falls back on String.compareTo. Nothing here
 * pads or trims the text.
 */
package com.sun.mediametadata.types;

import com.sun.mediametadata.exceptions.AMSException;

/**
* An object of this type represents a padded String.
*/
public class AMSString extends AMSType{
   private String text;
   private static String[] columnTypes = {"PadString"};

   public AMSString(){ }

   public AMSString(Object object) throws AMSException{
      super(object);
   }

   public boolean isNull(){
      // Nullness is just a null text field; there is no separate flag.
      return (text != null) ? false : true;
   }

   public String[] getColumnTypes(){
      return columnTypes;
   }

   public void setAsColumns(Object[] columns) throws AMSException{
      set(columns[0]);
   }

   public Object[] getAsColumns(){
      Object[] r = new Object[1];
      r[0] = getString();
      return r;
   }

   public Object get(){
      return text;
   }

   public String getString(){
      return text;
   }

   public void set(Object object) throws AMSException{
      if(object == null){

         text = null;

         return;
      }

      // Unlike the numeric types, "" is stored as an empty string, not as null.
      if(object instanceof String){

         text = (String) object;

         return;
      }

      if(object instanceof AMSString){

         text = ((AMSString) object).text;

         return;
      }

      throw new IncompatibleTypeException("AMSString.set", object.getClass());

   }

   public int compareTo(AMSType object) throws AMSException{
      try{
         AMSString v = (AMSString) object;

         // A null text sorts before any string, and two nulls compare as 0.
         if(text == null || v.text == null){
            if(text != null) return 1;
            if(v.text != null) return -1;
            return 0;
         }

         return text.compareTo(v.text);
      }catch(Exception ex){ }

      throw new IncompatibleTypeException("AMSString.compareTo",
         object.getClass());
   }

   public int hashCode(){
      return (text == null) ? super.hashCode() : text.hashCode();
   }

   public boolean equals(Object object){
      if(object == null || !object.getClass().equals(getClass()))
         return false;
      try{
         AMSString v = (AMSString) object;
         // When this text is null the call throws, and the catch below turns that into false.
         return text.equals(v.text);
      }catch(Exception ex){ }
      return false;
   }
}
