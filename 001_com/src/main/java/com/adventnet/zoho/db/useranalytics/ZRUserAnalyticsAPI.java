package com.adventnet.zoho.db.useranalytics;

import java.sql.Connection;
import java.sql.PreparedStatement;

import com.adventnet.persistence.DataAccess;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * The server's system properties (table ZDBSYSPROP, key and value).
 */
public class ZRUserAnalyticsAPI
{
	/**
	 * Sets the property, adding it when it is not there.
	 */
	public static void updateSysProp(String key, String value) throws Exception
	{
		int updated = SQLQueryAPI.executeUpdate("ZDBUpdateSysPropValue", new Object[][]{{"PROPKEY", key}, {"NEW_PROPVALUE", value}}, new RptSQLAdapter(null));
		if(updated == 0)
		{
			try(Connection con = DataAccess.getConnection(); PreparedStatement ps = con.prepareStatement("INSERT INTO ZDBSYSPROP (PROPKEY, PROPVALUE) VALUES (?, ?)"))
			{
				ps.setString(1, key);
				ps.setString(2, value);
				ps.executeUpdate();
			}
		}
	}
}
