/*
 * Collects application-wide constants and static helpers: keys for application properties and
 * session data, validation patterns, code-to-label tables, user-group lists and bit flags. Several
 * helpers read the CompanyInfo bean stored under the company_info property to build accession
 * numbers, return the profit center or test module bits. Due-time helpers add hour offsets chosen
 * by priority letter to a service date or an existing due time, reading those offsets from a
 * Providers record that getProvider loads from the database, or from the provider_info property
 * when no row is found. Nothing holds per-call state; the only shared mutable data are lookup maps
 * filled once at class load.
 */
package com.mm2.common;

import com.mm2.common.dbclasses.Exams;
import com.mm2.common.dbclasses.Providers;
import com.mm2.common.xmlclasses.CompanyInfo;
import com.webi.framework.AppProperties;
import com.webi.framework.ApplicationException;
import com.webi.sqlframework.SQLResults;
import com.webi.tags.CPTOrderParts;
import com.webi.util.DateTime;
import com.webi.util.Dates;
import com.webi.util.GeneralUtils;
import com.webi.util.Times;
import com.webi.util.Timestamps;
import com.webi.util.UtilsException;
import com.webi.util.WebiDateTime;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Every member is static; the private constructor at the end keeps the class from being
 * instantiated.
 */
public class MM2Defines {

    // Declare File Constants
    public static final String APP_MM2_LOGIN_TRACKER = "log_tracker";
    public static final String APP_SECURITY_LOGGER = "security_logger";
    public static final String APP_DB_LOGGER = "db_logger";
    public static final String APP_CHECKINSURANCE = "checkinsurance";
    /**
     * AppProperties.getProperty is called with these three keys below: company_info is cast to
     * CompanyInfo, company_tz to a time-zone String, and provider_info to the fallback Providers
     * record.
     */
    public static final String APP_COMPANY_INFO = "company_info";
    public static final String APP_COMPANY_TZ = "company_tz";
    public static final String APP_COMPANY_NAME_ADDRESS = "provider_info";
    public static final String APP_MAIL_SUPPORT_ADDR = "support_email";
    public static final String APP_MAIL_HOST = "mail_host";
    public static final String APP_MAIL_HOST_USERNAME = "mail_host_username";
    public static final String APP_MAIL_HOST_PWD= "mail_host_pwd";
    public static final String APP_MAIL_HOST_AUTHENTICATES = "mail_host_authenticates";
    public static final String APP_MAIL_HOST_BACKUP = "mail_host_backup";
    public static final String APP_MAIL_HOST_BACKUP_USERNAME = "mail_host_backup_username";
    public static final String APP_MAIL_HOST_BACKUP_PWD= "mail_host_backup_pwd";
    public static final String APP_MAIL_HOST_BACKUP_AUTHENTICATES = "mail_host_backup_authenticates";
    public static final String OTHER_DOCUMENTS_DIR = "otherdocs";
    
    // Declare Input parasable claim_status_codes 
    public static final String CLAIM_STATUS_CODE_P = "1" ;
    public static final String CLAIM_STATUS_CODE_S = "2" ;
    public static final String CLAIM_STATUS_CODE_T = "3" ;
    public static final String CLAIM_STATUS_CODE_DENIED = "4" ;
    public static final String CLAIM_STATUS_CODE_P_FORWARD = "19";
    public static final String CLAIM_STATUS_CODE_S_FORWARD = "20";
    public static final String CLAIM_STATUS_CODE_T_FORWARD = "21";
    public static final String CLAIM_STATUS_CODE_REVERSAL = "22";
    public static final String CLAIM_STATUS_CODE_FORWARD = "23";
    public static final String CLAIM_STATUS_CODE_NO_PAY = "25";
    // Values used for claim_transaction.gc_code
    public static final String CLAIM_TRANSACTION_GC_PR = "PR" ;
    public static final String CLAIM_TRANSACTION_GC_CO = "CO" ;
    public static final String CLAIM_TRANSACTION_GC_PI = "PI" ;
    public static final String CLAIM_TRANSACTION_GC_CR = "CR" ;
    public static final String CLAIM_TRANSACTION_GC_OA = "OA" ;
    // Values for EDI mapping and other generated IDs
    public static final String MSGID = "msg_id" ;
    /**
     * The ISA variants use a two-digit year and drop the seconds, so they give six-digit dates and
     * four-digit times.
     */
    public static final String EDI_DATE_FORMAT = "yyyyMMdd" ;
		public static final String EDI_ISA_DATE_FORMAT = "yyMMdd" ;
    public static final String EDI_TIME_FORMAT = "HHmmss" ;
		public static final String EDI_ISA_TIME_FORMAT = "HHmm" ;
    public static final String EDI_DELIMS = "~*:" ;
    
    // Regex information
    public static final Pattern DATE_PATTERN_SLASH = Pattern.compile("[\\d]{2}/[\\d]{2}/[\\d]{4}");
    /**
     * These patterns have no anchors except EMAIL_PATTERN, so matcher().matches() requires the
     * whole string to fit while find() accepts any matching substring; the date patterns only
     * check digit counts, not month or day ranges.
     */
    public static final Pattern DATE_PATTERN_DASH = Pattern.compile("[\\d]{2}-[\\d]{2}-[\\d]{4}");
    public static final Pattern SS_PATTERN = Pattern.compile("[0-9]{9}");
    public static final Pattern NPI_PATTERN = Pattern.compile("[0-9]{10}");
    /**
     * Exactly six characters: one uppercase letter followed by five uppercase letters or digits;
     * lowercase input fails.
     */
    public static final Pattern UPIN_PATTERN = Pattern.compile("[A-Z]{1}[0-9A-Z]{5}");
    /**
     * Anchored with ^ and $, and both the local part and the domain must start with a letter or
     * digit and end with a word character.
     */
    public static final Pattern EMAIL_PATTERN = Pattern.compile("^[0-9a-zA-Z][\\w\\.-]*[\\w]@[a-zA-Z0-9][\\w\\.-]*[\\w]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$");
    /**
     * Accepts five digits with an optional dash and four digits, while ZIP_PATTERN_9 below
     * requires the four-digit suffix.
     */
    public static final Pattern ZIP_PATTERN = Pattern.compile("[\\d]{5}(-([\\d]{4}))?");
    public static final Pattern ZIP_PATTERN_9 = Pattern.compile("[\\d]{5}-[\\d]{4}");
    public static final Pattern PHONE_PATTERN = Pattern.compile("[\\d]{3}-[\\d]{3}-[\\d]{4}");
    /**
     * Accepts 7 to 12 digits with no separators, unlike PHONE_PATTERN, which requires the 3-3-4
     * dashed form.
     */
    public static final Pattern DOC_FAX_PATTERN = Pattern.compile("[0-9]{7,12}");
    public static final Pattern STATE_PATTERN = Pattern.compile("[A-Z]{2}");
    /**
     * Exactly two decimals are required, so "100.00" and "5.50" pass but "5.5" and "5" do not;
     * AMOUNT_PATTERN applies the same rule with up to nine integer digits.
     */
    public static final Pattern PERCENT_PATTERN = Pattern.compile("[\\d]{1,3}\\.[\\d]{2}");
    public static final Pattern AMOUNT_PATTERN = Pattern.compile("[\\d]{1,9}\\.[\\d]{2}");


    /**
     * Raw Hashtables filled once by the static block below and afterwards only read through
     * getRelationship and getInsClaimInd.
     */
    private static Hashtable relationship = new Hashtable(20);
    private static Hashtable insClaimInd = new Hashtable(20);
    static {
      // Runs once at class load, before any getter can be called, so both tables are complete when
      // first used.
      insClaimInd.put("CI","Commercial Insurance Co.");
      insClaimInd.put("BL","Blue Cross/Blue Shield");
      insClaimInd.put("MB","Medicare Part B");
      insClaimInd.put("MC","Medicaid");
      insClaimInd.put("CH","Champus");
      insClaimInd.put("VA","Veteran Administration Plan");
      insClaimInd.put("OF","Other Federal Program");
      insClaimInd.put("11","Other Non-Federal Programs");
      insClaimInd.put("ZZ","Unknown");
      relationship.put("18","Self");
      relationship.put("01","Spouse");
      relationship.put("04","Grandparent");
      relationship.put("05","Grandchild");
      relationship.put("07","Nephew/Niece");
      relationship.put("10","Foster Child");
      relationship.put("15","Ward");
      relationship.put("17","Stepchild");
      relationship.put("19","Child");
      relationship.put("20","Employee");
      relationship.put("21","Unknown");
      relationship.put("22","Handicapped Dependent");
      relationship.put("23","Sponsored Dependent");
      relationship.put("24","Dependent of a Minor Dependent");
      relationship.put("29","Significant Other");
      relationship.put("32","Mother");
      relationship.put("33","Father");
      relationship.put("36","Emancipated Minor");
      relationship.put("39","Organ Donor");
      relationship.put("41","Cadaver Donor");
      relationship.put("42","Injured Plaintiff");
      relationship.put("43","Child-No finacial responsibility");
      relationship.put("53","Life Partner");
      relationship.put("G8","Other Relationship");
    }
    /**
     * Hashtable.get throws on a null key, so null is checked first. Both a null key and an unknown
     * key yield "", so callers cannot tell them apart: "MB" gives "Medicare Part B" while "XX"
     * gives "".
     */
    public static  String getInsClaimInd(String key)  {
        if (key == null) return "";
        String val = (String) insClaimInd.get(key); 
        if (val == null) val = "";
        return val;
    } 
    /**
     * Same contract as getInsClaimInd: keys are two-character codes such as "19", which returns
     * "Child", and null or unknown keys return "".
     */
    public static  String getRelationship(String key)  {
        if (key == null) return "";
        String val = (String) relationship.get(key); 
        if (val == null) val = "";
        return val;
    }
	
    /**
     * Builds the file location by appending relative segments with backslash separators to path,
     * then returns the whole file as a string. Any IOException, including a missing file, leaves
     * the default error text as the result. FileReader decodes with the platform default charset.
     */
    public static String messageBoard(String path) { 
	    String message = "Error - No Messages Read";  
	    String realPath = "";  
	    try {
	      realPath = path + "\\..\\..\\messageboard\\messageboard.html";
	      File f = new File(realPath);
	      // The buffer is sized from the file length in bytes, which is never fewer than its chars;
	      // reads repeat until the file ends and only the chars read are kept.
	      char[] charBuf = new char[(int)f.length()];
	      BufferedReader buf = new BufferedReader(new FileReader(f));
	      int len = 0, n;
	      while (len < charBuf.length && (n = buf.read(charBuf, len, charBuf.length - len)) != -1) len += n;
	      message = new String(charBuf, 0, len);
	      buf.close();
	    } catch (IOException e) {;}    
	return message; 
    }

    /**
     * The accession number is the CompanyInfo profit-center prefix followed by the exam key: a
     * prefix "AB" and key 1234 give "AB1234".
     */
    public static String createAccessionNumber(long pkExamid){
        AppProperties appProps = AppProperties.getAppProperties();
        CompanyInfo companyInfo = (CompanyInfo)appProps.getProperty(APP_COMPANY_INFO);
        String prefix = companyInfo.getProfitCenterPrefix();          
        return prefix + String.valueOf(pkExamid);
    }

    /**
     * An "O" sits between the prefix and the key, so prefix "AB" and key 1234 give "ABO1234",
     * which cannot collide with the plain accession number for the same key.
     */
    public static String createOutsideCompareAccessionNumber(long pkComparisonExam){
        AppProperties appProps = AppProperties.getAppProperties();
        CompanyInfo companyInfo = (CompanyInfo)appProps.getProperty(APP_COMPANY_INFO);
        String prefix = companyInfo.getProfitCenterPrefix();          
        return prefix + "O" + String.valueOf(pkComparisonExam);
    }
    public static String getProfitCenterPrefix(){
        AppProperties appProps = AppProperties.getAppProperties();
        CompanyInfo companyInfo = (CompanyInfo)appProps.getProperty(APP_COMPANY_INFO);
        return companyInfo.getProfitCenterPrefix();
    }
    public static String getProfitCenter(){
        AppProperties appProps = AppProperties.getAppProperties();
        CompanyInfo companyInfo = (CompanyInfo)appProps.getProperty(APP_COMPANY_INFO);
        return companyInfo.getProfitCenter();
    }


    /**
    * Uses the companyInfo bean to determine if a parameter is inline 
    * with the modules available on this system
    **/
    public final static int MODULE_DISPATCH = 2;
    public final static int MODULE_PPS = 4;
    public final static int MODULE_INSURANCE = 8;
    /**
     * Tests bits with AND against the CompanyInfo mask. With availableModules 10 (binary 1010),
     * MODULE_INSURANCE (8) gives 8 and so true, while MODULE_PPS (4) gives 0 and so false. A
     * combined argument such as 6 returns true if any one of its bits is available.
     */
    public static boolean hasModule(int moduleValue){
      AppProperties appProps = AppProperties.getAppProperties();
      CompanyInfo companyInfo = (CompanyInfo)appProps.getProperty(APP_COMPANY_INFO);
      int availableModules = companyInfo.getAvailableModules();
      int maskVal = moduleValue & availableModules;
      return (maskVal != 0);
    }
    /**
    * This method replaces HTML characters
    */
    public static String parse2HTML(String strVal)
    {
         // Ampersands must be escaped first; if this ran later, the "&" inside "&gt;" or "&lt;"
         // would turn into "&amp;gt;". strVal must be non-null.
         strVal = strVal.replaceAll("&","&amp;");
         strVal = strVal.replaceAll(">","&gt;");
         strVal = strVal.replaceAll("<","&lt;");
         // CRLF is replaced before the lone CR and LF cases so that one Windows line break becomes
         // a single <br> rather than two; for example, "a<b\r\nc" becomes "a&lt;b<br>c".
         strVal = strVal.replaceAll("\r\n","<br>");
         strVal = strVal.replaceAll("\r","<br>");
         strVal = strVal.replaceAll("\n","<br>");
         strVal = strVal.replaceAll("\'","&#39;");
         strVal = strVal.replaceAll("\"","&quot;");
         strVal = strVal.replaceAll("\"","&quot;");
         // Trimming runs after every replacement, so only leading and trailing spaces or tabs
         // remain to be removed, since line breaks are already <br>.
         return strVal.trim();
    } 

    /**
     * Returns a JDBC timestamp string for when a study is due. It is the service date and time
     * plus an hour offset chosen by priority, formatted after switching to GMT. retTS starts as
     * the JDBC form of a new Timestamps and is returned unchanged in three cases: the date is
     * null, the date comparison throws UtilsException, or parsing fails in the branch that handles
     * a positive comparison.
     */
    public static String getStudyDueTS(String priority, Dates JDBCServiceDt, Times JDBCServiceTm) {
      Timestamps ret = new Timestamps();
      String retTS = ret.getJDBCTimestamp();
	if (JDBCServiceDt == null) return retTS;
      AppProperties appProps = AppProperties.getAppProperties();
      String tz = (String)appProps.getProperty(APP_COMPANY_TZ);
      // getProvider runs a database query on every call, so the due-hour settings are read fresh
      // each time.
      Providers mainProvider = getProvider();
      // first test and see if the service date is today
      String JDBCServiceDateStr = JDBCServiceDt.getJDBCDate();
      int compareValue = 0;
      WebiDateTime currentDT = new WebiDateTime(0);
      WebiDateTime DOSdt = new WebiDateTime(0);
      try{
        // If parsing throws ParseException, compareValue keeps its initial 0, so the date is
        // handled by the first branch below.
        DOSdt.setTime(JDBCServiceDateStr, "yyyy-MM-dd", 0);
        compareValue = DOSdt.compareDates(currentDT);
      }catch(ParseException e){
      }catch(UtilsException ex){
        return retTS;
      }
      if (compareValue == 0 || compareValue < 0) {
        DateTime sDt = new DateTime(tz);
        // The current time in the company zone is the default and is used only when no service
        // time is supplied.
        String strTime = sDt.getDateTime("HH:mm:ss");
        if (JDBCServiceTm != null) strTime = JDBCServiceTm.getJDBCTime();
        try{
          sDt.setDate(JDBCServiceDateStr, "yyyy-MM-dd");
          sDt.setTime(strTime, "HH:mm:ss");
        }catch(ParseException e){
        }
        // Letters are compared case-insensitively: "A" adds getStatDue hours, "B" adds getAsapDue
        // hours, and anything else adds getRoutineDue hours. priority must be non-null here. For
        // example, a service time of 10:00:00 with priority "b" and getAsapDue of 4 gives 14:00:00
        // in the company zone before conversion.
        if (priority.equalsIgnoreCase("A")) sDt.addIncrement(Calendar.HOUR_OF_DAY, mainProvider.getStatDue());
        else if (priority.equalsIgnoreCase("B")) sDt.addIncrement(Calendar.HOUR_OF_DAY, mainProvider.getAsapDue());
        else sDt.addIncrement(Calendar.HOUR_OF_DAY, mainProvider.getRoutineDue());
        // The offset is added in the company zone first, and only then is the zone switched to GMT
        // for the formatted result.
        sDt.setBaseTimeZone("GMT");
        retTS = sDt.getDateTime("yyyy-MM-dd HH:mm:ss");
      } 
      else if (compareValue > 0) {
        // On this branch the default start time is 07:00:00 instead of the current time, and
        // priority is ignored: the routine hours are always added.
        String strTime = "07:00:00";
        if (JDBCServiceTm != null) strTime = JDBCServiceTm.getJDBCTime();
        DateTime sDt = new DateTime(tz);
        try{
          sDt.setDate(JDBCServiceDateStr, "yyyy-MM-dd");
          sDt.setTime(strTime, "HH:mm:ss");
          sDt.addIncrement(Calendar.HOUR_OF_DAY, mainProvider.getRoutineDue());
          sDt.setBaseTimeZone("GMT");
          retTS = sDt.getDateTime("yyyy-MM-dd HH:mm:ss");
        }catch(ParseException e){
        }
      }
      return retTS;
    }

    /**
     * Moves an existing due time from one priority to another by subtracting the old priority's
     * hours and then adding the new ones, using the same letter rules as getStudyDueTS. The
     * changes are applied to the caller's oldDue object itself. For example, going from "A" with
     * getStatDue of 2 to "C" with getRoutineDue of 24 shifts the due time by -2 and then +24, a
     * net +22 hours. Both priority arguments must be non-null.
     */
    public static String getChangedDueTime(String oldPriority, String priority,
                                           Timestamps oldDue) {
      Providers mainProvider = getProvider();
      // first remove add old due
      if (oldPriority.equalsIgnoreCase("A")) oldDue.addIncrement(Calendar.HOUR_OF_DAY, (mainProvider.getStatDue() * new Integer(-1)));
      else if (oldPriority.equalsIgnoreCase("B")) oldDue.addIncrement(Calendar.HOUR_OF_DAY, (mainProvider.getAsapDue() * new Integer(-1)));
      else oldDue.addIncrement(Calendar.HOUR_OF_DAY, (mainProvider.getRoutineDue() * new Integer(-1)));
      // now that the old due has been removed, lets add the new
      if (priority.equalsIgnoreCase("A")) oldDue.addIncrement(Calendar.HOUR_OF_DAY, mainProvider.getStatDue());
      else if (priority.equalsIgnoreCase("B")) oldDue.addIncrement(Calendar.HOUR_OF_DAY, mainProvider.getAsapDue());
      else oldDue.addIncrement(Calendar.HOUR_OF_DAY, mainProvider.getRoutineDue());
      return oldDue.getJDBCTimestamp();
    }

    /**
     * Keeps only the calendar day of serviceDate and sets the time to 12:00:01 AM, one second
     * after midnight, in the company time zone. If parsing throws ParseException, the new DateTime
     * is returned as constructed.
     */
    public static DateTime getServiceDateAsTS(DateTime serviceDate) {
      AppProperties appProps = AppProperties.getAppProperties();
      String timeZone = (String)appProps.getProperty(APP_COMPANY_TZ);
      DateTime baseScheduledDate = new DateTime();
      baseScheduledDate.setBaseTimeZone(timeZone);
      try{
        baseScheduledDate.setTimestamp(serviceDate.getDateTime("MM/dd/yyyy") + " 12:00:01 AM", "MM/dd/yyyy hh:mm:ss a");
      }catch(ParseException e){
      }
      return baseScheduledDate;

    }

    /**
     * A Providers row with pkProvider -1 from the database takes precedence. If the query returns
     * no record or throws SQLException, the provider_info property value is returned instead, and
     * that value may itself be null.
     */
    private static Providers getProvider(){
      AppProperties appProps = AppProperties.getAppProperties();
      Providers mainProvider = (Providers)appProps.getProperty(APP_COMPANY_NAME_ADDRESS);
      String SQL_PROVIDER = "SELECT * FROM Providers WHERE pkProvider=-1";
      SQLResults results = null;
      MM2DataSource mm2DS = new MM2DataSource();
      try{
        results = mm2DS.readData(SQL_PROVIDER, "com.mm2.common.dbclasses.Providers");
        Providers provider = (Providers)results.getSingleResultRecord();
        if (provider != null) mainProvider = provider;
      }catch(SQLException e){
      }
      return mainProvider;
    }

    
    /**
     * Output has the form "REQUESTED:\n<exam>\n\nREASON:\n<reason>"; StringBuilder appends a null
     * field as the text "null".
     */
    public static String makeOrigOrder(Exams orderAddForm){
        StringBuilder buff = new StringBuilder();
        buff.append("REQUESTED:");
    buff.append("\n");
        buff.append(orderAddForm.getExamRequested());
    buff.append("\n").append("\n");
        buff.append("REASON:");
    buff.append("\n");
        buff.append(orderAddForm.getReasonOrdered());
        return buff.toString();
    }

  /**
   * Negative sentinels, so they cannot be confused with positive keys.
   */
  public static final int NOCODE_EXAM = -1;
  public static final int CANCEL_EXAM = -2;

  /**
   * Each flag is a distinct power of two, so flags can be OR-ed into one int and tested with AND;
   * for example, PATIENT_ID | STUDY_ID is 0x1800.
   */
  public static final int STANDARD_STUFF=0x01;
  public static final int HOME_PATIENT_PHONE=0x02;
  public static final int HOME_PATIENT_ADDRESS=0x04;
  public static final int FACILITY_PHONE=0x08;
  public static final int FACILITY_ADDRESS=0x10;
  public static final int EXAM_REQUESTED=0x20;
  public static final int SERVICE_DATE=0x40;
  public static final int ORDER_PERSON=0x80;
  public static final int PRIORITY=0x100;
  public static final int RESULTS_TO_PHONE=0x200;
  public static final int ACCESSION_NO=0x400;
  public static final int PATIENT_ID=0x800;
  public static final int STUDY_ID=0x1000;
  public static final int EXAM_COMMENTS=0x2000;
  public static final int PATIENT_LAST=0x4000;
  public static final int PATIENT_FIRST=0x8000;
  public static final int PATIENT_DOB=0x10000;
  public static final int PATIENT_ROOM=0x20000;

  /**
   * SQL expression fragments that use + for string concatenation and are meant to be placed into
   * SELECT text. TRIM wraps only the last name and suffix part.
   */
  public static final String PATIENT_NAME_QUERY_FORMAT = "TRIM(Patients.lastName+' '+Patients.suffix) + ', '+Patients.firstName+' '+Patients.middleName";
  public static final String FACILITY_QUERY_FORMAT = "Facilities.name +'<br>'+Facilities.addr1+' '+Facilities.addr2+'<br>'+Facilities.city+', '+Facilities.state+' '+Facilities.postalCode";
  public static final String FACILITY_QUERY_SHORT_FORMAT = "Facilities.name + '<br>'+Facilities.city+', '+Facilities.state+' '+facilities.postalCode";
  public static final String REFERRING_NAME_QUERY_FORMAT = "ReferringPhysicians.lastName+', '+ReferringPhysicians.firstName";

    /**
     * Removes dashes and spaces, then replaces every character except the last four with '#':
     * "111-22-3333" has nine characters after stripping, so five are masked, giving "#####3333".
     * With four or fewer characters the loop never runs and the string comes back unmasked. ssNum
     * must be non-null because trim is called on it.
     */
    public static String maskSSNum(String ssNum) {
         String SSN = "";
         if(GeneralUtils.nullOrEmpty(ssNum.trim())) {
           return SSN;
         }
         SSN = ssNum.replaceAll("-","");
         SSN = SSN.replaceAll(" ","");
         char[] c = SSN.toCharArray();
         int k = c.length;
         for(int x = 0; x < (k-4); x++) {
                 c[x] = '#';
         }
         return String.valueOf(c);
     }

    /**
     * Index 0 is "Jan". Some spellings differ from monthFromNbr, such as "March" and "Sept" versus
     * "Mar" and "Sep", so the two do not give matching labels.
     */
    public static final String[] MONTHS = new String[]{"Jan", "Feb", "March", "April", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};

    /**
     * The bar is escaped because String.split takes a regex, where an unescaped | means
     * alternation and would split between every character.
     */
    public static final String STR_SPLIT_PIPE = "\\|";

    /**
     * Kept as an uncompiled, unanchored string; with String.matches the whole input must fit,
     * while with find a substring is enough.
     */
    public static final String EMAIL_REGEX = "[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?";
    // Validates the requested CPT order and rebuilds its displayable form
    public static String rewriteCPTCodes(String procedures) throws ApplicationException  {
       // A new OrderRulesCategory is created on each call, so getErrorDetail reports only this
       // order's validation.
       OrderRulesCategory or = new OrderRulesCategory();
       String parasableOrders = CPTOrderParts.buildParsebaleOrderFromDisplayedRequest(procedures);
       ArrayList<CPTOrderParts> orderPartsFromParseableOrder = CPTOrderParts.getOrderPartsFromParseableOrder(parasableOrders);
       boolean valid = or.validateOrder(orderPartsFromParseableOrder);
       if (!valid) {
           String errMess = or.getErrorDetail();
           throw new ApplicationException(errMess);
       }
       // The result is rebuilt from the parsed parts rather than copied from the input text.
       String newDisplayableOrder = CPTOrderParts.buildDisplayableOrderRequestFromCPTOrderParts(orderPartsFromParseableOrder);
       return newDisplayableOrder;
    }
    
    /**
     * null and "" both become ""; any other value is returned exactly as given.
     */
    public static String noNulls(String value){ 
      String retVal = value;
      if(GeneralUtils.nullOrEmpty(retVal)){ 
        retVal = "";
      }
      return retVal;
    }

    // Maps each request parameter to its trimmed first value, with spaces replaced by underscores
    public static Map buildMapFromRequestData(Map rd){
      Map<String, String> map = new HashMap<>();
      Iterator<String> it = rd.keySet().iterator();
      while(it.hasNext()){
        String key = it.next();
        String[] vals = (String[])rd.get(key);
        String value = GeneralUtils.nullOrEmpty(vals[0]) ? "" : vals[0].trim();
        // Spaces inside the value are replaced after trimming, so "  New York " becomes
        // "New_York".
        value = value.replaceAll(" ","_");
        map.put(key, value);
      }
      return map;
    }

    /**
     * Keeps every value for each key; the arrays are placed into the new map as the same
     * references rather than copies.
     */
    public static Map buildMapFromRequestDataMultiSelect(Map rd){
      Map<String, String[]> map = new HashMap<>();
      Iterator<String> it = rd.keySet().iterator();
      while(it.hasNext()){
        String key = it.next();
        String[] value = (String[])rd.get(key);
        map.put(key, value);
      }
      return map;
    }

    /**
     * Takes a month number from 1 to 12 and returns a three-letter abbreviation; 0, 13 or any
     * other out-of-range number returns "".
     */
    public static String monthFromNbr(int value){
      String retVal = "";
      switch(value){
        case 1: retVal = "Jan"; break;
        case 2: retVal = "Feb"; break;
        case 3: retVal = "Mar"; break;
        case 4: retVal = "Apr"; break;
        case 5: retVal = "May"; break;
        case 6: retVal = "Jun"; break;
        case 7: retVal = "Jul"; break;
        case 8: retVal = "Aug"; break;
        case 9: retVal = "Sep"; break;
        case 10: retVal = "Oct"; break;
        case 11: retVal = "Nov"; break;
        case 12: retVal = "Dec"; break;
        default: break;
      }
      return retVal;
    }

   // Declare Groups 
    public static final String[] allGroups =  { "mgmt", "Management",
                                                "lv1tech", "Technologist Level 1",
                                                "lv2tech", "Technologist Level 2",
                                                "tech", "Technologist Level 3",
                                                "transcription", "Transcriptionist",
                                                "medcoder", "Medical Coder",
                                                "lv1dispatch", "Dispatcher Level 1",
                                                "lv2dispatch", "Dispatcher Level 2",
                                                "dispatch", "Dispatcher Level 3",
                                                "webservice", "Gateway Applications",
												                      	"billing", "PPS and Insurance Billing",
												                      	"ansservice", "Answering Service Employee",
                                                "reviewdoctor", "Staff Radiologist",
                                                "caccess", "Clinician Access",
												                        "qa", "Quality Control"
												    							  }; 
    // API Users
    public static final String[] apiGroups =     
                                                { "apiuser","User of API Client Application",
                                                  "apiservice","API Appication as a Service",
                                                }; 
    // Facility users
    public static final String[] facilityGroups =     
                                                { "facadmin", "Facility Billing Administrator",
                                                  "nurse", "Doctor / Nurse",
                                                  "facsuperadmin", "Facility User Administrator",
                                                }; 
    // Corporate Facility users
    public static final String[] corpFacilityGroups =     
                                                { "corpadmin", "Business Access",
                                                  "corpmedrec", "Medical Records Access",
                                                  "corpsuperadmin", "Password Administrator",
                                                }; 

    // Clinician users
    public static final String[] clinicianUserGroups =  
                                              { "grpadmin",   "Clinician Group Administrator",
                                                "clinician",   "Clinician",
                                               }; 
    // Temp Clinician users
    public static final String[] clinicianTemp =  
                                                { "tempclinician", "Temp Clinician User",
                                                }; 
    // Radiology users
    public static final String radiologyGroups =  "transcription|reviewdoctor|radstaff" ;
    /**
     * Like the other group arrays, entries alternate between a code at even indexes and a label at
     * odd indexes. The pipe-joined string above lists the same codes in the same order and can be
     * split with STR_SPLIT_PIPE.
     */
    public static final String[] radiologyUserGroups =  
                                              { "transcription", "Transcriptionist",
                                                "reviewdoctor",   "Reviewing Doctor",
                                                "radstaff",    "Administrative Staff",
                                               }; 

    // Transcription users
    public static final String transcriptionGroups =  "transcription" ;
    public static final String[] transcriptionUserGroups =  
                                              { "transcription", "Transcriptionist",
                                             }; 
   
    // Phone users
    public static final String phoneGroups =  "ansservice" ;
    public static final String[] phoneUserGroups =  
                                              { "ansservice", "Answering Service Employee",
                                             }; 
   
    // Limited user groups for main administrator of group
    public static final String limitedGroups =  "corpfac|facility|clinician|radiology|transcription|answering|companylogview" ;
    /**
     * limitedGroups holds exactly the seven codes at the even indexes of this array, so a code
     * added to one should be added to the other.
     */
    public static final String[] LimitedUserGroups =  
                                              { "corpfac", "Corporate Facility Access Administrator",
                                                "facility", "Facility Access Administrator",
                                                "clinician", "Clinician Access Administrator",
                                                "radiology", "Radiology Access Administrator",
                                                "transcription", "Transcription Access Administrator",
                                                "answering", "Answering Service Access Administrator",
                                                "companylogview", "Company Log Viewing"
                                             }; 

    /*
    ** This is typed to the format of "user parms" stored in the session
    */
    public static final String USER_PROPS_ISLOGGEDIN = "is_logged_in" ;
    public static final String USER_PROPS_USERINFO = "user_info" ;
    public static final String USERINFO_PKUSERID = "pkUserID" ;
    public static final String USERINFO_USER_TYPE = "userType" ;
    public static final String USERINFO_ENTITYID = "fkMainEntityID" ;
    public static final String USERINFO_USERID = "userID" ;
    public static final String USERINFO_GROUPS = "groups" ;
    public static final String USERINFO_STATUS = "statusFlag" ;
    public static final String USERINFO_FULLNAME = "fullName" ;
    public static final String USERINFO_LAST_NAME = "lastName" ;
    public static final String USERINFO_FIRST_NAME = "firstName" ;
    public static final String USERINFO_ORGANIZATION_NAME = "orgname" ;
    public static final String USERINFO_FKTECHNCIAN = "fkTechnician" ;
    public static final String USERINFO_PIN = "pin" ;
    public static final String USERINFO_PIN_EXPIRE = "pinExpire" ;
    public static final String USERINFO_BROWSER = "browser" ;
    // Values for USERINFO_BROWSER
    public static final String IE_BROWSER = "IE";
    public static final String NS_BROWSER = "NS";
    // Agent type values
    public static final String WEBI_APP  = "WEBIAPP";
    public static final String OTHER_AGENT  = "OTHER";
    public static final String IPAD_AGENT  = "IPAD";
    public static final String IPHONE_AGENT  = "IPHONE";
    public static final String ANDROID_AGENT  = "ANDROID";
    // Sybase error codes
    public static final int SYBASE_ERROR_HAS_PRIM_KEY_REF = -193 ;
    public static final int SYBASE_ERROR_HAS_KEY_REF = -198 ;
    public static final int SYBASE_ERROR_DUP_IDX = -196 ;

    // Javascript Definitions
    public static final String USER_PROPS_KEYINFO = "key_info" ;
    // Use the same indice for each session
    public static final String[] JAVASCRIPT_INVALID = new String[] {
                                                           "/", "-", "\'"
                                                           } ;
    /**
     * Paired by index with JAVASCRIPT_INVALID: "/" maps to "", "-" maps to " ", and "'" maps to
     * "". Both arrays must keep the same length and order.
     */
    public static final String[] JAVASCRIPT_REPLACE = new String[] {
                                                           "", " ", "" 
                                                           } ;
												
    // ALL PUBLIC ======= ALL PUBLIC ========= ALL PUBLIC
    public static final String EXCEPTION_URL = "javax.servlet.error.exception_url";
    public static final String EXCEPTION_BUTTON = "javax.servlet.error.exception_action";														
    // DICOM constants
    public static final String MM2_DICOM_UID_PREFIX = "1.2.826.0.1.3680043.2.1180.1.";

    /**
     * The [\s\S]+ prefix needs at least one character before the marker, so with matches() "KNEE
     * (RT)" fits but "(RT)" alone does not; the marker must also be at the end.
     */
    public static final String FIND_LAT_RIGHT = "[\\s\\S]+\\(RT\\)";
    public static final String FIND_LAT_LEFT = "[\\s\\S]+\\(LT\\)";
    
    /**
     * Double-brace initialization creates an anonymous HashMap subclass filled when the class
     * loads. The reference is final, but the map can still be changed. Keys are two-digit strings
     * with leading zeros, so "9" does not find "09".
     */
    public final static Map<String,String> placeOfServiceCodes = new HashMap<String,String>(){{
        put("31","Skilled Nursing Facility");
        put("32","Nursing Facility");
        put("12","Home Patient");
        put("13","Assisted Living Facility");
        put("33","Custodial Care Facility");
        put("34","Hospice");
        put("09","Prison Correctional Facility");
        put("11","Office");
        put("14","Group Home");
        put("21","Inpatient Hospital");    
        put("22","Outpatient Hospital");
        put("16","Temporary Lodging");
        put("01","Pharmacy");
        put("03","School");
        put("04","Homeless Shelter");
        put("05","Indian Health Service Free-standing");
        put("06","Indian Health Service Provider-based");
        put("07","Tribal 638 Free-standing");
        put("08","Tribal 638 Provider-based");
        put("15","Mobile Unit");
        put("17","Walk-in Retail Health Clinic");
        put("20","Urgent Care Facility");
        put("23","Emergency Room - Hospital");
        put("24","Ambulatory Surgical Center");
        put("25","Birthing Center");
        put("26","Military Treatment Facility");
        put("41","Ambulance - Land");
        put("42","Ambulance - Air or Water");
        put("49","Independent Clinic");
        put("50","Federally Qualified Health Center");
        put("51","Inpatient Psychiatric Facility");
        put("52","Psychiatric Facility-Partial Hospitalization");
        put("53","Community Mental Health Center");
        put("54","Intermediate Care Facility/Mentally Retarded");
        put("55","Residential Substance Abuse Treatment Facility");
        put("56","Psychiatric Residential Treatment Center");
        put("57","Non-residential Substance Abuse Treatment Facility");
        put("60","Mass Immunization Center");
        put("61","Comprehensive Inpatient Rehabilitation Facility");
        put("62","Comprehensive Outpatient Rehabilitation Facility");
        put("65","End-Stage Renal Disease Treatment Facility");
        put("71","Public Health Clinic");
        put("72","Rural Health Clinic");
        put("81","Independent Laboratory");
        put("99","Other Unlisted Facility");
    }};    
    
    /**
     * Private so the class cannot be instantiated; all access is through its static members.
     */
    private MM2Defines(){
    
    }

}
