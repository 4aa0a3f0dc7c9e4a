/*
 * Exports OPM alarms to a timestamped CSV file in the module directory. The sync range is split by
 * getStartEndDateParamsforAPIs into start and end parameter sets, and listAlarms is called once
 * per set. Each alarm in a returned JSON array becomes one CSV row under a single header row.
 * Status codes are mapped through getStatusFromCode, and the numeric modification time is
 * formatted with the date format configured for the generation-time column.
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class Alarms extends OPMModuleInfo
{
  private static final Logger                  LOGGER                             = Logger.getLogger(Alarms.class.getName());

  public Alarms(OPMConnector conn, Object[] connModInfoDet, ZDBRequest req, String moduleIdentifier) throws Exception
  {
    super(conn, connModInfoDet, req, moduleIdentifier);
  }
  
  @Override
  public int writeDataToCSV(String modDir, int mode, long fromTime, OPMDataFactory opmDataFactory) throws Exception
  {
    File file = ZDBFileUtil.createNewFile(modDir, getModuleString() + System.currentTimeMillis() + ".csv");
    JSONObject obj;
    Map<String, String> params = new HashMap<>();
    // Each map in this list holds the start and end keys for one API call; the same params map is
    // reused, so each putAll overwrites the previous window's keys.
    List<HashMap<String, String>> startEndDatesforAPI = getStartEndDateParamsforAPIs(mode, fromTime, opmDataFactory, "/api/json/alarm/listAlarms");
    try (BufferedWriter fw = new BufferedWriter(new FileWriter(file));)
    {
      CSVPrinter csvOut = new CSVPrinter(fw);
      csvOut.println(getCSVHeaders());
      String dateFormat = getCSVDateFormat("Alarm Generation Time");
      for (HashMap<String, String> startEndDates : startEndDatesforAPI)
      {
        params.putAll(startEndDates);
        Object object = getAPIResponse("/api/json/alarm/listAlarms", params, true);
        
        // A JSONObject instead of an array is treated as a message response: it is logged and the
        // method returns at once, so later windows are not requested and the file keeps only the
        // header and any rows already written.
        if (object instanceof JSONObject)
        {
          obj = (JSONObject) object;
          LOGGER.info(getConnDBInfoId() + "==>" + obj.get("message"));
          return 0;
        }
        JSONArray array = (JSONArray) object;
        // Only the first element is checked for deviceName; an empty array, or one whose first
        // entry lacks that key, is logged as having no alarms and skipped.
        if (array.size() > 0 && array.get(0) != null && ((JSONObject) array.get(0)).get("deviceName") != null)
        {
          for (Object anArray : array) {
            JSONObject data = (JSONObject) anArray;

            csvOut.print(String.valueOf(data.get("deviceName")));
            csvOut.print(String.valueOf(getStatusFromCode(data.get("status"))));
            // NUL characters are stripped from the message text before it is written.
            csvOut.print(String.valueOf(data.get("message")).replaceAll("\0", ""));
            csvOut.print(String.valueOf(data.get("category")));
            // Both placeholder texts for an unacknowledged alarm are written as None.
            csvOut.print(String.valueOf(data.get("who")).replace("Unacknowledge", "None").replace("webclient.alert.unack", "None"));

            // modTimeLong holds epoch milliseconds; a missing value becomes the text "null", which
            // parseLong rejects with NumberFormatException, logged and rethrown below.
            Long alarmGenTime = Long.parseLong(String.valueOf(data.get("modTimeLong")));
            String zropTimeFormat = new SimpleDateFormat(dateFormat).format(new Date(alarmGenTime));
            csvOut.print(zropTimeFormat);
            csvOut.print(String.valueOf(data.get("entity")));

            csvOut.println();
          }
        }
        else {
          LOGGER.info("There are no alarms for connector " + getConnDBInfoId());
        }
      }
    }
    catch (Exception e) {
      LOGGER.severe("Error in parsing alarms for OPM :" + getConnDBInfoId());
      throw e;
    }
    return 0;
  }
}
