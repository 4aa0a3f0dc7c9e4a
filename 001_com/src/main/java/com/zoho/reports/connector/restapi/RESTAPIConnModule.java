/*
 * Base of a module of a REST API connector. Its fields are the predefined fields of the module in
 * the connector's XML defaults (RESTAPIConnFieldInfo); each connector's modules write their rows
 * with writeDataToCSV and may handle webhook messages. Rows are matched at import on the fields
 * marked isMatchingCol.
 */
package com.zoho.reports.connector.restapi;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorModuleInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Node;
import org.w3c.dom.NamedNodeMap;

public abstract class RESTAPIConnModule extends ConnectorModuleInfo
{
	private static final Logger LOGGER = Logger.getLogger(RESTAPIConnModule.class.getName());
	public RESTAPIConnector connector;

	public RESTAPIConnModule(RESTAPIConnector connector, Object[] connModInfoDet, ZDBRequest req) throws Exception
	{
		super(connector.getDBInfo().getDBID(), connector.getCommonInfo().getFieldNamesFromXML((String) connModInfoDet[4]), connModInfoDet, connector.getCommonInfo().getFieldsFromXML((String) connModInfoDet[4]), req);
		this.connector = connector;
		processSelectedFields(0);
	}

	@Override
	public void processAllFields() throws Exception
	{
		LinkedHashMap<String, NamedNodeMap> fields = (LinkedHashMap<String, NamedNodeMap>) completeModFields;
		for(String field : fields.keySet())
		{
			completeFieldsMap.put(field, new RESTAPIConnFieldInfo(fields.get(field)));
		}
	}

	/**
	 * Returns 0 success, 1 failure, 2 skipped or 3 partially completed.
	 */
	public abstract int writeDataToCSV(String csvDir, RESTAPIDataFactory dataFactory, int mode, long fromTime) throws Exception;

	/**
	 * Webhook messages of this module; a module that takes none only logs them.
	 */
	public void handleWhMsgs(ArrayList<String> messages, ZDBRequest req) throws Exception
	{
		LOGGER.log(Level.INFO, "Module {0} does not handle webhook messages, {1} skipped", new Object[]{getModuleString(), messages.size()});
	}

	public void doColumnModification() throws Exception
	{
		ConnectorColumnModification cm = new ConnectorColumnModification(getObjId(), req, getFieldsMapForColMod(), null);
		cm.doModColProcess();
	}

	public String[] getMatchCols()
	{
		ArrayList<String> matchCols = new ArrayList<String>();
		LinkedHashMap<String, NamedNodeMap> fields = (LinkedHashMap<String, NamedNodeMap>) completeModFields;
		for(String field : getSelectedFields())
		{
			Node matching = fields.get(field).getNamedItem("isMatchingCol");
			if(matching != null && Boolean.parseBoolean(matching.getNodeValue()))
			{
				matchCols.add(completeFieldsMap.get(field).getZRDisplayName());
			}
		}
		return matchCols.toArray(new String[matchCols.size()]);
	}
}
