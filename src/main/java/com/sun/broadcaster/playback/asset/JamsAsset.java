/*
 * Holds one asset's descriptive and media attributes as public fields with no behavior; JamsAssetR
 * reads them by name through reflection, which finds only public fields.
 */
package com.sun.broadcaster.playback.asset;

public class JamsAsset 
{
		public String mediaFileURL;
		public String displayName;
		public String description;
		public byte genre;
		public int bitrate;
		public long lengths;
		public long ticks;
		public String format;
		public String profile;
		public String level;
		public String vsAssetURL;
		public String history;
		public String version;
		public String creator;
		public String creationTime;
		public String lastModified;
		public short type;
		public String attributes;
};
