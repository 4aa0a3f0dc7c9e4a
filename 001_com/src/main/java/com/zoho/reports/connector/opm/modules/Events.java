/*
 * Exports OPM events from the listEvents API into a timestamped CSV, with one row per event under
 * a header. How each event's time is read depends on the OPM build number: newer builds send epoch
 * milliseconds, and older builds send a date string that is reparsed with the server's common time
 * format. A single request is made, with no time-window parameters.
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
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class Events extends OPMModuleInfo
{
  private static final Logger                  LOGGER                             = Logger.getLogger(Events.class.getName());

  public Events(OPMConnector conn, Object[] connModInfoDet, ZDBRequest req, String moduleIdentifier) throws Exception
  {
    super(conn, connModInfoDet, req, moduleIdentifier);
  }

  @Override
  public int writeDataToCSV(String modDir, int mode, long fromTime, OPMDataFactory opmDataFactory) throws Exception
  {
    JSONObject obj;
    File file = ZDBFileUtil.createNewFile(modDir, getModuleString() + System.currentTimeMillis() + ".csv");
    Map<String, String> params = new HashMap<>();

    // The server's time format is checked before any request is made; a value of the text "null"
    // aborts the sync with an exception, after the file has already been created.
    String format = getOPMCommonTimeFormat();
    if (format.equals("null")) {
      throw new Exception("Error getting date format from OPM : " + getConnDBInfoId());
    }
    try (BufferedWriter fw = new BufferedWriter(new FileWriter(file)))
    {
      Object object = getAPIResponse("/api/json/events/listEvents", params, true);
      
      // A JSONObject response is a message rather than events; it is logged and 2 is returned
      // instead of the usual 0, leaving the file empty.
      if (object instanceof JSONObject)
      {
        obj = (JSONObject) object;
        
        LOGGER.info(getConnDBInfoId() + "==>" + obj.get("message"));
        return 2;
      }

      JSONArray array = (JSONArray) object;
      // Only the first element is checked for id; an empty array is logged as having no events and
      // leaves the file empty, without a header.
      if (array.size() > 0 && array.get(0) != null && ((JSONObject) array.get(0)).get("id") != null)
      {
        CSVPrinter csvOut = new CSVPrinter(fw);
        csvOut.println(getCSVHeaders());
        String dateFormat = getCSVDateFormat("Event Generation Time");
        // Read once, outside the loop, since the same time-parsing branch applies to every event.
        int buildNumber = getConnDbInfo().getBuildNumber();
        for (Object anArray : array) {
          JSONObject data = (JSONObject) anArray;

          csvOut.print(String.valueOf(data.get("id")));
          csvOut.print(String.valueOf(data.get("source")));
          csvOut.print(String.valueOf(data.get("text")).replaceAll("\0", ""));
          csvOut.print(String.valueOf(data.get("category")));
          csvOut.print(String.valueOf(data.get("severity")));
          String timeStamp;
          // For example, build 12000 or later parses modTimeLong as milliseconds, while build
          // 11999 reads the time string instead.
          if(buildNumber >= 12000) {//API returns long
            Date date = new Date(Long.parseLong(String.valueOf(data.get("modTimeLong"))));
            timeStamp = new SimpleDateFormat(dateFormat).format(date);
          }else {//Older versions returns dateString
            // Converts the time string from the server's format into the format configured for the
            // Event Generation Time column.
            timeStamp = getDateString(String.valueOf(data.get("time")), format, dateFormat);
          }
          csvOut.print(timeStamp);

          csvOut.println();
        }

      }
      else {
        LOGGER.info("There are no events for opm connector \"" + getConnDBInfoId() + "\" in this sync period");
      }
    }
    catch (Exception e) {
      LOGGER.severe("Error in getting events for opm : " + getConnDBInfoId());
      LOGGER.log(Level.SEVERE, "Error trace: ", e);
      throw e;
    }
    return 0;
  }
}
