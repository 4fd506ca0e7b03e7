/*
 * Holds company-wide settings parsed from an XML document in which each direct child of the root
 * carries a name attribute and a value attribute. The values are kept as strings in one map keyed
 * by name. restoreFromXML must run first to fill the map. Each getter then looks up one fixed key
 * and, on every call, either returns the string or converts it to int, BigDecimal or boolean.
 * Getters differ on absent keys: some return null, numeric ones without a default throw, boolean
 * ones yield false, and several later ones substitute a default.
 */
package com.mm2.common.xmlclasses;

import com.webi.util.GeneralUtils;

import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

@SuppressWarnings("all")
	public class CompanyInfo {
		/**
		 * Maps each property name to its raw value string. A duplicate name in the XML keeps the
		 * last value read, and a child lacking either attribute stores a null key or a null value.
		 */
		private HashMap hm;
		private final String ROOT="companyInfo";

		public CompanyInfo() {
			hm = new HashMap();
		}

		/**
		 * Null or empty input returns at once and leaves the previously loaded properties as they
		 * were.
		 */
		public synchronized void restoreFromXML(String xml) throws IOException, JDOMException,NumberFormatException  {
			if(GeneralUtils.nullOrEmpty(xml)) {
				return;
			}

		  	SAXBuilder builder = new SAXBuilder(false);
		  	// do not resolve external entities or DTDs
		  	builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		  	builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		  	builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		  	StringReader r = new StringReader(xml);
		  	Document doc = builder.build(r);
		    // Clearing happens only after build succeeds, so malformed XML throws JDOMException
		    // with the old map untouched. A successful parse drops every key that is not present
		    // in the new document.
		    hm.clear();

		    // The root element's name is not checked, and only its direct children are read;
		    // elements nested deeper are ignored.
		    Element root = doc.getRootElement();
		    List lst = root.getChildren();
		    Iterator i = lst.iterator();
		    while(i.hasNext()) {
		    	Element eProperty = (Element)i.next();
		    	String name = eProperty.getAttributeValue("name");
		    	String value = eProperty.getAttributeValue("value");
		    	hm.put(name, value);
		    }
		}


		public String getTimeZone() {
			String s = (String) hm.get("timeZone");
			return s;
		}

		/**
		 * A missing key passes null to Integer.valueOf, which throws NumberFormatException. The
		 * other int getters without a default behave the same way.
		 */
		public int getFiscalStartMonth() {
			String s = (String) hm.get("fiscalStartMonth");
			Integer i = Integer.valueOf(s);
			return i.intValue();
		}

		/**
		 * Parsing goes through double, and BigDecimal.valueOf uses the double's canonical string,
		 * so the input's scale is not kept: "1.50" gives 1.5 and "2" gives 2.0.
		 */
		public BigDecimal getFinanceChargeMin() {
			String s = (String) hm.get("financeChargeMin");
			Double d = Double.valueOf(s);
			BigDecimal bd = BigDecimal.valueOf(d.doubleValue());
			return bd;
		}

		public String getTaxIDNumber() {
			String s = (String) hm.get("taxIDNumber");
			return s;
		}

		public String getTaxIDNumberIDTF() {
			String s = (String) hm.get("taxIDNumberIDTF");
			return s;
		}

		public int getGenDataCount() {
			String s = (String) hm.get("genDataCount");
			Integer i = Integer.valueOf(s);
			return i.intValue();
		}

		public String getGenDataKey() {
			String s = (String) hm.get("genDataKey");
			return s;
		}

		public int getFaxThreshold() {
			String s = (String) hm.get("faxThreshold");
			Integer i = Integer.valueOf(s);
			return i.intValue();
		}

		public String getProfitCenterPrefix() {
			String s = (String) hm.get("profitCenterPrefix");
			return s;
		}

		public String getProfitCenter() {
			String s = (String) hm.get("profitCenter");
			return s;
		}

		public String getRootImageDir() {
			String s = (String) hm.get("rootImageDir");
			return s;
		}

		public String getScratchDir() {
			String s = (String) hm.get("scratchDir");
			return s;
		}

		/**
		 * A stored 0 is treated as unset and replaced by 30, so "0" returns 30 while "15" returns
		 * 15. A missing key still throws NumberFormatException.
		 */
		public int getScrollCount() {
			String s = (String) hm.get("scrollCount");
			Integer i = Integer.valueOf(s);
			int x = i.intValue();
			if(x == 0) {
				x = 30;
			}
			return x;
		}

		public String getProviderTaxonomy() {
			String s = (String) hm.get("providerTaxonomy");
			return s;
		}

		public String getOwnerID() {
			String s = (String) hm.get("ownerID");
			return s;
		}

		public String getRecFooter() {
			String s = (String) hm.get("recFooter");
			return s;
		}

		public String getRecSignLabel() {
			String s = (String) hm.get("recSignLabel");
			return s;
		}

		public String getRecSignLine() {
			String s = (String) hm.get("recSignLine");
			return s;
		}

		public int getAvailableModules() {
			String s = (String) hm.get("availableModules");
			Integer i = Integer.valueOf(s);
			return i.intValue();
		}

		public int getOptionalPrintlines() {
			// The key is spelled with a capital L, unlike the method name; map lookups are
			// case-sensitive, so the XML must use this exact spelling.
			String s = (String) hm.get("optionalPrintLines");
			Integer i = Integer.valueOf(s);
			return i.intValue();
		}

		public String getNPINumber() {
			String s = (String) hm.get("npiNumber");
			return s;
		}

		public String getNPINumberIDTF() {
			String s = (String) hm.get("npiNumberIDTF");
			return s;
		}

		public String getCodingUses26() {
			String s = (String) hm.get("codingUses26");
			return s;
		}

		/**
		 * Boolean.valueOf returns true only for "true" in any letter case; a missing key or any
		 * other text gives false. The other boolean getters without an explicit default follow the
		 * same rule.
		 */
		public boolean getUseOnlyAccessionValidation() {
			String s = (String) hm.get("useOnlyAccessionValidation");
			Boolean b = Boolean.valueOf(s);
			return b.booleanValue();
		}

		public boolean getUsesFacilityLegacy() {
			String s = (String) hm.get("usesFacilityLegacy");
			Boolean b = Boolean.valueOf(s);
			return b.booleanValue();
		}
		
		public int getRemoveDICOMImages() {
			String s = (String) hm.get("removeDICOMImages");
			Integer i = Integer.valueOf(s);
			return i.intValue();
		}
		
		public boolean getUsesLongTermImage() {
			String s = (String) hm.get("usesLongTermImage");
			Boolean b = Boolean.valueOf(s);
			return b.booleanValue();
		}
		
		public boolean getUsesLongTermDocuments() {
			String s = (String) hm.get("usesLongTermDocuments");
			Boolean b = Boolean.valueOf(s);
			return b.booleanValue();
		}
		
		public String getLongTermFTPHost() {
			String s = (String) hm.get("longTermFTPHost");
			return s;
		}
		
		public String getLongTermFTPUser() {
			String s = (String) hm.get("longTermFTPUser");
			return s;
		}
		
		public String getLongTermFTPPassword() {
			String s = (String) hm.get("longTermFTPPassword");
			return s;
		}
		
		public int getLongTermImageDelay() {
			String s = (String) hm.get("longTermImageDelay");
			Integer i = Integer.valueOf(s);
			return i.intValue();
		}
		
		public int getLongTermDocumentsDelay() {
			String s = (String) hm.get("longTermDocumentsDelay");
			Integer i = Integer.valueOf(s);
			return i.intValue();
		}

		public boolean getUsesPACSImage() {
			String s = (String) hm.get("usesPACSImage");
			Boolean b = Boolean.valueOf(s);
			return b.booleanValue();
		}
		
		public boolean getUsesPACSDocuments() {
			String s = (String) hm.get("usesPACSDocuments");
			Boolean b = Boolean.valueOf(s);
			return b.booleanValue();
		}
		
		public int getPacsImageDelay() {
			String s = (String) hm.get("pacsImageDelay");
			Integer i = Integer.valueOf(s);
			return i.intValue();
		}
		
		public int getPacsDocumentsDelay() {
			String s = (String) hm.get("pacsDocumentsDelay");
			Integer i = Integer.valueOf(s);
			return i.intValue();
		}

		public boolean getEmailScheduled() {
			String s = (String) hm.get("emailScheduled");
			Boolean b = Boolean.valueOf(s);
			return b.booleanValue();
		}
		
		public boolean getMWLSendCompletedExams() {
			String s = (String) hm.get("MWLSendCompletedExams");
			Boolean b = Boolean.valueOf(s);
			return b.booleanValue();
		}
		
		public boolean getMultiPopup() {
			String s = (String) hm.get("multiPopup");
			Boolean b = Boolean.valueOf(s);
			return b.booleanValue();
		}
		
		public boolean getSplitInsClaims() {
			String s = (String) hm.get("splitInsClaims");
			Boolean b = Boolean.valueOf(s);
			return b.booleanValue();
		}

		public boolean getPractionerOrdering() {
			String s = (String) hm.get("practionerOrdering");
			Boolean b = Boolean.valueOf(s);
			return b.booleanValue();
		}

		public boolean getDisplayCustomerTotal() {
			String s = (String) hm.get("displayCustomerTotal");
			Boolean b = Boolean.valueOf(s);
			return b.booleanValue();
		}

		public String getCustomerDomain() {
			// The lookup key is all lowercase, and the XML name attribute must match it exactly.
			String s =  (String) hm.get("customerdomain") ;
			return s;
		}

		public boolean getUsesOutsideDICOM() {
			String s = (String) hm.get("usesOutsideDICOM");
			Boolean b = Boolean.valueOf(s);
			return b.booleanValue();
		}
		
		public String getOutsideRootImageDir() {
			String s = (String) hm.get("outsideRootImageDir");
			return s;
		}

        /**
         * An absent key yields an empty string. A present key whose element had no value attribute
         * returns null, because containsKey is true for it.
         */
        public String getPrintServerIPAddress() {
            String s = "";
            if (hm.containsKey("printServerIPAddress")) { 	s = (String) hm.get("printServerIPAddress"); }
            return s;
        }

        /**
         * The default of 90 applies only when the key is absent; a present but empty value reaches
         * Integer.valueOf and throws NumberFormatException.
         */
        public int getDBLogMaxKeepDays() {
            String s = "90";
            if (hm.containsKey("DBLogMaxKeepDays")) { 	s = (String) hm.get("DBLogMaxKeepDays"); }
            Integer i = Integer.valueOf(s);
            return i.intValue();
        }

        public String getMapServerIPAddress() {
            String s = "";
            if (hm.containsKey("mapServerIPAddress")) {
                s = (String) hm.get("mapServerIPAddress");
            }
            return s;
        }
        
        public String getMapServerUsername() {
            String s = "";
            if (hm.containsKey("mapServerUsername")) {
                s = (String) hm.get("mapServerUsername");
            }
            return s;
        }

        public String getMapServerPasswd() {
            String s = "";
            if (hm.containsKey("mapServerPasswd")) {
                s = (String) hm.get("mapServerPasswd");
            }
            return s;
        }
        
        public String getMapExternalLatLonAddressLookupContactEmail() {
    		String s = "";
    		if(hm.containsKey("mapExternalLatLonAddressLookupContactEmail")) {
    			s = (String) hm.get("mapExternalLatLonAddressLookupContactEmail");
    		}
    		return s;
    	}

        /**
         * Null or empty values keep false; otherwise the usual Boolean.valueOf rule applies, so
         * "TRUE" gives true and "yes" gives false.
         */
        public boolean getUsesMappingServer() {
            Boolean b = new Boolean(false);
            String s = (String) hm.get("usesMappingServer");

            if(!GeneralUtils.nullOrEmpty(s)) {
				  b = Boolean.valueOf(s);
            }
            
            return b.booleanValue();
        }

        /**
         * Unlike getDBLogMaxKeepDays, an empty value also falls back here, so both an absent key
         * and "" give 4000, while "250" gives 250. Non-numeric text still throws.
         */
        public int getMaxNbrClaimsListDisplayed() {
            String s = "4000";
            if (hm.containsKey("maxNbrClaimsListDisplayed") && !GeneralUtils.nullOrEmpty((String) hm.get("maxNbrClaimsListDisplayed"))) { 	s = (String) hm.get("maxNbrClaimsListDisplayed"); }
            Integer i = Integer.valueOf(s);
            return i.intValue();
        }
        
        public boolean getDisplayTATInfo() {
        	// The Boolean is unboxed on return and is never null here, because Boolean.valueOf
        	// never returns null.
        	Boolean b = false;
        	String s = (String) hm.get("displayTATInfo");   
        	if(!GeneralUtils.nullOrEmpty(s)){
        		b = Boolean.valueOf(s);
        	}
        	return b;
        }
        
        public boolean getAPIActive() {
        	Boolean b = false;
        	String s = (String) hm.get("apiActive");
        	if(!GeneralUtils.nullOrEmpty(s)){
        		b = Boolean.valueOf(s);
        	}
        	return b;
        }

    	public String getEMessageCustomerPublicSite() {
    		String s = "";
    		if(hm.containsKey("eMessageCustomerPublicSite")) {
    			s = (String) hm.get("eMessageCustomerPublicSite");
    		}
    		return s;
    	}

    	/**
    	 * Falls back to a fixed sender address only when the key is absent; a present key with no
    	 * value returns null.
    	 */
    	public String getEMessageInternalFromAddress() {
    		String s = "alerts@mailer.example";
    		if(hm.containsKey("eMessageInternalFromAddress")) {
    			s = (String) hm.get("eMessageInternalFromAddress");
    		}
    		return s;
    	}
}
