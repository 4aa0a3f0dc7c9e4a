/*
 * Holds the shared numeric codes and fixed strings of the desktop connector. These cover
 * connection-level statuses, per-module statuses grouped by fetch stage, positions of mandatory
 * connection columns, date patterns, fetch-kind selectors, scheduler and notification strings,
 * module display names, ID column labels and error codes. Classes get them by implementing the
 * interface, as ZRQBDesktopCommonInfo does, which is why its getDBStatus can use
 * QBD_AUTHENTICATED_STATUS and the others without a prefix.
 */
package com.zoho.reports.connector.qbdesktop;

public interface ZRQBDesktopConstants {

    //Conn DB Info - QBDESKTOPSTATUS
    public static final int QBD_AUTHENTICATED_STATUS = 21;
    /**
     * Connection statuses run from 21 to 27. getDBStatus in ZRQBDesktopCommonInfo has texts for
     * 21, 24, 25, 26 and 27, while 22 and 23 have no case there and yield null.
     */
    public static final int QBD_AUTHENTICATION_FAILURE = 22;
    public static final int QBD_SESSIONTOKEN_FAILURE = 23;
    public static final int QBD_COMPANYNAME_REQUEST_STATUS = 24;
    public static final int QBD_XMLDATA_REQUEST_INPROGRESS_STATUS = 25;
    public static final int QBD_XMLDATA_REQUEST_INITFETCH_COMPLETED_STATUS  = 26;
    public static final int QBD_XMLDATA_REQUEST_SYNCFETCH_COMPLETED_STATUS  = 27;

    //Conn Mod Vs Status map
    public static final int QBD_MOD_NOT_INITIATE_STATUS = 0;
    //SUB QUERY STATUS
    public static final int QBD_MOD_QUERYREQUEST_TO_START_STATUS = 100;
    /**
     * Module statuses sit in blocks: 0 before any request, 100 to 115 for query requests, 200 for
     * imported, the 300s for initial results and the 400s for sync results. A new value must fit
     * its block and not reuse a number.
     */
    public static final int QBD_MOD_QUERYREQUEST_STARTED_STATUS = 101;
    //INITIAL-FETCH
    public static final int QBD_MOD_METADATA_QUERYREQUEST_STATUS = 102;
    public static final int QBD_MOD_METADATA_QUERYREQUEST_COMPLETED = 103;
    /**
     * The initial and new-column stages each use four codes: the metadata request and its
     * completion, then XML data in progress and its completion. For example, the new-column stage
     * runs from 110 to 113.
     */
    public static final int QBD_MOD_XMLDATA_QUERYREQUEST_INPROGRESS_STATUS = 104;
    public static final int QBD_MOD_XMLDATA_QUERYREQUEST_COMPLETED = 105;
    //DELETED-FETCH
    public static final int QBD_MOD_DELIDS_METADATA_QUERYREQUEST_STATUS = 106;
    public static final int QBD_MOD_DELIDS_METADATA_QUERYREQUEST_COMPLETED = 107;
    /**
     * The deleted-records stage follows its metadata pair, 106 and 107, with a deleted-transaction
     * pair, 108 and 109, instead of an XML data pair.
     */
    public static final int QBD_MOD_DELETEDTXN_QUERYREQUEST_STATUS = 108;
    public static final int QBD_MOD_DELETEDTXN_QUERYREQUEST_COMPLETED_STATUS = 109;
    //NEW COLUMN - FETCH
    public static final int QBD_MOD_METADATA_NEWCOLUMN_QUERYREQUEST_STATUS = 110;
    public static final int QBD_MOD_METADATA_NEWCOLUMN_QUERYREQUEST_COMPLETED = 111;
    public static final int QBD_MOD_XMLDATA_NEWCOLUMN_QUERYREQUEST_INPROGRESS_STATUS = 112;
    public static final int QBD_MOD_XMLDATA_NEWCOLUMN_QUERYREQUEST_COMPLETED = 113;
    //INITIAL AND SYNC FETCH
    public static final int QBD_MOD_INITIAL_QUERYREQUEST_COMPLETED = 114;
    /**
     * 114 and 115 mark the end of query requests for the initial and sync fetches and are separate
     * from the 300 and 400 success and failure values.
     */
    public static final int QBD_MOD_SYNC_QUERYREQUEST_COMPLETED = 115;

    //IMPORTED
    public static final int QBD_MOD_IMPORTED_STATUS = 200;

    public static final int QBD_MOD_INITIAL_SUCCESS_STATUS = 300;
    public static final int QBD_MOD_INITIAL_FAILURE_STATUS = 301;


    public static final int QBD_MOD_SYNC_SUCCESS_STATUS = 400;
    public static final int QBD_MOD_SYNC_FAILURE_STATUS = 401;

    //CONN DB QBDesktop Mandatory Column Name
    public static final int CONN_DB_QBDESKTOP_FILEPATH = 0;
    /**
     * These positions run from 0 to 5 with no gaps, and anything that indexes by them depends on
     * this order.
     */
    public static final int CONN_DB_QBDESKTOP_FILEID = 1;
    public static final int CONN_DB_QBDESKTOP_OWNERID = 2;
    public static final int CONN_DB_QBDESKTOP_LASTSYNCSUCCTIME = 3;
    public static final int CONN_DB_QBDESKTOP_METADATADFSID = 4;
    public static final int CONN_DB_QBDESKTOP_LASTREQUESTTIME = 5;

    public static final int SYNC_FAILURE_INITIAL_COUNT=0;
    public static final int SYNCNOW_LIMIT = 5;

    /**
     * This pattern has no zone part, unlike QBD_CSV_DATE_FORMAT, which adds XXX for an ISO offset
     * such as +05:30 or Z, so text formatted with it carries no offset.
     */
    public static final String QBD_DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * These three values select the fetch kind. The two XML file names below exist only for the
     * first two kinds, with no file name constant for new-column data.
     */
    public static final  int QBD_DATA_FETCH =0;
    public static final  int QBD_DELETEDIDS_FETCH =1;
    public static final  int QBD_NEWCOL_DATA_FETCH =2;

    public static final String QBD_DATA_XML_FILE = "QBDesktopDataXMLFile";
    public static final String QBD_DELETEDIDS_XML_FILE = "QBDesktopDeletedXMLFile";

    /**
     * Used as the third element of QBDESKTOP_SCH_DETAILS in ZRQBDesktopCommonInfo.
     */
    public static final String SCH_VAR_NAME = "QBDSCHCONNDBINFOID";

    /**
     * The initial heading has two spaces after the colon and the sync heading has one, so copy the
     * constants rather than retyping the text.
     */
    public static final String INITIAL_SYNC_PROCESS = "ZRQBDESKTOP NOTIFICATION:  QUICKBOOKS DESKTOP INITIAL SYNC PROCESS";
    public static final String SYNC_PROCESS = "ZRQBDESKTOP NOTIFICATION: QUICKBOOKS DESKTOP SYNC PROCESS";

    //QBXML version
    public static final String QBXML_VERSIION = "13.0";

   //QBD Modules
   public static final String QBD_ACCOUNTS = "Accounts";
   public static final String QBD_CUSTOMERS = "Customers";
   public static final String QBD_VENDORS = "Vendors";
   public static final String QBD_EMPLOYEES = "Employees";
   public static final String QBD_ITEMS = "Items";
   public static final String QBD_ESTIMATES = "Estimates";
   /**
    * Each line-item module has its own name, separate from its parent document, for example
    * Estimates and Estimate Line Items.
    */
   public static final String QBD_ESTIMATE_LINEITEM = "Estimate Line Items";
   public static final String QBD_INVOICES = "Invoices";
   public static final String QBD_INVOICE_LINEITEM = "Invoice Line Items";
   public static final String QBD_CREDITMEMOS = "Credit Memos";  //credit memos
   public static final String QBD_CREDITMEMO_LINEITEM = "Credit Memo Line Items";
   public static final String QBD_SALESORDERS = "Sales Orders";
   public static final String QBD_SALESORDER_LINEITEM = "Sales Order Line Items";
   public static final String QBD_PAYMENTS = "Payments";
   public static final String QBD_BILLS = "Bills";
   public static final String QBD_BILL_LINEITEM = "Bill Line Items";
   public static final String QBD_PURCHASEORDERS = "Purchase Orders";
   public static final String QBD_PURCHASEORDER_LINEITEM = "Purchase Order Line Items";
   public static final String QBD_BILLPAYMENTS = "Bill Payments";
   public static final String QBD_BILL_PAYMENT_TXNS = "Bill Payment Transactions";
   public static final String QBD_DEPOSITS = "Deposits";
   public static final String QBD_DEPOSIT_LINEITEM = "Deposit Line Items";
   public static final String QBD_TRANSFERS = "Transfers";
   public static final String QBD_DEPARTMENTS = "Departments";

   public static final String QBD_CLASSES = "Classes";
   public static final String QBD_SALESREP = "Sales Rep";
   public static final String QBD_TRANSACTIONS = "Transactions";

   public static final String QBD_TERMS= "Terms";
   public static final String QBD_PAYMENT_METHODS = "Payment Methods";
   public static final String QBD_CUSTOMER_MESSAGE = "Customer Messages";
   public static final String QBD_CUSTOMER_TAX_CODE = "Customer Tax Code";
   /**
    * These values are exact strings: the shipping method, customer type and vendor type names end
    * in two spaces, and any code that compares module names must include them.
    */
   public static final String QBD_SHIP_METHOD= "Shipping Method  ";
   public static final String QBD_CUSTOMER_TYPE = "Customer Type  ";
   public static final String QBD_VENDOR_TYPE = "Vendor Type  ";
   public static final String QBD_JOB_TYPE = "Job Type";
   public static final String QBD_PRICELEVEL_TYPE = "Price Level";
   public static final String QBD_BILLING_RATE_TYPE = "Billing Rate Level";
   public static final String QBD_SALESRECEIPTS = "Sales Receipts";
   public static final String QBD_SALESRECEIPTS_LINEITEM = "Sales Receipt Line Items";
   public static final String QBD_CHECKS = "Checks";
   public static final String QBD_CHECK_LINEITEM = "Check Line Items";
   public static final String QBD_OTHERNAMES = "Other Names";
   public static final String QBD_SALESTAXCODES = "Sales Tax Codes";
   public static final String QBD_PAYROLLITEM_WAGES = "Payroll Item Wages";
   public static final String QBD_TIMESHEETS = "Timesheets";
   
 //QBD IDS
    public static final String ACCOUNT_ID = "Account ID";
    /**
     * TRANSACTION_ID uses the short label Txn ID rather than spelling out Transaction.
     */
    public static final String CUSTOMER_ID = "Customer ID";
    public static final String VENDOR_ID = "Vendor ID";
    public static final String DEPARTMENT_ID = "Department ID";
    public static final String EMPLOYEE_ID = "Employee ID";
    public static final String CLASS_ID = "Class ID";
    public static final String ITEM_ID = "Item ID";
    public static final String INVOICE_ID = "Invoice ID";
    public static final String ESTIMATE_ID = "Estimate ID";
    public static final String SALESORDER_ID = "Sales Order ID";
    public static final String CREDITMEMO_ID = "Credit Memo ID"; //Credit Memo ID
    public static final String PAYMENT_ID = "Payment ID";
    public static final String SALES_RECEIPT_ID = "Sales Receipt ID";
    public static final String BILL_ID = "Bill ID";
    public static final String BILLPAYMENT_ID = "Bill Payment ID";
    /**
     * EXPENSE_ID and VENDORCREDIT_ID have no matching module name among the constants above.
     */
    public static final String EXPENSE_ID = "Expense ID";
    public static final String PURCHASEORDER_ID = "Purchase Order ID";
    public static final String VENDORCREDIT_ID = "Vendor Credit ID";
    public static final String SALES_REP_ID = "Sales Rep ID";
    public static final String TRANSACTION_ID = "Txn ID";
    public static final String LINE_ITEM_ID = "Line Item ID";
    public static final String QBD_CUSTOMER_MESSAGE_ID = "Customer Message ID";
    public static final String QBD_CUSTOMER_TAX_CODE_ID = "Customer Tax Code ID";
    public static final String QBD_CHECK_ID ="Check ID";
    //Sales Tax Code - no id

    //Date Formats
    public static final String QBD_CSV_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX";
    /**
     * The display format puts the month first and has no zone, unlike the CSV format above it,
     * which ends with an ISO offset.
     */
    public static final String QBD_DISPLAY_DATE_FORMAT = "MM-dd-yyyy HH:mm:ss";

    //ERROR CODES
    public static final String QBD_DIFF_COMPANY_OPENED = "0x8004040A";
    /**
     * The error codes are held as hexadecimal text, not as int values.
     */
    public static final String QBD_COMPANY_ACCESS_DENIED = "0x80040420";

    /**
     * Written with an underscore in place of spaces, unlike the module names above.
     */
    public static final String QBD_DBNAME = "QuickBooks_Desktop";
}
