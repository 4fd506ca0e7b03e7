/*
 * Extends Logs with one XML text value that starts empty; its bean property name is XMLData.
 */
package com.mm2.common.base.beans;

import com.mm2.common.dbclasses.Logs;

public class LogBean extends Logs {
	private static final long serialVersionUID = -8262494802049768567L;
	
	private String xmlData = "";
	
	public void setXMLData( String s ) { this.xmlData = s; }
	public String getXMLData() { return this.xmlData; }
}
