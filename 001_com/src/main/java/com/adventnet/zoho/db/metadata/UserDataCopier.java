package com.adventnet.zoho.db.metadata;

import java.io.Writer;

import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVStrategy;

/**
 * Copies the rows of user tables through CSV files, in the layout ZDBImportUtil.loadDataToDB reads.
 */
public class UserDataCopier
{
	/** A printer of comma separated, double quoted values. */
	public static CSVPrinter getCSVPrinter(Writer out)
	{
		CSVPrinter printer = new CSVPrinter(out);
		printer.setStrategy(new CSVStrategy(',', '"', CSVStrategy.COMMENTS_DISABLED));
		return printer;
	}
}
