package com.adventnet.zoho.za;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.za.expr.ZAExprFieldInstance;
import com.adventnet.zoho.za.operation.FixedXYSymbol;
import com.adventnet.zoho.za.operation.ZAOperation;
import com.adventnet.zoho.za.propset.PropertyContext;
import com.adventnet.zoho.za.rel.ZRRelationshipModel;
import com.zoho.reports.analytics.ZAInstanceUtil;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;
import com.zoho.reports.analytics.query.model.ZADataProvider;
import com.zoho.reports.analytics.query.model.ZAQueryProcessor;
import com.zoho.reports.analytics.visualization.chart.legend.LegendRange;
import com.zoho.reports.analytics.visualization.chart.threshold.DynamicThreshold;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The state of one chart while it is built: the report's config (a DataObject of the ZA tables),
 * the request, the chart type, the position of each view column (ZAViewColInst row) by axis, the
 * field instance and operation of each column, the property context and a map of named values the
 * components hand to each other.
 */
public class ChartContext implements ZAConstants
{
	private static final Logger LOGGER = Logger.getLogger(ChartContext.class.getName());

	/** The report config; rows may be replaced while the data is fetched. */
	public DataObject config;
	/** A copy of config taken before view formula columns are removed from it. */
	public DataObject oldConfig;
	/** Field instance of each view column row. */
	public Map<Row, ZAFieldInstance> opMap = new HashMap<Row, ZAFieldInstance>();
	/** Per column: hash codes of its data type (5), add-on type (6), operation (4) and view type (7). */
	public int[][] codeByIndex;
	public int baseGeoColIdx = -1;

	private ZDBRequest request;
	private int graphType;
	private String subGraphType;
	private Row[] instanceByIndex = new Row[0];
	private int xIdx = -1;
	private int yIdx = -1;
	private int textIdx = -1;
	private int sizeIdx = -1;
	private int thresholdIdx = -1;
	private int latLngIdx = -1;
	private Set<Integer> clrIdxs = new LinkedHashSet<Integer>();
	private List<Integer> yIndexes = new ArrayList<Integer>();
	private Map geoGroupIDX = new TreeMap();
	private Map customGeoGrpIdx = new TreeMap();
	private Map<Object, Object> context = new HashMap<Object, Object>();
	private PropertyContext propContext;
	private ZRGraphModel graphModel;
	private ZRRelationshipModel relModel;
	private ZADataProvider dataProvider;
	private ZAChartSortDetails sortDetails;
	private ZAComboDetails comboDetails;
	private ChartDimension chartDimension = new ChartDimension();
	private LegendRange rangeObject = new LegendRange();
	private DynamicThreshold dynThreshold;
	private List<double[]> colorBand;
	private boolean sameDomainClr;
	private boolean yDimension;
	private int clrCounter;
	private int[] limitVal;
	private boolean rowCountFetch;
	private String chartQuery;
	private Set<Long> involvedTableIds = new LinkedHashSet<Long>();
	private ZALegendUtil.MultiLegendMetaInfo legendInfo;
	private Map<Integer, String> geoParentDetByRole = new HashMap<Integer, String>();
	private int metadataColCount = -1;
	private Map<Long, Object[]> colMetaData;
	private boolean packBubbleStatus = true;
	private boolean bubblepieStatus = true;
	private com.adventnet.zoho.za.drilldown.DrillDownModel drillModel;

	public ChartContext(ZDBRequest request, DataObject config) throws Exception
	{
		this.request = request;
		this.config = config;
		Row viewRow = config.getFirstRow("ZAAnalysisView");
		if(viewRow != null)
		{
			String graphName = (String) viewRow.get(3);
			int idx = graphName == null ? -1 : Arrays.asList(STRGRAPH).indexOf(graphName.toUpperCase());
			this.graphType = idx < 0 ? 10 : idx;
			this.subGraphType = viewRow.get(6) != null ? (String) viewRow.get(6) : STRGRAPH[this.graphType];
		}
		Object limit = request.getAttribute("LIMITVAL");
		this.limitVal = limit instanceof int[] ? (int[]) limit : null;
		this.rowCountFetch = Boolean.TRUE.equals(request.getAttribute("FETCHROWCOUNT"));
		reloadIndexes();
	}

	/** Positions the view column rows of the config by their view type (column 7); run again when rows are added. */
	public void reloadIndexes() throws Exception
	{
		clrIdxs.clear();
		yIndexes.clear();
		xIdx = yIdx = textIdx = sizeIdx = thresholdIdx = latLngIdx = -1;
		List<Row> rows = new ArrayList<Row>();
		Iterator<Row> it = config.getRows("ZAViewColInst");
		while(it.hasNext())
		{
			rows.add(it.next());
		}
		Row[] rowInst = rows.toArray(new Row[rows.size()]);
		int[][] codes = new int[rowInst.length][4];
		for(int i = 0; i < rowInst.length; i++)
		{
			Row row = rowInst[i];
			codes[i][0] = hash(row.get(5));
			codes[i][1] = hash(row.get(6));
			codes[i][2] = hash(row.get(4));
			codes[i][3] = hash(row.get(7));
			int viewTypeCode = codes[i][3];
			if(viewTypeCode == YAXIS)
			{
				setYIdx(i);
			}
			else if(viewTypeCode == XAXIS)
			{
				setXIdx(i);
			}
			else if(viewTypeCode == COLORAXIS)
			{
				addClrIdx(i);
			}
			else if(viewTypeCode == TEXTAXIS)
			{
				setTextIdx(i);
			}
			else if(viewTypeCode == SIZEAXIS)
			{
				setSizeIdx(i);
			}
			else if(viewTypeCode == THRESHOLD)
			{
				setThresholdIdx(i);
			}
			else if(viewTypeCode == LATLNG)
			{
				setLatLngIdx(i);
			}
		}
		this.instanceByIndex = rowInst;
		this.codeByIndex = codes;
	}

	private static int hash(Object val)
	{
		return val == null ? 0 : val.hashCode();
	}

	public ZDBRequest getZDBRequest()
	{
		return request;
	}

	public DataObject getZAConfig()
	{
		return config;
	}

	public Long getDBID()
	{
		return (Long) getFirstValue("ZDBDBObject", 7);
	}

	public Long getViewId()
	{
		return (Long) getFirstValue("ZAAnalysisView", 1);
	}

	private Object getFirstValue(String table, int col)
	{
		try
		{
			return config.getFirstValue(table, col);
		}
		catch(Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** The object id of the table the report is built on. */
	private Long getParentTableId() throws Exception
	{
		return (Long) config.getFirstValue("ZAAnalysisView", 2);
	}

	public int getViewType()
	{
		Row objRow;
		try
		{
			objRow = config.getFirstRow("ZDBDBObject");
		}
		catch(Exception e)
		{
			throw new IllegalStateException(e);
		}
		Object type = objRow == null ? null : objRow.get(5);
		return type == null ? 0 : ((Number) type).intValue();
	}

	public int getMetaType()
	{
		return getViewType();
	}

	public int getGraphType()
	{
		return graphType;
	}

	public void setGraphType(int graphType)
	{
		this.graphType = graphType;
	}

	public void setGraphType(Integer graphType)
	{
		this.graphType = graphType.intValue();
	}

	public String getSubGraphType()
	{
		return subGraphType;
	}

	public String getGraphName()
	{
		return STRGRAPH[graphType];
	}

	public String getGraphName(int graphType)
	{
		return GRAPHNAME[graphType];
	}

	/** The chart type id the client chart library uses for a graph type. */
	public Integer getZCGraphType(int graphType)
	{
		return ZCCHARTID_MAP.get(graphType);
	}

	public void setSubGraphType(String subGraphType)
	{
		this.subGraphType = subGraphType;
	}

	/** Changes the sub type for good: the report config keeps it too. */
	public void changeSubGraphType(String subGraphType) throws Exception
	{
		this.subGraphType = subGraphType;
		Row viewRow = config.getFirstRow("ZAAnalysisView");
		viewRow.set(6, subGraphType);
		config.updateRow(viewRow);
	}

	/** The graph the chart was switched to, kept to tell the user. */
	public void setSelectedGraph(String graphName)
	{
		addInContext("SELECTED_GRAPH", graphName);
	}

	/** Graph types that can show this chart's data; the packed bubble chart needs non-negative sizes. */
	public List<String> getAllowedGraphs()
	{
		List<String> allowed = new ArrayList<String>(Arrays.asList(STRGRAPH));
		if(!getPackBubbleStatus())
		{
			allowed.remove(STRGRAPH[20]);
		}
		return allowed;
	}

	/** Whether the data allows a packed bubble chart (set while the XY data is mapped). */
	public boolean getPackBubbleStatus()
	{
		return packBubbleStatus;
	}

	public void setPackBubbleStatus(boolean packBubbleStatus)
	{
		this.packBubbleStatus = packBubbleStatus;
	}

	/** Whether the data allows a bubble pie chart (set while the XY data is mapped). */
	public boolean getBubblepieStatus()
	{
		return bubblepieStatus;
	}

	public void setBubblepieStatus(boolean bubblepieStatus)
	{
		this.bubblepieStatus = bubblepieStatus;
	}

	/** A butterfly chart compares two colour values; it needs one colour column. */
	public boolean isButterflyChartAllowed()
	{
		return clrIdxs.size() == 1;
	}

	/** The two colour values a butterfly chart puts left and right, in legend order. */
	public List getButterflyKeys()
	{
		return (List) getFromContext("BUTTERFLY_KEYS");
	}

	public boolean isMultipleY()
	{
		return yIndexes.size() > 1;
	}

	/** Whether Y columns of one kind share a single axis (chart.multiy.merge property, default true). */
	public boolean isMergeSymbols()
	{
		String merge = getPropContext().getStringProp("chart.multiy.merge", "static");
		return merge == null || Boolean.parseBoolean(merge);
	}

	/** Whether the values are on the Y axis (a category chart with its dimension on X). */
	public boolean isValueIdxInYAxis() throws Exception
	{
		Row yRow = yIdx == -1 ? null : instanceByIndex[yIdx];
		return yRow != null && hash(yRow.get(5)) == MEASURE;
	}

	public com.adventnet.zoho.za.drilldown.DrillDownModel getDrillModel()
	{
		return drillModel;
	}

	public void setDrillModel(com.adventnet.zoho.za.drilldown.DrillDownModel drillModel)
	{
		this.drillModel = drillModel;
	}

	/** Colours the user set for legend entries, by legend value (or by view column id for a measure). */
	public HashMap getLegendMap() throws Exception
	{
		HashMap<Object, java.awt.Color> legendMap = new HashMap<Object, java.awt.Color>();
		Iterator<Row> it = config.getRows("ZALegendMap");
		while(it.hasNext())
		{
			Row row = it.next();
			Object key = row.get("VALUE") != null ? row.get("VALUE") : row.get("VCID");
			String color = (String) row.get("COLOR");
			if(key != null && color != null)
			{
				legendMap.put(key, java.awt.Color.decode(color.startsWith("#") ? color : "#" + color));
			}
		}
		return legendMap;
	}

	/** Loads the user's colour ranges (ZALegendRange rows: min, max, label) into the range object. */
	public void setLegendRange() throws Exception
	{
		List<Object[]> ranges = rangeObject.getLegendRanges();
		ranges.clear();
		Iterator<Row> it = config.getRows("ZALegendRange");
		while(it.hasNext())
		{
			Row row = it.next();
			ranges.add(new Object[]{row.get(3), row.get(4), row.get(5)});
		}
	}

	public boolean isMapChart()
	{
		return graphType == 19 || graphType == 22 || graphType == 26;
	}

	public boolean isLatLngChart()
	{
		return latLngIdx != -1;
	}

	public ZRGraphModel getGraphModel() throws Exception
	{
		if(graphModel == null)
		{
			graphModel = ZRGraphUtil.getGraphModel(getDBID(), request);
		}
		return graphModel;
	}

	public ZRRelationshipModel getRelModel() throws Exception
	{
		if(relModel == null)
		{
			relModel = new ZRRelationshipModel(getGraphModel(), getDBID(), request);
		}
		return relModel;
	}

	/** Column id to the column's metadata array, for every column of the report's table and the tables related to it. */
	public Map getZDBColMetaData() throws Exception
	{
		if(colMetaData == null)
		{
			Map<Long, Object[]> metaData = new HashMap<Long, Object[]>();
			for(Long tableObjId : AnalysisConfigUtil.getRelatedTablesSet(getParentTableId(), getGraphModel()))
			{
				metaData.putAll(ViewConfig.getColMetaDataByColIdForCluster(tableObjId, request));
			}
			colMetaData = metaData;
		}
		return colMetaData;
	}

	public ZAFieldInstance getZAFieldInstance(Row row) throws Exception
	{
		ZAFieldInstance fieldIns = opMap.get(row);
		if(fieldIns == null)
		{
			// A view formula row reads neither a column (3) nor a formula (17).
			fieldIns = row.get(3) == null && row.get(17) == null && "ZAViewColInst".equals(row.getTableName()) ? new ZAExprFieldInstance(row) : ZAInstanceUtil.getZAFieldInstance(this, row);
			opMap.put(row, fieldIns);
		}
		return fieldIns;
	}

	public void genRowZAOperation(Row row) throws Exception
	{
		getZAFieldInstance(row);
	}

	/** A geo hierarchy row is built afresh each time, as its parent role changes the instance. */
	public void genRowZAOperationForGeoRow(Row row) throws Exception
	{
		opMap.put(row, ZAInstanceUtil.getZAFieldInstance(this, row));
	}

	/** The operation of a view column row; unchecked, as the chart models read it inside lambdas. */
	public ZAOperation getZAOperation(Row row)
	{
		try
		{
			return getZAFieldInstance(row).getZAOperation();
		}
		catch(RuntimeException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			throw new IllegalStateException("No operation for " + row, e);
		}
	}

	public ZAOperation getZAOperation(int idx)
	{
		return getZAOperation(instanceByIndex[idx]);
	}

	public ZAOperation getZAOperation(Integer idx)
	{
		return getZAOperation(instanceByIndex[idx.intValue()]);
	}

	public Map<Row, ZAFieldInstance> getAllZAFieldInstanceMap() throws Exception
	{
		Iterator<Row> it = config.getRows("ZAViewColInst");
		while(it.hasNext())
		{
			getZAFieldInstance(it.next());
		}
		return opMap;
	}

	public void initZAOperations() throws Exception
	{
		for(Row row : instanceByIndex)
		{
			genRowZAOperation(row);
		}
	}

	/** A geo column added for the chart only (a parent of a geo hierarchy) and not saved with the report. */
	public boolean checkIfTempRow(Row row) throws Exception
	{
		Object id = row.get(1);
		return id instanceof Long && ViewConfig.isNew((Long) id);
	}

	public void setInstanceByIndex(Row[] rows)
	{
		this.instanceByIndex = rows;
	}

	public Row[] getAllInstanceByIndex()
	{
		return instanceByIndex;
	}

	public Row getInstanceByIndex(int idx)
	{
		return instanceByIndex[idx];
	}

	public Row getInstanceByIndex(Integer idx)
	{
		return instanceByIndex[idx.intValue()];
	}

	public int getIndexByInstance(Row row)
	{
		return Arrays.asList(instanceByIndex).indexOf(row);
	}

	/** The fixed labels of the column at idx (quarters, months, weekdays), or null. */
	public FixedXYSymbol getFixedSymbol(int idx)
	{
		return FixedXYSymbol.getFixedSymbol(getZAOperation(idx));
	}

	public void setCodeByIndex(int[][] codeByIndex)
	{
		this.codeByIndex = codeByIndex;
	}

	public int getAddOnTypeCode(int idx)
	{
		return codeByIndex[idx][1];
	}

	public int getmetadataColCount()
	{
		return metadataColCount == -1 ? instanceByIndex.length : metadataColCount;
	}

	/** The number of values each map point carries before its geo columns. */
	public void setmetadataColCount(int metadataColCount)
	{
		this.metadataColCount = metadataColCount;
	}

	public int getXIdx()
	{
		return xIdx;
	}

	public void setXIdx(int xIdx)
	{
		this.xIdx = xIdx;
	}

	public int getYIdx()
	{
		return yIdx;
	}

	/** Every Y column is kept, in order; getYIdx gives the last. */
	public void setYIdx(int yIdx)
	{
		this.yIdx = yIdx;
		if(!yIndexes.contains(yIdx))
		{
			yIndexes.add(yIdx);
		}
	}

	public int[] getYIndexes()
	{
		return yIndexes.stream().mapToInt(Integer::intValue).toArray();
	}

	public int getTextIdx()
	{
		return textIdx;
	}

	public void setTextIdx(int textIdx)
	{
		this.textIdx = textIdx;
	}

	public int getSizeIdx()
	{
		return sizeIdx;
	}

	public int getLatLngIdx()
	{
		return latLngIdx;
	}

	/** Indexes of the group columns, in column order. */
	public int[] getGroupIDX()
	{
		List<Integer> groups = new ArrayList<Integer>();
		for(int i = 0; i < codeByIndex.length; i++)
		{
			if(codeByIndex[i][3] == GROUP)
			{
				groups.add(i);
			}
		}
		return groups.stream().mapToInt(Integer::intValue).toArray();
	}

	public Map getGeoGroupIDX()
	{
		return geoGroupIDX;
	}

	/** Whether the geo column at idx was added for the chart only. */
	public boolean checkIfTempGeoColByIdx(int idx) throws Exception
	{
		return checkIfTempRow(instanceByIndex[idx]);
	}

	public void setSizeIdx(int sizeIdx)
	{
		this.sizeIdx = sizeIdx;
	}

	public void setThresholdIdx(int thresholdIdx)
	{
		this.thresholdIdx = thresholdIdx;
	}

	public void setLatLngIdx(int latLngIdx)
	{
		this.latLngIdx = latLngIdx;
	}

	public void setBaseGeoColIdx(int baseGeoColIdx)
	{
		this.baseGeoColIdx = baseGeoColIdx;
	}

	public Set<Integer> getClrIdxs()
	{
		return clrIdxs;
	}

	public int getFirstClrIdx()
	{
		return clrIdxs.isEmpty() ? -1 : clrIdxs.iterator().next();
	}

	/** The colour type (1 categorical, 2 continuous) of the first colour column, or -1 without one. */
	public int getFirstClrType()
	{
		return clrIdxs.isEmpty() ? -1 : getZAOperation(getFirstClrIdx()).getClrType();
	}

	public void addClrIdx(int clrIdx)
	{
		clrIdxs.add(clrIdx);
	}

	public void resetClrCounter()
	{
		clrCounter = 0;
	}

	public void setGeoGroupIDX(Map geoGroupIDX)
	{
		this.geoGroupIDX = geoGroupIDX;
	}

	/** Merges the geo columns of the custom geo groups into the group map. */
	public void updateCustomGeoGrpIdxMap(Map geoGrpIdxMap)
	{
		geoGrpIdxMap.putAll(customGeoGrpIdx);
	}

	public boolean isGeoColInvolved()
	{
		return baseGeoColIdx != -1;
	}

	/** The geo role (ZRGeocodingConstants role index) of the base geo column. */
	public Integer getBaseGeoRole() throws Exception
	{
		if(baseGeoColIdx == -1)
		{
			return null;
		}
		Row row = instanceByIndex[baseGeoColIdx];
		return getZAFieldInstance(row).getGeoRole(row);
	}

	/** The ZAGeoHierarchy row of the base geo column, if it has one. */
	public Row getGeoHrchyRow() throws Exception
	{
		return baseGeoColIdx == -1 ? null : config.getRow("ZAGeoHierarchy", instanceByIndex[baseGeoColIdx]);
	}

	public void setGeoParentDetByRole(String name, int role)
	{
		geoParentDetByRole.put(role, name);
	}

	public void addInContext(Object key, Object value)
	{
		context.put(key, value);
	}

	public Object getFromContext(Object key)
	{
		return context.get(key);
	}

	public Object removeFromContext(Object key)
	{
		return context.remove(key);
	}

	/**
	 * Puts the config's axis rows in the DATA_ARRAY slot of the context: the X row, the (first) Y
	 * row, the first colour row, the text row and the size row, null where the chart has none.
	 */
	public static void addDOArrayInCtx(DataObject ipData, ChartContext ctx) throws Exception
	{
		List<Row>[] axisRows = ZDBAnalysisUtil.getDOAsArrayOfList(ipData);
		Object[] dataArray = new Object[5];
		for(int i = 0; i < dataArray.length; i++)
		{
			dataArray[i] = axisRows[i] == null ? null : axisRows[i].get(0);
		}
		ctx.addInContext(DATA_ARRAY, dataArray);
	}

	public PropertyContext getPropContext()
	{
		if(propContext == null)
		{
			try
			{
				propContext = new PropertyContext(this, config, getDBID());
			}
			catch(Exception e)
			{
				throw new IllegalStateException(e);
			}
		}
		return propContext;
	}

	public void setPropContext(PropertyContext propContext)
	{
		this.propContext = propContext;
	}

	public ChartDimension getChartDimension()
	{
		return chartDimension;
	}

	public LegendRange getRangeObject()
	{
		return rangeObject;
	}

	public List<double[]> getColorBand()
	{
		return colorBand;
	}

	public void setColorBand(List<double[]> colorBand)
	{
		this.colorBand = colorBand;
	}

	public void setSameDomainClr(boolean sameDomainClr)
	{
		this.sameDomainClr = sameDomainClr;
	}

	public void setYDimension(boolean yDimension)
	{
		this.yDimension = yDimension;
	}

	public DynamicThreshold getDynThreshold()
	{
		return dynThreshold;
	}

	public void setDynThreshold(DynamicThreshold dynThreshold)
	{
		this.dynThreshold = dynThreshold;
	}

	public ZAChartSortDetails getSortDetails()
	{
		return sortDetails;
	}

	public void setSortDetails(ZAChartSortDetails sortDetails)
	{
		this.sortDetails = sortDetails;
	}

	/** Whether the viewer may sort the chart (a view can be shared with sorting off: SORTALLOWED=false). */
	public boolean isSortAllowed()
	{
		return request.getBooleanParam("SORTALLOWED", true);
	}

	public ZAComboDetails getComboDetails()
	{
		return comboDetails;
	}

	public void setComboDetails(ZAComboDetails comboDetails)
	{
		this.comboDetails = comboDetails;
	}

	public ZADataProvider getDataProvider()
	{
		return dataProvider;
	}

	public void setDataProvider(ZADataProvider dataProvider)
	{
		this.dataProvider = dataProvider;
	}

	/** Limit and offset of the data fetch, or null for the default limit. */
	public int[] getLimitVal()
	{
		return limitVal;
	}

	public boolean getRowCountFetch()
	{
		return rowCountFetch;
	}

	/** Keeps the query text and involved tables of the last fetch, for error reports and filters. */
	public void updateReportInfo(ZADataProvider dataProvider, ZAQueryProcessor query) throws Exception
	{
		this.dataProvider = dataProvider;
		this.chartQuery = query.getSqlQuery();
		involvedTableIds.addAll(query.getInvTableObjIds());
	}

	public String getChartQuery()
	{
		return chartQuery;
	}

	/** Ids of the tables the report's columns are in, and of the tables the last fetch involved. */
	public Set<Long> involvedTableIds() throws Exception
	{
		Set<Long> tableIds = new LinkedHashSet<Long>();
		ZRGraphModel model = getGraphModel();
		for(Row row : instanceByIndex)
		{
			Long tableObjId = ViewConfigUtil.getTblObjIdForTheRow(row, 3, 17, request);
			if(tableObjId != null)
			{
				tableIds.add(ZRGraphUtil.getTableIdByTableObjId(model, tableObjId));
			}
		}
		for(Long tableObjId : involvedTableIds)
		{
			tableIds.add(ZRGraphUtil.getTableIdByTableObjId(model, tableObjId));
		}
		return tableIds;
	}

	/** The text shown for a null category (chart.nullvalue.text), "Unknown" unless set. */
	public String getNullValueStr()
	{
		String text = getPropContext().getStringProp("chart.nullvalue.text", "static");
		return text == null ? "Unknown" : text;
	}

	/** The value plotted for a null measure. */
	public String getNullValueForData()
	{
		return getPropContext().getStringProp("chart.nullvalue.data", "static");
	}

	public ZALegendUtil.MultiLegendMetaInfo getLegendInfo()
	{
		return legendInfo;
	}

	public void setLegendInfo(ZALegendUtil.MultiLegendMetaInfo legendInfo)
	{
		this.legendInfo = legendInfo;
	}

	/** Criteria of the reports used as filters (set by ZARAFUtil), as a JSON array. */
	public JSONArray getReportAsFilterCriteriaArray()
	{
		Object crit = getFromContext("RAF_CRITERIA");
		return crit instanceof JSONArray ? (JSONArray) crit : new JSONArray();
	}

	/** Instance key of each property instance the client names in the INSTKEYMAP parameter. */
	public HashMap<String, String> getInstKeyMapFromRequest() throws Exception
	{
		HashMap<String, String> map = new LinkedHashMap<String, String>();
		String param = request.getParameter("INSTKEYMAP");
		if(param != null)
		{
			JSONObject json = new JSONObject(param);
			Iterator<String> keys = json.keys();
			while(keys.hasNext())
			{
				String key = keys.next();
				map.put(key, json.getString(key));
			}
		}
		return map;
	}

	/** Instance key of each view column, keyed by the view column id. */
	public HashMap<String, String> getVCInstMapFromRequest() throws Exception
	{
		HashMap<String, String> map = new LinkedHashMap<String, String>();
		for(Map.Entry<String, String> entry : getInstKeyMapFromRequest().entrySet())
		{
			if(!"static".equals(entry.getValue()))
			{
				map.put(entry.getKey(), entry.getValue());
			}
		}
		return map;
	}

	/** The threshold property rows (ZAStringProp rows named threshold.*), by instance key. */
	public HashMap<String, ArrayList<Row>> getTholdInst()
	{
		HashMap<String, ArrayList<Row>> tholdInst = new HashMap<String, ArrayList<Row>>();
		Iterator<Row> it;
		try
		{
			it = config.getRows("ZAStringProp");
		}
		catch(Exception e)
		{
			throw new IllegalStateException(e);
		}
		while(it.hasNext())
		{
			Row row = it.next();
			String propName = (String) row.get(2);
			if(propName != null && propName.startsWith("threshold.") && propName.indexOf('.', 10) == -1)
			{
				String instKey = String.valueOf(row.get(1));
				tholdInst.computeIfAbsent(instKey, k -> new ArrayList<Row>()).add(row);
			}
		}
		return tholdInst;
	}
}
