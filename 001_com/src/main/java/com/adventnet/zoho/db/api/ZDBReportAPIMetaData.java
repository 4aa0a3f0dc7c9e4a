package com.adventnet.zoho.db.api;

import java.util.ArrayList;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Metadata the report API answers with.
 */
public class ZDBReportAPIMetaData
{
	/**
	 * The users of the requesting user's account in the request's portal (ZDBUserList): {e-mail,
	 * status, role} with the role "Admin" for the account owner, "OrgAdmin" for an organisation
	 * admin and "User" for the others.
	 */
	public static ArrayList<Object[]> getUsers(ZDBRequest req) throws Exception
	{
		Long zsoid = ZDBServiceOrgAPI.getIfZsoIdExist(req.getZUID());
		Long owner = ZDBServiceOrgAPI.getSuperAdmin(zsoid);
		String zaid = req.getZAID() == null ? "-1" : req.getZAID();
		String sql = SQLQueryAPI.getSQLString("ZAGetUserList", new Object[][]{{"OWNER_ZUID", owner}, {"ZAID", zaid}});
		ArrayList<Object[]> users = new ArrayList<Object[]>();
		for(Object[] row : SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(zsoid.toString())))
		{
			String role = row[3] != null && row[3].equals(row[2]) ? "Admin" : row[7] != null && !"0".equals(String.valueOf(row[7])) ? "OrgAdmin" : "User";
			users.add(new Object[]{row[0], row[1], role});
		}
		return users;
	}
}
