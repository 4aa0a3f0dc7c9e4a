/*
 * Wraps one column of a projects module as connector field metadata, taking its display name and
 * type from the raw field array and fixing its date and currency formats.
 */
package com.zoho.reports.connector.zprojects;

import com.zoho.reports.connector.ConnectorFieldInfo;

public class ZRZProjectsFieldInfo extends ConnectorFieldInfo implements ZRZProjectsConstants
{
	String module = null;
	
	public ZRZProjectsFieldInfo(String module,String field,Object[] fieldInfo) throws Exception
	{
		super(fieldInfo);
		this.connUniqueName=field;
		this.module=module; 
	}

	public void processFieldInfo() throws Exception
	{
		// colInfo must hold an Object[] whose element 0 is the display name String and element 1
		// the column type Long; any other shape fails with a ClassCastException.
		Object[] columnInfo=(Object[])this.colInfo;
		this.zrDisplayName=(String)columnInfo[0];
		this.zrColumnType=(Long)columnInfo[1];
		this.currencyFormat = getCurrencyFormat();
		this.csvDateFormat = getCSVDateFormat();
		this.displayDateFormat = getDisplayDateFormat();
	}
	
	public String getCSVDateFormat()
	{
	    // Milestones dates carry no time, so they use MM-dd-yyyy; every other module, and a null
	    // module, gets MM-dd-yyyy HH:mm.
	    if("Milestones".equals(this.module))
        {
            return "MM-dd-yyyy";
        }
	    else
	    {
	        return "MM-dd-yyyy HH:mm";
	    }
	}
	
	public String getDisplayDateFormat()
	{
	    if("Milestones".equals(this.module))
        {
            return "MM-dd-yyyy";
        }
	    else
	    {
	        return "MM-dd-yyyy HH:mm";
	    }
	}
	
	public String[] getCurrencyFormat()
	{
	    String[] defaultCurrencyInfo = { "en;US;", "1", "0" };
	    return defaultCurrencyInfo;
	}

}
