/*
 * Column metadata of one connector field. The constructor keeps the raw definition in colInfo and
 * calls processFieldInfo, where each connector fills the column attributes from its own format.
 * The module info reads the attributes through the getters when it builds the import config and
 * the column modification map.
 */
package com.zoho.reports.connector;

import com.adventnet.zoho.db.data.ZDBSheetFormat;

public abstract class ConnectorFieldInfo
{
	public Object colInfo;
	public String connUniqueName;
	public String zrDisplayName;
	public Long zrColumnType;
	public String csvDateFormat;
	public String displayDateFormat;
	public boolean isDateColumn = false;
	public boolean isTimeZoneChange = false;
	public boolean isColumnVisible = true;
	public boolean isDefaultColumn = false;
	public boolean isNegativeSign = true;
	public int decimalPlace = 2;
	public int zrGeoRole = -1;
	public String[] currencyFormat = ZDBSheetFormat.DEFAULT_CURRENCY_INFO;
	public boolean isLookUpCol = false;
	public String parentTable;
	public String parentColumn;

	public ConnectorFieldInfo(Object colInfo) throws Exception
	{
		this.colInfo = colInfo;
		processFieldInfo();
	}

	public abstract void processFieldInfo() throws Exception;

	public String getConnUniqueName()
	{
		return connUniqueName;
	}

	public String getZRDisplayName()
	{
		return zrDisplayName;
	}

	public void setZRDisplayName(String zrDisplayName)
	{
		this.zrDisplayName = zrDisplayName;
	}

	public Long getZRColumnType()
	{
		return zrColumnType;
	}

	public void setZRColumnType(Long zrColumnType)
	{
		this.zrColumnType = zrColumnType;
	}

	public String getCSVDateFormat()
	{
		return csvDateFormat;
	}

	public boolean isDateColumn()
	{
		return isDateColumn;
	}

	public int getGeoRole()
	{
		return zrGeoRole;
	}

	public String[] getCurrencyFormat()
	{
		return currencyFormat;
	}

	public boolean getShowCurrencySymbol()
	{
		return true;
	}

	/**
	 * Slots: 0 CSV date format, 1 display date format, 2 decimal places, 3 negative sign, 4 change
	 * time zone, 5 column visible; slot 6 stays null, as in the other connectors' configs.
	 */
	public Object[] getCRMConfig()
	{
		Object[] crmConfig = new Object[7];
		crmConfig[0] = csvDateFormat;
		crmConfig[1] = displayDateFormat;
		crmConfig[2] = decimalPlace;
		crmConfig[3] = isNegativeSign;
		crmConfig[4] = isTimeZoneChange;
		crmConfig[5] = isColumnVisible;
		return crmConfig;
	}
}
