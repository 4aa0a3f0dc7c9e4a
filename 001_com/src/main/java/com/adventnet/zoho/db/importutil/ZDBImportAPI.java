package com.adventnet.zoho.db.importutil;

import java.io.File;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.DDLSQLGenarator;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataFetchUtil;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Creating workspaces for imported data.
 */
public class ZDBImportAPI
{
	private static final Logger LOGGER = Logger.getLogger(ZDBImportAPI.class.getName());

	/** A new empty workspace of the request's user for an import; returns its id. */
	public static Long createDB(String dbName, String description, ZDBRequest req) throws Exception
	{
		return ZDBMetaDataAPI.createEmptyDB(dbName, description, false, "zdbintegreports", req);
	}

	/**
	 * Adds the metadata rows of dao (the copy made by ZDBMetaDataFetchUtil.fetchDBObject) to the
	 * workspace: with isNew the objects are new, created now by zuId (emailId) and shown as changed
	 * now; with createTables the table of the copy is created in the workspace's data store, with
	 * the columns stored in it.
	 * isCopy, dbDetails, isTemplate and withData describe the copy for the callers that keep them.
	 */
	public static void importDBConfig(DataObject dao, boolean isNew, String emailId, boolean createTables, Long zuId, ZDBRequest req, boolean isCopy, Object dbDetails, boolean isTemplate, boolean withData) throws Exception
	{
		long now = System.currentTimeMillis();
		Iterator<Row> objs = dao.getRows("ZDBDBObject");
		Long dbId = null;
		while(objs.hasNext())
		{
			Row obj = objs.next();
			dbId = (Long) obj.get("DBID");
			if(isNew)
			{
				obj.set("CREATEDTIME", now);
				obj.set("LASTMODIFIEDTIME", now);
				obj.set("LASTDESIGNMODTIME", now);
				obj.set("LASTDATAMODTIME", now);
				obj.set("OWNER_ZUID", zuId);
				obj.set("MODIFIEDBY_ZUID", zuId);
				obj.set("DESIGNMODBY_ZUID", zuId);
			}
		}
		if(createTables && dao.getFirstRow("TableDetails") != null)
		{
			SQLQueryAPI.executeUpdate(DDLSQLGenarator.getCreateStatement(ZDBMetaDataFetchUtil.getStoredColumns(dao), null, null), new RptSQLAdapter(dbId));
		}
		DataAccess.add(dao);
		LOGGER.log(Level.INFO, "Added the objects of the copy to workspace {0} for {1}", new Object[]{dbId, emailId});
	}

	/**
	 * Creates the workspace a data-dictionary file describes (the root data-dictionary element; the
	 * workspace is named by the request's DBNAME, else by the root's name attribute) with an empty
	 * table for each table element: its columns (column elements with data-type and max-size) as
	 * the workspace's columns, of the default subtype of their data type. Returns the workspace id.
	 */
	public static Long importTemplateDDXML(ZDBRequest req, String xmlFile) throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		Element root = factory.newDocumentBuilder().parse(new File(xmlFile)).getDocumentElement();
		String dbName = req.getParam("DBNAME") != null ? req.getParam("DBNAME") : root.getAttribute("name");
		Long dbId = createDB(dbName, root.getAttribute("description"), req);
		NodeList tables = root.getElementsByTagName("table");
		for(int i = 0; i < tables.getLength(); i++)
		{
			createTableFromDD(dbId, (Element) tables.item(i), req);
		}
		LOGGER.log(Level.INFO, "Workspace {0} created from {1} with {2} tables", new Object[]{dbId, xmlFile, tables.getLength()});
		return dbId;
	}

	private static void createTableFromDD(Long dbId, Element table, ZDBRequest req) throws Exception
	{
		String tableName = table.getAttribute("name");
		Long zuId = Long.valueOf(req.getZUID());
		long now = System.currentTimeMillis();
		Long objId = ZDBMetaDataUtil.getNextSeqGenValue("ZDBDBObject.ID");
		Long tableId = ZDBMetaDataUtil.getNextSeqGenValue("ZDBTable.ID");
		DataObject dobj = DataAccess.constructDataObject();
		Row obj = new Row("ZDBDBObject");
		obj.set("ID", objId);
		obj.set("DISPLAYNAME", tableName);
		obj.set("DESCRIPTION", childText(table, "description"));
		obj.set("TYPE", 0);
		obj.set("STATUS", 1);
		obj.set("DBID", dbId);
		obj.set("CREATEDTIME", now);
		obj.set("LASTMODIFIEDTIME", now);
		obj.set("LASTDESIGNMODTIME", now);
		obj.set("LASTDATAMODTIME", now);
		obj.set("OWNER_ZUID", zuId);
		obj.set("MODIFIEDBY_ZUID", zuId);
		obj.set("DESIGNMODBY_ZUID", zuId);
		dobj.addRow(obj);
		Row zdbTable = new Row("ZDBTable");
		zdbTable.set("ID", tableId);
		zdbTable.set("OBJID", objId);
		dobj.addRow(zdbTable);
		Row view = new Row("ZDBView");
		view.set("ID", objId);
		view.set("TABLEID", tableId);
		dobj.addRow(view);
		Row details = new Row("TableDetails");
		details.set("TABLE_ID", tableId);
		details.set("TABLE_NAME", tableName);
		dobj.addRow(details);
		NodeList cols = table.getElementsByTagName("column");
		for(int i = 0; i < cols.getLength(); i++)
		{
			Element col = (Element) cols.item(i);
			String dataType = childText(col, "data-type");
			String size = childText(col, "max-size");
			Long subType = ZDBUserDefinedTypeAPI.getDefaultSubType(dataType);
			Row colRow = ZDBMetaDataUtil.createColumnDetails(tableId, col.getAttribute("name"), dataType, size == null ? null : Integer.valueOf(size.trim()), subType);
			dobj.addRow(colRow);
			Row zdbCol = new Row("ZDBColumn");
			zdbCol.set("ID", colRow.get("COLUMN_ID"));
			zdbCol.set("PARENTVIEWID", objId);
			zdbCol.set("SUBTYPE", subType);
			zdbCol.set("STATUS", 1);
			dobj.addRow(zdbCol);
			Row viewCol = new Row("ZDBViewColumn");
			viewCol.set("VIEWID", objId);
			viewCol.set("COLUMNID", colRow.get("COLUMN_ID"));
			viewCol.set("VIEWINDEX", i);
			viewCol.set("VISIBLE", true);
			dobj.addRow(viewCol);
		}
		SQLQueryAPI.executeUpdate(DDLSQLGenarator.getCreateStatement(dobj, tableName, null), new RptSQLAdapter(dbId));
		DataAccess.add(dobj);
	}

	/** The text of the element's first child element of that name, null when it has none. */
	private static String childText(Element parent, String name)
	{
		NodeList nodes = parent.getElementsByTagName(name);
		return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
	}
}
