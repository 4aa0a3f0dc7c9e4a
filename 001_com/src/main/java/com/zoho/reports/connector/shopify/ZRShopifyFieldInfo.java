/*
 * Converts one ShopifyField descriptor into the connector's column metadata. processFieldInfo
 * reads the descriptor back from colInfo, copies its key, display name, type and geo role onto the
 * inherited fields, and adds parent table and column only for lookup columns. For date columns it
 * also picks the CSV and display date formats. getShowCurrencySymbol hides the currency symbol for
 * presentment-amount columns.
 */
package com.zoho.reports.connector.shopify;

import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorUtil;

public class ZRShopifyFieldInfo extends ConnectorFieldInfo implements ZRShopifyConstants
{
	/**
	 * Plain holder for one column's settings, filled only through the constructor and read
	 * directly by processFieldInfo.
	 */
	public static class ShopifyField
	{
		String apiKey;
		String dispName;
		Long dataType;
		Boolean isLookup;
		String parentTable;
		String parentCol;
		String currencyType;
		Integer geoRole;
		String dateFormat;
		public ShopifyField(String apiKey, String dispName, Long dataType, Boolean isLookup, String parentTab, String parentColumn, String currency, Integer geoRole, String dateFormat)
		{
			this.apiKey = apiKey;
			this.dispName = dispName;
			this.dataType = dataType;
			this.isLookup = isLookup;
			this.parentTable = parentTab;
			this.parentCol = parentColumn;
			this.currencyType = currency;
			this.geoRole = geoRole;
			this.dateFormat = dateFormat;
		}
	}
	public ZRShopifyFieldInfo(ShopifyField fieldInfo) throws Exception
	{
		super(fieldInfo);
	}
	@Override
	public void processFieldInfo() throws Exception
	{
		ShopifyField columnInfo = (ShopifyField) this.colInfo;

		this.connUniqueName = columnInfo.apiKey;
		this.zrDisplayName = columnInfo.dispName;
		this.zrColumnType = columnInfo.dataType;
		this.zrGeoRole = columnInfo.geoRole;
		
		// isLookup is a Boolean that is unboxed here, so it must never be null or this line throws
		// a NullPointerException.
		if(columnInfo.isLookup)
		{
			this.isLookUpCol = columnInfo.isLookup;
			this.parentTable = columnInfo.parentTable;
			this.parentColumn = columnInfo.parentCol;
		}

		this.isDateColumn = this.zrColumnType == ZDBMetaDataConstants.DATE_AS_DATE;
		// Runs for every column, so a non-currency column's currencyType is also passed through.
		this.currencyFormat = ConnectorUtil.getCurrencyFormat(columnInfo.currencyType);
		
		if(isDateColumn)
		{
			// Without an explicit format, both parsing and display use "yyyy-MM-dd HH:mm:ss", so a
			// value like "2020-01-05 10:00:00" is expected.
			if(columnInfo.dateFormat == null)
			{
				this.csvDateFormat = "yyyy-MM-dd HH:mm:ss";
				this.displayDateFormat = "yyyy-MM-dd HH:mm:ss";
			}
			else
			{
				this.csvDateFormat = columnInfo.dateFormat;
				this.displayDateFormat = columnInfo.dateFormat;
			}
		}
	}
	@Override
	public boolean getShowCurrencySymbol()
	{
		// Matches anywhere in the name, so "Total Presentment Amount" returns false; zrDisplayName
		// must already be set by processFieldInfo.
		if(zrDisplayName.contains("Presentment Amount"))
		{
			return false;
		}
		return true;
	}
}
