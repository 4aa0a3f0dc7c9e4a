/*
 * Keeps an int grid in a hash map keyed by a flattened cell index, so memory grows only with the
 * cells set.
 */
package com.adventnet.zoho.za.datastructure;

import java.util.HashMap;
import java.util.Map;

/** An int matrix of fixed size that stores only the cells set; an unset cell reads 0. */
public class SparseMatrix
{
	private final int rowCount;
	private final int columnCount;
	private final Map<Long, Integer> cells = new HashMap<Long, Integer>();

	public SparseMatrix(int rowCount, int columnCount)
	{
		this.rowCount = rowCount;
		this.columnCount = columnCount;
	}

	private long key(int row, int col)
	{
		// Both reads and writes are checked here; without it an out-of-range column would fold
		// into a neighbouring row's key.
		if(row < 0 || row >= rowCount || col < 0 || col >= columnCount)
		{
			throw new IndexOutOfBoundsException("(" + row + "," + col + ") outside " + rowCount + "x" + columnCount);
		}
		// Row-major and widened to long first: in a 3x4 matrix cell (2,1) is 2*4+1 = 9.
		return (long) row * columnCount + col;
	}

	public void put(int row, int col, int value)
	{
		cells.put(key(row, col), value);
	}

	public int getAsInt(int row, int col)
	{
		Integer value = cells.get(key(row, col));
		// An unset cell and one set to 0 read the same.
		return value == null ? 0 : value.intValue();
	}

	public int getRowCount()
	{
		return rowCount;
	}

	public int getColumnCount()
	{
		return columnCount;
	}
}
