// Stand-in for the spreadsheet library (not served by any registry), handing on to Apache POI: the sheets of a workbook.
package com.aspose.cells;

public class WorksheetCollection
{
	private final org.apache.poi.ss.usermodel.Workbook workbook;

	WorksheetCollection(org.apache.poi.ss.usermodel.Workbook workbook)
	{
		this.workbook = workbook;
	}

	public int getCount()
	{
		return workbook.getNumberOfSheets();
	}

	public Worksheet get(int index)
	{
		return new Worksheet(workbook.getSheetAt(index));
	}
}
