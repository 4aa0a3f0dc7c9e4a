/*
 * Produces the device inventory CSV by merging three sources: the DEVICES_LIST entries held by the
 * OPMDataFactory, a getDeviceSummary API call per device, and one getDownDevices call that decides
 * each device's Up or Down availability. For each device, the inventory fields come from the list
 * entry and the hardware and polling fields come from the summary. When the summary API answers
 * with error code 5004, the server is treated as a central OPM. Summary calls then stop for the
 * remaining devices, and the managed column is derived from the device's health instead.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class DevicesInventory extends OPMModuleInfo
{
  private static final Logger                  LOGGER                             = Logger.getLogger(DevicesInventory.class.getName());

  public DevicesInventory(OPMConnector conn, Object[] connModInfoDet, ZDBRequest req, String moduleIdentifier) throws Exception
  {
    super(conn, connModInfoDet, req, moduleIdentifier);
  }

  @Override
  public int writeDataToCSV(String modDir, int mode, long fromTime, OPMDataFactory opmDataFactory) throws Exception
  {
    Object obj ;
    Map<String, String> params = new HashMap<>();
    
    File file = ZDBFileUtil.createNewFile(modDir, getModuleString() + System.currentTimeMillis() + ".csv");
    List<JSONObject> devicesList = (List<JSONObject>) opmDataFactory.getObjFromFactory("DEVICES_LIST");

    
    try (BufferedWriter fw = new BufferedWriter(new FileWriter(file));)
    {
      CSVPrinter csvOut = new CSVPrinter(fw);
      csvOut.println(getCSVHeaders());
      // Fetched once before the loop; each device name is then looked up in this list to set its
      // availability.
      List<String> downDevices = getDownDevicesList();
      // Starts false and can only become true; it carries the central-server decision across
      // iterations.
      boolean isCentral = false;
      if (devicesList.size() > 0 && devicesList.get(0) != null && devicesList.get(0).get("deviceName") != null)
      {
        for (JSONObject deviceObj : devicesList)
        {
          String deviceName = deviceObj.get("deviceName").toString();
          params.put("name", deviceName);
          // Stays empty when summary calls are skipped, so each get on it below returns null,
          // which is stringified to "null" and then replaced with an empty cell.
          JSONObject data = new JSONObject();
          //Once the server is found to be a central OPM, the device summary API is no longer called.
          if(!isCentral) {
            obj = getAPIResponse("/api/json/device/getDeviceSummary", params, true);
            data = (JSONObject)obj;
          }
          
          // json-simple parses JSON integers as Long, so the code is compared with 5004L; an
          // Integer 5004 would not be equal. The device that first returns 5004 is already treated
          // as central for its own row, and its summary columns are blank.
          if(data.get("error") != null && ((JSONObject) data.get("error")).get("code").equals(5004L)) {
            LOGGER.info("Central OPM, cannot get device summary, don't call deviceSummary API");
            isCentral = true;
          }
          
          String health = String.valueOf(deviceObj.get("statusStr"));
          String availability;
          if (downDevices.contains(deviceName)) {
            availability = "Down";
          }
          else {
            availability = "Up";
          }

          csvOut.print(deviceName);
          csvOut.print(String.valueOf(deviceObj.get("ipaddress")));
          csvOut.print(String.valueOf(deviceObj.get("displayName")));
          csvOut.print(String.valueOf(deviceObj.get("type")));
          csvOut.print(String.valueOf(deviceObj.get("category")));
          csvOut.print(String.valueOf(deviceObj.get("vendorName")));
          csvOut.print(String.valueOf(deviceObj.get("interfaceCount")).replace("null", ""));
          csvOut.print(String.valueOf(deviceObj.get("isSNMP")));
          
          // Besides "null", any NA text in the RAM size is removed, so a size reported as NA is
          // written as empty.
          csvOut.print(String.valueOf(data.get("ramSize")).replace("NA", "").replace("null", ""));
          csvOut.print(String.valueOf(data.get("pollPeriod")).replace("null", ""));
          csvOut.print(String.valueOf(data.get("pollUsing")).replace("null", ""));
          csvOut.print(String.valueOf(data.get("deviceProtocol")).replace("null", ""));
          csvOut.print(String.valueOf(data.get("isDevicePingable")).replace("null", ""));
          csvOut.print(String.valueOf(data.get("packetLoss")).replace("null", ""));
          csvOut.print(availability);
          csvOut.print(health);
          // On a central server, health Unknown is written as UnManaged and any other health as
          // Managed. Otherwise, the summary's true or false flag is mapped to Managed or
          // UnManaged, and a missing flag gives an empty cell.
          if(isCentral) {
            csvOut.print(health.equals("Unknown")?"UnManaged":"Managed");
          }else {
          csvOut.print(String.valueOf(data.get("managed")).replace("null", "").replaceAll("true", "Managed").replaceAll("false", "UnManaged"));
          }
          csvOut.print(String.valueOf(deviceObj.get("probeName")).replace("null", ""));

          csvOut.println();
        }
      }
      else {
        LOGGER.info("There are no devices for connector : " + getConnDBInfoId());
      }

    }
    catch (IOException e) {
      LOGGER.severe("Error in getting devices for opm : " + getConnDBInfoId());
      throw e;
    }
    return 0;
  }

  /**
   * Calls getDownDevices once with no parameters and collects the name of each entry under
   * DownDevices.Details. A null Details array yields an empty list, so every device is then
   * reported Up.
   */
  private List<String> getDownDevicesList() throws Exception {
    JSONObject obj;
    List<String> downDevicesList = new ArrayList();
    Map<String, String> params = new HashMap();
    
    Object object = getAPIResponse("/api/json/discovery/getDownDevices", params, true);
    
    obj = (JSONObject)object;
    JSONArray array = (JSONArray)((JSONObject)obj.get("DownDevices")).get("Details");

    if (array != null)
    {
      for (Object anArray : array) {
        JSONObject data = (JSONObject)anArray;
        downDevicesList.add(String.valueOf(data.get("name")));
      }
    }
    return downDevicesList;
  }
}
