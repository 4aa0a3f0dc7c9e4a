/*
 * Shared constants for the Exact Online connector. They cover the column positions of the stored
 * connection row, the schedule variable names that carry a connection id into the scheduler tasks,
 * the pieces of the REST API URL and its OData query and response keys, the date formats, the
 * module display names, and the keys of webhook payloads. Classes pick them up by implementing the
 * interface.
 */
package com.zoho.reports.connector.exactonline;

public interface ZRExactOnlineConstants {
    /**
     * Indexes into the connDBInfoDetails row that ZRExactOnlineDBInfo reads; they must follow the
     * column order of the ZAExactOnlineDBInfo query.
     */
    int EXACT_ONLINE_DB_EMAIL_ID = 0;
    int EXACT_ONLINE_DB_ORG_ID = 1;
    int EXACT_ONLINE_DB_DOMAIN = 2;
    int EXACT_ONLINE_DB_CLIENT_ID = 3;
    int EXACT_ONLINE_DB_CLIENT_SECRET = 4;
    int EXACT_ONLINE_DB_WEBHOOK_SECRET = 5;
    int EXACT_ONLINE_DB_REFRESH_TOKEN = 6;

    /**
     * The same strings appear as the third entries of the scheduler arrays in
     * ZRExactOnlineCommonInfo, and the tasks look up the connection id by these names.
     */
    String INITIAL_SCH_VAR_NAME = "EXACTONLINEINITIALCONNDBID";
    String SYNCFETCH_SCH_VAR_NAME = "EXACTONLINESYNCFETCHCONNDBID";
    String SYNC_SCHNOW_VAR_NAME = "EXACTONLINESYNCNOWCONNDBID";
    String INCFETCH_SCH_VAR_NAME = "EXACTONLINEINCFETCHCONNDBID";


    /**
     * Ends with a dot because the stored account domain is appended to it, followed by the API
     * path.
     */
    String EXACT_ONLINE_URL_WITHOUT_DOMAIN = "https://start.exactonline.";
    String EXACT_ONLINE_URL_PART_1 = "/api/v1/";
    /**
     * OData system query options for choosing fields, expanding related entities, filtering and
     * paging with a skip token.
     */
    String EXACT_ONLINE_URL_SELECT_PARAM = "$select";
    String EXACT_ONLINE_URL_EXPAND_PARAM = "$expand";
    String EXACT_ONLINE_URL_FILTER_PARAM = "$filter";
    String EXACT_ONLINE_URL_SKIP_PARAM = "$skiptoken";
    /**
     * OData JSON responses wrap their data under "d", with the rows in "results" and a "__next"
     * link present while more pages remain.
     */
    String EXACT_ONLINE_D_RESULTS = "d";
    String EXACT_ONLINE_NEXT = "__next";
    String EXACT_ONLINE_RESULTS = "results";
    /**
     * ZRExactOnlineFieldInfo uses the date-time format for fields whose names contain Created or
     * Modified, and the date-only format for all others.
     */
    String EXACT_ONLINE_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    String EXACT_ONLINE_DATE_FORMAT_1 = "yyyy-MM-dd";
    /**
     * Matched as substrings of a field's display name, and case-sensitive.
     */
    String EXACT_ONLINE_CREATED = "Created";
    String EXACT_ONLINE_MODIFIED = "Modified";
    /**
     * Module display names.
     */
    String EXACT_ONLINE_CRM_ACCOUNTS = "Accounts";
    String EXACT_ONLINE_CRM_BANK_ACCOUNTS = "Bank Accounts";
    String EXACT_ONLINE_CRM_HOSTING_OPPORTUNITIES = "Hosting Opportunities";
    String EXACT_ONLINE_CRM_OPPORTUNITIES = "Opportunities";
    String EXACT_ONLINE_CRM_QUOTATIONS = "Quotations";
    String EXACT_ONLINE_ACCOUNTANCY_SOLUTION_LINKS = "Solution Links";
    String EXACT_ONLINE_CASHFLOW_PAYMENTS = "Payments";
    String EXACT_ONLINE_CASHFLOW_RECEIVABLES = "Receivables";
    String EXACT_ONLINE_CRM_ADDRESSES = "Addresses";
    String EXACT_ONLINE_GL_ACCOUNTS = "GL Accounts";
    String EXACT_ONLINE_ITEMS = "Items";
    String EXACT_ONLINE_SALES_INVOICES = "Sales Invoices";
    String EXACT_ONLINE_SALES_ORDERS = "Sales Orders";
    String EXACT_ONLINE_BANKS = "Banks";
    String EXACT_ONLINE_DIRECT_DEBIT_MANDATES = "Direct Debit Mandates";
    String EXACT_ONLINE_PAYMENT_CONDITIONS = "Payment Conditions";
    String EXACT_ONLINE_JOURNALS = "Journals";
    String EXACT_ONLINE_JOURNAL_STATUS_LIST = "Journal Status List";
    String EXACT_ONLINE_PAYABLES_LIST = "Payables List";
    String EXACT_ONLINE_REPORTING_BALANCE = "Reporting Balance";
    String EXACT_ONLINE_BANK_ENTRIES = "Bank Entries";
    String EXACT_ONLINE_CASH_ENTRIES = "Cash Entries";
    String EXACT_ONLINE_GENERAL_JOURNAL_ENTRIES = "General Journal Entries";
    String EXACT_ONLINE_GENERAL_JOURNAL_ENTRY_LINES = "General Journal Entry Lines";
    String EXACT_ONLINE_HRM_DIVISIONS = "Divisions";
    String EXACT_ONLINE_LEAVE_BUILD_UP_REG = "Leave Build Up Registrations";
    String EXACT_ONLINE_LEAVE_REG = "Leave Registrations";
    String EXACT_ONLINE_ASSEMBLY_ORDERS = "Assembly Orders";
    String EXACT_ONLINE_ITEM_WAREHOUSE_PLANNING_DETAILS = "Item Warehouse Planning Details";
    String EXACT_ONLINE_STOCK_BATCH_NUMBERS = "Stock Batch Numbers";
    String EXACT_ONLINE_STOCK_COUNTS = "Stock Counts";
    String EXACT_ONLINE_STOCK_SERIAL_NUMBERS = "Stock Serial Numbers";
    String EXACT_ONLINE_WAREHOUSE_TRANSFERS = "Warehouse Transfers";
    String EXACT_ONLINE_ACTIVE_EMPLOYMENTS = "Active Employments";
    String EXACT_ONLINE_EMPLOYMENTS_CONTRACTS = "Employments Contracts";
    String EXACT_ONLINE_EMPLOYMENT_SALARIES = "Employment Salaries";
    String EXACT_ONLINE_PURCHASE_INVOICE = "Purchase Invoices";
    String EXACT_ONLINE_PURCHASE_ENTRIES = "Purchase Entries";
    String EXACT_ONLINE_PURCHASE_ENTRY_LINES = "Purchase Entry Lines";
    String EXACT_ONLINE_PURCHASE_ORDERS = "Purchase Orders";
    String EXACT_ONLINE_SALES_ENTRIES = "Sales Entries";
    String EXACT_ONLINE_SALES_ENTRY_LINES = "Sales Entry Lines";
    String EXACT_ONLINE_PLANNED_SALES_RETURN_LINES = "Planned Sales Return Lines";
    String EXACT_ONLINE_PLANNED_SALES_RETURNS = "Planned Sales Returns";
    String EXACT_ONLINE_USER_ROLES = "User Roles";
    String EXACT_ONLINE_USERS = "Users";

    /**
     * Keys read from webhook payloads: the content, its hash code and the action.
     */
    String EXACT_ONLINE_WEBHOOK_CONTENT = "Content";
    String EXACT_ONLINE_WEBHOOK_HASH_CODE = "HashCode";
    String EXACT_ONLINE_WEBHOOK_ACTION = "Action";

}
