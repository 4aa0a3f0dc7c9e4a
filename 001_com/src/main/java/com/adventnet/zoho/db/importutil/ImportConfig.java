package com.adventnet.zoho.db.importutil;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVStrategy;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.ZDBDataValidator;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;

/**
 * How one CSV file is read into a table: its layout (delimiter, quote, header, lines to skip),
 * the columns it holds (names and subtypes, with currency, geo and display details for connector
 * files) and what to do with a value that does not fit (onImError: 0 stops the import, 1 leaves the
 * row out, 2 leaves the value empty).
 */
public class ImportConfig
{
	public static final int ABORT_ON_ERROR = 0;
	public static final int SKIP_ROW_ON_ERROR = 1;
	public static final int SET_EMPTY_ON_ERROR = 2;

	public ArrayList fieldNames;
	public ArrayList dataTypes;
	public ArrayList currencyCountry;
	public ArrayList crmConfig;
	public ArrayList geoDataTypes;
	public ArrayList showCurrencySymbol;
	/** Size limit of each column, from its subtype (null for none). */
	public ArrayList<Integer> columnSizes = new ArrayList<Integer>();
	public boolean typeUpgradable;
	public boolean headerPresent;
	public boolean isCRMInteg;
	public boolean useSlave;
	public boolean updateCRMFormat;
	public boolean canUpdateCurDateColumn;
	public boolean doStageHistory;
	public boolean isGADGeoMod;
	public int onImError = SET_EMPTY_ON_ERROR;
	public char delimChar = ',';
	public char quoteChar = '"';
	public long skipTop;
	public String impFileDir;
	public String impFilePath;
	public String usrTZone;
	public String dateFormat;
	public String integService;
	/** APPEND, TRUNCATEADD or UPDATEADD (the request attribute ZDBEXIMPORTTYPE). */
	public String importType = "APPEND";

	public void setColumnSize()
	{
		columnSizes = new ArrayList<Integer>();
		for(Object type : dataTypes)
		{
			columnSizes.add(type == null ? null : ZDBUserDefinedTypeAPI.getMaxSize(Long.valueOf(type.toString())));
		}
	}

	/** Takes the file (FILENAME in impFileDir), the import type and the error handling the request names. */
	public void initializeForFileUploaded(ZDBRequest req) throws Exception
	{
		if(req.getAttribute("FILENAME") != null && impFileDir != null)
		{
			impFilePath = impFileDir + req.getAttribute("FILENAME");
		}
		if(req.getAttribute("ZDBEXIMPORTTYPE") != null)
		{
			importType = req.getAttribute("ZDBEXIMPORTTYPE").toString();
		}
		Object onError = req.getAttribute("ZOHO_ON_IMPORT_ERROR");
		if(onError != null)
		{
			onImError = "ABORT".equalsIgnoreCase(onError.toString()) ? ABORT_ON_ERROR : "SKIPROW".equalsIgnoreCase(onError.toString()) ? SKIP_ROW_ON_ERROR : SET_EMPTY_ON_ERROR;
		}
	}

	public String getImportFilePath()
	{
		return impFilePath;
	}

	CSVParser openParser() throws Exception
	{
		Reader reader = new InputStreamReader(new FileInputStream(impFilePath), "UTF-8");
		return new CSVParser(reader, new CSVStrategy(delimChar, quoteChar, CSVStrategy.COMMENTS_DISABLED));
	}

	/**
	 * Reads the column names from the file's first line and their subtypes: a column the table of
	 * the request (OBJID) already has keeps its subtype; any other is numeric, decimal or text
	 * as all of its values allow. withData is unused here: the whole file is always scanned.
	 */
	public void identifyTableSchema(boolean withData, Object sample, ZDBRequest req) throws Exception
	{
		initializeForFileUploaded(req);
		headerPresent = true;
		ViewConfig vc = req.getAttribute("OBJID") == null ? null : ZDBCacheAPI.getConfig((Long) req.getAttribute("OBJID"), req);
		CSVParser parser = openParser();
		for(long i = 0; i < skipTop; i++)
		{
			parser.getLine();
		}
		String[] header = parser.getLine();
		fieldNames = new ArrayList();
		dataTypes = new ArrayList();
		boolean[] isNumber = new boolean[header.length];
		boolean[] isDecimal = new boolean[header.length];
		java.util.Arrays.fill(isNumber, true);
		java.util.Arrays.fill(isDecimal, true);
		String[] line;
		while((line = parser.getLine()) != null)
		{
			for(int i = 0; i < header.length && i < line.length; i++)
			{
				if(line[i] != null && !line[i].trim().isEmpty())
				{
					isNumber[i] &= ZDBDataValidator.isNumber(line[i]);
					isDecimal[i] &= ZDBDataValidator.isDecimal(line[i]);
				}
			}
		}
		for(int i = 0; i < header.length; i++)
		{
			fieldNames.add(header[i]);
			Object[] col = vc == null ? null : vc.allViewColLCaseDispNameMap.get(header[i].toLowerCase());
			dataTypes.add(col != null ? col[17] : isNumber[i] ? ZDBMetaDataConstants.NUMBER : isDecimal[i] ? ZDBMetaDataConstants.DECIMAL_NUMBER : ZDBMetaDataConstants.PLAIN);
		}
		setColumnSize();
	}
}
