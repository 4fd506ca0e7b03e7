/*
 * Static helpers for the login path: map a User-Agent string to a short browser label and read its
 * major version number, read the session's login flag, count whole days since a JDBC-format date,
 * and check a five-digit PIN. Both version methods use parseNumberAtStart, which reads only the
 * leading digits. Nothing is kept between calls; the only shared data is the HTTP session that
 * isLoggedIn reads.
 */
package com.mm2.common.security;

import com.webi.framework.Message;
import com.webi.util.Dates;
import com.webi.util.GeneralUtils;

import java.text.ParseException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public final class LoginHelper {

        private LoginHelper() {
        }

    /**
     * Checks run in order and the first match wins, so a string holding both Trident and Gecko is
     * labeled IE, and one holding iPhone and Gecko is labeled IPHONE.
     */
    public static String getUserAgent(String agent)
    {
    	if(GeneralUtils.matchString(agent, ".*MSIE.*")) return "IE";
    	else if(GeneralUtils.matchString(agent, ".*iPad.*")) return "IPAD";
    	else if(GeneralUtils.matchString(agent, ".*iPhone.*")) return "IPHONE";
    	else if(GeneralUtils.matchString(agent, ".*Android.*")) return "ANDROID";
    	else if(GeneralUtils.matchString(agent, ".*Trident.*")) return "IE";
    	else if(GeneralUtils.matchString(agent, ".*Gecko.*")) return "NS";
    	else return "OTHER";
    }

    /**
     * Reads the digits after "MSIE " when MSIE appears, otherwise after "rv:" only when Trident
     * appears; "Mozilla/5.0 (Windows NT 6.1; Trident/7.0; rv:11.0) like Gecko" gives 11, and a
     * string with neither marker returns -1.
     */
    public static int getMajorVersionAssumingIE(String userAgent)
    {
        int ver = -1;
        int pos = 0;

        if(userAgent.contains("MSIE"))
        {
            pos=userAgent.indexOf("MSIE ");
            ver=parseNumberAtStart(userAgent.substring(pos + 5));
        }else if(userAgent.contains("Trident"))
        {
            pos=userAgent.indexOf("rv:");
            ver=parseNumberAtStart(userAgent.substring(pos + 3));
        }
        return ver;
    }

    /**
     * Works like the IE variant, except any string without MSIE is read after "rv:", so a string
     * containing "rv:42.7" gives 42.
     */
    public static int getMajorVersion(String userAgent)
    {
        int ver=-1;
        int pos=0;

        if(userAgent.contains("MSIE"))
        {
            pos=userAgent.indexOf("MSIE ");
            ver=parseNumberAtStart(userAgent.substring(pos + 5));
        }else
        {
            pos=userAgent.indexOf("rv:");
            ver=parseNumberAtStart(userAgent.substring(pos + 3));
        }
        return ver;
    }

    /**
     * Counts the leading digits and parses only those, so "10.0; Windows" gives 10; a string that
     * starts with a non-digit leaves an empty prefix, which parseInt rejects, so the result is -1.
     */
    private static int parseNumberAtStart(String numberString)
    {
        if(numberString == null || numberString.length() == 0) return -1;
        int endOfNumbers = 0;

        while(endOfNumbers < numberString.length() && Character.isDigit(numberString.charAt(endOfNumbers))) endOfNumbers++;

        try
        {
            return Integer.parseInt(numberString.substring(0, endOfNumbers));
        }catch(NumberFormatException ex)
        {
            return -1;
        }
    }

    /**
     * Returns the session's is_logged_in Boolean and treats a missing attribute as false.
     */
    public static boolean isLoggedIn(Message message) {
        
          HttpServletRequest request =  message.getServletRequest(); 
          // getSession() with no argument creates a session when the request has none, so the
          // session here is never null.
          HttpSession session = request.getSession();
          if (session.getAttribute("is_logged_in") == null)
              return false;
          else
              return ((Boolean)session.getAttribute("is_logged_in")).booleanValue();
        
    }
    
  /**
   * A ParseException from the JDBC date is rethrown as SecurityException("Bad date format"), so
   * callers only deal with the unchecked exception.
   */
  public static long calcDays(String dateCreated) throws SecurityException 
    {
      
      Dates createDt = new Dates();
      Dates currDt = new Dates();
      try {
       createDt.setJDBCDate(dateCreated);
      } catch(ParseException e) {
          throw new SecurityException("Bad date format");
      }
      long diffMillis = currDt.getMillis() - createDt.getMillis();
      // Integer division counts whole 24-hour periods and truncates, so two dates 47 hours apart
      // give 1; a createDt later than currDt gives 0 or a negative count.
      long days = diffMillis / (1000 * 60 * 60 * 24);
      
      //returns 0 logged in today
       //      1 logged in yesterday
       //      2 logged in 2 days ago 
      return days;
    
  }
  
  /**
   * Returns null when the PIN passes, otherwise the message of the first rule that fails; length
   * is checked before characters, so "12a" reports the length rule.
   */
  public static String checkPin(String pin) {
    String retValue = null;
    int distinct = 0;
    if (pin.length() != 5) {
        retValue = "Pin must be 5 numeric characters";
        return retValue;
    }
    for (int i = 0; i < pin.length(); i++) {
        char ch = pin.charAt(i);
       if (!Character.isDigit(ch)) {
          retValue = "Pin must contain only numbers 0 to 9";
          return retValue;
       }
    }
    // counts how often each digit occurs; more than two of the same digit is rejected
    for (int i = 0; i < pin.length(); i++) {
        for (int j = 0; j < pin.length(); j++) {
            char match = pin.charAt(i);
            char tst = pin.charAt(j);
            if (pin.charAt(i) == pin.charAt(j)) {
               distinct++;
            }
        }
        // The count includes position i itself, so a digit that appears three times is rejected:
        // for 11231, i=0 matches positions 0, 1 and 4, giving a count of 3.
        if (distinct > 2) {
          retValue = "Pin can contain only 2 of the same number. 11231 Bad, 11235 OK";
          return retValue;
        }
      // Reset before the next position so the counts don't carry over from one digit to the next.
      distinct = 0;
    }
    return retValue;
  }
}
