/*
 * Builds the same MMEye login links as MMEyeViewerHelper, but the caller supplies the IP address
 * that goes into each clear token instead of a fixed placeholder. MMEyeCipher.buildToken makes the
 * clear token, buildHardToken converts it to a URL-encoded hard token, and the result is appended
 * to an HTTPS URL on the customer domain. An accession number is added when an exam id is given.
 * The WebiUser overload reads credentials from the user and delegates to this class's exam
 * overload. getBrowserAgent maps the User-Agent header to a browser label.
 */
package com.mm2.common.security.mmeye;

import com.mm2.common.MM2Defines;
import com.mm2.common.xmlclasses.CompanyInfo;
import com.webi.framework.BadDataException;
import com.webi.framework.Message;
import com.webi.security.WebiUser;
import com.webi.util.GeneralUtils;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class MMEyeViewerHelperWithIP {


    private MMEyeViewerHelperWithIP() {
    }

    /**
     * ipAddress goes into the token as given; nothing here checks its format.
     */
    public static String getMMEyeLink(String user_id, String password, String pin, CompanyInfo ci, String app_id, String ipAddress) {
        String clearToken = MMEyeCipher.buildToken(user_id, password, pin, app_id, ipAddress);
        String hardToken = "";
        try {
            hardToken = MMEyeCipher.buildHardToken(clearToken);
        } catch (BadDataException | UnsupportedEncodingException ex) {
            // Logs under MMEyeViewerHelper's logger name, so failures here show up with that
            // class's entries; the error then becomes SecurityException("Not Authorized.").
            Logger.getLogger(MMEyeViewerHelper.class.getName()).log(Level.SEVERE, null, ex);
            throw new SecurityException("Not Authorized.");
        }
        String domain = ci.getCustomerDomain();
        StringBuilder sb = new StringBuilder();
        sb.append("https://").append(domain).append("/mmeye/controller?msg_id=login");
        sb.append("&token=").append(hardToken);
        return sb.toString();
    }

    public static String getMMEyeLink(String user_id, String password, String pin, CompanyInfo ci, long exam_id, String app_id,String ipAddress) {
        String clearToken = MMEyeCipher.buildToken(user_id, password, pin, app_id, ipAddress);
        String hardToken = "";
        try {
            hardToken = MMEyeCipher.buildHardToken(clearToken);
        } catch (BadDataException | UnsupportedEncodingException ex) {
            Logger.getLogger(MMEyeViewerHelper.class.getName()).log(Level.SEVERE, null, ex);
            throw new SecurityException("Not Authorized.");
        }
        String domain = ci.getCustomerDomain();
        StringBuilder sb = new StringBuilder();
        sb.append("https://").append(domain).append("/mmeye/controller?msg_id=login");
        // The accession parameter comes before token in the query string.
        sb.append("&accession=").append(MM2Defines.createAccessionNumber(exam_id));
        sb.append("&token=").append(hardToken);
        return sb.toString();
    }

    public static String getMMEyeLink(WebiUser wu, CompanyInfo ci, long exam_id, String app_id, String ipAddress) {
        String user_id = (String) wu.getUserInfo("userID");
        String password = wu.getPassword();
        String pin = (String) wu.getUserInfo("pin");
        // Calls this class's overload so that ipAddress reaches the token instead of a fixed
        // placeholder.
        return MMEyeViewerHelperWithIP.getMMEyeLink(user_id, password, pin, ci, exam_id, app_id, ipAddress);
    }

    public static String getBrowserAgent(Message message) {
        String browser = "OTHER";
        HttpServletRequest request = message.getServletRequest();
        String agent = request.getHeader("User-Agent");
        // The first match wins, and there is no Trident branch, so an agent that contains Gecko
        // but not MSIE is labeled NS.
        if (GeneralUtils.matchString(agent, ".*MSIE.*")) {
            browser = "IE";
        } else if (GeneralUtils.matchString(agent, ".*iPad.*")) {
            browser = "IPAD";
        } else if (GeneralUtils.matchString(agent, ".*iPhone.*")) {
            browser = "IPHONE";
        } else if (GeneralUtils.matchString(agent, ".*Android.*")) {
            browser = "ANDROID";
        } else if (GeneralUtils.matchString(agent, ".*Gecko.*")) {
            browser = "NS";
        }
        return browser;
    }

}
