package com.adventnet.zoho.db.metadata;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.security.ZDBSecurityErrorCodes;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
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

	/**
	 * Formula columns of the table whose shown formula (DISP_FORMULA) names renamed columns
	 * follow the new names. It runs before the table's configuration is renewed, so the cached
	 * one still has the old names.
	 */
	public static void updateDerivedDispFormula(HashMap<Long, String> colIdvsNewName, Long viewId, ZDBRequest req) throws Exception
	{
		ViewConfig vc = ZDBCacheAPI.getConfig(viewId, req);
		HashMap<Long, String> dispFormulas = new HashMap<Long, String>();
		for(Object[] derived : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZDBGetDerivedFields", new Object[][]{{"TABLEID", vc.getTableId()}}), new RptSQLAdapter(viewId)))
		{
			String disp = (String) derived[3];
			if(disp == null)
			{
				continue;
			}
			String updated = renameQuoted(disp, vc, colIdvsNewName);
			if(!updated.equals(disp))
			{
				dispFormulas.put((Long) derived[2], updated);
			}
		}
		if(dispFormulas.isEmpty())
		{
			return;
		}
		DataObject cols = DataAccess.get("ZDBColumn", new Criteria(new Column("ZDBColumn", "ID"), dispFormulas.keySet().toArray(), 8));
		Iterator<Row> rows = cols.getRows("ZDBColumn");
		while(rows.hasNext())
		{
			Row row = rows.next();
			row.set("DISP_FORMULA", dispFormulas.get((Long) row.get("ID")));
			cols.updateRow(row);
		}
		DataAccess.update(cols);
	}

	/**
	 * Query tables over renamed columns follow the new names in the query the user wrote
	 * (ZDBQueryTable.USERQUERY, where columns are written "Table"."Column").
	 */
	public static void updateQueryViewColNames(HashMap<Long, String> colIdvsNewName, HashMap<String, String[]> oldNameVsTabColName, ZDBRequest req) throws Exception
	{
		if(colIdvsNewName.isEmpty())
		{
			return;
		}
		DataObject refs = DataAccess.get("ZDBQueryTblRefInfo", new Criteria(new Column("ZDBQueryTblRefInfo", "COLUMNID"), colIdvsNewName.keySet().toArray(), 8));
		HashSet<Object> qtIds = new HashSet<Object>();
		Iterator<Row> it = refs.getRows("ZDBQueryTblRefInfo");
		while(it.hasNext())
		{
			qtIds.add(it.next().get("ID"));
		}
		if(qtIds.isEmpty())
		{
			return;
		}
		DataObject qts = DataAccess.get("ZDBQueryTable", new Criteria(new Column("ZDBQueryTable", "ID"), qtIds.toArray(), 8));
		Iterator<Row> rows = qts.getRows("ZDBQueryTable");
		while(rows.hasNext())
		{
			Row row = rows.next();
			String query = (String) row.get("USERQUERY");
			String updated = query;
			for(Map.Entry<String, String[]> entry : oldNameVsTabColName.entrySet())
			{
				String table = "\"" + entry.getValue()[0] + "\".";
				updated = updated.replace(table + "\"" + entry.getKey() + "\"", table + "\"" + entry.getValue()[1] + "\"");
			}
			if(!updated.equals(query))
			{
				row.set("USERQUERY", updated);
				qts.updateRow(row);
				ZDBCacheAPI.removeFromCache((Long) row.get("ID"), req);
			}
		}
		DataAccess.update(qts);
	}

	/** The index definitions (ConstraintDefinition and its IndexDefinition rows) of the table named in droppedIndexes are removed, as the indexes were dropped. */
	public static void addDroppedIndexes(ArrayList droppedIndexes, String tableName, Long tableId) throws Exception
	{
		if(droppedIndexes.isEmpty())
		{
			return;
		}
		DataObject cons = DataAccess.get("ConstraintDefinition", new Criteria(new Column("ConstraintDefinition", "TABLE_ID"), tableId, 0).and(new Criteria(new Column("ConstraintDefinition", "CONSTRAINT_NAME"), droppedIndexes.toArray(), 8)));
		ArrayList<Object> consIds = new ArrayList<Object>();
		Iterator<Row> rows = cons.getRows("ConstraintDefinition");
		while(rows.hasNext())
		{
			consIds.add(rows.next().get("CONSTRAINT_ID"));
		}
		if(!consIds.isEmpty())
		{
			DataAccess.delete(new Criteria(new Column("IndexDefinition", "INDEX_CONS_ID"), consIds.toArray(), 8));
			DataAccess.delete(new Criteria(new Column("ConstraintDefinition", "CONSTRAINT_ID"), consIds.toArray(), 8));
		}
	}

	/** The text with each quoted shown name of a renamed column of the view replaced by its new name. */
	private static String renameQuoted(String text, ViewConfig vc, HashMap<Long, String> colIdvsNewName)
	{
		String updated = text;
		for(Map.Entry<Long, String> entry : colIdvsNewName.entrySet())
		{
			Object[] col = vc.viewColsMap.get(entry.getKey());
			if(col != null)
			{
				updated = updated.replace("\"" + col[2] + "\"", "\"" + entry.getValue() + "\"");
			}
		}
		return updated;
	}
}
