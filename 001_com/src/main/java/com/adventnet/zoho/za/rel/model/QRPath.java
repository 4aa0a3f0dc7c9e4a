package com.adventnet.zoho.za.rel.model;

/** One path (a chain of joined tables) a report's query runs over, with the query built on it. */
public class QRPath
{
	private final ZRQueryContext queryContext;

	public QRPath(ZRQueryContext queryContext)
	{
		this.queryContext = queryContext;
	}

	public ZRQueryContext getQueryContext()
	{
		return queryContext;
	}
}
