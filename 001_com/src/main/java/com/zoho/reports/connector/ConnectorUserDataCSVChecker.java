/*
 * Finds the users whose rows in a freshly downloaded module CSV differ from the rows already in
 * the module's table. It is built before the CSV is imported: the table rows are read once and
 * each CSV row is compared with the stored row of the same primary key. Rows with a new key, or
 * with any changed value among the given fields, give their key to getDifferencePks.
 */
package com.zoho.reports.connector;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVParser;

public class ConnectorUserDataCSVChecker
{
	private static final Logger LOGGER = Logger.getLogger(ConnectorUserDataCSVChecker.class.getName());
	private ArrayList<String> differencePks = new ArrayList<String>();

	/**
	 * fields are the CSV columns in order and pkIndex the position of the key among them; each
	 * field is matched to its table column through ConnColDetails. The CSV files of modDir start
	 * with a header row.
	 */
	public ConnectorUserDataCSVChecker(long objId, File modDir, ArrayList<String> fields, int pkIndex, int mode, ZDBRequest req) throws Exception
	{
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		HashMap<String, Long> fieldVsColId = ConnectorUtil.getFieldIdVsColIdForObject(objId, req);
		ArrayList<Integer> csvIdx = new ArrayList<Integer>();
		StringBuilder colNames = new StringBuilder();
		for(int i = 0; i < fields.size(); i++)
		{
			Long colId = fieldVsColId.get(fields.get(i));
			String colName = colId == null ? null : (String) ConnectorUtil.getZDBColumnDet(getDispName(vc, colId), vc.viewCols, 1);
			if(colName == null)
			{
				continue;
			}
			// The key column comes first in the select list.
			if(i == pkIndex)
			{
				csvIdx.add(0, i);
				colNames.insert(0, "\"" + colName + "\"" + (colNames.length() > 0 ? "," : ""));
			}
			else
			{
				csvIdx.add(i);
				colNames.append(colNames.length() > 0 ? "," : "").append("\"").append(colName).append("\"");
			}
		}
		HashMap<String, String> pkVsRow = new HashMap<String, String>();
		for(Object[] row : ConnectorUtil.getUserTableData(vc.getTableName(), colNames.toString()))
		{
			pkVsRow.put(String.valueOf(row[0]), rowString(Arrays.asList(row)));
		}
		File[] csvFiles = modDir.listFiles((dir, name) -> name.endsWith(".csv"));
		for(File csvFile : csvFiles == null ? new File[0] : csvFiles)
		{
			try(Reader reader = new FileReader(csvFile))
			{
				String[][] lines = new CSVParser(reader).getAllValues();
				for(int l = 1; lines != null && l < lines.length; l++)
				{
					ArrayList<Object> values = new ArrayList<Object>();
					for(int idx : csvIdx)
					{
						values.add(idx < lines[l].length ? lines[l][idx] : null);
					}
					String pk = String.valueOf(values.get(0));
					if(!rowString(values).equals(pkVsRow.get(pk)))
					{
						differencePks.add(pk);
					}
				}
			}
		}
		LOGGER.log(Level.INFO, "Changed rows for object {0} in mode {1} : {2}", new Object[]{objId, mode, differencePks.size()});
	}

	private static String getDispName(ViewConfig vc, Long colId)
	{
		for(Object[] viewCol : vc.viewCols)
		{
			if(colId.equals(viewCol[0]))
			{
				return (String) viewCol[2];
			}
		}
		return "";
	}

	private static String rowString(java.util.List<Object> values)
	{
		StringBuilder sb = new StringBuilder();
		for(Object value : values)
		{
			sb.append(value == null ? "" : String.valueOf(value)).append('\u0001');
		}
		return sb.toString();
	}

	public ArrayList<String> getDifferencePks()
	{
		return differencePks;
	}
}
