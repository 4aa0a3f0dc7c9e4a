/*
 * Gathers the fixed values the CRM connector shares: property-backed scope and service names,
 * scheduler variable names, module status codes, module name strings, data type names, and
 * read-only lookup maps and lists. Every map and list is filled by double-brace initialisation and
 * then wrapped by Collections.unmodifiableMap or unmodifiableList, so a caller that tries to add
 * to one gets UnsupportedOperationException. ZRZohoCRMDBInfo uses CONN_DB_ZCRM_ORGID and
 * CONN_DB_ZCRM_ISINSTANTSYNCENABLED as slot indexes into its connection details array, so those
 * numbers must follow that array's layout.
 */
package com.zoho.reports.connector.zohocrm;

import com.zoho.sas.container.AppResources;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Every field is implicitly public, static and final because it is declared in an interface, so
 * implementing classes can use the names unqualified.
 */
public interface ZRZohoCRMConstants {
	
	/**
	 * The property is read through AppResources once, when the interface is initialised; a
	 * property changed after that is not seen by this field.
	 */
	public static final String ZOHO_CRM_ISC_SCOPE = AppResources.getProperty("zcrm.iscscope", "ZohoCRM");//NO I18N
	
	public static final String ZOHO_CRM_SERVICE = AppResources.getProperty("zcrm.service_name", "ZohoCRM");//No I18N
	
	public static final String INITIAL_SCH_VAR_NAME = "ZCRMINITIALCONNDBID";//No I18N
	public static final String SYNC_SCH_VAR_NAME = "ZCRMSYNCCONNDBID";//No I18N
        public static final String SYNC_SCHNOW_VAR_NAME = "ZCRMSYNCNOWCONNDBID";//No I18N
	public static final String NEW_COL_VAR_NAME = "ZCRMNEWCOLCONNDBID";//No I18N
	public static final String NEW_MOD_VAR_NAME = "ZCRMNEWMODCONNDBID";//No I18N
	public static final String UPDATE_SYNC_SCH_VAR_NAME = "ZCRMSYNCUPDATECONNDBID";//No I18N
	
	public static final String CRM_INTEG_ENABLE_KEY = "zr.crm.integ.enable";//No I18N
	public static final String CRM_INTEG_NEWTBL_ENABLE_KEY = "zr.crm.integ.newtbl.enable";//No I18N
	
	public static final int NEW_MOD_MODE = 4;
	public static final int SYNC_INITIATE_MODE = 5;
	
	/**
	 * The values 5, 6 and 7 are the positions of "DFSID", "CRM Module ID" and "Instant Sync Id" in
	 * the header array returned by ZRZohoCRMDBInfo.getModuleHeadersForAdminPage, so the two should
	 * be kept in step when either changes.
	 */
	public static final int CONN_MOD_CRM_DFSID = 5;
        public static final int CONN_MOD_CRM_MODID = 6;
        public static final int CONN_MOD_CRM_INSTANTSYNCID = 7;
        
	/**
	 * Status values are not declared in numeric order: sync initiated (110) and sync bulk data
	 * (120) fall between imported (100) and sync notify (150), so any comparison by size sees
	 * numeric order, not declaration order.
	 */
	public static final int MOD_NOT_INITIATE_STATUS = 0;
	public static final int MOD_INITIATE_STATUS = 10;
	public static final int MOD_INITIAL_NOTIFY = 50;
	public static final int MOD_IMPORTED_STATUS = 100;
	public static final int MOD_SYNC_STATUS = 200;
	public static final int MOD_SYNC_INITIATED_STATUS = 110;
	public static final int MOD_SYNC_BULK_DATA_STATUS = 120;
	public static final int MOD_SYNC_NOTIFY_STATUS = 150;
	public static final int MOD_NEW_COL_INITIATE = 210;
	public static final int MOD_NEW_COL_NOTIFY = 250;
	public static final int MOD_NEW_COL_SUCCESS = 300;
	public static final int MOD_SUSPEND_STATUS = 400;
	public static final int MOD_RESUME_STATUS = 500;
	
	public static final String CRM_DATE_FORMAT = "yyyy-MM-dd";//No I18N
	public static final String CRM_DATETIME_FORMAT = "";//No I18N
	public static final String CRM_DATETIME_WITHMILLI_FORMAT = "yyyy-MM-dd HH:mm:ss.S";//No I18N
	
	public static final String CRM_DT_SPLIT_PATTERN = "--c--";
	
	public static final String COPY_DB_PROCESS = "ZRCRM NOTIFICATION: CRM COPY DATABASE PROCESS";//No I18N
	public static final String INITIAL_IMPORT_PROCESS = "ZRCRM NOTIFICATION: INITIAL_IMPORT_PROCESS";//No I18N
	public static final String INITIAL_QUEUE_PROCESS = "ZRCRM NOTIFICATION: INITIAL_QUEUE_PROCESS";//No I18N
	public static final String SYNC_PROCESS = "ZRCRM NOTIFICATION: SYNC_PROCESS";//No I18N
	public static final String NEWCOL_IMPORT_PROCESS = "ZRCRM NOTIFICATION: NEWCOL_IMPORT_PROCESS";//No I18N
	public static final String NEWCOL_QUEUE_PROCESS = "ZRCRM NOTIFICATION: NEWCOL_QUEUE_PROCESS";//No I18N
	public static final String NEWMODULE_IMPORT_PROCESS = "ZRCRM NOTIFICATION: NEWMODULE_IMPORT_PROCESS";//No I18N
	public static final String CRM_NEWMODULE_SYNC_PROCESS = "ZRCRM NOTIFICATION: NEWMODULE_IMPORT_PROCESS";//No I18N
	
	public static final String USERS_TXT = "users";
	public static final String LEADS_TXT = "Leads";
	public static final String ACCOUNTS_TXT = "Accounts";
	public static final String CONTACTS_TXT = "Contacts";
	/**
	 * POTENTIALS_TXT holds "Deals" and POTSTAGEHISTORY_TXT holds "DealHistory", so code matching
	 * module names should use these constants rather than strings built from the field names.
	 */
	public static final String POTENTIALS_TXT = "Deals";
	public static final String TASKS_TXT = "Tasks";
	public static final String EVENTS_TXT = "Events";
	public static final String CALLS_TXT = "Calls";
	public static final String CASES_TXT = "Cases";
	public static final String SOLUTIONS_TXT = "Solutions";
	public static final String VENDORS_TXT = "Vendors";
	public static final String PRODUCTS_TXT = "Products";
	public static final String POTSTAGEHISTORY_TXT = "DealHistory";	
	public static final String INVOICES_TXT = "Invoices";
	public static final String PROD_INVOICE_REL_TXT = "Invoiced_Items";
	public static final String QUOTES_TXT = "Quotes";
	public static final String PROD_QUOTES_REL_TXT = "Quoted_Items";
	public static final String SALESORDER_TXT = "Sales_Orders";
	public static final String PROD_SALESORDER_REL_TXT = "Ordered_Items";
	public static final String PURCHASEORDER_TXT = "Purchase_Orders";
	public static final String PROD_PURCHASEORDER_REL_TXT = "Purchase_Items";
	public static final String CAMPAIGN_TXT = "Campaigns";
	public static final String PRICEBOOK_TXT = "Price_Books";
	public static final String CUSTOMMODULE1_TXT = "CustomModule1";
	public static final String CUSTOMMODULE2_TXT = "CustomModule2";
	public static final String CUSTOMMODULE3_TXT = "CustomModule3";
	public static final String CUSTOMMODULE4_TXT = "CustomModule4";
	public static final String CUSTOMMODULE5_TXT = "CustomModule5";
	public static final String CAMPAIGN_CONTACT_REL_TXT = "Campaign_Contacts_Members";
	public static final String CAMPAIGN_LEAD_REL_TXT = "Campaign_Leads_Members";
	public static final String CAMPAIGN_LEAD_REL_NAME_TXT = "Campaign Lead Member Status";
	public static final String CAMPAIGN_CNT_REL_NAME_TXT = "Campaign Contact Member Status";
	
	public static final String CRM_BULKFETCH_MODE = "BULKFETCH";
	public static final String CRM_SYNC_MODE = "SYNC";
	public static final String CRM_NEWCOL_MODE = "NEWCOL";
	
	/**
	 * Maps each line-item module to the module it belongs to, for example Invoiced_Items to
	 * Invoices; the anonymous HashMap subclass is filled once, and the unmodifiable wrapper then
	 * blocks changes.
	 */
	public static final Map<String, String> INVENTORY_REL_MODULES_MAP = Collections.unmodifiableMap(new HashMap<String, String>() {{
		put(PROD_INVOICE_REL_TXT, INVOICES_TXT);
		put(PROD_QUOTES_REL_TXT, QUOTES_TXT);
		put(PROD_SALESORDER_REL_TXT, SALESORDER_TXT);
		put(PROD_PURCHASEORDER_REL_TXT, PURCHASEORDER_TXT);
	}});
	
	/**
	 * Exact reverse of INVENTORY_REL_MODULES_MAP, such as Invoices to Invoiced_Items; adding a
	 * line-item module means adding the pair to both maps, or a lookup in one direction returns
	 * null.
	 */
	public static final Map<String, String> INVENTORY_INVERSE_REL_MODULES_MAP = Collections.unmodifiableMap(new HashMap<String, String>() {{
		put(INVOICES_TXT, PROD_INVOICE_REL_TXT);
		put(QUOTES_TXT, PROD_QUOTES_REL_TXT);
		put(SALESORDER_TXT, PROD_SALESORDER_REL_TXT);
		put(PURCHASEORDER_TXT, PROD_PURCHASEORDER_REL_TXT);
	}});
	
	/**
	 * Keyed by the same four line-item names as INVENTORY_REL_MODULES_MAP, so a new line-item
	 * module needs an entry here as well as in the two maps above.
	 */
	public static final Map<String, String> INVENTORY_REL_MODULES_DISPLAY_MAP = Collections.unmodifiableMap(new HashMap<String, String>() {{
		put(PROD_INVOICE_REL_TXT, "Invoice Line Items");
		put(PROD_QUOTES_REL_TXT, "Quote Line Items");
		put(PROD_SALESORDER_REL_TXT, "Sales Order Line Items");
		put(PROD_PURCHASEORDER_REL_TXT, "Purchase Order Line Items");
	}});
	
	/**
	 * Order is fixed as Tasks, Events, Calls, because a LinkedList keeps insertion order.
	 */
	public static final List<String> ACTIVITIES_MODULES = Collections.unmodifiableList(new LinkedList<String>() {{
		add(TASKS_TXT);
		add(EVENTS_TXT);
		add(CALLS_TXT);
	}});
	
	/**
	 * Four column names against three activity modules: the first three follow ACTIVITIES_MODULES
	 * order, and the fourth, "Activities Involved", has no matching module entry.
	 */
	public static final List<String> ACTIVITY_COLNAME_LIST = Collections.unmodifiableList(new LinkedList<String>() {{
		add("Tasks Involved");  // No I18N
		add("Events Involved"); // No I18N
		add("Calls Involved");  // No I18N
		add("Activities Involved"); // No I18N
	}});
	
	//CRM Datatypes
	public static final String DT_BIGINT = "BIGINT";
	public static final String DT_INTEGER = "INTEGER";
	public static final String DT_BOOLEAN = "BOOLEAN";
	public static final String DT_CURRENCY = "CURRENCY";
	public static final String DT_DOUBLE = "DOUBLE";
	public static final String DT_DATETIME = "DATETIME";
	public static final String DT_DATE = "DATE";
	public static final String DT_TEXTAREA = "TEXTAREA";
	public static final String DT_TEXT = "TEXT";
	public static final String DT_EMAIL = "EMAIL";
	public static final String DT_WEBSITE = "WEBSITE";
	public static final String DT_PHONE = "PHONE";
	public static final String DT_PICK_LIST = "PICK LIST";
	public static final String DT_FORMULA = "FORMULA";
	public static final String DT_AUTONUMBER = "AUTONUMBER";
	public static final String DT_LOOKUP = "LOOKUP";  
	/**
	 * Two of these values contain a space, "PICK LIST" and "MULTISELECT PICK LIST", so a match
	 * must use the full string including the space.
	 */
	public static final String DT_MULTISELECT_PICK_LIST =  "MULTISELECT PICK LIST";  
	
	//CRM Formula datatypes
	public static final String FORMULA_STRING_TYPE = "STRING";
	public static final String FORMULA_NUMBER_TYPE = "NUMBER";
	public static final String FORMULA_CURRENCY_TYPE = "CURRENCY";
	public static final String FORMULA_DATETIME_TYPE = "DATETIME";
	public static final String FORMULA_BOOLEAN_TYPE = "BOOLEAN";
	
	//Table prop key for fetch interval
	public static final String CRM_DBPROPS_FETCHINTERVAL_KEY = "CRM_FETCHINTERVAL";
	public static final int INITIAL_COUNT = 0;
	
	/**
	 * Maps each ordering of the three name parts to 1 when First Name comes before Last Name and
	 * to 2 when Last Name comes first, wherever Salutation sits; for example "Salutation,Last
	 * Name,First Name" gives 2. Keys use bare commas with no spaces, so a string with other
	 * separators or a missing part gets null from get.
	 */
	public static final Map<String, Integer> CRM_DISPLAY_FORMAT = Collections.unmodifiableMap(new HashMap<String, Integer>() {{
		put("First Name,Last Name,Salutation", 1);
		put("Salutation,First Name,Last Name", 1);
		put("First Name,Salutation,Last Name", 1);
		put("Last Name,First Name,Salutation", 2);
		put("Salutation,Last Name,First Name", 2);
		put("Last Name,Salutation,First Name", 2);
	}});
	
	/**
	 * Used as indexes into ZRZohoCRMDBInfo's connDBInfoDetails array; the refresh token and
	 * instance URL slots, 13 and 14, are read there with literal numbers instead.
	 */
	public static final int CONN_DB_ZCRM_ORGID = 11;
	public static final int CONN_DB_ZCRM_ISINSTANTSYNCENABLED = 12;
	
	public static final String INSTANT_SYNC_ENABLE_PROP = "zr.integ.crm.instant.sync.enable";
	public static final int INSTANTSYNCDISABLED = 0;
	public static final int INSTANTSYNCENABLED = 1;

        public static final int CRM_MOD_SINGULAR_POS = 0;
	public static final int CRM_MOD_PLURAL_POS = 1;
	public static final int CRM_MOD_ID = 2;
	public static final int CRM_MOD_TYPE = 3;
	
	/**
	 * Order is Contacts, Deals, Accounts, Leads, the order of insertion into the LinkedList.
	 */
	public static final List<String> STANDARD_MOD = Collections.unmodifiableList(new LinkedList<String>() {{
		add(CONTACTS_TXT);
		add(POTENTIALS_TXT);
		add(ACCOUNTS_TXT);
		add(LEADS_TXT);
	}});
	
       public static final String SCOPELIST[] = new String[]{"org","settings.fields","settings.modules","modules","bulk","users"};

}
