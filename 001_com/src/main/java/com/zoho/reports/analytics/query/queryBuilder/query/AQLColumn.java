/*
 * Describes one query column in one of two forms: a table column picked by ids with an operation,
 * a case flag and an optional range interval, or free expression text tied to a table.
 * isExpression tells the two forms apart by whether expression text was given.
 */
package com.zoho.reports.analytics.query.queryBuilder.query;

public class AQLColumn {
	Long tableObjId;
	Long columnId;
	String operation;
	String expression;
	boolean caseInSensitive = false;
	Double rangeInterval = null;
	
	public AQLColumn(Long tableObjId, Long columnId, String operation) {
		// Chains to the full constructor with case sensitivity off and no range interval.
		this(tableObjId,columnId,operation,false,null);
	}
	
	public AQLColumn(Long tableObjId,Long columnId,String operation, boolean caseInSensitive) {
		this(tableObjId,columnId,operation,caseInSensitive,null);
	}
	
	public AQLColumn(Long tableObjId,Long columnId,String operation, boolean caseInSensitive,Double rangeInterval) {
		this.tableObjId=tableObjId;
		this.columnId=columnId;
		this.operation=operation;
		this.caseInSensitive = caseInSensitive;
		this.rangeInterval = rangeInterval;
	}
	
	public AQLColumn(Long tableObjId,String expression) {
		this.tableObjId=tableObjId;
		// This form leaves columnId and operation null, so check isExpression before reading them.
		this.expression=expression;
	}

	public Long getTableObjId() {
		return tableObjId;
	}
	
	public Long getColumnId() {
		return columnId;
	}
	
	public String getOperation() {
		return operation;
	}
	
	public boolean isCaseInSensitive() {
		return caseInSensitive;
	}

	public Double getRangeInterval() {
		return rangeInterval;
	}
	
	public String getExpression() {
		return expression;
	}

	public boolean isExpression() {
		return expression!=null;
	}
}
