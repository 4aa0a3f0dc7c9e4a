package com.adventnet.zoho.za.rel.model;

import java.util.List;
import java.util.Set;

/** The criteria of a conditional formula: the tables it reads, parents first, and its columns. */
public class CriteriaConfig
{
	private final List<String> sortedTableNameList;
	private final Set<Long> colIdSet;

	public CriteriaConfig(List<String> sortedTableNameList, Set<Long> colIdSet)
	{
		this.sortedTableNameList = sortedTableNameList;
		this.colIdSet = colIdSet;
	}

	public List<String> getSortedTableNameList()
	{
		return sortedTableNameList;
	}

	public Set<Long> getColIdSet()
	{
		return colIdSet;
	}
}
