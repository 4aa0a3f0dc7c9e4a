/*
 * Contract for assembling an analytics query from AQLColumn and AQLCriteria objects, along with
 * MDF criteria, table filters and summarize, sort, limit and offset settings. Implementations also
 * expose the select and filter expressions built from those inputs. Extra filter expressions can
 * be added directly.
 */
package com.zoho.reports.analytics.query.queryBuilder.query;

import com.zoho.reports.analytics.query.queryBuilder.expressionBuilder.ZAExpressionNode;

import java.util.List;
import java.util.Map;

public interface AQLQuery {
	
	
	public void addSelectColumn(AQLColumn column) throws Exception;
	
	/**
	 * Places the column at the given position in the select list instead of appending it.
	 */
	public void addSelectColumn(AQLColumn column, int index) throws Exception;
	
	public void addSelectColumns(List<AQLColumn> columns) throws Exception;
	
	public List<AQLColumn> getSelectColumns();
	
	public void addCriteria(AQLCriteria criteria) throws Exception;
	
	public void addCriterias(List<AQLCriteria> criterias) throws Exception;
	
	public void addMDFCriteria(MDFCriteria criteria);
	
	public void addMDFCriterias(List<MDFCriteria> criterias);
	
	public List<MDFCriteria> getMDFCriteria();
	
	public void addTableFilter(Long tableObjId);
	
	public void addTableFilters(List<Long> tableObjIds);
	
	public void setSummarize(boolean summarize);
	
	public boolean isSummarize();
	
	public void setSortOrder(Map<Integer,Boolean> sortOrder);
	
	public Map<Integer,Boolean> getOrder();
	
	public void setLimit(Long limit);
	
	public Long getLimit();
	
	public void setOffset(Long offset);
	
	public Long getOffset();
	
	public void setCaseInSensitive(boolean caseInSensitive);
	
	public List<ZAExpressionNode> getSelectExpList();
	
	public List<ZAExpressionNode> getFilterExpList();
	
	public void addFilterExp(ZAExpressionNode expNode);

}
