// Stand-in for part of the in-house com.webi framework, written from the library's calls only.
package com.webi.framework;

/** A reply the handler writes to the servlet response itself; handled = already written. */
public class ReplyRaw {

    private boolean handled;

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public boolean isHandled() {
        return handled;
    }
}
