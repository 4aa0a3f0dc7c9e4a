/*
 * Holds Recruit connector settings in one shared instance: scheduler details for each Recruit task
 * kind, the display name, the enable check, template choice and org and module details. Each
 * scheduler array holds a task name, the task class and the schedule variable name that carries
 * the connector DB info id. The staffing type is mutable state on the shared instance, so the
 * value last passed to setStaffingType is what getTemplateId reads for every caller.
 */
package com.zoho.reports.connector.recruit;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.domain.ZDBDomainMap;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.analytics.platform.ZASolutionUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class RecruitCommonInfo extends ConnectorCommonInfo implements ConnectorConstants, RecruitConstants {

    /**
     * Each array is {task name, task class, schedule variable name}, and the getters return these
     * same array objects, not copies.
     */
    private static final String[] RECRUIT_INITIAL_MONITOR_SCHEDULER_DETAILS = new String[]{"RecruitInitialMonitorTask", "com.zoho.reports.connector.recruit.ZRRecruitInitialSchTask", "RECRUITINITIALCONNDBID"};  //NO I18N
    private static final String[] RECRUIT_SYNC_SCH_DETAILS = new String[]{"RecruitSyncSchTask", "com.zoho.reports.connector.recruit.ZRRecruitSyncSchTask", "RECRUITSYNCCONNDBID"};  //NO I18N
    private static final String[] RECRUIT_SYNCONLY_SCH_DETAILS = new String[]{"RecruitSyncOnlySchTask", "com.zoho.reports.connector.recruit.ZRRecruitSyncOnlySchTask", "RECRUITSYNCONLYCONNDBID"};  //NO I18N
    private static final String[] RECRUIT_NEWCOLIMP_SCH_DETAILS = new String[]{"RecruitNewColImpSchTask", "com.zoho.reports.connector.recruit.ZRRecruitNewColImpSchTask", "RECRUITNEWCOLIMPCONNDBID"};  //NO I18N
    private static final String[] RECRUIT_NEWMODIMP_SCH_DETAILS = new String[]{"RecruitNewModImpSchTask", "com.zoho.reports.connector.recruit.ZRRecruitNewModlImpSchTask", "RECRUITNEWMODIMPCONNDBID"};  //NO I18N
    /**
     * Sync-now uses the same task class as the regular sync schedule but its own schedule variable
     * name.
     */
    private static final String[] RECRUIT_SYNCNOW_SCH_DETAILS = new String[]{"RecruitSyncNowTask", "com.zoho.reports.connector.recruit.ZRRecruitSyncSchTask", "RECRUITSYNCNOWCONNDBID"};  //NO I18N

    /**
     * Created when the class loads; the private constructor stops other classes from making more.
     */
    private static RecruitCommonInfo recruitCommonInfo = new RecruitCommonInfo();
    /**
     * Defaults to 0, which matches neither DEPT_MODEL (1) nor CLIENT_MODEL (2), so getTemplateId
     * uses the parent's template until this is set.
     */
    private int staffingType ;

    private RecruitCommonInfo(){
        super(ConnectorService.RECRUIT.getGroup());
    }

    public static RecruitCommonInfo getInstance(){
        return recruitCommonInfo;
    }


    public void setStaffingType(int staffType)
    {
    	staffingType = staffType ;
    }
    public int getStaffingType()
    {
    	return staffingType;
    }



    public String[] getInitialFetchSchDetails() {
        return RECRUIT_INITIAL_MONITOR_SCHEDULER_DETAILS;
    }

    public boolean isEnabled(ZDBRequest req, String service) throws Exception {
        ZDBDomainMap dm = ZDBDomainAPI.getDefaultInst(req);
        // True if the parent check passes, or else only when all of these hold: dm.isZohoCN() is
        // true, the new-implementation setting is on for this user and the service's enable key,
        // the request's domain map is not a custom domain, IS_SAS_BUILD is set, and the current
        // solution is not on a custom domain.
        return super.isEnabled(req, service) || (((dm.isZohoCN() && ZDBGlobalSettings.isNewImplmn(req.getZUID(), getEnableKey(service))) && (!req.getDomainMap().isCustomDomain() && ZDBUtil.IS_SAS_BUILD)) && !ZASolutionUtil.getCurrentZASolution().isSolutionCustomDomain());
    }

    public String[] getSyncFetchSchDetails() {
        return RECRUIT_SYNC_SCH_DETAILS;
    }

    public String[] getSyncOnlySchDetails() {
        return RECRUIT_SYNCONLY_SCH_DETAILS;
    }

    public String[] getNewColImpSchDetails() {
        return RECRUIT_NEWCOLIMP_SCH_DETAILS;
    }

    public String[] getNewModImpSchDetails() {
        return RECRUIT_NEWMODIMP_SCH_DETAILS;
    }

    public String[] getSyncNowSchDetails() {
        return RECRUIT_SYNCNOW_SCH_DETAILS;
    }

    public String getDisplayName(ZDBRequest req, String service) {
        return I18NAPI.getValForRequest(req, "zrpt.connector.js.recruit");
    }

    public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception {
        return new RecruitDBInfo(connectorDBInfoId, req);
    }

    public long getTemplateId(String service) throws Exception
    {
    	// Department model (1) reads the template DB id from the global setting named
    	// conn.<service>.internal.template.dbid; any other staffing type, including the default 0,
    	// uses the parent's lookup.
    	if(staffingType == DEPT_MODEL)
    	{
    		return Long.parseLong(ZDBGlobalSettings.get("conn."+service+".internal.template.dbid")); // No I18N
    	}
    	else
    	{
    		return super.getTemplateId(service);
    	}
    }

    @Override
    public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId,Long connDBInfoId, String portalId) throws Exception {
        RecruitUtil.getOrgIdFromZUID(req, false);
    	int staffType = RecruitUtil.getStaffingType(req, false, req.getZUID());
        // Uses the staffing type just looked up for this user, not the staffingType field.
        return RecruitUtil.fetchRecruitModulesFields(req, true, true,staffType);
    }

    @Override
    public ArrayList<String> getJSONServiceList() throws Exception {
        // Splits the comma-separated subServices value for the Recruit service; "a,b" gives [a,
        // b], and a null value makes split throw NullPointerException.
        String services = (String) getValue("subServices",ConnectorService.RECRUIT.getService());
        return new ArrayList<>(Arrays.asList(services.split(",")));
    }

}
