package com.adventnet.zoho.db.importutil;

import org.apache.commons.csv.CSVParser;

/**
 * Helpers for reading CSV text.
 */
public class CSVUtil
{
	/** The next line of values, or null at the end of the text. */
	public static String[] getNextLine(CSVParser parser) throws Exception
	{
		return parser.getLine();
	}
}
