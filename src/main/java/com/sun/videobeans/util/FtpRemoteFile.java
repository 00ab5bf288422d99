/*
 * Fills the RemoteFile fields from one line of a Unix ls -l style listing, as returned by LIST.
 */
package com.sun.videobeans.util;

import java.util.StringTokenizer;

public class FtpRemoteFile extends RemoteFile {
    public void parse(String pLine, String pUser) throws FtpException {
        try {
            StringTokenizer st=new StringTokenizer(pLine);
            String attr=st.nextToken();
            st.nextToken();
            String owner=st.nextToken();
            bDir=attr.charAt(0)=='d' ?true :false;
            bLink=attr.charAt(0)=='l' ?true :false;
            // For "-rw-r----- 1 media staff 2048 Mar 3 12:00 clip.mpg", an owner matching pUser
            // reads characters 1 and 2 (r and w). Anyone else reads characters 7 and 8, which are
            // both '-' here. The group bits are never used.
            if(owner.equals(pUser)) {
                bRead=attr.charAt(1)!='-' ?true :false;
                bWrite=attr.charAt(2)!='-' ?true :false;
            } else {
                bRead=attr.charAt(7)!='-' ?true :false;
                bWrite=attr.charAt(8)!='-' ?true :false;
            }
            // Skips the group field; the tokens after it are size, month, day, and time or year.
            st.nextToken();
            length=Long.parseLong(st.nextToken());
            String month=st.nextToken();
            date=month+" "+st.nextToken();
            time=st.nextToken();
            // nextToken("") returns the rest of the line, so names containing spaces are kept
            // whole. For a link such as "a -> b", only "a" is kept.
            name=st.nextToken("").trim();
            if(bLink && name.indexOf(" -> ")>=0) {
                name=name.substring(0, name.indexOf(" -> "));
            }
        } catch(Exception ex) {
            // Too few tokens, a non-numeric size or a short attribute string all end here, and the
            // whole line is reported.
            throw new FtpException("Error parsing:\n"+pLine);
        }
    }
}
