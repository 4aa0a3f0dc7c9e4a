/*
 * Builds a two-column CSV linking each business view's display name to the names of the devices in
 * it. The view list comes from BV_LIST in the OPMDataFactory. For each view, the
 * getBusinessDetailsView API is called with the view's short name, and every entry of the returned
 * Details array becomes one row.
 */
package com.zoho.reports.connector.opm.modules;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.zoho.reports.connector.opm.OPMConnector;
import com.zoho.reports.connector.opm.OPMDataFactory;
import com.zoho.reports.connector.opm.OPMModuleInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class BVMapping extends OPMModuleInfo
{
  private static final Logger                  LOGGER                             = Logger.getLogger(BVMapping.class.getName());


  public BVMapping(OPMConnector conn, Object[] connModInfoDet, ZDBRequest req, String moduleIdentifier) throws Exception
  {
    super(conn, connModInfoDet, req, moduleIdentifier);
  }
  
  @Override
  public int writeDataToCSV(String modDir, int mode, long fromTime, OPMDataFactory opmDataFactory) throws Exception
  {
    File file = ZDBFileUtil.createNewFile(modDir, getModuleString() + System.currentTimeMillis() + ".csv");
    Object obj ;
    Map<String, String> params = new HashMap<>();
    
    List<JSONObject> bvList = (List<JSONObject>) opmDataFactory.getObjFromFactory("BV_LIST");
    
    try (BufferedWriter fw = new BufferedWriter(new FileWriter(file));)
    {
      if (bvList.size() > 0 && bvList.get(0) != null && bvList.get(0).get("displayName") != null)
      {
        CSVPrinter csvOut = new CSVPrinter(fw);
        csvOut.println(getCSVHeaders());
        for (JSONObject bvObj : bvList) {
          // The API takes the view name without its suffix: split cuts at the first "_bv", so
          // "Core_bv" becomes "Core", and a name with no "_bv" is passed whole.
          String bv = bvObj.get("name").toString().split("_bv")[0];
          String bvDispName = String.valueOf(bvObj.get("displayName"));
          // The single params map is reused; put replaces bvName for each view.
          params.put("bvName", bv);
          obj = getAPIResponse("/api/json/businessview/getBusinessDetailsView", params, true);
          if(obj != null && obj instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) obj;
            // An error object in the response is logged and only this view is skipped; the loop
            // continues with the next view.
            if(jsonObject.get("error") != null) {
              JSONObject errObject = (JSONObject) jsonObject.get("error");
              LOGGER.info("BV API Error ==> " + errObject.get("message"));
              continue;
            }
            // A response missing BusinessDetailsView or Details makes the lookup or the iteration
            // throw NullPointerException. This is taken to mean the view has no devices and is
            // logged, and rows already written for other views remain.
            try {
              JSONObject data = (JSONObject)jsonObject.get("BusinessDetailsView");
              JSONArray array = (JSONArray) data.get("Details");

              for (Object anArray : array)
              {
                JSONObject devObj = (JSONObject) anArray;
                csvOut.println(new String[] { bvDispName, devObj.get("name").toString()});
              }
              
            }catch(NullPointerException npe) {
              LOGGER.info("BV did not have any devices mapped, skipping : " + bv);
            }
          }
        }
      }
      else
      {
        LOGGER.info("There are no business views for connector : " + getConnDBInfoId());
      }

    }
    catch (IOException e) {
      // An IOException from writing is replaced by a generic Exception that carries only this
      // message.
      throw new Exception("Error in getting mapping b/w businessviews and devices");
    }
    return 0;
  }
}
