/*
 * Builds the JSON query for a chart view from its stored configuration, adding sort order and row
 * limits, and hands it to `ZAQueryProcessor` either to fetch data or just to produce the SQL text.
 * `getJsonQuery` is the shared step: the base query from `ZAJSONQueryUtil`, then `setOrderBy`,
 * then `setLimit`. `getData` runs the query and logs and rethrows on failure, while
 * `getQueryUsedForThisView` swallows errors and returns null.
 */
package com.zoho.reports.analytics.query.model;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.za.AnalysisViewConfig;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZAConstants;
import com.adventnet.zoho.za.ZAFieldInstance;
import com.adventnet.zoho.za.ZDBAnalysisUtil;
import com.adventnet.zoho.za.components.ZASortDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZAQueryComponentNew implements ZAQueryComponent, ZAConstants {

	private static final Logger LOGGER = Logger.getLogger(ZAQueryComponentNew.class.getName());
	

	@Override
	public ZADataProvider getData(ChartContext ctx) throws Exception {
		JSONObject jsonQuery = null;
		try {
			jsonQuery = getJsonQuery(ctx);
			ZAQueryProcessor query = new ZAQueryProcessor(ctx, jsonQuery);
			// Caching and auto lookup are switched on before `fetchData`, and the context is
			// updated with the result and processor afterwards.
			query.queryIO.setDataCacheable();
			query.queryIO.setAutoLookupNeeded();
			query.setFetchRowCount(ctx.getRowCountFetch());
			ZADataProvider dataProvider = query.fetchData();	
			ctx.updateReportInfo(dataProvider, query);
			return dataProvider;
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, "Issue Info for AQL - DataObject : {0} \n JSONQuery : {1}",new Object[] {ctx.getZAConfig(), jsonQuery});
			LOGGER.log(Level.SEVERE, "Issue Info for AQL - StackTrace : ", ex);
            throw ex;
        }
	}
	
	public JSONObject getJsonQuery(ChartContext ctx) throws Exception {
		DataObject ipData = ctx.getZAConfig();
		JSONObject jsonQuery = ZAJSONQueryUtil.getJsonQuery(ipData, ctx);
		setOrderBy(jsonQuery, ctx);
		setLimit(jsonQuery, ctx);		
		return jsonQuery;
	}

	/**
	 * Any failure, including a missing config, is logged and yields null rather than an exception.
	 */
	public String getQueryUsedForThisView(long objId, ZDBRequest req) throws Exception {
		String queryUsed = null;

		try {
			AnalysisViewConfig avc = (AnalysisViewConfig) ZDBCacheAPI.getConfig(objId, req);

			DataObject fullDo = avc.getClonedFullDO(req);
			ChartContext ctx = new ChartContext(req, fullDo);

			queryUsed = getSQLQuery(ctx);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Query Builder Issue Stack Trace : {0} ,Message : {1} objid {2}", new Object[] {
					Arrays.toString(e.getStackTrace()), e.getMessage(), objId });
		}

		return queryUsed;
	}

	public String getSQLQuery(ChartContext ctx) throws Exception {
		return (String) getQueryResult(ctx)[0];
	}

	/**
	 * Element 0 is the SQL string, element 1 a new list copied from the processor's involved table
	 * ids.
	 */
	public Object[] getQueryResult(ChartContext ctx) throws Exception {
		JSONObject jsonQuery = getJsonQuery(ctx);
		ZAQueryProcessor query = new ZAQueryProcessor(ctx, jsonQuery);
		return new Object[] {query.getSqlQuery() , new ArrayList<>(query.getInvTableObjIds())};
	}

	@Override
	public Object[] getSQLQueryAndSelColIndexMap(ChartContext ctx) throws Exception {
		Object[] queryResult = getQueryResult(ctx);
		// Same query and table ids, with null in the third slot.
		Object[] temp = {queryResult[0] , queryResult[1], null};
		return temp;
	}
		
	public static void setOrderBy(JSONObject jsonQuery, ChartContext ctx) throws Exception {
		// For view type 4, sort keys come from the context's order-by rows as 1-based positions
		// counted over the view's column rows with VIEWFORMULA rows skipped, e.g. rows [A, formula
		// F, B] give A=1, B=2.
		if(ctx.getViewType()==4) {
			JSONArray order = new JSONArray();	
			DataObject ipData=ctx.getZAConfig();
			Map<Row,Integer> viewColRowVsIndex = new HashMap<Row, Integer>();
			
			Iterator<Row> zaViewRows = ipData.getRows("ZAViewColInst");
			int rowCount = 1;
			while(zaViewRows.hasNext()) {
				Row r = zaViewRows.next();
				// formula columns get no index
				if(r.get(4).equals("VIEWFORMULA")) continue;
				viewColRowVsIndex.put(r, rowCount);
				rowCount++;
			}
			ZASortDetails zaSort = null;
			zaSort = (ZASortDetails) ctx.getFromContext(SORT_TYPE);

			Row[] orderCol = (Row[]) ctx.getFromContext(ORDERBY_COL);
			if(orderCol != null){
				for(Row r : orderCol) {		
					Integer viewColIndex = viewColRowVsIndex.get(r);
					boolean sortOrder=true; //ascending by default
					if(zaSort != null) {
						// A sort type of 0 means ascending, any other value except -1 means
						// descending, and -1 keeps the ascending default.
						int srtTyp=zaSort.getSortType(r);
						if(srtTyp!=-1) {
							sortOrder = srtTyp == 0 ? true : false; 
						}
					}
					// Order-by rows with no position, such as formula columns, are dropped
					// silently.
					if(viewColIndex != null){
						order.put(new JSONArray().put(viewColIndex).put(sortOrder));
					}
				}
			}				
			jsonQuery.put("Order", order);
		}else {
			setDefaultOrderBy(ctx, jsonQuery);
		}
	}
	
	/**
	 * Sorts ascending on every non-aggregate column, but positions count all rows including
	 * aggregates, e.g. [dim, measure, dim] gives [[1,true],[3,true]].
	 */
	public static void setDefaultOrderBy(ChartContext ctx, JSONObject jsonQuery) throws Exception {
		JSONArray order = new JSONArray();	
		DataObject ipData=ctx.getZAConfig();
		Iterator<Row> zaViewRows = ipData.getRows("ZAViewColInst");
		int rowCount = 1;
		while(zaViewRows.hasNext()) {
			Row r = zaViewRows.next();
			ZAFieldInstance fieldIns = ctx.getZAFieldInstance(r);
			
			if(!fieldIns.getZAOperation().isAggregate()) {
				boolean sortOrder=true;
				order.put(new JSONArray().put(rowCount).put(sortOrder));
			}
			rowCount++;
		}			
		jsonQuery.put("Order", order);
	}

	private void setLimit(JSONObject jsonQuery, ChartContext ctx) throws Exception{
		int[] limitVal = ctx.getLimitVal();
		// With no explicit limit the offset is 0 and the limit is one more than the allowed
		// maximum; view type 3 asks for a maximum specific to its config and request.
		if(limitVal == null){
			long maxVal;
			if(ctx.getViewType()==3) {
				maxVal = ZDBAnalysisUtil.getMaxAllowedDataPoints(ctx.getZAConfig(), ctx.getZDBRequest());
			}else {
				maxVal = ZDBAnalysisUtil.getMaxAllowedDataPoints();
			}
			limitVal = new int[]{0, (int)(maxVal + 1)};
		}
		// A negative offset or limit leaves both keys out of the query, so no limit is applied.
		if(!(limitVal[0] < 0 || limitVal[1] < 0)){
			jsonQuery.put("Limit", limitVal[1]);
			jsonQuery.put("Offset", limitVal[0]);
		}
	}
}
