// Stand-in for part of the in-house com.webi framework, written from the library's calls only.
package com.webi.framework;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * One request as seen by a handler: its message id, the kind of reply wanted, the populated form
 * bean, the raw request data (name -> String[]), the user's session and the servlet objects. The
 * handler registers its reply with setReply; the host reads it back with getReply.
 */
public class Message {

    private final String messageID;
    private final String replyType;
    private final IFormBean formBean;
    @SuppressWarnings("rawtypes")
    private final Hashtable requestData;
    private final HttpSession userSession;
    private final HttpServletRequest servletRequest;
    private final HttpServletResponse servletResponse;
    private final ReplyAjaxJson replyAjaxJson = new ReplyAjaxJson();
    private final ReplyRaw replyRaw = new ReplyRaw();
    private Object reply;

    /** requestData maps parameter names to String[]; null means none. */
    @SuppressWarnings("rawtypes")
    public Message(String messageID, String replyType, IFormBean formBean, Hashtable<String, String[]> requestData,
            HttpSession userSession, HttpServletRequest servletRequest, HttpServletResponse servletResponse) {
        this.messageID = messageID;
        this.replyType = replyType;
        this.formBean = formBean;
        this.requestData = requestData == null ? new Hashtable() : requestData;
        this.userSession = userSession;
        this.servletRequest = servletRequest;
        this.servletResponse = servletResponse;
    }

    public String getMessageID() {
        return messageID;
    }

    public String getReplyType() {
        return replyType;
    }

    public IFormBean getFormBean() {
        return formBean;
    }

    @SuppressWarnings("rawtypes")
    public Hashtable getRequestData() {
        return requestData;
    }

    public HttpSession getUserSession() {
        return userSession;
    }

    public HttpServletRequest getServletRequest() {
        return servletRequest;
    }

    public HttpServletResponse getServletResponse() {
        return servletResponse;
    }

    /** The JSON reply object of this request. */
    public ReplyAjaxJson getReplyAjaxJson() {
        return replyAjaxJson;
    }

    /** The raw reply object of this request. */
    public ReplyRaw getReplyRaw() {
        return replyRaw;
    }

    public void setReply(ReplyAjaxJson reply) {
        this.reply = reply;
    }

    public void setReply(ReplyRaw reply) {
        this.reply = reply;
    }

    /** The reply last registered by the handler (a ReplyAjaxJson or ReplyRaw), or null. */
    public Object getReply() {
        return reply;
    }
}
