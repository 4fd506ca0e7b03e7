// Stand-in for part of the in-house com.webi framework, written from the library's calls only.
package com.webi.framework;

import javax.servlet.ServletException;

/**
 * Base of the request handlers. Subclasses override handleMessage and call super first; the base
 * only checks that there is a message and remembers it.
 */
public abstract class AbstractMessageHandler {

    private Message message;

    public void handleMessage(Message message) throws ServletException {
        if (message == null) {
            throw new ServletException("No message to handle");
        }
        this.message = message;
    }

    /** The message last given to handleMessage. */
    protected Message getMessage() {
        return message;
    }
}
