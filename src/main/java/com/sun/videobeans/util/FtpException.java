/*
 * IOException subtype for failed FTP exchanges. Its message is the server's reply line, or the
 * listing line that could not be parsed.
 */
package com.sun.videobeans.util;

import java.io.IOException;

public final class FtpException extends IOException {
        public FtpException() {
            super();
        }

        public FtpException(String s) {
            super(s);
        }

}
