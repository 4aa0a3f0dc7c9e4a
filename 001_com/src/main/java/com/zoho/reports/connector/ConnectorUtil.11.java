package com.zoho.reports.connector;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;
import com.zoho.reports.connector.crm.CRMConnector;
import com.zoho.reports.connector.crm.CRMUtil;
import com.zoho.reports.framework.modeling.lookup.ZRLookupAPI;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ConnectorUtil implements ConnectorConstants,ZDBIntegConstants,SQLQueryColConstants,ConnectorAddOnNames,IntegDefaultsConstants
{
  private static final Logger LOGGER = Logger.getLogger(ConnectorUtil.class.getName());
  public static JSONObject default_conn_lookup_suggestion ;

  /**
   * Returns null when the database has no connectors or this service has no default lookups.
   * Otherwise it returns one entry per connector that has at least one join, each with "joins"
   * holding field pairs.
   */
  public static JSONArray getMultiConnLookupSuggestions(String service, long dbId, ArrayList<ModuleFieldDetails> selModDetails, ZDBRequest req) throws Exception
  {
    ArrayList<Object[]> connectorsInsideDB = getConnectorDetsForDB(dbId, new Integer[]{0});
    if(connectorsInsideDB == null || connectorsInsideDB.isEmpty()) {
      return null;
    }
    HashMap<String,ArrayList<Object[]>> allPossibleConnLookupsForDB = getAllPossibleConnLookups(service, connectorsInsideDB);
    if(allPossibleConnLookupsForDB == null || allPossibleConnLookupsForDB.isEmpty())
    {
      return null;
    }

    JSONArray multiConnLookupSugg = new JSONArray();
    for (Object[] connDet : connectorsInsideDB)
    {
      // Going through the string form accepts whatever numeric type is stored at index 0.
      long connDBInfoId = Long.parseLong(connDet[0] +"");
      String connService = (String) connDet[11];
      JSONObject connJSON = new JSONObject();

      Connector conn = ZRConnectorFactory.getConnector(ConnectorService.getByService(connService).getGroup(), connDBInfoId, req);
      String connName = conn.info.getDisplayName(req,connService);
      connJSON.put("conndbid", connDBInfoId);
      connJSON.put("service", connService);
      connJSON.put("connname",  connName );
      connJSON.put("clientname", (String) connDet[8]);

      JSONArray lookupDet = new JSONArray();

      // Connectors whose service has no combo with this service are skipped.
      ArrayList<Object[]> lookupsForThisConn = allPossibleConnLookupsForDB.get(connService);
      if(lookupsForThisConn == null) {
        continue;
      }
      // Groups the same rows twice: by running module (index 1) for the outer match, and by new
      // module (index 0) for the membership test.
      HashMap<String, ArrayList<Object[]>> runnConnsLookupModMap = objectArrayToMap(lookupsForThisConn, 1);
      HashMap<String, ArrayList<Object[]>> newConnModLookupMap = objectArrayToMap(lookupsForThisConn, 0);

      HashMap<String, Object[]> runningModsInfo = conn.dbInfo.getRunningModsMap();
      for(Map.Entry<String, Object[]> modInfo : runningModsInfo.entrySet())
      {
        String modName= modInfo.getKey();
        if(runnConnsLookupModMap.get(modName) == null) {
          continue;
        }
        ArrayList<Object[]> runningConnLookupDetForMod = runnConnsLookupModMap.get(modName);
        Object[] modDet = modInfo.getValue();

        Long objId = (Long)modDet[2];

        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);

        HashMap<String,String> connCol = getCols(objId);

        // Picks the first new-connector module that pairs with this running module and was also
        // selected by the user. Only joins for that one module are emitted, even when several
        // would match.
        String m = null;
        for(Object[] o : runningConnLookupDetForMod) {
          if(newConnModLookupMap.get((String) o[0]) != null && hasModuleInSelModFieldDetails(selModDetails, (String) o[0])) {
            m = (String)o[0];
            break;
          }
        }
        if(m != null) {
          ModuleFieldDetails selModFieldDets = getModuleFieldDetails(selModDetails, m);
          for(Object[] o : runningConnLookupDetForMod)
          {
            String newConnModName = (String)o[0];
            String runningConnModName = (String)o[1];
            String newConnFieldName = (String)o[2];
            String runningFieldName = (String)o[3];
            Boolean isNewConnModuleParent = (Boolean)o[5];
            // A join is kept only if the running field is a column of the synced table, it belongs
            // to the picked module, and the new field was selected.
            if(connCol.keySet().contains(o[3])&& m.equals(newConnModName) && selModFieldDets.getFieldIdTodispNameMap().keySet().contains(newConnFieldName))
            {
              JSONObject jo = new JSONObject();
              jo.put("newConnModKey", newConnModName);
              jo.put("newConnModDispName", selModFieldDets.modDispName);
              jo.put("existConnModKey", runningConnModName );
              jo.put("existConnModDispName", vc.getDisplayName());
              jo.put("newConnFieldKey", newConnFieldName);
              jo.put("existConnFieldKey", runningFieldName);
              jo.put("existConnFieldDispName", connCol.get(runningFieldName));
              jo.put("newConnFieldDispName", selModFieldDets.getFieldIdTodispNameMap().get(newConnFieldName));
              // "left" means the new connector's module is the parent side.
              jo.put("parent", isNewConnModuleParent?"left":"right" );
              lookupDet.put(jo);
            }
          }
        }
      }
      // Connectors without any matching join are left out of the result.
      if(lookupDet.length()>0)
      {
        connJSON.put("joins",lookupDet);
        multiConnLookupSugg.put(connJSON);
      }
    }
    return multiConnLookupSugg;

  }
  public static boolean	hasModuleInSelModFieldDetails(ArrayList<ModuleFieldDetails> selModDetails, String modUniqName) {
    return getModuleFieldDetails(selModDetails, modUniqName) != null;
  }

  public static ModuleFieldDetails getModuleFieldDetails(ArrayList<ModuleFieldDetails> selModDetails, String uniqName)
  {
    for (ModuleFieldDetails m : selModDetails) {
      if (m.getUniqueName().equals(uniqName)) {
        return m;
      }
    }
    return null;
  }
  /**
   * Groups rows by the string at the given index, keeping list order within each group.
   */
  public static HashMap<String, ArrayList<Object[]>> objectArrayToMap(ArrayList<Object[]> list, int index) {
    HashMap<String, ArrayList<Object[]>> map = new HashMap<String, ArrayList<Object[]>>();
    for (Object[] o : list) {
      String key = (String)o[index];
      if (map.get(key) == null) {
        map.put(key, new ArrayList<>());
      }
      map.get(key).add(o);
    }
    return map;
  }

  /**
   * Returns null when the service is not listed under ConnectorsWithMultiConnLookup. Otherwise it
   * returns the lookup rows for each other service already present in the database.
   */
  private static HashMap<String, ArrayList<Object[]>> getAllPossibleConnLookups(String service, ArrayList<Object[]> connectorsInsideDB) throws Exception
  {
    // Re-parsing the string gives this call its own copy, so the shared static suggestion JSON is
    // never changed here. It must be assigned before the first call.
    JSONObject def_lookup_sugg = new JSONObject(default_conn_lookup_suggestion.toString());
    JSONArray connWithDefMulConnLookup =  def_lookup_sugg.getJSONArray("ConnectorsWithMultiConnLookup");
    Set<String> uniqServiceListInsideDB = getUniqueServiceListInsideDB(connectorsInsideDB);

    Boolean connHasDefaultLookup = false;
    for(int i=0; i< connWithDefMulConnLookup.length(); i++) {
      if(service.equals(connWithDefMulConnLookup.getString(i))) {
        connHasDefaultLookup = true;
        break;
      }
    }
    if(!connHasDefaultLookup) {
      return null;
    }
    JSONArray connCombos = def_lookup_sugg.getJSONArray("ConnCombo");
    HashMap<String, ArrayList<Object[]>> lookupDetMap = new HashMap<>();
    for(int i=0;i< connCombos.length();i++)
    {
      JSONObject connCombo = (JSONObject) connCombos.get(i);
      String conn1 = getStringFrmJSONObj(connCombo, "Conn_1");
      String conn2 = getStringFrmJSONObj(connCombo, "Conn_2");
      if(conn1.equals(service) || conn2.equals(service))
      {
        String otherService = conn1.equals(service) ? conn2 : conn1;
        if(uniqServiceListInsideDB.contains(otherService))
        {
          JSONArray lookupInfo = connCombo.getJSONArray("LookupInfo");
          if(lookupInfo != null)
          {
            ArrayList<Object[]> LookupInfoList = new ArrayList<>();
            String isNewConnector = conn1.equals(service) ? "conn1" : "conn2"; // conn1 or conn2
            for(int l=0 ; l<lookupInfo.length();l++) {
              JSONObject indivLookupInfo = (JSONObject) lookupInfo.get(l);
              // The new connector's module and field come from its own side of the combo and the
              // running ones from the other side. For example, with service equal to Conn_2, the
              // new module is read from Conn2_Module and the running module from Conn1_Module.
              String newConnModName = getStringFrmJSONObj(indivLookupInfo, "conn1".equals(isNewConnector) ? "Conn1_Module" : "Conn2_Module");
              String runningConnModName = getStringFrmJSONObj(indivLookupInfo, "conn2".equals(isNewConnector) ? "Conn1_Module" : "Conn2_Module");
              String newConnFieldName = getStringFrmJSONObj(indivLookupInfo, "conn1".equals(isNewConnector) ? "Conn1_Field" : "Conn2_Field");
              String runningFieldName = getStringFrmJSONObj(indivLookupInfo, "conn2".equals(isNewConnector) ? "Conn1_Field" : "Conn2_Field");
              Integer dataType = 0;
              // True only when "Parent" (any case) names the same side as the new connector.
              Boolean isNewConnModuleParent = ("conn1".equals(isNewConnector) && "Conn1".equalsIgnoreCase(getStringFrmJSONObj(indivLookupInfo, "Parent")) )
                      || ("conn2".equals(isNewConnector) && "Conn2".equalsIgnoreCase(getStringFrmJSONObj(indivLookupInfo, "Parent")) );
              // Row layout used by the callers: [0] new module, [1] running module, [2] new field,
              // [3] running field, [4] data type (always 0 here), [5] new-module-is-parent.
              Object[] connDet = {newConnModName,runningConnModName,newConnFieldName,runningFieldName,dataType,isNewConnModuleParent};
              LookupInfoList.add(connDet);

            }
            // Keyed by the other service, so a later combo with the same other service replaces
            // the earlier list.
            lookupDetMap.put(otherService, LookupInfoList);
          }
        }
      }
    }
    return lookupDetMap;
  }
  /**
   * Any parse failure yields the modules read so far instead of an exception, and is logged only
   * at INFO.
   */
  public static ArrayList<ModuleFieldDetails> getSelectedFieldsFromReq(ZDBRequest req) throws Exception
  {
    ArrayList<ModuleFieldDetails> selFieldDets = new ArrayList<>();

    try
    {
      String lookupDets = getSelColsJSONRespFromReq(req, "SELCOLSLOOKUPDETAILS");
      JSONArray jArr = new JSONArray(lookupDets);
      for(int i=0; i< jArr.length(); i++)
      {
        JSONObject modInfo = (JSONObject) jArr.get(i);
        String modName = getStringFrmJSONObj(modInfo, "modUniqueName");
        String dispName = getStringFrmJSONObj(modInfo, "modDispName");
        JSONArray fieldDets = modInfo.getJSONArray("fields");
        HashMap<String,String> fieldUniqNameToDispName = new HashMap<>();
        for(int j=0;j<fieldDets.length(); j++)
        {
          JSONObject field = fieldDets.getJSONObject(j);
          fieldUniqNameToDispName.put(getStringFrmJSONObj(field, "fieldUniqueName"), getStringFrmJSONObj(field, "fieldDisplayName"));
        }
        selFieldDets.add(new ModuleFieldDetails(modName, dispName, fieldUniqNameToDispName));
      }
    }
    catch (Exception e)
    {
      LOGGER.log(Level.INFO, "WARNING :::: Error while getting Lookup Details" );
    }

    return selFieldDets;
  }
  /**
   * Two instances are equal when their unique names match; display names and fields are not
   * compared.
   */
  public static class ModuleFieldDetails
  {
    String uniqueName ;
    String modDispName ;
    HashMap<String,String> fieldUniqNameDispNameMap ;
    public ModuleFieldDetails(String uniqueName, String dispName, HashMap<String,String> fieldUniqNameDispNameMap)
    {
      this.uniqueName = uniqueName;
      this.modDispName = dispName;
      this.fieldUniqNameDispNameMap =fieldUniqNameDispNameMap;
    }

    @Override
    public boolean equals(Object obj)
    {
      return ((ModuleFieldDetails)obj).uniqueName.equals(uniqueName);
    }
    @Override
    public int hashCode()
    {
      return uniqueName.hashCode()/2 + modDispName.hashCode()/2 ;
    }

    public String getUniqueName()
    {
      return uniqueName;
    }

    public String getModDispName()
    {
      return modDispName;
    }

    public HashMap<String,String> getFieldIdTodispNameMap()
    {
      return fieldUniqNameDispNameMap;
    }
  }
  public static String getSelColsJSONRespFromReq(ZDBRequest req) throws IOException{
    return getSelColsJSONRespFromReq(req, "SELCOLSDETAILS");
  }
  /**
   * Looks first in the parameters, then in the attributes, then in the request body. The body
   * reader can be consumed only once, so it is stored as an attribute for later calls with the
   * same name. Reaching the body requires a ZDBRequestHttpImpl.
   */
  public static String getSelColsJSONRespFromReq(ZDBRequest req, String paramName) throws IOException
  {
    String jresp = req.getParam(paramName);
    if(jresp == null)
    {
      jresp = (String)req.getAttribute(paramName);
    }
    if(jresp == null)
    {
      jresp = IOUtils.toString(((ZDBRequestHttpImpl)req).request.getReader());
      req.setAttribute(paramName, jresp);
    }
    return jresp;
  }
  public static HashMap<String, ArrayList<String>> getSelectedModulesFromRequest(ZDBRequest req) throws Exception
  {
    HashMap<String, ArrayList<String>> selFields = new HashMap<String, ArrayList<String>>();
    String jresp = req.getRequiredParam("ZOHO_SELECTED_MODULES");
    LOGGER.log(Level.INFO,"GetSelectedFieldsFromReq SelMods ::::"+jresp);
    JSONArray jarr = new JSONArray(jresp);

    for (int i = 0;i < jarr.length();i++)
    {
      // Only the keys carry meaning; every value starts as null.
      selFields.put(jarr.getString(i),null);
    }
    return selFields;
  }
  public static void createMultiConnLookupAndCopyReports(long dbid, ZDBRequest req, HashMap<String, Long> newModsVsObjId, String service, long connDBInfoId) throws Exception {
    ArrayList<ModuleFieldDetails> selColDets = getSelectedFieldsFromReq(req);
    createMultiConnLookupAndCopyReports(dbid, selColDets, req, newModsVsObjId, service, connDBInfoId);
  }
  public static void createMultiConnLookupAndCopyReports(long dbid, ArrayList<ModuleFieldDetails> selColDets , ZDBRequest req, HashMap<String, Long> newModsVsObjId, String service, long connDBInfoId) throws Exception {
    JSONArray lookupSuggestions = getMultiConnLookupSuggestions(service, dbid, selColDets, req);
    //Create Multi Conn Lookup and then copy reports
    if(lookupSuggestions == null || lookupSuggestions.length() == 0){
      return;
    }

    // Maps connector service name to its db info id, starting with the new connector.
    HashMap<String, Long> connectorsInvolved = new HashMap<>();
    connectorsInvolved.put(service, connDBInfoId);

    HashMap<String, Long> viewTemplateNameToObjIDMap = new HashMap<>();

    Object copyGObj = null;

    for (int i = 0; i < lookupSuggestions.length(); i++) {

      JSONObject jo = lookupSuggestions.getJSONObject(i);
      String connService = jo.getString("service");
      long connDBInfoID = jo.getLong("conndbid");

      JSONArray joins = jo.getJSONArray("joins");
      Connector conn = ZRConnectorFactory.getConnector(ConnectorService.getByService(connService).getGroup(),connDBInfoID, req);
      connectorsInvolved.put(conn.dbInfo.getConnServiceName(), connDBInfoID);
      if(connService.equals(ConnectorService.CRM.getService())) {
        HashMap<String, HashMap<String, String>> hm = new HashMap<>();
        try{
          ((CRMConnector) conn).setFields();
          HashMap<String, CRMUtil.CRMModules> crmModMap = ((CRMConnector) conn).crmModMap;
          for(Map.Entry<String, CRMUtil.CRMModules> ent: crmModMap.entrySet()){
            String modName = ent.getKey();
            HashMap<Long, CRMUtil.CRMFields> fields = ent.getValue().getFields();
            // Lookup fields get "Name" swapped for "Id", so "Account Name" maps as "Account Id".
            // Every occurrence of "Name" in the label is replaced.
            HashMap<String, String> fieldMap = (hm.containsKey(modName)) ? hm.get(modName) : new HashMap<>();
            for(Map.Entry<Long, CRMUtil.CRMFields> fieldEnt : fields.entrySet()) {
              CRMUtil.CRMFields field = fieldEnt.getValue();
              String fieldName = field.getFieldLabel();
              String type = field.getType();
              if(type.equals("Lookup")){
                fieldName = fieldName.replace("Name", "Id");
              }
              String id = fieldEnt.getKey().toString();
              fieldMap.put(fieldName, id);
              // Modules with no fields never get an entry.
              hm.put(modName, fieldMap);
            }
          }
        } catch (Exception ex) {
          LOGGER.log(Level.INFO, "WARNING : CRM Field Fetch Failed for Multiconn Copy Reports!!!"+ex.getMessage());
          RequestLogUtil.addToAddtnlLogParams(req, " CRM Field Fetch Failed for Multiconn Copy Reports!!! "+ex.getMessage());
          ex.printStackTrace();
        }
        // With several CRM connectors, only the last one's map reaches the copy step.
        copyGObj = hm;
      }
      // The running module map supplies the object id at index 2 for each existing module.
      HashMap<String, Object[]> hm = conn.dbInfo.getRunningModsMap();
      for(int j = 0; j < joins.length(); j++) {
        String[] lookupInfo = new String[4];
        lookupInfo[0] = getStringFrmJSONObj(joins.getJSONObject(j), "existConnModKey");
        lookupInfo[1] = getStringFrmJSONObj(joins.getJSONObject(j), "existConnFieldKey");
        lookupInfo[2] = getStringFrmJSONObj(joins.getJSONObject(j), "newConnModKey");
        lookupInfo[3] = getStringFrmJSONObj(joins.getJSONObject(j), "newConnFieldKey");
        Long objId = (Long) hm.get(lookupInfo[0])[2];
        // Keys have the form service + "$$" + module key, for both the running and the new side.
        viewTemplateNameToObjIDMap.put(conn.dbInfo.getConnServiceName()+"$$"+lookupInfo[0], objId);
        viewTemplateNameToObjIDMap.put(service+"$$"+lookupInfo[2], newModsVsObjId.get(lookupInfo[2]));
        createMultiConnLookup(conn, newModsVsObjId, lookupInfo, req, dbid, false);
      }
    }

    //Copy updation logic
    copyFormulasAndReportsForMultiConn(req,viewTemplateNameToObjIDMap, null, dbid, connectorsInvolved, copyGObj);
  }

  /**
   * Creates nothing and returns quietly if the new module's object, its column, a syncing running
   * module, its object or its column is missing.
   */
  public static void createMultiConnLookup(Connector conn, HashMap<String, Long> modVsObjId, String[] lookupDets, ZDBRequest req, long dbId,Boolean isNewConnColParent) throws Exception{
    String runningConnModKey = lookupDets[0];
    String runningConnFieldKey = lookupDets[1];
    String newConnModKey = lookupDets[2];
    String newConnFieldKey = lookupDets[3];

    Long objId = modVsObjId.get(newConnModKey);
    if(objId == null){
      return;
    }
    HashMap<String, Long> fieldNameVsColId = getFieldIdVsColIdForObject(objId, req);
    Long newColId = fieldNameVsColId.get(newConnFieldKey);
    if(newColId == null){
      return;
    }
    if(!conn.isModuleSyncing(runningConnModKey)){
      return;
    }
    HashMap<String, Object[]> hm = conn.dbInfo.getRunningModsMap();
    Long modObjId = (Long)hm.get(runningConnModKey)[2];
    if(modObjId == null){
      return;
    }
    HashMap<String, Long> parFieldNameVsColId = getFieldIdVsColIdForObject(modObjId, req);
    Long existingColId = parFieldNameVsColId.get(runningConnFieldKey);
    if(existingColId == null){
      return;
    }
    Long childTableId =ZRGraphUtil.getTableIdByTableObjId(dbId, objId,req);
    Long parentTableId = ZRGraphUtil.getTableIdByTableObjId(dbId, modObjId, req);
    // When the flag is false, the new column is passed as the first column and the existing column
    // second; when it is true, the two are swapped.
    ZRLookupAPI.addNewLookup(dbId, (!isNewConnColParent)?newColId:existingColId, (isNewConnColParent)?newColId:existingColId, childTableId, parentTableId, false, false, req);
  }
  public static Set<String> getUniqueServiceListInsideDB(long dbID) throws Exception {
    return getUniqueServiceListInsideDB(ConnectorUtil.getConnectorDetsForDB(dbID, new Integer[]{0}));
  }
  /**
   * Index 11 of each connector row holds its service name; duplicates collapse in the set.
   */
  public static Set<String> getUniqueServiceListInsideDB(ArrayList<Object[]> connectorsInsideDB) {
    Set<String> uniqueServiceInsideDB = new HashSet<String>();
    for(Object[] connDet : connectorsInsideDB)
    {
      uniqueServiceInsideDB.add((String) connDet[11]);
    }
    return uniqueServiceInsideDB;
  }
  /**
   * The literal "null" in any case counts as empty.
   */
  public static Boolean isNotNullAndNotEmpty(String str)
  {
    return str != null && !str.isEmpty() && !str.toLowerCase().equals("null");
  }
  public static String getServerURLWithScheme(ZDBRequest req)
  {
    return req.getScheme() + "://" + ZDBGeneralUtil.getAnalyticsServerUrl();
  }
  public static String getServerURL(boolean useHttps)
  {
    return (useHttps ? "https" : "http") + "://" + ZDBGeneralUtil.getAnalyticsServerUrl();
  }
  /**
   * Without an argument the URL uses http.
   */
  public static String getServerURL()
  {
    return ConnectorUtil.getServerURL(false);
  }
  public static String getParsedURL(String urlToParse) {
    try {
      URL url = new URL(urlToParse);
      urlToParse = String.valueOf(new URL(url.getProtocol(), url.getHost(), url.getPort(), ""));
    }
    catch (Exception e) {
      LOGGER.log(Level.SEVERE, "Exception while parsing the URL {0}, Trace: {1}", new Object[] {urlToParse, e});
    }
    return urlToParse;
  }
}
