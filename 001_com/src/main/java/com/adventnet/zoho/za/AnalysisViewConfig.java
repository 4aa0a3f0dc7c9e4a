package com.adventnet.zoho.za;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The cached config of a report (chart, pivot, summary view): besides the view details of
 * ViewConfig, the report's rows in the ZA tables, read once by fetchConfig.
 */
public class AnalysisViewConfig extends ViewConfig
{
	/** Tables keyed by the view id (VIEWID), then tables keyed by the view column id (VCID). */
	private static final String[] VIEW_TABLES = {"ZAViewColInst", "ZACriteria", "ZAVMFilters", "ZAPropertySet", "ZAMultiValueProp", "ZALegendMap", "ZALegendRange", "ZDBDrillDown", "ZDBFCRef"};
	private static final String[] VC_TABLES = {"ZAViewColExpr", "ZALegendDetails", "ZAVCToCFMapper"};

	private DataObject analysisDO;

	public AnalysisViewConfig(Long viewId) throws Exception
	{
		super(viewId, "ZDBGetViewDetails");
	}

	/** Reads the report's rows from the database. */
	public synchronized void fetchConfig() throws Exception
	{
		DataObject data = DataAccess.constructDataObject();
		data.append(DataAccess.get("ZDBDBObject", new Criteria(new Column("ZDBDBObject", "ID"), viewId, 0)));
		data.append(DataAccess.get("ZAAnalysisView", new Criteria(new Column("ZAAnalysisView", "ID"), viewId, 0)));
		for(String table : VIEW_TABLES)
		{
			data.append(DataAccess.get(table, new Criteria(new Column(table, "VIEWID"), viewId, 0)));
		}
		List<Object> vcIds = getValues(data, "ZAViewColInst", 1);
		if(!vcIds.isEmpty())
		{
			for(String table : VC_TABLES)
			{
				data.append(DataAccess.get(table, new Criteria(new Column(table, "VCID"), vcIds.toArray(), 8)));
			}
		}
		List<Object> propSetIds = getValues(data, "ZAPropertySet", 1);
		if(!propSetIds.isEmpty())
		{
			data.append(DataAccess.get("ZAPropInstance", new Criteria(new Column("ZAPropInstance", "PROPSETID"), propSetIds.toArray(), 8)));
			List<Object> instIds = getValues(data, "ZAPropInstance", 1);
			if(!instIds.isEmpty())
			{
				for(String table : new String[]{"ZAStringProp", "ZADoubleProp"})
				{
					data.append(DataAccess.get(table, new Criteria(new Column(table, "INSTID"), instIds.toArray(), 8)));
				}
			}
		}
		this.analysisDO = data;
	}

	private static List<Object> getValues(DataObject data, String table, int col) throws Exception
	{
		List<Object> values = new ArrayList<Object>();
		Iterator<Row> it = data.getRows(table);
		while(it.hasNext())
		{
			values.add(it.next().get(col));
		}
		return values;
	}

	public DataObject getAnalysisDO(ZDBRequest req) throws Exception
	{
		if(analysisDO == null)
		{
			fetchConfig();
		}
		return analysisDO;
	}

	/** A copy of the report's rows a caller may change. */
	public DataObject getClonedFullDO(ZDBRequest req) throws Exception
	{
		return (DataObject) getAnalysisDO(req).clone();
	}

	/** The report's view column rows. */
	public DataObject getVCIDo(ZDBRequest req) throws Exception
	{
		return subset(getAnalysisDO(req), new String[]{"ZAViewColInst"});
	}

	/** The report's view column rows with the rows that depend on them (expressions, legends, custom formats). */
	public DataObject getVCIAndDependentDO() throws Exception
	{
		return subset(getAnalysisDO(null), new String[]{"ZAViewColInst", "ZAViewColExpr", "ZALegendDetails", "ZAVCToCFMapper"});
	}

	private static DataObject subset(DataObject data, String[] tables) throws Exception
	{
		DataObject sub = DataAccess.constructDataObject();
		for(String table : tables)
		{
			Iterator<Row> it = data.getRows(table);
			while(it.hasNext())
			{
				sub.addRow(it.next());
			}
		}
		return sub;
	}

	/** The id of each formula the report uses to the object (table) the formula is defined on. */
	public Map<Long, Long> getFormulaIdVsParentObjId() throws Exception
	{
		Map<Long, Long> map = new HashMap<Long, Long>();
		Iterator<Row> it = getAnalysisDO(null).getRows("ZDBFCRef");
		while(it.hasNext())
		{
			Row row = it.next();
			map.put((Long) row.get(1), (Long) row.get(2));
		}
		return map;
	}

	/** The report's alerts that are not deleted (ZRAlert column 13 is 0), by id, with their names. */
	public Map<Long, String> getAlertIdsVsAlertNameMap() throws Exception
	{
		Map<Long, String> map = new LinkedHashMap<Long, String>();
		Criteria crit = new Criteria(new Column("ZRAlert", "VIEWID"), viewId, 0).and(new Criteria(new Column("ZRAlert", 13), 0, 0));
		Iterator<Row> it = DataAccess.get("ZRAlert", crit).getRows("ZRAlert");
		while(it.hasNext())
		{
			Row row = it.next();
			map.put((Long) row.get(1), (String) row.get(2));
		}
		return map;
	}

	public List<Long> getAllAlertIds() throws Exception
	{
		return new ArrayList<Long>(getAlertIdsVsAlertNameMap().keySet());
	}
}
