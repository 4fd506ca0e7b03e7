/*
 * Keeps form fields as a name-to-value map and converts it to and from XML. In that XML, a
 * form_data root holds data_pair elements, each with name and value children. setXMLData parses
 * such a document into the map, and getXMLData writes the current map back out in the same shape,
 * so the two form a round trip. Both report failures as BadDataException.
 */
package com.mm2.common;

import com.webi.framework.BadDataException;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Holds name/value form data.
 * Serializes and deserializes XML.
 */
public class XMLFormData 
{
    /**
     * Raw map with String keys and values; its entries persist across parses and sets.
     */
    private HashMap map = null;
    
    public XMLFormData()
    {
        map = new HashMap(10);
    }
    
    public void setXMLData(String xmlData) throws BadDataException
    {
        parseXML(xmlData);
    }
    
    public String getXMLData() throws BadDataException
    {
        return buildXML();
    }
    
    /**
     * A missing name and a name stored with a null value both come back as an empty string.
     */
    public String getDataValue(String name)
    {
        if(map.get(name) == null)
        {
            return "";
        }
        else
        {
            return (String)map.get(name);
        }
    }
    
    public void setDataValue(String name, String value)
    {
        map.put(name, value);
    }
    
    /**
     * Adds to the existing entries without clearing them, so a name seen again replaces its
     * earlier value. The root element's name is not checked. Each child of the root is read
     * through its name and value children, and a missing child yields null as the key or value.
     */
    private void parseXML(String xmlData) throws BadDataException
    {
        StringReader sr = new StringReader(xmlData);
        Document doc = null;
        
        try
        {
            SAXBuilder builder = new SAXBuilder();
            // Do not resolve external entities
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            doc = builder.build(sr);

            Element rootElement = doc.getRootElement();
            List dataPairs = rootElement.getChildren();

            for(Iterator iterator = dataPairs.iterator(); iterator.hasNext();)
            {
                Element dataPair = (Element)iterator.next();

                String name = dataPair.getChildText("name");
                String value = dataPair.getChildText("value");

                map.put(name, value);
            }
        }
        catch(IOException ioex)
        {
            // Read and parse errors keep only their message in the BadDataException.
            throw new BadDataException(ioex.getMessage());
        }
        catch(JDOMException e)
        {
            throw new BadDataException(e.getMessage());
        }
    }
    
    /**
     * Entries come out in the map's iteration order, which HashMap leaves unspecified.
     */
    private String buildXML() throws BadDataException
    {
    	boolean iteratorEmpty = true;
    	String xmlData = "";
    	
        try
        {
            Document jdomDoc = new Document();
            Element root = new Element("form_data");
            jdomDoc.setRootElement(root);
            
            for(Iterator iterator = map.keySet().iterator(); iterator.hasNext();)
            {
            	iteratorEmpty = false;
                Element dataPair = new Element("data_pair");
                root.addContent(dataPair);
                
                String name = (String)iterator.next();
                String value = (String)map.get(name);
                
                Element ename = new Element("name");
                ename.setText(name);
                
                dataPair.addContent(ename);
                
                Element evalue = new Element("value");
                evalue.setText(value);

                dataPair.addContent(evalue);
            }
            // With no entries, the result is an empty string rather than an empty form_data
            // document.
            if (!iteratorEmpty)
            {
	            XMLOutputter jdomOut = new XMLOutputter();
	                
	            StringWriter sw = new StringWriter();
	    		jdomOut.output(jdomDoc, sw);
	            
	            xmlData = sw.getBuffer().toString();
            }
            return xmlData;
        }
        catch(Exception e)
        {
            // Any failure while building or writing is wrapped with its message.
            throw new BadDataException(e.getMessage());
        }
    }
}
