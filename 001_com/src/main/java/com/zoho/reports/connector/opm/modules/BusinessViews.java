/*
 * Writes the display name of every business view in the BV_LIST held by the OPMDataFactory into a
 * one-column CSV under a header row. No API call is made here, so the list must already be in the
 * factory.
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
import java.util.List;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.json.simple.JSONObject;

public class BusinessViews extends OPMModuleInfo
{
  private static final Logger                  LOGGER                             = Logger.getLogger(BusinessViews.class.getName());


  public BusinessViews(OPMConnector conn, Object[] connModInfoDet, ZDBRequest req, String moduleIdentifier) throws Exception
  {
    super(conn, connModInfoDet, req, moduleIdentifier);
  }
  
  @Override
  public int writeDataToCSV(String modDir, int mode, long fromTime, OPMDataFactory opmDataFactory) throws Exception
  {
    File file = ZDBFileUtil.createNewFile(modDir, getModuleString() + System.currentTimeMillis() + ".csv");
    List<JSONObject> bvList = (List<JSONObject>) opmDataFactory.getObjFromFactory("BV_LIST");
    
    
    try (BufferedWriter fw = new BufferedWriter(new FileWriter(file));)
    {
      // Only the first entry is checked for displayName; when the list is empty or that key is
      // missing, the message is logged and the file is left empty, without a header.
      if (bvList.size() > 0 && bvList.get(0) != null && bvList.get(0).get("displayName") != null)
      {
        CSVPrinter csvOut = new CSVPrinter(fw);
        csvOut.println(getCSVHeaders());
        for (JSONObject bv : bvList) {
          // A missing displayName on a later entry is written as the text "null".
          csvOut.println(new String[] { String.valueOf(bv.get("displayName")) });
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
