/*
 * Writes a fixed single-column table without reading module data: a header row from the field
 * list, then one row for each integer from -50 to 400 inclusive, 451 rows in all.
 */
package com.zoho.reports.connector.jira;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.ZDBFileUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import org.apache.commons.csv.CSVPrinter;

class TimeKey extends JiraModule
{
	public TimeKey(JIRAConnector conn, Object[] connModInfoDet, ZDBRequest req) throws Exception
	{
		super(conn, connModInfoDet, req);
	}
	
	@Override
	public int writeDataToCSV(String modDir, JIRADataFactory dataFactory, String accessToken, String service) throws Exception
	{
		File file = ZDBFileUtil.createNewFile(modDir, getModuleString() + System.currentTimeMillis() + ".csv");
		BufferedWriter bw = new BufferedWriter(new FileWriter(file));
		CSVPrinter csvOut = new CSVPrinter(bw);
		csvOut.println((String[]) getFieldInfoList(0).toArray(new String[0]));
		// Row content does not depend on the connector, the factory or the access token.
		for(int i = -50 ; i <= 400 ; ++i)
		{
			csvOut.print(String.valueOf(i));
			csvOut.println("");
		}
		bw.close();
		return 0;
	}
}
