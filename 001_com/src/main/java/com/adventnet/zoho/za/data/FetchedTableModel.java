package com.adventnet.zoho.za.data;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/** The rows a chart query fetched, one Object[] per row, as a table model. */
public class FetchedTableModel extends AbstractTableModel
{
	private final List<Object[]> rows;
	private final int columnCount;

	public FetchedTableModel(List<Object[]> rows, int columnCount)
	{
		this.rows = rows;
		this.columnCount = columnCount;
	}

	@Override
	public int getRowCount()
	{
		return rows.size();
	}

	@Override
	public int getColumnCount()
	{
		return columnCount;
	}

	@Override
	public Object getValueAt(int row, int col)
	{
		Object[] data = rows.get(row);
		return data == null || col >= data.length ? null : data[col];
	}

	/** Drops the values of a row (a point hidden under another); the row stays in place. */
	public void nullifyRow(int row)
	{
		rows.set(row, null);
	}

	public List<Object[]> getRows()
	{
		return rows;
	}
}
