/*
 * Builds TargetURL requests for a projects service's private CSV endpoints, each rooted at a host
 * taken from server configuration, and executes them. The builders take a portal name, project ids
 * read from ZRZProjectsDBInfo, and fetch times converted by ZRZProjectsUtil.getZohoProjectsTime.
 * Before executing, each connect method calls getFullTargetUrl to add the shared parameters, the
 * header and optional ISC auth. Responses other than the bulk download are parsed as CSV by
 * handleResponse, which turns an empty body, a "response" error row or a non-200 status into a
 * ZDBException. getNotifyURL builds an analytics-server URL that getDFSDataFetchTriggerURL sends
 * as followUrl.
 */
package com.zoho.reports.connector.zprojects;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.importutil.CSVUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.TargetURL;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVParser;
import org.json.JSONArray;

/**
 * Implementing the constant interfaces lets the error codes, ZPROJECTS_INTEG_SCOPE and the
 * connector constants be used without qualification throughout the class.
 */
public class ZRZProjectsConnectionUtil implements ZRZProjectsConstants, ZRZProjectsErrorCodes, ConnectorConstants {

    private static Logger logger = Logger.getLogger(ZRZProjectsConnectionUtil.class.getName());
    /**
     * Configuration key and GSR key that getBaseURL passes together to
     * ZDBGeneralUtil.getServerOrCEURL to resolve the projects host.
     */
    private static final String PROJECTS_INTERNAL_URL_CONFIGURATION = "projects.internal.domain";
    private static final String PROJECTS_INTERNAL_URL_GSRKEY = "conn.projects.cekey";

    public static String getBaseURL() {
        String projectsHost = ZDBGeneralUtil.getServerOrCEURL(PROJECTS_INTERNAL_URL_CONFIGURATION, PROJECTS_INTERNAL_URL_GSRKEY);
        String baseUrl = "https://" + projectsHost + "/";
        return baseUrl;
    }

    /**
     * To get TargetURL for fetching the portal details of the given portal id
     *
     * @param portalId
     *            Long
     * @return TargetURL
     */
    public static TargetURL getPortalDetailsURL(Long portalId) {
        String baseURL = getBaseURL();
        TargetURL trgt = new TargetURL(baseURL + "api/private/csv/dashbs/getportalbyzoid", TargetURL.Method.POST);
        // portalId must be non-null, because toString is called on it directly.
        trgt.addParam("zoid", portalId.toString(), false, false, false);
        return trgt;
    }

    /**
     * status is optional. When it is null, neither status nor range is sent. When it is set, range
     * "-1" is always sent alongside it.
     */
    public static TargetURL getProjectsURL(String portalName, String status) {
        String baseURL = getBaseURL();
        TargetURL trgt = new TargetURL(baseURL + "portal/" + portalName + "/api/private/csv/projects", TargetURL.Method.POST);
        trgt.addParam("forwhom", "reports", false, false, false);
        if(status != null) {
            trgt.addParam("status", status, false, false, false);
            trgt.addParam("range", "-1", false, false, false);
        }
        return trgt;
    }

    /**
     * This builder and the task and bug custom field builders below send no parameters of their
     * own, only the shared ones that getFullTargetUrl adds at connect time.
     */
    public static TargetURL getProjectCustomFields(String portalName) {
        String baseURL = getBaseURL();
        TargetURL trgt = new TargetURL(baseURL + "portal/" + portalName + "/api/private/csv/project/customfields", TargetURL.Method.POST);
        return trgt;
    }

    public static TargetURL getTasksCustomFields(String portalName) {
        String baseURL = getBaseURL();
        TargetURL trgt = new TargetURL(baseURL + "portal/" + portalName + "/api/private/csv/task/customfields", TargetURL.Method.POST);
        return trgt;
    }

    public static TargetURL getBugCustomFields(String portalName) {
        String baseURL = getBaseURL();
        TargetURL trgt = new TargetURL(baseURL + "portal/" + portalName + "/api/private/csv/bug/customfields", TargetURL.Method.POST);
        return trgt;
    }

    /**
     * Returns null when the project id list is empty, so callers must check the result before
     * connecting. The mode is stored on zpi before the ids are read.
     */
    public static TargetURL getMilestoneURL(ZRZProjectsDBInfo zpi, String portalName, int mode) throws Exception {
        zpi.setMode(mode);
        List<String> projIds = zpi.getProjIds();
        if(projIds.isEmpty()){
            return null;
        }
        TargetURL trgt = null;
        boolean isNewModule = zpi.isnewModule("Milestones", mode);
        // A full fetch is chosen when Milestones is a new module or the mode is 100 or 300. For
        // example, mode 200 with Milestones already imported takes the period endpoint instead.
        boolean isFullFetch = isNewModule || mode == 300 || mode == 100;
        trgt = new TargetURL(getBaseURL() + "portal/" + portalName + (isFullFetch ? "/api/private/csv/ms/getallms" : "/api/private/csv/ms/getallmswithperiod"), TargetURL.Method.POST);
        trgt.addParam("projId", ZRZProjectsUtil.convertToJSONArray(projIds).toString(), false, false, false);
        if(!isFullFetch) {
            // Only the incremental endpoint gets a period, computed from the last fetched time in
            // the projects' time form.
            trgt.addParam("period", ZRZProjectsUtil.getZohoProjectsTime(zpi.getLastFetchedTime()).toString(), false, false, false);
        }
        return trgt;
    }

    /**
     * To get TargetURL for updating the status of the given database in the portal
     *
     * @param zuid
     *            Long
     * @param dbId
     *            Long
     * @param portalName
     *            String
     * @param status
     *            String
     * @return TargetURL
     */
    public static TargetURL getProjectsTeamNotifyURL(Long zuid, Long dbId, String portalName, String status) {
        String baseURL = getBaseURL();
        TargetURL trgt = new TargetURL(baseURL + "portal/" + portalName + "/api/private/csv/project/updatestatus", TargetURL.Method.POST);
        trgt.addParam("zuid", zuid.toString(), false, false, false);
        trgt.addParam("dbid", dbId.toString(), false, false, false);
        trgt.addParam("status", status, false, false, false);
        return trgt;
    }

    /**
     * To get TargetURL for fetching the portals
     *
     * @return TargetURL
     */
    public static TargetURL getPortalURL() {
        String baseURL = getBaseURL();
        TargetURL trgt = new TargetURL(baseURL + "api/private/csv/dashbs/getportals", TargetURL.Method.POST);
        return trgt;
    }

    /**
     * Executes the given TargetURL and returns the response as String
     *
     * @param url
     *            TargetURL
     * @param isISC
     *            whether ISC authentication is appended
     * @param req
     *            ZDBRequest
     * @return java.lang.String
     * @throws Exception
     */
    public static String connectZProjectsViaGET(TargetURL url, boolean isISC, ZDBRequest req, String connService, long zuid) throws Exception {
        // The HTTP method is whatever the TargetURL was built with. This variant never calls
        // handleResponse, so an error body is returned as is and a non-200 status is only logged.
        getFullTargetUrl(url, isISC, req, connService, zuid);
        int status = url.execute();
        String resp = url.getResponseAsString();
        if (status != 200) {
            String messageToLog = "##Response##" + resp + "##Status##" + status;
            logger.log(Level.INFO, messageToLog);
        }
        return resp;
    }

    /**
     * Bulk download responses are returned as the raw stream without validation. For every other
     * endpoint the body is read in full, validated by handleResponse, and wrapped again as a UTF-8
     * byte stream.
     */
    public static InputStream connectZProjectsgetResponseStream(TargetURL url, boolean isISC, ZDBRequest req, String connService, long zuid) throws Exception {
        getFullTargetUrl(url, isISC, req, connService, zuid);
        int status = url.execute();
        InputStream respStream = url.getResponseStream();
        if (status != 200) {
            String messageToLog = "##Response##" + url.getResponseAsString() + "##Status##" + status;
            logger.log(Level.INFO, messageToLog);
        }
        // The check matches on the base URL, so only URLs built by getModuleBulkFetchURL skip
        // validation here.
        if(!url.getBaseURL().contains("/csv/project/downloaddata")) {
            String resp = url.getResponseAsString();
            handleResponse(status, req, url, ConnectorUtil.getConnectorName(req, connService), resp);
            // The body was already read as a string, so the returned stream is rebuilt from that
            // string rather than taken from the connection.
            respStream = new ByteArrayInputStream(resp.getBytes(Charset.forName("UTF-8")));
        }
        return respStream;
    }

    /**
     * Same flow as the stream variant, but always validates. Any error row or non-200 status makes
     * handleResponse throw before the string is returned.
     */
    public static String connectZProjectsgetResponseString(TargetURL url, boolean isISC, ZDBRequest req, String connService, long zuid) throws Exception {
        getFullTargetUrl(url, isISC, req, connService, zuid);
        int status = url.execute();
        String resp = url.getResponseAsString();
        if (status != 200) {
            String messageToLog = "##Response##" + resp + "##Status##" + status;
            logger.log(Level.INFO, messageToLog);
        }
        handleResponse(status, req, url, ConnectorUtil.getConnectorName(req, connService), resp);
        return resp;
    }

    /**
     * Mutates the given url in place. servicename is "bugs" only when connService equals the BT
     * service and "projects" otherwise. The URL is logged before auth is appended. The ISC auth
     * object is fetched only when isISC is true, but appendISCAuth is called in both cases, with
     * null when ISC is off.
     */
    private static void getFullTargetUrl(TargetURL url, boolean isISC, ZDBRequest req, String connService, long zuid) throws Exception {
        Object[] zdbISCObj = null;
        url.addParam("encrypt", "false", false, false, false);
        String serviceName = connService.equals(ConnectorService.BT.getService()) ? "bugs" : "projects";
        url.addParam("servicename", serviceName, false, false, false);
        url.addHeader("X-ZOHO-SERVICE", "analytics", false, false);
        logger.log(Level.INFO, "ConnectZProjects Url for ZUID {0} is {1}", new Object[]{zuid, url.getURLForLogging()});//No I18N
        if (isISC) {
            zdbISCObj = TargetURL.getISCAuth(zuid, ZPROJECTS_INTEG_SCOPE);
        }
        url.appendISCAuth(isISC, zdbISCObj, req);
    }

    /**
     * Its path contains "/csv/project/downloaddata", which is what makes
     * connectZProjectsgetResponseStream hand back the raw stream for it.
     */
    public static TargetURL getModuleBulkFetchURL(String portalName, String dfsId) {
        String baseURL = getBaseURL();
        TargetURL trgt = new TargetURL(baseURL + "portal/" + portalName + "/api/private/csv/project/downloaddata", TargetURL.Method.POST);
        trgt.addParam("file", dfsId, false, false, false);
        return trgt;
    }

    /**
     * Builds an http URL to the analytics server's integapi entry, identifying the connector DB
     * info, the DB, the module and the mode, and returns it as a full URI string. For example,
     * module "Tasks" with mode 200 yields MODULE=Tasks and MODE=200 among the query parameters.
     */
    public static String getNotifyURL(String module, int mode, ZRZProjectsConnector conn) throws Exception {
        ZRZProjectsDBInfo zpi = (ZRZProjectsDBInfo) conn.dbInfo;
        String baseUrl = "http://" + ZDBGeneralUtil.getAnalyticsServerUrl() + "/integapi";
        TargetURL targetURL = new TargetURL(baseUrl, TargetURL.Method.POST);
        targetURL.addParam("ZOHO_ACTION", "ZPROJECTSNOTIFY", false, false, false);
        targetURL.addParam("ZOHO_OUTPUT_FORMAT", "xml", false, false, false);
        targetURL.addParam("ZOHO_ERROR_FORMAT", "xml", false, false, false);
        targetURL.addParam("ZOHO_API_VERSION", "1.0", false, false, false);
        targetURL.addParam("CONNECTORDBINFOID", zpi.getConnectorDBInfoId()+"", false, false, false);
        targetURL.addParam("DBID", zpi.getDBID()+"", false, false, false);
        targetURL.addParam("MODULE", module, false, false, false);
        targetURL.addParam("MODE", mode+"", false, false, false);
        targetURL.addParam("encrypt", "false", false, false, false);
        return targetURL.getFullURI().toString();
    }

    public static TargetURL getDFSDataFetchTriggerURL(ZDBRequest req, ZRZProjectsDBInfo zpi, String portalName, String module, int mode, String notifyURL) throws Exception {
        String baseURL = getBaseURL();
        TargetURL url = new TargetURL(baseURL + "portal/" + portalName + "/api/private/csv/task/zpzrsyncdata", TargetURL.Method.POST);
        // The mode is set on zpi before the project ids are read, in the same order as
        // getMilestoneURL.
        zpi.setMode(mode);
        List<String> projectIds = zpi.getProjIds();
        url.addParam("projId", ZRZProjectsUtil.convertToJSONArray(projectIds).toString(), false, false, false);
        // The module name "UserRates" is sent as "Users". Every other module name is sent
        // unchanged.
        url.addParam("moduleName", (module.equals("UserRates") ? "Users" : module), false, false, false);
        String exportType = "initialfetch";
        // exportType stays "initialfetch" unless zpi reports an incremental fetch for this module
        // and mode. In that case it becomes "syncfetch", and a timePeriod is added from the last
        // fetched time.
        if(zpi.isIncrementalFetch(module, mode)) {
            url.addParam("timePeriod", ZRZProjectsUtil.getZohoProjectsTime(zpi.getLastFetchedTime()).toString(), false, false, false);
            exportType = "syncfetch";
        }
        url.addParam("exportType", exportType, false, false, false);
        // Only Timesheets gets a logtype. It is "bug" when Bugs is a newly added module and "all"
        // when Bugs is already running. A new module is checked first, so it wins if both lists
        // contain Bugs. Without Bugs in either list, no logtype is sent.
        if("Timesheets".equals(module)) {
            ArrayList<String> runningModules = zpi.getRunningModsList();
            ArrayList<String> newModules = zpi.getNewModules();
            if(newModules.contains("Bugs")) {
                url.addParam("logtype", "bug", false, false, false);
            } else if(runningModules.contains("Bugs")) {
                url.addParam("logtype", "all", false, false, false);
            }
        }
        url.addParam("followUrl", notifyURL, false, false, false);
        return url;
    }

    public static TargetURL getUsersURL(String portalName) {
        String baseURL = getBaseURL();
        TargetURL trgt = new TargetURL(baseURL + "portal/" + portalName + "/api/private/csv/user/allusers", TargetURL.Method.POST);
        return trgt;
    }

    /**
     * Handles the response of the ZProjects
     * @param statusCode
     * @param req
     * @param url
     * @param serviceName
     * @param resp
     * @throws Exception
     */
    private static void handleResponse(int statusCode, ZDBRequest req, TargetURL url, String serviceName, String resp) throws Exception {
        Integer errCode = null;
        // The support mail id is looked up before parsing, so it is ready for every error that
        // carries it.
        String supportMailId = req.getDomainMap().getSupportMailId(req);
        try {
            Reader reader = new StringReader(resp);
            CSVParser parser = new CSVParser(reader);
            // Only the first two CSV lines are read: the header and the first data row, which
            // holds the error code when the header names a response.
            String[] header = CSVUtil.getNextLine(parser);
            String[] errorResp = CSVUtil.getNextLine(parser);
            // A missing header, an empty header, or a first cell that is blank after trimming all
            // count as an empty response, whatever the status code.
            if (header == null || header != null && header.length == 0 || header != null && header.length > 0 && header[0].trim().isEmpty()) {
                throw new ZDBException(ZOHO_PROJECTS_EMPTY_API_RESPONSE, new Object[]{serviceName, supportMailId}, null, url.getURLForLogging());
            }
            else if (header[0].equalsIgnoreCase("response")) {
                // The error code is taken from the second field of the row after the header. A
                // null field becomes 0, which matches no known code and falls through to the
                // status checks.
                errCode = errorResp[1] != null ? Integer.parseInt(errorResp[1]) : 0;
                if (errCode == 6401) {
                    throw new ZDBException(ZOHO_PROJECTS_REMOVED_FROM_ORG, new Object[]{serviceName, supportMailId}, null, url.getURLForLogging());
                }
                else if (errCode == 6500) {
                    throw new ZDBException(ZOHO_PROJECTS_GENERAL_ERROR, new Object[]{serviceName, supportMailId}, null, url.getURLForLogging());
                }
                else if (errCode == 6501) {
                    throw new ZDBException(ZOHO_PROJECTS_INPUT_PARAM_PATTERN_MISMATCH, new Object[]{serviceName, supportMailId}, null, url.getURLForLogging());
                }
                else if (errCode == 6600) {
                    // An empty result set is the one error raised with no message arguments.
                    throw new ZDBException(ZOHO_PROJECTS_EMPTY_RESULTSET, null, null, url.getURLForLogging());
                }
                else if (errCode == 6831) {
                    throw new ZDBException(ZOHO_PROJECTS_INPUT_PARAM_MISSING, new Object[]{serviceName, supportMailId}, null, url.getURLForLogging());
                }
                else if (errCode == 6832) {
                    // Errors 6832 and 6403 pass the product name instead of the support mail id as
                    // the second message argument.
                    throw new ZDBException(ZOHO_PROJECTS_INVALID_TICKET, new Object[]{serviceName, ZDBDomainAPI.getProductName(req)}, null, url.getURLForLogging());
                }
                else if (errCode == 6891) {
                    throw new ZDBException(ZOHO_PROJECTS_BAD_REQUEST_URI, new Object[]{serviceName, supportMailId}, null, url.getURLForLogging());
                }
                else if (errCode == 6403) {
                    throw new ZDBException(ZOHO_PROJECTS_LICENSE_NOT_ALLOWED, new Object[]{serviceName, ZDBDomainAPI.getProductName(req)}, null, url.getURLForLogging());
                }
                else if (statusCode != 200) {
                    throw new ZDBException(ZOHO_PROJECTS_NON_200_STATUS, new Object[]{serviceName, supportMailId}, null, url.getURLForLogging());
                }
                else {
                    throw new ZDBException(ZOHO_PROJECTS_ERROR_REPSONSE, new Object[]{serviceName, supportMailId}, null, url.getURLForLogging());
                }
            }
            else if (statusCode != 200) {
                throw new ZDBException(ZOHO_PROJECTS_CONNECTION_ERROR, new Object[]{serviceName, req.getDomainMap().getSupportMailId(req)}, null, url.getURLForLogging());
            }
        } catch (Exception exp) {
            logger.log(Level.INFO, "Error in API Fetch :: Details :: {0}::", url.getURLForLogging());
            throw exp;
        }
    }

    public static TargetURL getNewColsBulkFetchURL(ZRZProjectsDBInfo zpi, String module, String newColsList) throws Exception {
        String baseURL = getBaseURL();
        // The portal name comes from zpi.getClientName() rather than from a parameter.
        TargetURL trgt = new TargetURL(baseURL + "portal/" + zpi.getClientName() + "/api/private/csv/dashbs/newcolumns", TargetURL.Method.POST);
        ArrayList<String> projList = new ArrayList<String>();
        // Imported project ids come first, then the ids still to be added. The list is built
        // without removing duplicates.
        projList.addAll(zpi.getImportedProjIds());
        projList.addAll(zpi.getToAddProjIds());
        JSONArray projIds = ZRZProjectsUtil.convertToJSONArray(projList);
        trgt.addParam("projId", projIds.toString(), false, false, false);
        trgt.addParam("module", module, false, false, false);
        trgt.addParam("columns", newColsList, false, false, false);
        trgt.addParam("forwhom", "reports", false, false, false);
        return trgt;
    }

    public static TargetURL getProjectDetsURL(String portalName, ZRZProjectsDBInfo zpi, int mode) throws Exception {
        TargetURL trgt = null;
        // Returns null when no projects are selected, so callers must check the result before
        // connecting.
        ArrayList<String> projectIds = zpi.getAllSelectedProjs();
        if(projectIds.isEmpty()) {
            return trgt;
        }
        String baseURL = getBaseURL();
        trgt = new TargetURL(baseURL + "portal/" + portalName + "/api/private/csv/project/projdetails", TargetURL.Method.POST);
        JSONArray projIds = ZRZProjectsUtil.convertToJSONArray(projectIds);
        trgt.addParam("projId", projIds.toString(), false, false, false);
        return trgt;
    }

    public static TargetURL getAllGroupURL(String portalName) {
        String baseURL = getBaseURL();
        TargetURL trgt = new TargetURL(baseURL + "portal/" + portalName + "/api/private/csv/project/groups", TargetURL.Method.POST);
        return trgt;
    }

    public static TargetURL getAllClientURL(String portalName) {
        String baseURL = getBaseURL();
        TargetURL trgt = new TargetURL(baseURL + "portal/" + portalName + "/api/private/csv/dashbs/clients", TargetURL.Method.POST);
        return trgt;
    }
    public static TargetURL getProjectClientMappingURL(String portalName) {
        String baseURL = getBaseURL();
        TargetURL trgt = new TargetURL(baseURL + "portal/" + portalName + "/api/private/csv/dashbs/clientswithproject", TargetURL.Method.POST);
        return trgt;
    }

    public static TargetURL getDeletedIdsURL(String portalName, Long lastFetchedTime, JSONArray projIds) throws Exception {
        String baseURL = getBaseURL();
        // Uses the task period endpoint with action=delete, so it asks about deletions since the
        // converted last fetched time rather than about new tasks.
        TargetURL trgt = new TargetURL(baseURL + "portal/" + portalName + "/api/private/csv/task/fetchnewtaskwithperiod", TargetURL.Method.POST);
        Long time = ZRZProjectsUtil.getZohoProjectsTime(lastFetchedTime);
        trgt.addParam("projId", projIds.toString(), false, false, false);
        trgt.addParam("period", time.toString(), false, false, false);
        trgt.addParam("action", "delete", false, false, false);
        trgt.addParam("forwhom", "reports", false, false, false);
        return trgt;
    }

    public static TargetURL getBugAddOnDetailsURL(String portalName) {
        String baseURL = getBaseURL();
        TargetURL trgt = new TargetURL(baseURL + "portal/" + portalName + "/api/private/csv/dashbs/getbugplan", TargetURL.Method.POST);
        return trgt;
    }

    public static TargetURL getNewlyCreatedProjectsURL(ZRZProjectsDBInfo zpi) throws Exception {
        String baseURL = getBaseURL();
        // Only projects created after the converted last fetched time are requested.
        TargetURL trgt = new TargetURL(baseURL + "portal/" + zpi.getClientName() + "/api/private/csv/project/getnewprojects", TargetURL.Method.POST);
        trgt.addParam("time", ZRZProjectsUtil.getZohoProjectsTime(zpi.getLastFetchedTime()).toString(), false, false, false);
        return trgt;
    }

    public static TargetURL getDeletedUserRateDetailsURL(String portalName) {
        String baseURL = getBaseURL();
        // Unlike the other builders, this one uses the restapi path and the GET method, and it
        // filters with user_type=project.
        TargetURL trgt = new TargetURL(baseURL + "restapi/portal/" + portalName + "/users/deleted/", TargetURL.Method.GET);
        trgt.addParam("user_type", "project", false, false, false);
        return trgt;
    }

    public static TargetURL getDeletedProjIdsURL(String portalName, JSONArray projIds) {
        String baseURL = getBaseURL();
        TargetURL trgt = new TargetURL(baseURL + "portal/" + portalName + "/api/private/csv/dashbs/getdeletedproject", TargetURL.Method.POST);
        // projIds is sent as its JSON array text, the same form the other builders produce with
        // convertToJSONArray.
        trgt.addParam("projId", projIds.toString(), false, false, false);
        return trgt;
    }

    public static TargetURL getModifiedNamesForSync(String portalName, JSONArray projIds, Long lastFetchedTime) throws Exception {
        String baseURL = getBaseURL();
        TargetURL trgt = new TargetURL(baseURL + "portal/" + portalName + "/api/private/csv/project/syncprojectitems", TargetURL.Method.POST);
        trgt.addParam("projId", projIds.toString(), false, false, false);
        // updateTime is the last fetched time converted to the projects' time form, as in the
        // other incremental builders.
        trgt.addParam("updateTime", ZRZProjectsUtil.getZohoProjectsTime(lastFetchedTime).toString(), false, false, false);
        return trgt;
    }

}
