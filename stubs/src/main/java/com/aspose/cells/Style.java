// Stand-in for the spreadsheet library (not served by any registry), handing on to Apache POI: the number format a cell's text is written in.
package com.aspose.cells;

public class Style
{
	String custom;

	Style(String custom)
	{
		this.custom = custom;
	}

	/** Sets the format, in spreadsheet format codes (e.g. dd MMM yyyy HH:mm:ss). */
	public void setCustom(String custom)
	{
		this.custom = custom;
	}
}
