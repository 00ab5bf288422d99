/*
 * Value object naming a time range within a video file, serializable and compared by the contents
 * of its three public fields rather than by identity.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.util.Time;

/**
 *	A segment of a video file, given by its URL and a time range.
 */
public final class VideoFileSegment implements java.io.Serializable {

	public String url;
	public Time from;
	public Time to;

	public VideoFileSegment() {
	}

	public VideoFileSegment(String url, Time from, Time to) {
		this.url = url;
		this.from = from;
		this.to = to;
	}

	/**
	 * Adds the three field hashes with from shifted left 2 bits and to shifted 4, so swapping from
	 * and to usually changes the result; the sum may overflow and wrap.
	 */
	public int hashCode() {
		return VssmHelper.getHash(url)
				+ (from.hashCode() << 2)
				+ ((to.hashCode() << 4))
				;
	}

	public boolean equals(Object obj) {
		if (obj != null && obj instanceof VideoFileSegment) {
			VideoFileSegment fmt = (VideoFileSegment)obj;
			if (!(this.url == null ? fmt.url == null : this.url.equals(fmt.url))
					|| !(this.from == null ? fmt.from == null : this.from.equals(fmt.from))
					|| !(this.to == null ? fmt.to == null : this.to.equals(fmt.to))) {
				return false;
			}
			else {
				return true;
			}
		}
		else {
			return false;
		}
	}
}
