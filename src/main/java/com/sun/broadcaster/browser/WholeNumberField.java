/*
 * A text field for whole numbers. Its document keeps only digit characters on every insert,
 * beeping for each one it drops. getValue parses the text with a US integer format, and setValue
 * writes a number through the same format.
 */
package com.sun.broadcaster.browser;

import java.awt.Toolkit;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class WholeNumberField extends JTextField {
    private Toolkit toolkit;
    private NumberFormat integerFormatter;
    
    public WholeNumberField(int value, int columns) {
        super(columns);
        toolkit = Toolkit.getDefaultToolkit();
        // US format with grouping off, so 12345 formats as "12345". Integer-only parsing stops at
        // a decimal point: "3.7" gives 3.
        integerFormatter = NumberFormat.getNumberInstance(Locale.US);
        integerFormatter.setGroupingUsed(false);
        integerFormatter.setParseIntegerOnly(true);
        setValue(value);
    }
    
    public int getValue() {
        int retVal = 0;
        try {
            // The parsed number is cut to an int. For example, "3000000000" parses to 3000000000
            // and wraps to -1294967296.
            retVal = integerFormatter.parse(getText())
            .intValue();
        } catch (ParseException e) {
            // Beep when the text cannot be parsed, e.g. when it is empty.
            toolkit.beep();
        }
        // A result of 0 from a failed parse looks the same as a typed 0.
        return retVal;
    }
    
    public void setValue(int value) {
        setText(integerFormatter.format(value));
    }
    
    /**
     * JTextField's constructor calls this, so every edit, including setText from setValue, passes
     * through WholeNumberDocument.
     */
    protected Document createDefaultModel() {
        return new WholeNumberDocument(this);
    }
    
    protected static class WholeNumberDocument extends PlainDocument {
        private WholeNumberField parent;
        protected WholeNumberDocument(WholeNumberField whole) {
            super();
            parent = whole;
        }
        
        public void insertString(int offs, String str, AttributeSet a)
        throws BadLocationException {
            
            // Example: "12a3" keeps 1, 2 and 3, beeps once for 'a' and logs it to standard error.
            char[] source = str.toCharArray();
            char[] result = new char[source.length];
            int j = 0;
            
            for (int i = 0; i < result.length; i++) {
                if (Character.isDigit(source[i]))
                    result[j++] = source[i];
                else {
                    parent.toolkit.beep();
                    System.err.println("insertString: " + source[i]);
                }
            }
            // Only the first j kept characters are inserted. Through setValue(-5), the minus sign
            // is dropped and "5" is shown.
            super.insertString(offs, new String(result, 0, j), a);
        }
    }
}
