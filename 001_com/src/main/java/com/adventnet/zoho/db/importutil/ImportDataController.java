package com.adventnet.zoho.db.importutil;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVParser;
import org.json.JSONArray;
import org.json.JSONObject;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.resource.ZRResource;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Loads a CSV file into the table of a view. The file's columns are matched to the table's columns
 * by display name (any letter case); each value is converted for the column's subtype; a file
 * column the table lacks is reported and left out. TRUNCATEADD empties the table first.
 */
public class ImportDataController
{
	private static final Logger LOGGER = Logger.getLogger(ImportDataController.class.getName());
	private static final int BATCH_SIZE = 500;

	/** The columns of the view (ZDBViewColumns rows: 0 id, 1 column name, 2 display name, 17 subtype). */
	public static ArrayList<Object[]> getColumnInfo(long objId, ZDBRequest req) throws Exception
	{
		return ZDBCacheAPI.getConfig(objId, req).viewCols;
	}

	/** Imports ic's file into the table of the request's view (OBJID). */
	public static ImportResult existImportCSVFile(ZDBRequest req, ImportConfig ic, long dbId) throws Exception
	{
		Long objId = Long.valueOf(req.getAttribute("OBJID").toString());
		if(ic.impFilePath == null || req.getAttribute("ZDBEXIMPORTTYPE") != null)
		{
			ic.initializeForFileUploaded(req);
		}
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		ImportResult res = new ImportResult();
		res.objId = objId;
		res.dbId = dbId;
		res.tableId = vc.getTableId();
		res.tableName = vc.getTableName();
		res.importType = ic.importType;
		res.newColInfo[1] = vc.getTableName();

		CSVParser parser = ic.openParser();
		for(long i = 0; i < ic.skipTop; i++)
		{
			parser.getLine();
		}
		String[] header = ic.headerPresent ? parser.getLine() : (String[]) ic.fieldNames.toArray(new String[ic.fieldNames.size()]);
		if(header == null)
		{
			return res;
		}
		Object[][] cols = new Object[header.length][];
		StringBuilder colList = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		for(int i = 0; i < header.length; i++)
		{
			cols[i] = header[i] == null ? null : vc.allViewColLCaseDispNameMap.get(header[i].trim().toLowerCase());
			if(cols[i] == null)
			{
				res.reportMsg.append("Column not in the table, left out: ").append(header[i]).append('\n');
				continue;
			}
			colList.append(colList.length() == 0 ? "" : ",").append(quote((String) cols[i][1]));
			marks.append(marks.length() == 0 ? "?" : ",?");
		}
		if(colList.length() == 0)
		{
			res.isError = true;
			res.reportMsg.append("No column of the file matches a column of the table");
			return res;
		}
		String dateFormat = ic.dateFormat != null ? ic.dateFormat : "yyyy-MM-dd HH:mm:ss";
		try(Connection conn = new RptSQLAdapter(dbId).getConnection())
		{
			if("TRUNCATEADD".equalsIgnoreCase(ic.importType))
			{
				try(Statement st = conn.createStatement())
				{
					st.executeUpdate("delete from " + quote(vc.getTableName()));
				}
			}
			try(PreparedStatement ps = conn.prepareStatement("insert into " + quote(vc.getTableName()) + " (" + colList + ") values (" + marks + ")"))
			{
				String[] line;
				int pending = 0;
				while((line = parser.getLine()) != null)
				{
					res.totalRows++;
					String[] errorMsg = new String[]{"NONE"};
					ArrayList<String> values = new ArrayList<String>();
					for(int i = 0; i < header.length; i++)
					{
						if(cols[i] == null)
						{
							continue;
						}
						Long subType = (Long) cols[i][17];
						Integer maxSize = cols[i][25] == null ? null : ((Number) cols[i][25]).intValue();
						String[] cellError = new String[]{"NONE"};
						String value = ZDBUserDefinedTypeAPI.convertForImport(subType, maxSize == null ? -1 : maxSize, i < line.length ? line[i] : null, dateFormat, null, cellError, req, true, null, null, null, true, true, (Integer) cols[i][59], ZDBGeneralUtil.isPGBuild());
						if("ERROR".equals(cellError[0]))
						{
							errorMsg[0] = "ERROR";
							res.reportMsg.append("Row ").append(res.totalRows).append(", column ").append(header[i]).append(": cannot be read\n");
						}
						values.add("\\N".equals(value) ? null : value);
					}
					if("ERROR".equals(errorMsg[0]) && ic.onImError == ImportConfig.ABORT_ON_ERROR)
					{
						res.isError = true;
						return res;
					}
					if("ERROR".equals(errorMsg[0]) && ic.onImError == ImportConfig.SKIP_ROW_ON_ERROR)
					{
						res.rowsSkipped++;
						continue;
					}
					for(int i = 0; i < values.size(); i++)
					{
						ps.setString(i + 1, values.get(i));
					}
					ps.addBatch();
					res.rowsAdded++;
					if(++pending == BATCH_SIZE)
					{
						ps.executeBatch();
						pending = 0;
					}
				}
				if(pending > 0)
				{
					ps.executeBatch();
				}
			}
		}
		LOGGER.log(Level.INFO, "Imported {0} of {1} rows into {2}", new Object[]{res.rowsAdded, res.totalRows, vc.getTableName()});
		return res;
	}

	/**
	 * The preview of an uploaded file (request attribute FILENAME in the import folder) as JSON in
	 * out: {"columns": [{"name", "type"}], "rows": [[values]]}, the columns typed as an import would
	 * type them; for a file into an existing table (not isNewTable, parameter OBJID) a column the
	 * table has keeps its type. withData adds the file's rows.
	 */
	public void parseData(ZDBRequestHttpImpl req, StringBuilder out, boolean withData, boolean isNewTable) throws Exception
	{
		ImportConfig ic = new ImportConfig();
		ic.impFileDir = ZDBImportUtil.IMPORTED_FILE_DIR + File.separator;
		if(!isNewTable)
		{
			req.setAttribute("OBJID", req.getRequiredLongParam("OBJID"));
		}
		ic.identifyTableSchema(withData, null, req);
		JSONArray columns = new JSONArray();
		for(int i = 0; i < ic.fieldNames.size(); i++)
		{
			columns.put(new JSONObject().put("name", ic.fieldNames.get(i)).put("type", ZDBUserDefinedTypeAPI.getSubTypeDispName(Long.valueOf(ic.dataTypes.get(i).toString()))));
		}
		JSONArray rows = new JSONArray();
		if(withData)
		{
			CSVParser parser = ic.openParser();
			for(long i = 0; i <= ic.skipTop; i++)
			{
				parser.getLine();
			}
			String[] line;
			while((line = parser.getLine()) != null)
			{
				rows.put(new JSONArray(java.util.Arrays.asList(line)));
			}
		}
		out.append(new JSONObject().put("columns", columns).put("rows", rows));
	}

	/** The rows the import added count against the table's resources. */
	public static void updateUserResourcesInfo(ImportResult res, ZDBRequest req) throws Exception
	{
		if(res.rowsAdded > 0)
		{
			ZRResource.updateTableRowCount(res.rowsAdded, res.dbId, res.tableId, req, true);
		}
	}

	/** Drops the columns a failed import added to the table. */
	public static void dropTheColumnsOnError(long objId, ArrayList<String> newCols, String tableName) throws Exception
	{
		if(newCols == null || newCols.isEmpty())
		{
			return;
		}
		try(Connection conn = new RptSQLAdapter(objId).getConnection(); Statement st = conn.createStatement())
		{
			for(String col : newCols)
			{
				st.executeUpdate("alter table " + quote(tableName) + " drop column " + quote(col));
			}
		}
	}

	private static String quote(String name)
	{
		return ZDBGeneralUtil.isPGBuild() ? "\"" + name.replace("\"", "\"\"") + "\"" : "`" + name.replace("`", "``") + "`";
	}
}
