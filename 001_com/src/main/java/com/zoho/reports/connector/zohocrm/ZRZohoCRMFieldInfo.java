/*
 * Turns one CRM field's JSON description into connector column metadata: the API name and label, a
 * mapped column type, date parsing formats, and lookup parent links. For currency columns it also
 * derives the separators and decimals from the org locale. ZRZohoCRMModuleInfo builds one instance
 * per selected field and stamps each field JSON with the zrcurrencylocale key this class reads.
 */
package com.zoho.reports.connector.zohocrm;

import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.util.ZDBParseUtil;
import com.zoho.reports.connector.ConnectorFieldInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONObject;

public class ZRZohoCRMFieldInfo extends ConnectorFieldInfo implements ZDBMetaDataConstants{
	

	public ZRZohoCRMFieldInfo(Object colInfo) throws Exception {
		super(colInfo);
	}
	
	@Override
	public void processFieldInfo() throws Exception{
		JSONObject columnInfo = (JSONObject)colInfo;
		this.connUniqueName = columnInfo.getString("api_name");
		this.zrDisplayName = columnInfo.getString("field_label");
		
		String type = columnInfo.getString("data_type");
		if(this.zrColumnType.equals(CURRENCY)){
			// The locale string stored by ZRZohoCRMModuleInfo, such as en_US, becomes en;US and
			// splits into language en and country US; a value without an underscore leaves one
			// part, and localeInfo[1] then throws.
			String locStr = columnInfo.getString("zrcurrencylocale");
			locStr = locStr.replace('_', ';');
			String[] localeInfo = ZDBParseUtil.splitString(locStr, ';', '\\');
			Locale locale = new Locale(localeInfo[0], localeInfo[1]);
			
			DecimalFormat df = (DecimalFormat) DecimalFormat.getCurrencyInstance(locale);
			
			DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
			int thouSep = 0;
			char thosSepChar = dfs.getGroupingSeparator();
			// Keeps the index of the first THOUSAND_SEP_SYMBOL entry equal to the locale's
			// grouping character, or 0 when none matches.
			for(int i=0; i < ZDBMetaDataConstants.THOUSAND_SEP_SYMBOL.length; i++) {
				if(ZDBMetaDataConstants.THOUSAND_SEP_SYMBOL[i] == thosSepChar) {
					thouSep = i;
					break;
				}
			}
			
			// Any Unicode space used for grouping, a no-break space included, sets index 3
			// whatever the loop found.
			if(Character.isSpaceChar(thosSepChar)){
				thouSep = 3;
			}

			char decSepChar = dfs.getDecimalSeparator();
			int decSep = 0;
			// Keeps the index of a DECIMAL_SEP_SYMBOL entry equal to the locale's decimal
			// character, or 0 when none matches.
			for(int i=0; i < ZDBMetaDataConstants.DECIMAL_SEP_SYMBOL.length; i++) {
				if(ZDBMetaDataConstants.DECIMAL_SEP_SYMBOL[i] == decSepChar) {
					decSep = i;
				
				}
			}
			
			// A negative prefix starting with '(' marks bracketed negatives, so isNegativeSign
			// becomes false; an empty prefix would make charAt(0) throw.
			char negativeChar = df.getNegativePrefix().charAt(0);
			this.isNegativeSign = negativeChar != '(';
			
			// The locale is stored in its semicolon form, e.g. en;US, next to the two indexes
			// written as strings.
			this.currencyFormat = new String[] {locStr, ""+thouSep, ""+decSep};
			this.decimalPlace = df.getMaximumFractionDigits();
			
		}
		// Formula fields are typed by their return_type, so a formula returning a date is mapped
		// like a plain date field.
		if(type.equals("formula")){
			type = columnInfo.getJSONObject("formula").getString("return_type");
		}
		// The mapping key is lower-cased, but the date and lookup checks below compare type with
		// its case unchanged.
		this.zrColumnType = ZRZohoCRMUtil.crm_datatype_mapping.get(type.toLowerCase());
		this.isDateColumn = this.zrColumnType == ZDBMetaDataConstants.DATETYPE;
		if(this.isDateColumn){
			// Datetime values carry an offset such as +05:30 (pattern XXX); only type date uses
			// the bare year-month-day pattern.
			String dateFormat = "yyyy-MM-dd'T'HH:mm:ssXXX";
			if(type.equals("date")){
				dateFormat = "yyyy-MM-dd";
			}
			this.csvDateFormat = dateFormat;
			this.displayDateFormat = "yyyy-MM-dd HH:mm:ss";
		}
		// Lookup fields other than the one named role are hidden and linked to the Id column of
		// the module named under lookup.module.
		this.isLookUpCol = type.equals("lookup") && !this.connUniqueName.equals("role");
		
		if(isLookUpCol){
			JSONObject lookupInfo = columnInfo.getJSONObject("lookup");
			this.isColumnVisible = Boolean.FALSE;
			this.parentTable = lookupInfo.getString("module");
			this.parentColumn = "Id";
		}
		
	}
	
}
