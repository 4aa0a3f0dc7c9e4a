package com.adventnet.zoho.za.data;

import java.util.Arrays;

/**
 * A series key made of several values: equal when the values are equal. The compare code is the
 * order in which the series was first met, and series sort by it.
 */
public class HashFilterObject implements Comparable<HashFilterObject>
{
	private final Object[] data;
	private int compareCode;

	public HashFilterObject(Object[] data)
	{
		this.data = data;
	}

	public Object[] getData()
	{
		return data;
	}

	public void setCompareCode(int compareCode)
	{
		this.compareCode = compareCode;
	}

	@Override
	public int compareTo(HashFilterObject other)
	{
		return Integer.compare(compareCode, other.compareCode);
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof HashFilterObject && Arrays.equals(data, ((HashFilterObject) o).data);
	}

	@Override
	public int hashCode()
	{
		return Arrays.hashCode(data);
	}

	@Override
	public String toString()
	{
		return Arrays.toString(data);
	}
}
