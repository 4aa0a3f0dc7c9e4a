// Stand-in for the spreadsheet library (not served by any registry), handing on to Apache POI: the cells of a sheet, by rows and columns.
package com.aspose.cells;

import org.apache.poi.ss.usermodel.Sheet;

public class Cells
{
	private final Sheet sheet;

	Cells(Sheet sheet)
	{
		this.sheet = sheet;
	}

	/** 0-based index of the last row with data, -1 for an empty sheet. */
	public int getMaxDataRow()
	{
		return sheet.getPhysicalNumberOfRows() == 0 ? -1 : sheet.getLastRowNum();
	}

	/** 0-based index of the last column with data in any row, -1 when there is none. */
	public int getMaxDataColumn()
	{
		int max = -1;
		for (org.apache.poi.ss.usermodel.Row row : sheet) {
			max = Math.max(max, row.getLastCellNum() - 1);
		}
		return max;
	}

	public RowCollection getRows()
	{
		return new RowCollection(sheet);
	}

	public ColumnCollection getColumns()
	{
		return new ColumnCollection(sheet);
	}
}
