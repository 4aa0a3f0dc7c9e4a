package com.adventnet.zoho.za;

/** Numbers the joins of one query, so the aliases of its joined tables differ. */
public class ZAJoinCounterQuery
{
	private int counter;

	public int getJoinCounter()
	{
		return ++counter;
	}
}
