/*
 * Reads and writes five radiology billing identifiers, stored as child elements of a radiology
 * element beneath the document root. restoreFromXML fills the fields through the setters from each
 * child's trimmed text. saveToXML rebuilds the same structure under an otherCompanyInfo root from
 * the getters, so the output of one can be fed to the other. Fields start as empty strings, so
 * saving a fresh instance writes five empty elements.
 */
package com.mm2.common.xmlclasses;

import com.webi.util.GeneralUtils;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

@SuppressWarnings("all")
public class RadiologyCompanyInfo
{
  private final String ROOT = "otherCompanyInfo";
  private final String RADIOLOGY_TREE = "radiology";

  /**
   * Each field defaults to an empty string and is replaced by restoreFromXML, with null if the
   * matching child element is missing.
   */
  private String billingModifier = "";
  private String taxIDNumber = "";
  private String medicareGroupPin = "";
  private String medicaidGroupPin = "";
  private String NPINumber = "";

  public RadiologyCompanyInfo() {

  }//Constructor

  /**
   * Empty or null input returns early and leaves every field unchanged.
   */
  public synchronized void restoreFromXML(String xml) throws IOException,
      JDOMException, NumberFormatException {
    if (GeneralUtils.nullOrEmpty(xml)) {
      return;
    }
    SAXBuilder builder = new SAXBuilder(false);
    // do not resolve external entities or DTDs
    builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    StringReader r = new StringReader(xml);

    Document doc = builder.build(r);
    // The root's name is not checked, and only its radiology child is read. If that child is
    // absent, getChild returns null and the first getChildTextTrim call throws
    // NullPointerException before any field changes.
    Element root = doc.getRootElement();
    Element radiologyTree = root.getChild(RADIOLOGY_TREE);

    String temp;

    // getChildTextTrim strips leading and trailing whitespace, so "  26 " is stored as "26", and
    // it returns null for a missing child.
    temp = radiologyTree.getChildTextTrim("billingModifier");
    this.setBillingModifier(temp);

    temp = radiologyTree.getChildTextTrim("taxIDNumber");
    this.setTaxIDNumber(temp);

    temp = radiologyTree.getChildTextTrim("medicareGroupPin");
    this.setMedicareGroupPin(temp);

    temp = radiologyTree.getChildTextTrim("medicaidGroupPin");
    this.setMedicaidGroupPin(temp);

    temp = radiologyTree.getChildTextTrim("NPINumber");
    this.setNPINumber(temp);
  }

  /**
   * Builds a fresh document on each call, so the output reflects the field values at the moment of
   * the call. Element names and order match what restoreFromXML reads.
   */
  public synchronized String saveToXML() throws IOException
  {
    StringWriter stringWriter = new StringWriter();
    // Compact format normalizes text whitespace and adds no indentation between elements.
    XMLOutputter xmlOutput = new XMLOutputter(Format.getCompactFormat());

    Element root = new Element(ROOT);
    Document doc = new Document(root);

    Element eRadiology = new Element(RADIOLOGY_TREE);
    root.addContent(eRadiology);

    Element childElement = new Element("billingModifier");
    String data = getBillingModifier();
    childElement.setText(data);
    eRadiology.addContent(childElement);

    childElement = new Element("taxIDNumber");
    data = getTaxIDNumber();
    childElement.setText(data);
    eRadiology.addContent(childElement);

    childElement = new Element("medicareGroupPin");
    data = getMedicareGroupPin();
    childElement.setText(data);
    eRadiology.addContent(childElement);

    childElement = new Element("medicaidGroupPin");
    data = getMedicaidGroupPin();
    childElement.setText(data);
    eRadiology.addContent(childElement);

    childElement = new Element("NPINumber");
    data = getNPINumber();
    childElement.setText(data);
    eRadiology.addContent(childElement);
    
    xmlOutput.output(doc, stringWriter);
    return stringWriter.toString();
  }

  public void setBillingModifier(String billingModifier) {
    this.billingModifier = billingModifier;
  }

  public String getBillingModifier() {
    return billingModifier;
  }

  public void setTaxIDNumber(String taxIDNumber) {
    this.taxIDNumber = taxIDNumber;
  }

  public String getTaxIDNumber() {
    return taxIDNumber;
  }

  public void setMedicareGroupPin(String medicareGroupPin) {
    this.medicareGroupPin = medicareGroupPin;
  }

  public String getMedicareGroupPin() {
    return medicareGroupPin;
  }

  public void setMedicaidGroupPin(String medicaidGroupPin) {
    this.medicaidGroupPin = medicaidGroupPin;
  }

  public String getMedicaidGroupPin() {
    return medicaidGroupPin;
  }

  public void setNPINumber(String NPINumber) {
    this.NPINumber = NPINumber;
  }

  public String getNPINumber() {
    return NPINumber;
  }
}
