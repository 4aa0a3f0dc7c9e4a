/*
 * Builds one Sage column's metadata from a three-element colInfo array: index 0 is the field
 * definition, 1 is the currency string and 2 is the country code. processFieldInfo fills the
 * inherited fields: display name, visibility, column type, lookup parent, currency format, and the
 * date parse and display patterns, including whether timezone conversion applies.
 */
package com.zoho.reports.connector.sage;

import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader.Field;

public class SageFieldInfo extends ConnectorFieldInfo implements SageConstants,IntegDefaultsConstants {

	/**
	 * colInfo goes to the superclass. connUniqueName is stored here on the inherited field.
	 */
	public SageFieldInfo(Object colInfo,String connUniqueName) throws Exception{
		
			super(colInfo);
			this.connUniqueName = connUniqueName;
	}
	
	@Override
	public void processFieldInfo() throws Exception {
		
		boolean isGerman = false;
		
		String country = (String) ((Object[]) colInfo)[2];
		// Only the exact code "DE" counts as German. A null or any other code takes the non-German
		// date pattern.
		if("DE".equals(country)) {
			
			isGerman =true;
		}
		
		this.zrDisplayName = ((Field) ((Object[]) colInfo)[0]).getStringVal("displayName");
		
		// Only a column whose display name is exactly "Deleted" is hidden.
		if("Deleted".equals(zrDisplayName)){
			
			isColumnVisible = false;
			
		}
		
		this.zrColumnType = ((Field) ((Object[]) colInfo)[0]).getLongVal("type");
		this.isDateColumn = ((zrColumnType == ZDBUserDefinedTypeAPI.DATE_AS_DATE)) ? true : false;
		// A column is a lookup only when both parentTable and parentCol are non-empty. Otherwise
		// the parent fields are not set.
		this.isLookUpCol = ConnectorUtil.isNotNullAndNotEmpty(((Field) ((Object[]) colInfo)[0]).getStringVal("parentTable")) 
						 && ConnectorUtil.isNotNullAndNotEmpty(((Field) ((Object[]) colInfo)[0]).getStringVal("parentCol")) ? true : false;
		this.currencyFormat = ConnectorUtil.getCurrencyFormat((String) ((Object[]) colInfo)[1]);
		
		if (isLookUpCol) {

			this.parentTable = ((Field) ((Object[]) colInfo)[0]).getStringVal("parentTable");
			this.parentColumn = (((Field) ((Object[]) colInfo)[0]).getStringVal("parentCol"));
		}
		
		if (isDateColumn) {
			
			// With no dateFormat, the value is a plain date: it is parsed as yyyy-MM-dd without
			// timezone shifting, except for "Last Paid", which uses dd.MM.yyyy for DE and
			// dd/MM/yyyy otherwise. With a dateFormat, that pattern parses the value, timezone
			// conversion is on, and the display shows the time.
			if (((Field) ((Object[]) colInfo)[0]).getStringVal("dateFormat") == null) {
				
				csvDateFormat = SAGE_DATE_FORMAT;
				
				if("Last Paid".equals(zrDisplayName)) {
					
					if(isGerman) {
						
						csvDateFormat = SAGE_DATE_FORMAT1; 
						
					}else {
						
						csvDateFormat = SAGE_DATE_FORMAT2;
						
					}					
				}
				
				displayDateFormat = SAGE_DATE_FORMAT;
				isTimeZoneChange = false;

			} else {

				isTimeZoneChange = true;
				csvDateFormat = ((Field) ((Object[]) colInfo)[0]).getStringVal("dateFormat");
				displayDateFormat = SAGE_DATETIME_DISPFORMAT;
			}
		}
		
		// Every Sage column gets a geo role of -1.
		this.zrGeoRole = -1;
	}
}
