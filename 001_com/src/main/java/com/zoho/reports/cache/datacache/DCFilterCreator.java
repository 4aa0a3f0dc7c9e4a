package com.zoho.reports.cache.datacache;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.analytics.query.queryBuilder.ZAQueryIO;
import com.zoho.reports.analytics.query.queryBuilder.expressionBuilder.ZAExpressionNode;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is responsible for creating the Filter Data Cache info like the data cached SQL. Filter DC holds the data of a table
 * restricted by its default filters.
 */
public class DCFilterCreator extends DCCreator {
	
	/**
	 * Cached FROM/WHERE clause, built once so the select and count queries share the same text.
	 */
	String baseQuery = null;
	
	public DCFilterCreator(JSONObject jobJson, ZDBRequest req) throws Exception {
		super(2, jobJson, req);
	}
	
	@Override
	String getSelectQuery() throws Exception {
		constructBaseQuery();
		return "Select * " + baseQuery;
	}
	
	@Override
	String getCountQuery() throws Exception {
		constructBaseQuery();
		return "Select count(*) " + baseQuery;
	}

	/**
	 * Builds the clause once; later calls return at once. With two default filters A and B the
	 * result is "from T_<tableId> where A and B".
	 */
	void constructBaseQuery() throws Exception {
		if( baseQuery != null ) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("from T_").append(tableId);
		if(defFilters == null || defFilters.length() < 1) {// should not normally happen
			baseQuery = sb.toString();
			return;
		}
		// The query IO has an empty select list and is used here only to turn each filter JSON
		// into an expression node.
		ZAQueryIO dummyQueryIO = DataCacheUtil.getDummyQueryIO(dbId, objId, req, new JSONArray(), defFilters);

		for(int i = 0; i < defFilters.length(); i++) {
			JSONArray filExpIp = defFilters.getJSONArray(i);
			ZAExpressionNode criteria = dummyQueryIO.constructFilterExpNode(filExpIp);
			// Only the first filter opens the WHERE clause; every later one is ANDed on.
			if (i != 0) {
				sb.append(" and ");
			}
			else {
				sb.append(" where ");
			}
			sb.append(criteria.toString());
		}
		baseQuery = sb.toString();
	}

	@Override
	void syncAndInitHostDBInfo() throws Exception {
		syncAndInitCommonHostDBInfo();
	}
}
