package com.adventnet.zoho.db.importutil;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;

/**
 * Creating workspaces for imported data.
 */
public class ZDBImportAPI
{
	/** A new empty workspace of the request's user for an import; returns its id. */
	public static Long createDB(String dbName, String description, ZDBRequest req) throws Exception
	{
		return ZDBMetaDataAPI.createEmptyDB(dbName, description, false, "zdbintegreports", req);
	}
}
