package com.mm2.common.base.formbeans;

import com.webi.framework.BadDataException;
import com.webi.framework.IFormBean;

import java.io.Serializable;

/**
 * Request for adding a comment to an exam or a patient: id is the exam or patient key, comment
 * the new text. The handler replies with this bean as JSON, comment then holding the whole
 * updated comment history. comment starts "" because the handler trims it unguarded.
 */
public class CommentFormBean implements IFormBean, Serializable {

    private static final long serialVersionUID = 3213672806955107832L;

    private long id;
    private String comment = "";

    public CommentFormBean() {
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    /**
     * No rule can be derived from the callers: an empty comment is legal (the handler then just
     * returns the existing comments).
     */
    @Override
    public void validateData() throws BadDataException {
    }

}
