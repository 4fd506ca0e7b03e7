// Stand-in for part of the in-house com.webi framework, written from the library's calls only.
package com.webi.framework;

/** A reply whose body is JSON text. */
public class ReplyAjaxJson {

    private String json;

    public void setJSON(String json) {
        this.json = json;
    }

    public String getJSON() {
        return json;
    }
}
