package com.adventnet.zoho.db.importutil;

import java.util.ArrayList;

/**
 * What one import did: rows read, added and left out, whether it failed, the message for the user
 * and the columns of the file that the table does not have (newColInfo: the list of names and the
 * table name).
 */
public class ImportResult
{
	public Long objId;
	public Long dbId;
	public Long tableId;
	public String tableName;
	public String importType;
	public long totalRows;
	public long rowsAdded;
	public long rowsSkipped;
	public boolean isError;
	public StringBuilder reportMsg = new StringBuilder();
	public Object[] newColInfo = new Object[]{new ArrayList<String>(), null};
}
