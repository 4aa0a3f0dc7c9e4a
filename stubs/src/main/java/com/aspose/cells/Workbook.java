// Stand-in for the spreadsheet library (not served by any registry), handing on to Apache POI: a workbook (xls or xlsx) read from a stream.
package com.aspose.cells;

import java.io.InputStream;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class Workbook
{
	private final org.apache.poi.ss.usermodel.Workbook workbook;

	public Workbook(InputStream in) throws Exception
	{
		this.workbook = WorkbookFactory.create(in);
	}

	public WorksheetCollection getWorksheets()
	{
		return new WorksheetCollection(workbook);
	}
}
