/*
 * Stores a ratio as an int numerator and denominator plus a BigDecimal quotient that is computed
 * once in setRatio and reused for ordering and hashing. Strings in "n/d" form and column rows are
 * parsed into numerator and denominator and then passed to setRatio. The get and getString paths
 * rebuild the "n/d" text. There are two empty states: null after set(null), and a non-null ratio
 * with a zero denominator whose decimal is null.
 */
package com.sun.mediametadata.types;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.FormatException;
import com.sun.mediametadata.exceptions.UnknownException;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
* An object of this type represents a ratio of two integers.
*/
public class AMSRatio extends AMSType{
   /**
    * Quotient rounded to 14 decimal places; null when the value is null or the denominator is 0.
    */
   private BigDecimal decimal;
   private int numer, denom;
   private boolean is_null;
   /**
    * The stored row is quotient, numerator, denominator, in that order.
    */
   private static String[] columnTypes =
      {"BigDecimal", "Integer", "Integer"};

   public AMSRatio(){
      this.decimal = null; this.numer = 0; this.denom = 0;
      is_null = false;
   }

   public AMSRatio(Object object) throws AMSException{
      super(object);
   }

   public boolean isNull(){
      return is_null;
   }

   public String[] getColumnTypes(){
      return columnTypes;
   }

   public void setAsColumns(Object[] columns) throws AMSException{
      // Column 0, the stored quotient, is ignored; setRatio recomputes it from columns 1 and 2.
      Object n = columns[1], d = columns[2];

      if(n == null || d == null)
         set(null);
      else
         setRatio(convertToInt(n), convertToInt(d));
   }

   public Object[] getAsColumns(){
      Object[] r = new Object[3];
      r[0] = getDecimal();
      r[1] = getNumer();
      r[2] = getDenom();
      return r;
   }

   public Object get(){
      return getString();
   }

   public Integer getNumer(){
      return is_null ? null : new Integer(numer);
   }

   public Integer getDenom(){
      return is_null ? null : new Integer(denom);
   }

   public BigDecimal getDecimal(){
      return decimal;
   }

   public void setRatio(int numer, int denom) throws AMSException{
      // A zero denominator leaves a non-null value with 0/0 fields and no quotient, so "1/0" reads
      // back as "0/0".
      if(denom == 0){
         this.decimal = null;
         this.numer = 0;
         this.denom = 0;
         is_null = false;
         return;
      }

      try{
         // The ints go through BigInteger so the division runs in arbitrary precision: 1/3 gives
         // 0.33333333333333 and 2/3 gives 0.66666666666667.
         BigInteger bin = new BigInteger(Integer.toString(numer));
         BigInteger bdn = new BigInteger(Integer.toString(denom));
         decimal = (new BigDecimal(bin)).
            divide(new BigDecimal(bdn), 14, BigDecimal.ROUND_HALF_DOWN);
      }catch(Exception ex){
         throw new UnknownException("AMSRatio.setRatio");
      }
      this.numer = numer;
      this.denom = denom;
      is_null = false;
   }

   public void set(Object object) throws AMSException{
      if(object == null || object.equals("")){
         this.decimal = null; this.numer = 0; this.denom = 0;
         is_null = true;
         return;
      }

      if(object instanceof String){
         String s = (String) object;
         // Only the first '/' splits the text; " 3 / 4 " is trimmed to 3 and 4, giving a quotient
         // of 0.75000000000000.
         int si = s.indexOf('/');
         if(si < 0){
            throw new FormatException("AMSRatio.set",
               "string must use / as separator", object);
         }

         String snumer = s.substring(0, si).trim();
         String sdenom = s.substring(si + 1, s.length()).trim();
         int n = 0, d = 0;

         try{
            n = Integer.parseInt(snumer);
            d = Integer.parseInt(sdenom);
         }catch(Exception ex){
            throw new FormatException("AMSRatio.set",
               "invalid numer or denom", object);
         }

         setRatio(n, d);
         return;
      }

      if(object instanceof AMSRatio){
         AMSRatio v = (AMSRatio) object;
         this.decimal = v.decimal;
         this.numer = v.numer;
         this.denom = v.denom;
         is_null = v.is_null;
         return;
      }

      throw new IncompatibleTypeException("AMSRatio.set",
         object.getClass());
   }

   public int compareTo(AMSType object) throws AMSException{
      try{
         AMSRatio v = (AMSRatio) object;

         // Null ratios sort first, then zero-denominator ratios (null quotient), then all others
         // by quotient.
         if(is_null || v.is_null){
            if(!is_null) return 1;
            if(!v.is_null) return -1;
            return 0;
         }

         if(getDecimal() == null || v.getDecimal() == null){
            if(getDecimal() != null) return 1;
            if(v.getDecimal() != null) return -1;
            return 0;
         }
         // Ordering uses the quotient, so 1/2 and 2/4 compare as 0.
         return getDecimal().compareTo(v.getDecimal());
      }catch(Exception ex){ }

      throw new IncompatibleTypeException("AMSRatio.compareTo",
         object.getClass());
   }

   public String getString(){
      return is_null ? null : (new StringBuffer(String.valueOf(numer))).
         append("/").append(denom).toString();
   }

   public int hashCode(){
      // Hashing the quotient's text gives 1/2 and 2/4 the same hash, "0.50000000000000", which
      // stays consistent with equals, since equal ratios share a quotient.
      return is_null ? super.hashCode() :
         (decimal == null ? 0 : decimal.toString().hashCode());
   }

   public boolean equals(Object object){
      if(object == null || !object.getClass().equals(getClass()))
         return false;
      try{
         AMSRatio v = (AMSRatio) object;
         // Equality needs identical numerator and denominator, so 1/2 does not equal 2/4 even
         // though compareTo returns 0 for them.
         if(numer == v.numer && denom == v.denom && !is_null && !v.is_null)
            return true;
      }catch(Exception ex){ }
      return false;
   }
}
