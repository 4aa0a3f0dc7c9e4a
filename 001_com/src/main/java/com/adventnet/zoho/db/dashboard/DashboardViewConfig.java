package com.adventnet.zoho.db.dashboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * The cached config of a dashboard: besides the view details of ViewConfig, its layout, read once
 * by fetchConfig. An old dashboard keeps one ZDBDashboardConfig row per element, with the element
 * settings as columns; a new one keeps ZRDashboardLayout rows with the settings in ZRDViewProp
 * (layout id, property name, value). The dashboard's filters are ZAVMFilters rows, its formulas
 * ZDBFCRef rows, and its theme the zr_theme* props.
 */
public class DashboardViewConfig extends ViewConfig
{
	private DataObject dashDO;
	private List<Object[]> dashConfigRows;

	public DashboardViewConfig(Long viewId) throws Exception
	{
		super(viewId, "ZDBGetViewDetails");
	}

	/** Reads the dashboard's rows from the database. */
	public synchronized void fetchConfig() throws Exception
	{
		DataObject data = DataAccess.constructDataObject();
		data.append(DataAccess.get("ZRDashboardLayout", new Criteria(new Column("ZRDashboardLayout", "DASHBOARDID"), viewId, 0)));
		List<Object> layoutIds = new ArrayList<Object>();
		Iterator<Row> it = data.getRows("ZRDashboardLayout");
		while(it.hasNext())
		{
			layoutIds.add(it.next().get("ID"));
		}
		if(!layoutIds.isEmpty())
		{
			data.append(DataAccess.get("ZRDViewProp", new Criteria(new Column("ZRDViewProp", "ID"), layoutIds.toArray(), 8)));
		}
		data.append(DataAccess.get("ZAVMFilters", new Criteria(new Column("ZAVMFilters", "VIEWID"), viewId, 0)));
		data.append(DataAccess.get("ZDBFCRef", new Criteria(new Column("ZDBFCRef", "VIEWID"), viewId, 0)));
		this.dashConfigRows = SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZDBDashboardConfig", new Object[][]{{"DASHBOARDID", viewId}}), new RptSQLAdapter(viewId));
		this.dashDO = data;
	}

	public void fetchConfig(ZDBRequest req) throws Exception
	{
		fetchConfig();
	}

	private DataObject getDashDO() throws Exception
	{
		if(dashDO == null)
		{
			fetchConfig();
		}
		return dashDO;
	}

	/**
	 * The old dashboard's element rows (ZDBDashboardConfig), in layout order: 0 view id, 17 show
	 * filters, 21 apply dashboard filters, 24 config id, ...
	 */
	public List<Object[]> getDashConfigRows() throws Exception
	{
		getDashDO();
		return dashConfigRows;
	}

	/** Whether the dashboard keeps its layout in the new form. */
	public boolean hasNewLayout() throws Exception
	{
		return getDashDO().getRows("ZRDashboardLayout").hasNext();
	}

	private Row getViewProp(Long configId, String propName) throws Exception
	{
		Iterator<Row> it = getDashDO().getRows("ZRDViewProp");
		while(it.hasNext())
		{
			Row row = it.next();
			if(configId.equals(row.get(1)) && propName.equals(row.get(2)))
			{
				return row;
			}
		}
		return null;
	}

	/** The element's "show filters" setting of a new dashboard (value at 3), or null. */
	public Row getUserFilterRow(Long configId) throws Exception
	{
		return getViewProp(configId, "SHOWVMFILTER");
	}

	/** The element's "apply dashboard filters" setting of a new dashboard (value at 3), or null. */
	public Row getApplyUFRow(Long configId) throws Exception
	{
		return getViewProp(configId, "APPLYDASHGLOBALFILTERS");
	}

	/** The dashboard's filter rows (ZAVMFilters). */
	public DataObject getVMFDo(ZDBRequest req) throws Exception
	{
		DataObject sub = DataAccess.constructDataObject();
		Iterator<Row> it = getDashDO().getRows("ZAVMFilters");
		while(it.hasNext())
		{
			sub.addRow(it.next());
		}
		return sub;
	}

	/** The id of each formula the dashboard uses to the object (table) the formula is defined on. */
	public Map<Long, Long> getFormulaIdVsParentObjId() throws Exception
	{
		Map<Long, Long> map = new HashMap<Long, Long>();
		Iterator<Row> it = getDashDO().getRows("ZDBFCRef");
		while(it.hasNext())
		{
			Row row = it.next();
			map.put((Long) row.get(1), (Long) row.get(2));
		}
		return map;
	}

	/** The dashboard's theme: its zr_theme* props (ZDBDBObjectProps), or null without one. */
	public JSONObject getThemeConfig() throws Exception
	{
		JSONObject theme = new JSONObject();
		Iterator<Row> it = DataAccess.get("ZDBDBObjectProps", new Criteria(new Column("ZDBDBObjectProps", "OBJID"), viewId, 0)).getRows("ZDBDBObjectProps");
		while(it.hasNext())
		{
			Row row = it.next();
			String key = (String) row.get("PROPKEY");
			if(key != null && key.startsWith("zr_theme"))
			{
				theme.put(key, row.get("PROPVALUE"));
			}
		}
		return theme.length() == 0 ? null : theme;
	}
}
