// Stand-in for part of the in-house com.webi framework, written from the library's calls only.
package com.webi.framework;

/**
 * A reply the handler writes to the servlet response itself; handled = already written. The
 * stand-in keeps no flag: nothing reads it.
 */
public class ReplyRaw {

    public void setHandled(boolean handled) {
    }
}
