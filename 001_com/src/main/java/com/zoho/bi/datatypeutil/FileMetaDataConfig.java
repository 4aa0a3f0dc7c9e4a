/*
 * Infers the layout of a delimited text sample and keeps the result in mutable public and package
 * fields: comment character, delimiter, column count, header row, column names, row values and
 * per-column data types. A static initializer builds shared read-only tables: an example string
 * per date pattern, a SimpleDateFormat per pattern, and lookups from currency symbols and codes to
 * Locale. A first pass calls identifyTableSchemaWithoutUpdates with isFirstTime true, which
 * samples lines, guesses each setting in turn and fills the schema through setSchemaInfo. After a
 * user edit, reconfigureTableSchema reads updateField to decide which guesses to redo. The lists
 * fieldNames, data, dataTypes and dateFormatArr must be supplied through setters first, because
 * schema building clears or appends to them rather than creating them.
 */
package com.zoho.bi.datatypeutil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVStrategy;

/*
This class is used to identify the table schema of the importing file.
 */
public class FileMetaDataConfig
{
	private static final Logger	 LOGGER		   = Logger.getLogger(FileMetaDataConfig.class.getName());
	String			  impFilePath;						/* path of the file to parse */
	public int		  fieldCnt;							/* field count */
	/**
	 * Upper bound on how many non-blank, non-comment lines getSampleData collects after skipping
	 * skipTop lines.
	 */
	public int		  sampleSize;
	/**
	 * Names the setting the user changed. reconfigureTableSchema compares it with "DATEFORMAT",
	 * "DELIMITER", "SKIPTOP", "COMMENTCHAR" and "QUOTED". A value starting with "MULTI:" is
	 * searched for "DELIM", "DATE" and "HEADER". Must be non-null when reconfigureTableSchema
	 * runs.
	 */
	public String	  updateField;
	public String	  dateFormat;						/* date format of the file, which has been got either by user input or by identification */
	public char		  delimChar			   = '\t';		/* delimiter character */
	public char		  quoteChar			   = '\"';		/* encapsulator character */
	/**
	 * Zero means no comment character; guessCommentChar returns zero when no candidate line prefix
	 * is found.
	 */
	public char		  commentChar		   = 0x0000;	/* comment character */
	public boolean	  headerPresent		   = true;		/* true if first row of the file is header, else false */
	/**
	 * Handed unchanged to UserDefinedTypeAPI.identifyDataTypes on every type-detection pass.
	 */
	public Character[]	separators		   = { 0x0000, '.' };
	/**
	 * Count of qualifying lines dropped before sampling; blank and comment lines are skipped first
	 * and do not count toward it.
	 */
	public long		  skipTop			   = 0;
    /**
     * When true and the input ends before sampleSize lines are read, the last collected line is
     * removed.
     */
    public boolean skipLast = false;
	public boolean	  isValidDateFormat	   = true;		/* false if the user given date format is not a valid pattern */
	public boolean	  isMultiDate		   = false;		/* whether the column has mutiple date formats */
	public Boolean autoLatLong = false;
	public Boolean autoNumeric = false;
    public Boolean autoGeoRoles = false;
    public Boolean autoZipCode = false;
	/**
	 * Caller-owned lists filled in place by setSchemaInfo; each must be set before a schema pass
	 * or the clear and add calls fail.
	 */
	List<String>	  fieldNames;
	List<String[]>	  data;
	List<Integer>	  geoDataTypes;
	List<Long>		  dataTypes;
	List<String[]>	  currencyCountry;
	List<String>	  dateFormatArr;
	/**
	 * Candidate delimiters tried in this order by guessDelimiter, and combined with QUOTED to
	 * build the empty-row patterns in trimOnlyQuotesAndSeparators.
	 */
	private static final char[]	STDDELIMITERS	= new char[] { ',', '\t', ';', ' ', '|' };
	/**
	 * Quote candidates for empty-row removal; the NUL entry covers rows whose empty fields are
	 * unquoted.
	 */
	private static final char[]	QUOTED			= new char[] { (char)0, '\'', '"' };
	/**
	 * Base name for blank or missing header cells; repeats get a numeric suffix, e.g. Column,
	 * Column1, Column2.
	 */
	public static String			stdColumnName	= "Column";
	/**
	 * Date pattern to example string, in insertion order; DATE_FORMATS follows the same order.
	 */
	public static Map<String, String>	dateSamples;
	public static Map<String, String>	additional_locales;								// curCode, lang;country;;curCode
	/**
	 * Read-only integer-to-integer table built by initGeoRoleVSValidImportCnt; it is not read
	 * elsewhere in this class.
	 */
	public static final Map<Integer, Integer>	GEOROLEVSVALIDIMPCOUNT;

	/**
	 * Maps two locale-key variants, the currency code and the trimmed currency symbol to a Locale.
	 * A later put replaces an earlier one, so a symbol shared by several locales resolves to the
	 * last such locale in getAvailableLocales order, and the extra locales added last win.
	 */
	public static final HashMap<String, Locale>	LOCALE_INSTANCES;					// currency resolver

	/**
	 * Currency symbol to Locale only; as with LOCALE_INSTANCES, the last locale seen for a symbol
	 * is kept.
	 */
	public static final HashMap<String, Locale>	LOCALE_SYMBOL_MAP;
	public Boolean ifGeoDataTypeIdentification;
        public boolean ifLimitExceedsForDecimal;

	/**
	 * One formatter per dateSamples key, at the same index as that key's position in iteration
	 * order.
	 */
	public static final SimpleDateFormat[]	DATE_FORMATS;	 

	/**
	 * Builds the fixed integer table and wraps it read-only, so any later put throws
	 * UnsupportedOperationException; if building fails, the plain map is returned instead.
	 */
	static Map<Integer, Integer> initGeoRoleVSValidImportCnt()
	{
		Map<Integer, Integer> hm = new HashMap();
		try
		{
			hm.put(0, 2);
			hm.put(1, 2);
			hm.put(2, 10);
			hm.put(3, 60);
			hm.put(4, 60);
			hm.put(5, 60);
                        hm.put(8, 60);
			hm.put(6, 80);
			hm.put(7, 80);

			hm = Collections.unmodifiableMap(hm);
		}
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE,"Stack Trace : ",e);
		}
		return hm;
	}

	/**
	 * The blocks run in order: additional_locales must be filled and frozen before
	 * addAdditionalLocales reads it at the end, and dateSamples must exist before DATE_FORMATS is
	 * sized from it.
	 */
	static
	{
		additional_locales = new HashMap<>();
		GEOROLEVSVALIDIMPCOUNT = initGeoRoleVSValidImportCnt();
		LOCALE_INSTANCES = new HashMap<>();
		LOCALE_SYMBOL_MAP = new HashMap<>();
		try
		{
			// LinkedHashMap keeps insertion order, which fixes the index of each pattern in
			// DATE_FORMATS.
			Map<String, String> dateSampleMap = new LinkedHashMap<>();
			dateSampleMap.put("MM/dd/yy", "11/24/14");
			dateSampleMap.put("yyyy/MM/dd", "2014/11/24");
			dateSampleMap.put("MM/dd/yyyy", "11/24/2014");
			dateSampleMap.put("dd-MMM-yyyy", "24-Nov-2014");
			dateSampleMap.put("dd MMM HH:mm", "24 Nov 14:47");
			dateSampleMap.put("yyyy.MM.dd", "2014.11.24");
			dateSampleMap.put("MMM dd, hh:mm a", "Nov 24, 02:47 PM");
			dateSampleMap.put("MM/dd/yy HH:mm:ss", "11/24/14 14:47:59");
			dateSampleMap.put("yyyy/MM/dd hh:mm:ss a", "2014/11/24 02:17:59 PM");
			dateSampleMap.put("MM-dd-yy", "11-24-14");
			dateSampleMap.put("dd/MM/yy HH:mm:ss", "24/11/14 14:47:59");
			dateSampleMap.put("MMM dd, yyyy HH:mm:ss", "Nov 24, 2014 14:47:59");
			dateSampleMap.put("yyyy-MM-dd hh:mm:ss a", "2014-11-24 02:17:59 PM");
			dateSampleMap.put("dd-MM hh:mm a", "24-11 02:47 PM");
			dateSampleMap.put("MMM dd, yy", "Nov 24, 14");
			dateSampleMap.put("MM/dd/yyyy HH:mm", "11/24/2014 14:47");
			dateSampleMap.put("dd-MMM", "24-Nov");
			dateSampleMap.put("dd MMM yyyy HH:mm:ss", "24 Nov 2014 14:47:59");
			dateSampleMap.put("dd MM yyyy HH:mm:ss", "24 11 2014 14:47:59");
			dateSampleMap.put("MMM dd, yyyy HH:mm", "Nov 24, 2014 14:47");
			dateSampleMap.put("yyyy/MM/dd HH:mm:ss", "2014/11/24 14:17:59");
			dateSampleMap.put("yyyy-MM-dd hh:mm a", "2014-11-24 02:17 PM");
			dateSampleMap.put("yyyy.MM.dd hh:mm:ss a", "2014.11.24 02:17:59 PM");
			dateSampleMap.put("MM/dd/yyyy hh:mm a", "11/24/2014 02:47 PM");
			dateSampleMap.put("MM-dd, hh:mm:ss a", "11-24, 02:17:59 PM");
			dateSampleMap.put("dd MMM, yyyy HH:mm:ss", "24 Nov, 2014 14:47:59");
			dateSampleMap.put("MM-dd, yyyy HH:mm:ss", "11-24, 2014, 14:47:59");
			dateSampleMap.put("dd MMM yyyy", "24 Nov 2014");
			dateSampleMap.put("MM-dd, yyyy HH:mm", "11-24, 2014, 14:47");
			dateSampleMap.put("MM-dd, yyyy hh:mm a", "11-24, 2014 02:47 PM");
			dateSampleMap.put("dd/MM/yyyy hh:mm a", "24/11/2014 02:47 PM");
			dateSampleMap.put("MM-dd, HH:mm:ss", "11-24, 14:17:59");
			dateSampleMap.put("MMM dd, hh:mm:ss a", "Nov 24, 02:47:59 PM");
			dateSampleMap.put("dd/MM/yy", "24/11/14");
			dateSampleMap.put("dd MMM", "24 Nov");
			dateSampleMap.put("MM/dd/yyyy HH:mm:ss", "11/24/2014 14:47:59");
			dateSampleMap.put("MMM dd, yyyy", "Nov 24, 2014");
			dateSampleMap.put("MM/dd/yyyy hh:mm:ss a", "11/24/2014 02:47:59 PM");
			dateSampleMap.put("yyyy/MM/dd hh:mm a", "2014/11/24 02:17 PM");
			dateSampleMap.put("dd-MM-yy", "24-11-14");
			dateSampleMap.put("EEE MMM dd HH:mm:ss yyyy", "Fri Nov 24 14:47:59 2014");
			dateSampleMap.put("MMM-yy", "Nov-14");
			dateSampleMap.put("MMM dd, HH:mm:ss", "Nov 24, 14:47:59");
			dateSampleMap.put("MM-dd-yyyy", "11-24-2014");
			dateSampleMap.put("dd/MM/yyyy HH:mm:ss", "24/11/2014 14:47:59");
			dateSampleMap.put("dd/MM/yy HH:mm", "24/11/14 14:47");
			dateSampleMap.put("MMMM dd yyyy", "November 24 2014");
			dateSampleMap.put("MM/dd/yy hh:mm a", "11/24/14 2:47 PM");
			dateSampleMap.put("MM/dd/yy HH:mm", "11/24/14 14:47");
			dateSampleMap.put("yyyy-MM-dd", "2014-11-24");
			dateSampleMap.put("yyyy.MM.dd hh:mm a", "2014.11.24 02:17 PM");
			dateSampleMap.put("MMMM", "November");
			dateSampleMap.put("dd/MM/yy hh:mm:ss a", "24/11/14 02:47:59 PM");
			dateSampleMap.put("dd MMMM, yyyy", "24 November, 2014");
			dateSampleMap.put("MM-dd, yyyy hh:mm:ss a", "11-24, 2014, 02:47:59 PM");
			dateSampleMap.put("dd-MMM-yy", "24-Nov-14");
			dateSampleMap.put("dd/MM/yy hh:mm a", "24/11/14 02:47 PM");
			dateSampleMap.put("yyyy-MM-dd HH:mm:ss.S", "2014-11-24 14:47:59.450");
			dateSampleMap.put("MMMM dd, yyyy", "November 24, 2014");
			dateSampleMap.put("dd/MM/yyyy HH:mm", "24/11/2014 14:47");
			dateSampleMap.put("MM/dd/yy HH:mm:ss a", "11/24/14 02:47:59 PM");
			dateSampleMap.put("dd MMM HH:mm:ss", "24 Nov 14:47:59");
			dateSampleMap.put("dd MMM yy", "24 Nov 14");
			dateSampleMap.put("yyyy.MM.dd HH:mm:ss", "2014.11.24 14:17:59");
			dateSampleMap.put("dd-MM HH:mm", "24-11 14:47");
			dateSampleMap.put("dd-MM-yyyy", "11-24-2014");
			dateSampleMap.put("dd/MM/yyyy", "24-11-2014");
			dateSampleMap.put("MM/dd", "11/24");
			dateSampleMap.put("dd MMM hh:mm:ss a", "24 Nov 02:47:59 PM");
			dateSampleMap.put("MMMM-yy", "November-14");
			dateSampleMap.put("dd-MM, yyyy hh:mm:ss a", "24-11, 2014, 02:47:59 PM");
			dateSampleMap.put("yyyy-MM-dd HH:mm:ss", "2014-11-24 14:47:59");
			dateSampleMap.put("MMM dd, yyyy hh:mm:ss a", "Nov 24, 2014 02:47:59 PM");
			dateSampleMap.put("dd.MM.yy", "24.11.14");
			dateSampleMap.put("MMM dd, HH:mm", "Nov 24, 14:47");
			dateSampleMap.put("dd MMM hh:mm a", "24 Nov 02:47 PM");
			dateSampleMap.put("dd/MM", "24/11");
			dateSampleMap.put("dd MMM, yyyy", "24 Nov, 2011");
			dateSampleMap.put("dd.MM.yyyy", "24.11.2014");
			// Frozen before publishing so no caller can add or remove patterns through the static
			// field.
			dateSampleMap = Collections.unmodifiableMap(dateSampleMap);
			dateSamples = dateSampleMap;
		}
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE,"Stack Trace : ",e);
		}

		DATE_FORMATS = new SimpleDateFormat[dateSamples.size()];
		try
		{
			int i = 0;
			for(String pattern : dateSamples.keySet())
			{
				DATE_FORMATS[i++] = new SimpleDateFormat(pattern);
			}
		}
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE,"Stack Trace : ",e);
		}
    
		try
		{
			// For each locale the currency symbol is the currency format's positive prefix plus
			// suffix, trimmed; a prefix of "$" with an empty suffix yields "$".
			Locale[] locale = NumberFormat.getAvailableLocales();            
			for(int k=0; k < locale.length; k++)  
			{
				Locale curLoc = locale[k];                    
				DecimalFormat df = (DecimalFormat) DecimalFormat.getCurrencyInstance( locale[k] );                    
				String curSymbol = (df.getPositivePrefix() + df.getPositiveSuffix()).trim();  
				// Locales whose currency format has no prefix or suffix text produce an empty
				// symbol and are left out.
				if(!curSymbol.equals(""))
				{
					LOCALE_SYMBOL_MAP.put(curSymbol, curLoc);
				}
			}
		}
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE,"Stack Trace : ",e);
		}

		try
		{
			// Each value is read by addAdditionalLocales as semicolon-separated parts, of which
			// only the first two (language, country) are used.
			additional_locales.put("BDT", "bn;BD;;BDT");
			additional_locales.put("KES", "en;KE;;KES");
			additional_locales.put("XPF", "fr;NC;;XPF");
			additional_locales.put("MMK", "my;MM;;MMK");
			additional_locales.put("AOA", "pt;AO;;AOA");
			additional_locales.put("MDL", "ro;MD;;MDL");
			additional_locales.put("NGN", "en;NG;;NGN");
			additional_locales.put("UGX", "en;UG;;UGX");
			// Frozen after the puts; addAdditionalLocales only reads it.
			additional_locales = Collections.unmodifiableMap(additional_locales);            
		}
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE,"Stack Trace : ",e);
		}

		try
		{
			Locale[] locale = NumberFormat.getAvailableLocales();            
			for(int k=0; k < locale.length; k++)  
			{
				DecimalFormat df = (DecimalFormat) DecimalFormat.getCurrencyInstance( locale[k] );                
				Locale curLoc = locale[k];
				// Both variants of the locale key are registered (the boolean flag passed each
				// way) so a lookup succeeds with either form.
				LOCALE_INSTANCES.put(UserDefinedTypeAPI.getCurrencyLocaleKey(curLoc, false),  curLoc );
				LOCALE_INSTANCES.put(UserDefinedTypeAPI.getCurrencyLocaleKey(curLoc, true),  curLoc );
				LOCALE_INSTANCES.put(UserDefinedTypeAPI.getCurrencyCode(curLoc),  curLoc );
				String curSymbol = (df.getPositivePrefix() + df.getPositiveSuffix()).trim();  
				if(!curSymbol.equals(""))
				{
					LOCALE_INSTANCES.put(curSymbol, curLoc);					
				}                	                        
			}
			// Run after the loop so these entries replace any earlier mapping for the same keys.
			addAdditionalLocales();
		}
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE,"Stack Trace : ",e);
		}
	}
	/**
	 * Registers each extra currency under its code and both locale-key variants. For the value
	 * "en;KE;;KES", split(";") gives ["en","KE","","KES"] and only Locale("en","KE") is built from
	 * it.
	 */
	private static void addAdditionalLocales()
	{		
		for(String key : additional_locales.keySet())
		{
			String curCode = key;
			String optValue = additional_locales.get(key);
			String[] opts = optValue.split(";");
			Locale curLoc = new Locale(opts[0], opts[1]);
			LOCALE_INSTANCES.put(UserDefinedTypeAPI.getCurrencyLocaleKey(curLoc, false), curLoc);
			LOCALE_INSTANCES.put(UserDefinedTypeAPI.getCurrencyLocaleKey(curLoc, true), curLoc);
			LOCALE_INSTANCES.put(curCode,  curLoc);
		}
	}  
	
	/**
	 * fieldCnt is only a starting value; setFieldCount replaces it with the widest row found in
	 * the sample.
	 */
	public FileMetaDataConfig(String impFilePath, int fieldCnt, int sampleSize)
	{
		this.impFilePath = impFilePath;
		this.fieldCnt = fieldCnt;
		this.sampleSize = sampleSize;
	}
	
	public void setUpdateField(String updateField)
	{
		this.updateField = updateField;
	}
	public void setDateFormat(String dateFormat)
	{
		this.dateFormat = dateFormat;
	}
	
	public void setDelimChar(char delimChar)
	{
		this.delimChar = delimChar;
	}
	public void setQuoteChar(char quoteChar)
	{
		this.quoteChar = quoteChar;
	}
	public void setCommentChar(char commentChar)
	{
		this.commentChar = commentChar;
	}
	/**
	 * isPossibleHeader overwrites headerPresent with its own flag and result, so this setting
	 * lasts only until the next header check.
	 */
	public void ifHeaderPresent(boolean headerPresent)
	{
		this.headerPresent = headerPresent;
	}
	public void setSeparators(Character[] separators)
	{
		this.separators = separators;
	}
	public void setSkipTop(long skipTop)
	{
		this.skipTop = skipTop;
	}
        public void setSkipLast(boolean skipLast)
	{
		this.skipLast = skipLast;
	}
	public void ifValidDateFormat(boolean isValidDateFormat)
	{
		this.isValidDateFormat = isValidDateFormat;
	}
	public void ifMultiDateFormatPresent(boolean isMultiDate)
	{
		this.isMultiDate = isMultiDate;
	}
	public void setFieldNames(List<String> fieldNames)
	{
		this.fieldNames = fieldNames;
	}
	public void setDataValues(List<String[]> data)
	{
		this.data = data;
	}
	public void setGeoDataTypes(List<Integer> geoDataTypes)
	{
		this.geoDataTypes = geoDataTypes;
	}
	public void setDataTypes(List<Long> dataTypes)
	{
		this.dataTypes = dataTypes;
	}
	public void setCurrencyCountry(List<String[]> currencyCountry)
	{
		this.currencyCountry = currencyCountry;
	}
	/**
	 * Overload of setDateFormat taking a list; setFieldTypes appends one per-column format to this
	 * list on each pass.
	 */
	public void setDateFormat(List<String> dateFormatArr)
	{
		this.dateFormatArr = dateFormatArr;
	}
	public void ifGeoDataTypeIdentification(Boolean ifGeoDataTypeIdentification)
	{
		this.ifGeoDataTypeIdentification = ifGeoDataTypeIdentification;
	}
        public void ifLimitExceedsForDecimalParser(boolean ifLimitExceedsForDecimal)
        {
                this.ifLimitExceedsForDecimal = ifLimitExceedsForDecimal;
        }
	/**
	 * These four flags are forwarded to every identifyDataTypes call.
	 */
	public void setBooleanParams(Boolean autoLatLong, Boolean autoNumeric, Boolean autoGeoRoles, Boolean autoZipCode)
	{
		this.autoLatLong = autoLatLong;
		this.autoNumeric = autoNumeric;
        this.autoGeoRoles = autoGeoRoles;
        this.autoZipCode = autoZipCode;
	}
	
	/**
	 * Redoes only the guesses affected by updateField, then rebuilds the schema. The MULTI and
	 * SKIPTOP/COMMENTCHAR paths rebuild from the passed sampleStr and return early. The other
	 * paths clear updateField and call identifyTableSchemaWithoutUpdates with isFirstTime false
	 * and no entered data, which reads a fresh sample from impFilePath and keeps the current
	 * settings.
	 */
	public void reconfigureTableSchema(ArrayList<String> sampleData, String sampleStr, boolean isJSONFileType, boolean ifCommentCharacterForJSON, int maxColCountForUser, int maxFieldCnt, boolean isDelimCharacterForJSONType, String commentCharString, boolean ifHeaderPresent, boolean ifLocationIsCloud, String userupdatedField, Boolean ifIdentifyGeoType, boolean ifLimitExceedsForDecimal) throws Exception
	{
		Map<String,String>  messageMap = new HashMap();
		// A "MULTI:" prefix means several settings changed together; setUserCsvConfig uses
		// substring checks to choose what to keep.
		if(updateField.startsWith("MULTI:"))
		{
			setUserCsvConfig(sampleData, sampleStr, isJSONFileType, ifCommentCharacterForJSON, maxColCountForUser, isDelimCharacterForJSONType, maxFieldCnt, commentCharString, ifHeaderPresent, ifLocationIsCloud, userupdatedField, ifIdentifyGeoType, ifLimitExceedsForDecimal);
			updateField = null;
			return;
		}
		if(updateField.equals("DATEFORMAT"))
		{
			isValidDateFormat = isValidDateFormat(dateFormat);
		}
		else if(updateField.equals("DELIMITER"))
		{
			// The user's delimiter is kept and the header is re-decided with it. dateFormat is
			// cleared so setFieldTypes adopts the detected format instead of a stale one.
			headerPresent = isPossibleHeader(sampleData, isJSONFileType, ifHeaderPresent, ifLocationIsCloud, ifIdentifyGeoType, ifLimitExceedsForDecimal);
			dateFormat = null;
		}
		else if(updateField.equals("SKIPTOP") || updateField.equals("COMMENTCHAR"))
		{
			// A new skip count or comment character changes which lines are sampled, so delimiter,
			// field count, header and schema are all re-derived from sampleStr. This path returns
			// without clearing updateField.
			delimChar = guessDelimiter(sampleStr, quoteChar, isDelimCharacterForJSONType);
			setFieldCount(sampleStr, false, maxColCountForUser, maxFieldCnt);
			headerPresent = isPossibleHeader(sampleData, isJSONFileType, ifHeaderPresent, ifLocationIsCloud, ifIdentifyGeoType, ifLimitExceedsForDecimal);			
			setSchemaInfo(sampleStr, userupdatedField, ifIdentifyGeoType, ifLimitExceedsForDecimal);
			return;
			
		}
		else if(updateField.equals("QUOTED"))
		{	
			// The quote character decides how fields split, so the delimiter is guessed again with
			// it.
			delimChar = guessDelimiter(sampleStr, quoteChar, isDelimCharacterForJSONType);
		}
		updateField = null;
		identifyTableSchemaWithoutUpdates(false, null, isJSONFileType, ifCommentCharacterForJSON, maxColCountForUser, isDelimCharacterForJSONType, maxFieldCnt, commentCharString, ifHeaderPresent, ifLocationIsCloud, userupdatedField, ifIdentifyGeoType, ifLimitExceedsForDecimal);
	}
	/**
	 * Keeps the current delimiter when updateField mentions DELIM, otherwise guesses it. The
	 * comment character is always re-guessed, and the date format is validated when DATE is
	 * mentioned. The header is re-decided unless HEADER is mentioned, so a header choice made by
	 * the user survives. Ends with a full setSchemaInfo on sampleStr.
	 */
	private void setUserCsvConfig(ArrayList<String> sampleData, String sampleStr, boolean isJSONFileType, boolean ifCommentCharacterForJSON, int maxColCountForUser, boolean isDelimCharacterForJSONType, int maxFieldCnt, String commentCharString, boolean ifHeaderPresent, boolean ifLocationIsCloud, String userupdatedField, Boolean ifIdentifyGeoType, boolean ifLimitExceedsForDecimal) throws Exception
	{
		delimChar = (updateField.indexOf("DELIM") >= 0) ? delimChar : guessDelimiter(sampleStr, quoteChar, isDelimCharacterForJSONType);
		commentChar = guessCommentChar(sampleStr, ifCommentCharacterForJSON, commentCharString);
		// getSampleData(null) re-reads from impFilePath, so comment lines are dropped from the
		// sample used for the header check.
		if(commentChar != 0x00) sampleData = getSampleData(null);
		if(updateField.indexOf("DATE") >= 0)
		{
			isValidDateFormat = isValidDateFormat(dateFormat);
		}
		setFieldCount(sampleStr, false, maxColCountForUser, maxFieldCnt);
		if(updateField.indexOf("HEADER") == -1)
		{
			headerPresent = isPossibleHeader(sampleData, isJSONFileType, ifHeaderPresent, ifLocationIsCloud, ifIdentifyGeoType, ifLimitExceedsForDecimal);
		}
		setSchemaInfo(sampleStr, userupdatedField, ifIdentifyGeoType, ifLimitExceedsForDecimal);
	}
	
	/**
	 * Decides whether the first sample line is a header. It is one only when identifyDataTypes
	 * types each of its cells as PLAIN or GEO. If a cell such as 42 were typed as a number, the
	 * line would count as data. Throws on an empty sampleData, since get(0) is read.
	 */
	public boolean isPossibleHeader(ArrayList<String> sampleData, boolean isJSONFileType, boolean ifHeaderPresent, boolean ifLocationIsCloud, Boolean ifIdentifyGeoType, boolean ifLimitExceedsForDecimal) throws Exception
	{
		headerPresent = ifHeaderPresent;
                // A single-line sample with no header requested is data, unless the source is
                // cloud.
                if (sampleData.size() == 1 && !headerPresent && !ifLocationIsCloud) { // handling for oneline
                    return false; // a one line file is not treated as header by default
                }
		if(isJSONFileType)
		{
			return true;
		}
		String[] headLine = csvSplit(sampleData.get(0))[0];
		List<String[]> arrStr = new ArrayList<>();
		arrStr.add(headLine);
		// Types just the first row, using fresh scratch arrays and lists so the instance's own
		// date formats, currency and geo lists are left untouched.
		ArrayList<Long> headerDataType = UserDefinedTypeAPI.identifyDataTypes(headLine.length, arrStr, new String[fieldCnt], new ArrayList(), new boolean[1], separators, new ArrayList(), autoLatLong, autoNumeric, autoGeoRoles, autoZipCode, ifIdentifyGeoType, ifLimitExceedsForDecimal);
		int typeLen = headerDataType.size();
		for(int n = 0; n < typeLen; n++)
		{
			if(! (headerDataType.get(n) == UserDefinedTypeAPI.PLAIN || headerDataType.get(n) == UserDefinedTypeAPI.GEO))
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * fieldCnt becomes the widest parsed row; rows of 3, 5 and 4 fields give 5. Above maxFieldCnt,
	 * the limit becomes maxColCountForUser. With maxFieldCnt 100 and maxColCountForUser 200, 150
	 * fields pass and 250 throw NUMBER_OF_FIELDS_EXCEEDS_SIZE.
	 */
	public void setFieldCount(String data, boolean isFirstTime, int maxColCountForUser, int maxFieldCnt) throws Exception
	{
		int cnt = 0;
		String[][] dataTable = csvSplit(data);
		for(int i = 0 ; i < dataTable.length ; i++)
		{
			if(cnt < dataTable[i].length)
			{
				cnt = dataTable[i].length;
			}
		}
		this.fieldCnt = cnt;
		if(this.fieldCnt > maxFieldCnt)
		{
			maxFieldCnt = maxColCountForUser;
			if(this.fieldCnt > maxFieldCnt) throw new MetaDataException(MetaDataErrorCodes.NUMBER_OF_FIELDS_EXCEEDS_SIZE, this.fieldCnt);			
		}
	}
	/**
	 * True if any cell is non-empty; a line such as ",," parses to empty cells and is skipped by
	 * getNextLine.
	 */
	private static boolean hasData(String[] arr)
	{
		for(int i=0; i < arr.length; i++)
		{
			if(arr[i].length() != 0)
				return true;
		}
		return false;
	}
	/**
	 * Returns the next record that has data, or null at the end. An IOException whose message
	 * mentions "eof reached" is treated as the end too. Any other IOException returns a
	 * one-element array holding a marker string, which getRecordLength counts as a one-field
	 * record.
	 */
	private static String[] getNextLine(CSVParser parser) throws Exception
	{
		try
		{
			String[] arr;
			do
			{
				arr = parser.getLine();
				if((arr != null) && (hasData(arr)))
					return arr;				
			}
			while(arr != null);
			return null;
		}
		catch (IOException e)
		{
			if(e.getMessage() == null || !e.getMessage().toLowerCase().contains("eof reached"))
			{
				String txt = "";
				txt += (char)0;
				txt += (char)1;
				txt += "SKIP";
				return txt.split("\n", -1);
			}
		}
		return null;
	}
	/**
	 * Returns the shared field count of the first noLinesToAnalyse records, or 0 when any count
	 * differs or parsing throws. Records of 4, 4 and 4 fields give 4; 4, 4 and 3 give 0. Running
	 * out of records early returns the count so far, which is 0 if there was no first record.
	 */
	private static int getRecordLength(CSVParser parser, int noLinesToAnalyse)
	{
		int cnt=0;
		for(int i=0; i < noLinesToAnalyse; i++)
		{
			try
			{
				String[] arr = getNextLine(parser);
				if(arr == null)
					return cnt;
				int curCnt = arr.length;
				if(i==0)
				{
					cnt = curCnt;
				}
				else if(cnt != curCnt)
				{
					cnt = 0;
					return 0;
				}
			}
			catch(Exception e)
			{
				cnt = 0;
				return 0;
			}
		}
		return cnt;
	}
	
	/**
	 * Each candidate delimiter parses the whole sample, and only candidates giving the same count
	 * above 1 on every line qualify. The larger count wins until isHigh is set, which then freezes
	 * the choice made so far. With no qualifier the result is ',' for JSON-type input and tab
	 * otherwise. For "a,b\n1,2", ',' gives 2 per line and tab gives 1, so ',' is returned.
	 */
	public char guessDelimiter(String sampleData, char encapsulator, boolean isDelimCharacterForJSONType)
	{
		// The number of lines sets how many records getRecordLength checks; split drops trailing
		// empty strings.
		int sampleLineLength = sampleData.split("\n").length;
		Map<Character, Integer> delimCount = new HashMap<Character, Integer>(STDDELIMITERS.length);
		int[] weights = { 1, 1, 1, 1 };
		String delim = null;
		boolean isHigh = false;
		int maxNetWeight = 0;
		int maxDelimCnt = 0;
		for(char delimiter : STDDELIMITERS)
		{
			// A new parser per candidate, since parsing consumes the reader.
			CSVParser parser = new CSVParser(new StringReader(sampleData));
			parser.setStrategy(new CSVStrategy(delimiter, encapsulator, commentChar));
			int cntEncap = getRecordLength(parser, sampleLineLength);
			if(cntEncap > 1)
			{
				if((!isHigh) && ((maxDelimCnt == 0) || (maxDelimCnt < cntEncap)))
				{
					delim = delimiter + "";
					maxDelimCnt = cntEncap;
				}
				if(!isHigh)
				{
					// Compares cntEncap with the count getRecordLength gives from the same parser
					// after switching it to a strategy with no encapsulator; any difference sets
					// isHigh.
					parser.setStrategy(new CSVStrategy(delimiter, (char)0, commentChar));
					isHigh = cntEncap != getRecordLength(parser, sampleLineLength);
				}				
			}
		}
		if(delim == null)
		{                   
                        if(isDelimCharacterForJSONType) 
                        {
                            delim = ",";
                        }
                        else { 	                        
                            delim = "\t";}
		}
		
		return delim.charAt(0);
	}
	
	/**
	 * Parses all records with the current delimiter, quote and comment characters. Each of
	 * setFieldNames, setData and setFieldTypes calls this on the same string, so every call parses
	 * it again. The reader is closed in finally even when parsing throws.
	 */
	public String[][] csvSplit(String data) throws Exception
	{
		Reader reader = new StringReader(data);
		try { 	
			CSVParser parser = new CSVParser(reader);		
			parser.setStrategy(new CSVStrategy(this.delimChar, this.quoteChar, commentChar));
			return parser.getAllValues();
		} finally {
			try {
				if (reader != null)
					reader.close();
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE,"Stack Trace : ",e);
			}
		}
	}

	/**
	 * Reads from impFilePath as UTF-8 when enterData is null, otherwise from the given string.
	 * Each line is trimmed and emptied if it is only empty quoted fields and delimiters. Blank and
	 * comment lines are skipped, and then the first skipTop remaining lines. Up to sampleSize
	 * lines are kept. Throws EMPTY_DATA when nothing is kept.
	 */
	public ArrayList<String> getSampleData(String enterData) throws Exception
	{
		BufferedReader bf = (enterData == null ? getCSVFileReader() : new BufferedReader(new StringReader(enterData)));
		ArrayList<String> sampleData = new ArrayList<String>(sampleSize);
		int curCnt=0, curSkip=0;
		while(curCnt < sampleSize)
		{
			String curRec = bf.readLine();
			if(curRec != null) 
			{
				curRec = curRec.trim();
				curRec = trimOnlyQuotesAndSeparators(curRec);

			}
			if(curRec == null) break;			
			// With commentChar zero this only skips lines whose first character is NUL.
			if(curRec.length() == 0 || curRec.charAt(0) == commentChar) continue;

			if(curSkip < skipTop)  {
				curSkip++;
				continue;
			}
			if(curRec.length() == 0 || curRec.charAt(0) == commentChar) continue;
			sampleData.add(curRec);
			curCnt++;
		}
		bf.close();
		
		if(curCnt == 0) throw new MetaDataException(MetaDataErrorCodes.EMPTY_DATA);
                // Removed only when input ran out early, because only then is the last collected
                // line the last line of the input. With sampleSize 100 and 40 lines, 39 are
                // returned; a single collected line leaves an empty list.
                if(skipLast && (curCnt < sampleSize)) sampleData.remove(sampleData.size()-1);
		return sampleData;
	}
	/**
	 * Blanks a whole line made only of repeated empty quoted fields, for every quote and delimiter
	 * pair. With quote '"' and delimiter ',', the line "","","" matches ^("",)+""$ and becomes
	 * empty, so getSampleData then skips it.
	 */
	private String trimOnlyQuotesAndSeparators(String curRec)
	{
		for(char quoteChar : QUOTED)
		{
			for(char delimChar : STDDELIMITERS)
			{
				String replaceRegex = "^(" + quoteChar+quoteChar+delimChar + ")+"+quoteChar+quoteChar+"$";
				curRec.matches(replaceRegex);
				curRec = curRec.replaceAll(replaceRegex, "");
			}
		}
		return curRec;
	}
	/**
	 * Throws RuntimeException("REUPLOADFILE") when impFilePath is not a regular file; the caller
	 * closes the returned reader.
	 */
	private BufferedReader getCSVFileReader() throws Exception
	{
		File csvFile = new File(impFilePath);
		if(!csvFile.isFile() && !csvFile.isFile())
		{
			throw new RuntimeException("REUPLOADFILE");
		}
		return new BufferedReader(new InputStreamReader(new FileInputStream(csvFile), "UTF-8"));
	}
	/**
	 * An explicit commentCharString wins, using its first character. JSON input gets zero.
	 * Otherwise it counts sample lines starting with each of #, @, ! and * and picks the highest.
	 * Ties go to the earlier character because of the strict >, so 3 '#' lines and 3 '!' lines
	 * give '#'. No match returns zero. Static, so the caller must store the result.
	 */
	public static char guessCommentChar(String sampleData, boolean ifCommentCharacterForJSON, String commentCharString)
	{
		char commentCharacter = 0x0000;
		if (commentCharString != null && commentCharString.length() > 0)
		{
			return commentCharString.charAt(0);
		}
		if(ifCommentCharacterForJSON) return commentCharacter;
		char[] commentChars = new char[] { '#', '@', '!', '*' };
		int[] commentCnt = new int[] { 0,0,0,0 };
		int commentLen = commentChars.length;
		int curCnt = 0;
		String[] data = sampleData.split("\n", -1);
		int dataLen = data.length;
		for(int i=0; i < commentLen; i++)
		{
			char commentChar = commentChars[i];
			for(int j=0; j < dataLen; j++)
			{
				if(data[j].startsWith(commentChar + ""))
				{
					commentCnt[i]++;
				}
			}
			if(commentCnt[i] > (curCnt))
			{
				commentCharacter = commentChar;
				curCnt = commentCnt[i];
			}
		}
		return commentCharacter;
	}
	
	/**
	 * With isFirstTime it guesses everything from the sample: comment character, delimiter, field
	 * count, header, then the schema. Otherwise the current settings stay and only the field count
	 * and schema are refreshed. The sample comes from enterData when given, else from impFilePath.
	 */
	public void identifyTableSchemaWithoutUpdates(boolean isFirstTime, StringBuilder enterData, boolean isJSONFileType, boolean ifCommentCharacterForJSON, int maxColCountForUser, boolean isDelimCharacterForJSONType, int maxFieldCnt, String commentCharString, boolean ifHeaderPresent, boolean ifLocationIsCloud, String userupdatedField, Boolean ifIdentifyGeoType, boolean ifLimitExceedsForDecimal) throws Exception
	{
		ArrayList<String> sampleData = getSampleData(enterData == null ? null : enterData.toString());
		String sampleStr = arrayToString(sampleData, "\n");
		if(isFirstTime)
		{
			this.commentChar = guessCommentChar(sampleStr, ifCommentCharacterForJSON, commentCharString);								
			// Resampled once a comment character is known so comment lines are skipped in the
			// sample used by isPossibleHeader.
			if(this.commentChar != 0x00) sampleData = getSampleData(enterData == null ? null : enterData.toString());
			delimChar = guessDelimiter(sampleStr, quoteChar, isDelimCharacterForJSONType);
			setFieldCount(sampleStr, isFirstTime, maxColCountForUser, maxFieldCnt);
			headerPresent = isPossibleHeader(sampleData, isJSONFileType, ifHeaderPresent, ifLocationIsCloud, ifIdentifyGeoType, ifLimitExceedsForDecimal);			
			setSchemaInfo(sampleStr, userupdatedField, ifIdentifyGeoType, ifLimitExceedsForDecimal);
		}
		else
		{
			// Computed before setSchemaInfo because setFieldTypes can overwrite dateFormat. A
			// user-set format, anything other than null or "NONE", forces isMultiDate false
			// afterwards.
			boolean userDatePresent = !(this.dateFormat == null || this.dateFormat.equalsIgnoreCase("NONE"));				
			setFieldCount(sampleStr, isFirstTime, maxColCountForUser, maxFieldCnt);
			setSchemaInfo(sampleStr, userupdatedField, ifIdentifyGeoType, ifLimitExceedsForDecimal);
			if(userDatePresent)
			{
				isMultiDate = false;
			}				
		}		
	}
	
	/**
	 * The separator follows every element, including the last; ["a","b"] with "\n" gives "a\nb\n".
	 */
	public String arrayToString(ArrayList<String> data, String separator)
	{
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < data.size(); i++)
		{
			sb.append(data.get(i));
			if(i < data.size())
			{
				sb.append(separator);
			}
		}
		return sb.toString();
	}
	/**
	 * Order matters: names and data depend on headerPresent and fieldCnt already being set, and
	 * handleBlankColumns reads the data and types filled just before it.
	 */
	public void setSchemaInfo(String data, String userupdatedField, Boolean ifIdentifyGeoType, boolean ifLimitExceedsForDecimal) throws Exception
	{
		setFieldNames(data);
		setData(data);
		setFieldTypes(data, userupdatedField, ifIdentifyGeoType, ifLimitExceedsForDecimal);			
		handleBlankColumns();		
	}
	/**
	 * Uses the header row when present, then pads with generated names up to fieldCnt. The header
	 * "id,,id" with fieldCnt 4 gives id, Column, id1, Column1. Matching ignores case, so ID after
	 * id becomes ID1.
	 */
	private void setFieldNames(String sampleData) throws Exception
	{
		String[] fieldList = null;
		if(headerPresent)
		{
			fieldList = csvSplit(sampleData)[0];
		}
		int curCnt = 0;
		fieldNames.clear();
		int incr = 0;
		if(fieldList != null)
		{
			for(int i = 0; i < fieldList.length; i++, curCnt++)
			{
				fieldNames.add(getUniqueColumnName(fieldNames, fieldList[i], stdColumnName));
			}
		}		
		for(int i = curCnt; i < fieldCnt; i++)
		{
			fieldNames.add(getUniqueColumnName(fieldNames, null, stdColumnName));
		}
	}
	/**
	 * Rows keep their parsed length and may be shorter than fieldCnt; the header row is left out
	 * when headerPresent.
	 */
	private void setData(String sampleData) throws Exception
	{
		String[][] tableData = csvSplit(sampleData);
		data.clear();
		for(int i = (headerPresent ? 1 : 0); i < tableData.length; i++)
		{
			data.add(tableData[i]);
		}
	}
	/**
	 * Collects the data rows and a per-column date format array. A client format, when given with
	 * userupdatedField null or the date-format marker string, is preset in every column.
	 * identifyDataTypes fills dataTypes, reports detected formats back into the array and sets the
	 * multi-date flag.
	 */
	private void setFieldTypes(String sampleData, String userupdatedField, Boolean ifIdentifyGeoType, boolean ifLimitExceedsForDecimal) throws Exception
	{
		// One-element array so identifyDataTypes and isDate can report the multi-date result back.
		boolean[] isMultiDateArr = new boolean[]{false};
		String[][] tableData = csvSplit(sampleData);
		ArrayList<String[]> dataList = new ArrayList<>();
		String[] dateFormatArr = new String[fieldCnt];
		for(int i = (headerPresent ? 1 : 0); i < tableData.length; i++)
		{
			dataList.add(tableData[i]);
		}	
		String clientFormat = (dateFormat == null || this.dateFormat.equalsIgnoreCase("NONE")) ? null : dateFormat;
		if(clientFormat!=null && !clientFormat.isEmpty() && (userupdatedField == null || "ZOHO_DATE_FORMAT".equals(userupdatedField)))
		{	
			for(int i=0;i<dateFormatArr.length;i++)
			{
				dateFormatArr[i] = clientFormat;
			}
		}
		
		List<Long> tempDataTypes = new ArrayList<>();
		tempDataTypes = UserDefinedTypeAPI.identifyDataTypes(fieldCnt, dataList, dateFormatArr, currencyCountry, isMultiDateArr, separators, geoDataTypes, autoLatLong, autoNumeric, autoGeoRoles, autoZipCode, ifIdentifyGeoType,ifLimitExceedsForDecimal);
		dataTypes.clear();
		dataTypes.addAll(tempDataTypes);        
		if(clientFormat == null || clientFormat.isEmpty() || !"ZOHO_DATE_FORMAT".equals(userupdatedField))
		{
			// Adopts the first non-empty detected format: [null, "dd/MM/yyyy", "yyyy-MM-dd"] gives
			// "dd/MM/yyyy". If none is non-empty, element 0 is kept, which may be null.
			dateFormat = dateFormatArr[0];
			for(int i=0;i<dateFormatArr.length;i++)
			{
				if(!(dateFormatArr[i] == null || dateFormatArr[i].isEmpty()))
				{
					dateFormat = dateFormatArr[i];  
					break;
				}
			}
		}
		else
		{
			dateFormat = clientFormat;
			// On the marker path dateFormat stays the client format. The fresh array holds only
			// what isDate reports for columns not already typed DATE or INVALID_TYPE.
			dateFormatArr = new String[fieldCnt];
			for (int i = 0; i < fieldCnt; i++)
                        {
                            if(!(dataTypes.get(i).equals(UserDefinedTypeAPI.DATE) || dataTypes.get(i).equals(UserDefinedTypeAPI.INVALID_TYPE)))
                            {
                                UserDefinedTypeAPI.isDate(i, dataList, dateFormatArr, isMultiDateArr, ifLimitExceedsForDecimal);
                            }
			}
		}
		for(int i=0; i < dateFormatArr.length; i++)
		{
			this.dateFormatArr.add(dateFormatArr[i]);
		}
		isMultiDate = isMultiDateArr[0];		
	}	
	/**
	 * Sets a column to PLAIN when every data row holds an empty string at that index. A row too
	 * short to reach the column counts as non-blank and keeps the detected type. With no data rows
	 * every column becomes PLAIN.
	 */
	private void handleBlankColumns()
	{
		int i=0;
                outerloop:
		for(;i < dataTypes.size(); i++)
		{
			if((Long) dataTypes.get(i) != UserDefinedTypeAPI.PLAIN || (Long) dataTypes.get(i) != UserDefinedTypeAPI.MULTI_LINE)
			{
				for(int j=0; j < data.size(); j++)
				{
					String[] arr = data.get(j);
					if((i >= arr.length) || (!arr[i].equals("")))
						continue outerloop;
				}
				dataTypes.set(i, UserDefinedTypeAPI.PLAIN);
			}
		}
	}
	
	/**
	 * Blank or null names become stdName and are trimmed. A taken name, compared ignoring case,
	 * gets the smallest free suffix from 1: with Column and Column1 present, null gives Column2.
	 */
	private String getUniqueColumnName(List<String> fieldNames, String newName, String stdName)
	{
		int incr=0;
		if((newName == null) || (newName.trim().equals("")))
			newName = stdName;
		boolean ifListContainsColName = true;
		newName = newName.trim();
		if(listContains(fieldNames, newName))
		{
			while(ifListContainsColName)
			{
				incr++;
				ifListContainsColName = listContains(fieldNames, newName+incr);
			}
			return newName+incr;
		}
		return newName;
	}
	
	/**
	 * Case-insensitive membership test; a null list contains nothing.
	 */
	private boolean listContains(List<String> list, String strToFind)
	{
		if(list != null)
		{
			for(String item : list)
			{
				if(strToFind.equalsIgnoreCase(item))
					return true;
			}
		}
		return false;
	}
	
	private static String getJavaDateFormat(String userFormat)
	{
		return userFormat.replace("[M]{4,}", "MMM").replace("[y]{3,}", "yy").replace("[E]{3,}", "EEE");
	}
	/**
	 * Patterns containing any digit are rejected. After spacing is normalised, "MILLI" in any case
	 * is accepted. Otherwise the pattern must build a SimpleDateFormat, and parsing the pattern
	 * text itself must fail: "yyyy-MM-dd" cannot parse its own letters as a date, so it returns
	 * true, while "dd/MM/2014" returns false on the digit check.
	 */
	private static boolean isValidDateFormat(String dateFormat)
	{
		if(dateFormat.matches("^.*[0-9].*$"))
		{
			return false;
		}
		dateFormat = getJavaDateFormat(dateFormat);
		dateFormat = getValueForDateValidation(dateFormat);
		if(dateFormat.equalsIgnoreCase("MILLI"))
			return true;
                SimpleDateFormat sdf;
		try
		{
			sdf = new SimpleDateFormat(dateFormat);
		}
		catch(IllegalArgumentException iae)
		{
			return false;
		}
		try
		{
			sdf.parse(dateFormat);
			return false;
		}
		catch(Exception e)
		{
			return true;
		}
	}	
	/**
	 * Removes spaces around , . - : and /, then collapses runs of spaces into one; "dd / MM  yyyy"
	 * becomes "dd/MM yyyy".
	 */
	private static String getValueForDateValidation(String dateValue)
	{
		dateValue = dateValue.replaceAll(" *([,.\\-:/]) *", "$1");
		char prevChar = (char)0x0000;
		StringBuilder newValue = new StringBuilder(dateValue.length());
		for(int i=0; i < dateValue.length(); i++)
		{
			char curChar = dateValue.charAt(i);
			if((curChar != ' ') || (prevChar != ' '))
				newValue.append(curChar);
			prevChar = curChar;
		}
		return newValue.toString();
	}	
}
