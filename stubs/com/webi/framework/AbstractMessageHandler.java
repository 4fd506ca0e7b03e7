// Stand-in for part of the in-house com.webi framework, written from the library's calls only.
package com.webi.framework;

import javax.servlet.ServletException;

/**
 * Base of the request handlers. Subclasses override handleMessage and call super first; the base
 * only checks that there is a message.
 */
public abstract class AbstractMessageHandler {

    public void handleMessage(Message message) throws ServletException {
        if (message == null) {
            throw new ServletException("No message to handle");
        }
    }
}
