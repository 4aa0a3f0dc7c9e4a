// Stand-in for the persistence platform's query API (not served by any registry): the rows of a result to fetch, from a 0-based start, at most a count.
package com.adventnet.ds.query;

public class Range
{
	private final int startIndex;
	private final int numberOfObjects;

	public Range(int startIndex, int numberOfObjects)
	{
		this.startIndex = startIndex;
		this.numberOfObjects = numberOfObjects;
	}

	public int getStartIndex()
	{
		return startIndex;
	}

	public int getNumberOfObjects()
	{
		return numberOfObjects;
	}
}
