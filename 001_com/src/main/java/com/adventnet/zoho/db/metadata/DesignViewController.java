package com.adventnet.zoho.db.metadata;

import java.io.File;
import java.util.ArrayList;

import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.security.ZDBSecurityErrorCodes;
import com.zoho.sas.container.AppResources;

/**
 * Design changes of tables: a change document (a "T" element per column, with FIELDID, FIELDNAME,
 * DATATYPE and ___oper 1 insert, 2 update, 3 delete) is applied by ZAEditDesignHandler.
 */
public class DesignViewController implements ZDBMetaDataConstants
{
	/** Where the data of a table is written while its columns change type. */
	public static final String CONVERTED_FILE_DIR = AppResources.getProperty("server.home") + File.separator + "converteddata";

	/** Applies the column changes of the document to the table. */
	public static void modifyTable(ZDBRequest req, HttpServletResponse response, Long curTime, Long viewId, Document doc, boolean checkSystemObj, boolean isInternal) throws Exception
	{
		if(checkSystemObj && !isInternal)
		{
			checkAndThrowIfSystemDBObj(req, viewId, true, null);
		}
		ArrayList<Element> rows = new ArrayList<Element>();
		NodeList nodes = doc.getDocumentElement().getChildNodes();
		for(int i = 0; i < nodes.getLength(); i++)
		{
			if(nodes.item(i).getNodeType() == Node.ELEMENT_NODE)
			{
				rows.add((Element) nodes.item(i));
			}
		}
		if(!rows.isEmpty())
		{
			ZAEditDesignHandler.handleSave(rows, curTime, viewId, req, response);
		}
	}

	/**
	 * Whether the object belongs to a workspace that a product keeps for itself (a service of
	 * ZDBMetaDataAPI.INTEGSERVICELIST); with throwIfSystem such an object is refused.
	 */
	public static boolean checkAndThrowIfSystemDBObj(ZDBRequest req, Long objId, boolean throwIfSystem, String operation) throws Exception
	{
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		boolean isSystem = ZDBMetaDataAPI.INTEGSERVICELIST.contains(ZDBCacheAPI.getDBConfig(vc.getDBID(), req).getCreatedByService());
		if(isSystem && throwIfSystem)
		{
			throw new ZDBException(ZDBSecurityErrorCodes.NOT_PERMITTED_OPERATION, new Object[]{operation}, null);
		}
		return isSystem;
	}

	/** The stored name of the table's auto number column, or null when it has none. */
	public static String getAutoNumberColumnNameIfExists(ViewConfig vc)
	{
		for(Object[] col : vc.viewCols)
		{
			if(AUTO_NUMBER.equals(col[17]))
			{
				return (String) col[1];
			}
		}
		return null;
	}
}
