/*
 * Turns one CRM column description into the column settings the connector works with: display
 * name, column type, unique name, date and currency formats, lookup parent and visibility. The
 * input is a map of four values: display name, a type string made of parts joined by "--c--", the
 * CRM module and a module id. The first part of the type string chooses the data type, and the
 * number of parts decides which positions hold the unique name, formats, decimals and parent
 * table. Any combination of type and part count that the switch does not recognise is logged and
 * raised as CRM_UNKNOWN_DATATYPE.
 */
package com.zoho.reports.connector.crm;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.util.ZDBParseUtil;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorFieldInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * The implemented constant interfaces supply THOUSAND_SEP_SYMBOL and DECIMAL_SEP_SYMBOL, which the
 * currency branches search.
 */
public class CRMFieldInfo extends ConnectorFieldInfo implements ConnectorConstants, CRMConstants,ZDBMetaDataConstants
{
	private static final Logger LOGGER = Logger.getLogger(CRMFieldInfo.class.getName());
	/**
	 * Always the last part of the type string, kept apart from connUniqueName so the BIGINT branch
	 * can fall back to it.
	 */
	public String englishName;
	/**
	 * The superclass receives colInfo, and processFieldInfo reads it back as a map.
	 */
	public CRMFieldInfo(Object colInfo) throws Exception
	{
		super(colInfo);
	}
	
	/**
	 * Expects colInfo to be a map keyed by the integers 0 to 3, with key 2 allowed to be null, and
	 * fills the inherited fields in place.
	 */
	@Override
	public void processFieldInfo() throws Exception {
		HashMap<Integer,Object> colDets = (HashMap) colInfo;
		zrDisplayName = (String)colDets.get(0);
        CRMUtil.CRMModules rm=(CRMUtil.CRMModules)colDets.get(2);
        String modId = (String)colDets.get(3);
        // For custom modules, a display name of the singular module name plus Name, Owner or Owner
        // Id is rewritten to use the plural. For example, with modName Vendor and plural name
        // Vendors, "vendor owner" matches ignoring case and becomes "Vendors Owner".
        if(rm!=null){
        	if(rm.isCustom()){
        		if(zrDisplayName.equalsIgnoreCase(rm.getModName()+" Name")){
        			zrDisplayName=rm.getPluralName()+" Name";
        		}
        		if(zrDisplayName.equalsIgnoreCase(rm.getModName()+" Owner")){
        			zrDisplayName=rm.getPluralName()+" Owner";
        		}
        		if(zrDisplayName.equalsIgnoreCase(rm.getModName()+" Owner Id")){
        			zrDisplayName=rm.getPluralName()+" Owner Id";
        		}
        	}
        }

		String typeInfo = (String)colDets.get(1);
		// "TEXT--c--Email" splits into ["TEXT", "Email"], so it has length 2. The first part is
		// upper-cased for the switch, which makes the type match ignore case.
		String[] typeInfoArr = typeInfo.split("--c--");
		int typeInfoLen = typeInfoArr.length;
		String crmDataType = typeInfoArr[0].toUpperCase();
		boolean isKnownType = false;
    	// Both default to the last part. When there is only one part, that is the type word
    	// itself, in its original case.
    	englishName = typeInfoArr[typeInfoLen-1];
    	connUniqueName = typeInfoArr[typeInfoLen-1];
    	switch (crmDataType) {
        case "INTEGER":
        case "AUTONUMBER":
        case "TEXTAREA":
        case "WEBSITE":
        case "PICK LIST":
        case "PHONE":
        case "MULTISELECT PICK LIST":
        case "BOOLEAN":
        case "TEXT":
        case "EMAIL":
            // Accepts only 1, 2 or 3 parts. With 3 parts the middle part becomes the unique name,
            // and any other length leaves the type unknown.
            if (typeInfoLen == 2)
            {
                zrColumnType = CRMUtil.CRM_DATATYPE_MAP.get(crmDataType);
                isKnownType = true;
            }
            else if (typeInfoLen == 3)
            {
            	connUniqueName = typeInfoArr[1];
            	zrColumnType = CRMUtil.CRM_DATATYPE_MAP.get(crmDataType);
            	isKnownType = true;
            }
            
            if(typeInfoLen == 1){
            	zrColumnType = CRMUtil.CRM_DATATYPE_MAP.get(crmDataType);
                isKnownType = true;
            }

            break;
        case "BIGINT":
        		// With 2 parts the column is hidden and keeps the last part as its unique name.
        		if (typeInfoLen == 2){
        			this.isColumnVisible = false;
        			zrColumnType = CRMUtil.CRM_DATATYPE_MAP.get(crmDataType);
                    isKnownType = true;
        		}else if (typeInfoLen == 3)
                {
                    zrColumnType = CRMUtil.CRM_DATATYPE_MAP.get(crmDataType);
                    connUniqueName = typeInfoArr[1];
                    // Pattern.matches needs the whole string to be a digit followed by at least
                    // one word character. "12345" is kept, but "7" or "abc" falls back to the
                    // English name.
                    if(!Pattern.matches("([0-9])\\w+",typeInfoArr[1])){
                    	connUniqueName=englishName;
                    }
                    isKnownType = true;
                }
                else if (typeInfoLen == 5)
                {
                    zrColumnType = CRMUtil.CRM_DATATYPE_MAP.get(crmDataType);
                    connUniqueName = typeInfoArr[3];
                    parentTable = typeInfoArr[1];
                    isLookUpCol = true;
                    parentColumn = typeInfoArr[2];
                    isColumnVisible = false;
                    isKnownType = true;
                }
                else if (typeInfoLen == 4)
                {
                    zrColumnType = CRMUtil.CRM_DATATYPE_MAP.get(crmDataType);
                    parentTable = typeInfoArr[1];
                    parentColumn = typeInfoArr[2];
                    isLookUpCol = true;
                    isColumnVisible = false;
                    isKnownType = true;
                }
            break;
        case "DATE":
        case "DATETIME":
            // Part 1 is the display format. Parts are [type, format, englishName], or [type,
            // format, uniqueName, englishName] when there are 4.
            if(typeInfoLen == 4 || typeInfoLen == 3)
            {
                zrColumnType = CRMUtil.CRM_DATATYPE_MAP.get(crmDataType);
                if (crmDataType.equals("DATETIME"))
                {
                    this.isTimeZoneChange = true;
                    this.displayDateFormat=typeInfoArr[1];
                    // DATETIME values in CSV carry a fractional-seconds field, except for the
                    // module id PotStageHistory, whose values are parsed without it.
                    this.csvDateFormat="yyyy-MM-dd HH:mm:ss.S";
                    if("PotStageHistory".equalsIgnoreCase(modId)){
                    	this.csvDateFormat="yyyy-MM-dd HH:mm:ss";
                    }
                }
                else
                {
                    this.displayDateFormat=typeInfoArr[1];
                    this.csvDateFormat="yyyy-MM-dd";
                }
                
                this.isDateColumn = true;
                if(typeInfoLen == 4){
                	connUniqueName = typeInfoArr[2];
                }
                
                isKnownType = true;
            }
            break;
        case "DOUBLE":
            if(typeInfoLen == 4)
            {
                connUniqueName = typeInfoArr[2];
                // Parts are [type, decimals, uniqueName, englishName]. A non-numeric part 1 throws
                // NumberFormatException. The 2-part form leaves decimalPlace unchanged.
                decimalPlace = Integer.parseInt(typeInfoArr[1]);
                zrColumnType = CRMUtil.CRM_DATATYPE_MAP.get(crmDataType);
                isKnownType = true;
            }else if(typeInfoLen == 2){
            	zrColumnType = CRMUtil.CRM_DATATYPE_MAP.get(crmDataType);
            	isKnownType = true;
            }
            break;
        case "CURRENCY":if(typeInfoLen == 4 || typeInfoLen == 3)
        {
            zrColumnType = CRMUtil.CRM_DATATYPE_MAP.get(crmDataType);
            // Part 1 is a locale string such as "en_US". Its underscore becomes ';' before the
            // split, and at least two pieces (language and country) must come out.
            String locStr = typeInfoArr[1];
            if(locStr != null){
                locStr = locStr.replace('_',';');
                String[] localeInfo = ZDBParseUtil.splitString(locStr,';','\\');
                Locale locale = new Locale(localeInfo[0],localeInfo[1]);
                DecimalFormat df = (DecimalFormat) DecimalFormat.getCurrencyInstance(locale);
                DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
                int thouSep = 0,decSep = 0;
                char thosSepChar = dfs.getGroupingSeparator();
                // The first matching symbol gives the thousands index, and 0 is used if none
                // matches. Any space character, including the no-break space some locales use,
                // forces index 3.
                for(int i=0; i<THOUSAND_SEP_SYMBOL.length;i++){
                    if(THOUSAND_SEP_SYMBOL[i] == thosSepChar){
                        thouSep = i;
                        break;
                    }
                }
                if(Character.isSpaceChar(thosSepChar)){
                    thouSep = 3;
                }
                char decSepChar = dfs.getDecimalSeparator();
                // This loop does not break, so the last matching decimal symbol wins, and 0 is
                // used if none matches.
                for(int i=0; i<DECIMAL_SEP_SYMBOL.length;i++){
                    if(DECIMAL_SEP_SYMBOL[i] == decSepChar){
                        decSep = i;
                    }
                }
                // A negative prefix starting with '(' marks the parentheses style for negatives,
                // so isNegativeSign becomes false.
                char negativeChar = df.getNegativePrefix().charAt(0);
                this.isNegativeSign = (negativeChar != '(');
                // Stores the locale string with ';' as the separator, then the two indices as
                // strings. decimalPlace becomes the locale's maximum fraction digits, for example
                // 2 for en_US.
                this.currencyFormat = new String[]{locStr,thouSep+"",decSep+""};
                this.decimalPlace = df.getMaximumFractionDigits();
            }
            if(typeInfoLen == 4){
            	connUniqueName = typeInfoArr[2];
            }
            
            isKnownType = true;
        }
            break;
        case "LOOKUP":
        	// There is no break, so LOOKUP goes on into the FORMULA checks. If one matches, it
        	// overwrites the type and unique name set here. If none matches, these values stay and
        	// the column still counts as known.
        	isKnownType = true;
        	zrColumnType = CRMUtil.CRM_DATATYPE_MAP.get(crmDataType);
        	connUniqueName = typeInfoArr[1];
        case "FORMULA":
        	// The second-to-last part names the formula's result type, so the type string needs at
        	// least two parts. For example, the NUMBER form is [type, decimals, uniqueName,
        	// NUMBER, englishName].
        	String baseType = typeInfoArr[typeInfoLen-2].toUpperCase();
        	if("NUMBER".equals(baseType) && typeInfoLen == 5){
        		decimalPlace = Integer.parseInt(typeInfoArr[1]);
        		connUniqueName = typeInfoArr[2];
        		// Formula columns get their type ids by subtype name instead of from
        		// CRM_DATATYPE_MAP.
        		zrColumnType = ZDBUserDefinedTypeAPI.getSubTypeIdForName("DECIMAL_NUMBER");
        		isKnownType = true;
        	}else if("STRING".equals(baseType) && typeInfoLen == 4){
        		connUniqueName = typeInfoArr[1];
        		zrColumnType = ZDBUserDefinedTypeAPI.getSubTypeIdForName("PLAIN");
        		isKnownType = true;
        	}else if("BOOLEAN".equals(baseType) && typeInfoLen == 4){
        		connUniqueName = typeInfoArr[1];
        		zrColumnType = ZDBUserDefinedTypeAPI.getSubTypeIdForName("BOOLEAN");
        		isKnownType = true;
        	}else if("DATETIME".equals(baseType) && typeInfoLen == 5){
        		this.displayDateFormat="yyyy-MM-dd HH:mm:ss";
                this.csvDateFormat="yyyy-MM-dd HH:mm:ss";
                connUniqueName = typeInfoArr[2];
                this.isTimeZoneChange = true;
                zrColumnType = ZDBUserDefinedTypeAPI.getSubTypeIdForName("DATE");
        		isKnownType = true;
        	}else if("DATE".equals(baseType) && typeInfoLen == 5){
        		this.displayDateFormat="yyyy-MM-dd";
                this.csvDateFormat="yyyy-MM-dd";
                connUniqueName = typeInfoArr[2];
                this.isTimeZoneChange = false;
                zrColumnType = ZDBUserDefinedTypeAPI.getSubTypeIdForName("DATE");
        		isKnownType = true;
        	}else if("CURRENCY".equals(baseType) && (typeInfoLen == 5 || typeInfoLen == 6)){
        		String locStr = null;
        		// A 5-part formula currency has its locale at part 1 and a 6-part one at part 3.
        		// Either way, the unique name is read from part 2.
        		if(typeInfoLen == 5){
            		locStr = typeInfoArr[1];  
            	}else{
            		locStr = typeInfoArr[3]; 
            	}
        		  if(locStr != null){
                      locStr = locStr.replace('_',';');
                      String[] localeInfo = ZDBParseUtil.splitString(locStr,';','\\');
                      Locale locale = new Locale(localeInfo[0],localeInfo[1]);
                      DecimalFormat df = (DecimalFormat) DecimalFormat.getCurrencyInstance(locale);
                      DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
                      int thouSep = 0,decSep = 0;
                      char thosSepChar = dfs.getGroupingSeparator();
                      for(int i=0; i<THOUSAND_SEP_SYMBOL.length;i++){
                          if(THOUSAND_SEP_SYMBOL[i] == thosSepChar){
                              thouSep = i;
                              break;
                          }
                      }
                      if(Character.isSpaceChar(thosSepChar)){
                          thouSep = 3;
                      }
                      char decSepChar = dfs.getDecimalSeparator();
                      for(int i=0; i<DECIMAL_SEP_SYMBOL.length;i++){
                          if(DECIMAL_SEP_SYMBOL[i] == decSepChar){
                              decSep = i;
                          }
                      }
                      char negativeChar = df.getNegativePrefix().charAt(0);
                      this.isNegativeSign = (negativeChar != '(');
                      this.currencyFormat = new String[]{locStr,thouSep+"",decSep+""};
                      this.decimalPlace = df.getMaximumFractionDigits();
                  }
        		  	connUniqueName = typeInfoArr[2];
        		  	zrColumnType = ZDBUserDefinedTypeAPI.getSubTypeIdForName("CURRENCY");
        		  	isKnownType = true;
        	}
    }

    // Reached when no branch matched the type, or when a branch matched but the part count did not
    // fit any layout. The module name is logged as null when no module was given.
    if(!isKnownType)
    {
        LOGGER.log(Level.INFO, "Unidentified data type encountered for the module :: "+(rm != null ? rm.getModName() : null)+"::Column Header :: "+colDets.get(0) + "::Column Info :: " +typeInfo);
        throw new ZDBException(CRMErrorCodes.CRM_UNKNOWN_DATATYPE, null, null);
    }
	}
	
}
