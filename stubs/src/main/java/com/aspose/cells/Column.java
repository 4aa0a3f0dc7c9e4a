// Stand-in for the spreadsheet library (not served by any registry), handing on to Apache POI: a column of a sheet.
package com.aspose.cells;

import org.apache.poi.ss.usermodel.Sheet;

public class Column
{
	private final Sheet sheet;
	private final int index;

	Column(Sheet sheet, int index)
	{
		this.sheet = sheet;
		this.index = index;
	}

	public boolean isHidden()
	{
		return sheet.isColumnHidden(index);
	}
}
