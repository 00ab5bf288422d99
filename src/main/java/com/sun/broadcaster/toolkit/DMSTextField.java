package com.sun.broadcaster.toolkit;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Special Text Field for Broadcaster.
 */
public class DMSTextField extends JTextField {

    public DMSTextField(String name) {
	super(name);
    }

    /**
     * Check if this field contains multibyte characters.
     *
     * @param fieldName field to be checked
     * @param showDialog show error dialog if true
     * @return true if there is any multibyte character
     */
    public boolean hasMultibyteChar(String fieldName, boolean showDialog) {
	String str = getText();

	if (str == null)
	    return false;

	int len = str.length();
	if (len == 0)
	    return false;

	for (int i = 0; i < len; i++)
            if ((int) str.charAt(i) > 255) {
		if (showDialog)
		    postErrorDialog(fieldName);
                return true;
	    }
	return false;
    }

    /**
     * Post the error dialog with a message about multibyte characters.
     *
     * @param fieldName field where the multibyte character exists
     */
    private void postErrorDialog(String fieldName) {
	ResourceBundle bundle;
	String msgStr;
	Object[] msgArray = null;

	bundle = ResourceBundle.getBundle("com.sun.broadcaster.toolkit.DMSUtilResources", Locale.getDefault());

	// A null fieldName gets the generic message. Otherwise the name is placed between the two
	// message halves, followed by a newline.
	if (fieldName == null)
	    msgStr = bundle.getString("noMultibyteChar");
	else 
	    msgStr = new String(new StringBuffer(bundle.getString("noMultibyteCharM1")).append("\t").append(fieldName).append("\n").append(bundle.getString("noMultibyteCharM2")).toString());

	JOptionPane.showMessageDialog(getTopLevelAncestor(),
				      msgStr,
				      bundle.getString("errorDlgTitle"),
				      JOptionPane.ERROR_MESSAGE);
    }

}
