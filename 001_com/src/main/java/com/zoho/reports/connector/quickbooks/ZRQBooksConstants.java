/*
 * Shared constants for the QuickBooks connector, which classes pick up by implementing this
 * interface rather than by naming it. They cover status codes for module and column imports,
 * scheduler variable names, codes for stored connection details, and date patterns for parsing and
 * display. They also hold module names, ID column names and the process labels. Because
 * implementers use these names unqualified, renaming a constant touches every implementing class.
 */
package com.zoho.reports.connector.quickbooks;

public interface ZRQBooksConstants {
    /** Import Status Constants **/

    // Job status
    public static final int MOD_IMPORT_FAILURE = 100;
    /**
     * The job codes here and the column codes below form one run from 100 to 103, so a new status
     * needs a value outside that run.
     */
    public static final int MOD_IMPORTED_STATUS = 101;

    // Column status
    public static final int MOD_NEWCOL_TO_IMPORT = 102;
    public static final int MOD_NEWCOL_IMPORT_FAILURE = 103;

    /**
     * Scheduler Vars
     **/
    public static final String INITIAL_SCH_VAR_NAME = "QBOOKSINITIALCONNDBID";
    /**
     * Each value must equal the third element of the matching scheduler array in
     * ZRQBooksCommonInfo; ZRQBooksInitialSchTask reads its connection id back with
     * INITIAL_SCH_VAR_NAME.
     */
    public static final String SYNC_SCH_VAR_NAME = "QBOOKSSYNCCONNDBID";
    /**
     * Keeps the QC prefix as written. It is the only thing that separates sync-now schedules from
     * ordinary sync schedules, which share the same task class.
     */
    public static final String SYNC_SCHNOW_VAR_NAME = "QCSYNCNOWCONNDBID";

    public static final int QB_COMPANY_DISCONNECTED = 0;
    public static final int QB_COMPANY_CONNECTED = 1;

    /********* ConnectionDBInfo *************/

    public static final int CONN_DB_QBOOKS_COMPANYID = 0;
    /**
     * Consecutive codes 0 to 4, one per stored connection detail from the company id to the
     * disconnected flag; a new detail needs the next unused value.
     */
    public static final int CONN_DB_QBOOKS_ACCESSTOKEN = 1;
    public static final int CONN_DB_QBOOKS_ACCESSTOKENSECRET = 2;
    public static final int CONN_DB_QBOOKS_TOKENCREATEDTIME = 3;
    public static final int CONN_DB_QBOOKS_DISCONNECTED = 4;

    /**
     * The initial label has two spaces after the colon and the sync label one, so any code that
     * matches these labels must use the exact text.
     */
    public static final String INITIAL_SYNC_PROCESS = "ZRQBOOKS NOTIFICATION:  QUICKBOOKS INITIAL SYNC PROCESS";
    public static final String SYNC_PROCESS = "ZRQBOOKS NOTIFICATION: QUICKBOOKS SYNC PROCESS";

    public static final int SYNC_FAILURE_INITIAL_COUNT = 0;
    public static final int SYNCNOW_LIMIT = 5;
    /**
     * SimpleDateFormat patterns in which the quoted T is a literal separator. This first one has
     * no zone part, so parsing uses the formatter's own time zone.
     */
    public static final String QB_DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Adds milliseconds, and the quoted Z is a literal letter, so the pattern does not read it as
     * an offset; the zone still comes from the formatter.
     */
    public static final String QB_OAUTH2_DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /**
     * XXX reads a real ISO offset such as +05:30, or Z for zero offset, so parsed times carry the
     * zone given in the text.
     */
    public static final String QB_OAUTH2_JSON_DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX";
    /**
     * Date only; any time part in the input is not matched by this pattern.
     */
    public static final String QB_TXN_MODIFIED_DATE_FORMAT = "yyyy-MM-dd";

    // Module names
    public static final String QB_ACCOUNTS = "Accounts";
    /**
     * Module names are exact display strings with spaces and mixed case. Anything keyed by module
     * name, such as the module argument of addModuleCustomParametersFromJSON, must use these texts
     * exactly, or it will not match.
     */
    public static final String QB_CUSTOMERS = "Customers";
    public static final String QB_VENDORS = "Vendors";
    public static final String QB_EMPLOYEES = "Employees";
    public static final String QB_ITEMS = "Items";
    public static final String QB_DEPARTMENTS = "Departments";
    public static final String QB_CLASSES = "Classes";
    public static final String QB_TERMS = "Terms";
    public static final String QB_PAYMENT_METHODS = "Payment Methods";
    public static final String QB_ESTIMATES = "Estimates";
    /**
     * Each line-item module sits directly after its parent module in this list: Estimates then
     * Estimate Line Items, Invoices then Invoice Line Items, and so on.
     */
    public static final String QB_ESTIMATE_LINEITEM = "Estimate Line Items";
    public static final String QB_INVOICES = "Invoices";
    public static final String QB_INVOICE_LINEITEM = "Invoice Line Items";
    public static final String QB_CREDITMEMOS = "Credit Memos";
    public static final String QB_CREDITMEMO_LINEITEM = "Credit Memo Line Items";
    public static final String QB_SALESRECEIPTS = "Sales Receipts";
    public static final String QB_SALESRECEIPT_LINEITEM = "Sales Receipt Line Items";
    public static final String QB_REFUNDRECEIPTS = "Refund Receipts";
    public static final String QB_REFUNDRECEIPT_LINEITEM = "Refund Receipt Line Items";
    public static final String QB_PAYMENTS = "Payments";
    public static final String QB_ESTIMATE_INVOICE_TXNS = "Estimate Invoice Transactions";
    public static final String QB_INVOICE_PAYMENT_TXNS = "Invoice Payment Transactions";
    public static final String QB_BILLS = "Bills";
    public static final String QB_BILL_LINEITEM = "Bill Line Items";
    public static final String QB_EXPENSES = "Expenses";
    public static final String QB_EXPENSE_LINEITEM = "Expense Line Items";
    public static final String QB_PURCHASEORDERS = "Purchase Orders";
    public static final String QB_PURCHASEORDER_LINEITEM = "Purchase Order Line Items";
    public static final String QB_VENDORCREDITS = "Vendor Credits";
    public static final String QB_VENDORCREDIT_LINEITEM = "Vendor Credit Line Items";
    public static final String QB_BILLPAYMENTS = "Bill Payments";
    public static final String QB_BILL_PAYMENT_TXNS = "Bill Payment Transactions";
    public static final String QB_JOURNALENTRIES = "Journal Entries";
    public static final String QB_JOURNALENTRY_LINEITEM = "Journal Entry Line Items";
    public static final String QB_DEPOSITS = "Deposits";
    public static final String QB_DEPOSIT_LINEITEM = "Deposit Line Items";
    public static final String QB_TRANSFERS = "Transfers";
    public static final String QB_TIMEACTIVITY = "Time Activity";
    public static final String QB_BUDGETS = "Budgets";
    public static final String QB_BUDGETDETAILS = "Budget Details";
    public static final String QB_TAXRATE = "Tax Rate";
    public static final String QB_TAXAGENCY = "Tax Agency";
    public static final String QB_TAXCODE = "Tax Code";
    public static final String QB_TAXCODE_RATELIST = "TaxCode RateList";
    public static final String QB_PAYMENT_CREDITMEMO_TXNS = "Payment CreditMemo Transactions";
    public static final String QB_VENDORCREDIT_BILLPAYMENT_TXNS = "VendorCredit BillPayment Transactions";
    public static final String QB_BILL_PO_TXNS = "Bill PurchaseOrder Transactions";
    public static final String QB_ACCURAL_TXNS = "Accrual Transactions";
    public static final String QB_CASH_TXNS = "Cash Transactions";
    public static final String QB_TRANSACTIONS = "Transactions";


    /**
     * Key read from a JSON field definition in ZRQBooksFieldInfo to get the column's display name.
     */
    public static final String DISPLAYNAME = "displayName";

    public static final String SALESTAX = "SalesTax";
    public static final String PURCHASETAX = "PurchaseTax";

    public static final String ACCOUNT_ID = "Account ID";
    /**
     * ID column names mostly join the record's singular name with ID, but EMPLOYEE_ID is just
     * "ID".
     */
    public static final String CUSTOMER_ID = "Customer ID";
    public static final String VENDOR_ID = "Vendor ID";
    public static final String DEPARTMENT_ID = "Department ID";
    public static final String EMPLOYEE_ID = "ID";
    public static final String CLASS_ID = "Class ID";
    public static final String ITEM_ID = "Item ID";
    public static final String INVOICE_ID = "Invoice ID";
    public static final String ESTIMATE_ID = "Estimate ID";
    public static final String CREDITMEMO_ID = "Credit Memo ID";
    public static final String PAYMENT_ID = "Payment ID";
    public static final String SALESRECEIPT_ID = "Sales Receipt ID";
    public static final String REFUNDRECEIPT_ID = "Refund Receipt ID";
    public static final String BILL_ID = "Bill ID";
    public static final String BILLPAYMENT_ID = "Payment ID";
    public static final String EXPENSE_ID = "Expense ID";
    public static final String PURCHASEORDER_ID = "Purchase Order ID";
    public static final String VENDORCREDIT_ID = "Vendor Credit ID";
    public static final String JOURNALENTRY_ID = "Journal Entry ID";
    public static final String DEPOSIT_ID = "Deposit ID";
    public static final String TRANSFER_ID = "Transfer ID";
    /**
     * A single line-item id name shared across every line-item module, rather than one per module.
     */
    public static final String LINE_ITEM_ID = "Line Item ID";
    public static final String TERM_ID = "Term ID";
    public static final String PAYMENT_METHOD_ID = "Payment Method ID";
    public static final String TIME_ACTIVITY_ID = "Time Activity ID";
    public static final String BUDGET_ID = "Budget ID";
    public static final String TAX_RATE_ID = "Tax Rate ID";
    public static final String TAX_AGENCY_ID = "Tax Agency ID";
    public static final String TAX_CODE_ID = "Tax Code ID";

    /**
     * Matches the text that java.util.Date.toString() produces. ZRQBooksFieldInfo sets it as every
     * column's default CSV date format, and a field's own dateFormat can replace it.
     */
    public static final String QB_CSV_DATE_FORMAT = "EEE MMM dd HH:mm:ss z yyyy";
    /**
     * Month first with a 24-hour clock; ZRQBooksFieldInfo sets it as every column's display
     * format.
     */
    public static final String QB_DISPLAY_DATE_FORMAT = "MM-dd-yyyy HH:mm:ss";
    
    public static final String QB_DBNAME = "Quickbooks";
    public static final String QB_GL_ITERATION_DURATOIN = "QB_GL_ITERATION_DURATOIN";
}
