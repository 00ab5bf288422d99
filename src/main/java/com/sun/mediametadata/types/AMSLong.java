/*
 * Holds one long that can also be marked null, with the same conversions and null rules as the int
 * wrapper, but parsing with Long.parseLong and accepting Long objects. Input passes through set.
 * The column array, get and getString all read back the num and is_null pair and give null for a
 * null value.
 */
package com.sun.mediametadata.types;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.FormatException;

/**
* An object of this type represents a long value.
*/
public class AMSLong extends AMSType{
   private long num;
   /**
    * Set only by set with null or "", which also zeroes num.
    */
   private boolean is_null;
   private static String[] columnTypes = {"Long"};

   public AMSLong(){
      this.num = 0; is_null = false;
   }

   public AMSLong(Object object) throws AMSException{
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
      r[0] = getLong();
      return r;
   }

   public Object get(){
      return getLong();
   }

   public Long getLong(){
      return is_null ? null : new Long(num);
   }

   public void set(Object object) throws AMSException{
      // Both null and "" make the value null rather than raising a parse error.
      if(object == null || object.equals("")){
         this.num = 0; is_null = true; return;
      }

      if(object instanceof String){
         try{
            this.num = Long.parseLong((String) object); is_null = false;
         }catch(Exception ex){
            throw new FormatException("AMSLong.set",
               "not a valid decimal long", object);
         }
         return;
      }
      if(object instanceof Long){
         this.num = ((Long) object).longValue();
         is_null = false;
         return;
      }
      if(object instanceof AMSLong){
         AMSLong v = (AMSLong) object;
         this.num = v.num;
         is_null = v.is_null;
         return;
      }
      throw new IncompatibleTypeException("AMSLong.set",
         object.getClass());
   }

   public int compareTo(AMSType object) throws AMSException{
      try{
         AMSLong v = (AMSLong) object;

         // Null orders before every value, and two nulls compare as 0.
         if(is_null || v.is_null){
            if(!is_null) return 1;
            if(!v.is_null) return -1;
            return 0;
         }

         if(num < v.num) return -1;
         if(num > v.num) return 1;
         return 0;
      }catch(Exception ex){ }

      throw new IncompatibleTypeException("AMSLong.compareTo",
         object.getClass());
   }

   public String getString() throws AMSException{
      return is_null ? null : Long.toString(num);
   }

   public int hashCode(){
      // The cast keeps only the low 32 bits, so 4294967297L hashes to 1, the same as 1L.
      return is_null ? super.hashCode() : (int) num;
   }

   public boolean equals(Object object){
      if(object == null || !object.getClass().equals(getClass()))
         return false;
      try{
         AMSLong v = (AMSLong) object;
         // Equal only when both hold values and the numbers match; two nulls give false.
         if(num == v.num && !is_null && !v.is_null) return true;
      }catch(Exception ex){ }
      return false;
   }
}
