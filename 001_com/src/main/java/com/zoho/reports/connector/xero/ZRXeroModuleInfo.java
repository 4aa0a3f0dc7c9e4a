/*
 * Builds the per-field metadata for a Xero module and serves it back to callers. The object passed
 * in as completeModFields must be a XeroModInfo, because both processAllFields and getXeroMod cast
 * it. processAllFields merges the module's default fields with its tracking fields, when tracking
 * is on, and stores one ZRXeroFieldInfo per field name in completeFieldsMap. Callers then read
 * that map whole, or filtered and reordered by the user's selected fields. getLastFetchTimeStr
 * returns a formatted last-fetch time, or null while the module status is 0.
 */
package com.zoho.reports.connector.xero;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorModuleInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ZRXeroModuleInfo extends ConnectorModuleInfo
{
  public ZRXeroModuleInfo(long dbId, ArrayList<String> usrSelFields, Object[] connModInfoDet, Object completeModFields, ZDBRequest req) throws Exception
  {
    super(dbId,usrSelFields,connModInfoDet,completeModFields,req);
  }
  
  /**
   * Holds one module's inputs: the currency type given to every field built from it, the default
   * field definitions, and tracking fields that are merged only when hasTrackingFields is true.
   */
  public static class XeroModInfo 
  {
    String currencyType;
    LinkedHashMap<String, JSONDefaultLoader.Field> defFieldMap;
    boolean hasTrackingFields;
    LinkedHashMap<String, String> trackingFieldMapDets;
    
    public XeroModInfo(String currencyType, LinkedHashMap<String, JSONDefaultLoader.Field> defFieldsInfoMap, LinkedHashMap<String, String> trackingFieldMapDets, boolean hasTrackingFields)
    {
      this.currencyType = currencyType;
      this.defFieldMap = defFieldsInfoMap;
      this.hasTrackingFields = hasTrackingFields;
      this.trackingFieldMapDets = trackingFieldMapDets;
    }
  }
  
  @Override
  public void processAllFields() throws Exception
  {
    // Throws ClassCastException if the module was built with anything other than a XeroModInfo.
    XeroModInfo xeroInfo = (XeroModInfo) completeModFields;
    LinkedHashMap<String, Object> allFieldsInfo = new LinkedHashMap<>();
    allFieldsInfo.putAll(xeroInfo.defFieldMap);
    // Tracking entries go in after the defaults. A tracking key equal to a default key therefore
    // replaces that field's info but keeps the default's position, since re-putting a key does not
    // change LinkedHashMap order.
    if(xeroInfo.hasTrackingFields)
      allFieldsInfo.putAll(xeroInfo.trackingFieldMapDets);
    
    for(String field : allFieldsInfo.keySet())
    {
      Object fieldInfo = allFieldsInfo.get(field);
      // Every field of the module is tagged with the same module-level currency type.
      ZRXeroFieldInfo.XeroField xeroField = new ZRXeroFieldInfo.XeroField(field, xeroInfo.currencyType, fieldInfo);
      ZRXeroFieldInfo zcf = new ZRXeroFieldInfo(xeroField);
      completeFieldsMap.put(field, zcf);
    }
  }
  
  public String getLastFetchTimeStr() throws Exception {
    // Status 0 yields null; any other status formats the stored last fetch time for the Xero
    // service.
    if (getModuleStatus() != 0) {
      return ZRXeroUtil.formatLastFetchedTime(getLastFetchTime(ConnectorService.XERO.getService()));
    }
    return null;
  }

  public HashMap<String, ConnectorFieldInfo> getCompleteFieldsMap()
  {
    return completeFieldsMap;
  }
  
  /**
   * The result follows the order of usrSelFields, and names with no built field are dropped. For
   * example, selection [A, X, B] where only A and B were built gives {A, B}. A name repeated in
   * the selection appears once, at its first position.
   */
  public LinkedHashMap<String, ConnectorFieldInfo> getCompFieldMapInUsrSelFieldOrder()
  {
    LinkedHashMap<String, ConnectorFieldInfo> toReturn = new LinkedHashMap<>();
    for(int i=0;i<usrSelFields.size();i++)
    {
      String str = usrSelFields.get(i);
      ConnectorFieldInfo fieldInfo = completeFieldsMap.get(str);
      if(fieldInfo != null)
        toReturn.put(str, fieldInfo);
    }
    return toReturn;
  }
  
  public XeroModInfo getXeroMod()
  {
    return (XeroModInfo) completeModFields;
  }
}
