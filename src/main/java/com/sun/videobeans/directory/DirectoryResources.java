/*
 * Supplies the directory server's text as a list resource bundle with two keys: "err1", a prefix
 * for a startup failure message, and "help", a multi-line usage text. The usage text is built
 * once, when the class is initialized, with the platform line separator between its lines.
 */
package com.sun.videobeans.directory;

import java.util.ListResourceBundle;

public class DirectoryResources extends ListResourceBundle {
  /**
   * Read once at class load, so each line break in the help text matches the platform the bundle
   * runs on.
   */
  static final String nl = System.getProperty("line.separator");
  /**
   * Each row is a key followed by its value; ListResourceBundle finds values by the key in the
   * first column.
   */
  static final Object contents[][] =
    {
      {"err1", "Unable to start due to following Exception: "},
      {"help", new StringBuffer().append("RegistryImpl [<option> ...] [<port number> ]")
                         .append(nl).append("    <option>").append(nl)
                         .append("       -log <level>").append(nl)
                         .append("        Set log level to <level>").append(nl).append(nl)
                         .append("       -link <hosts>").append(nl)
                         .append("        Create name reference link of remote objects to").append(nl)
                         .append("        the hosts specified. Multiple host names should be").append(nl)
                         .append("        separated by ',' charactor without spacing between.").append(nl)
                         .append("        Any servers failed to connect will be ignored.").append(nl)
                         .append("        The host name should be in a format of \"<host>[:port]\"").append(nl).append(nl)
                         .append("       -help             show help message").append(nl).append(nl)
                         .append("    <port number>").append(nl)
                         .append("       well-known port number of this server").toString()}
    };

  @Override
  public Object[][] getContents() {
    return contents;
  }
}
