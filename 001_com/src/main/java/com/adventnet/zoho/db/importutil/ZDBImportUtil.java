package com.adventnet.zoho.db.importutil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVStrategy;
import org.apache.commons.io.FileUtils;
import org.postgresql.copy.CopyManager;
import org.postgresql.core.BaseConnection;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.sas.container.AppResources;

/**
 * Helpers of importing: loading a CSV file into a table, the import settings and audit of a table,
 * saving downloaded files, and refusing sources on the server's private network.
 */
public class ZDBImportUtil
{
	/** Where downloaded and intermediate import files are kept. */
	public static final String IMPORTED_FILE_DIR = AppResources.getProperty("server.home") + File.separator + "importedfiles";

	private static final String[] IMPORT_PROPS_ARGS = {"OBJID", "FILETYPE", "FILELOCATION", "IMPORTTYPE", "MATCHCOLS", "FIRSTROWHEADER", "DATEFORMAT", "IMP_SEPARATOR", "TEXTQUALIFIER", "SKIPROWS", "COMMENTCHAR", "ONIMPERROR", "PREVFILENAME", "FAILURECOUNT", "SHEETNO", "GSHEETNAME", "CANADDNEWCOLUMN", "IMPORTHIDDENROWS", "IMPORTHIDDENCOLS", "THOUSANDSEPSYMBOL", "DECIMALSEPSYMBOL", "IMPORTFORMULACOLS", "RETAIN_COLNAMES", "SCHFAILUREWARNMAILCOUNT", "AUTHENTICATIONTYPE", "FILESUBTYPE", "CONNECTIONID", "ONPREMISEDBNAME", "ONPREMISEQUERYTYPE", "WORKBOOKID", "WORKSHEETNAME", "ENCRYPTED_URL", "ENCRYPTED_ONPREMISETBNAME", "ENCRYPTED_ONPREMISESCHEMA", "ENCRYPTED_ONPREMISECUSTOMQUERY", "MSACCESSDBID", "MSACCESSTABLENAME", "MSACCESSCUSTOMQUERY", "BATCHSIZE", "S3CONNECTIONID"};

	/** Whether null cells of load files are written NULL (with an escape character) rather than \N. */
	public static boolean isLoadDataNullHandlingWithEscapedBy()
	{
		return Boolean.parseBoolean(ZDBGlobalSettings.get("zdb.loaddata.null.escapedby", "false"));
	}

	public static void loadDataToDB(String filePath, String tableName, int linesToIgnore, ArrayList<String> colNames, boolean isLiveTable, boolean disableForeignKeyChecks) throws Exception
	{
		loadDataToDB(filePath, tableName, linesToIgnore, colNames, isLiveTable, Boolean.valueOf(disableForeignKeyChecks), false, null);
	}

	public static void loadDataToDB(String filePath, String tableName, int linesToIgnore, ArrayList<String> colNames, boolean isLiveTable, Boolean disableForeignKeyChecks) throws Exception
	{
		loadDataToDB(filePath, tableName, linesToIgnore, colNames, isLiveTable, disableForeignKeyChecks, false, null);
	}

	public static void loadDataToDB(String filePath, String tableName, int linesToIgnore, ArrayList<String> colNames, boolean isLiveTable, boolean disableForeignKeyChecks, boolean ignoreDuplicates) throws Exception
	{
		loadDataToDB(filePath, tableName, linesToIgnore, colNames, isLiveTable, Boolean.valueOf(disableForeignKeyChecks), ignoreDuplicates, null);
	}

	/**
	 * Loads the rows of a CSV file (comma separated, double quoted, \N or NULL for null) into the
	 * columns colNames of the table (all its columns in order when null), after skipping
	 * linesToIgnore lines. ignoreDuplicates leaves out rows whose key is taken.
	 */
	public static void loadDataToDB(String filePath, String tableName, int linesToIgnore, ArrayList<String> colNames, boolean isLiveTable, Boolean disableForeignKeyChecks, boolean ignoreDuplicates, Object nameSpace) throws Exception
	{
		boolean pg = ZDBGeneralUtil.isPGBuild();
		String nullMark = isLoadDataNullHandlingWithEscapedBy() ? "NULL" : "\\N";
		try(Connection conn = new RptSQLAdapter(nameSpace).getConnection(); InputStreamReader reader = new InputStreamReader(new FileInputStream(filePath), "UTF-8"))
		{
			CSVParser parser = new CSVParser(reader, new CSVStrategy(',', '"', CSVStrategy.COMMENTS_DISABLED));
			for(int i = 0; i < linesToIgnore; i++)
			{
				parser.getLine();
			}
			if(Boolean.TRUE.equals(disableForeignKeyChecks) && !pg)
			{
				try(Statement st = conn.createStatement())
				{
					st.execute("SET FOREIGN_KEY_CHECKS=0");
				}
			}
			try
			{
				String[] line = parser.getLine();
				if(line == null)
				{
					return;
				}
				StringBuilder sql = new StringBuilder(ignoreDuplicates && !pg ? "insert ignore into " : "insert into ").append(quote(tableName, pg));
				if(colNames != null)
				{
					sql.append(" (");
					for(int i = 0; i < colNames.size(); i++)
					{
						sql.append(i == 0 ? "" : ",").append(quote(colNames.get(i), pg));
					}
					sql.append(")");
				}
				int width = colNames != null ? colNames.size() : line.length;
				sql.append(" values (");
				for(int i = 0; i < width; i++)
				{
					sql.append(i == 0 ? "?" : ",?");
				}
				sql.append(")").append(ignoreDuplicates && pg ? " on conflict do nothing" : "");
				try(PreparedStatement ps = conn.prepareStatement(sql.toString()))
				{
					int pending = 0;
					for(; line != null; line = parser.getLine())
					{
						for(int i = 0; i < width; i++)
						{
							String value = i < line.length ? line[i] : null;
							ps.setString(i + 1, value == null || value.equals(nullMark) || value.equals("\\N") ? null : value);
						}
						ps.addBatch();
						if(++pending == 500)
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
			finally
			{
				if(Boolean.TRUE.equals(disableForeignKeyChecks) && !pg)
				{
					try(Statement st = conn.createStatement())
					{
						st.execute("SET FOREIGN_KEY_CHECKS=1");
					}
				}
			}
		}
	}

	/** Loads a file into a PostgreSQL table with the COPY statement sql (which reads from STDIN). */
	public static void loadDataToDB_pgsql(String filePath, String tableName, String sql, Connection conn) throws Exception
	{
		try(InputStreamReader reader = new InputStreamReader(new FileInputStream(filePath), "UTF-8"))
		{
			new CopyManager(conn.unwrap(BaseConnection.class)).copyIn(sql, reader);
		}
	}

	public static void createAndUpdateIndices(DataObject dao, String tableName, boolean appendTimeToIndexName) throws Exception
	{
		createAndUpdateIndices(dao, tableName, appendTimeToIndexName, false);
	}

	/**
	 * Creates on the table the indexes that the data object defines (ConstraintDefinition rows with
	 * their IndexDefinition columns, named by the ColumnDetails rows); with appendTimeToIndexName
	 * each name gets the current time, so a copy of a table gets names of its own; unique makes
	 * unique indexes.
	 */
	public static void createAndUpdateIndices(DataObject dao, String tableName, boolean appendTimeToIndexName, boolean unique) throws Exception
	{
		boolean pg = ZDBGeneralUtil.isPGBuild();
		try(Connection conn = new RptSQLAdapter(null).getConnection(); Statement st = conn.createStatement())
		{
			Iterator<Row> constraints = dao.getRows("ConstraintDefinition");
			while(constraints.hasNext())
			{
				Row cons = constraints.next();
				StringBuilder cols = new StringBuilder();
				Iterator<Row> idxCols = dao.getRows("IndexDefinition");
				while(idxCols.hasNext())
				{
					Row idx = idxCols.next();
					if(cons.get("CONSTRAINT_ID").equals(idx.get("INDEX_CONS_ID")))
					{
						Iterator<Row> colRows = dao.getRows("ColumnDetails");
						while(colRows.hasNext())
						{
							Row col = colRows.next();
							if(col.get("COLUMN_ID").equals(idx.get("COLUMN_ID")))
							{
								cols.append(cols.length() == 0 ? "" : ",").append(quote((String) col.get("COLUMN_NAME"), pg));
							}
						}
					}
				}
				if(cols.length() > 0)
				{
					String name = (String) cons.get("CONSTRAINT_NAME") + (appendTimeToIndexName ? "_" + System.currentTimeMillis() : "");
					st.executeUpdate("create " + (unique ? "unique " : "") + "index " + quote(name, pg) + " on " + quote(tableName, pg) + " (" + cols + ")");
				}
			}
		}
	}

	/** Records one import of the table in ZDBImportAudit. */
	public static void updateImportAudit(ImportConfig ic, ImportResult res, long objId, long startTime, long endTime, Long zuId) throws Exception
	{
		int cols = ic.fieldNames == null ? 0 : ic.fieldNames.size();
		SQLQueryAPI.executeUpdate("ZDBSetImportAudit", new Object[][]{{"OBJID", objId}, {"IMPORTEDTIME", startTime}, {"TOTCOLS", cols}, {"SUCCESSCOLS", cols}, {"TOTROWS", res.totalRows}, {"SUCCESSROWS", res.rowsAdded}, {"WARNROWS", 0}, {"FAILROWS", res.rowsSkipped}, {"ERRORREPORT", res.reportMsg.toString()}, {"IMPORTTIMEEND", endTime}, {"IMPORT_STR", ic.getImportFilePath()}, {"IMPORTTYPE", res.importType}, {"ZUID", zuId}}, new RptSQLAdapter(objId));
	}

	/** The import settings of the table (a ZDBGetImportProps row), or null. */
	public static Object[] getImportProps(Long objId) throws Exception
	{
		return SQLQueryAPI.getFirstResultAsArray(SQLQueryAPI.getSQLString("ZDBGetImportProps", new Object[][]{{"OBJID", objId}}), new RptSQLAdapter(objId));
	}

	/** Stores import settings, given in the column order of ZDBSetImportProps (OBJID first). */
	public static void setImportProps(Object[] props) throws Exception
	{
		Object[][] args = new Object[IMPORT_PROPS_ARGS.length][];
		for(int i = 0; i < args.length; i++)
		{
			args[i] = new Object[]{IMPORT_PROPS_ARGS[i], i < props.length ? props[i] : null};
		}
		SQLQueryAPI.executeUpdate("ZDBSetImportProps", args, new RptSQLAdapter(props[0]));
	}

	public static void writeInputStream(InputStream in, File file) throws Exception
	{
		FileUtils.copyInputStreamToFile(in, file);
	}

	/** Saves a downloaded file; fileType names its format and does not change the bytes. */
	public static void saveToFile(InputStream in, File file, String fileType) throws Exception
	{
		writeInputStream(in, file);
	}

	/** Data may not be fetched from this server's own or private network, unless the setting allows it. */
	public static void checkPrivateIPAndThrowException(String host) throws Exception
	{
		if(Boolean.parseBoolean(ZDBGlobalSettings.get("zdb.import.allow.private.ip", "false")))
		{
			return;
		}
		for(InetAddress address : InetAddress.getAllByName(host))
		{
			if(address.isLoopbackAddress() || address.isSiteLocalAddress() || address.isLinkLocalAddress() || address.isAnyLocalAddress())
			{
				throw new ZDBException(ZDBImportErrorCodes.PRIVATE_IP_NOT_ALLOWED, new Object[]{host}, null);
			}
		}
	}

	private static String quote(String name, boolean pg)
	{
		return pg ? "\"" + name.replace("\"", "\"\"") + "\"" : "`" + name.replace("`", "``") + "`";
	}
}
