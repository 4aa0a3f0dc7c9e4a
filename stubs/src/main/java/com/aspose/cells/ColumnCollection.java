// Stand-in for the spreadsheet library (not served by any registry), handing on to Apache POI: the columns of a sheet.
package com.aspose.cells;

import org.apache.poi.ss.usermodel.Sheet;

public class ColumnCollection
{
	private final Sheet sheet;

	ColumnCollection(Sheet sheet)
	{
		this.sheet = sheet;
	}

	public Column get(int index)
	{
		return new Column(sheet, index);
	}
}
