package com.adventnet.zoho.db.metadata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;
import com.zoho.reports.framework.formula.CustomFormula;
import com.zoho.reports.framework.formula.CustomFormulaConfig;
import com.zoho.reports.framework.formula.ZDBFormulaConfig;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.sharing.ZRColumnShareUtil;

/**
 * Everything the server keeps about one view (table, report, query table or dashboard) between
 * requests: its row of ZDBGetViewDetails, its columns from ZDBViewColumns, its formula columns, its
 * properties and its sharing entries. ZDBCacheAPI builds one per view and drops it when the view's
 * design or configuration time changes.
 */
public class ViewConfig
{
	public Long viewId;
	/** The row of ZDBGetViewDetails: 0 table name, 1 display name, 6 DB id, 8 type, 9 parent id, 11 owner, 12 public level, 13 private link key, 17 group shared. */
	public Object[] viewDet;
	/** Rows of ZDBViewColumns, in view order. */
	public ArrayList<Object[]> viewCols = new ArrayList<Object[]>();
	public HashMap<Long, Object[]> viewColsMap = new HashMap<Long, Object[]>();
	/** Column rows keyed by the lower-cased display name. */
	public HashMap<String, Object[]> allViewColLCaseDispNameMap = new HashMap<String, Object[]>();
	/** Rows of ZDBFormulaColumns: the aggregate formulas of the view. */
	public ArrayList<Object[]> virtualCols = new ArrayList<Object[]>();
	/** Conditional formats of the view, per column id. */
	public HashMap<Long, ArrayList<Object[]>> colFmtMap = new HashMap<Long, ArrayList<Object[]>>();
	public ArrayList<Long> groupIdToWhichObjectIsShared = new ArrayList<Long>();

	private HashMap<String, String> viewProps = new HashMap<String, String>();
	/** Rows of ZRCache_DBShareInfo for this view. */
	private ArrayList<Object[]> shareRows = new ArrayList<Object[]>();
	private HashMap<Long, String> connColDetails = new HashMap<Long, String>();
	/** Rows of ZARefColFetch (column meta data of a table), keyed three ways. */
	private LinkedHashMap<Long, Object[]> colMetaDataByColId = new LinkedHashMap<Long, Object[]>();
	private HashMap<String, Object[]> colMetaDataByColName = new HashMap<String, Object[]>();
	private HashMap<String, Object[]> colMetaDataByDispColName = new HashMap<String, Object[]>();
	/** Rows of ZDBFormulaBaseData keyed by formula name. */
	private HashMap<String, Object[]> formMetaData = new HashMap<String, Object[]>();
	private HashMap<Long, Object[]> parsedFormulaById = new HashMap<Long, Object[]>();
	private ArrayList<Long> parentViewIds = new ArrayList<Long>();
	private CustomFormula customFormula;
	private Map<Long, ZDBFormulaConfig> formulaConfigs;
	private Object[] scheduleSet;
	private boolean scheduleFetched = false;

	/** detailsQuery is ZDBGetViewDetails for live views or ZDBGetTrashViewDetails, which also finds views in the trash. */
	protected ViewConfig(Long viewId, String detailsQuery) throws Exception
	{
		this.viewId = viewId;
		RptSQLAdapter adapter = new RptSQLAdapter(viewId);
		viewDet = SQLQueryAPI.getFirstResultAsArray(SQLQueryAPI.getSQLString(detailsQuery, new Object[][]{{"OBJID", viewId}}), adapter);
		if(viewDet == null)
		{
			throw new com.adventnet.zoho.db.common.ZDBException(ZDBMetaDataErrorCodes.OBJECT_NOT_PRESENT, new Object[]{viewId}, null);
		}
		viewCols = SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZDBViewColumns", new Object[][]{{"OBJID", viewId}, {"DYNAMICFORMULACONDITION", ""}}), adapter);
		for(Object[] col : viewCols)
		{
			viewColsMap.put((Long) col[0], col);
			if(col[2] != null)
			{
				allViewColLCaseDispNameMap.put(((String) col[2]).toLowerCase(), col);
			}
		}
		virtualCols = SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZDBFormulaColumns", new Object[][]{{"VIEWID", viewId}}), adapter);
		for(Object[] prop : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZDBOBJProps", new Object[][]{{"OBJID", viewId}}), adapter))
		{
			viewProps.put((String) prop[0], prop[1] == null ? null : prop[1].toString());
		}
		shareRows = SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZRCache_DBShareInfo", new Object[][]{{"OBJIDS", new Long[]{viewId}}}), adapter);
		for(Object[] share : shareRows)
		{
			if(Boolean.TRUE.equals(share[2]))
			{
				groupIdToWhichObjectIsShared.add((Long) share[14]);
			}
		}
		for(Object[] conn : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZRZohoCRMV1ToV2ConnColDetails", new Object[][]{{"OBJID", viewId}}), adapter))
		{
			connColDetails.put((Long) conn[0], (String) conn[1]);
		}
		for(Object[] meta : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZARefColFetch", new Object[][]{{"PARENTID", viewId}}), adapter))
		{
			colMetaDataByColId.put((Long) meta[0], meta);
			colMetaDataByColName.put((String) meta[3], meta);
			colMetaDataByColName.put(meta[1] + "." + meta[3], meta);
			colMetaDataByDispColName.put((String) meta[4], meta);
		}
		for(Object[] form : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZDBFormulaBaseData", new Object[][]{{"OBJID", viewId}}), adapter))
		{
			formMetaData.put((String) form[4], form);
		}
		for(Object[] col : viewCols)
		{
			ArrayList<Object[]> fmts = SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZDBFormatDetailsByColIdAndViewId", new Object[][]{{"COLID", col[0]}, {"VIEWID", viewId}}), adapter);
			if(!fmts.isEmpty())
			{
				colFmtMap.put((Long) col[0], fmts);
			}
		}
		List parents = SQLQueryAPI.getAsList(SQLQueryAPI.getSQLString("ZDBRelDistinctTableIds", new Object[][]{{"OBJID", viewId}}), 1, adapter);
		for(Object parent : parents)
		{
			parentViewIds.add((Long) parent);
		}
		if(parentViewIds.isEmpty() && viewDet[9] != null)
		{
			parentViewIds.add((Long) viewDet[9]);
		}
		HashMap<Long, Object[]> cusFormulaMap = new HashMap<Long, Object[]>();
		for(Object[] col : viewCols)
		{
			if(col[49] != null)
			{
				cusFormulaMap.put((Long) col[0], col);
			}
		}
		customFormula = new CustomFormula(cusFormulaMap, getTableName(), viewId, colMetaDataByColName, colMetaDataByDispColName, parsedFormulaById);
	}

	/** Ids below zero belong to rows that are not saved yet (new views and temporary columns). */
	public static boolean isNew(Long id)
	{
		return id == null || id.longValue() < 0;
	}

	public static boolean isNewView(Object id)
	{
		return id == null || Long.parseLong(id.toString()) < 0;
	}

	public Long getDBID()
	{
		return (Long) viewDet[6];
	}

	public String getDisplayName()
	{
		return (String) viewDet[1];
	}

	public String getTableName()
	{
		return (String) viewDet[0];
	}

	public Long getTableId()
	{
		return (Long) viewDet[4];
	}

	public int getViewType()
	{
		return ((Number) viewDet[8]).intValue();
	}

	public String getDesc()
	{
		return (String) viewDet[10];
	}

	/** Reports (types 1 to 5: charts, pivots, tabular and summary views) are analysis views over one or more tables. */
	public boolean isAnalysisView()
	{
		int type = getViewType();
		return type >= 1 && type <= 5;
	}

	/** Public level 1 is a public view (ZDBSecurityAPI.isViewPublicForUser). */
	public boolean isViewPublic()
	{
		return viewDet[12] != null && ((Number) viewDet[12]).intValue() == 1;
	}

	public boolean isPrivateKeyFound()
	{
		return viewDet[13] != null;
	}

	public String getPrivateKey()
	{
		return (String) viewDet[13];
	}

	public String getViewProp(String key)
	{
		return viewProps.get(key);
	}

	public List<Long> getParentViewIds()
	{
		return parentViewIds;
	}

	public List<Long> getInvolvedParentViewIds()
	{
		return parentViewIds;
	}

	public HashMap<Long, String> getConnColDetails()
	{
		return connColDetails;
	}

	/** Column meta data (ZARefColFetch rows) keyed by column id. */
	public Map<Long, Object[]> getColDetails()
	{
		return colMetaDataByColId;
	}

	public Map<Long, Object[]> getViewColMap()
	{
		return viewColsMap;
	}

	public Object[] getViewColDetByColId(Long colId)
	{
		return viewColsMap.get(colId);
	}

	public Object[] getColMetaModelByColId(Long colId)
	{
		return colMetaDataByColId.get(colId);
	}

	public Object[] getColMetaModelByColName(String colName)
	{
		return colMetaDataByColName.get(colName);
	}

	public Object[] getColMetaModelByDisplayColName(String dispColName)
	{
		return colMetaDataByDispColName.get(dispColName);
	}

	public Map<String, Object[]> getColMetaDataByColName()
	{
		return colMetaDataByColName;
	}

	public Map<String, Object[]> getColMetaDataByTableColName()
	{
		return colMetaDataByColName;
	}

	public Map<String, Object[]> getFormMetaData()
	{
		return formMetaData;
	}

	public Map<Long, Object[]> getParsedFormulaById()
	{
		return parsedFormulaById;
	}

	/** The columns that hold a formula of their own (ZDBColumn.FORMULA), as view column rows. */
	public ArrayList<Object[]> getFormulaColumnList()
	{
		ArrayList<Object[]> list = new ArrayList<Object[]>();
		for(Object[] col : viewCols)
		{
			if(col[49] != null)
			{
				list.add(col);
			}
		}
		return list;
	}

	public CustomFormulaConfig getCustomFormulaConfig(Long colId) throws Exception
	{
		return customFormula.getCusConfigMap().get(colId);
	}

	public CustomFormulaConfig getCustomFormulaConfig(long colId) throws Exception
	{
		return getCustomFormulaConfig(Long.valueOf(colId));
	}

	/** Returns 1 when the formula of the column reads columns of another table than its own, else 0. */
	public int getRelativeDateTypeForColumn(long colId) throws Exception
	{
		CustomFormulaConfig config = getCustomFormulaConfig(colId);
		if(config == null)
		{
			return 0;
		}
		for(String col : config.getColList())
		{
			Object[] meta = config.getColMetaData().get(col);
			if(meta != null && !getTableName().equals(meta[1]))
			{
				return 1;
			}
		}
		return 0;
	}

	public static Map<Long, Object[]> getColMetaDataByColIdForCluster(Long tableObjId, ZDBRequest req) throws Exception
	{
		return ZDBCacheAPI.getConfig(tableObjId, req).colMetaDataByColId;
	}

	public static Map<String, Object[]> getColMetaDataMapForCluster(Long tableObjId, ZDBRequest req) throws Exception
	{
		return ZDBCacheAPI.getConfig(tableObjId, req).colMetaDataByColName;
	}

	public static Map<String, Object[]> getFormMetaDataMapForCluster(Long tableObjId, ZDBRequest req) throws Exception
	{
		return ZDBCacheAPI.getConfig(tableObjId, req).formMetaData;
	}

	public static Map<Long, CustomFormulaConfig> getCusConfigMapForCluster(Long tableObjId, ZDBRequest req) throws Exception
	{
		return ZDBCacheAPI.getConfig(tableObjId, req).customFormula.getCusConfigMap();
	}

	/** The aggregate formulas of the view, built once from ZDBFormulaColumn and its references. */
	public synchronized Map<Long, ZDBFormulaConfig> getFormulaConfigDet(ZDBRequest req) throws Exception
	{
		if(formulaConfigs == null)
		{
			HashMap<Long, ZDBFormulaConfig> configs = new HashMap<Long, ZDBFormulaConfig>();
			boolean isRemoteDB = ZDBCacheAPI.getDBConfig(getDBID(), req).isCreatedBy("zdbremotedb");
			for(Object[] form : virtualCols)
			{
				Long formulaId = (Long) form[0];
				Criteria criteria = new Criteria(new Column("ZDBFormulaColumn", "ID"), formulaId, 0);
				DataObject config = DataAccess.get(Arrays.asList("ZDBFormulaColumn", "ZDBFCRef", "ZDBSysFormulaColumn"), Arrays.asList("ZDBSysFormulaColumn"), criteria);
				Long tableObjId = (Long) config.getFirstValue("ZDBFCRef", 2);
				configs.put(formulaId, new ZDBFormulaConfig(config, req, tableObjId, form, parsedFormulaById, isRemoteDB));
			}
			formulaConfigs = configs;
		}
		return formulaConfigs;
	}

	public ZDBFormulaConfig getFormulaConfig(Long formulaId, ZDBRequest req) throws Exception
	{
		return getFormulaConfigDet(req).get(formulaId);
	}

	/** The system formula of the type (sum, average, ...) over the column, from the formulas of this table; null when it has none. */
	public ZDBFormulaConfig getSysFormulaConfig(Long colId, int formulaType, ZDBRequest req) throws Exception
	{
		for(Object[] form : formMetaData.values())
		{
			if(colId.equals(form[7]) && form[6] != null && ((Number) form[6]).intValue() == formulaType)
			{
				Long formulaId = (Long) form[0];
				ZDBFormulaConfig config = getFormulaConfigDet(req).get(formulaId);
				if(config == null)
				{
					Criteria criteria = new Criteria(new Column("ZDBFormulaColumn", "ID"), formulaId, 0);
					DataObject dobj = DataAccess.get(Arrays.asList("ZDBFormulaColumn", "ZDBFCRef", "ZDBSysFormulaColumn"), Arrays.asList("ZDBSysFormulaColumn"), criteria);
					config = new ZDBFormulaConfig(dobj, req, viewId, viewColsMap.get(colId), parsedFormulaById, false);
				}
				return config;
			}
		}
		return null;
	}

	public ZDBFormulaConfig getFormulaConfigByName(String formulaName, ZDBRequest req) throws Exception
	{
		for(Object[] form : virtualCols)
		{
			if(formulaName.equals(form[2]))
			{
				return getFormulaConfig((Long) form[0], req);
			}
		}
		return null;
	}

	public ZRGraphModel getGraphModel(ZDBRequest req) throws Exception
	{
		return ZRGraphUtil.getGraphModel(getDBID(), req);
	}

	/**
	 * Latitude (geo role 6) and longitude (geo role 7) columns pair up: for each role, the map
	 * gives the other column of the pair for every column of that role.
	 */
	public Map<Integer, Map<Long, Long>> getDepColData(ZDBRequest req)
	{
		Long lat = null, lng = null;
		for(Object[] col : viewCols)
		{
			Integer role = (Integer) col[59];
			if(role != null && role == 6 && lat == null)
			{
				lat = (Long) col[0];
			}
			else if(role != null && role == 7 && lng == null)
			{
				lng = (Long) col[0];
			}
		}
		Map<Integer, Map<Long, Long>> dep = new HashMap<Integer, Map<Long, Long>>();
		dep.put(6, new HashMap<Long, Long>());
		dep.put(7, new HashMap<Long, Long>());
		if(lat != null && lng != null)
		{
			dep.get(6).put(lat, lng);
			dep.get(7).put(lng, lat);
		}
		return dep;
	}

	/** The import settings (ZDBGetImportProps) of a table that is filled by a scheduled import. */
	public synchronized Object[] getScheduleSet() throws Exception
	{
		if(!scheduleFetched)
		{
			scheduleSet = SQLQueryAPI.getFirstResultAsArray(SQLQueryAPI.getSQLString("ZDBGetImportProps", new Object[][]{{"OBJID", viewId}}), new RptSQLAdapter(viewId));
			scheduleFetched = true;
		}
		return scheduleSet;
	}

	/** Sharing entries of the view that belong to no portal domain, keyed by ZUID or by e-mail when the user has none. */
	public Map getPermissions(ZDBRequest req)
	{
		return getPermissionsFor(null);
	}

	/** Sharing entries of the view made inside the client portal zaId. */
	public Map getPermissionsForForDomain(String zaId, ZDBRequest req)
	{
		return getPermissionsFor(zaId);
	}

	private Map getPermissionsFor(String zaId)
	{
		HashMap<Object, Object[]> perms = new HashMap<Object, Object[]>();
		for(Object[] share : shareRows)
		{
			if(Boolean.TRUE.equals(share[2]))
			{
				continue;
			}
			String rowZaId = (String) share[22];
			boolean general = rowZaId == null || "-1".equals(rowZaId);
			if(zaId == null ? !general : !zaId.equals(rowZaId))
			{
				continue;
			}
			Object[] perm = new Object[]{share[3], share[4], share[5], share[7], share[6], share[8], share[9], share[10], share[12], share[11], share[19], share[16], share[20], share[21], Boolean.FALSE};
			for(int i = 0; i < perm.length; i++)
			{
				perm[i] = Boolean.valueOf(perm[i] != null && (perm[i] instanceof Boolean ? (Boolean) perm[i] : ((Number) perm[i]).intValue() != 0));
			}
			Long sharedTo = (Long) share[14];
			perms.put(sharedTo == null || sharedTo == -10L ? (Object) share[1] : (Object) sharedTo, perm);
		}
		return perms;
	}

	/**
	 * The filter criteria of the shares of the view to the user (by ZUID or one of the e-mail
	 * addresses) and to groups: each {criteria, inherit parent criteria, group id or null}.
	 */
	public List<Object[]> getShareFilterCriteria(long zuId, String[] emailIds)
	{
		List<String> emails = Arrays.asList(emailIds);
		ArrayList<Object[]> filters = new ArrayList<Object[]>();
		for(Object[] share : shareRows)
		{
			if(share[17] == null || share[17].toString().trim().isEmpty())
			{
				continue;
			}
			boolean isGroup = Boolean.TRUE.equals(share[2]);
			if(isGroup || (share[14] != null && ((Long) share[14]).longValue() == zuId) || emails.contains(share[1]))
			{
				filters.add(new Object[]{share[17].toString(), Boolean.TRUE.equals(share[18]) || (share[18] instanceof Number && ((Number) share[18]).intValue() != 0), isGroup ? share[14] : null});
			}
		}
		return filters;
	}

	public HashMap getSharedToSharedByMapForView()
	{
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		for(Object[] share : shareRows)
		{
			map.put(share[14], share[15]);
		}
		return map;
	}

	/** True when the current user may read every table that this view is built on. */
	public boolean isAllMultiTablesShared(ZDBRequest req) throws Exception
	{
		for(Long parentId : parentViewIds)
		{
			if(!ZDBSecurityAPI.isOperationAllowed(parentId, req, "CANREAD"))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * The column ids of the view that the current user may see. With checkColShare, columns shared
	 * to the user alone (column level sharing) limit the set; users with no such limit see all.
	 */
	public Set<Long> getUserViewColIds(ZDBRequest req, boolean checkColShare) throws Exception
	{
		Set<Long> all = new HashSet<Long>(viewColsMap.keySet());
		if(!checkColShare)
		{
			return all;
		}
		HashMap<Object, Set<Long>> userVsCols = ZRColumnShareUtil.getUserVsSharedColsForView(viewId, getDBID(), req);
		Set<Long> allowed = userVsCols.get(req.getZUID());
		if(allowed == null)
		{
			for(String email : ZDBZIDUtil.getEmailIdsOfUserFromZUID(req.getZUID(), req, true))
			{
				if(userVsCols.get(email) != null)
				{
					allowed = userVsCols.get(email);
					break;
				}
			}
		}
		if(allowed == null)
		{
			return all;
		}
		all.retainAll(allowed);
		return all;
	}

	public Set<Long> getUserViewColIdsWithAggCol(ZDBRequest req, boolean checkColShare) throws Exception
	{
		Set<Long> ids = getUserViewColIds(req, checkColShare);
		for(Object[] form : virtualCols)
		{
			ids.add((Long) form[0]);
		}
		return ids;
	}
}
