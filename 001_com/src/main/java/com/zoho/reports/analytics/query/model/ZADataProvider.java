/*
 * Holds the result of one analytics query: the fetched row list plus parallel per-column arrays
 * (field instances, meta rows, column and class names, and a group-by flag), indexed by column
 * position. Column counts, dimension/measure splits and position lookups are all derived from
 * `fieldIns` and `isGroupByCol`, so those arrays must be set and kept the same length before any
 * of these methods run. `setFieldIns` fills the arrays in place, while `addNewZAFieldInstance`
 * replaces all five together with arrays one slot longer. Forecast metadata lives in its own
 * object, created up front so it is never null.
 */
package com.zoho.reports.analytics.query.model;

import com.adventnet.persistence.Row;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZAFieldInstance;
import com.adventnet.zoho.za.rel.model.ZRForecaster;
import com.adventnet.zoho.za.rel.model.ZRQueryModel;
import com.singularsys.jep.Jep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotNull;

public class ZADataProvider {
	
	/**
	 * Set through `setDataList`; `isEmptyResult` dereferences it directly, so it must be assigned
	 * before that call.
	 */
	List dataList = null;

	/**
	 * Stays -1 until assigned, and `getTotalRecordCount` returns that -1 boxed as a `Long`.
	 */
	public long groupedRowCount = -1;
		
	public Row[] metaRow = null;
	public Row[] rsMetaRow = null;
	public ZAFieldInstance[] fieldIns = null;
	
	public String[] metaClassName = null;
	public String[] metaColumnName = null;
	
	/**
	 * A `true` entry marks a dimension (group-by) column, a `false` entry a measure; it is
	 * parallel to `fieldIns`.
	 */
	public boolean[] isGroupByCol = null;
	
	boolean getAsList = false;
	
	public boolean isMultiPath= false;
	
	public List<Long> invTableObjId= new ArrayList<Long>();

	public String baseTableName = null;
	
	public boolean isProjectionReport=false;
	
	public Jep[] jepExpr=null;
	
	public ZRQueryModel queryModel = null;
	
	public HashMap<Row, Integer> vcPosMap = new HashMap<>(); 
			
	private ZRForecaster.ForecastMetaResult forecastMetaResult = new ZRForecaster.ForecastMetaResult();

	public boolean isEmptyResult() {
		return dataList.isEmpty();
	}

	public void setDataList(List data) {
		this.dataList = data;
	}
	
	public List getDataList() {
		return dataList;
	}
	
	public void setResultAsList(boolean getAsList) {
		this.getAsList = getAsList;
	}
	
	public boolean getResultAsList() {
		return this.getAsList;
	}
	
	/**
	 * Writes into the existing arrays rather than allocating, so `fieldIns` and `isGroupByCol`
	 * must already be sized; the count comes from `fieldIns.length` and the list needs at least
	 * that many entries.
	 */
	public void setFieldIns(List<ZAFieldInstance> fieldInsList) {
		int colCount = getColumnCount();
		for(int i=0; i<colCount; i++) {
			fieldIns[i]  = fieldInsList.get(i);
			isGroupByCol[i] = ! fieldIns[i].isMeasure();
		}
	}
	
	public int getColumnCount() {
		return fieldIns.length;
	}
	
	/**
	 * Counts `true` flags; together with `getMeasureCount` the two always add up to
	 * `getColumnCount`.
	 */
	public int getDimensionCount() {
		int count = 0;
		for(int i=0; i<getColumnCount(); i++) {
			if(isGroupByCol[i]) {
				count++;
			}
		}
		return count;
	}
	
	public int getMeasureCount() {
		int count = 0;
		for(int i=0; i<getColumnCount(); i++) {
			if(! isGroupByCol[i]) {
				count++;
			}
		}
		return count;
	}
	
	public String[] getMetaClassName() {
		return this.metaClassName;
	}
	
	public String[] getMetaColumnName() {
		return this.metaColumnName;
	}
	
	public boolean isMultiPath() {
		return this.isMultiPath;
	}
	
	public List<Long> getInvTableObjIdList(){
		return this.invTableObjId;
	}
	
	public boolean isProjectionReport(){
		return this.isProjectionReport;
	}
	
	public Long getTotalRecordCount() {
		return this.groupedRowCount;
	}

	/**
	 * Rebuilt on every call, including each `getIndex` lookup; if two columns hold equal field
	 * instances, the later position overwrites the earlier one.
	 */
	public Map<ZAFieldInstance, Integer> getIndexMap() {
		Map<ZAFieldInstance, Integer> indexMap = new HashMap<>();
		for(int i=0;i<getColumnCount();i++) {
			indexMap.put(fieldIns[i], i);
		}
		return indexMap;
	}
	
	/**
	 * Positions are renumbered over non-expression columns only, e.g. columns [A, exprB, C] map
	 * A→0 and C→1, and exprB gets no entry, so a lookup for it returns null.
	 */
	public Map<ZAFieldInstance, Integer> getIndexMapForShowMissingVal() {
		Map<ZAFieldInstance, Integer> indexMap = new HashMap<>();
		int j=0;
		for(int i=0;i<getColumnCount();i++) {
			// expression columns are left out of this index
			if(!fieldIns[i].isExprCol()) indexMap.put(fieldIns[i], j++);
		}
		return indexMap;
	}
	
	public Integer getIndex(ZAFieldInstance fieldIns) {
		return getIndexMap().get(fieldIns);
	}

	public Integer getIndexForShowMissingVal(ZAFieldInstance fieldIns) {
		return getIndexMapForShowMissingVal().get(fieldIns);
	}
	
	public List<ZAFieldInstance> getDimensionCol(){
		List<ZAFieldInstance> dimCol = new ArrayList<>();
		for(int i=0;i<getColumnCount();i++) {
			if(isGroupByCol[i]) {
				dimCol.add(fieldIns[i]);
			}
		}
		return dimCol;
	}
	
	public List<ZAFieldInstance> getMeasureCol(){
		List<ZAFieldInstance> meaCol = new ArrayList<>();
		for(int i=0;i<getColumnCount();i++) {
			if(!isGroupByCol[i]) {
				meaCol.add(fieldIns[i]);
			}
		}
		return meaCol;
	}
	
	public boolean hasForecast() {
	    return forecastMetaResult.hasForecast();
	}
	
	@NotNull
	public ZRForecaster.ForecastMetaResult getForecastMetaResult() {
	    return forecastMetaResult;
	}
	
	/**
	 * Returns false without changing anything when the three input arrays differ in length;
	 * `rsMetaRow` and `jepExpr` are left as they are.
	 */
	public boolean addNewZAFieldInstance(Row[] rows, String[] metaClassNames, boolean[] isGroupByByCols, ChartContext ctx) throws Exception {

	    if (rows.length != metaClassNames.length || metaClassNames.length != isGroupByByCols.length) {
	        return false;
	    }

	    ZADataProvider dataProvider = this;

	    // Create new arrays with increased size
	    ZAFieldInstance[] newFieldIns = new ZAFieldInstance[dataProvider.fieldIns.length + 1];
	    // Each array grows by exactly one slot; all five are grown and swapped together so their
	    // lengths stay aligned for the count and index methods.
	    Row[] newMetaRow = new Row[dataProvider.metaRow.length + 1];
	    String[] newMetaColumnName = new String[dataProvider.metaColumnName.length + 1];
	    String[] newClassName = new String[dataProvider.metaClassName.length + 1];
	    boolean[] newIsGroupByCol = new boolean[dataProvider.isGroupByCol.length + 1];

	    // Copy existing values
	    System.arraycopy(dataProvider.fieldIns, 0, newFieldIns, 0, dataProvider.fieldIns.length);
	    System.arraycopy(dataProvider.metaRow, 0, newMetaRow, 0, dataProvider.metaRow.length);
	    System.arraycopy(dataProvider.metaColumnName, 0, newMetaColumnName, 0, dataProvider.metaColumnName.length);
	    System.arraycopy(dataProvider.metaClassName, 0, newClassName, 0, dataProvider.metaClassName.length);
	    System.arraycopy(dataProvider.isGroupByCol, 0, newIsGroupByCol, 0, dataProvider.isGroupByCol.length);

	    // Set new element at the end
	    for (int i = 0 ; i<rows.length; i++) {
	        Row row = rows[i];
	        String metaClassName = metaClassNames[i];
	        boolean isGroupByByCol = isGroupByByCols[i];

	        // The row's operation is generated on the context before its field instance is read
	        // back from the same context.
	        ctx.genRowZAOperation(row);
	        ZAFieldInstance newFieldInstance = ctx.getZAFieldInstance(row);

	        newFieldIns[dataProvider.fieldIns.length] = newFieldInstance;
	        newMetaRow[dataProvider.metaRow.length] = row;
	        // Named from the new array length, so with three existing columns the new column is
	        // "COL_4".
	        newMetaColumnName[dataProvider.metaColumnName.length] = "COL_"+newMetaColumnName.length;
	        newClassName[dataProvider.metaClassName.length] = metaClassName;
	        newIsGroupByCol[dataProvider.isGroupByCol.length] = isGroupByByCol;
	    }

	    dataProvider.fieldIns = newFieldIns;
	    dataProvider.metaRow = newMetaRow;
	    dataProvider.metaColumnName = newMetaColumnName;
	    dataProvider.metaClassName = newClassName;
	    dataProvider.isGroupByCol = newIsGroupByCol;

	    return true;
	}
}
