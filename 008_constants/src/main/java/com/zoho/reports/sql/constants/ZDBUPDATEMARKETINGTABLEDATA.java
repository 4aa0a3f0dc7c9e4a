/*
 * Keeps a single UPDATE of ZDBMarketingTable that records the purchase time, plan and add-ons for
 * one ZUID. ARGS gives the four token names and types.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEMARKETINGTABLEDATA 
{
    public static final String QUERY_NAME = "ZDBUpdateMarketingTableData";
    
    /**
     * The token is PURCHASETIME while the column is PURCHASE_TIME, so callers must use the ARGS
     * constant rather than the column name. PLAN and ADDONS go inside quotes, while the LONG
     * tokens do not.
     */
    public static final String TEMPLATE_QUERY = "update ZDBMarketingTable set PURCHASE_TIME=${PURCHASETIME:LONG},PLAN='${PLAN:STRING}',ADDONS='${ADDONS:STRING}' where ZUID=${ZUID:LONG}"; 
              
    /**
     * Filled form: the numbers are 1, and the strings are STRING_PLAN and STRING_ADDONS.
     */
    public static final String DUMMY_QUERY = "update ZDBMarketingTable set PURCHASE_TIME=1,PLAN='STRING_PLAN',ADDONS='STRING_ADDONS' where ZUID=1"; 
              
    
    public static class ARGS
    {
        
        public static final String ADDONS = "ADDONS";
        public static final String ADDONS_TYPE = "STRING";
        
        public static final String PLAN = "PLAN";
        public static final String PLAN_TYPE = "STRING";
        
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
        
        public static final String PURCHASETIME = "PURCHASETIME";
        public static final String PURCHASETIME_TYPE = "LONG";
        
    }
}
