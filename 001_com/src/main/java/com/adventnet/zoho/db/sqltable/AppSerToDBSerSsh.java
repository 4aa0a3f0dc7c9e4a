// Stand-in for the shell access from the application server to the database server (a server that
// commands another machine is not rebuilt): files are expected on this machine, where the database
// of this build runs, and are read and removed here.
package com.adventnet.zoho.db.sqltable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.sas.DBServerIpCred;
import com.zoho.reports.integ.RptSQLAdapter;

public class AppSerToDBSerSsh
{
	public static String getUsername()
	{
		return ZDBGlobalSettings.get("zdb.dbserver.ssh.username", "");
	}

	public static String getPassword()
	{
		return ZDBGlobalSettings.get("zdb.dbserver.ssh.password", "");
	}

	/** Removes a file the database server wrote; returns what was done, for the log. */
	public static String deleteFile(String fileName, String ipAddr, Long killTime)
	{
		File file = new File(fileName);
		return file.exists() ? (file.delete() ? "Deleted " : "Could not delete ") + fileName : "No file " + fileName + " on this machine for " + ipAddr;
	}

	/**
	 * Loads a file written by SELECT ... INTO OUTFILE (tab separated, \N for null, backslash
	 * escapes) into the columns colListStr (comma separated) of the table.
	 */
	public static void executeUploadScript(DBServerIpCred ipCred, String clusterIp, String fileName, String tableName, String colListStr, String module, String moduleDispName, boolean isQueryTable, Long killTime, String killMessage) throws Exception
	{
		String[] cols = colListStr.split(",");
		StringBuilder sql = new StringBuilder("insert into ").append(tableName).append(" (").append(colListStr).append(") values (");
		for(int i = 0; i < cols.length; i++)
		{
			sql.append(i == 0 ? "?" : ",?");
		}
		sql.append(")");
		try(Connection conn = new RptSQLAdapter(null).getConnection(); PreparedStatement ps = conn.prepareStatement(sql.toString()); BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8")))
		{
			String line;
			int pending = 0;
			while((line = reader.readLine()) != null)
			{
				String[] values = line.split("\t", -1);
				for(int i = 0; i < cols.length; i++)
				{
					String value = i < values.length ? values[i] : null;
					ps.setString(i + 1, value == null || value.equals("\\N") ? null : value.replace("\\t", "\t").replace("\\n", "\n").replace("\\\\", "\\"));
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
}
