/*
 * Reads a CRM connection's stored details through the inherited connDBInfoDetails array, using the
 * query names this class supplies, and turns selected slots into typed values: org id at slot 11,
 * instant sync status at 12, a decrypted refresh token at 13 and an instance URL at 14.
 * addOtherConnDBConfigTbls packs those four values into one admin table row, and
 * getRunningModsList reorders the inherited running-module map so that known modules come first.
 */
package com.zoho.reports.connector.zohocrm;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.crm.CRMConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRZohoCRMDBInfo extends ConnectorDBInfo 
{
    public ZRZohoCRMDBInfo(long connDBInfoId, ZDBRequest req) throws Exception 
    {
        super(connDBInfoId, req);
    }
	
    @Override
    public String getDBInfoQuery()
    {
        return "ZDBGetZCRMConnDetails";//No I18N
    }
    
    public Long getZCRMOrgId()
    {
        return (Long)connDBInfoDetails[ZRZohoCRMConstants.CONN_DB_ZCRM_ORGID];
    }

    /**
     * A null slot throws NullPointerException at intValue; the int is then boxed back to Integer
     * to match the return type.
     */
    public Integer getCRMInstantSyncStatus()
    {
        return ((Integer)connDBInfoDetails[ZRZohoCRMConstants.CONN_DB_ZCRM_ISINSTANTSYNCENABLED]).intValue();
    }
	
    public String getRefreshToken() throws Exception
    {
        // The slot holds encrypted text, which is passed through EARUtil.decrypt before it is
        // returned.
        String refreshToken = (String)connDBInfoDetails[13];
        refreshToken = EARUtil.decrypt(refreshToken);
        return refreshToken;
    }
    
    public String getInstanceURL()
    {
        Object instObj = connDBInfoDetails[14];
        // Null and the empty string both give null, so callers need only a null check.
        if(instObj!=null && !instObj.equals(""))
        {
        	return (String)instObj;
        }
        return null;
    }
	
    @Override
    public String getModInfoQuery() throws Exception 
    {
       return "ZDBGetCRMConnModuleDetails";//No I18N
    }

	@Override
	public Object[] getModuleHeadersForAdminPage() 
	{
		return new Object[]{"ConnectorModId", "Status", "OBJID", 
				"Last Data Fetched Time", "Module Name", "DFSID", "CRM Module ID","Instant Sync Id"};
	}

	@Override
    public void addOtherConnDBConfigTbls(JSONArray dbConfigArr) throws Exception 
    {
        List<Object[]> crmConnDets = new ArrayList<Object[]>();
        // The token is decrypted by getRefreshToken and encrypted again for the table, so the
        // admin view shows ciphertext; getRefreshToken runs twice here and decrypts each time.
        crmConnDets.add(new Object[]{getZCRMOrgId(), getCRMInstantSyncStatus(), (getRefreshToken()!=null)?EARUtil.encrypt(getRefreshToken()):"", getInstanceURL()});
                
        JSONObject crmDetJSON = ConnectorUtil.constructJSONForTableStruct(new Object[]{"Zoho CRM Org Id", "Instant sync status", "Refresh Token", "Instance URL"},
        						crmConnDets, "Zoho CRM Org Details Table", new Integer[]{-1});
        dbConfigArr.put(crmDetJSON);
    }

    @Override
    public ArrayList<String> getSelModList()
    {
        ArrayList<String> arr = super.getSelModList();
        return arr;
    }
    
    @Override
	public HashMap<String, ArrayList<String>> getSelModFieldsMap()
    {
		HashMap<String, ArrayList<String>> hm = super.getSelModFieldsMap();
		return hm;
	}
	
    @Override
	public ArrayList<String> getSelFieldsList(String module)
    {
		// Returns null when the module has no entry in the map.
		return getSelModFieldsMap().get(module);
	}
	
    @Override
	public ArrayList<String> getRunningModsList()
    {
		// HashMap key order is unspecified, so modules outside CRMConstants.CRM_MODULES_LIST are
		// appended in no set order; for example, if the list has Leads before Contacts and the
		// running keys are Contacts, Foo and Leads, the result is Leads, Contacts, Foo.
		HashMap<String, Object[]> currModMap = super.getRunningModsMap();
		List<String> temp = new ArrayList<>(currModMap.keySet());
		temp.removeAll(CRMConstants.CRM_MODULES_LIST);
		ArrayList<String> arr = new ArrayList<>();
		// Known CRM modules first, in their fixed order, then the rest
		for(String moduleName: CRMConstants.CRM_MODULES_LIST)
		{
			if(currModMap.containsKey(moduleName))
			{
				arr.add(moduleName);
			}
		}
		arr.addAll(temp);
		return arr;
    }
}
