package com.sun.broadcaster.playback.common;

import java.awt.Color;
import java.awt.Font;

/**
 * The player's settings, shared by all its classes. mode says where clips come from: 0 invented
 * data and no server, 1 the video server's clip folders, 2 the metadata studio. It follows the
 * CONTENT system property, which PlaybackV3 reads again.
 */
public class JamsParameters
{
    public static int mode = Integer.getInteger("CONTENT", 1).intValue();
    public static int studio = 0;

    public static int preferAssetTreeFontSize = 12;
    public static int preferAssetTreeFontStyle = Font.PLAIN;
    public static int preferAssetDetailFontSize = 12;
    public static int preferAssetDetailFontStyle = Font.PLAIN;
    public static int preferDeviceDetailFontSize = 12;
    public static int preferDeviceDetailFontStyle = Font.PLAIN;
    public static Color preferTitleTextColor = new Color(102, 102, 153);

    public static int debugLevel = 0;

    public static int getDebugLevel()
    {
	return debugLevel;
    }
}
