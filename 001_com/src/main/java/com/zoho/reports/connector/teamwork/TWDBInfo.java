/*
 * Teamwork Projects' stored setup: the TWConnectorExtn row of ZRTWFetchConnDBInfo
 * (ENCRYPTED_APIKEY 0, BASEURL 1, NEW_AUTO_SYNC 2), and the project selection of
 * TWImportedProjIds, whose ISNEW is 0 for an imported project, 1 for one to add and 2 for one to
 * remove (see TWUtil.updSelProjs).
 */
package com.zoho.reports.connector.teamwork;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorDBInfo;

import java.util.ArrayList;

public class TWDBInfo extends ConnectorDBInfo implements TWConstants
{
	public TWDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception
	{
		super(connectorDBInfoId, req);
	}

	@Override
	public String getDBInfoQuery() throws Exception
	{
		return "ZRTWFetchConnDBInfo";
	}

	public String getAPIKey() throws Exception
	{
		return EARUtil.decrypt(connDBInfoDetails[0]);
	}

	public String getBaseURL()
	{
		return (String) connDBInfoDetails[1];
	}

	public boolean getAutoSyncStatus()
	{
		Object autoSync = connDBInfoDetails[2];
		return autoSync instanceof Boolean ? (Boolean) autoSync : autoSync != null && ((Number) autoSync).intValue() == 1;
	}

	public long getModOBJID(String module)
	{
		return ((Number) getModDetsArr(module)[2]).longValue();
	}

	public ArrayList<String> getImportedProjs() throws Exception
	{
		return getProjsWithStatus(0);
	}

	public ArrayList<String> getToAddProjs() throws Exception
	{
		return getProjsWithStatus(1);
	}

	public ArrayList<String> getTodelProjs() throws Exception
	{
		return getProjsWithStatus(2);
	}

	private ArrayList<String> getProjsWithStatus(int status) throws Exception
	{
		ArrayList<String> projs = new ArrayList<String>();
		for(Object[] proj : TWUtil.getSelectedProjects(connectorDBInfoId))
		{
			if(proj[1] != null && ((Number) proj[1]).intValue() == status)
			{
				projs.add(String.valueOf(proj[0]));
			}
		}
		return projs;
	}
}
