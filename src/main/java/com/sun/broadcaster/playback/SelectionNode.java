package com.sun.broadcaster.playback;

import com.sun.broadcaster.vssmbeans.MediaContent;

/**
 * This acts as an object that goes into the clipboard
 */
 public class SelectionNode {
	/************************************************************************
	 * Protected or Private Variables
	 ************************************************************************/

	private MediaContent mediaContent_ = null;    // the media content from the media server
	private String contentLibID_ = null;		// the contentLibID from which the media content was selected

	/************************************************************************
	 * Constructor
	 ************************************************************************/

	/**
	* Constructor
	*
	* @param mediaContent	the selected media content
	* @param contentLibID	the content library that contains the selected media content
	*/
	SelectionNode(MediaContent mediaContent, String contentLibID)
	{
		// Both values are stored as given, so either may be null, and the getters then return
		// null.
		mediaContent_ = mediaContent;
		contentLibID_ = contentLibID;
	}

	/**
	 * Returns the stored reference itself, not a copy.
	 */
	public MediaContent getMediaContent()
	{
		return (mediaContent_);
	}

	public String getContentLibID()
	{
		return (contentLibID_);
	}
}
