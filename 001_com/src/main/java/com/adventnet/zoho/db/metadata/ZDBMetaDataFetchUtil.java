package com.adventnet.zoho.db.metadata;

import java.util.Arrays;
import java.util.List;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.WritableDataObject;
import com.adventnet.zoho.db.common.ZDBRequest;

/**
 * Reads the metadata of one object as a data object: the rows of its own table and those tied to
 * them by foreign keys.
 */
public class ZDBMetaDataFetchUtil
{
	private static final List<String> TABLE_TABLES = Arrays.asList("ZDBDBObject", "ZDBView", "ZDBTable", "TableDetails", "ColumnDetails", "ZDBColumn", "ZDBViewColumn", "PKDefinition", "ConstraintDefinition", "IndexDefinition", "FKDefinition", "FKColumnDefinition");
	private static final List<String> TABLE_OPTIONAL = Arrays.asList("PKDefinition", "ConstraintDefinition", "IndexDefinition", "FKDefinition", "FKColumnDefinition");
	private static final List<String> ANALYSIS_TABLES = Arrays.asList("ZAAnalysisView", "ZDBDBObject", "ZAViewColInst", "ZAViewColExpr", "ZAPropInstance", "ZAPropertySet", "ZADoubleProp", "ZAStringProp", "ZAMultiValueProp", "ZAVMFilters", "ZAVCToCFMapper", "ZACustomFormat", "ZACriteria", "ZALegendDetails", "ZALegendRange", "ZALegendMap", "ZAGeoHierarchy");

	/** The table object with its columns, view columns and key definitions. */
	public static WritableDataObject getCompleteDBObject(Long viewId, ZDBRequest req) throws Exception
	{
		return (WritableDataObject) DataAccess.get(TABLE_TABLES, TABLE_OPTIONAL, new Criteria(new Column("ZDBDBObject", "ID"), viewId, 0));
	}

	/** The configuration of an analysis view (chart, pivot, tabular or summary view); kept for the request. */
	public static DataObject getDOForAnalysis(ZDBRequest req, Long objId) throws Exception
	{
		String key = "ZDB_ANALYSISDO_" + objId;
		DataObject dobj = (DataObject) req.getAttribute(key);
		if(dobj == null)
		{
			dobj = DataAccess.get(ANALYSIS_TABLES, ANALYSIS_TABLES.subList(1, ANALYSIS_TABLES.size()), new Criteria(new Column("ZAAnalysisView", "ID"), objId, 0));
			req.setAttribute(key, dobj);
		}
		return dobj;
	}

	/**
	 * The definitions of the formula columns of a query table, each as ", name type", to follow the
	 * columns of its CREATE statement; "" when it has none. The columns are filled after the load.
	 */
	public static String getCreateQryStrForFormulaCols(Long objId, ZDBRequest req) throws Exception
	{
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		StringBuilder defs = new StringBuilder();
		for(Object[] derived : com.adventnet.zoho.db.data.ZDBDataAPI.getDervColsForTable(vc.getTableId()))
		{
			Object[] col = vc.viewColsMap.get((Long) derived[2]);
			Long subType = col == null ? ZDBMetaDataConstants.PLAIN : (Long) col[17];
			defs.append(", ").append(derived[0]).append(' ').append(DDLSQLGenarator.getColDataTypeDefn(ZDBUserDefinedTypeAPI.getDataTypeForSubType(subType), ZDBUserDefinedTypeAPI.getMaxSize(subType)));
		}
		return defs.toString();
	}
}
