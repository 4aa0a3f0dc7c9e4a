// Stand-in for the spreadsheet library (not served by any registry), handing on to Apache POI: the rows of a sheet.
package com.aspose.cells;

import org.apache.poi.ss.usermodel.Sheet;

public class RowCollection
{
	private final Sheet sheet;

	RowCollection(Sheet sheet)
	{
		this.sheet = sheet;
	}

	/** The row at the 0-based index; a row the sheet does not hold is blank. */
	public Row get(int index)
	{
		return new Row(sheet, sheet.getRow(index));
	}
}
