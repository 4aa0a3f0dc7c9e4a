/*
 * Writes one CSV snapshot row per business view, taken from the BV_LIST entry already held by the
 * OPMDataFactory, so no API call is made here. Each row carries the view's total, error count,
 * mapped status and alarm count, plus one sync timestamp shared by every row of this run.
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.json.simple.JSONObject;

public class BVHistory extends OPMModuleInfo
{
  private static final Logger                  LOGGER                             = Logger.getLogger(Events.class.getName());

  public BVHistory(OPMConnector conn, Object[] connModInfoDet, ZDBRequest req, String moduleIdentifier) throws Exception
  {
    super(conn, connModInfoDet, req, moduleIdentifier);
  }

  @Override
  public int writeDataToCSV(String modDir, int mode, long fromTime, OPMDataFactory opmDataFactory) throws Exception
  {
    File file = ZDBFileUtil.createNewFile(modDir, getModuleString() + System.currentTimeMillis() + ".csv");
    List<JSONObject> bvList = (List<JSONObject>) opmDataFactory.getObjFromFactory("BV_LIST");
    
    Calendar localCalendar = Calendar.getInstance();
    // Formatted once before the loop, so all rows get the same Sync Time, in the format configured
    // for that column.
    String timeStamp = new SimpleDateFormat(getCSVDateFormat("Sync Time")).format(localCalendar.getTime());
    
    try (BufferedWriter fw = new BufferedWriter(new FileWriter(file));)
    {
      // The header is written only when the list is non-empty and its first entry has displayName;
      // otherwise the message is logged and the created file stays empty.
      if (bvList.size() > 0 && bvList.get(0) != null && bvList.get(0).get("displayName") != null)
      {
        CSVPrinter csvOut = new CSVPrinter(fw);
        csvOut.println(getCSVHeaders());
        for (JSONObject bv : bvList) {
          csvOut.print(String.valueOf(bv.get("displayName")));
          csvOut.print(String.valueOf(bv.get("total")));
          csvOut.print(String.valueOf(bv.get("error")));
          // The status is stringified before mapping, so a missing value reaches getStatusFromCode
          // as the text "null".
          csvOut.print(getStatusFromCode(String.valueOf(bv.get("status"))));
          csvOut.print(String.valueOf(bv.get("alarms")));
          csvOut.print(timeStamp);
          csvOut.println();
        }

      }
      else
      {
        LOGGER.info("There are no business views for connector : " + getConnDBInfoId());
      }

    }
    catch (IOException e) {
      LOGGER.severe("Error in getting business views of opm : " + getConnDBInfoId());
      throw e;
    }
    return 0;
  }
}
