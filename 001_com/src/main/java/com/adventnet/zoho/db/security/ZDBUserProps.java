package com.adventnet.zoho.db.security;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Settings of one user (ZDBUserProps: PROPNAME, PROPVALUE, USER_ZUID), kept in the name space of
 * the organisation the user administers, or in the share-info name space for users without one.
 */
public class ZDBUserProps
{
	private static RptSQLAdapter adapter(Long zuId) throws Exception
	{
		Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
		return new RptSQLAdapter(zsoId == ZDBServiceOrgAPI.NO_ZSOID ? ZDBSecurityConstants.SHAREINFONAMESPACEZSOID : zsoId.toString());
	}

	/** The value of the property, or null when the user has not set it. */
	public static String getUserProp(String propName, Long zuId) throws Exception
	{
		Object value = SQLQueryAPI.getFirstValue(SQLQueryAPI.getSQLString("ZDBGetUserPropValue", new Object[][]{{"USER", zuId}, {"PROPNAME", propName}}), adapter(zuId));
		return value == null ? null : value.toString();
	}

	/** The property of the request's user, or defaultValue. */
	public static String getUserProp(String propName, ZDBRequest req, String defaultValue) throws Exception
	{
		return getUserProp(propName, req, defaultValue, Long.valueOf(req.getZUID()));
	}

	public static String getUserProp(String propName, ZDBRequest req, String defaultValue, Long zuId) throws Exception
	{
		String value = getUserProp(propName, zuId);
		return value == null ? defaultValue : value;
	}

	public static String getUserProp(String propName, ZDBRequest req, Long zuId, String defaultValue) throws Exception
	{
		return getUserProp(propName, req, defaultValue, zuId);
	}

	/** The given properties of the user, as rows of name, value and ZUID. */
	public static ArrayList<Object[]> getUserProps(Long zuId, String[] propNames) throws Exception
	{
		List<String> wanted = Arrays.asList(propNames);
		ArrayList<Object[]> props = new ArrayList<Object[]>();
		for(Object[] row : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZDBGetUserProps", new Object[][]{{"USER", zuId}}), adapter(zuId)))
		{
			if(wanted.contains(row[0]))
			{
				props.add(new Object[]{row[0], row[1], zuId});
			}
		}
		return props;
	}

	public static void updateUserProp(String propName, String propValue, Long zuId) throws Exception
	{
		SQLQueryAPI.executeUpdate(ZDBGeneralUtil.isPGBuild() ? "ZDBUpdateUserProps_pgsql" : "ZDBUpdateUserProps", new Object[][]{{"PROPNAME", propName}, {"PROPVALUE", propValue}, {"USER_ZUID", zuId}}, adapter(zuId));
	}

	public static void updateUserProp(String propName, String propValue, Long zuId, ZDBRequest req) throws Exception
	{
		updateUserProp(propName, propValue, zuId);
	}

	public static void updateUserProp(String propName, String propValue, ZDBRequest req) throws Exception
	{
		updateUserProp(propName, propValue, Long.valueOf(req.getZUID()));
	}

	public static void deleteUserProps(String propName, Long zuId) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBDeleteUserProps", new Object[][]{{"PROPNAME", propName}, {"USER_ZUID", zuId}}, adapter(zuId));
	}

	public static void deleteAllUserProps(Long zuId) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZADeleteAllUserProps", new Object[][]{{"USER_ZUID", zuId}}, adapter(zuId));
	}
}
