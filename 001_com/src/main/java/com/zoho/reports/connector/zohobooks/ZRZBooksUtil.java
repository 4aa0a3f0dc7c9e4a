/*
 * Holds the shared lookup tables and helper routines for a connector that imports organizations
 * and modules from a remote finance service into reporting tables. A static initializer builds the
 * tables once from the connector's default definitions: modules grouped by the editions that offer
 * them, primary-key fields per module, the parent-to-sub-module display map, data type mappings,
 * deletion fields, timeout codes and remote error code mappings. The org and module helpers call
 * the remote API through ZRZBooksConnectionUtil, parse the JSON it returns and reshape it for
 * selection screens. The persistence helpers run named SQL templates against the connector's
 * bookkeeping tables. The deletion helpers load deleted IDs from CSV into temp tables and build
 * join criteria against the report table, then remove the matching rows inside one transaction.
 */
package com.zoho.reports.connector.zohobooks;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBErrorCode;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ZDBImportUtil;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.payments.ZDBPaymentAPI;
import com.adventnet.zoho.payments.ZDBPaymentCache;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorErrorCodes;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.ZRConnectorFactory;
import com.zoho.reports.connector.crm.CRMConnector;
import com.zoho.reports.framework.modeling.lookup.ZRLookupAPI;
import com.zoho.reports.framework.query.DDLApi;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TemplateAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field and method here is static. The constant interfaces are implemented so that constants
 * such as NUMBER, the timeout error codes and the ZRZBOOKS_* error codes can be used without
 * qualification.
 */
public class ZRZBooksUtil implements ZDBMetaDataConstants, ZRZBooksErrorCodes, ZRZBooksConstants, IntegDefaultsConstants {

    private static final Logger LOGGER = Logger.getLogger(ZRZBooksUtil.class.getName());

    /**
     * Maps a remote field data type name to a reporting column type. The static initializer
     * replaces it with an unmodifiable map, so entries can be read but not added. For example,
     * "LOOKUP" maps to NUMBER and "EMAIL" maps to PLAINTEXT.
     */
    public static Map<String, Long> books_datatype_mapping = new HashMap<String, Long>();

    /**
     * Maps each module name to its default definition. The initializer points this at the
     * connector's module map, so iteration follows that map's insertion order.
     * getGroupWiseModuleAndSubModule relies on this order to order its output.
     */
    public static Map<String, JSONDefaultLoader.Module> moduleInfo = new LinkedHashMap<String, JSONDefaultLoader.Module>();

    /**
     * Maps each module name to its field definitions, in field order. The initializer reads the
     * "isPk" flag of each field here to build books_pk_cols.
     */
    public static HashMap<String, LinkedHashMap<String, JSONDefaultLoader.Field>> fieldInfo = new HashMap<String, LinkedHashMap<String, JSONDefaultLoader.Field>>();

    /**
     * Maps a module to the fields flagged "isPk", in field order. A module with no such field has
     * no entry. The map is unmodifiable after initialization.
     */
    public static Map<String, ArrayList<String>> books_pk_cols = new HashMap<String, ArrayList<String>>();

    /**
     * Maps a parent module to the sub modules nested under it on the module picker. An empty list
     * marks a parent with no children. Only modules that have a key here appear in the grouped
     * output of getGroupWiseModuleAndSubModule.
     */
    public static Map<String, ArrayList<String>> uiModDisplay = new HashMap<String,ArrayList<String>>();

    /**
     * Maps a timeout kind, numbered 1 to 4, to the error code reported for it. The map is
     * unmodifiable after initialization.
     */
    public static Map<Integer, ZDBErrorCode> timeout_err = new HashMap<Integer, ZDBErrorCode>();

    /**
     * An unmodifiable view over the same module map that moduleInfo points to, so both show the
     * same entries.
     */
    public static final Map<String, JSONDefaultLoader.Module> MODID_VS_DETAILS;

    /**
     * Maps a module to the field names and column types listed for its deletions. The outer map is
     * unmodifiable, but the inner LinkedHashMaps are not. Three transaction modules share one
     * inner map instance.
     */
    public static final Map<String, LinkedHashMap<String, Long>> MOD_DEL_FIELD_NAME;

    /**
     * Maps a remote error code string to a local error code. Several remote codes can map to the
     * same local code.
     */
    public static Map<String, ZDBErrorCode> zBooksErrCodeToZDBErrCode = new HashMap<String, ZDBErrorCode>();

    /**
     * Holds a lookup in both directions inside one map: a numeric string index maps to a service
     * key, and the key maps back to the index. For example, "2" gives "subscriptions" and
     * "subscriptions" gives "2". Both directions fit because no index equals a key.
     */
    public static final Map<String, String> SERVICES = new LinkedHashMap<String, String>();
    /**
     * Maps a service key to the modules whose edition includes that service. The initializer
     * builds it, and getSelModService reads it for services other than books and invoice.
     */
    public static Map<String,ArrayList<String>> serviceSpecificModules = new HashMap<String,ArrayList<String>>();
    /**
     * Maps a service key to the i18n key of its display name.
     */
    public static final Map<String,String> FORMATTEDSERVICES = new LinkedHashMap<String,String>();
    /**
     * Maps a service to extra module names. It currently has only "subscriptions" mapped to
     * "item", which the initializer flattens into addActiveServicesParam.
     */
    public static Map<String,ArrayList<String>> serviceBasedCleanup = new HashMap<String,ArrayList<String>>();
    /**
     * Holds the module names from every serviceBasedCleanup list, flattened into one list. With
     * the current entries it holds ["item"].
     */
    public static ArrayList<String> addActiveServicesParam = new ArrayList<String>();

    /**
     * The connector's common info for this group, fetched once at class load. intimateZBooks
     * fetches its own local copy instead of using this field.
     */
    public static ConnectorCommonInfo info;

    static {

        // Filled first because the loop over its keys further down reads it.
        serviceBasedCleanup.put("subscriptions", new ArrayList<>(Arrays.asList("item")));

        FORMATTEDSERVICES.put("books","zrpt.connector.js.zohobooks");
        FORMATTEDSERVICES.put("invoice","zrpt.connector.js.zohoinvoice");
        FORMATTEDSERVICES.put("subscriptions","zrpt.connector.js.zohosubscriptions");
        FORMATTEDSERVICES.put("store","zrpt.connector.js.ecommerce");
        FORMATTEDSERVICES.put("inventory","zrpt.connector.js.inventory");

        // Entries from index to service key.
        SERVICES.put("0","books");
        SERVICES.put("1","invoice");
        SERVICES.put("2","subscriptions");
        SERVICES.put("3","store");
        SERVICES.put("4","inventory");

        // Reverse entries from service key to index, stored in the same map.
        SERVICES.put("books","0");
        SERVICES.put("invoice","1");
        SERVICES.put("subscriptions","2");
        SERVICES.put("store","3");
        SERVICES.put("inventory","4");

        LinkedHashMap<String, JSONDefaultLoader.Module> modDetails = null;
        // Exceptions raised while loading module and field definitions are printed rather than
        // rethrown, so class loading carries on to the tables built after this block.
        try {

            info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.ZBOOKS.getGroup());
            modDetails = info.getModuleDetails(ConnectorService.ZBOOKS.getService());

            Map<String, ArrayList<String>> BOOKS_PK_COLS_MAP = new HashMap<String, ArrayList<String>>();

            // Flattens every cleanup list into one list. For example, {"subscriptions": ["item"]}
            // gives ["item"].
            for(String service : serviceBasedCleanup.keySet()){
                addActiveServicesParam.addAll(serviceBasedCleanup.get(service));
            }

            // moduleInfo and MODID_VS_DETAILS end up sharing this same module map.
            moduleInfo = modDetails;

            fieldInfo = info.getModVsFldDet(ConnectorService.ZBOOKS.getService());

            for (String module : moduleInfo.keySet()) {

                // A module whose "edition" value is non-empty uses that value, and a module
                // without one defaults to "books". The value may hold several services, so
                // "subscriptions,store" registers the module under both keys after the split
                // below.
                String service = modDetails.get(module)!=null ? (ConnectorUtil.isNotNullAndNotEmpty(modDetails.get(module).getStringVal("edition")).booleanValue() ?
                        modDetails.get(module).getStringVal("edition") : "books") : "";
                String[] serviceList = service.split(",");

                // Appends the module to the list of each service, creating the list when the
                // service is seen for the first time.
                for(String serv:serviceList) {
                    if (!serviceSpecificModules.keySet().contains(serv)) {
                        ArrayList<String> modList = new ArrayList<String>();
                        modList.add(module);
                        serviceSpecificModules.put(serv, modList);
                    }
                    else{
                        serviceSpecificModules.get(serv).add(module);
                    }
                }


                // Each module is looked up in fieldInfo without a null check. A module with no
                // field entry raises an exception, which the catch below prints.
                LinkedHashMap<String, JSONDefaultLoader.Field> fieldDets = ZRZBooksUtil.fieldInfo.get(module);

                for (String fieldName : fieldDets.keySet()) {
                    // Inside this loop, the local fieldInfo is a single field and shadows the
                    // static map of the same name.
                    JSONDefaultLoader.Field fieldInfo = fieldDets.get(fieldName);
                    // A field without an "isPk" flag counts as not part of the key.
                    boolean isDefault = fieldInfo.getBooleanVal("isPk", false);
                    if (isDefault == true) {
                        // Reuses the module's list when it exists, so the key fields keep their
                        // field order.
                        ArrayList<String> arr = BOOKS_PK_COLS_MAP.containsKey(module) ? BOOKS_PK_COLS_MAP.get(module) : new ArrayList<String>();
                        arr.add(fieldName);
                        BOOKS_PK_COLS_MAP.put(module, arr);
                    }
                }
            }

            // Wrapped as unmodifiable once every module has been scanned.
            books_pk_cols = Collections.unmodifiableMap(BOOKS_PK_COLS_MAP);

            // Each key is a parent module and its list holds the sub modules nested under it. For
            // example, "creditnote" carries "creditnote_item" and "creditnote_refund".
            uiModDisplay.put("invoice", new ArrayList<String>(Arrays.asList("invoice_item")));
            uiModDisplay.put("bill", new ArrayList<String>(Arrays.asList("bill_item")));
            uiModDisplay.put("estimate", new ArrayList<String>(Arrays.asList("estimate_item")));
            uiModDisplay.put("salesorder", new ArrayList<String>(Arrays.asList("salesorder_item")));
            uiModDisplay.put("account", new ArrayList<String>());
            uiModDisplay.put("contact", new ArrayList<String>());
            uiModDisplay.put("item", new ArrayList<String>());
            uiModDisplay.put("expense", new ArrayList<String>(Arrays.asList("expense_item")));
            uiModDisplay.put("retainer_invoice", new ArrayList<String>());
            uiModDisplay.put("salesperson", new ArrayList<String>());
            uiModDisplay.put("task", new ArrayList<String>());
            uiModDisplay.put("timesheet", new ArrayList<String>());
            uiModDisplay.put("project", new ArrayList<String>());
            uiModDisplay.put("creditnote", new ArrayList<String>(Arrays.asList("creditnote_item","creditnote_refund")));
            uiModDisplay.put("customer_payment", new ArrayList<String>(Arrays.asList("customerpayment_refund")));
            uiModDisplay.put("purchaseorder", new ArrayList<String>(Arrays.asList("purchaseorder_item")));
            uiModDisplay.put("vendor_credit", new ArrayList<String>(Arrays.asList("vendor_credit_item","vendor_credit_refund")));
            uiModDisplay.put("vendor_payment", new ArrayList<String>(Arrays.asList("vendor_payment_refund")));
            uiModDisplay.put("vendor", new ArrayList<String>());
            uiModDisplay.put("recurring_invoice", new ArrayList<String>(Arrays.asList("recurring_invoice_item")));
            uiModDisplay.put("recurring_bill", new ArrayList<String>(Arrays.asList("recurring_bill_item")));
            uiModDisplay.put("recurring_expense", new ArrayList<String>());
            uiModDisplay.put("cash_transactions", new ArrayList<String>());
            uiModDisplay.put("accrual_transactions", new ArrayList<String>());
            uiModDisplay.put("tax", new ArrayList<String>());
            uiModDisplay.put("reporting_tags", new ArrayList<String>());
            uiModDisplay.put("customer_contact_person", new ArrayList<String>());
            uiModDisplay.put("vendor_contact_person", new ArrayList<String>());
            uiModDisplay.put("tax_exemption", new ArrayList<String>());
            uiModDisplay.put("tax_payments_splitup", new ArrayList<String>());
            uiModDisplay.put("tax_authority", new ArrayList<String>());
            uiModDisplay.put("non_taxable_transactions", new ArrayList<String>());
            uiModDisplay.put("tax_payments", new ArrayList<String>());
            uiModDisplay.put("purchase_receive", new ArrayList<String>(Arrays.asList("purchase_receive_item")));
            uiModDisplay.put("customer_address", new ArrayList<String>());
            uiModDisplay.put("vendor_address", new ArrayList<String>());
            uiModDisplay.put("inventory_mapping", new ArrayList<String>());
            uiModDisplay.put("bank_statement", new ArrayList<String>());
            uiModDisplay.put("inventory_adjustment", new ArrayList<String>(Arrays.asList("inventory_adjustment_item")));
            uiModDisplay.put("users", new ArrayList<String>());
            uiModDisplay.put("pricebooks", new ArrayList<String>(Arrays.asList("pricebook_item")));
            uiModDisplay.put("deliverychallan", new ArrayList<String>(Arrays.asList("deliverychallan_item")));
            uiModDisplay.put("project_staff", new ArrayList<String>());
            uiModDisplay.put("subscriptions", new ArrayList<String>(Arrays.asList("subscriptions_items")));
            uiModDisplay.put("product", new ArrayList<String>());
            uiModDisplay.put("addon", new ArrayList<String>());
            uiModDisplay.put("card", new ArrayList<String>());
            uiModDisplay.put("autobilltransaction", new ArrayList<String>());
            uiModDisplay.put("plan", new ArrayList<String>());
            uiModDisplay.put("cart", new ArrayList<String>());
            uiModDisplay.put("cart_item", new ArrayList<String>());
            uiModDisplay.put("item_group", new ArrayList<String>());
            uiModDisplay.put("traffic_session", new ArrayList<String>());
            uiModDisplay.put("traffic_users", new ArrayList<String>());
            uiModDisplay.put("package", new ArrayList<String>(Arrays.asList("package_item")));
            uiModDisplay.put("shipment_order", new ArrayList<String>());
            uiModDisplay.put("composite_item", new ArrayList<String>(Arrays.asList("composite_item_details")));
            uiModDisplay.put("warehouse", new ArrayList<String>());
            uiModDisplay.put("product_category", new ArrayList<String>());
            uiModDisplay.put("sales_return", new ArrayList<String>(Arrays.asList("sales_return_item")));
            uiModDisplay.put("manufacturer", new ArrayList<String>());
            uiModDisplay.put("brand", new ArrayList<String>());
            uiModDisplay.put("salesreturn_receive", new ArrayList<String>(Arrays.asList("sales_return_receive_item")));
            uiModDisplay.put("attribute", new ArrayList<String>(Arrays.asList("attribute_options")));
            uiModDisplay.put("transfer_order", new ArrayList<String>(Arrays.asList("transfer_order_item")));

        } catch(Exception e){
            e.printStackTrace();
        }

        // Wraps the loader's module map. The map itself is not copied, so changes made through
        // moduleInfo show up here.
        MODID_VS_DETAILS = Collections.unmodifiableMap(modDetails);


        // "DATETIME", "DATE" and "DATE_AS_DATE" all map to the same column type. "TEXT", "EMAIL",
        // "DROPDOWN" and "AUTOGENERATENUMBER" all become plain text.
        Map<String, Long> BOOKS_DATA_TYPE_UNM_MAP = new HashMap<String, Long>();
        BOOKS_DATA_TYPE_UNM_MAP.put("NUMBER", NUMBER);
        BOOKS_DATA_TYPE_UNM_MAP.put("TEXTAREA", MULTI_LINE);
        BOOKS_DATA_TYPE_UNM_MAP.put("DATETIME", DATE_AS_DATE);
        BOOKS_DATA_TYPE_UNM_MAP.put("BOOLEAN", BOOLEAN);
        BOOKS_DATA_TYPE_UNM_MAP.put("AMOUNT", CURRENCY);
        BOOKS_DATA_TYPE_UNM_MAP.put("PERCENT", PERCENT);
        BOOKS_DATA_TYPE_UNM_MAP.put("TEXT", PLAINTEXT);
        BOOKS_DATA_TYPE_UNM_MAP.put("EMAIL", PLAINTEXT);
        BOOKS_DATA_TYPE_UNM_MAP.put("DATE", DATE_AS_DATE);
        BOOKS_DATA_TYPE_UNM_MAP.put("DECIMAL",DECIMAL_NUMBER);
        BOOKS_DATA_TYPE_UNM_MAP.put("AUTOGENERATENUMBER", PLAINTEXT);
        BOOKS_DATA_TYPE_UNM_MAP.put("DROPDOWN", PLAINTEXT);
        BOOKS_DATA_TYPE_UNM_MAP.put("LOOKUP", NUMBER);
        BOOKS_DATA_TYPE_UNM_MAP.put("DATE_AS_DATE", DATE_AS_DATE);
        BOOKS_DATA_TYPE_UNM_MAP.put("MULTISELECT", MULTI_LINE);


        books_datatype_mapping = Collections.unmodifiableMap(BOOKS_DATA_TYPE_UNM_MAP);

        // Builds the field name to column type maps that MOD_DEL_FIELD_NAME uses, keeping
        // insertion order.
        LinkedHashMap<String, Long> txFieldDets = new LinkedHashMap<String, Long>();
        LinkedHashMap<String, Long> invFieldDets = new LinkedHashMap<String, Long>();
        LinkedHashMap<String, Long> taxFieldDets = new LinkedHashMap<String, Long>();
        txFieldDets.put("entity_id", ZDBUserDefinedTypeAPI.NUMBER);
        txFieldDets.put("entity_type", ZDBUserDefinedTypeAPI.PLAIN);
        invFieldDets.put("inventory_lot_id", ZDBUserDefinedTypeAPI.NUMBER);
        taxFieldDets.put("tax_payment_id", ZDBUserDefinedTypeAPI.NUMBER);

        Map<String, LinkedHashMap<String, Long>> MOD_DEL_FIELD_NAMES_MAP = new HashMap<String, LinkedHashMap<String, Long>>();

        MOD_DEL_FIELD_NAMES_MAP.put("inventory_mapping", invFieldDets);
        // The same txFieldDets instance is stored for non-taxable, cash and accrual transactions,
        // so all three list entity_id and entity_type.
        MOD_DEL_FIELD_NAMES_MAP.put("non_taxable_transactions", txFieldDets);
        MOD_DEL_FIELD_NAMES_MAP.put("cash_transactions", txFieldDets);
        MOD_DEL_FIELD_NAMES_MAP.put("accrual_transactions", txFieldDets);
        MOD_DEL_FIELD_NAMES_MAP.put("tax_payments_splitup", taxFieldDets);

        MOD_DEL_FIELD_NAME = Collections.unmodifiableMap(MOD_DEL_FIELD_NAMES_MAP);


        // Numbers 1 to 4 select the initial fetch, sync, new column and new module timeout errors
        // in turn.
        Map<Integer, ZDBErrorCode> TIMEOUT_ERR_TMP = new HashMap<Integer, ZDBErrorCode>();
        TIMEOUT_ERR_TMP.put(1, ZBOOKS_INITIAL_TIMEOUT);
        TIMEOUT_ERR_TMP.put(2, ZBOOKS_SYNC_TIMEOUT);
        TIMEOUT_ERR_TMP.put(3, ZBOOKS_NEWCOL_TIMEOUT);
        TIMEOUT_ERR_TMP.put(4, ZBOOKS_NEWMOD_TIMEOUT);
        timeout_err = Collections.unmodifiableMap(TIMEOUT_ERR_TMP);

       /*
       ERROR CODE FROM ZOHOBOOKS ERRCODE TO ZOHOBOOKS ZDB ERROR CODES
        */
        HashMap<String, ZDBErrorCode> BOOKS_ERR_TO_ZDB_ERROR = new HashMap<String, ZDBErrorCode>();

        // Error codes arrive as strings, so lookups must use the string form of the remote code.
        // "39" and "6018" share one local code, as do "103001" and "103002".
        BOOKS_ERR_TO_ZDB_ERROR.put("39", ZRZBOOKS_DISABLED_USER);
        BOOKS_ERR_TO_ZDB_ERROR.put("6018", ZRZBOOKS_DISABLED_USER);
        BOOKS_ERR_TO_ZDB_ERROR.put("6024", ZRZBOOKS_ORGID_MISSING);
        BOOKS_ERR_TO_ZDB_ERROR.put("9017", ZRZBOOKS_NO_ORG_AVAILABLE);
        BOOKS_ERR_TO_ZDB_ERROR.put("6041", ZRZBOOKS_INACTIVE_ORGUSER_FAILED);
        BOOKS_ERR_TO_ZDB_ERROR.put("103001", ZRZBOOKS_INACTIVE_ORGTRIAL_EXPIRED_FAILED);
        BOOKS_ERR_TO_ZDB_ERROR.put("103002", ZRZBOOKS_INACTIVE_ORGTRIAL_EXPIRED_FAILED);
        BOOKS_ERR_TO_ZDB_ERROR.put("104003", ZRZBOOKS_USER_PERM_DENIED);
        BOOKS_ERR_TO_ZDB_ERROR.put("142004", ZRZBOOKS_INTEG_NOT_ALLOWED);
        BOOKS_ERR_TO_ZDB_ERROR.put("142005", ZRZBOOKS_MUL_ORG_REPORTINGTAGS_CFIELDS_NOT_ALLOWED);
        BOOKS_ERR_TO_ZDB_ERROR.put("142006", ZRZBOOKS_USR_NOT_ADMIN_TO_ORG);
        BOOKS_ERR_TO_ZDB_ERROR.put("142013", ZRZBOOKS_USR_NOT_SUPERADMIN);

        zBooksErrCodeToZDBErrCode = Collections.unmodifiableMap(BOOKS_ERR_TO_ZDB_ERROR);

    }


    /**
     * Lists the orgs the user administers for at least one allowed service, keyed by
     * organization_id in response order. books, invoice and subscriptions are always allowed,
     * while store and inventory depend on per-user global settings. Each value is [name, admin
     * services for display, admin service keys, available service keys, available services for
     * display]. Callers depend on these positions: getAllOrgs(req) reads 0 and 1, and
     * checkIfSuperAdmin reads 1 and 4.
     */
    public static LinkedHashMap<String, String[]> getAllOrgs(ZDBRequest req, String orgId, Boolean isISC) throws Exception {
        ArrayList<String> allowedServices = new ArrayList<String>();
        allowedServices.add("books");
        allowedServices.add("invoice");
        allowedServices.add("subscriptions");
        if(ZDBGlobalSettings.isNewImplmn(req.getZUID(), "zcommerce.integ.enabled")){
            allowedServices.add("store");
        }
        if(ZDBGlobalSettings.isNewImplmn(req.getZUID(), "zinventory.integ.enabled")){
            allowedServices.add("inventory");
        }
        // The given orgId is passed on to the URL builder. The recursive retry below supplies the
        // org ID taken from an error response.
        TargetURL url = ZRZBooksConnectionUtil.getAllOrgs(req, orgId);
        LinkedHashMap<String, String[]> allOrgDets = new LinkedHashMap<String, String[]>();
        try {
            ZRZBooksConnectionUtil.connectZBooks(url, isISC, req);
            String resp = url.getResponseAsString();
            LOGGER.log(Level.INFO, "Zoho Books Get All Org Response for User - "+ req.getZUID() +": " + resp);
            JSONObject orgs = new JSONObject(resp);
            LOGGER.log(Level.INFO, resp);
            JSONArray arr = orgs.getJSONArray("organizations");
            for (int i = 0; i < arr.length(); i++) {
                StringJoiner adminServicesForDisplay = new StringJoiner(",");
                StringJoiner availServicesForDisplay = new StringJoiner(",");
                StringJoiner availableServices = new StringJoiner(",");
                StringJoiner adminServices = new StringJoiner(",");
                JSONObject obj = (JSONObject) arr.get(i);
                JSONArray admin_services = (JSONArray) obj.getJSONArray("admin_services");
                JSONArray available_services = (JSONArray) obj.getJSONArray("available_in");
                for(String aService : allowedServices){
                    // Matching is done on the array's JSON text. For example, ["books","invoice"]
                    // counts as available for both "books" and "invoice".
                    if(available_services.toString().contains(aService)) {
                        availableServices.add(aService);
                        availServicesForDisplay.add(I18NAPI.getValForRequest(req,FORMATTEDSERVICES.get(aService)));
                    }
                    if(admin_services.toString().contains(aService)){
                        adminServicesForDisplay.add(I18NAPI.getValForRequest(req,FORMATTEDSERVICES.get(aService)));
                        adminServices.add(aService);
                    }
                }
                // Only orgs where the user is admin of at least one allowed service are listed
                if(adminServicesForDisplay.length() != 0) {
                    allOrgDets.put(ConnectorUtil.getStringFrmJSONObj(obj, "organization_id"), new String[]{ConnectorUtil.getStringFrmJSONObj(obj, "organization_name"),
                            adminServicesForDisplay.toString(),adminServices.toString(),availableServices.toString(),availServicesForDisplay.toString()});
                }
            }
            return allOrgDets;
        }
        catch (Exception ex){
           // Retries only when the error is ZRZBOOKS_ORGID_MISSING and its error info names an org
           // ID. The call recurses with that ID and returns its result. Every other failure is
           // rethrown unchanged.
           if(ex instanceof ZDBException && ((ZDBException) ex).errCode.equals(ZRZBOOKS_ORGID_MISSING) && getValidOrgIdFromErrInfo(ex) != null){
               allOrgDets = ZRZBooksUtil.getAllOrgs(req, getValidOrgIdFromErrInfo(ex),isISC);
               return allOrgDets;
           }
           throw ex;
        }
    }

    /**
     * Builds the org list for display from getAllOrgs, passing an empty org ID and a non-ISC
     * connection. Each entry carries the ID, the name and the admin services shown for display.
     * The ISC ticket is fetched and stored in the transaction only after the org call succeeds.
     */
    public static JSONArray getAllOrgs(ZDBRequest req) throws Exception {
        JSONArray orgListArray = new JSONArray();
        LinkedHashMap<String,String[]> orgList = getAllOrgs(req, "", false);
        ConnectorUtil.getISCTicketAndStoreIfNotAddedInTxn(req, ZBOOKS_INTEG_SCOPE, ZBOOKS_SERVICE_NAME);
        for (Map.Entry<String, String[]> entry : orgList.entrySet()) {
            JSONObject org1 = new JSONObject();
            org1.put("organisation_id", entry.getKey());
            org1.put("organisation_name", entry.getValue()[0]);
            org1.put("service_name", entry.getValue()[1]);
            orgListArray.put(org1);
        }
        return orgListArray;
    }

    /**
     * Expects a ZDBException whose first argument is the raw error response as a JSON string.
     * Returns organization_id from the first error_info entry, or null when that array is empty. A
     * response without error_info throws JSONException.
     */
    static String getValidOrgIdFromErrInfo(Exception ex) throws JSONException {
        String response = (String) ((ZDBException) ex).args[0];
        String orgId = null;
        JSONObject responseJson = new JSONObject(response);
        JSONArray arr = responseJson.getJSONArray("error_info");
        if(arr != null && arr.length() > 0) {
            JSONObject obj = (JSONObject) arr.get(0);
            orgId = obj.getString("organization_id");
        }
        return orgId;

    }

    /**
     * Defaults to an ISC connection.
     */
    public static JSONObject getOrgDetJSON(ZDBRequest req, String orgId) throws Exception {
        return getOrgDetJSON(req, orgId, true);
    }

    /**
     * Returns the "organization" object from the remote response. getModVsFields reads tax_basis
     * and the is_*_enabled flags from it.
     */
    public static JSONObject getOrgDetJSON(ZDBRequest req, String orgId, Boolean isISC) throws Exception {
        JSONObject orgJSON = null;
        TargetURL url = ZRZBooksConnectionUtil.getOrgDetail(orgId);
        ZRZBooksConnectionUtil.connectZBooks(url, isISC, req);
        String respStr = url.getResponseAsString();
        LOGGER.log(Level.INFO, "Zoho Books getOrgDetails Response for for user : " + req.getZUID() + " Org - " + orgId + ": " + respStr);
        JSONObject data = new JSONObject(respStr);
        orgJSON = data.getJSONObject("organization");
        return orgJSON;
    }

    /**
     * serviceInNumForm holds the indexes from getFinServInReqFormat, such as "0,2". A real refresh
     * token is encrypted before it is stored, and the TemplateAPI.NULL_OBJECT sentinel is stored
     * as it is.
     */
    public static void insertZBooksConnInfo(long connDBInfoId, long orgId, String serviceInNumForm, int service, Object refreshToken) throws Exception {
        if(refreshToken!=TemplateAPI.NULL_OBJECT) {
            refreshToken = EARUtil.encrypt(refreshToken.toString());
        }
        SQLQueryAPI.executeUpdate("ZDBInsZBooksConnInfo", new Object[][]{
                {"CONNDBINFOID", connDBInfoId},
                {"ZBOOKSORGID", orgId},
                {"FINSERVICE", serviceInNumForm},
                {"SERVICE",service},
                {"REFRESHTOKEN",refreshToken}
        }, null);
    }

    /**
     * Overwrites the stored service indexes of an existing connection row.
     */
    public static void updateZBooksConnInfo(long connDBInfoId, String serviceInNumForm) throws Exception {
        SQLQueryAPI.executeUpdate("ZDBUpdateZBooksConnInfo", new Object[][]{
                {"CONNDBINFOID", connDBInfoId},
                {"FINSERVICE", serviceInNumForm}
        }, null);
    }

    /**
     * Inserts every row in one statement. The layout of each Object[] is defined by the
     * "ZDBInsertBooksModInfo" template.
     */
    public static void insertZBooksModConnInfo(List<Object[]> modInfo) throws Exception {
        SQLQueryAPI.executeUpdate("ZDBInsertBooksModInfo", new Object[][]{{"BOOKSMODINFO", modInfo}}, null);
    }

    /**
     * Wraps one (connModInfoId, dfsId) pair in a list because the update template takes a batch.
     */
    public static void updateZBooksModConnInfo(long connModInfoId, long dfsId) throws Exception {
        List<Object[]> modBooksInfo = new ArrayList<Object[]>();
        modBooksInfo.add(new Object[]{connModInfoId, dfsId});
        SQLQueryAPI.executeUpdate("ZDBUpdateBooksModInfo", new Object[][]{{"MODINFO", modBooksInfo}}, null, true);
    }

    /**
     * Converts service keys to indexes, such as "books,subscriptions" to "0,2", and writes them
     * through an update of the existing row.
     */
    public static void insertOrUpdZBooksConnInfo(long connDBInfoId, long orgId, String serviceName) throws Exception {
        String finServInNumForm = getFinServInReqFormat(serviceName);

        updateZBooksConnInfo(connDBInfoId, finServInNumForm);
    }

    /**
     * Turns a fetch mode into its in-progress status code, and unknown modes fall back to 50. In
     * getModuleStatus, 50, 150 and 250 map to the initial fetch, sync and new column progress
     * labels. 350 has no label there, so that method returns null for it.
     */
    public static int getStatusByMode(String mode) {
        switch (mode) {
            case "BULKFETCH":
                return 50;
            case "SYNC":
                return 150;
            case "NEWCOL":
                return 250;
            case "NEWORGS":
                return 350;
            default:
                return 50;
        }
    }

    /**
     * Codes 0 and 50 share the initial fetch label, 110 and 150 share the sync label, and 210 and
     * 250 share the new column label. Any code not listed, such as 350, returns null.
     */
    public static String getModuleStatus(ZDBRequest req, int status) {
        String str = null;
        switch (status) {
            case 0:
            case 50:
                str = I18NAPI.getValForRequest(req, "zrpt.conn.js.initfetch_in_progress");
                break;
            case 100:
                str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_initfetch_success");
                break;
            case 110:
            case 150:
                str = I18NAPI.getValForRequest(req, "zrpt.conn.js.sync_in_progress");
                break;
            case 200:
                str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_sync_success");
                break;
            case 210:
            case 250:
                str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_newcol_inprogress");
                break;
            case 300:
                str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_newcol_sucess");
                break;
            default:
                break;
        }
        return str;
    }

    /**
     * @return each UI module mapped to its sub modules as a comma terminated list
     */
    public static HashMap<String, String> getUIMods() {

        // Every name is followed by a comma. For example, creditnote gives
        // "creditnote_item,creditnote_refund,", and a parent with no sub modules maps to "".
        HashMap<String, String> hm  = new HashMap<String, String>();

        for(String mod : uiModDisplay.keySet()){
            String str = "";
            for(String secMods : uiModDisplay.get(mod)){
                str = str + secMods + ",";
            }
            hm.put(mod, str);
        }
        return hm;
    }

    /**
     * Loads the deleted IDs from the CSV into the temp table, then deletes the report rows that
     * match criteria, all in one transaction. For the accrual and cash transaction modules with
     * the new flow enabled, it also logs rows that would still be deleted. modName must not be
     * null. txnModDelNewFlowEnabled is unboxed only for those two modules, because the check
     * short-circuits.
     */
    public static void deleteRecordsForTransaction(String tempTableName,File csvFile, long dbId, long objId, Collection<Object[]> colDetails, ZDBRequest req, ArrayList<String> colNames, int linesToIgnore, String criteria,Boolean txnModDelNewFlowEnabled,String modName,Long orgId) throws Exception {
        // The timeout comes from a global setting with a default of "28800". A non-numeric value
        // makes Integer.valueOf throw before the transaction starts.
        int delTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get(
                "zbooks.transdel.transaction_timeout", "28800"));
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                // The temp table must be loaded first, because both the logging query and the
                // delete join against it.
                ConnectorUtil.createAndLoadToTempTable(tempTableName, csvFile, colDetails, req, colNames, linesToIgnore,objId);
                boolean isTxnModule = (modName.equals("accrual_transactions")
                        || modName.equals("cash_transactions"));

                if(isTxnModule && txnModDelNewFlowEnabled) {
                    // Logs before deleting, since the rows can no longer be read once they are
                    // gone.
                    logDataBeingDeleted(modName, dbId, objId, orgId, req, criteria, tempTableName);
                }

                int delRecCnt = ConnectorUtil.delRecWithCriteria(tempTableName, csvFile, dbId, objId, colDetails, req, colNames, linesToIgnore, criteria, false);
                // In the new flow these modules' rows are expected to be gone already, so a
                // positive count is logged as an unexpected deletion.
                if(isTxnModule && txnModDelNewFlowEnabled && delRecCnt>0) {
                        LOGGER.log(Level.INFO, "ZOHO BOOKS ::  UNEXPECTED DELETION IN OLD FLOW :: MODULE {0} :: ROWCOUNT :: {1} :: DBID {2} :: OBJID {3} :: ORGID :: {4} ",
                            new Object[]{modName, delRecCnt, dbId, objId, orgId});
                }
                return true;
            }
        }, null, delTransactionTimeOut);

    }

    /**
     * Selects, and logs one line per row, the report rows that the delete criteria would still
     * match. A global setting with a default of "true" turns it off. It returns without querying
     * when any wanted column is missing from the view. The columns are entity type, entity ID, the
     * cash or accrual transaction ID when the module has one, and transaction ID.
     */
    private static void logDataBeingDeleted(String modName, long dbId, long objId, Long orgId, ZDBRequest req, String criteria, String tempTableName) throws Exception {

        if((Boolean.parseBoolean(ZDBGlobalSettings.get("conn.zbooks.logdeletedid", "true")) == false)) {
            return;
        }

        ArrayList<String> colToLog = new ArrayList<>();
        colToLog.add("Entity Type");
        colToLog.add("Entity ID");
        if("accrual_transactions".equals(modName)){
            colToLog.add("Accrual Transaction ID");
        }
        else if("cash_transactions".equals(modName)){
            colToLog.add("Cash Transaction ID");
        }
        colToLog.add("Transaction ID");

        StringJoiner columnNames = new StringJoiner(",");
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
        String tableName = (String) vc.viewDet[0];

        for(String col : colToLog){
            // The view's map is keyed by lowercase display name, so the lookup lowercases the name
            // first.
            if(vc.allViewColLCaseDispNameMap.containsKey(col.toLowerCase()) == false) {
                return;
            }
            String c_Name = ConnectorUtil.getColumnName(vc,col);
            // Columns are qualified with the report table name because the query also joins the
            // temp table.
            columnNames.add(tableName + "." + c_Name);
        }

        String sqlQuery = SQLQueryAPI.getSQLString("GetDataToBeDeleted",
                new Object[][] {
                           {"COLUMNNAMES",columnNames.toString()},
                           {"TABLENAME",tableName},
                           {"TEMPTABLENAME",tempTableName},
                           {"CRITERIA",criteria},
                });
        ArrayList<Object[]> dataToDelete = SQLQueryAPI.getAsListOfArray(sqlQuery, null);
        // Each row is written with Arrays.toString on its own line, so an empty result logs
        // nothing.
        if(dataToDelete != null && dataToDelete.size() > 0) {
            StringBuilder delData = new StringBuilder();
            dataToDelete.forEach(data-> {
                delData.append(Arrays.toString(data));
                delData.append("\n");
            });
            LOGGER.log(Level.INFO, "conn.zfinance.log {0} Data deleted even after deletion in New Flow: objId : {1} orgId {2} data {3} ",
                    new Object[]{dbId, objId, orgId, delData});
        }
    }

    /**
     * Builds a where clause that joins each mapped report column to its temp table column. Each
     * map key is resolved through the view's columns to the report column name, and value[0] is
     * the temp column. For example, with andOrOr "and" it gives "where (T.c1 = tmp.a and T.c2 =
     * tmp.b)". An empty map gives "where ()". Because the map is a HashMap, the order of the terms
     * is not fixed.
     */
    public static String criteriaWithMulMatchCol(String tempTableName, Long objId, ZDBRequest req, HashMap<String, Object[]> mappedFieldDets, String andOrOr) throws Exception {
        ViewConfig delObjVc = ZDBCacheAPI.getConfig(objId, req);
        String delTableName = (String) delObjVc.viewDet[0];
        StringBuilder criteriaSB = new StringBuilder();
        criteriaSB.append("where (");
        Iterator<Map.Entry<String, Object[]>> fieldsItr = mappedFieldDets.entrySet().iterator();
        while (fieldsItr.hasNext()) {
            Map.Entry<String, Object[]> fieldMatchEntry = fieldsItr.next();
            criteriaSB.append(buildCriteria(delTableName, tempTableName, (String) ConnectorUtil.getZDBColumnDet(fieldMatchEntry.getKey(), delObjVc.viewCols, 1), (String) fieldMatchEntry.getValue()[0]));
            if (fieldsItr.hasNext()) {
                criteriaSB.append(" "+andOrOr+" ");
            }
        }
        criteriaSB.append(")");
        return criteriaSB.toString();
    }

    /**
     * For example, ("T", "tmp", "c5", "entity_id") gives "T.c5 = tmp.entity_id".
     */
    private static String buildCriteria(String delTableName, String tempTableName, String zdbDelColName, String tempCol) {
        return delTableName + "." + zdbDelColName + " = " + tempTableName + "." + tempCol;
    }

    /**
     * Returns true only when the remote crm_integration object has both is_active and
     * enabled_in_crm set. Any failure, such as a connection error or a missing key, returns false
     * instead of throwing.
     */
    public static boolean getCRMIntegEnabled(ZDBRequest req, String orgId) throws Exception {
        try{
            TargetURL url = ZRZBooksConnectionUtil.getCRMIntegEnabled(orgId);
            ZRZBooksConnectionUtil.connectZBooks(url, true, req);
            String resp = url.getResponseAsString();
            LOGGER.log(Level.INFO, "Zoho Books getCRMIntegEnabled Response for for user : " + req.getZUID() + " Org - " + orgId + ": " + resp);
            JSONObject orgs = new JSONObject(resp);
            JSONObject crmIntg = orgs.getJSONObject("crm_integration");
            return (crmIntg.getBoolean("is_active") && crmIntg.getBoolean("enabled_in_crm"));
        }
        catch (Exception ex){
            return false;
        }
    }

    /**
     * Adds a lookup from a column of a child module table in this database to a column of a module
     * synced by the CRM connector of the same database. It returns silently when any piece is
     * missing: the child module, its column, a running parent module, or the parent column. The
     * parent module must be syncing in that connector, and element 2 of its running-module entry
     * is read as the table's object ID.
     */
    public static void createCRMBooksLookup(HashMap<String, Long> modVsObjId, ZDBRequest req, long dbId, String childModName, String parentModName, String parentColName, String childModField) throws Exception {
        Long objId = modVsObjId.get(childModName);
        if(objId == null){
            return;
        }
        HashMap<String, Long> fieldNameVsColId = ConnectorUtil.getFieldIdVsColIdForObject(objId, req);
        Long childColId = fieldNameVsColId.get(childModField);
        if(childColId == null){
            return;
        }

        Long contactModObjId = null;
        long connDBInfoId = ConnectorUtil.getConnDBIdForDBId(dbId, ConnectorService.CRM.getService());
        CRMConnector conn = new CRMConnector(connDBInfoId, req);
        if(conn.isModuleSyncing(parentModName)) {
            HashMap<String, Object[]> hm = conn.dbInfo.getRunningModsMap();
            contactModObjId = (Long) hm.get(parentModName)[2];
        }

        if(contactModObjId == null){
            return;
        }

        // The view's map is keyed by lowercase display name, so parentColName must already be
        // lowercase to match. Element 0 of the entry is the column ID.
        Long parentColId = (Long) ZDBCacheAPI.getConfig(contactModObjId, req).allViewColLCaseDispNameMap.get(parentColName)[0];
        if(parentColId == null){
            return;
        }

        Long parentTableId = ZDBCacheAPI.getConfig(contactModObjId, req).getTableId();
        // addNewLookup needs table IDs, so both object IDs are resolved to table IDs first.
        Long childTableId = ZRGraphUtil.getTableIdByTableObjId(dbId, objId, req);
        ZRLookupAPI.addNewLookup(dbId, childColId, parentColId, childTableId, parentTableId, false, false,req);
    }

    /**
     * Returns a new outer map, so callers can add or remove keys without touching uiModDisplay.
     * The lists inside are shared with it.
     */
    public static Map<String, ArrayList<String>> getDispModsMap(long zuId) throws Exception {
        Map<String, ArrayList<String>> hm = new HashMap<String, ArrayList<String>>(uiModDisplay);
        return hm;
    }

    /**
     * Creates a one-column temp table named after the connector module and the current time in
     * milliseconds, then bulk loads the CSV into it. It returns the name for later criteria
     * building. The table is created in a new transaction that suspends any open one.
     */
    public static String loadTempTableAlone(File csvFile, long dbId, long connModId, String deletedIdType, ArrayList<String> colNames, String tempColName, int linesToIgnore) throws Exception {
        // For example, connModId 42 gives a name like "temp_conn_delete_42_" followed by the
        // millisecond timestamp.
        String tempTableName = "temp_conn_delete_" + connModId + "_" +System.currentTimeMillis();
        String sql = "CREATE TABLE " + tempTableName + "(" + tempColName + "  " + deletedIdType + ")";
        DDLApi.createTempTransactionTable(tempTableName, sql, true, new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
        ZDBImportUtil.loadDataToDB(csvFile.getAbsolutePath(), tempTableName, linesToIgnore, colNames, false, false, false, null);
        LOGGER.log(Level.INFO, "ZRZBooks delete Oper temp table created: " + tempTableName);
        return tempTableName;
    }

    /**
     * Sends the remaining entries of hm, plus plan ID, plan name and user status, as JSON to the
     * org's notify endpoint. hm is changed in place, so the caller sees the added and removed
     * keys. A global setting with a default of "true" turns this off. Responses other than 200 and
     * every exception are logged and never rethrown.
     */
    public static void intimateZBooks(ZDBRequest req, HashMap<String, Object> hm, Long zuId, String service) {

        if(Boolean.parseBoolean(ZDBGlobalSettings.get("zbooks.notify", "true"))) {
            try {
                Object[] zdbISCObjOld = (Object[]) req.getAttribute("ISCOBJ");
                // Prefers the ISC auth already stored on the request and generates one only when
                // it is absent.
                if (zdbISCObjOld == null) {
                    zdbISCObjOld = TargetURL.getISCAuth(req.getZUID(), ZBOOKS_INTEG_SCOPE);
                }
                // The array is copied element by element, so appendISCAuth gets a different array
                // from the one held on the request.
                Object[] zdbISCObj = new Object[zdbISCObjOld.length];
                for(int i=0; i<zdbISCObjOld.length; i++) {
                    zdbISCObj[i] = zdbISCObjOld[i];
                }
                Long userPlanId = null;
                userPlanId = ZDBPaymentAPI.getUserPlanId(req.getZUID(), req);
                String userPlanName = ZDBPaymentCache.getPlanName(userPlanId);
                ConnectorCommonInfo info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.ZBOOKS.getGroup());
                hm.put("PLANID", userPlanId);
                hm.put("PLANNAME", userPlanName);
                hm.put("USER STATUS", info.getUserStatus(req, service));
                JSONObject obj = new JSONObject();
                // Read before ORGID is removed below. A missing ORGID becomes the string "null".
                String orgId = String.valueOf(hm.get("ORGID"));
                // These keys are taken out so they are not sent in the notification body.
                hm.remove("EMAILID");
                hm.remove("ISNEWTABLEMODE");
                hm.remove("SERVICE");
                hm.remove("ORGID");
                hm.remove("DBNAME");

                for(Iterator<?> it = hm.keySet().iterator(); it.hasNext();){
                    Object key = it.next();
                    obj.put((String) key, hm.get(key));
                }
                String jResp = obj.toString();

                TargetURL url = ZRZBooksConnectionUtil.notifyZBooks(jResp, orgId);
                url.appendISCAuth(true, zdbISCObj, req);
                int status = url.execute();
                if (status != 200) {
                    String resp = url.getResponseAsString();
                    String messageToLog = "#ZOHO BOOKS INTIMATE #" + url.getURLForLogging() + "##Response##" + resp + "##Status##" + status;
                    LOGGER.log(Level.INFO, messageToLog);
                }
            } catch (Exception e) {
                LOGGER.log(Level.INFO, "#ZOHO BOOKS INTIMATE # : ZUID: {0}", new Object[]{zuId});
                LOGGER.log(Level.INFO, "#ZOHO BOOKS INTIMATE #", e);
            }
        }
    }

    /**
     * Returns 0 when "books" appears anywhere in the string, ignoring case, and 1 otherwise. For
     * example, "Invoice,Books" gives 0. The values match the SERVICES indexes for books and
     * invoice.
     */
    public static int booksOrInvoice(String services){
        return services.toLowerCase().contains("books")?0:1;
    }

    public static String[] getOrgFrmGetAllOrgsCall(ZDBRequest req, String orgId) throws Exception {
        return getOrgFrmGetAllOrgsCall(req, orgId, true);
    }

    /**
     * Returns the org's detail array from getAllOrgs. It returns null when the org is not listed,
     * as happens when the user administers none of its allowed services.
     */
    public static String[] getOrgFrmGetAllOrgsCall(ZDBRequest req, String orgId, Boolean isISC) throws Exception {
        return getAllOrgs(req, orgId, isISC).get(orgId);
    }

    /**
     * Builds "where T.eid = tmp.entity_id and (T.etype = tmp.entity_type or tmp.entity_type in
     * (...))". A row whose temp entity_type is in the listed set therefore matches on entity_id
     * alone, whatever type is stored. zBooksModInfo must define both entity_id and entity_type.
     */
    public static String criteriaForAccTxn(String tempTableName, ZRZBooksModuleInfo zBooksModInfo, long objId, ZDBRequest req) throws Exception {
        ViewConfig delObjVc = ZDBCacheAPI.getConfig(objId, req);
        String delTableName = (String) delObjVc.viewDet[0];
        StringBuilder criteriaSB = new StringBuilder();
        String entityIdC_ID = (String) ConnectorUtil.getZDBColumnDet(zBooksModInfo.getFieldInfo("entity_id").getZRDisplayName(), delObjVc.viewCols, 1);
        String entityTypeC_ID = (String) ConnectorUtil.getZDBColumnDet(zBooksModInfo.getFieldInfo("entity_type").getZRDisplayName(), delObjVc.viewCols, 1);
        criteriaSB.append("where ");
        criteriaSB.append(delTableName + "." + entityIdC_ID + "=" + tempTableName + ".entity_id and ");
        criteriaSB.append("(").append( buildCriteria(delTableName, tempTableName, entityTypeC_ID, "entity_type"));
        criteriaSB.append(" or ").append(tempTableName + ".entity_type in ('bills','vendor_credit','vendor_credit_refund','bill_payment','vendor_payment','invoice','invoice_payment','customer_payment','expense','vendor_payment_refund','customerpayment_refund'," +
                "'creditnote','creditnote_refund','retainer_payment','accrual_transactions')").append(")");
        return criteriaSB.toString();
    }

    public static LinkedHashMap<String, Object[]> getAllFields(JSONArray allModDet, String modId) throws Exception {
        return getAllFields(allModDet, modId, false);
    }

    /**
     * Maps each field name of the module to [display_name, is_mandatory], keeping the remote
     * order. In a multi-org setup, names starting with "tag_" or "custom_field" are dropped and a
     * mandatory "zsid" field labelled "Organization ID" is added last. An unknown module gives an
     * empty map, or only zsid in a multi-org setup.
     */
    public static LinkedHashMap<String, Object[]> getAllFields(JSONArray allModDet, String modId,boolean isMultiOrgSetup) throws Exception {
        JSONObject mod = getModuleInfo(allModDet, modId);
        LinkedHashMap<String, Object[]> hm = new LinkedHashMap<String, Object[]>();
        if(mod != null && mod.has("fields")) {
            JSONArray arr = mod.getJSONArray("fields");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = (JSONObject) arr.get(i);
                String fieldAPIName = obj.getString("name");
                // Reporting tag and custom fields are skipped for a multi org setup
                if(!isMultiOrgSetup || (!fieldAPIName.startsWith("tag_") && !fieldAPIName.startsWith("custom_field"))){
                    hm.put(fieldAPIName, new Object[]{obj.getString("display_name"), obj.getBoolean("is_mandatory")});
                }
            }
        }
        if(isMultiOrgSetup) {
            hm.put("zsid",new Object[]{"Organization ID", true});
        }
        return hm;
    }

    /**
     * Maps each LOOKUP field of the module to its lookup_entity. Fields without data_type are
     * skipped, and an unknown module gives an empty map.
     */
    public static LinkedHashMap<String, String> getFieldsLookupInfo(JSONArray allModDet, String modId) throws Exception {
        JSONObject mod = getModuleInfo(allModDet, modId);
        LinkedHashMap<String, String> hm = new LinkedHashMap<String, String>();
        if(mod != null && mod.has("fields")) {
            JSONArray arr = mod.getJSONArray("fields");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = (JSONObject) arr.get(i);
                if(obj.has("data_type") && obj.getString("data_type").equals("LOOKUP")){
                    hm.put(obj.getString("name"), obj.getString("lookup_entity"));
                }
            }
        }
        return hm;
    }

    /**
     * Returns the first entry whose module_name equals modName, or null when none does. The scan
     * is linear over the array.
     */
    public static JSONObject getModuleInfo(JSONArray allMods, String modName) throws JSONException {
        for (int i = 0; i < allMods.length(); i++) {
            JSONObject obj = (JSONObject) allMods.get(i);
            if (modName.equals(ConnectorUtil.getStringFrmJSONObj(obj, "module_name"))) {
                return obj;
            }
        }
        return null;
    }

    /**
     * Adds the active_services parameter only when adminService is non-null. The call always uses
     * an ISC connection.
     */
    public static JSONArray getAllModulesJSON(ZDBRequest req, String orgId, String adminService) throws Exception {
        boolean isISC = true;
        TargetURL url = ZRZBooksConnectionUtil.getAllModules(orgId);
        if(adminService != null) {
            url.addParam("active_services", adminService, false, false, false);
        }
        ZRZBooksConnectionUtil.connectZBooks(url, isISC, req);
        String resp = url.getResponseAsString();
        LOGGER.log(Level.INFO, "Zoho Books Get All Modules Response for for user : " + req.getZUID() + " Org - " + orgId + ": " + resp);
        JSONObject orgs = new JSONObject(resp);
        JSONArray arr = orgs.getJSONArray("data");
        return arr;
    }


    /**
     * Maps each module name to [display name, module_group, module_group_formatted, is_mandatory].
     * A missing group or formatted group becomes "none", and a missing is_mandatory becomes
     * "false".
     */
    public static  LinkedHashMap<String, String[]> getAllModules(JSONArray arr) throws Exception {
        LinkedHashMap<String, String[]> hm = new LinkedHashMap<String, String[]>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = (JSONObject) arr.get(i);
            // Modules without a group fall back to "none"
            String moduleGroup = obj.has("module_group") ? obj.getString("module_group") : "none";
            String formattedModuleGroup = obj.has("module_group_formatted") ? obj.getString("module_group_formatted") : "none";
            String isDefault = obj.has("is_mandatory") ? obj.getString("is_mandatory") : "false";
            hm.put(obj.getString("module_name"), new String[]{obj.getString("module_display_name"),moduleGroup,formattedModuleGroup, isDefault});
        }
        return hm;
    }

    public static ArrayList<Object[]> getConnSelOrgList(long connDBInfoId) throws Exception {
        String qry = SQLQueryAPI.getSQLString("ZDBZBooksGetMultOrgs", new Object[][]{{"CONNDBINFOID", connDBInfoId}});
        ArrayList<Object[]> hm = SQLQueryAPI.getAsListOfArray(qry, null);
        return hm;
    }

    /**
     * A null list is logged and skipped. An empty list still reaches the batch insert, with no
     * rows. Each row is built as [connDBInfoId, orgId, status].
     */
    public static void insUpdOrgStatus(Long connDBInfoId, List<Long> orgList, Integer status) throws Exception {
        if (orgList == null) {
            LOGGER.log(Level.INFO, "Not updating Org Status, Empty OrgList ");
            return;
        }
        ArrayList<Object[]> orgInfo = new ArrayList<Object[]>();
        for (Long orgId: orgList) {
            orgInfo.add(new Object[]{connDBInfoId,orgId,status});
        }
        insUpdOrgStatus(connDBInfoId, orgInfo);
    }

    /**
     * Each Object[] in orgDets must follow the ZDBZBooksInsOrgInfo layout of connection ID, org ID
     * and status.
     */
    public static void insUpdOrgStatus(Long connDBInfoId, ArrayList<Object[]> orgDets) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBZBooksInsOrgInfo", new Object[][]{{"ORGDETS", orgDets}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId));
    }

    public static void delAllOrgsFromMulOrgTbl(long connDBInfoId) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBZBooksAllDelOrgs", new Object[][]{{"CONNDBINFOID", connDBInfoId}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId));
    }

    /**
     * Removes only the org rows of this connection whose status equals status.
     */
    public static void deleteConnOrgDetsByStatus(long connDBInfoId, Integer status) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBZBooksDelOrgsByStatus", new Object[][]{{"CONNDBINFOID", connDBInfoId},{"STATUS", status}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId));
    }

    /**
     * Keeps regular files whose name ends in ".csv" in any case. The File.listFiles contract
     * returns null when dataDir is not a directory or cannot be read.
     */
    public static File[] getOnlyCSVFromDir(File dataDir) {
        File[] dataFiles = dataDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                String name = pathname.getName().toLowerCase();
                return name.endsWith(".csv") && pathname.isFile();
            }
        });
        return dataFiles;
    }

    /**
     * objId is passed as the table name of the query. Returns 0 without running a query when the
     * table or the org ID column name is null, and otherwise returns the number of rows deleted.
     */
    public static Integer delRowsOfDeletedOrgs(long connectorDBInfoId, String objId, String orgId_C_name) throws Exception {
        if (objId == null || orgId_C_name == null ) {
            return 0;
        } else {
            String sql = SQLQueryAPI.getSQLString("ZDBDelRecQryOnOrgDel", new Object[][]{{"CONNDBINFOID", connectorDBInfoId}, {"TABLENAME", objId}, {"COLNAME", orgId_C_name} });
            int updatedRowCount = SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connectorDBInfoId));
            LOGGER.log(Level.INFO, "Deleting Rows for deleted Orgs; Query hit is {0} and Deleted Rows : {1} - ", new Object []{sql, updatedRowCount});
            return updatedRowCount;
        }
    }

    public static void updateDelFileInfo(long connDBInfoID, long dfsId) throws Exception {
        SQLQueryAPI.executeUpdate("ZDBUpdZBooksDelDFSInfo", new Object[][]{
                {"DFSID", dfsId}, {"CONNDBINFOID", connDBInfoID}},
                new RptSQLAdapter(connDBInfoID));
    }

    /**
     * The flag is stored as 1 or 0.
     */
    public static void updZBooksConnIsMultiOrgStatus(long connDBInfoId, boolean isMulOrg) throws Exception {
        SQLQueryAPI.executeUpdate("ZDBUpdZBooksMulitOrgStatus",
                new Object[][]{
                        {"CONNDBINFOID",connDBInfoId},
                        {"ISMULTIORG",isMulOrg?1:0}},
                new RptSQLAdapter(connDBInfoId)
        );
    }

    /**
     * ZohoBooks uses "v3", and the subscription, commerce, store and inventory services use "v1".
     * Any other name throws CONN_SERVICE_NAME_NOTVALID.
     */
    public static String getApiVerForService(String service){
        switch(service){
            case "ZohoBooks":
                return "v3";
            case "ZohoSubscriptions":
            case "ZohoCommerce":
            case "ZohoStore":
            case "ZohoInventory":
                return "v1";
            default:
                throw new ZDBException(ConnectorErrorCodes.CONN_SERVICE_NAME_NOTVALID, null, null);
        }
    }

    /**
     * Store and commerce return their service name constants instead of a scope constant. Any name
     * not listed throws CONN_SERVICE_NAME_NOTVALID.
     */
    public static String getISCScopeForService(String service){
        switch(service){
            case "ZohoBooks":
                return ZBOOKS_INTEG_SCOPE;
            case "ZohoSubscriptions":
                return ZSUBSCRIPTIONS_INTEG_SCOPE;
            case "ZohoStore":
                return ZSTORE_SERVICE_NAME;
            case "ZohoCommerce":
                return ZCOMMERCE_SERVICE_NAME;
            case "ZohoInventory":
                return ZINVENTORY_INTEG_SCOPE;
            default:
                throw new ZDBException(ConnectorErrorCodes.CONN_SERVICE_NAME_NOTVALID, null, null);
        }
    }

    /**
     * Turns service keys into SERVICES indexes, such as "books,inventory" to "0,4". An unknown key
     * looks up null, and StringJoiner appends that as the text "null".
     */
    public static String getFinServInReqFormat(String finServices){
        StringJoiner serviceInReqForm = new StringJoiner(",");
        List<String> serviceList = new ArrayList<>(Arrays.asList(finServices.split(",")));
        for (String service : serviceList) {
            serviceInReqForm.add(SERVICES.get(service));
        }
        return serviceInReqForm.toString();
    }

    /**
     * Keeps an admin service in the result when it is books or invoice, or when at least one
     * selected module belongs to it in serviceSpecificModules. For example, admin
     * "books,subscriptions" with the selection {"plan"} gives "books,subscriptions" if plan is
     * listed under subscriptions, and "books" otherwise.
     */
    public static String getSelModService(ZDBRequest req, Set<String> selModule, String adminServices){
        StringJoiner selModService = new StringJoiner(",");
        List<String> serviceList = new ArrayList<>(Arrays.asList(adminServices.split(",")));
        for(String service : serviceList){
            // A fresh copy is made for each service because retainAll shrinks the list it is
            // called on.
            ArrayList<String> selMod = new ArrayList<>(selModule);
            if("books".equals(service)) {
                selModService.add(service);
            }
            else if("invoice".equals(service)) {
                selModService.add(service);
            }
            else{
                ArrayList<String> modules = serviceSpecificModules.get(service);
                selMod.retainAll(modules);
                if(selMod.size()>0) {
                    selModService.add(service);
                }
            }
        }
        return selModService.toString();
    }

    /**
     * Turns stored service keys such as "books,invoice" into a comma-joined list of localized
     * display names.
     */
    public static String getFormattedFinServ(ZDBRequest req, String servFromDB){
        StringJoiner servFormatted = new StringJoiner(",");
        List<String> services = new ArrayList<>(Arrays.asList(servFromDB.split(",")));
        for(String service : services){
            servFormatted.add(I18NAPI.getValForRequest(req,FORMATTEDSERVICES.get(service)));
        }
        return servFormatted.toString();
    }

    /**
     * Returns true when the module has no default definition, or when the org has disabled the
     * feature it belongs to: estimates, sales orders, purchase orders, projects (project, task,
     * timesheet and user) or retainer invoices. Every flag is read with getBoolean, so the org
     * JSON must contain all five.
     */
    public static boolean skipModule(String modName, JSONObject org1) {
        if (!new ArrayList<>(ZRZBooksUtil.moduleInfo.keySet()).contains(modName) ||
                (org1.getBoolean("is_estimate_enabled") == false && (modName.equals("estimate") || modName.equals("estimate_item"))) ||
                (org1.getBoolean("is_salesorder_enabled") == false && (modName.equals("salesorder") || modName.equals("salesorder_item"))) ||
                (org1.getBoolean("is_purchaseorder_enabled") == false && (modName.equals("purchaseorder") || modName.equals("purchaseorder_item"))) ||
                (org1.getBoolean("is_project_enabled") == false && (modName.equals("project") || modName.equals("task") || modName.equals("timesheet") || modName.equals("user"))) ||
                (org1.getBoolean("is_retainerinvoice_enabled") == false && modName.equals("retainer_invoice"))) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Builds the module picker from the module array. It drops skipped modules, copies the display
     * name and name into displayLabel and name, marks default modules as mandatory and attaches
     * each module's fields. It then nests sub modules and groups the modules by category through
     * getGroupWiseModuleAndSubModule. selModVsFieldMap is the saved selection and may be null for
     * a new connection.
     */
    public static JSONObject getModVsFields(ZDBRequest req, String orgId, JSONArray modDetArr, HashMap<String, ArrayList<String>> selModVsFieldMap) throws Exception {
        JSONObject org1 = getOrgDetJSON(req, orgId, true);
        JSONObject modGrp = new JSONObject();
        JSONObject modDet = new JSONObject();
        List<String> modGrpList = new ArrayList<>();

        // Holds "cash" or "accrual" and picks which transaction module is the default.
        String cashOrAccrual = org1.getString("tax_basis");

        for (int i = 0; i < modDetArr.length(); i++) {
            JSONObject modObj = modDetArr.getJSONObject(i);
            if(modObj.has("module_name")) {
                String modName = modObj.getString("module_name");
                if (skipModule(modName, org1)) {
                    continue;
                }
                modObj.put("displayLabel", modObj.get("module_display_name"));
                modObj.put("name", modObj.get("module_name"));
                boolean isDefault = modObj.has("is_mandatory") ? modObj.getBoolean("is_mandatory") : false;
                // A module is a default when the remote list marks it mandatory or its local
                // definition sets isDefault.
                isDefault = isDefault || ZRZBooksUtil.moduleInfo.get(modName).getBooleanVal("isDefault", false);
                // For the two transaction modules, the tax basis alone decides. With "accrual",
                // accrual_transactions is a default and cash_transactions is not, whatever the
                // earlier flags said.
                isDefault = modName.equals("accrual_transactions") ? cashOrAccrual.equals("accrual") : isDefault;
                isDefault = modName.equals("cash_transactions") ? cashOrAccrual.equals("cash") : isDefault;

                // When a saved selection exists, a default module the user did not select is no
                // longer forced as mandatory.
                if(isDefault && selModVsFieldMap != null && !selModVsFieldMap.containsKey(modName)){
                    isDefault = false;
                }
                modObj.put("mandatory", isDefault);
                LinkedHashMap<String, Object[]> fields = getAllFields(modDetArr, modName);
                JSONArray fieldArr = new JSONArray();

                // Hides four expense fields by default. With no saved selection they are removed.
                // With a saved expense selection, only the ones already selected stay. If the
                // saved selection does not include expense, all four stay.
                if("expense".equals(modName)){
                    Set<String> set = new HashSet<>();
                    set.add("project_id");
                    set.add("expense_category");
                    set.add("account_id");
                    set.add("expense_description");
                    if(selModVsFieldMap == null) {
                        fields.entrySet().removeIf(entry -> set.contains(entry.getKey()));
                    }
                    else if (selModVsFieldMap.containsKey(modName)) {
                        ArrayList<String> selCols = selModVsFieldMap.get(modName);
                        fields.entrySet().removeIf(entry -> set.contains(entry.getKey()) && !selCols.contains(entry.getKey()));
                    }
                }

                for(Map.Entry<String, Object[]> entry : fields.entrySet()){
                    JSONObject fieldObj = new JSONObject();
                    String fieldId = entry.getKey();
                    String dispName = (String)entry.getValue()[0];
                    boolean isMandatory = (Boolean)entry.getValue()[1];
                    fieldObj.put("id", fieldId);
                    fieldObj.put("displayLabel", dispName);
                    fieldObj.put("isMandatory", isMandatory);
                    fieldArr.put(fieldObj);
                }

                modObj.put("fields", fieldArr);
                modDet.put(modName, modObj);
            }
            if(modObj.has("module_group_formatted") && !modGrpList.contains(modObj.get("module_group_formatted"))){
                String group = (String) modObj.get("module_group_formatted");
                modGrpList.add(group);
                modGrp.put(group, new JSONArray());
            }
        }
        return getGroupWiseModuleAndSubModule(modDet);
    }

    /**
     * Walks modules in moduleInfo order and keeps only those present in modDet that are keys of
     * uiModDisplay. Each kept module is marked as a parent, and its present sub modules are moved
     * into sub_modules, each marked with parentMods. The parents are then grouped by
     * module_group_formatted. It returns {"categories": [{"displayName": group, "modules":
     * [...]}]}, with groups in order of first appearance.
     */
    private static JSONObject getGroupWiseModuleAndSubModule(JSONObject modDet) throws Exception{
        JSONObject modGrp = new JSONObject();
        LinkedHashMap<String, ArrayList<JSONObject>> hm = new LinkedHashMap<>();
        for(String module : ZRZBooksUtil.moduleInfo.keySet()){
            if(modDet.has(module) && ZRZBooksUtil.uiModDisplay.containsKey(module))
            {
                String group = modDet.getJSONObject(module).getString("module_group_formatted");
                modDet.getJSONObject(module).put("sub_modules",new JSONArray());
                modDet.getJSONObject(module).put("isParent", true);
                // Nest the present sub modules under their parent module
                for(String subMods : ZRZBooksUtil.uiModDisplay.get(module)){
                    if(modDet.has(subMods)) {
                        JSONObject subMod = modDet.getJSONObject(subMods);
                        subMod.put("parentMods",module);
                        subMod.put("isParent", false);
                        modDet.getJSONObject(module).getJSONArray("sub_modules").put(subMod);
                        // Removing the moved sub module from modDet means that, if it is also a
                        // parent key later in the walk, the has check skips it.
                        modDet.remove(subMods);
                    }
                }
                ArrayList<JSONObject> list = (hm.get(group) != null) ? hm.get(group) : new ArrayList<>();
                list.add(modDet.getJSONObject(module));
                hm.put(group, list);
            }
        }
        JSONArray catArr = new JSONArray();
        for(Map.Entry<String, ArrayList<JSONObject>> entry : hm.entrySet()){
            JSONObject catJSONObj = new JSONObject();
            ArrayList<JSONObject> arr = entry.getValue();
            String group = entry.getKey();
            catJSONObj.put("displayName", group);
            JSONArray modList = new JSONArray();
            for(JSONObject mod : arr){
                modList.put(mod);
            }
            catJSONObj.put("modules", modList);
            catArr.put(catJSONObj);
        }
        modGrp.put("categories", catArr);
        return modGrp;
    }

    /**
     * Returns the TemplateAPI.NULL_OBJECT sentinel while a global setting with a default of "true"
     * disables this, and callers such as insertZBooksConnInfo store that sentinel without
     * encrypting it. Otherwise it generates an internal refresh token with the single
     * ZohoCommerce.fullaccess.ALL scope for the current user.
     */
    public static Object getRefreshTokenForUser(ZDBRequest req, String clientId) throws Exception {
        if(Boolean.parseBoolean(ZDBGlobalSettings.get("zcommerce.oauth.disable", "true"))){
            return TemplateAPI.NULL_OBJECT;
        }
        ArrayList<String> scopes = new ArrayList<String>();
        scopes.add("ZohoCommerce.fullaccess.ALL");
        String[] scopeList = new String[scopes.size()];
        for(int i=0; i<scopes.size(); i++) {
            scopeList[i] = scopes.get(i);
        }
        return ConnectorUtil.generateInternalOAuthRefreshToken(req, clientId, ZCOMMERCE_SERVICE_NAME, scopeList, req.getZUID());
    }


    /**
     * The REFRESHTOKEN attribute must already be set on the request, and the resulting token is
     * stored back as ACCESSTOKEN.
     */
    public static void setAccessToken(ZDBRequest req,String clientId) throws Exception {
        String accessToken = getAccessTokenFromRefreshToken(req, clientId);
        req.setAttribute("ACCESSTOKEN", accessToken);
    }

    public static String getAccessTokenFromRefreshToken(ZDBRequest req, String clientId) throws Exception {
        String refreshToken = req.getAttribute("REFRESHTOKEN").toString();
        return ConnectorUtil.getUserOAuthToken(req, clientId, ZCOMMERCE_SERVICE_NAME, refreshToken, req.getZUID());
    }

    /**
     * Never throws. A revocation that fails or raises an exception is only logged.
     */
    public static void revokeRefreshToken(ZDBRequest req) throws Exception {
        try {
            boolean isRevoked = ConnectorUtil.revokeInternalRefreshToken(req);
            if (isRevoked)
                LOGGER.log(Level.INFO, "Refresh Token deletion success");
            else
                LOGGER.log(Level.INFO, "Refresh Token deletion failure");
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "Refresh Token deletion failure");
        }
    }

    /**
     * Encrypts a real token before storing it and stores the NULL_OBJECT sentinel as it is. The
     * update joins an existing transaction or creates one.
     */
    public static void updateRefreshToken(long connDBInfoId,Object refreshToken) throws Exception {
        if (refreshToken != TemplateAPI.NULL_OBJECT) {
            refreshToken = EARUtil.encrypt(refreshToken.toString());
        }
        SQLQueryAPI.executeUpdate("ZDBUpdateZBooksRefreshTokenInDB",
                new Object[][]
                        {
                                {"CONNDBINFOID", connDBInfoId},
                                {"REFRESHTOKEN", refreshToken}
                        },
                new RptSQLAdapter(null).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }

    public static void deleteSchedulerForBooksConn(Long instanceId) throws Exception {
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                return true;
            }
        }, null);
    }

    /**
     * Compares the localized display lists at positions 1 and 4 of a getAllOrgs entry. It throws
     * ZRZBOOKS_USR_NOT_SUPERADMIN when any available service is not also an admin service. For
     * example, available "Books,Invoice" with admin "Books" throws.
     */
    public static void checkIfSuperAdmin(String[] allOrgList){
        List<String> availServices = new ArrayList<>(Arrays.asList(allOrgList[4].split(",")));
        List<String> adminServices = new ArrayList<>(Arrays.asList(allOrgList[1].split(",")));
        if(!adminServices.containsAll(availServices)){
            throw new ZDBException(ZRZBooksErrorCodes.ZRZBOOKS_USR_NOT_SUPERADMIN, new Object[]{availServices,adminServices}, null);
        }
    }

    /**
     * Calls the ticket generation URL for the portal over a non-ISC connection. The response is
     * not read here.
     */
    public static void genISCTicketForFinance(ZDBRequest req, String portalId) throws Exception {
        TargetURL url = ZRZBooksConnectionUtil.getURLForISCGen(portalId);
        ZRZBooksConnectionUtil.connectZBooks(url, false, req);
    }
}
