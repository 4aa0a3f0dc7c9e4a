// Stand-in for the spreadsheet library (not served by any registry), handing on to Apache POI: a sheet.
package com.aspose.cells;

import org.apache.poi.ss.usermodel.Sheet;

public class Worksheet
{
	private final Sheet sheet;

	Worksheet(Sheet sheet)
	{
		this.sheet = sheet;
	}

	public Cells getCells()
	{
		return new Cells(sheet);
	}
}
