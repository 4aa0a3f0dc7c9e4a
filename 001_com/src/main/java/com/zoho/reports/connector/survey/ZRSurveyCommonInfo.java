/*
 * Supplies the survey connector's shared settings to the generic connector layer through one
 * eagerly built instance tied to the survey service group. Each scheduler detail array pairs a
 * task name, the task class to run and the schedule variable holding the connector DB info id.
 * Sync and sync-now use the same task class under different variables. Auth and organisation
 * lookups build a ZRSurveyConnector when a connector DB info id is given, so the stored portal id
 * is used.
 */
package com.zoho.reports.connector.survey;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;

import org.json.JSONObject;

public class ZRSurveyCommonInfo extends ConnectorCommonInfo implements ConnectorConstants, ZRSurveyConstants {

    private static ZRSurveyCommonInfo surveyCommonInfo = new ZRSurveyCommonInfo();

    /**
     * The third entry repeats by value the matching variable-name constant in ZRSurveyConstants,
     * which the task classes read the id back under, so the two must change together.
     */
    public static final String[] SURVEY_INITIAL_SCH_DETAILS = {"ZRSurveyInitialSchTask", "com.zoho.reports.connector.survey.ZRSurveyInitialSchTask", "SURVEYINITIALCONNDBID"};
    public static final String[] SURVEY_SYNC_SCH_DETAILS = {"ZRSurveySyncSchTask", "com.zoho.reports.connector.survey.ZRSurveySyncSchTask", "SURVEYSYNCCONNDBID"};
    public static final String[] SURVEY_SYNC_SCHNOW_DETAILS = {"ZRSurveySyncSchTask", "com.zoho.reports.connector.survey.ZRSurveySyncSchTask", "SURVEYSYNCNOWCONNDBID"};

    /**
     * Private so that the single object returned by getInstance is the only one.
     */
    private ZRSurveyCommonInfo() {
        super(ConnectorService.SURVEY.getGroup());
    }

    public static ZRSurveyCommonInfo getInstance() {
        return surveyCommonInfo;
    }

    @Override
    public String[] getInitialFetchSchDetails() {
        return SURVEY_INITIAL_SCH_DETAILS;
    }

    @Override
    public String[] getSyncFetchSchDetails() {
        return SURVEY_SYNC_SCH_DETAILS;
    }

    @Override
    public String[] getSyncNowSchDetails() {
        return SURVEY_SYNC_SCHNOW_DETAILS;
    }

    @Override
    public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception {
        return new ZRSurveyDBInfo(connectorDBInfoId, req);
    }

    @Override
    public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId) throws Exception {
        JSONObject authDets = new JSONObject();
        authDets.put("is_authentication_required", isUserAuthenticationReq(service));
        authDets.put("is_client_credentials_required", isClientCredentialsReq(req, service));
        authDets.put("auth_type", getAuthType(req, service));
        // The orgid key is added only for an existing connector; a null id yields just the three
        // authentication entries.
        if(connDBInfoId != null) {
            ZRSurveyConnector conn = new ZRSurveyConnector(connDBInfoId, req);
            authDets.put("orgid", ((ZRSurveyDBInfo)conn.dbInfo).getPortalId());
        }
        return authDets;
    }

    @Override
    public String getClientNameMsg(ZDBRequest req) {
        return I18NAPI.g(req, "zrpt.conn.js.portalName");
    }

    @Override
    public String getCleanupMsg(ZDBRequest req) {
        return I18NAPI.g(req, "zrpt.conn.js.cleanup.survey");
    }

    @Override
    public JSONObject getOrgList(ZDBRequest req, String service) throws Exception {
        return ZRSurveyUtil.getOrgList(req);
    }

    @Override
    public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDbInfoId, String portalId) throws Exception {
        // A stored connector overrides the portalId argument, so the argument is used only when
        // connDbInfoId is null.
        if(connDbInfoId != null) {
            ZRSurveyConnector conn = new ZRSurveyConnector(connDbInfoId, req);
            portalId = ((ZRSurveyDBInfo)conn.dbInfo).getPortalId();
        }
        return ZRSurveyUtil.getOrgDetails(req, portalId);
    }

}
