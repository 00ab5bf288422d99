/*
 * Keeps multiline text as an array of lines that grows on demand, with a count of used slots.
 * Input arrives through set, which splits a String on the system line separator or copies a
 * String[] or another AMSText. Output comes back as a line array or as one String with a separator
 * after each line. The text has no database columns and no ordering. All state methods synchronize
 * on the instance so line edits and reads do not interleave.
 */
package com.sun.mediametadata.types;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.ArgumentException;
import com.sun.mediametadata.exceptions.BoundsException;
import com.sun.mediametadata.exceptions.NotSupportedException;
import com.sun.mediametadata.exceptions.NullException;

/**
* An object of this type represents a multiline text, where lines
* are delimited by the system line separator. Lines cannot include
* the separator.
*/
public class AMSText extends AMSType{
   /**
    * REALLOC_SIZE is the spare capacity added past the requested position when the array grows;
    * MAX_LINE_LENGTH is the largest line addLine accepts.
    */
   private static int REALLOC_SIZE = 48, MAX_LINE_LENGTH = 120;
   private String[] lines;
   /**
    * numLines is one past the highest stored position; maxLines is the array's capacity.
    */
   private int numLines, maxLines;
   private String separator;
   /**
    * Cleared by the first addLine, so a text can be non-null while every stored line is null.
    */
   private boolean isNull;

   public AMSText(){
      lines = new String[0];
      numLines = maxLines = 0;
      separator = System.getProperty("line.separator");
      isNull = true;
   }

   public AMSText(Object object) throws AMSException{
      this();
      set(object);
   }

   public synchronized void addLine(String text, int position)
      throws AMSException
   {
      if(text == null)
         throw new NullException("AMSText.addLine", "cannot add a null line");
      if(text.length() > MAX_LINE_LENGTH)
         throw new ArgumentException("AMSText.addLine",
            "line contains too many chars", text.substring(0, MAX_LINE_LENGTH));
      if(text.indexOf(separator) >= 0)
         throw new ArgumentException("AMSText.addLine",
            "line cannot contain line separator", text);
      // Writing past capacity reallocates to position + 48: adding at 5 into an empty text gives
      // capacity 53, numLines 6 and null slots 0 to 4.
      if(position >= maxLines){
         String[] n = new String[position + REALLOC_SIZE];
         if(numLines > 0)
            System.arraycopy(lines, 0, n, 0, numLines);
         maxLines = position + REALLOC_SIZE;
         lines = n;
      }
      lines[position] = text;
      // Overwriting a position below numLines leaves the count unchanged.
      if(position >= numLines) numLines = position + 1;
      isNull = false;
   }

   private synchronized void setNull(){
      lines = new String[0];
      numLines = maxLines = 0;
      isNull = true;
   }

   public synchronized boolean isNull(){
      return isNull;
   }

   public String[] getColumnTypes(){
      return new String[0];
   }

   public void setAsColumns(Object[] columns) throws AMSException{
   }

   public Object[] getAsColumns(){
      return new Object[0];
   }

   public synchronized Object get() throws AMSException{
      return isNull ? null : getLines();
   }

   public synchronized int size(){
      return numLines;
   }

   public synchronized String getLine(int position) throws AMSException{
      if(position < 0 || position >= numLines)
         throw new BoundsException("AMSText.getLine",
            (new StringBuffer("invalid position ")).
            append(position).toString());
      return lines[position];
   }

   public synchronized String[] getLines() throws AMSException{
      return getLines(0, numLines);
   }

   public synchronized String[] getLines(int fromIndex, int toIndex)
      throws AMSException
   {
      // fromIndex equal to toIndex is allowed and yields an empty array.
      if(fromIndex < 0 || fromIndex > toIndex || toIndex > numLines){
         throw new BoundsException("AMSText.getLines",
            "invalid fetching index(s)");
      }

      String[] r = new String[toIndex - fromIndex];
      for(int i = fromIndex; i < toIndex; i++)
         r[i - fromIndex] = lines[i];
      return r;
   }

   public synchronized String getString() throws AMSException{
      StringBuffer buffer = new StringBuffer();
      for(int i = 0; i < numLines; i++){
         String line = lines[i];
         // Gaps left by writing beyond the end are reported here rather than printed.
         if(line == null)
            throw new NullException("AMSText.getString",
               (new StringBuffer("missing line at index ")).
               append(i).toString());
         // A separator follows every line, including the last, so "a" reads back as "a" plus the
         // separator.
         buffer.append(line).append(separator);
      }
      return buffer.toString();
   }

   public synchronized void set(Object object) throws AMSException{
      // Every set starts from null, so "" or an empty array leaves the text null.
      setNull();
      if(object == null)
         return;

      if(object instanceof String){
         String text = (String) object;

         int off = 0, len = text.length();
         // A trailing separator adds no empty last line; with "\n" as the separator, "a\n\nb"
         // gives "a", "" and "b".
         while(off < len){
            int ind = text.indexOf(separator, off);
            if(ind < 0){
               addLine(text.substring(off, len), numLines);
               off = len;
            }else{
               addLine(text.substring(off, ind), numLines);
               off = ind + separator.length();
            }
         }
         return;
      }

      if(object instanceof String[]){
         String[] lines = (String[]) object;
         for(int i = 0; i < lines.length; i++){
            // The empty placeholder grows the array and the count; the element stored next skips
            // addLine's null, length and separator checks.
            addLine("", i);
            this.lines[i] = lines[i];
         }
         return;
      }

      if(object instanceof AMSText){
         AMSText text = (AMSText) object;

         // A null source leaves this text null as well.
         if(text.isNull())
            return;

         for(int i = 0; i < text.numLines; i++){
            addLine("", i);
            this.lines[i] = text.lines[i];
         }

         return;
      }

      throw new IncompatibleTypeException("AMSText.set", object.getClass());
   }

   public synchronized int compareTo(AMSType object) throws AMSException{
      // Ordering always fails for this type.
      throw new NotSupportedException("AMSText.compareTo");
   }

   public int hashCode(){
      return super.hashCode();
   }

   public boolean equals(Object object){
      return super.equals(object);
   }
}
