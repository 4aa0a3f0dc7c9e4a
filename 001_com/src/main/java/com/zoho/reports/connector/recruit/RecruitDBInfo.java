/*
 * Gives typed access to the Recruit-specific columns of a connector DB info row (org id, name
 * display format, account model) and names ZDBGetRecruitDBDetails as its query. It also adds those
 * values as one titled table to a DB config JSON array.
 */
package com.zoho.reports.connector.recruit;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecruitDBInfo extends ConnectorDBInfo implements RecruitConstants {

    public RecruitDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception {
        super(connectorDBInfoId, req);
    }

    public String getDBInfoQuery() {
        return "ZDBGetRecruitDBDetails";
    }

    /**
     * The position constants are 0, 1 and 2; a value of another type at that position makes the
     * cast throw ClassCastException.
     */
    public Long getOrgId() {
        return (Long) connDBInfoDetails[RECRUIT_ORGID];
    }

    public Integer getDisplayFormat() {
        return (Integer) connDBInfoDetails[RECRUIT_DISPLAYFORMAT];
    }

    public Integer getRecruitModel() throws Exception {
        return (Integer) connDBInfoDetails[RECRUIT_MODEL];
    }

    @Override
    public void addOtherConnDBConfigTbls(JSONArray dbConfigArr) throws Exception {
        List<Object[]> ZRZRecruitConnInfo = new ArrayList<Object[]>();

        // One row whose four values line up with the four column headers passed below.
        ZRZRecruitConnInfo.add(new Object[]{connectorDBInfoId, getOrgId(), getDisplayFormat(), getRecruitModel()}); // No I18N

        JSONObject recruitDetJSON = ConnectorUtil.constructJSONForTableStruct(new Object[]{"ConnectorDBInfoId", "Org ID", "Name Display Format", "Account Model Type"}, ZRZRecruitConnInfo, "ZRZRecruitConnInfo Table Details", new Integer[]{-1}); // No I18N

        // Appends to the caller's array, so entries added earlier stay in place.
        dbConfigArr.put(recruitDetJSON);
    }

}
