/*
 * Wraps one stored finance-connector record and answers questions about it by reading fixed slots
 * of the connDBInfoDetails and commonConnDBInfo arrays, casting each slot to its expected type. On
 * construction, processOrgsInfo loads the selected organisations and groups their ids by sync
 * status. The multi-org and single-org checks then read those groups together with the setup flag
 * in slot 2 of connDBInfoDetails. The refresh token is stored encrypted and decrypted on each
 * read, and addOtherConnDBConfigTbls exports the same slots as a one-row table into a JSON config
 * array.
 */
package com.zoho.reports.connector.zohobooks;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRZBooksDBInfo extends ConnectorDBInfo implements ZRZBooksConstants
{
    /**
     * Maps each sync status to the org ids that have it. It stays null when processOrgsInfo finds
     * no rows; otherwise it always holds the keys 0, 1 and -1, possibly with empty lists.
     */
    HashMap<Integer, ArrayList<Long>> multiOrgsStatusToOrgMap;
    /**
     * Maps each selected org id to its raw status, including status values that none of the three
     * lists in multiOrgsStatusToOrgMap accept.
     */
    HashMap<Long, Integer> orgIdToStatusMap;
    public ZRZBooksDBInfo(long connDBInfoId, ZDBRequest req) throws Exception
    {
        super(connDBInfoId, req);
        // Runs once the base constructor returns, so both org maps are filled (or left null)
        // before any caller can use the object.
        processOrgsInfo();
    }
    @Override
    public String getDBInfoQuery()
    {
        return "ZDBGetZBooksConnDetails";
    }
    public Long getZBooksOrgId()
    {
        return (Long) connDBInfoDetails[0];
    }
    
    public String getZBooksConnName() {
        // A null name becomes an empty string, so callers can concatenate the result without a
        // null check.
        return commonConnDBInfo[12] == null ? "": (String) commonConnDBInfo[12]; //No I18N
    }
    
    public Integer getZBooksConnService()
    {
        return (Integer) connDBInfoDetails[1];
    }
    public String getFinanceService()
    {
        return (String) connDBInfoDetails[4];
    }
    public String getRefreshToken() throws Exception
    {
        Object refreshToken = connDBInfoDetails[5];
        if(refreshToken == null){
            return null;
        }
        // The stored value is ciphertext; each call decrypts it again rather than caching plain
        // text in the object.
        refreshToken = EARUtil.decrypt(refreshToken.toString());
        return refreshToken.toString();
    }
    
    @Override
    public String getModInfoQuery() throws Exception
    {
        return "ZDBGetBooksConnModuleDetails";
    }
    public void processOrgsInfo() throws Exception
    {
        ArrayList<Object[]> selectedOrgDets = ZRZBooksUtil.getConnSelOrgList(connectorDBInfoId);
        // Returning early leaves both maps null, and the org checks below treat a null map as "no
        // org list".
        if(selectedOrgDets ==null|| selectedOrgDets.isEmpty())
        {
            return;
        }
        multiOrgsStatusToOrgMap = new HashMap<Integer,ArrayList<Long>>();
        orgIdToStatusMap = new HashMap<Long,Integer>();
        ArrayList<Long> deletedOrgs = new ArrayList<Long>();
        ArrayList<Long> successfulOrgs = new ArrayList<Long>();
        ArrayList<Long> newOrgs = new ArrayList<Long>();
        // status: -1 deleted, 0 new, 1 successfully synced
        for(Object[] orgDet:selectedOrgDets){
            Long orgId = (Long) orgDet[0];
            Integer status = (Integer) orgDet[1];
            // A status outside -1, 0 and 1 matches no case, so that org goes only into
            // orgIdToStatusMap. For example, rows (10, 0), (11, 1) and (12, 5) give new=[10],
            // successful=[11], deleted=[] and three entries in orgIdToStatusMap.
            switch(status)
            {
                case -1:
                    deletedOrgs.add(orgId);
                    break;
                case 0:
                    newOrgs.add(orgId);
                    break;
                case 1:
                    successfulOrgs.add(orgId);
                    break;
            }
            // If the same org id appears twice, the later row's status overwrites the earlier one
            // here, while both rows are still added to the lists.
            orgIdToStatusMap.put(orgId,status);
        }
        // All three keys are always put, even with empty lists, so readers can call get without a
        // containsKey check.
        multiOrgsStatusToOrgMap.put(0, newOrgs);
        multiOrgsStatusToOrgMap.put(1, successfulOrgs);
        multiOrgsStatusToOrgMap.put(-1, deletedOrgs);
    }
    public boolean isMulOrgAndHasNewOrgs() 
    {
        // Single-org setups are excluded first; a null map means processOrgsInfo found no selected
        // orgs. With the example above and slot 2 equal to 1, the list under key 0 is [10], so the
        // method returns true.
        if(isSingleOrgSetup() || multiOrgsStatusToOrgMap == null || multiOrgsStatusToOrgMap.isEmpty()) 
        {
          return false;  
        }
        ArrayList<Long> newOrgs = multiOrgsStatusToOrgMap.get(0);
        return newOrgs != null && !newOrgs.isEmpty();
    }
    public boolean singleOrgAndHasOrgListUndeleted() 
    {
        // Because a created map always holds three keys, the isEmpty test adds nothing beyond the
        // null test; the result is true exactly when the setup is single-org and the org query
        // returned rows.
        if(isSingleOrgSetup() && multiOrgsStatusToOrgMap!=null && !multiOrgsStatusToOrgMap.isEmpty())
        {
            return true;
        }
        return false;
    }
    public Boolean isMultiOrgSetup()
    {
        // Slot 2 is read as an Integer. A value of 1 means multi-org and 0 means single-org, so
        // any other value makes both this and isSingleOrgSetup false.
        return ((Integer) connDBInfoDetails[2]) == 1;
    }
    public Boolean isSingleOrgSetup()
    {
        return ((Integer) connDBInfoDetails[2]) == 0;
    }
    public Long getDelFileID()
    {
        return (Long) connDBInfoDetails[3];
    }
    public boolean isDelFileReady()
    {
        // Both null and 0 count as "no delete file"; only a non-zero id makes the file ready.
        return (getDelFileID() != null && !getDelFileID().equals(0L));
    }
    public HashMap<Integer, ArrayList<Long>> getMultiOrgsStatusToOrgMap()
    {
        return multiOrgsStatusToOrgMap;
    }
    
    @Override
    public Object[] getModuleHeadersForAdminPage()
    {
        return new Object[]{"ConnectorModId","Status","OBJID","Last Data Fetched Time","Module Name", "DFSID"}; //No I18N
    }
    
    @Override
    public void addOtherConnDBConfigTbls(JSONArray dbConfigArr) throws Exception
    {   
        List<Object[]> finConnDets = new ArrayList<Object[]>();
        // The token is decrypted by getRefreshToken and then encrypted again for export, so the
        // exported table never holds plain text. A missing token is written as an empty string.
        finConnDets.add(new Object[] {getZBooksOrgId(),getZBooksConnService(),isMultiOrgSetup(),getDelFileID(),getFinanceService(),(getRefreshToken()!=null ? EARUtil.encrypt(getRefreshToken()):"")});//No I18N
        JSONObject finDetJSON = ConnectorUtil.constructJSONForTableStruct(new Object[]{"Finance Org Id","Service","Is Multiorg setup","Delete file Id","Finance Services","RefreshToken"}, finConnDets, "Zoho Finance Org Details Table", new Integer[]{-1});//No I18N
        dbConfigArr.put(finDetJSON);
    }
}
