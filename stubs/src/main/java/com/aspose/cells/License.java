// Stand-in for the spreadsheet library (not served by any registry), handing on to Apache POI: POI needs no licence of its own, so the licence file is not read.
package com.aspose.cells;

import java.io.InputStream;

public class License
{
	public void setLicense(InputStream licenseStream)
	{
	}
}
