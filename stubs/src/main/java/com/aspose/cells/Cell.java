// Stand-in for the spreadsheet library (not served by any registry), handing on to Apache POI: a cell's value, kind and formatted text. getType() is 1 for a date-time, 4 for another number, 0 otherwise.
package com.aspose.cells;

import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Sheet;

public class Cell
{
	static final int DATE_TIME = 1;
	static final int NUMERIC = 4;
	static final int OTHER = 0;
	private static final DataFormatter FORMATTER = new DataFormatter();

	private final Sheet sheet;
	private final org.apache.poi.ss.usermodel.Cell cell;
	private Style style;

	Cell(Sheet sheet, org.apache.poi.ss.usermodel.Cell cell)
	{
		this.sheet = sheet;
		this.cell = cell;
	}

	private CellType kind()
	{
		if (cell == null) {
			return CellType.BLANK;
		}
		return cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType();
	}

	/** The value: a Date, Double, Boolean or String, null for a blank cell. */
	public Object getValue()
	{
		switch (kind()) {
		case NUMERIC:
			return DateUtil.isCellDateFormatted(cell) ? cell.getDateCellValue() : (Object) cell.getNumericCellValue();
		case BOOLEAN:
			return cell.getBooleanCellValue();
		case STRING:
			return cell.getStringCellValue();
		case ERROR:
			return FORMATTER.formatCellValue(cell);
		default:
			return null;
		}
	}

	public int getType()
	{
		if (kind() != CellType.NUMERIC) {
			return OTHER;
		}
		return DateUtil.isCellDateFormatted(cell) ? DATE_TIME : NUMERIC;
	}

	public Style getStyle()
	{
		return style != null ? style : new Style(cell == null ? null : cell.getCellStyle().getDataFormatString());
	}

	public void setStyle(Style style)
	{
		this.style = style;
	}

	/** The text as the sheet shows it, or in the format a style set on this cell gives. */
	public String getStringValue()
	{
		if (cell == null) {
			return "";
		}
		if (style != null && style.custom != null && kind() == CellType.NUMERIC) {
			return FORMATTER.formatRawCellContents(cell.getNumericCellValue(), -1, style.custom);
		}
		if (cell.getCellType() == CellType.FORMULA) {
			return FORMATTER.formatCellValue(cell, sheet.getWorkbook().getCreationHelper().createFormulaEvaluator());
		}
		return FORMATTER.formatCellValue(cell);
	}
}
