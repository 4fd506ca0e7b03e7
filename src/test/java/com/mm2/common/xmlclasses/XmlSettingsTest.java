/*
 * Checks how CompanyInfo, RadiologyCompanyInfo and XMLFormData read and write XML: defaults for
 * absent or unusable values, trimming, what a second restore does, and save/restore round trips.
 * Each test builds its own objects, so tests share no state.
 */
package com.mm2.common.xmlclasses;

import static org.junit.jupiter.api.Assertions.*;

import com.mm2.common.XMLFormData;
import com.webi.framework.BadDataException;
import java.math.BigDecimal;
import org.junit.jupiter.api.Test;

class XmlSettingsTest {

    @Test
    void u8_companySettingsFromXml() throws Exception {
        CompanyInfo ci = new CompanyInfo();
        // Settings are property elements with name and value attributes.
        ci.restoreFromXML("<companyInfo><property name=\"timeZone\" value=\"America/Chicago\"/>"
                + "<property name=\"customerdomain\" value=\"img.example\"/><property name=\"faxThreshold\" value=\"3\"/>"
                + "<property name=\"scrollCount\" value=\"0\"/><property name=\"financeChargeMin\" value=\"1.5\"/>"
                + "<property name=\"maxNbrClaimsListDisplayed\" value=\"\"/>"
                + "<property name=\"usesOutsideDICOM\" value=\"TRUE\"/></companyInfo>");
        assertEquals("America/Chicago", ci.getTimeZone());
        assertEquals("img.example", ci.getCustomerDomain());
        assertEquals(3, ci.getFaxThreshold());
        // A scrollCount of "0" gives 30, an empty maxNbrClaimsListDisplayed gives 4000, and an
        // absent DBLogMaxKeepDays gives 90.
        assertEquals(30, ci.getScrollCount());
        assertEquals(new BigDecimal("1.5"), ci.getFinanceChargeMin());
        assertEquals(90, ci.getDBLogMaxKeepDays());
        assertEquals(4000, ci.getMaxNbrClaimsListDisplayed());
        // An absent print-server address reads as an empty string.
        assertEquals("", ci.getPrintServerIPAddress());
        assertEquals("alerts@mailer.example", ci.getEMessageInternalFromAddress());
        assertTrue(ci.getUsesOutsideDICOM());
        // With no fiscal start month stored, the getter throws NumberFormatException rather than
        // returning a default.
        assertThrows(NumberFormatException.class, ci::getFiscalStartMonth);

        // A second restore replaces earlier values: timeZone becomes null and usesOutsideDICOM
        // false.
        ci.restoreFromXML("<companyInfo><property name=\"DBLogMaxKeepDays\" value=\"30\"/></companyInfo>");
        assertNull(ci.getTimeZone()); // a restore replaces all values
        assertFalse(ci.getUsesOutsideDICOM());
        assertEquals(30, ci.getDBLogMaxKeepDays());
    }

    @Test
    void u9_radiologyGroupSettingsXml() throws Exception {
        RadiologyCompanyInfo info = new RadiologyCompanyInfo();
        info.restoreFromXML("<otherCompanyInfo><radiology><billingModifier> 26 </billingModifier>"
                + "<NPINumber>1234567890</NPINumber></radiology></otherCompanyInfo>");
        // The " 26 " element text is trimmed.
        assertEquals("26", info.getBillingModifier());
        assertEquals("1234567890", info.getNPINumber());
        assertNull(info.getTaxIDNumber());
        // Every field is written in a fixed order, absent ones as empty elements, with CRLF after
        // the declaration and at the end.
        String xml = info.saveToXML();
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<otherCompanyInfo><radiology><billingModifier>26"
                + "</billingModifier><taxIDNumber /><medicareGroupPin /><medicaidGroupPin /><NPINumber>1234567890"
                + "</NPINumber></radiology></otherCompanyInfo>\r\n", xml);
        RadiologyCompanyInfo back = new RadiologyCompanyInfo();
        // Restoring the saved XML and saving again gives identical text.
        back.restoreFromXML(xml);
        assertEquals(xml, back.saveToXML());
        assertEquals("26", back.getBillingModifier());
    }

    @Test
    void u10_nameValuePairsAsXml() throws Exception {
        XMLFormData data = new XMLFormData();
        // A new XMLFormData with no pairs yields an empty string.
        assertEquals("", data.getXMLData());
        data.setDataValue("a", "1");
        // Checked with contains, so text around the form_data element does not matter.
        assertTrue(data.getXMLData().contains(
                "<form_data><data_pair><name>a</name><value>1</value></data_pair></form_data>"), data.getXMLData());

        XMLFormData back = new XMLFormData();
        back.setXMLData(data.getXMLData());
        assertEquals("1", back.getDataValue("a"));
        // An absent name reads as an empty string, as does an empty value.
        assertEquals("", back.getDataValue("absent"));
        back.setXMLData("<form_data><data_pair><name>e</name><value></value></data_pair></form_data>");
        assertEquals("", back.getDataValue("e"));
        // A second setXMLData merges its pairs in, so "a" survives.
        assertEquals("1", back.getDataValue("a")); // pairs are merged in
        // XML with an unclosed element fails with BadDataException.
        assertThrows(BadDataException.class, () -> back.setXMLData("<form_data>"));
    }
}
