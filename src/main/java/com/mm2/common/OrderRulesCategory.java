/*
 * Classifies CPT procedure codes by the category loaded from the code table, and applies order
 * rules on top of that lookup. The constructor fills a code-to-category map once. Every
 * is-category check, the x-ray counters and the multi-order rules read only that map, so a code
 * absent from it belongs to no category. validateOrder resets and may set the error text that
 * getErrorDetail returns, so that text should be read after that call. validateRelease compares an
 * order list with an assigned list by code and laterality and leaves the error text untouched.
 */
package com.mm2.common;

import com.mm2.common.db.dao.CodesDAO;
import com.mm2.common.staticdbclasses.CPTCodes;
import com.webi.sqlframework.SQLResults;
import com.webi.tags.CPTOrderParts;
import com.webi.util.GeneralUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OrderRulesCategory
{
    /**
     * Message from the latest validateOrder call; it is empty when that call passed or when none
     * has run yet.
     */
    private String errorDetail = "";
    /**
     * Maps each CPT code to its category name and is loaded in init. It stays empty if the load
     * fails, in which case every category check returns false.
     */
    private final HashMap<String, String> codeMap;
    private final MM2StaticDataSource mm2StaticDS;
    
    public OrderRulesCategory()
    {
        mm2StaticDS = new MM2StaticDataSource();
        codeMap = new HashMap<>();
        init();
    }
    
    private void init()
    {
        try{
            // Loads the code rows with the "A" argument and keys each row's category by its code;
            // a later row with the same code replaces the earlier one.
            SQLResults rs = CodesDAO.getCPTCodes(mm2StaticDS, "A",CPTCodes.class.getName());
            codeMap.clear();
            Iterator<CPTCodes> iter = rs.iterator();
            while(iter.hasNext())
            {
                CPTCodes cpt = iter.next();
                codeMap.put(cpt.getPkCPTCode(), cpt.getCategory());
            }
        }
        catch (SQLException ex) 
            {
                // A failed query is only logged, so the object is still built, just with an empty
                // map.
                Logger.getLogger(OrderRulesCategory.class.getName()).log(Level.SEVERE, null, ex);
            }
    }
    
    public String getErrorDetail()
    {
        return errorDetail;
    }
    
    /**
     * Parses the order string into parts, then applies the list form; the other string overloads
     * below work the same way.
     */
    public boolean isMultiXray(String parseableOrder)
    {
        ArrayList<CPTOrderParts> orderParts = CPTOrderParts.getOrderPartsFromParseableOrder(parseableOrder);
        return isMultiXray(orderParts);
    }
    
    /**
     * Counts orders whose code maps to XRAY and is true only from two upward, so one x-ray plus
     * any number of other orders gives false.
     */
    public boolean isMultiXray(ArrayList<CPTOrderParts> orders)
    {
        int count = 0;
        for(CPTOrderParts order : orders)
        {
            String cptCode = order.getCptCode();
            if(isXray(cptCode))
                count++;
        }
        return count > 1;
    }
    
    public boolean isXrayOrder(String parseableOrder)
    {
        ArrayList<CPTOrderParts> orderParts = CPTOrderParts.getOrderPartsFromParseableOrder(parseableOrder);
        return isXrayOrder(orderParts);
    }
    
    /**
     * Same count as isMultiXray but true for one or more, so a single x-ray code is enough; an
     * empty list gives false.
     */
    public boolean isXrayOrder(ArrayList<CPTOrderParts> orders)
    {
        int count = 0;
        for(CPTOrderParts order : orders)
        {
            String cptCode = order.getCptCode();
            if(isXray(cptCode))
                count++;
        }
        return count >= 1;
    }
    
    public boolean validateOrder(String parseableOrder)
    {
        ArrayList<CPTOrderParts> orderParts = CPTOrderParts.getOrderPartsFromParseableOrder(parseableOrder);
        return validateOrder(orderParts);
    }

    /**
     * An empty list fails with a message. A single order passes with no category check at all,
     * even for a code not in the map. Two or more orders must satisfy one of the combination rules
     * in checkMultiOrderRules.
     */
    public boolean validateOrder(ArrayList<CPTOrderParts> orders)
    {
        boolean retVal = true;
        // Cleared first so that a message from an earlier failed call does not survive a passing
        // one.
        errorDetail = "";
        if(hasOrders(orders))
        {
            if(isMultiOrder(orders))
            {
                retVal = checkMultiOrderRules(orders);
            }
        }
        else
        {
            errorDetail = "At least one CPT procedure order must be selected for the exam.";
            retVal = false;
        }
        return retVal;
    }
    
    public boolean validateRelease(ArrayList<CPTOrderParts> orders, String assignedParsableOrders)
    {
        // A missing assigned string fails before any parsing.
        if(assignedParsableOrders == null)
            return false;
        ArrayList<CPTOrderParts> assignedOrders = CPTOrderParts.getOrderPartsFromParseableOrder(assignedParsableOrders);
        return validateRelease( orders, assignedOrders);
    }
    
    /**
     * Checks that each order is covered by at least one assigned order with the same code and
     * laterality. Both are compared ignoring case, and a null or empty laterality counts as blank,
     * so it matches another blank one. A null or empty assigned list always fails.
     */
    public boolean validateRelease(ArrayList<CPTOrderParts> orders, ArrayList<CPTOrderParts> assignedOrders)
    {
        boolean retVal = true;
        if(assignedOrders == null)
            return false;
        if(assignedOrders.isEmpty())
            return false;

        // A lone order must be matched even when it is an EKG, because the EKG exemption below
        // applies only to longer lists. For example, a lone unmatched EKG returns false, while the
        // same EKG beside a matched x-ray returns true.
        if(orders.size() == 1)
        {
            for(CPTOrderParts order : orders)
            {
                String orderCPT = order.getCptCode();
                String orderLat = order.getLaterality();
                if(GeneralUtils.nullOrEmpty(orderLat))
                    orderLat = "";
            
                int found = 0;
                for(CPTOrderParts assignedOrder : assignedOrders)
                {
                    String assignedCPT = assignedOrder.getCptCode();
                    String assignedLat = assignedOrder.getLaterality();
                    if(GeneralUtils.nullOrEmpty(assignedLat))
                        assignedLat = "";
                    if(assignedCPT.equalsIgnoreCase(orderCPT) && assignedLat.equalsIgnoreCase(orderLat))
                    {
                        found++;
                    }
                }
                // The first unmatched order ends the check.
                if(found == 0)
                {
                    retVal = false;
                    break;
                }
            }
            return retVal;
        }
        
        // Reached with zero or with two or more orders; zero orders skip the loop and return true.
        for(CPTOrderParts order : orders)
        {
            String orderCPT = order.getCptCode();
            String orderLat = order.getLaterality();
            if(GeneralUtils.nullOrEmpty(orderLat))
                orderLat = "";
            int found = 0;
            // EKG codes need no assigned counterpart here; every other code does.
            if(!isEKG(orderCPT))
            {
                for(CPTOrderParts assignedOrder : assignedOrders)
                {
                    String assignedCPT = assignedOrder.getCptCode();
                    String assignedLat = assignedOrder.getLaterality();
                    if(GeneralUtils.nullOrEmpty(assignedLat))
                        assignedLat = "";
                    if(assignedCPT.equalsIgnoreCase(orderCPT) && assignedLat.equalsIgnoreCase(orderLat))
                    {
                        found++;
                    }
                }
                if(found == 0)
                {
                    retVal = false;
                    break;
                }
            }
        }
        return retVal;
    }
            
    public boolean isUltrasound(String cpt)
    {
        return codeIsGood(cpt, "US");
    }
    
    public boolean isXray(String cpt)
    {
        return codeIsGood(cpt, "XRAY");
    }

    public boolean isCT(String cpt)
    {
        return codeIsGood(cpt, "CT");
    }
    
    public boolean isMRI(String cpt)
    {
        return codeIsGood(cpt, "MRI");
    }

    public boolean isEcho(String cpt)
    {
        return codeIsGood(cpt, "ECHO");
    }

    public boolean isEKG(String cpt)
    {
        return codeIsGood(cpt, "EKG");
    }
    
    public boolean isMCOT(String cpt)
    {
        return codeIsGood(cpt, "MCOT");
    }

    public boolean isHolter(String cpt)
    {
        return codeIsGood(cpt, "HOLTER");
    }

    public boolean isPaceMaker(String cpt)
    {
        return codeIsGood(cpt, "PACEMAKER");
    }
    
    public boolean isSleep(String cpt)
    {
        return codeIsGood(cpt, "SLEEP");
    }
    
    public boolean isSpeech(String cpt)
    {
        return codeIsGood(cpt, "SPEECH");
    }

    public boolean isBone(String cpt)
    {
        return codeIsGood(cpt, "BONE");
    }

    public boolean isInsertion(String cpt)
    {
        return codeIsGood(cpt, "INSERTION");
    }

    public boolean isFluoroscopy(String cpt)
    {
        return codeIsGood(cpt, "FLUORO");
    }

    public boolean isNerve(String cpt)
    {
        return codeIsGood(cpt, "NCV");
    }

    public boolean isAutonomic(String cpt)
    {
        return codeIsGood(cpt, "AUTONOMIC");
    }


    public boolean isLab(String cpt)
    {
        return codeIsGood(cpt, "LAB");
    }
    
    public boolean isFakeGCode(String cpt)
    {
        return codeIsGood(cpt, "FAKEGCODE");
    } 

    public boolean isOther(String cpt)
    {
        return codeIsGood(cpt, "OTHER");
    }
    
    /**
     * Shared by all the is-category helpers. A code missing from the map or with an empty category
     * is in no category, and the category name match ignores case.
     */
    private boolean codeIsGood(String cpt, String cat)
    {
        boolean retVal = false;
        String category = codeMap.get(cpt);
        if(!GeneralUtils.nullOrEmpty(category))
        {
            if(category.equalsIgnoreCase(cat))
                retVal = true;
        }
        return retVal;
    }
    
    private boolean hasOrders(ArrayList<CPTOrderParts> orders)
    {
        boolean retVal = true;
        
        if(orders.isEmpty())
            retVal = false;

        return retVal;
    }
    
    /**
     * True for two or more orders; only sizes zero and one reach the false cases.
     */
    private boolean isMultiOrder(ArrayList<CPTOrderParts> orders)
    {
        boolean retVal = true;
        switch(orders.size())
            {
                case 0:
                    retVal = false;
                    break;
                case 1:
                    retVal = false;
                    break;
            }
        return retVal;
    }
    
    /**
     * Tallies orders per category, then passes if any of the five rules accepts the whole tally,
     * and the first acceptance stops the search. If no rule accepts, the error message is set.
     */
    private boolean checkMultiOrderRules(ArrayList<CPTOrderParts> orders)
    {
        boolean retVal = false;
        // The order only decides which rule is tried first. Each rule checks the whole tally, and
        // the accepted tallies do not overlap, so at most one rule can accept.
        String multCats[] = new String[] {"XRAY", "CT", "US", "AUTONOMIC","FAKEGCODE"};
        String category;
        HashMap<String,Integer> ruleCountMap = new HashMap<>();
        ruleCountMap.clear();

        // Put categories and count into HashMap
        for(CPTOrderParts order : orders)
        {
            String cpt = order.getCptCode();
            category = codeMap.get(cpt);
            
            // A code missing from the map gives a null category, which HashMap keeps as an
            // ordinary key. That extra entry raises the tally size, so every rule then fails.
            if(ruleCountMap.containsKey(category))
            {
                Integer value = ruleCountMap.get(category);
                value = value + 1;
                ruleCountMap.put(category, value);
            }
            else
            {
                ruleCountMap.put(category, 1);
            }
        }
        
        for(String ruleCategory : multCats)
        {
            retVal = rules(ruleCategory, ruleCountMap);
            if(retVal == true)
            {
                break;
            }
        }
        
        if(retVal == false)
        {
            errorDetail = "Multiple Order Error: The order code combination is NOT allowed, or the quantity of the same order type is not allowed.";
        }
            
        return retVal;
        
    }
    
    /**
     * Each rule needs the tally to hold only its own category, except XRAY, which also allows one
     * EKG. Three XRAY and one EKG give size 2, value 3 and valueekg 1, so true. One XRAY and two
     * EKG fail on valueekg. Three CT exceed the limit of 2. Two US with one CT have size 2 and
     * fail every rule.
     */
    private boolean rules(String category, HashMap<String,Integer> data)
    {
        boolean retVal = false;
        Integer value = 0;
        Integer valueekg = 0;
        
        switch(category)
        {
            case "XRAY":
                value = nullCheck(data.get("XRAY"));
                valueekg = nullCheck(data.get("EKG"));
                // An EKG beside some other category leaves value at 0, so that pair fails too.
                if(data.size() == 2 && data.containsKey("EKG"))
                {
                    if(value >= 1 && valueekg <= 1)
                    {
                        retVal = true;
                    }  
                }
                else if(data.size() == 1 && data.containsKey("XRAY"))
                {
                    if(value >= 1)
                    {
                        retVal = true;
                    }  
                }
                break;
            case "CT":
                value = nullCheck(data.get("CT"));
                if(data.size() == 1 && (value >= 1 && value <= 2))
                {
                    retVal = true;
                }
                break;
            case "US":
                value = nullCheck(data.get("US"));
                if(data.size() == 1 && (value >= 1 && value <= 3))
                {
                    retVal = true;
                }
                break;
            // AUTONOMIC and FAKEGCODE set no upper limit on the count.
            case "AUTONOMIC":
                value = nullCheck(data.get("AUTONOMIC"));
                if(data.size() == 1 && (value >= 1))
                {
                    retVal = true;
                }
                break; 
            case "FAKEGCODE":
                value = nullCheck(data.get("FAKEGCODE"));
                if(data.size() == 1 && (value >= 1))
                {
                    retVal = true;
                }
                break; 
        }
        
        return retVal;
    }
    
    /**
     * Treats a category absent from the tally as a count of zero.
     */
    private Integer nullCheck(Integer value)
    {
        Integer val = 0;
        if(value==null)
        {
            val = 0;   
        }
        else
        {
            val = value;
        }
        
        return val;
    }
}
