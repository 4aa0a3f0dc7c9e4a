/*
 * Gathers the parts of a query and turns each incoming select column, criterion and resolvable
 * table filter into a ZAExpressionNode through the ZAExpressionBuilder given to the constructor.
 * Select columns and their expressions are kept in two lists in step. Filter expressions collect
 * criteria nodes, table-filter nodes and directly added nodes in call order. MDF criteria,
 * summarize, sort order, limit and offset are only stored and returned.
 */
package com.zoho.reports.analytics.query.queryBuilder.query;

import com.zoho.reports.analytics.query.graph.ZRGraphUtil;
import com.zoho.reports.analytics.query.queryBuilder.expressionBuilder.ZAExpressionBuilder;
import com.zoho.reports.analytics.query.queryBuilder.expressionBuilder.ZAExpressionNode;
import com.zoho.reports.analytics.query.queryBuilder.expressionBuilder.ZAExpressionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AQLQueryImpl implements AQLQuery {
	
	/**
	 * Builds expression nodes for columns and criteria, and supplies the graph model used to
	 * resolve table names.
	 */
	ZAExpressionBuilder eb;

	private List<AQLColumn> selectColumns = new ArrayList<AQLColumn>();
	private List<AQLCriteria> filterColumns = new ArrayList<AQLCriteria>();
	private List<MDFCriteria> mdfFilters = new ArrayList<MDFCriteria>();
	private List<Long> tableFilters = new ArrayList<Long>();
	private boolean summarize=false;
	private Map<Integer,Boolean> order=null;
	private Long limit=null;
	private Long offset = null;
	private boolean caseInSensitive = false;
	private List<ZAExpressionNode> selectExps = new ArrayList<ZAExpressionNode>();
	/**
	 * Unlike selectExps, this list does not run parallel to filterColumns: table filters and
	 * addFilterExp also append to it, so its indexes do not map to criteria.
	 */
	private List<ZAExpressionNode> filterExps = new ArrayList<ZAExpressionNode>();

	public AQLQueryImpl(ZAExpressionBuilder eb) {
		this.eb=eb;
	}

	@Override
	public void addSelectColumn(AQLColumn column) throws Exception {

		// Appending means inserting at the current size; with 3 columns already held, the new one
		// goes to index 3.
		addSelectColumn(column, selectColumns.size());
	}

	@Override
	public void addSelectColumn(AQLColumn column,int index) throws Exception {
		// Inserting at the same index in both lists keeps selectExps aligned with selectColumns.
		// For example, inserting at 1 among 3 columns shifts the old entries at 1 and 2 to 2 and 3
		// in both lists.
		selectColumns.add(index, column);
		ZAExpressionNode exprNode = eb.getSelCol(column);
		selectExps.add(index, exprNode);
	}
	
	@Override
	public void addSelectColumns(List<AQLColumn> columns) throws Exception {
		for(AQLColumn c : columns) {
			addSelectColumn(c);
		}
	}

	@Override
	public List<AQLColumn> getSelectColumns() {
		return selectColumns;
	}

	
	@Override
	public void addCriteria(AQLCriteria criteria) throws Exception {
		filterColumns.add(criteria);
		ZAExpressionNode exprNode = ZAExpressionUtil.constructExpressionNode(criteria,eb);
		filterExps.add(exprNode);
	}

	@Override
	public void addCriterias(List<AQLCriteria> criterias) throws Exception {
		for(AQLCriteria c : criterias) {
			addCriteria(c);
		}
	}
	
	@Override
	public void addMDFCriteria(MDFCriteria criteria) {
		mdfFilters.add(criteria);
	}
	
	@Override
	public void addMDFCriterias(List<MDFCriteria> criterias) {
		mdfFilters.addAll(criterias);
	}

	@Override
	public List<MDFCriteria> getMDFCriteria() {
		 return mdfFilters;
	}

	@Override
	public void addTableFilter(Long tableObjId) {
		// The id is recorded even when its table name does not resolve. Only a resolved table gets
		// a filter expression, of the form (<table>.__ZDBID IS NOT NULL).
		tableFilters.add(tableObjId);
		String tblName = ZRGraphUtil.getTableNameByTableObjId(eb.getGraphModel(), tableObjId);
		if(tblName!=null) {
			Object selExpr[] = {ZAExpressionNode.getTableNode(tblName), ".__ZDBID"};
			ZAExpressionNode dimNode = ZAExpressionNode.getDimNode(selExpr, tblName);
			Object filExp[] = {"(", dimNode, " IS NOT NULL)"};
			ZAExpressionNode filExpNode = ZAExpressionNode.getFilterNode(filExp);
			filterExps.add(filExpNode);
		}
	}

	@Override
	public void addTableFilters(List<Long> tableObjIds) {
		for(Long tblObjId : tableObjIds) {
			addTableFilter(tblObjId);
		}
		
	}

	@Override
	public void setSummarize(boolean summarize) {
		this.summarize=summarize;

	}

	@Override
	public boolean isSummarize() {
		return summarize;
	}

	@Override
	public void setSortOrder(Map<Integer, Boolean> sortOrder) {
		this.order=sortOrder;
	}

	@Override
	public void setLimit(Long limit) {
		this.limit=limit;
	}

	@Override
	public Long getLimit() {
		return limit;
	}
	
	@Override
	public void setOffset(Long offset) {
		this.offset=offset;
	}

	public Map<Integer, Boolean> getOrder() {
		return order;
	}

	@Override
	public Long getOffset() {
		return offset;
	}

	@Override
	public void setCaseInSensitive(boolean caseInSensitive) {
		this.caseInSensitive = caseInSensitive;
	}

	@Override
	public List<ZAExpressionNode> getSelectExpList() {
		return selectExps;
	}

	@Override
	public List<ZAExpressionNode> getFilterExpList() {
		return filterExps;
	}

	@Override
	public void addFilterExp(ZAExpressionNode expNode) {
		filterExps.add(expNode);
	}

}
