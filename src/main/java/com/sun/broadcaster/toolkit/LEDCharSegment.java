/*
 * Draws one character on a nine-element LED display by turning a char into a row of nine on/off
 * flags and passing that row to the LEDSegment base class. A static table of 128 rows, one per
 * char code below 128, is filled once when the class loads. Each instance copies the row for its
 * current char into its own nine-slot array whenever setValue is called. Digits, letters in either
 * case, period, colon and hyphen have patterns; every other code in range, and every code of 128
 * or more, yields an all-off row. Preferred and minimum size come from the font's '5' glyph plus
 * the inherited margins.
 */
package com.sun.broadcaster.toolkit;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.io.Serializable;

/** This class implements one character in an LED panel.  This can display a
  * character with 7 segment LEDs or additionally split the character into 2
  * halfs as with seqments 7 and 8 (separator)
  */
public class LEDCharSegment extends LEDSegment implements Serializable 
{
   //-----------------------------------------------------------
   // Static values
   //
   
   // Constants for Uppercase letters
   private static final int CHAR_A     = 'A';
   /**
    * Each letter constant is the character's code, used directly as a row index into the segment
    * table, so 'A' selects row 65.
    */
   private static final int CHAR_B     = 'B';
   private static final int CHAR_C     = 'C';
   private static final int CHAR_D     = 'D';
   private static final int CHAR_E     = 'E';
   private static final int CHAR_F     = 'F';
   private static final int CHAR_G     = 'G';
   private static final int CHAR_H     = 'H';
   private static final int CHAR_I     = 'I';
   private static final int CHAR_J     = 'J';
   private static final int CHAR_K     = 'K';
   private static final int CHAR_L     = 'L';
   private static final int CHAR_M     = 'M';
   private static final int CHAR_N     = 'N';
   private static final int CHAR_O     = 'O';
   private static final int CHAR_P     = 'P';
   private static final int CHAR_Q     = 'Q';
   private static final int CHAR_R     = 'R';
   private static final int CHAR_S     = 'S';
   private static final int CHAR_T     = 'T';
   private static final int CHAR_U     = 'U';
   private static final int CHAR_V     = 'V';
   private static final int CHAR_W     = 'W';
   private static final int CHAR_X     = 'X';
   private static final int CHAR_Y     = 'Y';
   private static final int CHAR_Z     = 'Z';

   // Constants for Lowercase letters
   private static final int CHAR_a     = 'a';
   /**
    * Lowercase codes 97 to 122 get their own rows, but each shares its case label with the
    * uppercase letter, so both rows receive identical patterns; 'q' (113) and 'Q' (81) both light
    * indices 0 through 6.
    */
   private static final int CHAR_b     = 'b';
   private static final int CHAR_c     = 'c';
   private static final int CHAR_d     = 'd';
   private static final int CHAR_e     = 'e';
   private static final int CHAR_f     = 'f';
   private static final int CHAR_g     = 'g';
   private static final int CHAR_h     = 'h';
   private static final int CHAR_i     = 'i';
   private static final int CHAR_j     = 'j';
   private static final int CHAR_k     = 'k';
   private static final int CHAR_l     = 'l';
   private static final int CHAR_m     = 'm';
   private static final int CHAR_n     = 'n';
   private static final int CHAR_o     = 'o';
   private static final int CHAR_p     = 'p';
   private static final int CHAR_q     = 'q';
   private static final int CHAR_r     = 'r';
   private static final int CHAR_s     = 's';
   private static final int CHAR_t     = 't';
   private static final int CHAR_u     = 'u';
   private static final int CHAR_v     = 'v';
   private static final int CHAR_w     = 'w';
   private static final int CHAR_x     = 'x';
   private static final int CHAR_y     = 'y';
   private static final int CHAR_z     = 'z';

   // Constants for numbers
   private static final int CHAR_ZERO  = '0';
   /**
    * Digit constants are the character codes 48 through 57, not the numbers 0 through 9; a caller
    * wanting digit 3 must pass '3' (51), since setValue((char)3) lands on an unmatched, all-off
    * row.
    */
   private static final int CHAR_ONE   = '1';
   private static final int CHAR_TWO   = '2';
   private static final int CHAR_THREE = '3';
   private static final int CHAR_FOUR  = '4';
   private static final int CHAR_FIVE  = '5';
   private static final int CHAR_SIX   = '6';
   private static final int CHAR_SEVEN = '7';
   private static final int CHAR_EIGHT = '8';
   private static final int CHAR_NINE  = '9';

   // Constants for other characters
   private static final int CHAR_PERIOD = '.';
   /**
    * Colon and period are the only shapes besides 'T' that use indices 7 and 8; hyphen uses index
    * 3 alone.
    */
   private static final int CHAR_COLON  = ':';
   private static final int CHAR_HYPHEN = '-';

   // Maximum value for a a char representation
   private static final int MAX_SEGMENT_VALUE = 128;

   // All values for all chars for all segments.  This table populates at
   // initialization of this class and then supports an lookup mechanism for the
   // appropriate values when a particular char is set into a class instance
   private static boolean segmentValues [][] = new boolean[MAX_SEGMENT_VALUE][9];

   // boolean to track the populated status of the above table.  This is done a
   // single time for all instances of this class
   private static boolean segmentsInitialized = false;

   //-----------------------------------------------------------
   // Member Data
   //
   
   // Character value of this instance
   private char    value    = (char)0;
   /**
    * Per-instance copy of this character's nine flags, refilled in place by every setValue call
    * and then handed to the base class; the same array object is passed each time.
    */
   private boolean segments[] = new boolean[9];

   // Populate the shared segment table once when the class loads
   static {
      // Runs before any constructor, so the table is already filled when the first instance calls
      // setValue; the guard inside initSegments turns any further call into a no-op.
      initSegments();
   }
   
   //-----------------------------------------------------------
   // Constructors
   //

   /** This is a constructor that creates a blank segment
     */
   public LEDCharSegment() {
   }

   /**
    * This is a simple constructor that initializes the character value
    */
   public LEDCharSegment(char value) {
      // Goes through the same lookup as a later setValue call, so a new instance shows the
      // character at once; the no-argument constructor instead leaves value at 0 and never calls
      // setSegments.
      setValue(value);
   }

   //-----------------------------------------------------------
   // Public methods
   //

   public Dimension getMinimumSize() {
      // Minimum size equals preferred size, so the layout is asked for no less than one '5' glyph
      // plus margins.
      return getPreferredSize();
   }

   public Dimension getPreferredSize() {
      // Sizing follows this component's current font, so changing the font changes the preferred
      // size on the next call.
      FontMetrics fm = getFontMetrics(getFont());
      // The width of '5' is used for every character; with a proportional font, wider glyphs still
      // get only this width.
      int charWidth = fm.charWidth('5');
      // Ascent only, without descent, so the height covers the part of a glyph above the baseline.
      int charHeight = fm.getAscent();

      // The inherited margins are simply added; with a '5' 7 pixels wide, an ascent of 12 and
      // margins of 4 by 6, the result is 11 by 18.
      Dimension parentSize = getMargins();
      return new Dimension(charWidth + parentSize.width,
                           charHeight + parentSize.height);
   }

   /** Gets the value of this segment
     * @return char representing the segment value
     */
   public char getValue() {
      // Returns the char exactly as passed to setValue, even when it was outside the table and
      // drawn blank.
      return (value);
   }

   /** Set the value of this segment
     * @param value char representing the segment value
     */
   public void setValue( char value )
   {
      // valueToSend is the table row to use, while the stored value keeps the caller's char
      // unchanged.
      char valueToSend = value;

      if (value < 0 || value >= MAX_SEGMENT_VALUE) {
         valueToSend = (char)0;  // valid blank segment
      }
      this.value = value;
      
      // Copies all nine flags, so every flag from the previous character is overwritten and none
      // carries over.
      for (int i = 0; i < 9; i++) {
      	segments[i] = segmentValues[valueToSend][i];
      }
      // Hands the nine flags to LEDSegment, which does the drawing; it must run after the copy
      // loop so the base class sees the new pattern.
      super.setSegments(segments);
   }
   
   //-----------------------------------------------------------
   // Private methods
   //
   
   private static void initSegments()
   {
      // A second call returns at once, leaving the table as first filled.
      if(segmentsInitialized == true)
         return;

      // Set all values to false
      for( int i=0; i < MAX_SEGMENT_VALUE; i++ )
      {
         // Every row is cleared first, so any code without a case below stays all off and renders
         // blank; row 0 is among these, which is what setValue relies on for out-of-range codes.
         for( int j=0; j < 9; j++ )
         {
            segmentValues[i][j] = false;
         }

         // Switch on the row index, matched against char codes; each case turns on only its listed
         // indices and breaks, so no pattern leaks into the next case.
         switch( i )
         {
            // Digits
            case CHAR_ZERO:
               // '0' lights every index from 0 to 6 except 3; '8' adds 3 to give all seven.
               segmentValues[i][0] = true;
               segmentValues[i][1] = true;
               segmentValues[i][2] = true;
               segmentValues[i][4] = true;
               segmentValues[i][5] = true;
               segmentValues[i][6] = true;
               break;

            case CHAR_ONE:
               // '1' lights only 2 and 5, the same pair as 'I'.
               segmentValues[i][2] = true;
               segmentValues[i][5] = true;
               break;

            case CHAR_TWO:
               segmentValues[i][0] = true;
               segmentValues[i][2] = true;
               segmentValues[i][3] = true;
               segmentValues[i][4] = true;
               segmentValues[i][6] = true;
               break;

            case CHAR_THREE:
               segmentValues[i][0] = true;
               segmentValues[i][2] = true;
               segmentValues[i][3] = true;
               segmentValues[i][5] = true;
               segmentValues[i][6] = true;
               break;

            case CHAR_FOUR:
               segmentValues[i][1] = true;
               segmentValues[i][2] = true;
               segmentValues[i][3] = true;
               segmentValues[i][5] = true;
               break;

            case CHAR_FIVE:
               segmentValues[i][0] = true;
               segmentValues[i][1] = true;
               segmentValues[i][3] = true;
               segmentValues[i][5] = true;
               segmentValues[i][6] = true;
               break;

            case CHAR_SIX:
               segmentValues[i][0] = true;
               segmentValues[i][1] = true;
               segmentValues[i][3] = true;
               segmentValues[i][4] = true;
               segmentValues[i][5] = true;
               segmentValues[i][6] = true;
               break;

            case CHAR_SEVEN:
               segmentValues[i][0] = true;
               segmentValues[i][2] = true;
               segmentValues[i][5] = true;
               break;

            case CHAR_EIGHT:
               segmentValues[i][0] = true;
               segmentValues[i][1] = true;
               segmentValues[i][2] = true;
               segmentValues[i][3] = true;
               segmentValues[i][4] = true;
               segmentValues[i][5] = true;
               segmentValues[i][6] = true;
               break;

            case CHAR_NINE:
               segmentValues[i][0] = true;
               segmentValues[i][1] = true;
               segmentValues[i][2] = true;
               segmentValues[i][3] = true;
               segmentValues[i][5] = true;
               break;

            //Letters
            case CHAR_A:
            // Combined case labels give the lowercase letter exactly the uppercase pattern; 'A'
            // lights 0 through 5 and leaves 6 off.
            case CHAR_a:
               segmentValues[i][0] = true;
               segmentValues[i][1] = true;
               segmentValues[i][2] = true;
               segmentValues[i][3] = true;
               segmentValues[i][4] = true;
               segmentValues[i][5] = true;
               break;

            case CHAR_B:
            case CHAR_b:
               // 'B' lights all of 0 through 6, the same pattern as '8'; K, M, N, Q, R, V, W, X, Y
               // and Z do likewise, so they draw the same as '8'.
               segmentValues[i][0] = true;
               segmentValues[i][1] = true;
               segmentValues[i][2] = true;
               segmentValues[i][3] = true;
               segmentValues[i][4] = true;
               segmentValues[i][5] = true;
               segmentValues[i][6] = true;
               break;

            case CHAR_c:
            case CHAR_C:
               segmentValues[i][0] = true;
               segmentValues[i][1] = true;
               segmentValues[i][4] = true;
               segmentValues[i][6] = true;
               break;

            case CHAR_d:
            case CHAR_D:
               segmentValues[i][0] = true;
               segmentValues[i][1] = true;
               segmentValues[i][2] = true;
               segmentValues[i][4] = true;
               segmentValues[i][5] = true;
               segmentValues[i][6] = true;
               break;

            case CHAR_E:
            case CHAR_e:
               segmentValues[i][0] = true;
               segmentValues[i][1] = true;
               segmentValues[i][3] = true;
               segmentValues[i][4] = true;
               segmentValues[i][6] = true;
               break;

            case CHAR_f:
            case CHAR_F:
               segmentValues[i][0] = true;
               segmentValues[i][1] = true;
               segmentValues[i][3] = true;
               segmentValues[i][4] = true;
               break;

            case CHAR_G:
            case CHAR_g:
               segmentValues[i][0] = true;
               segmentValues[i][1] = true;
               segmentValues[i][3] = true;
               segmentValues[i][4] = true;
               segmentValues[i][5] = true;
               segmentValues[i][6] = true;
               break;

            case CHAR_H:
            case CHAR_h:
               segmentValues[i][1] = true;
               segmentValues[i][2] = true;
               segmentValues[i][3] = true;
               segmentValues[i][4] = true;
               segmentValues[i][5] = true;
               break;

            case CHAR_I:
            case CHAR_i:
               segmentValues[i][2] = true;
               segmentValues[i][5] = true;
               break;

            case CHAR_J:
            case CHAR_j:
               segmentValues[i][2] = true;
               segmentValues[i][5] = true;
               segmentValues[i][6] = true;
               break;

            case CHAR_K:
            case CHAR_k:
               segmentValues[i][0] = true;
               segmentValues[i][1] = true;
               segmentValues[i][2] = true;
               segmentValues[i][3] = true;
               segmentValues[i][4] = true;
               segmentValues[i][5] = true;
               segmentValues[i][6] = true;
               break;

            case CHAR_L:
            case CHAR_l:
               segmentValues[i][1] = true;
               segmentValues[i][4] = true;
               segmentValues[i][6] = true;
               break;

            case CHAR_M:
            case CHAR_m:
               segmentValues[i][0] = true;
               segmentValues[i][1] = true;
               segmentValues[i][2] = true;
               segmentValues[i][3] = true;
               segmentValues[i][4] = true;
               segmentValues[i][5] = true;
               segmentValues[i][6] = true;
               break;

            case CHAR_N:
            case CHAR_n:
               segmentValues[i][0] = true;
               segmentValues[i][1] = true;
               segmentValues[i][2] = true;
               segmentValues[i][3] = true;
               segmentValues[i][4] = true;
               segmentValues[i][5] = true;
               segmentValues[i][6] = true;
               break;

            case CHAR_O:
            case CHAR_o:
               segmentValues[i][0] = true;
               segmentValues[i][1] = true;
               segmentValues[i][2] = true;
               segmentValues[i][4] = true;
               segmentValues[i][5] = true;
               segmentValues[i][6] = true;
               break;

            case CHAR_p:
            case CHAR_P:
               segmentValues[i][0] = true;
               segmentValues[i][1] = true;
               segmentValues[i][2] = true;
               segmentValues[i][3] = true;
               segmentValues[i][4] = true;
               break;

            case CHAR_q:
            case CHAR_Q:
               segmentValues[i][0] = true;
               segmentValues[i][1] = true;
               segmentValues[i][2] = true;
               segmentValues[i][3] = true;
               segmentValues[i][4] = true;
               segmentValues[i][5] = true;
               segmentValues[i][6] = true;
               break;

            case CHAR_R:
            case CHAR_r:
               segmentValues[i][0] = true;
               segmentValues[i][1] = true;
               segmentValues[i][2] = true;
               segmentValues[i][3] = true;
               segmentValues[i][4] = true;
               segmentValues[i][5] = true;
               segmentValues[i][6] = true;
               break;

            case CHAR_s:
            case CHAR_S:
               segmentValues[i][0] = true;
               segmentValues[i][1] = true;
               segmentValues[i][3] = true;
               segmentValues[i][5] = true;
               segmentValues[i][6] = true;
               break;

            case CHAR_T:
            case CHAR_t:
               // 'T' is the only letter using indices 7 and 8, lighting them together with 0.
               segmentValues[i][0] = true;
               segmentValues[i][7] = true;
               segmentValues[i][8] = true;
               break;

            case CHAR_U:
            case CHAR_u:
               segmentValues[i][1] = true;
               segmentValues[i][2] = true;
               segmentValues[i][4] = true;
               segmentValues[i][5] = true;
               segmentValues[i][6] = true;
               break;

            case CHAR_V:
            case CHAR_v:
               segmentValues[i][0] = true;
               segmentValues[i][1] = true;
               segmentValues[i][2] = true;
               segmentValues[i][3] = true;
               segmentValues[i][4] = true;
               segmentValues[i][5] = true;
               segmentValues[i][6] = true;
               break;

            case CHAR_W:
            case CHAR_w:
               segmentValues[i][0] = true;
               segmentValues[i][1] = true;
               segmentValues[i][2] = true;
               segmentValues[i][3] = true;
               segmentValues[i][4] = true;
               segmentValues[i][5] = true;
               segmentValues[i][6] = true;
               break;

            case CHAR_X:
            case CHAR_x:
               segmentValues[i][0] = true;
               segmentValues[i][1] = true;
               segmentValues[i][2] = true;
               segmentValues[i][3] = true;
               segmentValues[i][4] = true;
               segmentValues[i][5] = true;
               segmentValues[i][6] = true;
               break;

            case CHAR_Y:
            case CHAR_y:
               segmentValues[i][0] = true;
               segmentValues[i][1] = true;
               segmentValues[i][2] = true;
               segmentValues[i][3] = true;
               segmentValues[i][4] = true;
               segmentValues[i][5] = true;
               segmentValues[i][6] = true;
               break;

            case CHAR_Z:
            case CHAR_z:
               segmentValues[i][0] = true;
               segmentValues[i][1] = true;
               segmentValues[i][2] = true;
               segmentValues[i][3] = true;
               segmentValues[i][4] = true;
               segmentValues[i][5] = true;
               segmentValues[i][6] = true;
               break;

            // Other symbols
            case CHAR_PERIOD:
               // Period lights index 8 alone; colon below lights both 7 and 8.
               segmentValues[i][8] = true;
               break;

            case CHAR_COLON:
               segmentValues[i][7] = true;
               segmentValues[i][8] = true;
               break;

            case CHAR_HYPHEN:
               // Hyphen lights only 3, the index that '0' leaves off.
               segmentValues[i][3] = true;
               break;

         } // switch
      } // for

      // Set last, after every row is written.
      segmentsInitialized = true;
   } // initSegments

   /** Dump the values in the segments table. Used for diagnostics
     */
   public void dump() {

     // Prints this instance's current char first; the table rows printed below are shared by all
     // instances.
     System.out.println("Character currently is "+getValue());

     for(int i = 0; i < MAX_SEGMENT_VALUE; i++) {

         // Each line is the row index followed by nine digits, 1 for on; row 113 ('q') prints
         // 111111100.
         System.out.print("char = "+i+", segments = ");
         for(int j = 0; j < 9; j++) {
            System.out.print(
                (segmentValues[i][j] == true)?"1":"0");

         }
         System.out.println("");
   }
   }
   
   /** Main method
     */
   public static void main(String args[]) {
   
     // Set the "q" character into the segment
     LEDCharSegment segment = new LEDCharSegment();

     // Lowercase 'q' uses the same pattern as 'Q', so the dump shows its row with indices 0
     // through 6 on.
     segment.setValue('q');

     // Dump the contents of the segments table
     segment.dump();
   }
}
