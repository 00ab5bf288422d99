/*
 * A Writer that discards everything: write, flush and close all do nothing.
 */
package com.sun.broadcaster.usermetadata.testclient;

import java.io.IOException;
import java.io.Writer;

class NothingWriter extends Writer {
    public void write(char _char [], int offset, int length) throws IOException {
    }
    public void flush() throws IOException {
    }
    public void close() throws IOException {
    }
}
