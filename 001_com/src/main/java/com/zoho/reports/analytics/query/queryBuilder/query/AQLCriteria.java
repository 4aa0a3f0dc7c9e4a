/*
 * Holds one filter on an AQLColumn: a numeric filter type, a JSON array of criterion values and a
 * mode flag, plus any further criteria added through addOrCriteria.
 */
package com.zoho.reports.analytics.query.queryBuilder.query;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AQLCriteria {
	
	AQLColumn column;
	int filterType;
	JSONArray criteriaList;
	boolean filterMode;
	/**
	 * Starts empty, so getOrCriteriaList never returns null; the getter returns this list itself,
	 * so changes made through it show up here.
	 */
	List<AQLCriteria> orCriteriaList = new ArrayList<AQLCriteria>();

	public AQLCriteria(AQLColumn column, int filterType, JSONArray criteria, boolean filterMode) {
		this.column=column;
		this.filterType=filterType;
		this.criteriaList = criteria;
		this.filterMode = filterMode;
	}
	
	public void addOrCriteria(AQLCriteria c) {
		orCriteriaList.add(c);
	}

	public AQLColumn getColumn() {
		return column;
	}
	
	public int getFilterType() {
		return filterType;
	}
	
	public JSONArray getCriteriaList() {
		return this.criteriaList;
	}
	
	public boolean isFilterMode() {
		return filterMode;
	}

	public List<AQLCriteria> getOrCriteriaList() {
		return orCriteriaList;
	}

}
