/*
 * State of one Password Manager Pro module during an import: its fields (the module's field nodes
 * of the defaults XML, keyed by field id) and whether its table is fetched again in full.
 */
package com.zoho.reports.connector.pmp;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorModuleInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.w3c.dom.NamedNodeMap;

public class PMPModuleInfo extends ConnectorModuleInfo implements PMPConstants
{
	private Boolean fullFetch = Boolean.FALSE;

	public PMPModuleInfo(long dbId, ArrayList<String> usrSelFields, Object[] connModInfoDet, LinkedHashMap<String, NamedNodeMap> completeModFields, ZDBRequest req) throws Exception
	{
		super(dbId, usrSelFields, connModInfoDet, completeModFields, req);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void processAllFields() throws Exception
	{
		LinkedHashMap<String, NamedNodeMap> fields = (LinkedHashMap<String, NamedNodeMap>) completeModFields;
		for(String field : fields.keySet())
		{
			completeFieldsMap.put(field, new PMPFieldInfo(fields.get(field)));
		}
	}

	public void setFullFetch(boolean fullFetch)
	{
		this.fullFetch = fullFetch;
	}

	public Boolean getFullFetch()
	{
		return fullFetch;
	}
}
