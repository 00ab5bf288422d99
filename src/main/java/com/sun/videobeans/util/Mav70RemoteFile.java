/*
 * Fills a RemoteFile from one listing line whose fields are an ignored first token, the size,
 * date, time, then the name.
 */
package com.sun.videobeans.util;

import java.util.StringTokenizer;

public class Mav70RemoteFile extends RemoteFile {

    public Mav70RemoteFile() {
        super();
    }

    public void parse(String line) throws FtpException {
        try {

            StringTokenizer tokens = new StringTokenizer(line);

            bDir = false;
            bLink = false;
	    bRead = true;
	    bWrite = true;

	    tokens.nextToken();
	    length = Long.parseLong(tokens.nextToken());
	    date = tokens.nextToken();
	    time = tokens.nextToken();

	    // Empty delimiters make nextToken return the rest of the line, so names keep inner spaces.
	    name = tokens.nextToken("").trim();
	    owner = "";
	    group = "";

	} catch (Exception e) {
	    throw new FtpException("Error parsing:\n" + line);
	}
    }
}
