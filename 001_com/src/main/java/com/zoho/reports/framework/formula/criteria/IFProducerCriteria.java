package com.zoho.reports.framework.formula.criteria;

import java.util.Map;

/**
 * The criteria taken from an IF formula, with its column references resolved to table aliases,
 * and the joins (alias to join clause) that the criteria needs.
 */
public class IFProducerCriteria
{
	private final String criteria;
	private final Map<String, String> joinList;

	public IFProducerCriteria(String criteria, Map<String, String> joinList)
	{
		this.criteria = criteria;
		this.joinList = joinList;
	}
}
