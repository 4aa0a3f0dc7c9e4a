package com.adventnet.zoho.za.rel.model;

/** Where a column is in a query's result: its position, its value class and name, and whether the query groups by it. */
public class ZRSelColInfo
{
	public final int selIdx;
	public final String metaClassName;
	public final String metaColumnName;
	public final boolean grouped;

	public ZRSelColInfo(int selIdx, String metaClassName, String metaColumnName, boolean grouped)
	{
		this.selIdx = selIdx;
		this.metaClassName = metaClassName;
		this.metaColumnName = metaColumnName;
		this.grouped = grouped;
	}
}
