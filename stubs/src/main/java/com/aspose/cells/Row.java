// Stand-in for the spreadsheet library (not served by any registry), handing on to Apache POI: a row of a sheet; a row the sheet does not hold is blank.
package com.aspose.cells;

import org.apache.poi.ss.usermodel.Sheet;

public class Row
{
	private final Sheet sheet;
	private final org.apache.poi.ss.usermodel.Row row;

	Row(Sheet sheet, org.apache.poi.ss.usermodel.Row row)
	{
		this.sheet = sheet;
		this.row = row;
	}

	public boolean isHidden()
	{
		return row != null && row.getZeroHeight();
	}

	/** True when the row holds no cell with a value. */
	public boolean isBlank()
	{
		if (row == null) {
			return true;
		}
		for (org.apache.poi.ss.usermodel.Cell c : row) {
			if (c.getCellType() != org.apache.poi.ss.usermodel.CellType.BLANK) {
				return false;
			}
		}
		return true;
	}

	/** The cell at the 0-based column index. */
	public Cell get(int column)
	{
		return new Cell(sheet, row == null ? null : row.getCell(column));
	}
}
