package com.adventnet.zoho.za.sheet;

import com.adventnet.persistence.DataObject;
import com.adventnet.zoho.db.data.ZDBDataReqScanner;

/**
 * The data request of a report's grid (pivot, summary, analysis sheet) made through the API: the
 * report's config and the grid parameters the API request does not carry itself.
 */
public class ZADataReqScanner extends ZDBDataReqScanner
{
	private DataObject data;
	private Object[] dbsvParams;

	public void setDO(DataObject data)
	{
		this.data = data;
	}

	/** DBID, OBJID, PARENTVIEWID and ZAGRIDTYPE, in that order. */
	public void setDBSVParams(Object[] dbsvParams)
	{
		this.dbsvParams = dbsvParams;
	}

	@Override
	public String getParameter(String name)
	{
		if(dbsvParams != null)
		{
			int pos = java.util.Arrays.asList("DBID", "OBJID", "PARENTVIEWID", "ZAGRIDTYPE").indexOf(name);
			if(pos != -1 && dbsvParams[pos] != null)
			{
				return String.valueOf(dbsvParams[pos]);
			}
		}
		return super.getParameter(name);
	}
}
