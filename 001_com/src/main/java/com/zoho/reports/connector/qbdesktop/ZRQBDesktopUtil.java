/*
 * Runs the server side of a QBD web-connector sync. It builds the .qwc setup file. On each
 * connector call it picks the next qbXML request from the connection status and the per-module
 * status codes. When a reply arrives it parses the reply, stores it in DFS and advances those
 * codes. A static block loads module and field definitions once into shared lists and maps, and
 * every lookup here reads them. Requests and replies alternate: processNextQBDRequest records the
 * step it sent in the running-modules map, and processResponse reads that same map to decide how
 * to handle the reply, so the two must be called in turn. The remaining methods wrap named SQL
 * queries for counts, DFS audit rows, handshake audits and timestamps.
 */
package com.zoho.reports.connector.qbdesktop;

import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.Service;
import com.adventnet.iam.security.SecurityUtil;
import com.adventnet.zoho.db.api.ClientAPIRequest;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.dfs.DFSUtil;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.sas.container.AppResources;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilder;

import org.apache.commons.csv.CSVPrinter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Holds only static state and static methods. It implements the constant interfaces so that status
 * and error codes such as ZR_QBD_INVALID_USERNAME can be used unqualified.
 */
public class ZRQBDesktopUtil implements ZRQBDesktopConstants,ConnectorConstants,ZRQBDesktopErrorCodes,IntegDefaultsConstants{

    private final static Logger LOGGER = Logger.getLogger(ZRQBDesktopUtil.class.getName());

    /**
     * Every module id from the loaded definitions, in the insertion order of allModsInfo, which is
     * a LinkedHashMap. The static block fills it.
     */
    public static final List<String> ZRQBD_MODULES = new ArrayList<>();
    /**
     * Modules whose definition sets isDefault to true. A missing flag counts as false.
     */
    public static final List<String> ZRQBD_DEFAULT_MODULES = new ArrayList<>();
    /**
     * Modules whose isTxnModule flag is false. The query builders use membership here to choose
     * ActiveStatus All, a bare FromModifiedDate filter and ListDeletedQueryRq instead of the
     * transaction forms.
     */
    public static final List<String> ZRQBD_NON_TXN_MODULES = new ArrayList<>();
    /**
     * Modules flagged hasLinkingTxns. Their data requests ask for IncludeLinkedTxns.
     */
    public static final List<String> ZRQBD_LINKED_TXN_MODULES = new ArrayList<>();

    /**
     * Maps a parent module to its line-item child, for children not flagged isLinkingMod. The map
     * holds one child per parent, so a second such child of the same parent replaces the first.
     */
    public static final Map<String, String> LINEITEM_MAPPING = new HashMap<>();
    /**
     * Maps a linking child module to its parent. Unlike LINEITEM_MAPPING, it is keyed by the
     * child.
     */
    public static final Map<String, String> LINKING_MODULES = new HashMap<>();
    /**
     * Maps the qryModName of each module not flagged isLine back to its module id.
     */
    public final static Map<String, String> QBD_VS_ZR_MOD_NAMES = new HashMap<>();

    /**
     * Maps a module to the field ids flagged isMatchingCol. Every loaded module gets an entry,
     * which may be an empty list.
     */
    public final static Map<String, List<String>> MATCHINGCOLS = new HashMap<>();
    /**
     * Maps a module to the display name of its isPk field. If a module has several such fields,
     * the last one iterated wins, and the same holds for MOD_VS_PK_FIELDIDS.
     */
    public final static Map<String, String> MOD_VS_PKCOLS = new HashMap<>();
    public final static Map<String, String> MOD_VS_PK_FIELDIDS = new HashMap<>();

    /**
     * Maps a lookup name to module names. Keys are matched exactly, trailing spaces included, so a
     * key such as "Customer Type  " must be spelled the same way here and in IDVALUEMAP_METADATA.
     */
    public static final Map<String, String[]> IDVALUE_VS_MODULES = Collections.unmodifiableMap(getIdValueUpdateMap());
    public static final Map<String, String[]> IDVALUEMAP_METADATA = Collections.unmodifiableMap(idValMapMetadata());
    /**
     * Maps each item type name to a one-element array naming its response node.
     */
    public static final Map<String, String[]> ITEM_TYPES = Collections.unmodifiableMap(itemTypes());
    /**
     * Built from ITEM_TYPES, so it must stay declared after that field: static fields initialise
     * in text order, and an earlier position would read a null map. Because ITEM_TYPES is a
     * HashMap, the order of this list is unspecified.
     */
    public static final List<String> ITEM_TYPE_RETURN_NODES = Collections.unmodifiableList(getItemReturnNodes());

    /**
     * Maps a parent module to all of its child modules, both line-item and linking ones.
     * isNewColumnAdded walks it to check children along with the parent.
     */
    public static final Map<String,List<String>> MAIN_VS_CHILD_MOD_MAP = new HashMap<>();

    /**
     * Module and field definitions for the QBDESKTOP service, loaded once by the static block.
     * Every query builder reads requestKey, responseKey, dataNode, deleteNode and qryModName from
     * here.
     */
    public static LinkedHashMap<String, JSONDefaultLoader.Module> allModsInfo = null;
    public static LinkedHashMap<String, LinkedHashMap<String, JSONDefaultLoader.Field>> allFieldsInfo = null;
    /**
     * Holds only the single entry added at the end of the static block. It stays null if the
     * module loop throws first.
     */
    public static Map<String, Long> qbdVsZRDatatype;

	static {
        try {
            allModsInfo = ZRQBDesktopCommonInfo.getInstance().getModuleDetails(ConnectorService.QBDESKTOP.getService());
            allFieldsInfo = ZRQBDesktopCommonInfo.getInstance().getModVsFldDet(ConnectorService.QBDESKTOP.getService());
            for (String module : allModsInfo.keySet()) {
            	JSONDefaultLoader.Module mod = allModsInfo.get(module);
                ZRQBD_MODULES.add(module);
                if(mod.getBooleanVal("isDefault", false)){
                    ZRQBD_DEFAULT_MODULES.add(module);
                }
                if (!mod.getBooleanVal("isTxnModule")) {
                    ZRQBD_NON_TXN_MODULES.add(module);
                }
                if(mod.getBooleanVal("hasLinkingTxns", false)) ZRQBD_LINKED_TXN_MODULES.add(module);
                // A non-null parentModule makes this module a child. It is always added to
                // MAIN_VS_CHILD_MOD_MAP, then to exactly one of LINKING_MODULES or
                // LINEITEM_MAPPING depending on isLinkingMod.
                String parentModule = mod.getStringVal("parentModule");
                if (parentModule != null) {
                    List<String> childList = MAIN_VS_CHILD_MOD_MAP.containsKey(parentModule) ? (ArrayList<String>)MAIN_VS_CHILD_MOD_MAP.get(parentModule): new ArrayList<>();
                    childList.add(module);
                    MAIN_VS_CHILD_MOD_MAP.put(parentModule,childList);
                    if(mod.getBooleanVal("isLinkingMod", false)){
                        LINKING_MODULES.put(module, parentModule);
                    }
                    else {
                        LINEITEM_MAPPING.put(parentModule, module);
                    }
                }
                if(!mod.getBooleanVal("isLine", false)){
                    String qbModName = mod.getStringVal("qryModName");
                    QBD_VS_ZR_MOD_NAMES.put(qbModName, module);
                }
                // Each module is expected to have field definitions. A module without them throws
                // here, which ends the whole loop through the catch below.
                LinkedHashMap<String, JSONDefaultLoader.Field> fieldsMap = allFieldsInfo.get(module);
                List<String> matchingColfieldName = new ArrayList<>();
                for (Map.Entry<String, JSONDefaultLoader.Field> entry : fieldsMap.entrySet()) {
                    String fieldId = entry.getKey();
                    JSONDefaultLoader.Field fieldInfo = entry.getValue();
                    String displayName = fieldInfo.getStringVal("displayName");
                    boolean isPK = fieldInfo.getBooleanVal("isPk",false);
                    if(isPK){
                        MOD_VS_PKCOLS.put(module,displayName);
                        MOD_VS_PK_FIELDIDS.put(module,fieldId);
                    }
                    boolean isMatchingCol = fieldInfo.getBooleanVal("isMatchingCol", false);
                    if(isMatchingCol){
                        matchingColfieldName.add(fieldId);
                    }
                }
                MATCHINGCOLS.put(module,matchingColfieldName);
            }

            // Created only after the module loop completes.
            qbdVsZRDatatype = new HashMap<>();
            qbdVsZRDatatype.put("STR255TYPE",1L);
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, " QBDesktop: Error occured while static initializing  : {0} ", ex);
        }
	}

    /**
     * Maps each lookup name to the module names listed with it. The result is exposed read-only
     * through IDVALUE_VS_MODULES.
     */
    private static Map<String, String[]> getIdValueUpdateMap() {
        Map<String, String[]> idNameMap = new HashMap<>();
        idNameMap.put("Customer Type  ",new String[]{"Customers"});
        idNameMap.put("Vendor Type  ", new String[]{"Vendors"});
        idNameMap.put("Job Type", new String[]{"Customers"});
        idNameMap.put("Customer Messages", new String[]{"Estimates", "Sales Orders", "Invoices", "Credit Memos"});
        idNameMap.put("Shipping Method  ", new String[]{"Sales Orders", "Invoices", "Credit Memos", "Purchase Orders"});
        idNameMap.put("Customer Tax Code", new String[]{"Items", "Estimates", "Estimate Line Items", "Sales Orders", "Sales Order Line Items", "Invoices", "Invoice Line Items",
                "Credit Memos", "Credit Memo Line Items", "Customers"});
        idNameMap.put("Price Level", new String[]{"Customers"});
        idNameMap.put("Billing Rate Level", new String[]{"Vendors", "Employees", "Other Names"});
        return idNameMap;
    }

    /**
     * Each value holds four strings in a fixed order: a response element name ending in Ret, an ID
     * column label, a name column label and a short lower-case key. Callers index into the array,
     * so the order must not change.
     */
    private static Map<String, String[]> idValMapMetadata() {
        Map<String, String[]> idNameDetailsMap = new HashMap<>();

        idNameDetailsMap.put("Terms", new String[]{"StandardTermsRet", "Term ID", "Terms", "terms"});
        idNameDetailsMap.put("Customer Messages", new String[]{"CustomerMsgRet", "Customer Message ID", "Customer Message", "customermsg"});
        idNameDetailsMap.put("Customer Tax Code", new String[]{"SalesTaxCodeRet", "Tax Code ID", "Tax Code", "taxcode"});
        idNameDetailsMap.put("Shipping Method  ", new String[]{"ShipMethodRet", "Shipping Method ID", "Ship Via", "ship"});
        idNameDetailsMap.put("Payment Methods", new String[]{"PaymentMethodRet", "Payment Method ID", "Payment Method", "paymentmethod"});
        idNameDetailsMap.put("Customer Type  ", new String[]{"CustomerTypeRet", "Customer Type ID", "Customer Type", "customertype"});
        idNameDetailsMap.put("Job Type", new String[]{"JobTypeRet", "Job Type ID", "Job Type", "jobtype"});
        idNameDetailsMap.put("Price Level", new String[]{"PriceLevelRet", "Price Level ID", "Price Level", "pricelevel"});
        idNameDetailsMap.put("Billing Rate Level", new String[]{"BillingRateRet", "Billing Rate Level ID", "Billing Rate Level", "billingratelevel"});
        idNameDetailsMap.put("Vendor Type  ", new String[]{"VendorTypeRet", "Vendor Type ID", "Vendor Type", "vendortype"});

        return idNameDetailsMap;
    }

    private static Map<String, String[]> itemTypes() {
        Map<String, String[]> itemTypes = new HashMap<>();
        itemTypes.put("ItemService", new String[]{"ItemServiceRet"});
        itemTypes.put("ItemNonInventory", new String[]{"ItemNonInventoryRet"});
        itemTypes.put("ItemOtherCharge", new String[]{"ItemOtherChargeRet"});
        itemTypes.put("ItemInventory", new String[]{"ItemInventoryRet"});
        itemTypes.put("ItemInventoryAssembly", new String[]{"ItemInventoryAssemblyRet"});
        itemTypes.put("ItemFixedAsset", new String[]{"ItemFixedAssetRet"});
        itemTypes.put("ItemDiscount", new String[]{"ItemDiscountRet"});
        itemTypes.put("ItemPayment", new String[]{"ItemPaymentRet"});
        itemTypes.put("ItemSalesTax",new String[]{"ItemSalesTaxRet"});
        itemTypes.put("ItemSalesTaxGroup",new String[]{"ItemSalesTaxGroup"});
        return itemTypes;
    }

    /**
     * Collects element 0 of every ITEM_TYPES value.
     */
    private static List<String> getItemReturnNodes() {
        Iterator<String> it = ITEM_TYPES.keySet().iterator();
        List<String> itemRets = new ArrayList<>();
        while (it.hasNext()) {
            itemRets.add(ITEM_TYPES.get(it.next())[0]);
        }
        return itemRets;
    }

    /**
     * Reverse lookup over LINEITEM_MAPPING. It scans the parents until one whose line child equals
     * lineModule is found, and returns that parent.
     */
    public static String getBaseModule(String lineModule){
        Iterator<String> it = LINEITEM_MAPPING.keySet().iterator();
        String module=null;
        while(it.hasNext()) {
            module = it.next();
            if(LINEITEM_MAPPING.get(module).equals(lineModule)){
                break;
            }
        }
        return module;
    }

    /**
     * Scans the map values, so it is true for line-item children only, not for linking children.
     */
    public static boolean isLineItemModule(String module){
        return LINEITEM_MAPPING.containsValue(module);
    }

    public static boolean isLinkingModule(String module){ return LINKING_MODULES.containsKey(module);}

    /**
     * Returns null when the module has no line-item child.
     */
    public static String getLineModule(String baseModule) {
        return LINEITEM_MAPPING.get(baseModule);
    }

    public static String getLinkingMainModule(String linkModule) {
        return LINKING_MODULES.get(linkModule);
    }

    /**
     * Streams a .qwc download that describes this connection to the web connector. The UserName
     * element carries the EAR-encrypted "zuId;conndbInfoId" pair, which validateUser later splits
     * after getDecryptedString. OwnerID and FileID come from the stored connection info and are
     * wrapped in braces. Failures inside the try block are rethrown as
     * ZR_QBD_QWC_FILECREATION_FAILURE.
     */
    public static void writeQWCFile(Long conndbInfoId, ClientAPIRequest req, HttpServletResponse response) throws Exception{
        String appName = ZDBDomainAPI.getProductName(req) + " - "+I18NAPI.getValForRequest(req,"zrpt.connector.js.qbdesktop");
        long zuId = req.getZUID();

        ZRQBDesktopConnector qbdc = new ZRQBDesktopConnector(conndbInfoId,req);
        
        String encryptedUserName = EARUtil.encrypt( zuId + ";" + conndbInfoId);
        // In development mode, port 8443 is appended to the host. The help-link branch below also
        // substitutes this same URL.
        String serverURL = ConnectorUtil.getReportsDomainNameWithContext(req) + (ZDBGeneralUtil.isDevelopmentMode() ? ":8443" : "");
        String appURL = serverURL+"/services/QBWebConnectorSvc?wsdl";
        String appDescription = ZDBDomainAPI.getProductName(req)+"("+ZDBSecurityAPI.getUserDisplayName()+") - "+I18NAPI.getValForRequest(req,"zrpt.connector.js.qbdesktop");
        PrintWriter output = null;
        try{
            StringBuilder xmlContent = new StringBuilder();
            xmlContent.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            xmlContent.append("<QBWCXML>");
            xmlContent.append("<AppName>"+appName+"</AppName>");
            xmlContent.append("<AppID>"+conndbInfoId+"</AppID>");//No I18N
            xmlContent.append("<AppURL>"+appURL+"</AppURL>");
            xmlContent.append("<AppDescription>"+appDescription + "</AppDescription>");//No I18N
            String helpLink = qbdc.info.getHelpLink(req,ConnectorService.QBDESKTOP.getService());
            // QA mode is checked first, so only one of the two replacements is ever applied to the
            // help link.
            if (Boolean.parseBoolean(ZDBGlobalSettings.get("db.qa.mode"))) {
                helpLink = helpLink.replace("zoho.com", "localzoho.com");
            }
            else if(ZDBGeneralUtil.isDevelopmentMode()){
                helpLink = helpLink.replace("https://www.zoho.com",serverURL);
            }
            xmlContent.append("<AppSupport>"+helpLink+"</AppSupport>");//No I18N
            xmlContent.append("<UserName>"+encryptedUserName+"</UserName>");
            xmlContent.append("<OwnerID>{"+((ZRQBDesktopDBInfo)qbdc.dbInfo).getOwnerID()+"}</OwnerID>");
            xmlContent.append("<FileID>{"+((ZRQBDesktopDBInfo)qbdc.dbInfo).getFileID()+"}</FileID>");
            xmlContent.append("<QBType>QBFS</QBType>");
            xmlContent.append("<Style>Document</Style>");
            // A schTime of "none" leaves out the Scheduler element. Otherwise the part before the
            // first underscore is multiplied by 60 to give minutes: for example, a value starting
            // "3_" yields RunEveryNMinutes 180. A non-numeric first part throws
            // NumberFormatException, which the catch wraps.
            if(!qbdc.dbInfo.getSchTime().equals("none")){//No I18N
                xmlContent.append("<Scheduler><RunEveryNMinutes>");
                int mint = (Integer.parseInt(qbdc.dbInfo.getSchTime().split("_")[0]))*60;
                xmlContent.append(mint);
                xmlContent.append("</RunEveryNMinutes></Scheduler>");
            }
            xmlContent.append("</QBWCXML>");

            // The request is flagged as having written its own response before the headers and
            // body are set. The download file name joins the product name and the user's display
            // name.
            req.setResponseWritten(true);
            response.setContentType("application/x-download");
            response.setHeader("Content-Disposition", "attachment; filename=\""+ZDBDomainAPI.getProductName(req)+"_"+ZDBSecurityAPI.getUserDisplayName()+".qwc\"");
            output = new PrintWriter(new BufferedWriter(response.getWriter()));
            output.write(xmlContent.toString());
        }
        catch(Exception ex){
            throw new ZDBException(ZR_QBD_QWC_FILECREATION_FAILURE,null,ex);
        }
        finally{
            // Closing the writer flushes the buffered XML to the response. A failure on close is
            // only printed.
            if(output != null){
                try{output.close();}catch(Exception e){e.printStackTrace();}
            }
        }
    }

    /**
     * Returns a random UUID string in its hyphenated 36-character form. insertQBDesktopConnInfo
     * stores two of these as FileID and OwnerID, and writeQWCFile wraps them in braces.
     */
    public static String getHexaRandomNumber(){
        return UUID.randomUUID().toString();
    }

    /**
     * Expects the decrypted "zuId;connDBInfoId" pair that writeQWCFile encrypts. The zuId must
     * equal the owner found for the connection id, or ZR_QBD_INVALID_USERNAME is thrown, so the
     * method never returns false. Missing or non-numeric parts throw from the array index or from
     * Long.parseLong before any lookup.
     */
    public static boolean validateUser(String decryptedUserName) throws Exception{
        String [] split = decryptedUserName.split(";");
        long zuId = Long.parseLong(split[0]);
        Long connDBInfoId= Long.parseLong(split[1]);
        long zuIdFromConnDBInfoId = ConnectorUtil.getZUIDFromConnDBInfoId(connDBInfoId);

        if(zuId != zuIdFromConnDBInfoId){
            LOGGER.log(Level.INFO," QBDesktop: Invalid Username : {0} ",decryptedUserName);
            throw new ZDBException(ZR_QBD_INVALID_USERNAME,new Object[]{decryptedUserName},null);
        }
        return true;
    }

    /**
     * Checks the password as an ISC ticket for the given zuId and the reports service id. The
     * service id stays -1 when no service is found under the configured service.name. The method
     * returns normally on success and throws ZR_QBD_AUTHENTICATION_FAILURE otherwise.
     */
    public static void authenticateUser(long zuId, String userName, String password) throws Exception {
        IAMProxy proxy = IAMProxy.getInstance();
        String serviceName = AppResources.getProperty("service.name");
        Service zrService = proxy.getServiceAPI().getService(serviceName);
        int zrServiceId = -1;
        if (zrService != null) {
            zrServiceId = zrService.getServiceId();
        }

        boolean isAuthenticated = IAMProxy.getInstance().getAuthAPI().isValidISCTicket(password, zuId, "reportsapi", zrServiceId, false);
        if (!isAuthenticated) {
            LOGGER.log(Level.INFO, "QBDesktop: Authentication failed. UserName: {0}, User code : {1}", new Object[]{userName, password.substring(password.length() - 4)});
            throw new ZDBException(ZR_QBD_AUTHENTICATION_FAILURE, new Object[]{userName}, null);
        }
    }

    /**
     * Builds a new map of every loaded module id to its displayName on each call.
     */
    public static HashMap<String,String> getModIdVsDispName() throws Exception {
        Iterator<String> it = allModsInfo.keySet().iterator();
        HashMap<String,String> modIdVsDisplayName= new HashMap<>();
        while (it.hasNext()) {
            String modId = it.next();
            modIdVsDisplayName.put(modId,allModsInfo.get(modId).getStringVal("displayName"));
        }
        return modIdVsDisplayName;
    }

    /**
     * Refuses a sync while the minimal interval has not yet passed since the last successful one.
     * With the default of 6 hours the window is 6*60*60*1000 = 21,600,000 ms, so a success at time
     * T blocks any call before T + 21,600,000. When no success time is stored, no check is made.
     */
    public static void checkAndThrowSyncFrequency(ZRQBDesktopConnector qbdc){
        Long lastSyncSuccTime = ((ZRQBDesktopDBInfo)qbdc.dbInfo).getLastSyncSucceessTime();
        if(lastSyncSuccTime != null){
            long currentMilliSeconds = System.currentTimeMillis();
            if(currentMilliSeconds < (lastSyncSuccTime + (getQBDesktopMinimalInterval()*60*60*1000))){
                  throw new ZDBException(ZR_QBD_SYNC_LESSTHAN_MINIMAL_INTERVAL);
            }
        }
    }

    /**
     * Picks the next qbXML request from the connection status. Status 21 sends the company and
     * lookup-list batch and moves the connection to 24. Status 25 either finishes the sync or asks
     * for the next module step. Any other status yields an empty body inside the envelope.
     */
    public static String processNextQBDRequest(ZRQBDesktopConnector conn) throws Exception{
        String queryXML = "";//No I18N
        int status = conn.dbInfo.getDBStatus();
        if(status == 21){//Initiated
            queryXML = getCompanyMetaInfoQuery();
            ConnectorUtil.updateConnDBStatus(conn.dbInfo.connectorDBInfoId, 24L);
        } else if(status == 25){//Syncinprogress
            // When checkFetchStatus(114,115) is true, the connection is marked 26 in mode 1 and 27
            // otherwise. A company-name query is still returned in place of a module request.
            if(conn.checkFetchStatus(114,115)) {
                ConnectorUtil.updateConnDBStatus(conn.dbInfo.connectorDBInfoId,conn.getMode() == 1 ? 26: 27);
                queryXML = "<CompanyQueryRq><IncludeRetElement>CompanyName</IncludeRetElement></CompanyQueryRq>";
            }
            else{
                ZRQBDesktopDBInfo qbDBInfo = (ZRQBDesktopDBInfo)conn.dbInfo;
                Object[] data = getNextModuleToProcessForRequestMode(qbDBInfo);
                queryXML= getXMLStringForQueryRequest(data,conn);
            }
        }
        return appendQBXMLPrefixSuffix(queryXML);
    }

    /**
     * Wraps request bodies in the qbXML 13.0 envelope with onError='continueOnError'. Several
     * requests can therefore travel in one message, as getCompanyMetaInfoQuery does.
     */
    public static String appendQBXMLPrefixSuffix(String queryQBXML){
        return "<?xml version='1.0' encoding='utf-8'?><?qbxml version=\"13.0\"?><QBXML><QBXMLMsgsRq onError='continueOnError'>"+queryQBXML+"</QBXMLMsgsRq></QBXML>";
    }

    /**
     * One batch that asks for the company name, host, preferences, data extension definitions, the
     * lookup lists and currencies. processResponse saves the whole reply to DFS while the
     * connection is in status 24, and reads only the company name from it.
     */
    public static String getCompanyMetaInfoQuery(){
        return "<CompanyQueryRq><IncludeRetElement>CompanyName</IncludeRetElement></CompanyQueryRq>"+ //No I18N
                "<HostQueryRq></HostQueryRq>"+ //No I18N
                "<PreferencesQueryRq></PreferencesQueryRq>"+ //No I18N
                "<DataExtDefQueryRq><OwnerID>0</OwnerID></DataExtDefQueryRq>"+
                "<TermsQueryRq></TermsQueryRq>"+
                "<PaymentMethodQueryRq></PaymentMethodQueryRq>"+
                "<CustomerMsgQueryRq></CustomerMsgQueryRq>"+
                "<SalesTaxCodeQueryRq></SalesTaxCodeQueryRq>"+
                "<ShipMethodQueryRq></ShipMethodQueryRq>"+
                "<CustomerTypeQueryRq></CustomerTypeQueryRq>"+
                "<JobTypeQueryRq></JobTypeQueryRq> "+
                "<PriceLevelQueryRq></PriceLevelQueryRq>"+
                "<BillingRateQueryRq></BillingRateQueryRq>"+
                "<VendorTypeQueryRq></VendorTypeQueryRq>"+
                "<CurrencyQueryRq></CurrencyQueryRq>";
    }

    /**
     * Chooses the module step for the next request. Modules in progress (101 to 113) win over
     * untouched ones (100). Line-item and linking modules are skipped, because
     * updateLineModStatusIfAny and updateLinkingModulesIfAny set their status from the parent.
     * Returns null when no module is pending.
     */
    public static Object[] getNextModuleToProcessForRequestMode(ZRQBDesktopDBInfo dbInfo){
        Object[] moduleInfo = null;
        for (Map.Entry<String, Object[]> entry : dbInfo.getRunningModsMap().entrySet()) {
            String module = entry.getKey();
            if(!isLineItemModule(module) && !isLinkingModule(module)) {
                Object[] modDetails = dbInfo.getRunningModsMap().get(module);
                int moduleSts = (int) modDetails[1];
                if(moduleSts > 100 && moduleSts < 114){
                    // Statuses 104, 108 and 112 are returned unchanged so that a paged fetch
                    // continues. Any other status is advanced by one: for example, 105, left after
                    // the modified data is done, becomes 106, the deleted-id count request.
                    moduleSts = (moduleSts==104 || moduleSts==108 || moduleSts==112 ) ? moduleSts : moduleSts + 1;
                    return new Object[]{module, moduleSts};
                }
            }
        }

        // Second pass: the first module still at 100, in map iteration order, is started at step
        // 101.
        for (Map.Entry<String, Object[]> entry : dbInfo.getRunningModsMap().entrySet()) {
            String module = entry.getKey();
            Object[] modDetails = dbInfo.getRunningModsMap().get(module);
            int moduleSts = (int) modDetails[1];
            if(moduleSts == 100 && (!isLineItemModule(module) && !isLinkingModule(module))){
                moduleInfo = new Object[]{module, moduleSts + 1};
                break;
            }
        }
        return moduleInfo;
    }


    /**
     * Maps a step code to its request and records the new module status in a new transaction. 101
     * asks for the modified-record count and sets 102. 104 fetches a data page. 106 and 108 ask
     * for the deleted-id count and then the ids. 110 and 112 count and then refetch all records
     * for new columns, with no date filter. Any other code throws ZR_QBD_INVALID_MODULE_STATUS.
     */
    public static String getXMLStringForQueryRequest(Object[] queryRqInfo,ZRQBDesktopConnector conn) throws Exception{
        final String module = (String)queryRqInfo[0];
        int mode = (int)queryRqInfo[1];
        int nextAction = mode;
        Object[] moduleSts = conn.dbInfo.getRunningModsMap().get(module);
        // Non-null only in mode 2 for a module fetched before. Otherwise the requests carry no
        // date filter and cover every record.
        String lastFetchedTime = getLastFetchedTime(moduleSts,conn.getMode());
        if(nextAction == 101){
            String metaDataQuery = constructMetaDataQueryForModule(module,lastFetchedTime);
            ConnectorUtil.updConnModStatusInNewTxn((long)moduleSts[0], 102L);
            return metaDataQuery;
        }
        else if(nextAction == 104) {
            String dataFetchQuery = constructDataFetchRequestQuery(module, conn,lastFetchedTime,0);
            return dataFetchQuery;
        }
        else if(nextAction == 106){
            String xmlQuery = constructDeletedIdsQuery(module, lastFetchedTime,true);
            ConnectorUtil.updConnModStatusInNewTxn((long)moduleSts[0],106L);
            return xmlQuery;
        }
        else if(nextAction == 108){
            String xmlQuery = constructDeletedIdsQuery(module, lastFetchedTime,false);
            ConnectorUtil.updConnModStatusInNewTxn((long)moduleSts[0], 108L);
            return xmlQuery;
        }
        else if(nextAction == 110){
            String metaDataQuery = constructMetaDataQueryForModule(module,null);
            ConnectorUtil.updConnModStatusInNewTxn((long)moduleSts[0],110L);
            return metaDataQuery;
        }
        else if(nextAction == 112){
            // constructDataFetchRequestQuery stores 104 itself. This later write of 112 must come
            // after it, so that the module stays on the refetch step.
            String xmlQuery = constructDataFetchRequestQuery(module, conn,null,2);
            ConnectorUtil.updConnModStatusInNewTxn((long)moduleSts[0], 112L);
            return xmlQuery;
        }
        else{
            throw new ZDBException(ZR_QBD_INVALID_MODULE_STATUS,queryRqInfo,null);
        }

    }

    /**
     * MetaDataOnly makes the reply carry a retCount without any records, and
     * parseXMLAndGetRecordCount reads that count. Example: a non-transaction module with
     * requestKey R and time T gives <R  metaData='MetaDataOnly'
     * requestID='1'><ActiveStatus>All</ActiveStatus><FromModifiedDate>T</FromModifiedDate></R>.
     * "Transactions" uses TransactionModifiedDateRangeFilter instead, and other transaction
     * modules use ModifiedDateRangeFilter.
     */
    public static String constructMetaDataQueryForModule(String module,String lastFetchedTime) throws Exception{

        String xmlQueryModTagName = allModsInfo.get(module).getStringVal("requestKey");

        String metadataQuery = "<" + xmlQueryModTagName + "  metaData='MetaDataOnly' requestID='1'>";//No I18N

        if(ZRQBD_NON_TXN_MODULES.contains(module)) {
            metadataQuery += "<ActiveStatus>All</ActiveStatus>";//No I18N
        }

        if (lastFetchedTime != null) {
            metadataQuery += ZRQBD_NON_TXN_MODULES.contains(module) ? "<FromModifiedDate>"+lastFetchedTime+"</FromModifiedDate>":
                                (module.equals("Transactions") ? "<TransactionModifiedDateRangeFilter><FromModifiedDate>"+lastFetchedTime+"</FromModifiedDate></TransactionModifiedDateRangeFilter>" : //No I18N
                                        "<ModifiedDateRangeFilter><FromModifiedDate>"+lastFetchedTime+"</FromModifiedDate></ModifiedDateRangeFilter>");//No I18N
        }

        metadataQuery += "</" + xmlQueryModTagName + ">";
        return metadataQuery;
    }

    /**
     * Non-transaction modules use ListDeletedQueryRq with ListDelType; the others use
     * TxnDeletedQueryRq with TxnDelType. The type value is the module's qryModName, except for
     * Terms, which asks for both StandardTerms and DateDrivenTerms. isMetaData true gives the
     * count-only form used at step 106; false gives the id list used at step 108.
     */
    public static String constructDeletedIdsQuery(String module,String lastFetchedTime,boolean isMetaData) throws Exception{
        String queryRq = ZRQBD_NON_TXN_MODULES.contains(module) ? "ListDeletedQueryRq": "TxnDeletedQueryRq";//No I18N
        String delType = ZRQBD_NON_TXN_MODULES.contains(module) ? "ListDelType" : "TxnDelType";//No I18N

        String xmlQuery = "<"+queryRq+(isMetaData ? " metaData='MetaDataOnly' ":"")+" requestID='1'>";//No I18N

        if(module.equals("Terms")) {
            xmlQuery += "<"+delType+">StandardTerms</"+delType+"><"+delType+">DateDrivenTerms</"+delType+">";//No I18N
        }
        else {
            xmlQuery += "<"+delType+">"+allModsInfo.get(module).getStringVal("qryModName")+"</"+delType+">";//No I18N
        }
        if(lastFetchedTime != null){
                xmlQuery += "<DeletedDateRangeFilter><FromDeletedDate>"+lastFetchedTime+"</FromDeletedDate></DeletedDateRangeFilter>";//No I18N
        }
        xmlQuery += "</"+queryRq+">";
        return xmlQuery;
    }

    /**
     * Builds one page request and sets the module to 104. mode is the DFS list type (0 for
     * modified data, 2 for the new-column refetch), and any iterator id stored under that type
     * continues a paged fetch.
     */
    public static String constructDataFetchRequestQuery(String module,ZRQBDesktopConnector conn,String lastFetchedTime,int mode) throws Exception{

        Object[] moduleSts = conn.dbInfo.getRunningModsMap().get(module);
        long connModInfoId = (long)moduleSts[0];
        String lastDataValue=getLastXMLEntity(connModInfoId, mode);
        String xmlQueryRq = allModsInfo.get(module).getStringVal("requestKey");

        try {
            StringBuilder sb = new StringBuilder();
            sb.append("<"+xmlQueryRq).append(" requestID='1'");

            // These nine modules are fetched in one request of up to 5000 records, without an
            // iterator. processCurrentBatchAndGetDetails holds the same list and reports no
            // remaining records for them, so the two lists must change together.
            if (module.equals("Accounts") || module.equals("Employees") || module.equals("Sales Rep") ||
                    module.equals("Classes") || module.equals("Other Names") || module.equals("Terms") ||
                    module.equals("Payment Methods") || module.equals("Sales Tax Codes") || module.equals("Payroll Item Wages")) { //No i18N
                sb.append(">");//No I18N
                sb.append("<MaxReturned>5000</MaxReturned>");//No I18N
            }
            else {
                // Without a stored iterator id a new iterator starts; otherwise the previous
                // batch's iteratorID continues it. Page size is 200 for Items and the configured
                // batch size, default 1000, for every other module.
                sb.append(lastDataValue == null ? " iterator='Start'>" : " iterator='Continue' iteratorID='" + lastDataValue + "'>");
                int maxReturned = getQBDesktopBatchSize(module);
                sb.append("<MaxReturned>").append(""+maxReturned).append("</MaxReturned>");
            }

            if (ZRQBD_NON_TXN_MODULES.contains(module)) {
                sb.append("<ActiveStatus>All</ActiveStatus>");//No I18N
            }

            // Uses the same three filter forms as constructMetaDataQueryForModule, so the count
            // request and the data pages cover the same records.
            if(lastFetchedTime != null){

                if(module.equals("Transactions")){
                    sb.append("<TransactionModifiedDateRangeFilter><FromModifiedDate>").append(lastFetchedTime).append("</FromModifiedDate></TransactionModifiedDateRangeFilter>");//No I18N
                }
                else if(ZRQBD_NON_TXN_MODULES.contains(module)) {
                    sb.append("<FromModifiedDate>").append(lastFetchedTime).append("</FromModifiedDate>");//No NLS
                }
                else{
                    sb.append("<ModifiedDateRangeFilter><FromModifiedDate>").append(lastFetchedTime).append("</FromModifiedDate></ModifiedDateRangeFilter>");//No I18N
                }
            }

            // Line items are requested for transaction modules, except the four named here.
            if(!ZRQBD_NON_TXN_MODULES.contains(module) && !module.equals("Transactions") && !module.equals("Bill Payments") && !module.equals("Transfers") && !module.equals("Timesheets")){//No NLS
                sb.append("<IncludeLineItems>true</IncludeLineItems>");//No I18N
            }

            if(ZRQBD_LINKED_TXN_MODULES.contains(module)){
                sb.append("<IncludeLinkedTxns>true</IncludeLinkedTxns>");//No I18N //No NLS
            }

            // OwnerID 0 is added for every module except the nine listed.
            if(!(module.equalsIgnoreCase("Classes") || module.equalsIgnoreCase("Sales Rep") || module.equalsIgnoreCase("Transactions") ||//No I18N
                    module.equalsIgnoreCase("Payroll Item Wages") || module.equalsIgnoreCase("Terms") || //No I18N
                    module.equalsIgnoreCase("Payment Methods") || module.equalsIgnoreCase("Sales Tax Codes") || module.equalsIgnoreCase("Timesheets") || module.equals("Transfers"))){//No i18N
                sb.append("<OwnerID>0</OwnerID>");//No I18N
            }

            sb.append("</"+xmlQueryRq).append(">");//No I18N

            // The 104 status is written only after the whole request string has been built. The
            // catch rethrows unchanged.
            ConnectorUtil.updConnModStatusInNewTxn(connModInfoId, 104L);

            return sb.toString();
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Finds the module the current reply belongs to, in the same order as the request side: the
     * first in-progress module (101 to 113), else the first at 100. Here only line-item modules
     * are skipped. The status is returned as stored, because the request side already recorded the
     * step it sent.
     */
    public static Object[] getNextModuleToHandleForResponseMode(ZRQBDesktopDBInfo dbInfo){
        Object[] moduleInfo = null;
        for (Map.Entry<String, Object[]> entry : dbInfo.getRunningModsMap().entrySet()) {
            String module = entry.getKey();
            if (isLineItemModule(module))
                continue;
            Object[] modDetails = dbInfo.getRunningModsMap().get(module);
            int moduleSts = (int) modDetails[1];
            if(moduleSts > 100 && moduleSts < 114){
                return new Object[]{module,moduleSts};
            }
        }
        for (Map.Entry<String, Object[]> entry : dbInfo.getRunningModsMap().entrySet()) {
            String module = entry.getKey();
            Object[] modDetails = dbInfo.getRunningModsMap().get(module);
            int moduleSts = (int) modDetails[1];
            if(moduleSts == 100 && !isLineItemModule(module)){
                moduleInfo = new Object[]{module, moduleSts};
                break;
            }
        }
        return moduleInfo;
    }

    /**
     * Handles one reply and returns a progress figure. The figure is 10 after the company batch,
     * 20 after a count, 60 or 80 from a data page, 60 after a deleted-id count, 70 after a
     * new-column count and 100 once the connection is finished. It stays -1 when no branch
     * matches.
     */
    public static int processResponse(ZRQBDesktopConnector conn,String response,ZDBRequest req)throws Exception{
        int progress = -1;
        int connStatus = conn.dbInfo.getDBStatus();
        LOGGER.log(Level.INFO," QBDesktop: CONNDBINFOID: {0}, Status : {1} , Status: {1}",new Object[]{conn.dbInfo.connectorDBInfoId,connStatus});//No I18N
        // The raw company batch reply is stored as a DFS file for the database, and its id is
        // recorded. Only then is the company name saved and the connection moved to 25.
        if(connStatus == 24){//In MetaInfoFetching State. So, we save the company Name & switch to datafetch state.
            String companyName = parseXMLAndGetCompanyName(response);
            InputStream stream = null;
            try {
                stream = new ByteArrayInputStream(response.getBytes("UTF-8"));
                long dfsId = DFSUtil.writeTempFileForDBWithOrgIDEncryption(stream,Long.valueOf(conn.dbInfo.getDBID()), "xml");
                updateQBDMetaDataDFSId(conn.dbInfo.connectorDBInfoId, dfsId);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            ConnectorUtil.updateClientNameInNewTxn(conn.dbInfo.connectorDBInfoId,companyName);
            ConnectorUtil.updateConnDBStatus(conn.dbInfo.connectorDBInfoId,25L);

            progress = 10;
        }
        else if(connStatus == 25){//In Data FetchingState
            ZRQBDesktopDBInfo qbDBInfo = (ZRQBDesktopDBInfo) conn.dbInfo;
            Object[] runningModInfo = getNextModuleToHandleForResponseMode(qbDBInfo);
            LOGGER.log(Level.INFO," QBDesktop: Module : {0} , Status: {1}",runningModInfo);

            String module = (String)runningModInfo[0];
            int mode = (int) runningModInfo[1];
            long connModInfoId=(long)conn.dbInfo.getRunningModsMap().get(module)[0];

            // Step 102 handles the reply to the count request. With zero modified records the data
            // pages are skipped: mode 1 ends the module at 114, together with its line and linking
            // children. Other modes jump to 105 and go on to the deleted-id check. A non-zero
            // count sets 103, which leads to the first page request.
            if(mode == 102){//DatametadataFetched
                int totalRecords = parseXMLAndGetRecordCount(response,allModsInfo.get(module).getStringVal("responseKey"));
                insertModifiedRecordsCount(connModInfoId,totalRecords);
                if(totalRecords == 0){
                    int status = conn.getMode() == 1 ? 114 : 105;
                    ConnectorUtil.updConnModStatus(connModInfoId,status);
                    if(conn.getMode() == 1) {
                    	updateLineModStatusIfAny(module, conn, status);
                        updateLinkingModulesIfAny(module,conn,status);
                    }
                }
                else{
                    ConnectorUtil.updConnModStatus(connModInfoId,103L);
                }
                progress = 20;
            } else if(mode == 104){
               progress= writeXMLAndProcessRecords(response,module,conn,0,req);
            } else if(mode == 106){
                // Step 106 handles the deleted-id count. With none, the module goes to 109 when a
                // selected column is new, or ends at 115 along with its children. A non-zero count
                // sets 107, which leads to the request for the ids.
                String delTagName = ZRQBD_NON_TXN_MODULES.contains(module) ? "ListDeletedQueryRs": "TxnDeletedQueryRs";
                int totalRecords = parseXMLAndGetRecordCount(response,delTagName);

                updateDeletedRecordsCount(connModInfoId,totalRecords);

                if(totalRecords == 0){
                    boolean hasNewCols = isNewColumnAdded(module,conn,req);
                    if(hasNewCols) {
                        ConnectorUtil.updConnModStatus(connModInfoId,109L);
                    }
                    else{
                        ConnectorUtil.updConnModStatus(connModInfoId,115L);
                        updateLineModStatusIfAny(module,conn,115);
                        updateLinkingModulesIfAny(module,conn,115);
                    }
                }
                else{
                    ConnectorUtil.updConnModStatus(connModInfoId,107L);
                }
                progress = 60;
            } else if(mode == 108){
				progress = writeXMLAndProcessRecords(response, module, conn, 1, req);
            } else if(mode == 110){
                int totalRecords = parseXMLAndGetRecordCount(response,allModsInfo.get(module).getStringVal("responseKey"));
                updateRecordsCountForNewCol(connModInfoId,totalRecords);
                if(totalRecords == 0){
                    ConnectorUtil.updConnModStatus(connModInfoId,115L);
                    updateLineModStatusIfAny(module,conn,115);
                    updateLinkingModulesIfAny(module,conn,115);
                }
                else{
                    ConnectorUtil.updConnModStatus(connModInfoId,111L);
                }
                progress = 70;
            }
            else if(mode == 112){
				progress = writeXMLAndProcessRecords(response, module, conn, 2, req);
            }
        }
        else if(connStatus == 26 || connStatus == 27){
            progress =100;
        }
        return progress;
    }

    /**
     * Stores the page in DFS, counts its entity nodes and records a DFS audit row with the
     * iterator id. It then passes the batch count to the counter for its type: 0 modified, 1
     * deleted, 2 refetch. While records remain, it returns 60 and leaves the status alone, so the
     * next request repeats the same step with the new iterator id.
     */
    public static int writeXMLAndProcessRecords(String response,String module, ZRQBDesktopConnector conn,int type,ZDBRequest req) throws Exception{
        Long dfsId = writeXMLResponseInDFS(response,module,conn);
        Long connModInfoId = (Long) conn.dbInfo.getRunningModsMap().get(module)[0];
        // Deleted-id replies are counted by deleteNode; data and refetch replies by dataNode.
        final String entityNodeName = (type==0 || type == 2)? allModsInfo.get(module).getStringVal("dataNode") : allModsInfo.get(module).getStringVal("deleteNode");
        final String responseTagName = allModsInfo.get(module).getStringVal("responseKey");
        LOGGER.log(Level.INFO,"QBDesktop : In writeXMLAndProcessRecords, module: {0}, connModInfoId: {1}, entityNodeName: {2}, responseTagName :{3}",new Object[]{module,connModInfoId,entityNodeName,responseTagName});//No I18N
        Object[] xmlDetails = processCurrentBatchAndGetDetails(response,module,connModInfoId,entityNodeName,responseTagName,type);
        Integer totRecordsInXML = (Integer) xmlDetails[0];
        String iteratorKey = (String) xmlDetails[1];
        int remainingCnt = (int) xmlDetails[2];

        ConnectorUtil.insConnModDFSList(connModInfoId,dfsId,type,totRecordsInXML,iteratorKey);
        Long[] result = getStoredRecordsCntForModule(connModInfoId,type);
        LOGGER.log(Level.INFO,"QBDesktop : total records in qbdesktop : {0}, total records fetched so far : {1}, Total records in current batch : {2}, iteratorkey: {3}, remainingcount :{4}",new Object[]{result[0],result[1],totRecordsInXML,iteratorKey,remainingCnt});//No I18N
        if(type == 0){
            updateModifiedRecCount(connModInfoId,totRecordsInXML);
        }
        else if(type == 1){
            updateDeletedRecCount(connModInfoId,totRecordsInXML);
        }
        else if(type == 2){
            updateNewColsRecCount(connModInfoId,totRecordsInXML);
        }
        // For example, a reply with iteratorRemainingCount 300 returns here, and a later reply
        // with 0 falls through to set the final status.
        if(remainingCnt > 0){
            return 60;
        }
        Object[] moduleSts = conn.dbInfo.getRunningModsMap().get(module);
        boolean isNewModule = isNewModule(moduleSts);
        int modStsToUpdate;
        // Type 0 ends at 114 in mode 1 and at 115 for a module never fetched before; otherwise it
        // goes to 105 to check deletions. Type 1 ends at 115 for a new module or when no column
        // was added, else 109 starts a refetch. Type 2 always ends at 115. Only the end states 114
        // and 115 are copied to the line and linking children.
        if(type == 0){
            modStsToUpdate = conn.getMode() == 1 ? 114 : (isNewModule ? 115 : 105);
        }
        else if(type == 1) {
            if (isNewModule) {
                modStsToUpdate = 115;
            } else {
                boolean hasNewCols = isNewColumnAdded(module, conn,req);
                modStsToUpdate = (hasNewCols ? 109 : 115);
            }
        }
        else{
        	modStsToUpdate = 115;
        }
        ConnectorUtil.updConnModStatus(connModInfoId,modStsToUpdate);
        if(modStsToUpdate == 114 || modStsToUpdate == 115) {
            updateLineModStatusIfAny(module,conn,modStsToUpdate);
            updateLinkingModulesIfAny(module,conn,modStsToUpdate);
        }
        LOGGER.log(Level.INFO,"QBDesktop : All the Records Fetched for the module: {0}, connModInfoId: {1}, status {2}",new Object[]{module,connModInfoId,modStsToUpdate});//No I18N
        return 80;
    }


    /**
     * Checks the module and each of its children that is in the running map. The ||
     * short-circuits, so once one of them reports a new column, the rest are not checked.
     */
    public static boolean isNewColumnAdded(String module,ZRQBDesktopConnector conn,ZDBRequest req) throws Exception{
        List<String> mainModWithChilds = new ArrayList<>();
        mainModWithChilds.add(module);
        if(MAIN_VS_CHILD_MOD_MAP.get(module) != null){
            mainModWithChilds.addAll(MAIN_VS_CHILD_MOD_MAP.get(module));
        }
        boolean hasNewColumn = false;
        for(int i=0;i<mainModWithChilds.size();i++){
        	if(conn.dbInfo.getRunningModsMap().containsKey(mainModWithChilds.get(i))) {
        		hasNewColumn = hasNewColumn || hasNewColumn(mainModWithChilds.get(i), conn,req);
        	}
        }
        return hasNewColumn;
    }

    /**
     * Builds a map of field id to {displayName, type} for the user's selected fields, in selection
     * order. It hands this map, with the module's view id from index 2 of its running-map row, to
     * ConnectorColumnModification and returns that object's isColAdded. A selected id missing from
     * the field definitions throws here.
     */
    public static boolean hasNewColumn(String module,ZRQBDesktopConnector conn, ZDBRequest req) throws Exception {
         ArrayList<String> userSelFields = conn.dbInfo.getSelFieldsList(module);
         LinkedHashMap<String, Object[]> fieldDetsMap = new LinkedHashMap<>();
         LinkedHashMap<String,JSONDefaultLoader.Field> fieldsInfo = allFieldsInfo.get(module);
        for (int i = 0; i < userSelFields.size(); i++) {
            String selField = userSelFields.get(i);
            JSONDefaultLoader.Field node = fieldsInfo.get(selField);
            String zrDisplayName = node.getStringVal("displayName");
            Long zrColumnType = node.getLongVal("type");
            fieldDetsMap.put(selField, new Object[]{zrDisplayName, zrColumnType});
        }
        Long objId =(Long)conn.dbInfo.getRunningModsMap().get(module)[2];
        ConnectorColumnModification colMod = new ConnectorColumnModification(objId,req,fieldDetsMap);
        return colMod.isColAdded;
    }

    /**
     * Parses the string with the document builder supplied by SecurityUtil.
     */
    public static Document getDocument(String str) throws Exception {
        DocumentBuilder docBuilder = SecurityUtil.getDocumentBuilder();
        InputSource is = new InputSource(new StringReader(str));
        Document doc = docBuilder.parse(is);
        return doc;
    }

    /**
     * Returns the text of the first CompanyName inside the first CompanyRet. A reply without
     * either element throws NullPointerException.
     */
    public static String parseXMLAndGetCompanyName(String xmlResponse)throws Exception{
        Document doc = getDocument(xmlResponse);
        doc.getDocumentElement().normalize();
        Node nNode = doc.getElementsByTagName("CompanyRet").item(0);
        Element companyElt = (Element) nNode;
        String companyName = companyElt.getElementsByTagName("CompanyName").item(0).getTextContent();//No I18N
        LOGGER.log(Level.INFO, "CompanyName:: {0}", new Object[]{companyName});
        return companyName;
    }

    /**
     * Returns the retCount attribute of the first element named tagName. A missing attribute reads
     * as the empty string and fails in Integer.parseInt; a missing element fails earlier.
     */
    public static int parseXMLAndGetRecordCount(String xmlResponse,String tagName)throws Exception{
        Document doc = getDocument(xmlResponse);
        doc.getDocumentElement().normalize();
        Node node = doc.getElementsByTagName(tagName).item(0);
        Element elt = (Element) node;
        LOGGER.log(Level.INFO, "Record Count : {0}, for the tagName: {1},  ", new Object[]{elt.getAttribute("retCount"),tagName});//No I18N
        return Integer.parseInt(elt.getAttribute("retCount"));
    }

    /**
     * Returns {count of entityNodeName elements, iterator id, remaining count}. Deleted-id replies
     * (type 1) and the nine single-request modules return an empty id and 0 remaining, so the
     * caller treats them as complete after one reply. For all other replies, the iteratorID and
     * iteratorRemainingCount attributes must be present on the first responseTag element.
     */
    public static Object[] processCurrentBatchAndGetDetails(String xmlResponse,String module,long connModInfoId,String entityNodeName,String responseTag,int type) throws Exception{
        Document doc = getDocument(xmlResponse);
        doc.getDocumentElement().normalize();
        final int totRecords = doc.getElementsByTagName(entityNodeName).getLength();

        if(type == 1){
            return new Object[]{totRecords,"",0};
        }

        if (module.equals("Accounts") || module.equals("Employees") || module.equals("Sales Rep") ||
                module.equals("Classes") || module.equals("Other Names") || module.equals("Terms") ||
                module.equals("Payment Methods") || module.equals("Sales Tax Codes") || module.equals("Payroll Item Wages")) {//No I18N
            return new Object[]{totRecords,"",0};
        }

        Node nNode = doc.getElementsByTagName(responseTag).item(0);//No I18N
        Element responseNode = (Element) nNode;
        final String iteratorKey = responseNode.getAttributes().getNamedItem("iteratorID").getNodeValue();//No i18N
        int remainingCnt = Integer.parseInt(responseNode.getAttributes().getNamedItem("iteratorRemainingCount").getNodeValue());//No I18N
        return new Object[]{totRecords, iteratorKey,remainingCnt};
    }

    /**
     * Copies the status to the module's line-item child, but only if the user selected that child.
     * Index 0 of the child's running-map row is its connModInfoId.
     */
    public static void updateLineModStatusIfAny(String module,ZRQBDesktopConnector conn,int status) throws Exception{
    	String lineModule = getLineModule(module);
    	if(lineModule != null && conn.dbInfo.selModules.contains(lineModule)) {
	        Object[] moduleSts = conn.dbInfo.getRunningModsMap().get(getLineModule(module));
	        ConnectorUtil.updConnModStatus((long)moduleSts[0],status);
    	}
    }

    /**
     * Scans every linking module and updates each one the user selected whose parent is
     * mainModule.
     */
    public static void updateLinkingModulesIfAny(String mainModule,ZRQBDesktopConnector conn,int status) throws Exception{
        Iterator<String> it = LINKING_MODULES.keySet().iterator();
        while (it.hasNext()) {
            String linkingModule = it.next();
            if(conn.dbInfo.selModules.contains(linkingModule) && LINKING_MODULES.get(linkingModule).equals(mainModule)){
                Object[] moduleSts = conn.dbInfo.getRunningModsMap().get(linkingModule);
                ConnectorUtil.updConnModStatus((long)moduleSts[0], status);
            }
        }
    }

    /**
     * Returns the templateName of each given module id, in the same order. An unknown id throws.
     */
    public static ArrayList<String> getTempViewNames(ArrayList<String> modIds) throws Exception{
         ArrayList<String> arr = new ArrayList<>();
         for(String modId: modIds){
             arr.add(allModsInfo.get(modId).getStringVal("templateName"));
         }
         return arr;
    }

    /**
     * Items always use a page of 200. Other modules read zrpt.qbdesktop.batchsize, which defaults
     * to 1000.
     */
    public static int getQBDesktopBatchSize(String module){
        return module.equals("Items") ? 200 :  Integer.parseInt(ZDBGlobalSettings.get("zrpt.qbdesktop.batchsize","1000"));
    }

    /**
     * A value in hours, default 6, read by checkAndThrowSyncFrequency.
     */
    public static int getQBDesktopMinimalInterval(){
        return  Integer.parseInt(ZDBGlobalSettings.get("zrpt.qbdesktop.mininterval","6"));
    }

    /**
     * Index 3 of a running-module row holds the last fetched time, which getLastFetchedTime
     * formats. A value of 0 marks a module that has never been fetched.
     */
    public static boolean isNewModule(Object[] modDetArr){
      return  ((Long)modDetArr[3]) == 0L;
    }

    /**
     * Only mode 2 for a previously fetched module gets a date filter. Every other case returns
     * null.
     */
    public static String getLastFetchedTime(Object[] modDetArr,int mode) throws Exception{
        if(mode == 2 && !isNewModule(modDetArr)) {
            return formatLastFetchedTime((Long) modDetArr[3]);
        }
        return null;
    }

    /**
     * Moves the stored millisecond time back by the raw offset of the configured local zone
     * (default GMT) and by the configured interval (default 900,000 ms). It then formats the
     * result in the qbooks.timezone zone. For example, 1,000,000,000,000 with the defaults becomes
     * 999,999,100,000 before formatting. getRawOffset ignores daylight saving.
     */
    public static String formatLastFetchedTime(Long lastFetchedTime) throws Exception {
        LOGGER.log(Level.INFO, "Last Fetched Time Stored in ZReports :: {0}", lastFetchedTime.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");//No I18N
        TimeZone zrTimeZone = TimeZone.getTimeZone(ZDBGlobalSettings.get("qbd.zrlocalmachine.timezone","GMT"));//No I18N
        Date zrDate = new Date(lastFetchedTime - zrTimeZone.getRawOffset() - Long.parseLong(ZDBGlobalSettings.get("qbd.interval.time", "900000"))); //subtracting the configured interval (15 mins by default) from lastFetch time.
        sdf.setTimeZone(TimeZone.getTimeZone(ZDBGlobalSettings.get("qbooks.timezone")));//No I18N
        String qbDateStr = sdf.format(zrDate);
        LOGGER.log(Level.INFO, "Last Fetched formatted String {0}", qbDateStr);
        return qbDateStr;
    }

    /**
     * Groups the audit rows by connModInfoId from column 0, keeping the DFS ids from column 1 in
     * row order within each list.
     */
    public static HashMap<Long,ArrayList<Long>> loadStoredDFSIds(long connDBInfoId,int type)throws Exception{
        ArrayList<Object[]> details = getXMLAuditList(connDBInfoId,type);
        HashMap<Long,ArrayList<Long>> connModIdsVsDFSIds = new HashMap<>();
        for(int i=0;i<details.size();i++){
            Long connModInfoId = (Long)details.get(i)[0];
            Long dfsId = (Long)details.get(i)[1];
            if(connModIdsVsDFSIds.containsKey(connModInfoId)){
                connModIdsVsDFSIds.get(connModInfoId).add(dfsId);
            }
            else{
                ArrayList<Long> dfsIds = new ArrayList<>();
                dfsIds.add(dfsId);
                connModIdsVsDFSIds.put(connModInfoId,dfsIds);
            }
        }
        return connModIdsVsDFSIds;
    }

    /**
     * Deletes the database's DFS files first. It then deletes the view files of every running
     * module in one call with a comma-joined id list such as "11,12,13". No view call is made when
     * there are no modules.
     */
    public static void removeDFSEntries(ZRQBDesktopConnector qbdc) throws Exception{
        DFSUtil.delDBForDFS(qbdc.dbInfo.getDBID());
        Iterator<String> modIt = qbdc.dbInfo.getRunningModsMap().keySet().iterator();
        String objIds = "";
        while(modIt.hasNext()) {
            String module = modIt.next();
            Object[] modDetails = qbdc.dbInfo.getRunningModsMap().get(module);
            Long objId = (Long) modDetails[2];
            objIds +=  objId + (modIt.hasNext() ? "," : "");
        }
        if(objIds.length()>0) {
            DFSUtil.delViewsForDFSFile(objIds);
        }
    }

    /**
     * Writes the reply bytes as UTF-8 to a temp DFS file of the module's view, taken from index 2
     * of getModDetsArr, and returns the new id. The stream is closed whether or not the write
     * succeeds.
     */
    public static Long writeXMLResponseInDFS(String xmlResponse,String module,ZRQBDesktopConnector conn)throws Exception{
        InputStream stream = null;
        try {
            long objId = (long)conn.dbInfo.getModDetsArr(module)[2];
            stream = new ByteArrayInputStream(xmlResponse.getBytes("UTF-8"));
            return DFSUtil.writeTempFileForViewWithOrgIDEncryption(stream,null,conn.dbInfo.getDBID(),objId,"xml");
        }
        finally {
            if(stream != null){
                try{stream.close();}catch(Exception e){e.printStackTrace();}
            }
        }
    }

    /**
     * Writes one header record: the selected field ids in list order, then the custom field keys
     * in the map's iteration order. A null map adds nothing.
     */
    public static void writeCSVHeaders(CSVPrinter writer, ArrayList<String> selFields, HashMap<String, Object[]> customFieldsMap) {
        for (String fieldId : selFields) {
            writer.print(fieldId);
        }
        if (customFieldsMap != null) {
            for (Map.Entry<String, Object[]> entry : customFieldsMap.entrySet()) {
                String customField = entry.getKey();
                writer.print(customField);
            }
        }
        writer.println();
    }

    /**
     * A setting decides the first decryption to try. A setting containing "*", or containing the
     * value itself as a substring, selects EARUtil; otherwise ZDBSecurityAPI is tried. If that
     * first attempt throws, EARUtil is tried, and any exception it throws propagates.
     */
    public static String getDecryptedString(String encryptedUserName) throws Exception{
        String decryptedVal = null;
        try {
            String forceEarEncryptableKeys = ZDBGlobalSettings.get("conn.qbd.force.ear.encryption", "");
            if (forceEarEncryptableKeys.indexOf("*") != -1 || forceEarEncryptableKeys.indexOf(encryptedUserName) != -1) {
                decryptedVal = EARUtil.decrypt(encryptedUserName);
                LOGGER.log(Level.INFO, "QBDesktop: Username {0} encrypted with EAR. Decrypted Key: {1} ", new Object[]{encryptedUserName, decryptedVal});
            } else {
                decryptedVal = ZDBSecurityAPI.getDecryptStr(encryptedUserName);
                LOGGER.log(Level.INFO, "QBDesktop: Username {0} encrypted with CryptoUtil. Decrypted Key: {1} ", new Object[]{encryptedUserName, decryptedVal});
            }
        } catch (Exception ex) {
            try {
                decryptedVal = EARUtil.decrypt(encryptedUserName);
                LOGGER.log(Level.INFO, "QBDesktop: Username {0} encrypted with EAR. Decrypted Key: {1} ", new Object[]{encryptedUserName, decryptedVal});
            } catch (Exception excep) {
                throw excep;
            }
        }
        return decryptedVal;
    }


    /**
     * Returns the iterator id found by ZDBGetConnModuleLastEntity for this module and DFS type.
     * Null makes the next page request start a new iterator.
     */
    public static String getLastXMLEntity(long connModInfoId,int type )throws Exception{
        String sql = SQLQueryAPI.getSQLString("ZDBGetConnModuleLastEntity", new Object[][]{{"CONNMODINFOID",connModInfoId},{"TYPE",type}});
        Object str = SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(connModInfoId));
        return str != null ? (String) str : null;
    }

    /**
     * Rows for the given DFS type. loadStoredDFSIds reads column 0 as connModInfoId and column 1
     * as DFS id.
     */
    public static ArrayList<Object[]> getXMLAuditList(long connDBInfoId,int type) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBGetAllConnDFSIDsWithType", new Object[][]{{"CONNDBINFOID",connDBInfoId},{"TYPE",type}});
        return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(connDBInfoId));
    }

    /**
     * Runs only in new-table mode. It looks for an existing connection in the same database whose
     * stored encrypted path equals the encrypted FILEPATH, and a hit throws
     * ZR_QBD_CONNECTION_COMPANY_INUSE_IN_DB. The lookup compares encrypted values, so it relies on
     * EARUtil.encrypt giving the same output for the same path. insertQBDesktopConnInfo and
     * updateQBDFilePath also store the path in this encrypted form.
     */
    public static void checkAndThrowifConnExistWithSameFilePathInDB(ZDBRequest req) throws Exception{
        boolean newTblMode = req.getBooleanParam("ISNEWTABLEMODE",false);
        if(newTblMode) {
            String filePath = EARUtil.encrypt(req.getParam("FILEPATH"));
            Long dbId = req.getRequiredLongParam("DBID");

            Object connId = SQLQueryAPI.getFirstValue("GetQBDConnWithFilePath", new Object[][]{{"FILEPATH", filePath}, {"DBID", dbId}}, new RptSQLAdapter(dbId));

            if (connId != null) {
                throw new ZDBException(ZR_QBD_CONNECTION_COMPANY_INUSE_IN_DB);
            }
        }
    }

    /**
     * Creates the connection row with fresh random FileID and OwnerID values and the encrypted
     * file path. FILEPATH is a required parameter.
     */
    public static void insertQBDesktopConnInfo(long connDBInfoId,ZDBRequest req) throws Exception {
        String filePath = req.getRequiredParam("FILEPATH");
        String fileID = getHexaRandomNumber();
        String ownerID = getHexaRandomNumber();

        SQLQueryAPI.executeUpdate("ZDBInsQBDesktopDBInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"FILEID", fileID}, {"OWNERID", ownerID}, {"ENCRYPTED_FILEPATH", EARUtil.encrypt(filePath)}}, null, true);
    }

    /**
     * Stores the total modified-record count taken from the step 102 count reply.
     */
    public static void insertModifiedRecordsCount(long connModInfo, int totalRecords) throws Exception{
        SQLQueryAPI.executeUpdate("ZDBInsModifiedQBDMetaData",
                new Object[][]{{"CONNMODINFOID",connModInfo},
                        {"TOTALDATARECORDINQBD",totalRecords}},null);
    }
    /**
     * Stores the total deleted-id count taken from the step 106 reply.
     */
    public static void updateDeletedRecordsCount(long connModInfo, int totalRecords) throws Exception{
        SQLQueryAPI.executeUpdate("UpdateTotalDeletedRecordsCount",
                new Object[][]{{"CONNMODINFOID",connModInfo},
                        {"TOTALDELETEDRECORDINQBD",totalRecords}},null);
    }
    /**
     * Stores the total record count for the new-column refetch, taken from the step 110 reply.
     */
    public static void updateRecordsCountForNewCol(long connModInfo, int totalRecords) throws Exception{
        SQLQueryAPI.executeUpdate("UpdateTotalRecordsCountForNewCol",
                new Object[][]{{"CONNMODINFOID",connModInfo},
                        {"TOTALNEWCOLSRECORDINQBD",totalRecords}},null);
    }
    public static void deleteQBDMetaData(long connDBInfoId) throws Exception{
        SQLQueryAPI.executeUpdate("ZDBDelQBDMetaData", new Object[][]{{"CONNDBINFOID", connDBInfoId}}, null,true);
    }

    /**
     * Returns {total in source, fetched so far} for type 0 or 1; any other type uses the type 2
     * query. Null columns become 0.
     */
    public static Long[] getStoredRecordsCntForModule(long connModInfoId,int type)throws Exception{
        String query = type == 0 ? "GetQBDeskDataRecordsCnt" : type == 1 ? "GetQBDeskDelIDsRecordsCnt" : "GetQBDeskNewColsRecordsCnt";
        String sql = SQLQueryAPI.getSQLString(query,new Object[][]{{"CONNMODINFOID",connModInfoId}});
        Object[] obj = SQLQueryAPI.getFirstResultAsArray(sql,new RptSQLAdapter(Long.valueOf(connModInfoId)));
        return new Long[]{obj[0] != null ? (long)obj[0] : 0L , obj[1] != null ? (long)obj[1] : 0L};
    }

    /**
     * Passes the count of one data page to ZDBUpdateQBDModifiedMetaData.
     */
    public static void updateModifiedRecCount(long connModInfo,long curBatchCount) throws Exception{
        SQLQueryAPI.executeUpdate("ZDBUpdateQBDModifiedMetaData",
                new Object[][]{{"CONNMODINFOID",connModInfo},
                        {"CURRENTBATCHCOUNT",curBatchCount}},null);
    }

    /**
     * Passes the count of one deleted-id reply to ZDBUpdateQBDDeletedMetaData.
     */
    public static void updateDeletedRecCount(long connModInfo,long curBatchCount) throws Exception{
        SQLQueryAPI.executeUpdate("ZDBUpdateQBDDeletedMetaData",
                new Object[][]{{"CONNMODINFOID",connModInfo},
                        {"CURRENTBATCHCOUNT",curBatchCount}},null);
    }

    /**
     * Passes the count of one refetch page to ZDBUpdateQBDNewColDataFetched.
     */
    public static void updateNewColsRecCount(long connModInfo,long curBatchCount) throws Exception{
        SQLQueryAPI.executeUpdate("ZDBUpdateQBDNewColDataFetched",
                new Object[][]{{"CONNMODINFOID",connModInfo},
                        {"CURRENTBATCHCOUNT",curBatchCount}},null);
    }

    public static void deleteQBDXMLAudit(long connDBInfoId) throws Exception{
        SQLQueryAPI.executeUpdate("ZDBDeleteAllConnDFSIDs",
                new Object[][]{{"CONNDBINFOID",connDBInfoId}},null,true);
    }

    /**
     * Records the DFS id of the stored company batch reply, written during status 24.
     */
    public static void updateQBDMetaDataDFSId(long connDBInfoId,long dfsId) throws Exception{
        SQLQueryAPI.executeUpdate("ZDBUpdateQBDMetaDataDFSID",
                new Object[][]{{"CONNDBINFOID",connDBInfoId},{"DFSID",dfsId}},null);
    }

    public static void clearQBDMetaDataDFSId(long connDBInfoId) throws Exception{
        SQLQueryAPI.executeUpdate("ZDBClearMetaDataDFSID",
                new Object[][]{{"CONNDBINFOID",connDBInfoId}},null);
    }

    /**
     * Stamps the current time as the last successful sync, which checkAndThrowSyncFrequency
     * compares against. It runs under TransactionOption.NEW_TXN_SUSPEND_IFEXISTING.
     */
    public static void updateQBDLastSyncSuccTime(long connDBInfoId)throws Exception{
        SQLQueryAPI.executeUpdate("UpdateQBDLastSyncSuccTime",
                new Object[][]{{"CONNDBINFOID",connDBInfoId},{"LASTSYNCSUCCESSTIME", System.currentTimeMillis()}},new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }

    /**
     * Adds a timestamped handshake row holding the session token, a type and free-form details.
     */
    public static void insertQBDHandShakeAudit(long connDBInfoId, String sessionToken, String type, String otherDetails) throws Exception {
        SQLQueryAPI.executeUpdate("InsertQBDHandShakeAudit", new Object[][]{
                {"CONNDBINFOID", connDBInfoId}, {"TIME", System.currentTimeMillis()},
                {"SESSIONTOKEN", sessionToken}, {"TYPE", type}, {"OTHERDETAILS", otherDetails}
        }, new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }

    /**
     * Deletes handshake audits older than the configured number of days, default 10. The 24L keeps
     * the product in long arithmetic: 10 days is 864,000,000 ms, and day counts above 24 would
     * overflow int.
     */
    public static void cleanupQBDHandShakeAudit(long connDBInfoId) throws Exception{
        int days = Integer.parseInt(ZDBGlobalSettings.get("qbdesktop.audit.cleanup.days","10"));
        long period = System.currentTimeMillis() - ((days) * 24L * 60 * 60 * 1000);
        SQLQueryAPI.executeUpdate("DeleteQBDHandShakeAudit",
                new Object[][]{{"CONNDBINFOID",connDBInfoId},
                        {"TIME", period}},new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }

    /**
     * Stamps the time of the latest web connector request for the connection.
     */
    public static void updateLastQBDWebConnectorRequestTime(long connDBInfoId) throws Exception{
        SQLQueryAPI.executeUpdate("UpdateQBDLastRequestTime",
                new Object[][]{{"CONNDBINFOID",connDBInfoId},
                        {"LASTREQUESTTIME",System.currentTimeMillis()}},new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }

    /**
     * Encrypts the new path the same way insertQBDesktopConnInfo does, so the file-path lookup in
     * checkAndThrowifConnExistWithSameFilePathInDB still matches.
     */
    public static void updateQBDFilePath(long connDBInfoId,String filePath) throws Exception{
        SQLQueryAPI.executeUpdate("ZDBUpdateQBDFilePath",
                new Object[][]{{"CONNDBINFOID",connDBInfoId},
                        {"FILEPATH",EARUtil.encrypt(filePath)}},new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }

    /**
     * Returns the stored record-count rows for every module of the connection.
     */
    public static ArrayList<Object[]> getAllQBDStoredRecordsCount(long connDBInfoId) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBGetAllQBDesktopRecordsCnt", new Object[][]{{"CONNDBINFOID",connDBInfoId}});
        return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(connDBInfoId));
    }

    /**
     * Returns all DFS audit rows of the connection, of every type.
     */
    public static ArrayList<Object[]> getAllQBDXMLAudits(long connDBInfoId) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBGetAllConnDFSIDs", new Object[][]{{"CONNDBINFOID",connDBInfoId}});
        return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(connDBInfoId));
    }

    /**
     * Returns all handshake audit rows of the connection.
     */
    public static ArrayList<Object[]> getAllHandShakeAudits(long connDBInfoId) throws Exception {
        String sql = SQLQueryAPI.getSQLString("SelectQBDHandShakeAudit", new Object[][]{{"CONNDBINFOID",connDBInfoId}});
        return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(connDBInfoId));
    }
 }
