/*
 * Keeps connector state in the reporting database and acts on it. Named SQL templates run through
 * SQLQueryAPI insert and update connector, module, selected-column, audit, failure, history,
 * OAuth-key and token rows. Other methods build JSON for connector status, setup and
 * delete-confirmation screens, delete and restore the views and tables tied to a connector, and
 * delete old rows from synced tables in single or batched statements. The static block builds
 * read-only lists and maps that later methods consult, so it must finish before any method is
 * used. Most calls pass an RptSQLAdapter, built from an id or a namespace string, to route the
 * query, and many writes pass TransactionOption.NEW_TXN_SUSPEND_IFEXISTING. Cached template
 * handlers and proxy settings live in static state shared by every caller.
 */
package com.zoho.reports.connector;
import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.IAMUtil;
import com.adventnet.iam.OAuthAPI;
import com.adventnet.iam.xss.IAMEncoder;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.api.ZDBReportAPIErrorCodes;
import com.adventnet.zoho.db.api.ZDBReportAPIServlet;
import com.adventnet.zoho.db.autogenviews.ZDBAutoGenUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.ZRNewSchedulerConstants;
import com.adventnet.zoho.db.dashboard.ZDBDashboardUtils;
import com.adventnet.zoho.db.dashboard.widget.WidgetUtils;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.data.ZDBNavigation;
import com.adventnet.zoho.db.data.ZDBSheetFormat;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.domain.ZDBDomainMap;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ZDBImportSchedule;
import com.adventnet.zoho.db.importutil.ZDBImportUtil;
import com.adventnet.zoho.db.importutil.ZipImportUtil;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.DDLSQLGenarator;
import com.adventnet.zoho.db.metadata.DesignViewController;
import com.adventnet.zoho.db.metadata.MetaDataAction;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZDBTrashUtil;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.resource.ZRResource;
import com.adventnet.zoho.db.restapi.util.ZRAPIViewUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.security.ZDBSecurityErrorCodes;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBUserProps;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.security.ZRDefaultOrgSpaceUtil;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBMailUtil;
import com.adventnet.zoho.db.util.ZDBTimeZoneUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.adventnet.zoho.payments.ZDBPaymentAPI;
import com.adventnet.zoho.payments.ZDBPaymentErrorCodes;
import com.adventnet.zoho.payments.ZDBTrialUser;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;
import com.zoho.reports.connector.apm.APMUtil;
import com.zoho.reports.connector.creator.ZRCreatorErrorCodes;
import com.zoho.reports.connector.creator.ZRCreatorUtil;
import com.zoho.reports.connector.crm.CRMConnectionUtil;
import com.zoho.reports.connector.crm.CRMConnector;
import com.zoho.reports.connector.crm.CRMConstants;
import com.zoho.reports.connector.crm.CRMDBInfo;
import com.zoho.reports.connector.crm.CRMErrorCodes;
import com.zoho.reports.connector.crm.CRMUtil;
import com.zoho.reports.connector.eventbrite.ZREventBriteErrorCodes;
import com.zoho.reports.connector.exactonline.ZRExactOnlineErrorCodes;
import com.zoho.reports.connector.fbads.ZRFBAdsErrorCodes;
import com.zoho.reports.connector.gad.ZRGADUtil;
import com.zoho.reports.connector.ganalytics.ZRGAUtil;
import com.zoho.reports.connector.ganalytics.ZRGAnalyticsErrorCodes;
import com.zoho.reports.connector.googleanalytics.GoogleAnalyticsUtil;
import com.zoho.reports.connector.hspot.HSUtil;
import com.zoho.reports.connector.jira.JIRAConnUtil;
import com.zoho.reports.connector.linkedinads.ZRLinkedinAdsErrorCodes;
import com.zoho.reports.connector.mailchimp.MChimpErrorCodes;
import com.zoho.reports.connector.mscrm.ZRMSCRMUtil;
import com.zoho.reports.connector.opm.OPMUtil;
import com.zoho.reports.connector.quickbooks.ZRQBooksErrorCodes;
import com.zoho.reports.connector.quickbooks.ZRQBooksUtil;
import com.zoho.reports.connector.sage.SageErrorCodes;
import com.zoho.reports.connector.salesforce.SFUtil;
import com.zoho.reports.connector.survey.ZRSurveyErrorCodes;
import com.zoho.reports.connector.surveygizmo.ZRSurveyGizmoErrorCodes;
import com.zoho.reports.connector.surveymonkey.ZRSMErrorCodes;
import com.zoho.reports.connector.teamwork.TWErrorCodes;
import com.zoho.reports.connector.twdesk.ZRTWDeskErrorCodes;
import com.zoho.reports.connector.twitter.ZRTwitterErrorCodes;
import com.zoho.reports.connector.twitterads.ZRTwitterAdsErrorCodes;
import com.zoho.reports.connector.xero.ZRXeroErrorCodes;
import com.zoho.reports.connector.xero.ZRXeroUtil;
import com.zoho.reports.connector.youtube.ZRYoutubeErrorCodes;
import com.zoho.reports.connector.zendesk.ZRZendeskErrorCodes;
import com.zoho.reports.connector.zendesk.ZRZendeskUtil;
import com.zoho.reports.connector.zohobooks.ZRZBooksConnector;
import com.zoho.reports.connector.zohobooks.ZRZBooksErrorCodes;
import com.zoho.reports.connector.zohobooks.ZRZBooksUtil;
import com.zoho.reports.connector.zohodesk.ZRZDeskErrorCodes;
import com.zoho.reports.connector.zprojects.ZRZProjectsErrorCodes;
import com.zoho.reports.framework.conversion.EscapeUtil;
import com.zoho.reports.framework.modeling.lookup.ZRLookupAPI;
import com.zoho.reports.framework.query.Adapter;
import com.zoho.reports.framework.query.DDLApi;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TemplateAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.framework.template.ZDBCopyReportUtil;
import com.zoho.reports.framework.template.ZDBTemplateDBHandler;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.ui.ZRSCardSnapshotUtil;
import com.zoho.sas.container.AppResources;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVStrategy;
import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.xml.sax.InputSource;

/**
 * Static helpers for connector metadata, tokens, schedules and files. The constant interfaces let
 * names like CONNECTOR_FILE_DIR be used unqualified.
 *
 * Implementing the constant interfaces lets the static block use their constants, such as
 * DEFAULT_LOOKUP_JSON_FILEPATH, without qualification.
 */
public class ConnectorUtil implements ConnectorConstants, ZDBIntegConstants, SQLQueryColConstants, ConnectorAddOnNames, IntegDefaultsConstants {
    private static final Logger LOGGER = Logger.getLogger(ConnectorUtil.class.getName());
    /**
     * Maps a mail key to an array of i18n keys: element 0 is the subject and element 1 the body.
     * Some entries carry a third footer key, but sendMailForIntegUsers reads only elements 0 and 1
     * and builds its own footer. The map is wrapped unmodifiable in the static block, so any put
     * after class initialisation throws UnsupportedOperationException.
     */
    public static final Map<String, String[]> INTEG_MAIL_MAP;
    /**
     * Mail keys for which sendMailForIntegUsers adds the domain's support address as bcc, but only
     * when QA mode and development mode are both off and the build is a SAS build.
     */
    public static final List<String> FAILURE_MAILS_LIST;

    /**
     * final fixes only the reference. The HashMap itself is mutable and unsynchronized, and
     * getTemplateDBHandler fills it without locking, so any thread sharing it needs outside coordination.
     */
    public static final HashMap<Long, ZDBTemplateDBHandler> INTEG_TEMPLATE_DB_MAP = new HashMap<>();
    /**
     * Filled with four fixed pairs in the static block, mapping a created-by service string to the
     * shorter integration service name stored for it.
     */
    public static final Map<String, String> CREATEDBYSERVICE_VS_INTEGSERVICENAME_MAP;
    /**
     * Maps a display service name to the service string of the matching ConnectorService constant,
     * for example "ZohoCRMV2" to ConnectorService.ZOHOCRM.getService().
     */
    public static final Map<String, String> SERVICENAME_VS_CONNSERVICE_MAP;
    /**
     * Error names that storeConnFailure compares with the exception message. On a match it returns
     * before logging or inserting a failure row, so these errors never reach the failure table.
     */
    public static final List<String> EXCLUDE_FAILURE_ALERT_LIST;
    // Connector group mapped to its client ID and client secret property keys.
    public static final Map<String, String[]> GROUP_VS_KEYS_MAP;
    /**
     * Services where each user keeps their own keys. They bypass the single-owner check in
     * canStoreKeysinDB and keep the per-user filter in isIntegratedForThisUser.
     *
     * Double-brace initialisation creates an anonymous ArrayList subclass. The list is still
     * mutable, unlike the maps and lists wrapped with Collections.unmodifiable* below.
     */
    public static final ArrayList<String> MULTIAPPINTEGRATIONS = new ArrayList<String>() {{
        add(ConnectorService.ZENDESK.getService());
        add(ConnectorService.XERO.getService());
        add(ConnectorService.SNOW.getService());
    }};
    /**
     * Parsed from DEFAULT_LOOKUP_JSON_FILEPATH as the last step of the static try block. It stays
     * null if that read or any earlier step in the same try throws. getAllPossibleConnLookups
     * re-parses it from its string form on each call, so that method does not change this shared
     * object.
     */
    public static JSONObject  default_conn_lookup_suggestion;

    static {
        // Each entry is the errorName string of an error code. The match in storeConnFailure is an
        // exact string comparison with Exception.getMessage().
        final ArrayList<String> excludeFailureList = new ArrayList<>();
        excludeFailureList.add(ZRGAnalyticsErrorCodes.GANALYTICS_USER_PERM_DENIED.errorName);
        excludeFailureList.add(ZRGAnalyticsErrorCodes.GANALYTICS_USER_PERM_DENIED.errorName);
        excludeFailureList.add(ZRGAnalyticsErrorCodes.GANALYTICS_INVALID_CREDENTIALS.errorName);
        excludeFailureList.add(ZDBMetaDataErrorCodes.OBJECT_NOT_PRESENT.errorName);
        excludeFailureList.add(ZDBMetaDataErrorCodes.DB_NOT_PRESENT.errorName);
        excludeFailureList.add(ZRXeroErrorCodes.ZR_XERO_TOKEN_EXPIRY.errorName);
        excludeFailureList.add(ZRXeroErrorCodes.ZR_XERO_TOKEN_REJECTED.errorName);
        excludeFailureList.add(ZRQBooksErrorCodes.ZR_QB_INVALID_KEYS.errorName);
        excludeFailureList.add(ZRZBooksErrorCodes.ZRZBOOKS_INACTIVE_ORGUSER_FAILED.errorName);
        excludeFailureList.add(ZRZBooksErrorCodes.ZRZBOOKS_INTEG_NOT_ALLOWED.errorName);
        excludeFailureList.add(ZRZBooksErrorCodes.ZRZBOOKS_INACTIVE_ORGTRIAL_EXPIRED_FAILED.errorName);
        excludeFailureList.add(ZRZBooksErrorCodes.ZRZBOOKS_DISABLED_USER.errorName);
        excludeFailureList.add(ZRZBooksErrorCodes.ZRZBOOKS_USER_PERM_DENIED.errorName);
        excludeFailureList.add(ZDBPaymentErrorCodes.EXCEEDING_USR_PLN_ROWCOUNT.errorName);
        excludeFailureList.add(ZRSMErrorCodes.SM_UNAUTHORISED_ACCESS.errorName);
        excludeFailureList.add(ZRZendeskErrorCodes.ZENDESK_UNAUTHORISED_ACCESS.errorName);
        excludeFailureList.add(ZRTWDeskErrorCodes.TWDESK_ACCESS_DENIED.errorName);
        excludeFailureList.add(ZRTWDeskErrorCodes.TWDESK_UNAUTHORISED_ACCESS.errorName);
        excludeFailureList.add(ZRTWDeskErrorCodes.TWDESK_ADMIN_ONLY_ALLOWED.errorName);
        excludeFailureList.add(ZRSurveyGizmoErrorCodes.SURVEYGIZMO_UNAUTHORISED_ACCESS.errorName);
        excludeFailureList.add(ZRSurveyGizmoErrorCodes.SURVEYGIZMO_ACCESS_DENIED.errorName);
        excludeFailureList.add(ZRSurveyGizmoErrorCodes.SURVEYGIZMO_ADMIN_ONLY_ALLOWED.errorName);
        excludeFailureList.add(ConnectorErrorCodes.CONN_USER_CLOSED.errorName);
        excludeFailureList.add(ConnectorErrorCodes.CONN_AUTH_NEEDED.errorName);
        excludeFailureList.add(ZDBSecurityErrorCodes.USER_CRMPLUS_TRIAL_EXPIRED.errorName);
        excludeFailureList.add(CRMErrorCodes.CRM_USER_DISABLED.errorName);
        excludeFailureList.add(ZRZBooksErrorCodes.ZRZBOOKS_ORG_DET_UNAVAILABLE_FOR_USER.errorName);
        excludeFailureList.add(CRMErrorCodes.CRM_ORG_CHANGE.errorName);
        excludeFailureList.add(ZRZBooksErrorCodes.ZRZBOOKS_ORG_MIGRATED.errorName);
        excludeFailureList.add(ZRZProjectsErrorCodes.ZOHO_PROJECTS_LICENSE_NOT_ALLOWED.errorName);
        excludeFailureList.add(ZRZProjectsErrorCodes.ZOHO_PROJECTS_NOACTIVEPRJS_SELECTED.errorName);
        excludeFailureList.add(ZRZProjectsErrorCodes.ZOHO_PROJECTS_REMOVED_FROM_ORG.errorName);
        excludeFailureList.add(ZRZDeskErrorCodes.ZDESK_INACTIVE_PORTALTRIAL_EXPIRED_FAILED.errorName);
        excludeFailureList.add(ZRZDeskErrorCodes.ZDESK_INACTIVE_PORTALUSER_FAILED.errorName);
        excludeFailureList.add(ZRZendeskErrorCodes.ZENDESK_ACCESS_DENIED.errorName);
        excludeFailureList.add(ZRZendeskErrorCodes.ZENDESK_ADMIN_ONLY_ALLOWED.errorName);
        excludeFailureList.add(ZRCreatorErrorCodes.CREATOR_APP_NOT_PRESENT.errorName);
        excludeFailureList.add(CRMErrorCodes.CRM_NO_ACCOUNT_ERROR.errorName);
        excludeFailureList.add(ConnectorErrorCodes.CONN_COL_DELETE_FAILED.errorName);
        excludeFailureList.add(ZRSurveyErrorCodes.ZOHO_SURVEY_NO_LIVE_SURVEYS.errorName);
        excludeFailureList.add(ZRSurveyErrorCodes.ZOHO_SURVEY_EMPTY_PORTALS.errorName);
        excludeFailureList.add(TWErrorCodes.TW_WRONG_APIKEY.errorName);
        excludeFailureList.add(TWErrorCodes.TW_NO_ACTIVE_PROJS.errorName);
        excludeFailureList.add(ZRQBooksErrorCodes.ZR_QB_AUTH_EXCEPTION.errorName);
        excludeFailureList.add(ZRTwitterErrorCodes.TWITTER_INVALID_USERNAME.errorName);
        excludeFailureList.add(ZRTwitterErrorCodes.TWITTER_ACCESS_TOKEN_EXPIRED.errorName);
        excludeFailureList.add(ZRTwitterErrorCodes.TWITTER_PROTECTED_HANDLES_EXCEPTION.errorName);
        excludeFailureList.add(ZRFBAdsErrorCodes.FBADS_UNAUTHORISED_ACCESS.errorName);
        excludeFailureList.add(ZRFBAdsErrorCodes.FBADS_ACCESS_DENIED.errorName);
        excludeFailureList.add(ZRYoutubeErrorCodes.YOUTUBE_REAUTHENTICATE.errorName);
        excludeFailureList.add(ZRYoutubeErrorCodes.YOUTUBE_ACCOUNT_ERROR.errorName);
        excludeFailureList.add(ZRLinkedinAdsErrorCodes.LINKEDINADS_TOKEN_EXPIRY.errorName);
        excludeFailureList.add(MChimpErrorCodes.MCHIMP_ACCESS_DENIED.errorName);
        excludeFailureList.add(ZRTwitterAdsErrorCodes.TWITTERADS_ACCESS_DENIED.errorName);
        excludeFailureList.add(ZRTwitterAdsErrorCodes.TWITTERADS_UNAUTHORISED_ACCESS.errorName);
        excludeFailureList.add(ZRExactOnlineErrorCodes.EXACT_ONLINE_NO_PERMISSION.errorName);
        excludeFailureList.add(ZREventBriteErrorCodes.EVENTBRITE_INVALID_AUTH_EXCEPTION.errorName);
        excludeFailureList.add(ZREventBriteErrorCodes.EVENTBRITE_NO_EVENTS_PRESENT_EXCEPTION.errorName);
        excludeFailureList.add(ConnectorErrorCodes.CONN_MAX_ENTITY_SELECTED.errorName);
        excludeFailureList.add(SageErrorCodes.ZR_SAGE_UNAUTHORISED.errorName);
        // Wrapped before publishing so that callers cannot add or remove codes at run time.
        EXCLUDE_FAILURE_ALERT_LIST = Collections.unmodifiableList(excludeFailureList);

        // Built as a plain HashMap and then wrapped. The order of puts does not matter for lookup.
        final Map<String, String[]> integMails = new HashMap<>();

        integMails.put("ZENDESK_INVALID_TOKEN_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_4", "zrpt.conn.mail.zendesk_invalid_token_msg"});
        integMails.put("ZENDESK_ACCESS_DENIED_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_5", "zrpt.conn.mail.zendesk_access_denied_msg"});

        // Zuites connectors- start
        integMails.put("FB_INVALID_TOKEN_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_1", "zrpt.conn.mail.fb_invalid_token_msg"});

        // Several keys share one subject key and differ only in the body key, so a subject text
        // change here affects many mails.
        integMails.put("RECRUIT_ORG_CHANGED_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_4", "zrpt.conn.mail.recruitorg_changed_msg"});
        integMails.put("RECRUIT_MODEL_CHANGED_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_6", "zrpt.conn.mail.recruit_model_changed_msg"});
        integMails.put("RECRUIT_USER_INACTIVE_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_4", "zrpt.conn.mail.recruit_user_inactive_msg"});

        integMails.put("MCHIMP_INVALID_APIKEY_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_4", "zrpt.conn.mail.mchimp_invalid_token_msg"});
        integMails.put("MCHIMP_ACCESS_DENIED_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_5", "zrpt.conn.mail.mchimp_access_denied_msg"});
        integMails.put("MCHIMP_NO_CAMPAIGN_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_4", "zrpt.conn.mail.mchimp_no_campaigns_msg"});
        integMails.put("MCHIMP_CAMPIAGN_EXCEEDED_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_4", "zrpt.conn.mail.mchimp_campaigns_exceeded_msg"});

        integMails.put("ZCAMPAIGNS_ORG_CHANGED_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_4", "zrpt.conn.mail.zcampaignsorg_changed_msg"});
        integMails.put("ZCAMPAIGNS_USER_NOT_ADMIN_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_4", "zrpt.conn.mail.zcampaigns_notadmin_msg"});
        integMails.put("ZCAMPAIGNS_USER_NOT_PAID_PLAN_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_4", "zrpt.conn.mail.zcampaigns_not_paid_plan_msg"});
        // Zuites connectors- end

        //Site24X7
        integMails.put("SITE24X7_ORG_CHANGED_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_4", "zrpt.conn.mail.site24x7_org_changed_msg"});
        integMails.put("SITE24X7_ORG_INACTIVE_USER_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_4", "zrpt.conn.mail.site24x7_inactive_portaluser_msg"});
        integMails.put("SITE24X7_USER_NOT_PAID_PLAN_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_4", "zrpt.conn.mail.site24x7_not_paid_plan_msg"});

        integMails.put("REFRESH_TOKEN_EXPIR_MAILE",new String[]{"zrpt.conn.mail.sync_failure_sub_4","zrpt.conn.mail.linkedinads_invalid_token_msg"});
        integMails.put("LINKEDINADS_USER_REMOVED_FROM_ACCOUNT_MAIL",new String[]{"zrpt.conn.mail.sync_failure_sub_4","zrpt.conn.mail.linkedinads_user_removed_from_account"});
        integMails.put("LINKEDINADS_ACCOUNT_CANCELED_MAIL",new String[]{"zrpt.conn.mail.sync_failure_sub_4","zrpt.conn.mail.linkedinads_account_canceled"});


        //ZP-Connectors
        integMails.put("CREATOR_APP_NOT_PRESENT_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_4", "zrpt.conn.mail.creator_app_not_present_msg"});
        integMails.put("CREATOR_INACTIVE_USER_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_5", "zrpt.conn.mail.creator_inactive_user_msg"});

        integMails.put("TWDESK_INVALID_TOKEN_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_4", "zrpt.conn.mail.twdesk_invalid_token_msg"});
        integMails.put("TWDESK_ACCESS_DENIED_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_5", "zrpt.conn.mail.twdesk_access_denied_msg"});

        integMails.put("TWDESK_ADMIN_REVOKED_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_5", "zrpt.conn.mail.twdesk_admin_denied_msg"});

        integMails.put("SURVEYGIZMO_INVALID_TOKEN_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_4", "zrpt.conn.mail.surveygizmo_invalid_token_msg"});
        integMails.put("SURVEYGIZMO_ACCESS_DENIED_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_4", "zrpt.conn.mail.surveygizmo_access_denied_msg"});
        integMails.put("SURVEYGIZMO_ADMIN_REVOKED_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_4", "zrpt.conn.mail.surveygizmo_admin_denied_msg"});
        integMails.put("SURVEYGIZMO_NO_LIVE_SURVEYS_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_4", "zrpt.conn.mail.surveygizmo_nolive_surveys_msg"});
        integMails.put("FBADS_INVALID_TOKEN_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_4","zrpt.conn.mail.fbads_invalid_token_msg"});
        integMails.put("FBADS_ACCESS_DENIED_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_4", "zrpt.conn.mail.fbads_access_denied_msg"});

        integMails.put("TWITTERADS_INVALID_TOKEN_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_4","zrpt.conn.mail.twitterads_invalid_token_msg"});
        integMails.put("TWITTERADS_ACCESS_DENIED_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_4", "zrpt.conn.mail.twitterads_access_denied_msg"});

        integMails.put("BINGADS_INVALID_TOKEN_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_4", "zrpt.conn.mail.bingads_invalid_token_msg"});
        integMails.put("BINGADS_ACCESS_DENIED_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_4", "zrpt.conn.mail.bingads_access_denied_msg"});
	integMails.put("YOUTUBE_REAUTHENTICATE", new String[]{"zrpt.conn.mail.sync_failure_sub_4", "zrpt.conn.mail.youtube_invalid_token_msg"});
        integMails.put("YOUTUBE_ACCOUNT_ERROR", new String[]{"zrpt.conn.mail.sync_failure_sub_4", "zrpt.conn.mail.youtube_account_error"});

        integMails.put("EXACT_ONLINE_NO_PERMISSION", new String[]{"zrpt.conn.mail.sync_failure_sub_3", "zrpt.conn.mail.exact_no_permission"});

        integMails.put("ZR_EB_REAUTHENTICATE", new String[]{"zrpt.conn.mail.sync_failure_sub_3","zrpt.conn.mail.eventbrite.invalid_token_msg"});
	integMails.put("ZR_EB_NO_EVENTS", new String[]{"zrpt.conn.mail.sync_failure_sub_3","zrpt.conn.mail.eventbrite.noevents"});
        integMails.put("ZR_EB_EVENTS_EXCEEDED", new String[]{"zrpt.conn.mail.sync_failure_sub_4", "zrpt.conn.mail.eventbrite.events_exceeded_msg"});

        // These account-takeover entries use common subject and body keys rather than the
        // connector sync-failure keys.
        integMails.put("ADMINTAKEOVER_COMMON_SUCCESS_MAIL", new String[]{"zrpt.common.mail.admintakeover_success_sub", "zrpt.common.mail.admintakeover_success_msg"});
        integMails.put("ADMINTAKEOVER_COMMON_FAILURE_MAIL", new String[]{"zrpt.common.mail.admintakeover_failure_sub", "zrpt.common.mail.admintakeover_failure_msg"});
        integMails.put("ADMINTAKEOVER_DBCOUNT_FAILURE_MAIL", new String[]{"zrpt.common.mail.admintakeover_failure_sub", "zrpt.common.mail.admintakeover_dbcount_failure"});
        integMails.put("ADMINTAKEOVER_ROWCOUNT_FAILURE_MAIL", new String[]{"zrpt.common.mail.admintakeover_failure_sub", "zrpt.common.mail.admintakeover_rowcount_failure"});
        integMails.put("ADMINTAKEOVER_QTCOUNT_FAILURE_MAIL", new String[]{"zrpt.common.mail.admintakeover_failure_sub", "zrpt.common.mail.admintakeover_qtcount_failure"});

        // Mail Templates for connectors- start
        integMails.put("CONNECTORANALYSIS_FAILURE_MAIL", new String[]{"zrpt.conn.mail.connectoranalysis_failure_sub", "zrpt.conn.mail.connectoranalysis_failure_msg"});

        // Three-element entries. The third key names a footer, but the sender appends its own
        // footer, so only the first two elements are used there.
        integMails.put("GANALYTICS_INIT_SUCCSS_MAIL", new String[]{"zrpt.conn.mail.ganal_initial_success_sub", "zrpt.conn.mail.ganal_initial_success_msg", "zrpt.conn.mail.footer"});
        integMails.put("GANALYTICS_NEWMOD_SUCCSS_MAIL", new String[]{"zrpt.conn.mail.ganal_newmod_success_sub", "zrpt.conn.mail.ganal_newmod_success_msg", "zrpt.conn.mail.footer"});
        integMails.put("GANALYTICS_WARNING_MAIL", new String[]{"zrpt.conn.mail.ganal_warning_sub", "zrpt.conn.mail.ganal_warning_msg", "zrpt.conn.mail.footer"});
        integMails.put("GANALYTICS_SYNC_DISABLED_MAIL", new String[]{"zrpt.conn.mail.ganal_disabled_sub", "zrpt.conn.mail.ganal_disabled_msg", "zrpt.conn.mail.footer"});

        integMails.put("GAD_INVALID_TOKEN_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_3", "zrpt.conn.mail.gad_invalid_token_msg", "zrpt.conn.mail.footer"});
        integMails.put("GAD_ACCESS_DENIED_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_3", "zrpt.conn.mail.gad_access_denied_msg", "zrpt.conn.mail.footer"});

        // Subject keys here are shared by every key in the group; only the body text changes with
        // the failure reason.
        integMails.put("ZBOOKS_SYNC_ORG_INACTIVE_MAIL", new String[]{"zrpt.conn.mail.zbooks_org_sync_stopped_sub", "zrpt.conn.mail.zbooks_org_not_present_msg"});
        integMails.put("ZBOOKS_SYNC_ORG_TRIAL_EXPIRED_MAIL", new String[]{"zrpt.conn.mail.zbooks_org_sync_stopped_sub", "zrpt.conn.mail.zbooks_org_trial_expired_msg"});
        integMails.put("ZBOOKS_SYNC_ORG_MIGRATED_MAIL_INIT", new String[]{"zrpt.conn.mail.zbooks_org_sync_migrated_stopped_sub", "zrpt.conn.mail.zbooks_org_migrated_msg_init"});
        integMails.put("ZBOOKS_SYNC_ORG_MIGRATED_MAIL_SYNC", new String[]{"zrpt.conn.mail.zbooks_org_sync_migrated_stopped_sub", "zrpt.conn.mail.zbooks_org_migrated_msg_sync"});

        integMails.put("QB_SYNC_AUTHENTICATION_FAILURE_MAIL", new String[]{"zrpt.conn.mail.qb_sync_failure_sub", "zrpt.conn.mail.qb_oauth_expired_sync_failure_msg"});
        integMails.put("QB_SYNC_CONNECTION_PROBLEM_MAIL", new String[]{"zrpt.conn.mail.qb_sync_failure_sub", "zrpt.conn.mail.qb_conc_failure_msg"});
        integMails.put("QB_SYNC_RECONNECT_FAILURE_MAIL", new String[]{"zrpt.conn.mail.qb_sync_failure_sub", "zrpt.conn.mail.qb_reconnect_failure_msg"});
        integMails.put("QB_SYNC_VALIDATION_FAILURE_MAIL", new String[]{"zrpt.conn.mail.qb_sync_failure_sub", "zrpt.conn.mail.qb_rowcount_exceed__msg"});

        integMails.put("ZR_QBD_INITIALFETCH_FAILURE_MAIL", new String[]{"zrpt.conn.mail.initial_failure_sub", "zrpt.qbdesktop.mail.initial_failure_msg"});
        integMails.put("ZR_QBD_SYNC_FAILURE_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_5", "zrpt.qbdesktop.mail.sync_failure_msg"});
        integMails.put("QBD_AUTHENTICATION_FAILURE_MAIL", new String[]{"zrpt.conn.mail.qbd_authentication_failure_sub", "zrpt.conn.mail.qbd_authentication_failure_msg"});
        integMails.put("ZR_QBD_INCOMPLETE_DATA_FETCH", new String[]{"zrpt.qbdesktop.mail.syncfailure_sub", "zrpt.qbdesk.incomplete_data_fetch_msg"});
        integMails.put("ZR_QBD_DIFF_COMPANY_OPENED", new String[]{"zrpt.qbdesktop.mail.syncfailure_sub", "zrpt.qbdesk.diff_company_file_opened"});
        //Zprojects
        integMails.put("ZPROJECTS_LICENSE_NOT_ALLOWED_WARNING_MAIL", new String[]{"zrpt.zpinteg.mail_license_not_allowed_warning_sub", "zrpt.zpinteg.mail_license_not_allowed_warning_body"});
        integMails.put("ZPROJECTS_NOACTIVEPROJS_SELECTED_MAIL", new String[]{"zrpt.zpinteg.mail_noactiveprjs_selected_sub", "zrpt.zpinteg.mail_noactiveprjs_selected_body"});
        integMails.put("PROJECTS_REMOVED_FROM_ORG_MAIL", new String[]{"zrpt.zpinteg.removed_from_org_sub", "zrpt.zpinteg.removed_from_org_body"});
        // Teamwork
        integMails.put("ZRTW_UNAUTHORISED_MAIL", new String[]{"zrpt.conn.mail.teamwork_unauthorized_sub", "zrpt.conn.mail.teamwork_unauthorized_msg"});
        integMails.put("ZRTW_NO_ACTIVE_PROJ_MAIL", new String[]{"zrpt.zpinteg.mail_noactiveprjs_selected_sub", "zrpt.zpinteg.mail_noactiveprjs_selected_body"});
        // Twitter Integ
        integMails.put("TWITTER_INVALID_TOKEN_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_4", "zrpt.conn.mail.twitter_invalid_token_msg"});
        integMails.put("TWITTER_PROTECTED_HANDLES_REMOVE_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_4", "zrpt.conn.mail.twitter_protected_users_remove_msg"});
        //ZPeople
        integMails.put("ZPEOPLE_LICENSE_NOT_ALLOWED_WARNING_MAIL", new String[]{"zrpt.zpinteg.mail_license_not_allowed_warning_sub", "zrpt.zpinteg.mail_license_not_allowed_warning_body"});
        integMails.put("ZPEOPLE_REMOVED_FROM_ORG_MAIL", new String[]{"zrpt.zpinteg.removed_from_org_sub", "zrpt.people.removed_from_org_body"});
        // Dx mscrm

        integMails.put("MSCRM_AUDIT_READ_PRV_RMVD_MAIL",new String[]{"zrpt.conn.mail.sync_failure_sub_3", "zrpt.mscrm.fauilure_mail_audit_read_privilege"});

        // ServiceNow
        integMails.put("SNOW_SYNC_AUTHENTICATION_FAILURE_MAIL",new String[]{"zrpt.conn.mail.snow_sync_failure_sub","zrpt.conn.mail.snow_oauth_expired_sync_failure_msg"});
        integMails.put("SNOW_SYNC_FAILURE_MAIL_FOR_INSTANCE_DOWN",new String[]{"zrpt.conn.mail.snow_sync_failure_instancedown_sub","zrpt.conn.mail.snow_sync_failure_due_to_instancedown"});
        /* Integeration for common pattern */
        integMails.put("TRIAL_ENABLED_MAIL", new String[]{"zrpt.conn.mail.trial_enabled_sub", "zrpt.conn.mail.trial_enabled_msg"});
        integMails.put("CONN_SYNC_FAILED_CONTINUOUSLY_WARNING_MAIL", new String[]{"zrpt.conn.mail.sync_contfail_warning_sub", "zrpt.conn.mail.sync_contfail_warning_msg"});
        integMails.put("CONN_SYNC_SCHEDULER_DISABLED_MAIL", new String[]{"zrpt.conn.mail.sync_disabled_sub", "zrpt.conn.mail.sync_disabled_msg"});
        integMails.put("CONN_INITIAL_SUCCESS_MAIL", new String[]{"zrpt.conn.mail.initial_success_sub", "zrpt.conn.mail.initial_success_msg"});
        integMails.put("CONN_INITIAL_FAILURE_MAIL", new String[]{"zrpt.conn.mail.initial_failure_sub", "zrpt.conn.mail.initial_failure_msg"});
        integMails.put("CONN_SYNC_FAILURE_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_5", "zrpt.conn.mail.sync_failure_msg"});
        integMails.put("CONN_ROWCOUNT_EXCEEDED_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_3", "zrpt.conn.mail.rowcount_exceed_msg"});
        integMails.put("CONN_REAUTH_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_5", "zrpt.conn.mail.reauth_msg"});
        integMails.put("SM_INVALID_TOKEN_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_3", "zrpt.conn.mail.sm_invalid_token_msg"});
        //Xero Integrations
        integMails.put("XERO_INVALID_TOKEN_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_1", "zrpt.conn.mail.xero_invalid_token_msg"});
        integMails.put("XERO_API_OUTAGE_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_1", "zrpt.conn.mail.xero_api_outage"});

        //CRM PLUS:
        integMails.put("CRM_USER_DISABLED", new String[]{"zrpt.crm.mail.crm_disabled_sub", "zrpt.crm.mail.crm_disabled_msg"});
        integMails.put("CRM_DELETE_COL_MAIL", new String[]{"zrpt.crm.mail.crm_disabled_sub", "zrpt.crm.mail.crm_delete_col_msg"});

        //ZohoDesk Integration
        integMails.put("ZDESK_SYNC_PORTAL_INACTIVE_USER_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_5", "zrpt.conn.mail.zohodesk_inactive_portaluser_msg"});
        integMails.put("ZDESK_SYNC_PORTAL_TRIAL_EXPIRED_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_5", "zrpt.conn.mail.zohodesk_portal_trial_expired_msg"});

        //Snapshot Mail Ids
        integMails.put("SNAPSHOT_SUCCESS_MAIL", new String[]{"zrpt.snapshot.mail.initial_success_sub", "zrpt.snapshot.mail.initial_success_msg"});
        integMails.put("SNAPSHOT_EXE_FAILURE_MAIL", new String[]{"zrpt.snapshot.mail.error_sub", "zrpt.snapshot.mail.unexpected_error_msg"});
        integMails.put("SNAPSHOT_ROWCOUNT_EXCEEDED_MAIL", new String[]{"zrpt.snapshot.mail.error_sub", "zrpt.snapshot.mail.row_count_exceeded_msg"});
        integMails.put("SNAPSHOT_EXPORT_FAILURE_MAIL", new String[]{"zrpt.snapshot.mail.error_sub", "zrpt.snapshot.mail.export_failure_msg"});
        integMails.put("SNAPSHOT_EXPORT_FAILURE_MAIL", new String[]{"zrpt.snapshot.mail.error_sub", "zrpt.snapshot.mail.view_deleted_msg"});



        // After this wrap, sendMailForIntegUsers reads the map, and a lookup with an unknown key
        // returns null.
        INTEG_MAIL_MAP = Collections.unmodifiableMap(integMails);

        // Only these keys receive the support bcc in sendMailForIntegUsers; every other key is
        // sent to the user alone.
        final ArrayList<String> failureMails = new ArrayList<>();
        // Integ failure mails
        failureMails.add("RECRUIT_ORG_CHANGED_MAIL");
        failureMails.add("RECRUIT_MODEL_CHANGED_MAIL");
        failureMails.add("RECRUIT_USER_INACTIVE_MAIL");

        failureMails.add("MCHIMP_INVALID_APIKEY_MAIL");

        failureMails.add("ZCAMPAIGNS_ORG_CHANGED_MAIL");
        failureMails.add("ZCAMPAIGNS_USER_NOT_ADMIN_MAIL");

        // Connectors failure mails
        failureMails.add("CONN_INITIAL_FAILURE_MAIL");
        failureMails.add("CONN_SYNC_FAILURE_MAIL");

        //snapshot failure mails
        failureMails.add("SNAPSHOT_EXE_FAILURE_MAIL");
        failureMails.add("SNAPSHOT_EXPORT_FAILURE_MAIL");

        // Wrapped as unmodifiable, so FAILURE_MAILS_LIST.contains is the only way callers use it.
        FAILURE_MAILS_LIST = Collections.unmodifiableList(failureMails);
        // Temporary mutable map that is copied into the unmodifiable field below.
        HashMap<String, String> CREATEDBYSERVICE_VS_INTEGSERVICENAME_MAP_TEMP = new HashMap<>();
        CREATEDBYSERVICE_VS_INTEGSERVICENAME_MAP_TEMP.put("zdbintegsdp", "sdp");
        CREATEDBYSERVICE_VS_INTEGSERVICENAME_MAP_TEMP.put("zdbintegsdpondemand", "sdpondemand");
        CREATEDBYSERVICE_VS_INTEGSERVICENAME_MAP_TEMP.put("zdbintegscp", "scp");
        CREATEDBYSERVICE_VS_INTEGSERVICENAME_MAP_TEMP.put("zdbintegsdpmsp", "ZSDPMSP");
        CREATEDBYSERVICE_VS_INTEGSERVICENAME_MAP = Collections.unmodifiableMap(CREATEDBYSERVICE_VS_INTEGSERVICENAME_MAP_TEMP);

        // Keys are the exact display strings, including spaces and case, as in "ZOHO BOOKS", so a
        // lookup must match them exactly.
        HashMap<String,String> SERVICENAME_VS_CONNSERVICE_UNM_MAP = new HashMap<>();
        SERVICENAME_VS_CONNSERVICE_UNM_MAP.put("ZohoRecruit", ConnectorService.RECRUIT.getService());
        SERVICENAME_VS_CONNSERVICE_UNM_MAP.put("ZOHO BOOKS", ConnectorService.ZBOOKS.getService());
        SERVICENAME_VS_CONNSERVICE_UNM_MAP.put("Zoho Projects", ConnectorService.ZP.getService());
        SERVICENAME_VS_CONNSERVICE_UNM_MAP.put("Zoho BugTracker", ConnectorService.BT.getService());
        SERVICENAME_VS_CONNSERVICE_UNM_MAP.put("ZohoCRM", ConnectorService.CRM.getService());
        SERVICENAME_VS_CONNSERVICE_UNM_MAP.put("ZohoDesk", ConnectorService.ZOHODESK.getService());
        SERVICENAME_VS_CONNSERVICE_UNM_MAP.put("ZohoPeople", ConnectorService.ZOHOPEOPLE.getService());
        SERVICENAME_VS_CONNSERVICE_UNM_MAP.put("OpManager", ConnectorService.OPM.getService());
        SERVICENAME_VS_CONNSERVICE_UNM_MAP.put("AppManager", ConnectorService.APM.getService());
        SERVICENAME_VS_CONNSERVICE_UNM_MAP.put("ZohoCRMV2", ConnectorService.ZOHOCRM.getService());

        // After this line the service-name map cannot change.
        SERVICENAME_VS_CONNSERVICE_MAP = Collections.unmodifiableMap(SERVICENAME_VS_CONNSERVICE_UNM_MAP);

        // For each listed group, asks that group's ConnectorCommonInfo for the property names that
        // hold the client key and client secret of one service in the group. Element 0 is the key
        // name and element 1 the secret name.
        final HashMap<String,String[]> GROUP_VS_KEYS = new HashMap<>();

        // One try covers every key entry and the lookup-file read. If any call throws, the entries
        // after it are not added, yet the finally still publishes the partial map, so a later
        // GROUP_VS_KEYS_MAP.get for such a group returns null.
        try {
            // The group returned by ConnectorService.MCHIMP is used both as the factory argument
            // and as the map key.
            ConnectorCommonInfo info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.MCHIMP.getGroup());
            GROUP_VS_KEYS.put(ConnectorService.MCHIMP.getGroup(), new String[]{info.getConsumerKeyPropName(ConnectorService.MCHIMP.getService()), info.getConsumerSecretPropName(ConnectorService.MCHIMP.getService())});

            info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.QUICKBOOKS.getGroup());
            GROUP_VS_KEYS.put(ConnectorService.QUICKBOOKS.getGroup(), new String[]{info.getConsumerKeyPropName(ConnectorService.QUICKBOOKS.getService()), info.getConsumerSecretPropName(ConnectorService.QUICKBOOKS.getService())});

            info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.SF.getGroup());
            GROUP_VS_KEYS.put(ConnectorService.SF.getGroup(), new String[]{info.getConsumerKeyPropName(ConnectorService.SF.getService()), info.getConsumerSecretPropName(ConnectorService.SF.getService())});

            // The GA group uses two fixed property names instead of asking ConnectorCommonInfo.
            GROUP_VS_KEYS.put(ConnectorService.GA.getGroup(), new String[]{"googleanalytics.consumer.key", "googleanalytics.consumer.secret"});

            info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.ZENDESK.getGroup());
            GROUP_VS_KEYS.put(ConnectorService.ZENDESK.getGroup(), new String[]{info.getConsumerKeyPropName(ConnectorService.ZENDESK.getService()), info.getConsumerSecretPropName(ConnectorService.ZENDESK.getService())});

            info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.MSCRM.getGroup());
            GROUP_VS_KEYS.put(ConnectorService.MSCRM.getGroup(), new String[]{info.getConsumerKeyPropName(ConnectorService.MSCRM.getService()), info.getConsumerSecretPropName(ConnectorService.MSCRM.getService())});

            info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.HUBSPOT.getGroup());
            GROUP_VS_KEYS.put(ConnectorService.HUBSPOT.getGroup(), new String[]{info.getConsumerKeyPropName(ConnectorService.HUBSPOT.getService()), info.getConsumerSecretPropName(ConnectorService.HUBSPOT.getService())});

            info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.GAD.getGroup());
            GROUP_VS_KEYS.put(ConnectorService.GAD.getGroup(), new String[]{info.getConsumerKeyPropName(ConnectorService.GAD.getService()), info.getConsumerSecretPropName(ConnectorService.GAD.getService())});

            // Reads the whole file and decodes the bytes with the platform default charset, then
            // parses it as one JSON object.
            String contents = new String(Files.readAllBytes(Paths.get(DEFAULT_LOOKUP_JSON_FILEPATH)));
            default_conn_lookup_suggestion = new JSONObject(contents);

        }
        catch(Exception e) {
            // The exception is only printed, so class initialisation finishes and the class stays
            // usable with whatever was filled before the failure.
            e.printStackTrace();
        }
        finally {
        // Assigning in finally sets the final field whether or not the try threw, which Java
        // requires of a static final field assigned in a static block.
        GROUP_VS_KEYS_MAP = Collections.unmodifiableMap(GROUP_VS_KEYS);
        }

    }

    /**
     * Inserts all module rows in one statement. The caller builds the row arrays in the column
     * order that the ZDBInsConnModInfo template expects.
     */
    public static void insConnectorModInfo(List modInfo) throws Exception
    {
    	// The list is bound as MODULEINFO when the SQL text is built, and the text is then run
    	// with a null adapter.
    	String sql = SQLQueryAPI.getSQLString("ZDBInsConnModInfo",new Object[][] {
            {"MODULEINFO",modInfo}});
        SQLQueryAPI.executeUpdate(sql,null);
    }
    
    /**
     * Inserts one connector database row. CREATEDTIME and CLEANUPTIME are both set to the current
     * time, so a new connector counts as cleaned up at creation.
     */
    public static void insConnectorDBInfo(long connDBInfoId, long dbId,int status,String tZone,String schTime,int isSysDeleted,long lastFetchTime,int cleanupMonths,String connectorName,int dbSetUp,String connectorSuffix,long zuId,int migrationStatus,String servName, Object fetchFrom, int takeOverStatus) throws Exception
    {
    	String sql = "ZDBInsConnDBInfo";
    	// The template name is passed directly with its parameters, unlike the insert above, which
    	// builds the SQL string first.
    	SQLQueryAPI.executeUpdate(sql,new Object[][]{{"DBID",dbId},{"STATUS",status},{"CONNDBINFOID",connDBInfoId},{"DELETESTATUS",isSysDeleted},{"TIMEZONE",tZone},{"SCHTIME",schTime},{"LASTFETCHTIME",lastFetchTime},{"CLEANUPMONTHS",cleanupMonths},{"CLIENTNAME",connectorName},{"CREATEDTIME",System.currentTimeMillis()},{"DBSETUP",dbSetUp},{"CLEANUPTIME",System.currentTimeMillis()},{"CONNECTORSUFFIX",connectorSuffix},{"ZUID",zuId},{"MIGRATIONSTATUS",migrationStatus},{"SERVICENAME",servName},{"FETCHFROM",fetchFrom},{"TAKEOVERSTATUS",takeOverStatus}},null);
    }
    
        
    /**
     * Reads the database id linked to the connector row, routing the query by the connector id.
     */
    public static Long getDBIDFromConnDBInfoId(long connDBInfoId) throws Exception
    {
        String queryStr = SQLQueryAPI.getSQLString("ZDBGetDBIDFromConnDBInfoId", new Object[][]{{"CONNDBINFOID", connDBInfoId}});
        // The first column of the first row is cast to Long, so the template must return a BIGINT
        // value there.
        return (Long) SQLQueryAPI.getFirstValue(queryStr, new RptSQLAdapter(connDBInfoId));
    }
    
    /**
     * Looks up the database created under a client name for one user. throwIfConnectionExists uses
     * this to block duplicate connections.
     */
    public static Long getDBIDFromClientName(String clientName, long zuid) throws Exception 
    {
        return (Long)SQLQueryAPI.getFirstValue("ZDBGetDBIDFromClientName", new Object[][]{{"CLIENTNAME",clientName},{"ZUID",zuid}}, new RptSQLAdapter(null));
    }
    
    /**
     * Returns the ZUID stored on the connector row.
     */
    public static Long getZUIDFromConnDBInfoId(long connDBInfoId) throws Exception
    {
        String queryStr = SQLQueryAPI.getSQLString("ZDBGetZUIDFromConnectorDBInfoID", new Object[][]{{"CONNDBINFOID", connDBInfoId}});
        return (Long) SQLQueryAPI.getFirstValue(queryStr, new RptSQLAdapter(connDBInfoId));
    }

    /**
     * Same update as updateConnDBStatusWithOutTxn, but this one passes
     * TransactionOption.NEW_TXN_SUSPEND_IFEXISTING while the other passes the plain adapter.
     * Choose between them by how the status write should relate to the caller's transaction.
     */
    public static void updateConnDBStatus(long connDBInfoId, long status) throws Exception
    {
        SQLQueryAPI.executeUpdate("ZDBUpdConnDBStatus", new Object[][]{{"CONNDBINFOID", connDBInfoId},{"STATUS", status}}, new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }

    /**
     * Runs with a plain adapter and no transaction option.
     */
    public static void updateConnDBStatusWithOutTxn(long connDBInfoId, long status) throws Exception
    {
        SQLQueryAPI.executeUpdate("ZDBUpdConnDBStatus", new Object[][]{{"CONNDBINFOID", connDBInfoId},{"STATUS", status}}, new RptSQLAdapter(connDBInfoId));
    }

    /**
     * Uses a null adapter; updateClientNameInNewTxn runs the same update with
     * NEW_TXN_SUSPEND_IFEXISTING.
     */
    public static void updateClientName(long connDBInfoId,String clientName) throws Exception
    {
    	SQLQueryAPI.executeUpdate("updateConnDBClientName",new Object[][]{{"CONNDBINFOID",connDBInfoId},{"CLIENTNAME",clientName}},null);
    }
    
    public static void updateClientNameInNewTxn(long connDBInfoId,String clientName) throws Exception
    {
        SQLQueryAPI.executeUpdate("updateConnDBClientName",new Object[][]{{"CONNDBINFOID",connDBInfoId},{"CLIENTNAME",clientName}},new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }


    /**
     * Stores the running count of consecutive sync failures. The count is computed by the caller,
     * not here.
     */
    public static void updateConnDBFailureCount(long connDBInfoId, int count) throws Exception
    {
        SQLQueryAPI.executeUpdate("ZDBUpdConnDBFailureCount", new Object[][]{{"CONNDBINFOID", connDBInfoId},{"COUNT", count}}, new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    
    /**
     * Stores the number of months that a fetch reaches back.
     */
    public static void updateFetchFromMonths(int fetchFromMonths, long connDBInfoId) throws Exception
    {
    	SQLQueryAPI.executeUpdate("ZDBUpdateConnFetchFromMonths", new Object[][]{{"CONNDBINFOID", connDBInfoId},{"FETCHFROM", fetchFromMonths}}, null);
    }
    
    /**
     * Stores the retention in months. doModuleCleanup reads it back through
     * ConnectorDBInfo.getCleanupMonths, and 0 there turns deletion off.
     */
    public static void updateCleanupMonths(int cleanupMonths, long connDBInfoId) throws Exception
    {
    	SQLQueryAPI.executeUpdate("ZDBUpdateConnCleanupMonths", new Object[][]{{"CONNDBINFOID", connDBInfoId},{"CLEANUPMONTHS", cleanupMonths}}, null);
    }

    /**
     * The schedule time is stored as the caller's string, with no parsing or checks.
     */
    public static void updateConnSchTime(long connDBInfoId,String schTime) throws Exception
	{
    	SQLQueryAPI.executeUpdate("ZDBUpdConnSchTime",new Object[][]{{"CONNDBINFOID",connDBInfoId},{"SCHTIME",schTime}},null);
	}

   
    /**
     * Updates one module's status; the adapter is keyed on the module row id.
     */
    public static void updConnModStatus(long connModInfoId, long status) throws Exception
    {
    	SQLQueryAPI.executeUpdate("ZDBUpdConnModStatus", new Object[][] {{"CONNMODINFOID", connModInfoId},{"STATUS", status}}, new RptSQLAdapter(connModInfoId));
    }
    
    /**
     * Same update as updConnModStatus, but with NEW_TXN_SUSPEND_IFEXISTING and a null routing key.
     */
    public static void updConnModStatusInNewTxn(long connModInfoId, long status) throws Exception
    {
    	SQLQueryAPI.executeUpdate("ZDBUpdConnModStatus", new Object[][] {{"CONNMODINFOID", connModInfoId},{"STATUS", status}}, new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    
    /**
     * Sets one status on every listed module identifier of a single connector.
     */
    public static void updConnModStatusForListInNewTxn(ArrayList<String> modules, long status, long connDBInfoId) throws Exception
    {
    	SQLQueryAPI.executeUpdate("UpdateConnModStatusForListedModules", new Object[][] {{"MODULES", modules},{"STATUS", status},{"CONNDBINFOID",connDBInfoId}}, new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    
    /**
     * Sets the status of every module of the connector; DELETESTATUS is fixed at 1 as a query
     * parameter.
     */
    public static void updAllConModStatusInConnDBInNewTxn(long connDBInfoId, long status) throws Exception
    {
    	SQLQueryAPI.executeUpdate("ZDBUpdAllConnModStatus", new Object[][] {{"CONNDBINFOID", connDBInfoId},{"STATUS", status},{"DELETESTATUS",1}}, new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    
    /**
     * Same update as the NewTxn variant above, but routed by the connector id and with no
     * transaction option.
     */
    public static void updAllConModStatusInConnDB(long connDBInfoId, long status) throws Exception
    {
    	SQLQueryAPI.executeUpdate("ZDBUpdAllConnModStatus", new Object[][] {{"CONNDBINFOID", connDBInfoId},{"STATUS", status},{"DELETESTATUS",1}}, new RptSQLAdapter(connDBInfoId));
    }

    /**
     * Records when a module was last fetched; the caller supplies the time in milliseconds.
     */
    public static void updConnModLastFetchTime(long connModInfoId, long time) throws Exception
    {
    	SQLQueryAPI.executeUpdate("ZDBUpdConnModSyncTime", new Object[][]{{"CONNMODINFOID", connModInfoId},{"LASTFETCHTIME",time}}, new RptSQLAdapter(connModInfoId));
    }
    
    /**
     * Sets status and last-fetch time together for the connector's modules that the
     * UpdateConnModWithStsAndTime template selects.
     */
    public static void updateRunningModStatusAndLastfetchedTime(long connDBInfoId, int status, long time) throws Exception
    {
    	SQLQueryAPI.executeUpdate("UpdateConnModWithStsAndTime", new Object[][]{{"STATUS", status},{"LASTFETCHTIME", time},{"CONNDBINFOID", connDBInfoId}}, null);
    }
    
    public static void updateRunningModStatusAndLastfetchedTimeInTxn(long connDBInfoId, int status, long time) throws Exception
    {
    	SQLQueryAPI.executeUpdate("UpdateConnModWithStsAndTime", new Object[][]{{"STATUS", status},{"LASTFETCHTIME", time},{"CONNDBINFOID", connDBInfoId}}, new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }

    /**
     * Stores the auth mode string on the connector row.
     */
    public static void updConnAuthMode(long connDBInfoId, String authMode) throws Exception
    {
        SQLQueryAPI.executeUpdate("ZDBUpdConnUserAuthMode", new Object[][]{{"CONNDBINFOID", connDBInfoId},{"AUTHMODE", authMode}}, new RptSQLAdapter(connDBInfoId));
    }

    /**
     * Returns the first column of the module rows that match the given status.
     */
    public static ArrayList getInCompleteSyncNewMods(long connDBInfoId, int status) throws Exception
    {
    	String sql = SQLQueryAPI.getSQLString("GetConnModWithStsCriteria",new Object[][]{{"CONNDBINFOID",connDBInfoId},{"STATUS",status}});
    	return SQLQueryAPI.getAsList(sql,1,null);
    }

    /**
     * Deletes the module rows of the connector that have the given status.
     */
    public static void deleteIncompleteModules(long connDBInfoId, int status) throws Exception
    {
    	SQLQueryAPI.executeUpdate("DelConnModuleWithStsCriteria",new Object[][]{{"STATUS",status},{"CONNDBINFOID",connDBInfoId}},null);
    }
    
    /**
     * Writes the connector-level last-fetch time with NEW_TXN_SUSPEND_IFEXISTING.
     */
    public static void updConnDBLastFetchTime(long connDBInfoID, long time) throws Exception
    {
      SQLQueryAPI.executeUpdate("ZDBUpdConnDBSyncTime", new Object[][]{{"CONNDBINFOID",connDBInfoID},{"LASTFETCHTIME",time}}, new RptSQLAdapter(connDBInfoID).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }

    /**
     * Changes the admin ZUID on the connector row; changeOwnerOfConnectorDetails updates admin
     * ZUIDs in bulk instead.
     */
    public static void updConnDBAdminZUID(long connDBInfoID, long zuId) throws Exception
    {
      SQLQueryAPI.executeUpdate("ZDBUpdConnDBAdminZUID", new Object[][]{{"CONNDBINFOID",connDBInfoID},{"ZUID",zuId}}, new RptSQLAdapter(connDBInfoID).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }


    /**
     * Module last-fetch update with NEW_TXN_SUSPEND_IFEXISTING; updConnModLastFetchTime runs the
     * same update without it.
     */
    public static void updConnModLastFetchTimeInNewTxn(long connModInfoId, long time) throws Exception
    {
    	SQLQueryAPI.executeUpdate("ZDBUpdConnModSyncTime", new Object[][]{{"CONNMODINFOID", connModInfoId},{"LASTFETCHTIME",time}}, new RptSQLAdapter(connModInfoId).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    
    /**
     * Deletes the connector row itself. Module and audit rows are handled by the other delete
     * methods.
     */
    public static void deleteConnDBInfoEntry(long connDBInfoId) throws Exception
    {
        String sql = SQLQueryAPI.getSQLString("ZDBRemoveConnDBInfo",new Object[][] {{"CONNDBINFOID",connDBInfoId}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId));
    }

    /**
     * Deletes module rows whose MODULEID is in modIds. delConnMods calls this after the module
     * views are gone.
     */
    public static void deleteConnModDetails(long connModDBInfoId, List<String> modIds) throws Exception
    {
		String sql = SQLQueryAPI.getSQLString("ZDBRemoveConnModInfo",new Object[][] {{"CONNDBINFOID",connModDBInfoId},{"MODULEID",modIds}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connModDBInfoId));
    }

    /**
     * Sets DELETESTATUS on the listed modules instead of deleting their rows. updConnMods passes 0
     * here.
     */
    public static void updConnModDetails(long connModDBInfoId, List<String> modIds,int status) throws Exception{
		String sql = SQLQueryAPI.getSQLString("ZDBUpdDelStatusConnModInfo",new Object[][] {{"CONNDBINFOID",connModDBInfoId},{"MODULEID",modIds},{"DELETESTATUS",status}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connModDBInfoId));
    }
        /**
         * Unlike its neighbours, this binds the id as CONNMODINFOID, so it updates one module row.
         */
        public static void updStatusConnModDetails(long connModDBInfoId,int status) throws Exception{
        String sql = SQLQueryAPI.getSQLString("ZDBUpdStatusConnModInfo",new Object[][] {{"CONNMODINFOID",connModDBInfoId},{"STATUS",status}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connModDBInfoId));
    }

    /**
     * Returns the selected-column rows of the connector as arrays.
     */
    public static ArrayList<Object[]> getConnSelColList(long connDBInfoId) throws Exception
    {
    	String qry = SQLQueryAPI.getSQLString("ZDBGetConnectorSelCols",new Object[][]{{"CONNDBINFOID",connDBInfoId}});
    	return SQLQueryAPI.getAsListOfArray(qry, new RptSQLAdapter(connDBInfoId));
    }
    
    /**
     * Returns the first column of the selected-module rows.
     */
    public static ArrayList<String> getConnSelModList(long connDBInfoId) throws Exception
    {
    	String qry = SQLQueryAPI.getSQLString("ZDBGetConnectorSelMods",new Object[][]{{"CONNDBINFOID",connDBInfoId}});
        return SQLQueryAPI.getAsList(qry, 1, new RptSQLAdapter(connDBInfoId));
    }

    /**
     * Reads module rows with DELETESTATUS 1, keyed as described below. Callers such as
     * getFieldInfoForAllConnsInDB read element 2 of each value as the object id.
     */
    public static HashMap<String,Object[]> getConnModDetailsAsStr(long connDBInfoId) throws Exception {
		String sql = SQLQueryAPI.getSQLString("ZDBGetConnModuleDetails",new Object[][] {{"CONNDBINFOID",connDBInfoId},{"DELETESTATUS",1}});
        ArrayList<Object[]> list = SQLQueryAPI.getAsListOfArray(sql,null);
        // Plain HashMap, so the order of modules in the result is not the query order.
        HashMap<String,Object[]> modDetMap = new HashMap<String, Object[]>();
        // rows are keyed by the value of their fifth column
        for(int i=0;i<list.size();i++){
            // If two rows share the same fifth column, the later row replaces the earlier one.
            Object[] detArr = list.get(i);
            modDetMap.put(((String)detArr[4]),detArr);
        }
        return modDetMap;
    }
    /**
     * The status is bound as DELETESTATUS, and the first column of each matching row is returned.
     */
    public static List<Long> getConnModsToBeRestore(long connDBInfoId,int status) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBGetConnModuleDetails",new Object[][] {{"CONNDBINFOID",connDBInfoId},{"DELETESTATUS",status}});
        return SQLQueryAPI.getAsList(sql , 1 , null);
    }

    
    /**
     * Parses the selection JSON and writes module rows and field rows in that order, because the
     * field rows carry the module row's sequence id.
     */
    public static void storeSelModsNCols(long connDBInfoId, String resp) throws Exception
	{
		// Returns two lists, modules first and fields second.
		ArrayList<ArrayList<Object[]>> list = getSelColsAsListFromJson(connDBInfoId,resp);
		// Returns early on a null or empty result; otherwise the module list at index 0 and the
		// field list at index 1 are inserted.
		if(list == null || list.size() == 0)
		{
			return;
		}
		insConnSelMods(list.get(0));
		insConnFields(list.get(1));
	}
	
    /*
     * Turns a JSON object of module id -> field names into two row lists:
     * the selected modules and the fields of each of them.
     */
    public static ArrayList<ArrayList<Object[]>> getSelColsAsListFromJson(long connDBInfoId, String jresp) throws Exception
	{
		// One module row is added per JSON key, and one field row per array element under that
		// key.
		ArrayList<Object[]> list = new ArrayList<Object[]>();
        ArrayList<Object[]> fieldList = new ArrayList<Object[]>();
        ArrayList<ArrayList<Object[]>> selFields = new ArrayList<ArrayList<Object[]>>();

		// Example: {"3":["a","b"]} gives the module row {seq, connDBInfoId, 3, ""} and the field
		// rows {seq, "a"} and {seq, "b"}, all sharing the seq value.
		JSONObject jobj = new JSONObject(jresp);
		Iterator it = jobj.keys();
		while(it.hasNext())
		{
			String str = (String)it.next();
			// Each key must parse as an int; a non-numeric key throws NumberFormatException.
			Integer mod = Integer.parseInt(str);
			// The new sequence value ties every field row of this key to its module row.
			long modSeq = ZDBMetaDataUtil.getNextSeqGenValue(null);
			Object[] selCols = new Object[] { modSeq,connDBInfoId,mod, ""};
			list.add(selCols);
			// The array is looked up with the re-formatted integer, so a key must already be in
			// plain integer form; "03" would be looked up as "3".
			JSONArray jarr = jobj.getJSONArray(mod.toString());
			for(int i=0;i<jarr.length();i++)
			{
				Object[] fieldCols = new Object[]{modSeq,jarr.getString(i)};
				fieldList.add(fieldCols);
			}
		}
        selFields.add(list);
        selFields.add(fieldList);

		return selFields;
	}
	
	/**
	 * Inserts the selected-module rows with EXISTING_OR_CREATE_TXN.
	 */
	public static void insConnSelMods(ArrayList<Object[]> list) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBInsConnSelMods",new Object[][]{{"COLINFO",list}});
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(null).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
	}
	
	/**
	 * Inserts the selected-field rows with the same transaction option as the module insert.
	 */
	public static void insConnFields(ArrayList<Object[]> list) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBInsConnFields",new Object[][]{{"COLINFO",list}});
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(null).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
	}
	
	/**
	 * Deletes the connector's selected-column rows with EXISTING_OR_CREATE_TXN.
	 */
	public static void delConnSelCols(long connDBInfoId) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBDelConnectorSelCols",new Object[][]{{"CONNDBINFOID",connDBInfoId}});
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(null).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
	}


	/**
	 * Deletes a single selected module by its identifier, using a null adapter.
	 */
	public static void delConnSelMod(long connDBInfoId, String moduleIdentifier) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBDelConnectorSelMod",new Object[][]{{"CONNDBINFOID",connDBInfoId},{"MODULEIDENTIFIER",moduleIdentifier}});
		SQLQueryAPI.executeUpdate(sql, null);
    }
    
    /**
     * Returns column 3 of each audit row of the module.
     */
    public static ArrayList<Long> getDFSIDForConnModIdList(Long connModId) throws Exception
    {
        String qry = SQLQueryAPI.getSQLString("ZDBGetConnModuleDFSIDs", new Object[][]{{"CONNMODID",connModId}});
        return SQLQueryAPI.getAsList(qry,3,null);
    }

    /**
     * Returns the full audit rows of the module, including their type column.
     */
    public static ArrayList<Object[]> getDFSIDWithTypeForConnModIdList(Long connModId) throws Exception
    {
        String qry = SQLQueryAPI.getSQLString("ZDBGetConnModuleDFSIDsWithType", new Object[][]{{"CONNMODID",connModId}});
        return SQLQueryAPI.getAsListOfArray(qry,null);
    }
    
    /**
     * The SQL string is built with the extra true argument, and the query text and updated count
     * are both logged at SEVERE.
     */
    public static void updateExtraColDetInfo(String parentTblId, String childTblId, String parentUpdColId, String childUpdColId, String parentLookUpColId, String childLookUpColId, String criteria) throws Exception
    {
    	String sql = SQLQueryAPI.getSQLString("ZDBUpdLookUpInfo",new Object[][] {{"CHILDTBLID",childTblId},{"PARENTTBLID",parentTblId},{"CHILDUPDCOLID",childUpdColId},{"PARENTUPDCOLID",parentUpdColId},{"CHILDLOOKUPCOLID",childLookUpColId},{"PARENTLOOKUPCOLID",parentLookUpColId},{"CRITERIA",criteria}},true);
    	int count = SQLQueryAPI.executeUpdate(sql,null);
    	LOGGER.log(Level.SEVERE,"QUERY UPDATE Query :: "+sql+" --- Count--"+count+" --");	
    }

    /**
     * Carries one connector's service, database id, connector id and a list of view ids between
     * the delete and restore methods. equals and hashCode use only connDBInfoId, so two holders
     * for the same connector are equal whatever views they hold. The constructor does not set
     * connectorId, so it stays 0.
     */
    public static class ConnDetsHolder {
        int connectorId;
        String service;
        Long dbId;
        public Long connDBInfoId;

        /**
         * For deletion this lists the connector's views; restoreConnDelTablesAloneByObjIds fills
         * it with the table ids it restored.
         */
        public List<Long> viewsList = null;

        public ConnDetsHolder(String service, Long dbId, Long connDBInfoId, List<Long> viewsList) {
            this.service = service;
            this.dbId = dbId;
            this.connDBInfoId = connDBInfoId;
            this.viewsList = viewsList;
        }

        /**
         * Compares only the connector ids; service, dbId and viewsList are ignored.
         */
        @Override
        public boolean equals(Object obj) {
            return ((ConnDetsHolder) obj).connDBInfoId.equals(this.connDBInfoId);
        }

        @Override
        public int hashCode() {
            return this.connDBInfoId.hashCode();
        }
    }

    /**
     * The trailing true is passed to executeUpdate together with the table and column ids.
     */
    public static void updateActivitiesInvolved(String parentTblId, String childTblId, String childUpdColId, String parentLookUpColId, String childLookUpColId, String criteria) throws Exception
    {
    	SQLQueryAPI.executeUpdate("ZDBUpdActivitiesInvolvedInfo", new Object[][]{{"CHILDTBLID",childTblId},{"PARENTTBLID",parentTblId}, {"CHILDUPDCOLID", childUpdColId},{"CHILDLOOKUPCOLID", childLookUpColId},{"PARENTLOOKUPCOLID", parentLookUpColId}, {"CRITERIA", criteria}}, null, true);
    	
    }
    
    /**
     * Builds the SQL with the parent id column and a list of parent table ids, then runs it with a
     * null adapter.
     */
    public static void updateActivitiesInvolvedFalse(long dbId, String parentTblId, String childTblId, String childUpdColId, String parentLookUpColId, String childLookUpColId,String parentIdCol,ArrayList<String> list) throws Exception
    {
    	String sql = SQLQueryAPI.getSQLString("ZDBUpdActivitiesInvolvedFalse", new Object[][]{{"CHILDTBLID",childTblId},{"PARENTTBLID",parentTblId}, {"CHILDUPDCOLID", childUpdColId},{"CHILDLOOKUPCOLID", childLookUpColId},{"PARENTLOOKUPCOLID", parentLookUpColId},{"PARENTIDCOL", parentIdCol},{"PARENTTBLIDLIST", list}}, true);
    	SQLQueryAPI.executeUpdate(sql,null);
    	
    }
    
    /**
     * Updates activity totals for one table from the three given column ids.
     */
    public static void updateTotalActInvolvedInfo(String tableId, String actColId, String taskColId,String eventColId) throws Exception
    {
    	SQLQueryAPI.executeUpdate("ZDBUpdTotalActivitiesInvolvedInfo", new Object[][]{{"TABLEID",tableId},{"ACTIVITYCOLID",actColId}, {"TASKCOLID", taskColId},{"EVENTCOLID",eventColId}}, null, true);
    }
    
    /**
     * Adds one audit row for a module fetch. The id comes from the
     * "ConnectorModuleDataFetchAudit.ID" sequence, and the time is now.
     */
    public static void insConnModDFSList(Long connModId, Long dfsId, int type, Integer recCnt, String lastEntity) throws Exception 
    {
        List<Object[]> crmDFSInfo = new ArrayList<Object[]>();
        long crmModDFSId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleDataFetchAudit.ID");
        // Element order is id, module id, type, data id, time, record count, last entity, and it
        // must match the ZDBInsConnModuleDFSIDs template.
        crmDFSInfo.add(new Object[]{crmModDFSId, connModId, type, dfsId, System.currentTimeMillis(), recCnt, lastEntity});

        SQLQueryAPI.executeUpdate("ZDBInsConnModuleDFSIDs", new Object[][]{{"CRMCONNMODDFSINFO", crmDFSInfo}},
                new RptSQLAdapter(connModId).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    
    /**
     * Runs through SQLQueryAPI.execute with EXISTING_OR_CREATE_TXN, not executeUpdate, so no count
     * is returned.
     */
    public static void renameModuleIdentifier(String newModuleIdentifier, long connModInfoId) throws Exception
    {
        String sql = SQLQueryAPI.getSQLString("ZRUpdateModIdentifier", new Object[][] { {"MODID", newModuleIdentifier}, { "CONNMODINFOID", connModInfoId } } );
        SQLQueryAPI.execute(sql, new RptSQLAdapter(Long.valueOf(connModInfoId)).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }
    
    /**
     * Returns the first column of child rows whose foreign key column matches one of the parent
     * entities.
     */
    public static List<String> getChildEntitiesForParent(String idCol, String table, String fkCol, List<String> parentEntities) throws Exception 
    {
        String sql = SQLQueryAPI.getSQLString("GetChildTableEntitiesForParentEntities", new Object[][] {{"IDCOL", idCol},{"TABLE", table},{"PARENTIDCOL", fkCol},{"ENTITIES", parentEntities}});
        return SQLQueryAPI.getAsList(sql, 1, null);
    }
    
    /**
     * Sends one templated mail to a user. The per-service skip check runs first and can throw;
     * every later step is inside a try that logs and swallows any exception, so a bad key or a
     * mail failure never reaches the caller.
     */
    public static void sendMailForIntegUsers(String mailToBeSent, String toAddress, ZDBRequest req, String service, Object...args) throws Exception
    {
        // A null or empty service skips the per-service skip check, so the mail is always sent.
        if(service == null || service.equals("")) {
            // Without a service, mails are not skipped
        } else {
            // The service's group chooses the ConnectorCommonInfo that decides whether this
            // request's user should not get mails.
            ConnectorCommonInfo info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.getByService(service).getGroup());
            if(info.isSkipMailToUser(req, service)) {
                return;
            }
        }
        // Failures from here on are logged at SEVERE and not rethrown.
        try
        {
            boolean isPlugin = false;
            ZDBDomainMap defDm = null;
            Long zsoid = null;
            // The domain comes from the current user's account. If any step fails, the default
            // instance is used and no org id is passed on.
            try
            {
                defDm = ZDBDomainAPI.getDomainMapFromZAID(IAMUtil.getCurrentUser().getZaid());
                isPlugin = defDm.isPluginDomain();
                // A plugin domain keeps its own map; otherwise the default instance for the
                // request is used.
                defDm = isPlugin ? defDm:ZDBDomainAPI.getDefaultInst(req);
                zsoid = ZDBServiceOrgAPI.getIfZsoIdExist(IAMUtil.getCurrentUser().getZUID());
            }
            catch(Exception ex)
            {
                isPlugin = false;
                zsoid = null;
                defDm = ZDBDomainAPI.getDefaultInst(req);
            }
            String domainName = defDm.getDomainName();
            
            // An unknown mailToBeSent gives null here, and reading element 0 then throws inside
            // the try, so it is only logged.
            String[] mail = INTEG_MAIL_MAP.get(mailToBeSent);
            String subject = mail[0];
            String message = mail[1];
            // Both subject and body are resolved through getMailContent with the same args, so
            // each template's placeholders draw from one argument list.
            subject = defDm.getMailContent(req, subject, args);
            String supportMailId = ZDBUtil.getFromEmailIdforSysGenMails(defDm,req);
            message = defDm.getMailContent(req, message, args);
            String fromAddress = supportMailId;
            String replyTo = supportMailId;
            String eMailSuffix = defDm.getEMailSuffix(req);
            // Plugin domains get no footer. Otherwise the rebranded or standard footer key is
            // formatted with the product name.
            String footer = isPlugin ? "" : I18NAPI.get(req).f((ZDBDomainAPI.isRebranded(req) ? "zrpt.conn.mail.footer.rebranded" : "zrpt.conn.mail.footer"), ZDBDomainAPI.getProductName(req));
            String[] bccList = null;
            Boolean qaMode = Boolean.parseBoolean(ZDBGlobalSettings.get("db.qa.mode"));
            // The bcc goes to the domain's support address only for keys in FAILURE_MAILS_LIST,
            // with QA mode and development mode off, on a SAS build.
            if(FAILURE_MAILS_LIST.contains(mailToBeSent) && !qaMode && !ZDBGeneralUtil.isDevelopmentMode() && ZDBUtil.IS_SAS_BUILD)
            {
                bccList = new String[] {defDm.getSupportMailId(req)};
            }
            // The footer is appended after placeholder substitution, so footer text is not passed
            // through getMailContent.
            message = message + footer;
            ZDBMailUtil.send(subject, message, toAddress, replyTo, fromAddress, true,true,eMailSuffix,bccList,"system_generated",domainName,zsoid);   
        }
        catch(Exception e)
        {
            LOGGER.log(Level.SEVERE, "Stack Trace : ",e);
        }
    }
    
    /**
     * Mails an internal report of a failed process. The process string becomes the subject, and
     * the body comes from getErrorMailTxt.
     */
    public static void sendFailureMailToTeam(String process, Long dbId, String module, Exception ex, ZDBRequest req) throws Exception 
    {
        ZDBDomainMap defDm = ZDBDomainAPI.getDefaultInst(req);
        String msg = getErrorMailTxt(process, req.getZUID(), dbId, module, ex, req);
        String toAdd = defDm.getIntegAuditMailId(req);
        String supportMailId = ZDBUtil.getFromEmailIdforSysGenMails(defDm,req);
        // Sends to the domain's integration audit address, with the support address as both sender
        // and reply-to.
        ZDBMailUtil.send(process, msg, toAdd, supportMailId, supportMailId, true,false,defDm.getEMailSuffix(req),"system_generated",null,null);
    }
    
    /**
     * Builds a plain-text report with one "name :: value" entry per line pair. The dbid, module
     * and exception entries appear only when their values are non-null, and the last entry names
     * the host address and instance joined by "_".
     */
    public static String getErrorMailTxt(String process, long zuId, Long dbId, String module, Exception ex, ZDBRequest req) throws Exception
    {
        StringBuilder str = new StringBuilder(500);
        str.append("process :: "+process+"\n\n");
        str.append("username :: "+ZDBSecurityAPI.getEmailId()+"\n\n");
        str.append("zuid :: "+zuId+"\n\n");
        if(dbId != null)
        {
            str.append("dbid :: "+ dbId+"\n\n");
        }
        if(module != null)
        {
            str.append("module :: "+module+"\n\n");
        }
        if(ex != null)
        {
            // The exception message is printed as the error code, matching how storeConnFailure
            // treats getMessage.
            str.append("errorcode :: "+ex.getMessage()+"\n\n");
            str.append("erromsg :: "+RequestLogUtil.logException(req, ex, true).getMsgForLogging(req)+"\n\n");
        }
        str.append("From Server :: "+ZDBGeneralUtil.hostAddr)
        .append("_")
        .append(ZDBGeneralUtil.hostInstanceName);
        return str.toString();
    }
    
    /**
     * Finds the object id of the entity with the given name in the database.
     */
    public static Long getObjIdForEntityName(String name, Long dbId) throws Exception
    {
        String sql = SQLQueryAPI.getSQLString("ZDBGetObjIdForName", new Object[][] { {"DBID",dbId}, {"MODULE", name} });
        return (Long)SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(dbId));
    }
   
    /**
     * Maps each entity (column 0) to its foreign key column name (column 1); a later row with the
     * same entity wins.
     */
    public static HashMap<String, String> getEntityVsFKColMap(long connDBInfoID, String fieldName) throws Exception 
    {
        String sql = SQLQueryAPI.getSQLString("ZDBGetFKColDetails", new Object[][] {{"CONNDBINFOID",connDBInfoID},{"FIELDNAME", fieldName}});
        HashMap<String, String> entityVsFKColName = new HashMap<String, String>();
        ArrayList<Object[]> list = SQLQueryAPI.getAsListOfArray(sql, null);
        for(int i=0,j=list.size();i<j;i++) 
        {
            Object[] entityDet = list.get(i);
            entityVsFKColName.put((String)entityDet[0], (String)entityDet[1]);
        }
        return entityVsFKColName;
    }
   
    /**
     * Formats with the pattern "dd MMM yyyy hh:mm:ss a z" in the JVM default zone and locale.
     * sendMailOnColumnDelete uses it for the date in its mail.
     */
    public static String getTimeInStr(long time)
    {
        return (new SimpleDateFormat("dd MMM yyyy hh:mm:ss a z")).format(new Date(time));
    }
    
    public static void updateSyncNowCount(int count, long connDBInfoId) throws Exception
    {
        String sql = SQLQueryAPI.getSQLString("ZDBUpdateConnSyncNowCount", new Object[][] { {"CONNDBINFOID", connDBInfoId}, {"SYNCNOWCOUNT",  count}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(Long.valueOf(connDBInfoId)).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    
    /**
     * Joins the server alias URL, the reports context and "/workspace/" with the database id, with
     * no separator added after the context.
     */
    public static String getDBURL(ZDBRequest req, long dbId) throws Exception
    {
        ZDBDomainMap dm = req.getDomainMap();
        String serverURL = dm.getServerAliasURL(req);
        return serverURL+req.getReportsContextName()+"/workspace/"+dbId;
    }
   
    /**
     * Computes every view that depends on the tables and passes them to the four-argument
     * overload.
     */
    public static List<Long> deleteDependViews(ArrayList<Long> tableIds, long dbId,ZDBRequest req) throws Exception
    {
        ArrayList<Long> viewIds = ZDBCopyReportUtil.getAllDependentViews(tableIds, dbId, req);
        return deleteDependViews(tableIds, dbId, req, viewIds);
    }
   
    /**
     * The log line and the request log both print tableIds under the "Deleted View Ids" label.
     */
    public static List<Long> deleteDependViews(ArrayList<Long> tableIds, long dbId,ZDBRequest req, List<Long> viewIds) throws Exception
    {
        RequestLogUtil.addToAddtnlLogParams(req, "Deleted View Ids: " + tableIds);
        LOGGER.log(Level.INFO, "Deleted View Ids: " + tableIds);
        // When tableIds is empty, nothing is deleted and viewIds is returned unchanged.
        if(tableIds.isEmpty()){
            return viewIds;
        }
        // Deletes each id in tableIds in list order and returns tableIds; the ids in viewIds are
        // not deleted here.
        for(int i=0;i<tableIds.size();i++)
        {
            Long viewId = tableIds.get(i);
            ZDBMetaDataAPI.deleteView(viewId,Boolean.TRUE,req,true,false,true);
        }
        return tableIds;
    }
    
    /**
     * Deletes the downgraded connectors first and then restores the upgraded ones; each step
     * returns early on a null or empty list.
     */
    public static void handleConnUpgradeNDowngrade(Long zuId, ZDBRequest req, ArrayList<ConnDetsHolder> delConnDets, ArrayList<ConnDetsHolder> restoredConnDets) throws Exception
    {
        deleteAllConnectors(req, delConnDets);
        restoreAllConnectors(req, restoredConnDets);
    }
    
    /**
     * Deletes connectors one by one so that views shared between connectors are passed for
     * deletion only once.
     */
    public static void deleteAllConnectors(ZDBRequest req, ArrayList<ConnDetsHolder> delConnDets) throws Exception
    {
        if(delConnDets == null || delConnDets.isEmpty()){
            return;
        }
        ArrayList<Long> delViews = new ArrayList<Long>();
        for(int i=0;i<delConnDets.size();i++)
        {
            delViews.addAll(delConnDets.get(i).viewsList);
        }
        // Collects the ids that earlier connectors' deleteConnector calls report as deleted.
        ArrayList<Long> viewsDeleted = new ArrayList<Long>();
        for(int i=0;i<delConnDets.size();i++)
        {
            ArrayList<Long> viewsToDel = new ArrayList<Long>();
            // Views already removed for an earlier connector are left out of this connector's
            // to-delete list, though the full list is still passed as the first list.
            for(Long objId: delConnDets.get(i).viewsList)
            {
                if(!viewsDeleted.contains(objId)){
                    viewsToDel.add(objId);
                }
            }
            Connector conn = ZRConnectorFactory.getConnector(ConnectorService.getByService(delConnDets.get(i).service).getGroup(), delConnDets.get(i).connDBInfoId, req);
            // The first argument 2 is passed to deleteConnector as a fixed value, and the returned
            // holder's viewsList feeds the shared set.
            ConnDetsHolder holder = conn.deleteConnector(2, req, delConnDets.get(i).viewsList, viewsToDel);
            viewsDeleted.addAll(holder.viewsList);
        }
    }
    
    /**
     * Restores type-6 audited views per database, then re-enables each connector.
     */
    public static void restoreAllConnectors(ZDBRequest req, ArrayList<ConnDetsHolder> restoredConnDets) throws Exception
    {
        if(restoredConnDets == null || restoredConnDets.isEmpty()){
            return;
        }
        ArrayList<Long> resTables = new ArrayList<Long>();
        HashMap<Long,ArrayList<Long>> dbQtblMap = new HashMap<Long,ArrayList<Long>>();
        List<Long> qTblsList = new ArrayList<Long>();
        for(int i=0;i<restoredConnDets.size();i++)
        {
            resTables.addAll(restoredConnDets.get(i).viewsList);
            // Groups audit ids by database id, so a database shared by several connectors gets one
            // restore call with all their ids.
            ArrayList<Long> list = dbQtblMap.get(restoredConnDets.get(i).dbId);
            if(list==null){
                list = new ArrayList<Long>();
            }
            // Type 6 is read from the deleted-views audit for each connector.
            List<Long> connQTbls = getConnDelViewsByTypeFromAudit(restoredConnDets.get(i).connDBInfoId, 6);
            list.addAll(connQTbls);
            dbQtblMap.put(restoredConnDets.get(i).dbId, list);
            qTblsList.addAll(connQTbls);
        }
        for(Long dbId : dbQtblMap.keySet())
        {
            // Databases with no audited views are skipped, so restoreConnQTblsAlone is not called
            // with an empty list.
            if(dbQtblMap.get(dbId).isEmpty()){
                continue;
            }
            ConnectorUtil.restoreConnQTblsAlone(dbQtblMap.get(dbId), dbId, req);
        }
        // Connectors are enabled only after every database's views have been restored.
        for(int i=0;i<restoredConnDets.size();i++)
        {
            Connector conn = ZRConnectorFactory.getConnector(ConnectorService.getByService(restoredConnDets.get(i).service).getGroup(), restoredConnDets.get(i).connDBInfoId, req);
            conn.enableConnector(req);   
        }
    }
    
    /**
     * Maps module status codes 0 to 4 to localized text. Any other code returns null, not an empty
     * string.
     */
    public static String getModuleStatus(ZDBRequest req,int status){
        String str = null;
        switch (status){
            case 0: str = I18NAPI.getValForRequest(req, "zrpt.zpinteg.mod_to_be_initiated");
                                           break;
            case 1: str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_sync_success");
                                       break;
            case 2:    str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_sync_failure");
                                       break;
            case 3:    str = I18NAPI.getValForRequest(req, "zrpt.conn.js.initfetch_in_progress");
                                       break;
            case 4:    str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_initfetch_success");
                                       break;
        }
        return str;
    }
    
    /**
     * Returns the first value of the ConnectorDBStatus query for the database, routed by the
     * database id.
     */
    public static Integer getDBStatus(Long dbId, int cntrType) throws Exception 
    {
        String sql = SQLQueryAPI.getSQLString("ConnectorDBStatus", new Object[][] { { "DBID", dbId } });
        return (Integer) SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(dbId));
    }
    
    /**
     * Finds the connector id for a database and service pair; the result is cast to Long.
     */
    public static Long getConnDBIdForDBId(long dbId, String service) throws Exception 
    {
        String sql = SQLQueryAPI.getSQLString("ZDBGetConnDBIdFromDBId", new Object[][] { { "DBID", dbId }, { "SERVICE", service } });
        return (Long) SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(Long.valueOf(dbId)));
    }
    
    /**
     * Looks up the database by name for the requesting user and deletes it in a new transaction;
     * nothing happens when no database is found.
     */
    public static void deleteDBInNewTxnOnSetupFailure(final ZDBRequest req,final String dbName) throws Exception
    {
        final Long dbId = ZDBMetaDataUtil.getDBIDFromZuId(dbName, req.getZUID(),false);
        if(dbId != null)
        {
            ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
            {
                @Override
                public boolean executeCode(Object callBackData) throws Exception
                {
                    // The callback returns true after deleteDB succeeds; an exception propagates
                    // out of invokeInNewTransaction.
                    ZDBMetaDataAPI.deleteDB(dbId, req, false, false);
                    return true;
                }
    
                }, null);
        }
    }
    /**
     * Returns a template handler for the database, reusing the cached one when it is newer than
     * the template.
     */
    public static ZDBTemplateDBHandler getTemplateDBHandler(long dbId,ZDBRequest req) throws Exception
    {
        ZDBTemplateDBHandler template = INTEG_TEMPLATE_DB_MAP.get(dbId);
        DBConfig dbCong = ZDBCacheAPI.getDBConfig(dbId, req);
        // When template.modifiedtime is absent, 3244 is used as the modification time; a value
        // that does not parse as a long throws NumberFormatException. Example: a cached handler
        // with fetchTime 5000 against a stored time of 4000 is reused; against 6000 a new handler
        // is built.
        Long templateModTime = dbCong.getDBProp("template.modifiedtime") == null ? 3244l : Long.parseLong(dbCong.getDBProp("template.modifiedtime"));
        // Reuse the cached template only if it was fetched after the template's last modification
        if(template!=null && template.fetchTime>templateModTime)
        {
            return template;
        }
        ZDBTemplateDBHandler newTemplate = new ZDBTemplateDBHandler(dbId, req);
        // The new handler replaces any older entry for the same database id.
        INTEG_TEMPLATE_DB_MAP.put(dbId, newTemplate);
        return newTemplate;
    }
    
    /**
     * Renames a view and retries once with a generated name when the first name is taken.
     */
    public static void renameObjWithProperSuffix(ZDBRequest req,String viewName, long dbId, long viewId) throws Exception
    {
        try
        {
            MetaDataAction.renameObject(viewId, viewName, null,System.currentTimeMillis(),req,false);
        }
        catch(ZDBException ex)
        {
            // Only the duplicate-name error is handled. The retry uses
            // ZDBCopyReportUtil.getNextViewName, and a failure of the retry propagates.
            if(ex.isInstanceOf(ZDBMetaDataErrorCodes.DBOBJECT_NAME_DUPLICATED))
            {
                viewName = ZDBCopyReportUtil.getNextViewName(viewName, dbId, req);
                MetaDataAction.renameObject(viewId, viewName, null,System.currentTimeMillis(),req,false);
            }
            else
            {
                // Every other ZDBException is rethrown unchanged.
                throw ex;
            }
        }
    }
    
    /**
     * Applies the proxy host, port and credentials to an HttpClient, only when the proxy settings
     * are enabled.
     */
    public static void setProxyForLocalDBExtConnection(HttpClient client)
    {
      if(ProxySettings.isproxyenabled())
      {
          // Proxy credentials apply to AuthScope.ANY, so they are offered for any proxy
          // authentication request.
          Credentials creds = new UsernamePasswordCredentials(ProxySettings.getUsername(), ProxySettings.getPassword()); 
          client.getHostConfiguration().setProxy(ProxySettings.getHost(), ProxySettings.getPort());
          client.getState().setProxyCredentials(AuthScope.ANY, creds);
      } 
    }

    /**
     * Maps column 0 of each ZDBGetConnCols row to column 1; getFieldDisplayName uses the key as a
     * field id and the value as its display name.
     */
    public static HashMap<String, String> getCols(long objId) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBGetConnCols", new Object[][] { { "OBJID", objId } });
        ArrayList<Object[]> list = SQLQueryAPI.getAsListOfArray(sql, null);
        HashMap<String, String> hm = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            hm.put((String) list.get(i)[0], (String) list.get(i)[1]);
        }
        return hm;
    }

    /**
     * A null or empty column list returns before opening a transaction.
     */
    public static void deleteColumnDetailsEntryAlone(List<String> columnNames, final Long objId, final ZDBRequest req)
            throws Exception {
        if (columnNames == null || columnNames.isEmpty()) {
            return;
        }
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                // The query binds only the column names; objId only routes the statement and marks
                // that object's cached config as modified.
                String sql = SQLQueryAPI.getSQLString("ZDBDelColDets", new Object[][] { { "COLNAMES", columnNames } });
                SQLQueryAPI.execute(sql, new RptSQLAdapter(objId));
                ZDBCacheAPI.setConfigModified(objId, req);
                return true;
            }
        }, null);
    }

    /**
     * Lower-cases only the values and keeps the keys as given, e.g. {"Deal_Name":"Deal Name"}
     * becomes {"Deal_Name":"deal name"}.
     */
    public static HashMap<String, String> getColsLowerCase(HashMap<String, String> colsMap) throws Exception {
        HashMap<String, String> lcColsMap = new HashMap<>();
        for (Map.Entry<String, String> e : colsMap.entrySet()) {
            lcColsMap.put(e.getKey(), e.getValue().toLowerCase());
        }
        return lcColsMap;
    }

    /**
     * Lower-cases both keys and values, so {"Deal_Name":"Deal Name"} becomes {"deal_name":"deal
     * name"}; keys that differ only by case collapse to the last one read.
     */
    public static HashMap<String, String> getColsLowerCase(long objId) throws Exception {
        HashMap<String, String> lcColsMap = new HashMap<>();
        for (Map.Entry<String, String> e : getCols(objId).entrySet()) {
            lcColsMap.put(e.getKey().toLowerCase(), e.getValue().toLowerCase());
        }
        return lcColsMap;
    }

    /**
     * Linear scan over every ConnectorService constant; a null argument matches nothing and
     * returns false.
     */
    public static Boolean isConnector(String connService) {
        for (ConnectorService service : ConnectorService.values()) {
            if (service.getService().equals(connService)) {
                return true;
            }
        }
        return false;
    }

    //////////////////////////// To get/set database based on ID ////////////////////////////
    public static void updateDeleteDBStatus(Long dbId, int status) throws Exception {
        // Marks a database with a status through ZDBUpdateDowngradedDB, using execute, so no row
        // count is returned.
        String sql = SQLQueryAPI.getSQLString("ZDBUpdateDowngradedDB",
                new Object[][] { { "DBID", dbId }, { "STATUS", status } });
        SQLQueryAPI.execute(sql, new RptSQLAdapter(dbId));
    }

    /**
     * Sets the connector's delete status through execute.
     */
    public static void updateConnDelStatus(Long connDBInfoId, int status) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBUpdateConnDelStatus",
                new Object[][] { { "CONNDBINFOID", connDBInfoId }, { "STATUS", status } });
        SQLQueryAPI.execute(sql, new RptSQLAdapter(connDBInfoId));
    }

    /**
     * Returns the first row as an array. Callers read element 0 as the database name.
     */
    public static Object[] getDBNameAndStatusForId(Long dbId) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBGetDBNameAndStatusForId", new Object[][] { { "DBID", dbId } });
        return SQLQueryAPI.getFirstResultAsArray(sql, new RptSQLAdapter(dbId));
    }

    //////////////////////////// To get/set connection list for a user ///////////////
    public static List<Long> getConnectorsForUser(Long zuId, String connService, int delStatus) throws Exception {
        // Queries are routed by the user's org id string.
        Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
        String sql = SQLQueryAPI.getSQLString("ZDBGetConnsForUser",
                new Object[][] { { "ZUID", zuId }, { "SERVICENAME", connService },
                        { "DELETESTATUS", delStatus } });
        return SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(zsoId.toString()));
    }

    /**
     * Returns connector rows of the database whose delete status is in the given array. Callers in
     * this class read [0] connector id, [1] db status, [2] schedule time, [3] time-zone key, [4]
     * sync-now count, [5] failure count, [6] last fetch time, [8] client name and [11] service.
     */
    public static ArrayList<Object[]> getConnectorDetsForDB(long dbId, Integer[] status) throws Exception {
        // The extra true is passed to getSQLString, which lets the status array be bound as a
        // list.
        String sqlQuery = SQLQueryAPI.getSQLString("ZDBGetConnDetsForDB",
                new Object[][] { { "DBID", dbId }, { "DELETESTATUS", status } }, true);
        return SQLQueryAPI.getAsListOfArray(sqlQuery, new RptSQLAdapter(Long.valueOf(dbId)));
    }

    /////////////////////// To get/set user's OAuth refresh token with a scope ////////////////////////
    public static String getUserOAuthRefreshTokenByScope(String serviceName, Long zuId, String scope) throws Exception {
        // Reads the stored token from the user's common namespace and decrypts it. Callers treat a
        // null result as meaning no token is stored.
        String namespace = ZDBGeneralUtil.getCommonNameSpaceForUser(zuId);
        String sqlQuery = SQLQueryAPI.getSQLString("ZDBGetUserOAuthRefreshTokenByScope",
                new Object[][] { { "ZUID", zuId }, { "SERVICENAME", serviceName },
                        { "SCOPE", scope } });
        return EARUtil.decrypt(SQLQueryAPI.getFirstValue(sqlQuery, new RptSQLAdapter(namespace)));
    }

    /**
     * Same as the scoped read, but matches only user and service.
     */
    public static String getUserOAuthRefreshToken(String serviceName, Long zuId) throws Exception {
        String namespace = ZDBGeneralUtil.getCommonNameSpaceForUser(zuId);
        String sqlQuery = SQLQueryAPI.getSQLString("ZDBGetUserOAuthRefreshToken",
                new Object[][] { { "ZUID", zuId }, { "SERVICENAME", serviceName } });
        return EARUtil.decrypt(SQLQueryAPI.getFirstValue(sqlQuery, new RptSQLAdapter(namespace)));
    }

    /**
     * Encrypts and stores a scoped refresh token. In the common-space model it writes to the org
     * namespace and, when different, to the user's default space too; otherwise it writes only to
     * the default space.
     */
    public static void insOAuthRefreshTokenWithScope(Long zuId, String serviceName, String refreshToken, String scope)
            throws Exception {
        String defaultSpace = ZRDefaultOrgSpaceUtil.getDefaultSpaceForUser(zuId);
        if (ZRDefaultOrgSpaceUtil.isCommonSpaceModel()) {
            Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
            // An org id of -9753 is replaced by the shared namespace id, so the token goes there
            // instead.
            if (zsoId == -9753) {
                zsoId = Long.parseLong(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID);
            }
            SQLQueryAPI.executeUpdate("ZDBInsUserOAuthRefreshTokenWithScope",
                    new Object[][] { { "ZUID", zuId }, { "SERVICENAME", serviceName },
                            { "ENCRYPTED_REFRESHTOKEN", EARUtil.encrypt(refreshToken) },
                            { "SCOPE", scope } },
                    new RptSQLAdapter(zsoId.toString())
                            .txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
            // The second copy is written only when a default space exists and differs from the
            // namespace already written.
            if (defaultSpace != null && !zsoId.toString().equals(defaultSpace)) {
                SQLQueryAPI.executeUpdate("ZDBInsUserOAuthRefreshTokenWithScope",
                        new Object[][] { { "ZUID", zuId }, { "SERVICENAME", serviceName },
                                { "ENCRYPTED_REFRESHTOKEN", EARUtil.encrypt(refreshToken) },
                                { "SCOPE", scope } },
                        new RptSQLAdapter(defaultSpace)
                                .txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
            }
        } else {
            SQLQueryAPI.executeUpdate("ZDBInsUserOAuthRefreshTokenWithScope",
                    new Object[][] { { "ZUID", zuId }, { "SERVICENAME", serviceName },
                            { "ENCRYPTED_REFRESHTOKEN", EARUtil.encrypt(refreshToken) },
                            { "SCOPE", scope } },
                    new RptSQLAdapter(defaultSpace)
                            .txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
        }
    }

    /**
     * Same placement rules as insOAuthRefreshTokenWithScope, without a scope column, and with the
     * extra true argument on each executeUpdate.
     */
    public static void insOAuthRefreshToken(Long zuId, String serviceName, String refreshToken) throws Exception {
        String defaultSpace = ZRDefaultOrgSpaceUtil.getDefaultSpaceForUser(zuId);
        if (ZRDefaultOrgSpaceUtil.isCommonSpaceModel()) {
            Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
            if (zsoId == -9753) {
                zsoId = Long.parseLong(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID);
            }
            SQLQueryAPI.executeUpdate("ZDBInsUserOAuthRefreshToken",
                    new Object[][] { { "ZUID", zuId }, { "SERVICENAME", serviceName },
                            { "ENCRYPTED_REFRESHTOKEN", EARUtil.encrypt(refreshToken) } },
                    new RptSQLAdapter(zsoId.toString())
                            .txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING), true);
            if (defaultSpace != null && !zsoId.toString().equals(defaultSpace)) {
                SQLQueryAPI.executeUpdate("ZDBInsUserOAuthRefreshToken",
                        new Object[][] { { "ZUID", zuId }, { "SERVICENAME", serviceName },
                                { "ENCRYPTED_REFRESHTOKEN", EARUtil.encrypt(refreshToken) }
                        },
                        new RptSQLAdapter(defaultSpace)
                                .txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING), true);
            }
        } else {
            SQLQueryAPI.executeUpdate("ZDBInsUserOAuthRefreshToken",
                    new Object[][] { { "ZUID", zuId }, { "SERVICENAME", serviceName },
                            { "ENCRYPTED_REFRESHTOKEN", EARUtil.encrypt(refreshToken) } },
                    new RptSQLAdapter(defaultSpace)
                            .txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING), true);
        }
    }

    /**
     * Stores the org-level link between a connector unique id and the setup user, database and
     * connector row in the shared namespace; getConnUserInfo reads [1] ZUID, [2] database id and
     * [3] connector id back.
     */
    public static void insConnectorUserInfo(String orgId, long zuid, long dbId, long dbConnectorId, String service)
            throws Exception {
        SQLQueryAPI.executeUpdate("ZDBInsConnUserInfo",
                new Object[][] { { "CONNECTOR_UNIQUEID", orgId }, { "ZUID", zuid },
                        { "DBID", dbId }, { "CONNECTORDBINFOID", dbConnectorId },
                        { "SERVICENAME", service } },
                new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID), true);
    }

    /**
     * Moves connector ownership from oldZuid to newZuid, first removing rows the new owner already
     * has and then rewriting owners.
     */
    public static void changeOwnerOfConnectorDetails(Long oldAdminZsoId, Long newAdminZsoId, long oldZuid,
            long newZuid) throws Exception {
        // The pre-delete runs only when the new admin's org id is not -9753, and it removes the
        // new owner's rows in the shared namespace and in the new admin's namespace.
        if (newAdminZsoId != -9753) {
            SQLQueryAPI.executeUpdate("ZAConnUserInfoDelQry", new Object[][] { { "OWNER_ZUID", newZuid } },
                    new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
            SQLQueryAPI.executeUpdate("ZDBZServiceIntegInfoDelQry", new Object[][] { { "OWNER_ZUID", newZuid } },
                    new RptSQLAdapter(String.valueOf(newAdminZsoId)));
            SQLQueryAPI.executeUpdate("ZAConnDBInfoDelQry", new Object[][] { { "OWNER_ZUID", newZuid } },
                    new RptSQLAdapter(String.valueOf(newAdminZsoId)));
        }
        // The owner rewrite touches user info in the shared namespace and the integration and
        // connector tables in the old admin's namespace.
        SQLQueryAPI.executeUpdate("ZRChangeOwnerInConnectorUserInfo",
                new Object[][] { { "NEW_OWNER_ZUID", newZuid }, { "OLD_OWNER_ZUID", oldZuid } },
                new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
        SQLQueryAPI.executeUpdate("ZRChangeServiceIntegInfoOwner",
                new Object[][] { { "NEW_OWNER_ZUID", newZuid }, { "OLD_OWNER_ZUID", oldZuid } },
                new RptSQLAdapter(String.valueOf(oldAdminZsoId)));
        SQLQueryAPI.executeUpdate("ZRChangeConnAdminZUID",
                new Object[][] { { "NEW_OWNER_ZUID", newZuid }, { "OLD_OWNER_ZUID", oldZuid } },
                new RptSQLAdapter(String.valueOf(oldAdminZsoId)));
    }

    /**
     * Returns the org-level connector row for the unique id and service, or whatever
     * getFirstResultAsArray gives when none exists; callers check it for null.
     */
    public static Object[] getConnUserInfo(String connUniqueId, String connService) throws Exception {
        String sqlQuery = SQLQueryAPI.getSQLString("ZDBGetConnUserInfo",
                new Object[][] { { "CONNECTOR_UNIQUEID", connUniqueId }, { "SERVICE", connService } });
        LOGGER.log(Level.INFO, "Connector user info query: " + sqlQuery + " NameSpace : " + ZDBSecurityConstants.SHAREINFONAMESPACEZSOID);
        return SQLQueryAPI.getFirstResultAsArray(sqlQuery, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
    }

    /**
     * Deletes the org-level row; the next setup for the same org no longer hits the
     * existing-connector check in checkIfUserCanSetup.
     */
    public static void deleteUserInfo(String service, String connUniqueId) throws Exception {
        String sqlQuery = SQLQueryAPI.getSQLString("ZDBDelConnUserInfo",
                new Object[][] { { "CONNECTOR_UNIQUEID", connUniqueId }, { "SERVICE", service } });
        SQLQueryAPI.executeUpdate(sqlQuery, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
    }

    /**
     * The table name and the column list string are placed into the template as given, so they
     * must be valid identifiers.
     */
    public static ArrayList<Object[]> getUserTableData(String tableName, String colNames) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBConnGetUserTableData",
                new Object[][] { { "TABLENAME", tableName }, { "COLNAMES", colNames } });
        return SQLQueryAPI.getAsListOfArray(sql, null);
    }

    /**
     * Sends a free-form message to the integration audit address with the support address as
     * sender.
     */
    public static void sendErrorToTeam(String subject, String bodyContent, ZDBRequest req) throws Exception {
        ZDBDomainMap defDm = ZDBDomainAPI.getDefaultInst(req);
        String supportMailId = ZDBUtil.getFromEmailIdforSysGenMails(defDm, req);
        ZDBMailUtil.send(subject, bodyContent, defDm.getIntegAuditMailId(req), supportMailId, supportMailId, true,
                false, defDm.getEMailSuffix(req), "system_generated", null, null);
    }

    /**
     * Creates a folder and returns its id from the FOLDERID field of the saved folder JSON.
     */
    public static long createFolderAndGetFolderId(long dbId, ZDBRequest req, String folderName, String desc)
            throws Exception {
        JSONObject folderInfo = ZDBNavigation.saveFolder(Long.valueOf(dbId), req, folderName, desc);
        return (Long) folderInfo.get("FOLDERID");
    }

    /**
     * Builds CONNECTOR_FILE_DIR + id + "/" + module + "_" + mode; for id 42, module "Leads" and
     * mode 1 the tail is "42/Leads_1". No separator is added after CONNECTOR_FILE_DIR.
     */
    public static File getConnectorModDataDir(long connDBInfoId, String modId, int impMode) throws Exception {
        return new File(CONNECTOR_FILE_DIR + connDBInfoId + "/" + modId + "_" + impMode);
    }

    /**
     * Same layout with "_deleterow.csv" in place of the mode, e.g. "42/Leads_deleterow.csv".
     */
    public static File getConnectorModDelDataDir(long connDBInfoId, String modId) throws Exception {
        return new File(CONNECTOR_FILE_DIR + connDBInfoId + "/" + modId + "_deleterow" + ".csv");
    }

    /////////////////////// Disk Cleanup Related methods for connector db ///////////////////////////
    public static void rmvConnSchedulesForDB(long dbId, boolean deleteMetadataOnly, Adapter adapter)
            throws Exception {
        // Finds every connector schedule of the database and deletes each one, passing the
        // metadata-only flag and adapter through.
        String sql = SQLQueryAPI.getSQLString("ZDBGetConnScheduleIds", new Object[][] { { "DBID", dbId } });
        ArrayList instanceIdsList = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(Long.valueOf(dbId)));
        LOGGER.log(Level.INFO, " Disk Cleanup Connector Schedules :: DBID : "
                + dbId + " Scheduler List : " + instanceIdsList.size());
        // Each list element is cast to Long; the count is logged before any deletion.
        for (Object instanceId : instanceIdsList) {
            LOGGER.log(Level.INFO, " Disk Cleanup :: InstanceId : " + (Long) instanceId);
            ZDBSchedulerUtil.deleteSchedule((Long) instanceId, deleteMetadataOnly, adapter);
        }
    }

    public static void rmvSchedulesForConn(long connDBInfoId, boolean deleteMetadataOnly, Adapter adapter)
            throws Exception {
        // Same as rmvConnSchedulesForDB but selects schedules by connector id.
        String sql = SQLQueryAPI.getSQLString("ZDBGetSchedulesForConnDBId",
                new Object[][] { { "CONNDBINFOID", connDBInfoId } });
        ArrayList instanceIdsList = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(Long.valueOf(connDBInfoId)));
        LOGGER.log(Level.INFO, " Deleteded Connector Schedules :: CONNDBINFOID : "
                + connDBInfoId + " Scheduler List : " + instanceIdsList.size());
        for (Object instanceId : instanceIdsList) {
            LOGGER.log(Level.INFO, " Delete :: InstanceId : " + (Long) instanceId);
            ZDBSchedulerUtil.deleteSchedule((Long) instanceId, deleteMetadataOnly, adapter);
        }
    }

    /**
     * Removes connector rows that the ZDBGetEmptyConnDBInfoIDs query returns and deletes the
     * schedules that ZDBGetScheduleIdsForEmptyConnectors returns.
     */
    public static void rmvSchedulesForDowngradeDeletedConnectors(Adapter adapter) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBGetEmptyConnDBInfoIDs");
        ArrayList emptyConnDBInfoIds = SQLQueryAPI.getAsList(sql, 1, adapter);
        LOGGER.log(Level.INFO, "DiskCleanupForEmptyConnectors: Total Empty Connectors: " + emptyConnDBInfoIds.size());
        // Both lists are read before the ZDBRemoveConnDBInfoIds delete runs.
        String query = SQLQueryAPI.getSQLString("ZDBGetScheduleIdsForEmptyConnectors");
        ArrayList instanceIdsList = SQLQueryAPI.getAsList(query, 1, adapter);
        LOGGER.log(Level.INFO, "DiskCleanupForEmptyConnectors: Total Empty Connector's Schedules: " + instanceIdsList.size());
        // The delete is skipped when no such connectors exist, so the template never gets an empty
        // id list.
        if (emptyConnDBInfoIds.size() > 0) {
            int totalDeleted = SQLQueryAPI.executeUpdate("ZDBRemoveConnDBInfoIds",
                    new Object[][] { { "CONNDBINFOID", emptyConnDBInfoIds } }, adapter);
            LOGGER.log(Level.INFO, "DiskCleanupForEmptyConnectors: Total Empty Connectors deleted: " + totalDeleted);
        }
        for (Object instanceId : instanceIdsList) {
            LOGGER.log(Level.INFO, "DiskCleanupForEmptyConnectors: InstanceId : " + (Long) instanceId);
            // Uses the one-argument deleteSchedule, unlike the per-database and per-connector
            // variants.
            ZDBSchedulerUtil.deleteSchedule((Long) instanceId);
        }
    }

    /**
     * Sends a bodyless POST and returns the response body whatever the status code; no timeout is
     * set on the client.
     */
    public static String executeURL(String url) throws IOException, HttpException {
        HttpClient client = new HttpClient();
        PostMethod method = new PostMethod(url);
        client.executeMethod(method);
        return method.getResponseBodyAsString();
    }

    /**
     * GET version of executeURL with the same handling of status and body.
     */
    public static String executeURLGET(String url) throws IOException, HttpException {
        HttpClient client = new HttpClient();
        GetMethod method = new GetMethod(url);
        client.executeMethod(method);
        return method.getResponseBodyAsString();
    }

    /**
     * Loads Java properties from a URL. It returns null for a null or blank URL or any non-200
     * response, and the connection is released in finally on every path.
     */
    public static Properties getPropertiesOnServerRequest(String url) throws Exception {
        Properties toReturn = null;
        GetMethod method = null;
        try {
            if (url != null && !url.trim().equals("")) {
                method = new GetMethod(url);
                HttpClient httpclient = new HttpClient();
                int respCode = httpclient.executeMethod(method);
                if (respCode == 200) {
                    InputStream is = method.getResponseBodyAsStream();
                    // The Properties object is created only on a 200 response, so null tells
                    // callers that nothing was loaded.
                    toReturn = new Properties();
                    toReturn.load(is);
                }
            }
        } finally {
            if (method != null) {
                method.releaseConnection();
            }
        }
        return toReturn;
    }

    // Makes each name unique against viewNameList, adding every resulting name to it.
    public static ArrayList<String> getUniqueList(List viewNameList, List<String> list) throws Exception {
        // Each name goes through ZDBAutoGenUtil.getProperName against the growing viewNameList, so
        // two equal inputs in one call also get distinct results; the caller's list is modified in
        // place.
        ArrayList<String> uniqueList = new ArrayList<>();
        for (String element : list) {
            element = ZDBAutoGenUtil.getProperName(element, viewNameList);
            viewNameList.add(element);
            uniqueList.add(element);
        }
        return uniqueList;
    }
	
	/**
	 * To delete connector modules
	 * @param connDBInfoId ConnectorModulesDBInfo Id
	 * @param toDelObjIds Selected object ids and dependent object ids
	 * @param dbId DB Id
	 * @throws Exception
	 */
	public static void delConnMods(ZDBRequest req,ArrayList<Long> toDelObjIds, long connDBInfoId, List<String> toDelModNames, Long dbId) throws Exception{
		
		// An empty object list returns before anything is deleted, even when module names are
		// given.
		if(toDelObjIds.isEmpty())
		{
			return;
		}
		
		// Deletes the listed objects first and then removes the module rows; the same list is used
		// for the request log.
		deleteDependViews(toDelObjIds,dbId,req);
		// Deleting details of the deleted modules
		deleteConnModDetails(connDBInfoId, toDelModNames);
		RequestLogUtil.addToAddtnlLogParams(req,":: Modules Deleted :: "+toDelModNames+" for DBID :: "+dbId);
	}
	
	/**
	 * To update connector modules
	 * @param connDBInfoId ConnectorModulesDBInfo Id
	 * @param toDelObjIds Selected object ids and dependent object ids
	 * @param dbId DB Id
	 * @throws Exception
	 */
	public static void updConnMods(ZDBRequest req,ArrayList<Long> toDelObjIds, long connDBInfoId, List<String> toDelModNames, Long dbId) throws Exception{
		
		// Unlike delConnMods, this keeps the module rows and marks them DELETESTATUS 0, and it
		// audits the dependent views.
		if(toDelObjIds.isEmpty())
		{
			return;
		}
		
		// Dependents are computed before deletion because the deletion removes the links used to
		// find them.
		ArrayList<Long> dependentViews = ZDBCopyReportUtil.getAllDependentViews(toDelObjIds, dbId, req);
		List<Long> delViews = deleteDependViews(toDelObjIds,dbId,req,dependentViews); // list of deleted views
		// The dependent list is audited; if it is null, the list returned by the delete is audited
		// instead.
		insUnselViewsAudit(connDBInfoId, (dependentViews != null ? dependentViews : delViews));
		updConnModDetails(connDBInfoId, toDelModNames, 0);
		RequestLogUtil.addToAddtnlLogParams(req,":: Modules Deleted :: "+toDelModNames+" for DBID :: "+dbId);
	}
	
	
	/**
	 * Runs any named query that takes only CONNDBINFOID. checkIfUserCanSetup reads element 6 of
	 * the result as the connector status.
	 */
	public static Object[] getDBDetails(String queryName, Long connDBInfoId) throws Exception{
		
		String sql = SQLQueryAPI.getSQLString(queryName,new Object[][]{{"CONNDBINFOID",connDBInfoId}});
		return SQLQueryAPI.getFirstResultAsArray(sql, new RptSQLAdapter(connDBInfoId));
	}
	
	/**
	 * Same shape as getDBDetails, with the fixed template ZRGetCommonConnDBInfo.
	 */
	public static Object[] getCommonConnDBInfo(Long connDBInfoId) throws Exception{
		
		String sql = SQLQueryAPI.getSQLString("ZRGetCommonConnDBInfo",new Object[][]{{"CONNDBINFOID",connDBInfoId}});
		return SQLQueryAPI.getFirstResultAsArray(sql, new RptSQLAdapter(connDBInfoId));
	}
	
	/**
	 * Appends the id directly to fileDir, so fileDir must already end with a separator.
	 */
	public static File getConnectorDBDir(String fileDir, long connectorDBID)throws Exception{
		File connectorDBDir = new File(fileDir+connectorDBID);
		return connectorDBDir;
	}
	
	
	/**
	 * Finds connectors by e-mail, status and service; zuId only picks the org namespace used for
	 * routing.
	 */
	public static ArrayList<Long> getConnDBInfoIdsForEmailId(String email, long zuId, int status, String service)throws Exception
	{
		Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
		String getFreeWorkFlowsSQL = SQLQueryAPI.getSQLString("GetConnectorDBOfEmail",new Object[][]{
			{"EMAIL", email},
			{"STATUS", status},
			{"SERVICE", service}
		});

		// The org id is turned into a string by concatenation with "", so a null org id would
		// become the text "null".
		ArrayList<Long> list = SQLQueryAPI.getAsList(getFreeWorkFlowsSQL, 1, new RptSQLAdapter("" + zsoId));
		return list;
	}
	
	/**
	 * Builds XML that clears the lookup on each column. For [5, 7] it gives <data> with two T
	 * elements, FIELDID 5 and 7, each with an empty REFERREDCOLUMN and ___oper 2; an empty list
	 * gives "<data></data>".
	 */
	public static String getRemoveLookupXML(ArrayList<Long> list)
	{
		StringBuilder str = new StringBuilder();
		str.append("<data>");
		for(Long colId : list)
		{
			str.append("<T FIELDID=\"").append(colId).append("\" REFERREDCOLUMN=\"\" ").append("___oper=\"").append(2).append("\"></T>");
		}
		str.append("</data>");
		return str.toString();
	}
	
		
	/**
	 * Builds a JSON object of active connectors for the workspace, keyed as group + "_" +
	 * connector id.
	 */
	public static JSONObject getConnectorDetsForDB(long dbId, ZDBRequest req) throws Exception
	{
		ArrayList<Object[]> connectorsList = getConnectorDetsForDB(dbId, new Integer[]{0});
		JSONObject connectors = new JSONObject();
		for(Object[] connArr : connectorsList)
		{
			String service = (String)connArr[11];
			String group = ConnectorService.getByService(service).getGroup();
			JSONObject conn = new JSONObject();
			// Numeric columns are converted through their string form, so Integer and Long values
			// from the row are both accepted.
			conn.put("conndbid", Long.parseLong(connArr[0]+""));
			conn.put("dbid", dbId);
			ConnectorCommonInfo ci = ZRConnectorFactory.getConnectorCommonInfo(group);
			String connName = ci.getDisplayName(req, service);
			String helpLink = ci.getHelpLink(req, service);
			conn.put("connname", connName);
			conn.put("service", service);
			conn.put("schtime", (String)connArr[2]);
			// The stored time-zone key is replaced by its value from TIMEZONE_MAP; an unknown key
			// maps to null, which JSONObject.put treats as removing the field.
			conn.put("timezone", ZDBTimeZoneUtil.TIMEZONE_MAP.get(((String)connArr[3])));
			conn.put("syncnowcount", Integer.parseInt(connArr[4]+""));
			conn.put("failurecount", Integer.parseInt(connArr[5]+""));
			conn.put("helplink", helpLink);
			// These three flags start false and are not changed later in this method.
			conn.put("isModSyncNeeded", false);
			conn.put("isModSummaryNeeded", false);
			conn.put("modEditNeeded", false);
			// Column 1 is the db status and column 6 the database-level last fetch time.
			setConnSpecificInfo(conn,service,Long.parseLong(connArr[0]+""), req, dbId, Integer.parseInt(connArr[1]+""), Long.parseLong(connArr[6]+""));
			connectors.put(group + "_" + Long.parseLong(connArr[0]+""), conn);
		}
		return connectors;
	}
	
	/**
	 * Returns the schedule time of the first active connector of the service in the database; the
	 * result is "" when none is found, when the stored time is null or when any error occurs.
	 */
	public static String getSchTimeForConnector(long dbId, String service) throws Exception
	{
		try
		{
			ArrayList<Object[]> connectorsList = getConnectorDetsForDB(dbId, new Integer[]{0});
			for(Object[] connArr : connectorsList)
			{
				if(service.equals((String)connArr[11]))
				{
					// A null stored time is turned into "" rather than "null".
					return connArr[2] == null ? "" : String.valueOf(connArr[2]);
				}
			}
		}
		catch(Exception e)
		{
			LOGGER.severe("Unable to get schedule time for service:"+service+" - DBID: "+dbId+" --> "+e.toString());
		}
		return "";
	}
	
	/**
	 * True when the request's ZUID equals the admin ZUID stored in the connector's dbInfo.
	 */
	public static boolean isConnectorAdmin(Long reqZuid, Connector conn)
	{
		return (conn.dbInfo.getAdminZUID() == reqZuid);
	}
	
	/**
	 * Fills the status JSON of one connector, mostly with values from its Connector and
	 * ConnectorCommonInfo objects, and lists module rows when the connector reports module status.
	 */
	private static void setConnSpecificInfo(JSONObject obj,String service,long connDBId, ZDBRequest req,long dbId, int dbStatus, Long dbLastFetchTime) throws Exception
	{
		boolean isAuthReq = false,isDisconnected=false,canShowDisconnected=false,isModStatusReq = false,hasExtraInfo=false;
		String nextSchTime= null;
		Object[] scheduleType = null;
		ArrayList<Object[]> modDetsToDisp = null;
		boolean isSyncNowAvbl = true,isCleanupAvbl = false,isConnCleanupAllowed = false,delConn = false;
		// The default of 5 is replaced by the connector info's sync-now limit for its service.
		int maxSyncNowCount = 5;
		int tempStatus = dbStatus;
		boolean isRetryInitAvbl = true;
		boolean isDailySch=false;
		boolean isTimeZoneReq=false;
		String schTimeZone = null;
		String storedConnName = null;
		boolean isSubNameAvbl = false;
		String connNameMsg = null;
		String modDetsTableHeader = null;
		String tableNameString = null;
		String lastFetchTimeString = null;
		DateFormat df=DateFormat.getDateTimeInstance();
		boolean showQWCDownload = false;
		String group=ConnectorService.getByService(service).getGroup();
		Connector connector = ZRConnectorFactory.getConnector(group, connDBId, req);
		// The ZBOOKS group shows its client name plus service; other groups show the plain client
		// name.
		storedConnName = !group.equals(ConnectorService.ZBOOKS.getGroup()) ? connector.getClientName() : ((ZRZBooksConnector)connector).getClientNamePlusService();
		// The QBDESKTOP group never shows schedule details; others show them when the db status is
		// 0 or sync scheduling is on.
		boolean showSchedulerDets = group.equals(ConnectorService.QBDESKTOP.getGroup()) ? Boolean.FALSE : ((dbStatus == 0 ) || connector.isSyncScheduleEnabled());
		// When schedule details are hidden, the next-run text is the localized not-applicable
		// string.
		nextSchTime = showSchedulerDets ? connector.getNextSchTime(req) : I18NAPI.getValForRequest(req,"zrpt.importutil.js.sch.notapplicable");
		scheduleType = connector.getConnSchDetails();
		schTimeZone = connector.getSchTimeZone(req);
		isAuthReq = connector.info.isAuthReq(service);
		boolean isConnHistoryReq = connector.info.isConnectorHistoryReq(service);
		maxSyncNowCount = connector.info.getSyncNowCnt(connector.dbInfo.getConnServiceName());
		isModStatusReq = connector.info.isModStatusReq(service);
		delConn = connector.info.delConnOpt(service);
		isSyncNowAvbl = connector.info.isSyncNowAvbl(service);
		isCleanupAvbl = connector.isCleanupAvbl(connDBId, req);
		isConnCleanupAllowed = connector.info.isConnCleanupAllowed(service);
		// True only when the stored name is non-empty and the connector info allows a sub-name for
		// this service.
		isSubNameAvbl = ((!group.equals(ConnectorService.ZP.getGroup()) && !group.equals(ConnectorService.QBDESKTOP.getGroup())) || (storedConnName != null)) && (storedConnName.length() > 0) ? connector.info.isSubNameAvbl(service) : false;
		isTimeZoneReq = connector.info.isTimeZoneReq(service);
		df=connector.info.getDateFormat();
		hasExtraInfo = connector.info.hasExtraInfo(service);
		ConnectorCommonInfo cci = ZRConnectorFactory.getConnectorCommonInfo(group);
		connNameMsg = cci.getClientNameMsg(req);
		modDetsTableHeader = cci.getModDetsTableHeader(req);
		tableNameString = cci.getTableNameString(req);
		lastFetchTimeString = cci.getLastFetchTimeString(req);
		isDisconnected = connector.dbInfo.isConnectorDisconnected();
		showQWCDownload = cci.showQWCDownload(service);
		// The schedule zone falls back to "GMT" before it is applied to the date format used for
		// module fetch times.
		schTimeZone = schTimeZone != null ? schTimeZone : "GMT";
		df.setTimeZone(TimeZone.getTimeZone(schTimeZone));
		// The schedule label uses the short display name of the zone; with no schedule or hidden
		// details it is the localized not-scheduled text.
		String schType = (scheduleType!=null && showSchedulerDets) ? ZDBImportSchedule.getSchedulerName(scheduleType,req,getDisplayTimeZone(schTimeZone)): I18NAPI.getValForRequest(req,"zrpt.common.pricing.backup.js.not_sch");
		String dbStatusStr = connector.info.getDBStatus(req, tempStatus);
		isRetryInitAvbl = cci.isRetryNowAvailable(service);
		// A disconnected connector shows the disconnected text instead of its status text.
		if(isDisconnected==true){
			dbStatusStr=I18NAPI.getValForRequest(req,"zrpt.conn.js.disconnected");
		}
		canShowDisconnected = connector.info.canShowDisconnected(service);
		obj.put("status", tempStatus);
		// Only the connector admin may edit the sync settings.
		obj.put("iseditsyncavailable", isConnectorAdmin(req.getZUID(),connector));
		obj.put("statusstr", dbStatusStr);
		obj.put("isauthreq", isAuthReq);
		obj.put("isconnhistoryreq", isConnHistoryReq);
		obj.put("isDisconnected", isDisconnected);
		obj.put("canShowDisconnected", canShowDisconnected);
		obj.put("ismodstatusreq", isModStatusReq);
		obj.put("hasextrainfo", hasExtraInfo);
		obj.put("nextschtime", nextSchTime);
		obj.put("schtype", schType);
		obj.put("issyncnowavbl", isSyncNowAvbl);
		obj.put("iscleanupavbl", isCleanupAvbl);
		obj.put("isconncleanupallowed", isConnCleanupAllowed);
		obj.put("delconn", delConn);
		obj.put("maxsyncnowcount", maxSyncNowCount);
		obj.put("isretryinitavbl", isRetryInitAvbl);
		obj.put("isdailysch", isDailySch);
		// Whether the requester is the database owner and not a database admin.
		obj.put("issuperadmin", ZDBSecurityAPI.isDBOwnerAndNotDBAdmin(dbId, req));
		obj.put("istimezonereq", isTimeZoneReq);
		obj.put("isSchTypeReq", connector.info.isSchTypeReq(service));
		obj.put("isNextSchTimeReq", connector.info.isNextSchTimeReq(service));
		// The database-level last fetch time is shown in the schedule zone, or "-NA-" when null.
		obj.put("lastfetchtime", dbLastFetchTime != null? getDateTimeStrWithTimeZone(new Date(dbLastFetchTime),schTimeZone) : "-NA-");
		obj.put("issubnameavbl", isSubNameAvbl);
		// A null stored name is shown as "-".
		obj.put("storedconnname", storedConnName != null ? storedConnName : "-");
		obj.put("connnamemsg", connNameMsg);
		// Group-specific labels fall back to standard localized strings when the group gives null.
		obj.put("moddetstableheader", modDetsTableHeader == null ? I18NAPI.g(req, "zrpt.conn.tablessummary") : modDetsTableHeader);
		obj.put("tablenamestring", tableNameString == null ? I18NAPI.g(req, "zrpt.conn.js.tablename") : tableNameString);
		obj.put("lastfetchtimestring", lastFetchTimeString == null ? I18NAPI.g(req, "zrpt.conn.js.lastfetchedtime") : lastFetchTimeString);
		obj.put("showQWCDownload", showQWCDownload);
		// Each module row gives [0] module name, [1] last fetch time in milliseconds or null, and
		// [2] status code.
		if(isModStatusReq){
			modDetsToDisp = getModDetsToDisp(connDBId, dbId, req);
			JSONArray arr = new JSONArray();
			for(Object[] mod : modDetsToDisp){
				JSONObject modObj = new JSONObject();
				modObj.put("modname", mod[0]);
				modObj.put("modlftime", mod[1] == null ? "-NA-" :df.format((Long)mod[1]));
				// The status code becomes text through the group's own mapping; groups with no
				// mapping show "".
				String modStatus = getModStatusForConn(group, (Integer)mod[2], tempStatus, req);
				modObj.put("modstatus", modStatus);
				arr.put(modObj);
			}
			obj.put("modarr", arr);
		}
	}
	
	/**
	 * Chooses the status-text mapping by connector group. The GA, GAD, SURVEYMONKEY, SURVEY and
	 * STRIPE groups share getModuleStatus in this class; ZBOOKS and ZOHODESK share one; any group
	 * not listed returns "".
	 */
	public static String getModStatusForConn(String group,int status,int dbStatus,ZDBRequest req)
	{
		if(group.equals(ConnectorService.CREATOR.getGroup())){
			return ZRCreatorUtil.getModuleStatus(req,status);
		}
		else if(group.equals(ConnectorService.ZENDESK.getGroup())){
			return ZRZendeskUtil.getModuleStatus(req,status);
		}
		else if(group.equals(ConnectorService.GA.getGroup()) ||
				group.equals(ConnectorService.GAD.getGroup()) || 
				group.equals(ConnectorService.SURVEYMONKEY.getGroup()) || 
				group.equals(ConnectorService.SURVEY.getGroup()) || 
				group.equals(ConnectorService.STRIPE.getGroup())){
			return getModuleStatus( req, status);
		}
		else if(group.equals(ConnectorService.HUBSPOT.getGroup())){
			return HSUtil.getModuleStatus(req,status);
		}
		else if(group.equals(ConnectorService.ZBOOKS.getGroup()) || group.equals(ConnectorService.ZOHODESK.getGroup())){
			return ZRZBooksUtil.getModuleStatus(req,status);
		}
		else if(group.equals(ConnectorService.MSCRM.getGroup())){
			return ZRMSCRMUtil.getModuleStatus(req, status);
		}
		else if(group.equals(ConnectorService.OPM.getGroup())){
			return OPMUtil.getModuleStatus(req,status);
		}
		else if(group.equals(ConnectorService.APM.getGroup())){
			return APMUtil.getModuleStatus(req,status);
		}
		else if(group.equals(ConnectorService.CRM.getGroup())){
			return CRMUtil.getModuleStatus(req, status);
		}
		else if(group.equals(ConnectorService.XERO.getGroup())){
			return ZRXeroUtil.getModuleStatus(req, status);
		}
		else if(group.equals(ConnectorService.SF.getGroup())){
			return SFUtil.getModuleStatus(req, status);
		}
		else if(group.equals(ConnectorService.JIRASOFT_OP.getGroup())){
			return JIRAConnUtil.getModuleStatus(req, status);
		}
		// Unmatched groups return an empty string rather than null, so the JSON value is always
		// present.
		return "";
	}
	/**
	 * Returns the rows used for module status display, routed by the database id.
	 */
	public static ArrayList<Object[]> getModDetsToDisp(long connDBInfoId,long dbId, ZDBRequest req) throws Exception
	{
		String qry = SQLQueryAPI.getSQLString("ZDBGetConnModDetsToDisplay", new Object[][]{{"CONNDBINFOID", connDBInfoId}});
		return SQLQueryAPI.getAsListOfArray(qry, new RptSQLAdapter(Long.valueOf(dbId)));
	}
	
	/**
	 * Runs each active connector's deleteDBProcess, passing the given delete status.
	 */
	public static void deleteConnectorDBProcess(long dbId, ZDBRequest req,int connDelStatus) throws Exception
	{
		ArrayList<Object[]> result = getConnectorDetsForDB(dbId, new Integer[]{0});
		for(int i = 0; i < result.size(); i++)
		{
			Object[] objArr = result.get(i);
			String service = (String)objArr[11];
			// Rows whose service is not a known ConnectorService are skipped.
			if(isConnector(service))
			{
				Connector connector = ZRConnectorFactory.getConnector(
						ConnectorService.getByService(service).getGroup(), ((Long)objArr[0]), req);
				if(connector != null)
				{
					connector.deleteDBProcess(connDelStatus,req);
				}
			}
		}
	}	
	
	public static void enableConnectorDBProcess(long dbId, ZDBRequest req) throws Exception
	{
		// Picks rows with delete status 2 or 3 and re-enables those connectors; active rows are
		// not touched.
		ArrayList<Object[]> result = getConnectorDetsForDB(dbId, new Integer[]{2,3});
		for(int i = 0; i < result.size(); i++)
		{
			Object[] objArr = result.get(i);
			String service = (String)objArr[11];
			if(isConnector(service))
			{
				Connector connector = ZRConnectorFactory.getConnector(
						ConnectorService.getByService(service).getGroup(), ((Long)objArr[0]), req);
				if(connector != null)
				{
					connector.enableDBConnector();
				}
			}
		}
	}
	
	/**
	 * An empty list returns at once; otherwise one audit row {connector id, object id} is written
	 * per object.
	 */
	public static void insDeletedViewsAudit(Long connDBInfoId, List<Long> objIds) throws Exception{
		if(objIds.isEmpty())	return;
		ArrayList<Object[]> list = new ArrayList<Object[]>();
		for(int i=0;i<objIds.size();i++){
			list.add(new Long[]{connDBInfoId, objIds.get(i)});
		}
		String sql = SQLQueryAPI.getSQLString("ZDBInsConnDeletedViewsAudit",new Object[][]{{"VIEWSINFO",list}},true);
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId));
	}
	
	/**
	 * Like insDeletedViewsAudit but into the module-dependents audit, and each row also gets the
	 * time read for that row.
	 */
	public static void insUnselViewsAudit(Long connDBInfoId, List<Long> objIds) throws Exception{
		if(objIds.isEmpty())	return;
		ArrayList<Object[]> list = new ArrayList<Object[]>();
		for(int i=0;i<objIds.size();i++){
			list.add(new Long[]{connDBInfoId, objIds.get(i), System.currentTimeMillis()});
		}
		String sql = SQLQueryAPI.getSQLString("ZDBInsConnDelModDepViewsAudit",new Object[][]{{"VIEWSINFO",list}},true);
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId));
	}
	
	/**
	 * Returns the object ids of all deleted-views audit rows of the connector.
	 */
	public static List<Long> getConnDelViewsFromAudit(Long connDBInfoId) throws Exception{
		String sql = SQLQueryAPI.getSQLString("ZDBGetConnDelViews",new Object[][]{{"CONNDBINFOID",connDBInfoId}});
		return SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(connDBInfoId));
	}
	
	/**
	 * Filters the same audit by type. Callers in this class pass 0 for tables and 6 for another
	 * group.
	 */
	public static List<Long> getConnDelViewsByTypeFromAudit(Long connDBInfoId, int type) throws Exception{
		String sql = SQLQueryAPI.getSQLString("ZDBGetConnDelViewsByType",new Object[][]{{"CONNDBINFOID",connDBInfoId},{"TYPE",type}});
		return SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(connDBInfoId));
	}	
	
	/**
	 * Returns module-dependent audit ids whose type is not among the given values, as the method
	 * name and query name state.
	 */
	public static List<Long> getConnUnselViewsByNotOfTypeFromAudit(Long connDBInfoId, Object[] type) throws Exception{
		String sql = SQLQueryAPI.getSQLString("ZDBGetConnDelModDepViewsAuditByType",new Object[][]{{"CONNDBINFOID",connDBInfoId},{"TYPE", type}});
		return SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(connDBInfoId));
	}

    /**
     * Returns module rows that the ZDBGetConnModulesCanBeRestored query selects, as arrays.
     */
    public static List<Object[]> getModulesToRestore(Long connDBInfoId) throws Exception {
        String query = SQLQueryAPI.getSQLString("ZDBGetConnModulesCanBeRestored",
                new Object[][]{{"CONNDBINFOID", connDBInfoId}});
        RptSQLAdapter adpt = new RptSQLAdapter(connDBInfoId);
        return SQLQueryAPI.getAsListOfArray(query, adpt);
    }

    /**
     * Returns dashboard ids linked to the deleted views without duplicates, in first-seen order; a
     * null or empty input returns null rather than an empty list.
     */
    public static List<Long> addDeletedDashboardIds(ArrayList<Long> viewIds, Long connDBInfoId)
            throws Exception {
        if (viewIds == null || viewIds.size() <= 0) {
            return null;
        }
        List<Long> dashbaordsToRestore = new ArrayList<Long>();
        String query = SQLQueryAPI.getSQLString("ZDBGetDeletedDashBoardIDInvolvedViewIds",
                new Object[][]{{"OBJIDS", viewIds}});
        ArrayList values = SQLQueryAPI.getAsList(query, 1, new RptSQLAdapter(connDBInfoId));
        if (values != null) {
            for (int i = 0; i < values.size(); i++) {
                Long dashboardId = (Long) values.get(i);
                // contains on an ArrayList is a linear scan, so this stays quadratic in the number
                // of returned dashboards.
                if (!dashbaordsToRestore.contains(dashboardId)) {
                    dashbaordsToRestore.add(dashboardId);
                }
            }
        }
        return dashbaordsToRestore;
    }

    /**
     * Routes by the first id, so the list must be non-empty; an empty list throws
     * IndexOutOfBoundsException.
     */
    public static void removeConnDelViewsAuditUsingObjIds(List<Long> objIds) throws Exception {

        String query = SQLQueryAPI.getSQLString("ZDBRemoveConnDelViewsAuditUsingObjIds",
                new Object[][]{{"OBJIDS", objIds}});
        SQLQueryAPI.executeUpdate(query, new RptSQLAdapter(objIds.get(0)));

    }

    /**
     * Same routing rule as removeConnDelViewsAuditUsingObjIds: the first id routes the query and
     * the list must not be empty.
     */
    public static void removeConnDelModDepViewsAuditUsingObjIds(List<Long> objIds)
            throws Exception {

        String query = SQLQueryAPI.getSQLString("ZDBRemoveConnDelModDepViewsAuditUsingObjIds",
                new Object[][]{{"OBJIDS", objIds}});
        SQLQueryAPI.executeUpdate(query, new RptSQLAdapter(objIds.get(0)));

    }

    /**
     * Restores the given views of one database whose parent objects are no longer deleted, then
     * clears their audit rows and restores their dependents.
     */
    public static void restoreConnQTblsAlone(List<Long> connDelViewIds, long dbId,
                                             ZDBRequest req)
            throws Exception {

        ArrayList<String> viewsList = new ArrayList<String>();
        ArrayList<Long> viewListOrg = new ArrayList();
        HashMap<Long, HashSet<Long>> depViewsMap = ZDBMetaDataAPI.getAllDependency(dbId);
        // The sort reorders the caller's list in place, using ZRViewsComparator over the
        // database's dependency map.
        Collections.sort(connDelViewIds, new ZRViewsComparator(depViewsMap));
        HashSet<Long> depViewSet = null;
        // Element 0 of the result is the flat dependency map and element 1 the object property
        // map; both feed the deleted-parent map built next.
        List<Object> mapResultList = ZDBTrashUtil.generateFlatViewDependenciesAndObjPropsForDB(dbId, req);
        Map<Long, Set<Long>> flatDependencyMap = (Map<Long, Set<Long>>) mapResultList.get(0);
        Map<Long, List<Long>> objPropMap = (Map<Long, List<Long>>) mapResultList.get(1);
        Map<Long, Set<Long>> deletedDependencyMap = ZDBTrashUtil.getAllObjIdsParentDependencyMap(flatDependencyMap, objPropMap, "ALLDELETED");

        // Views whose check throws are skipped in the same way as views with a deleted parent.
        for (Long objId : connDelViewIds) {
            Boolean parentDeleted;
            try {
                // Views whose parents are still deleted are skipped
                parentDeleted = ZDBTrashUtil.checkIfParentDependentsDeletedForObj(objId, dbId, req, deletedDependencyMap, objPropMap);
                if (parentDeleted) {
                    continue;
                }
                viewsList.add(objId.toString());
                viewListOrg.add(objId);
            } catch (Exception ex) {
                continue;
            }
        }
        // Nothing is restored or removed from the audit when every view was skipped.
        if (viewsList.isEmpty()) {
            return;
        }
        // Only restored views lose their audit rows, so skipped ones stay queued for a later call.
        handleMultipleViewsRecovery(req, dbId, viewsList);
        removeConnDelViewsAuditUsingObjIds(viewListOrg);
        ZDBTrashUtil.tryRestoreDependentsIfExistsOnObjRestore(new HashSet<Long>(viewListOrg), dbId, req, deletedDependencyMap, objPropMap);
        LOGGER.log(Level.INFO, "Restored Query tables for DBID : " + dbId + " == " + viewsList);

    }

    /**
     * Gets the module's object id from the connector and returns the cached view display name.
     */
    public static String getModuleDisplayName(ZDBRequest req, Connector connector, String module)
            throws Exception {
        long objId = getObjIDForModule(connector, module);
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
        return vc.getDisplayName();
    }

    /**
     * Looks the field up in the getCols map; an unknown field gives null.
     */
    public static String getFieldDisplayName(Connector connector, String module, String field)
            throws Exception {
        Long objId = getObjIDForModule(connector, module);
        return getCols(objId).get(field);
    }

    /**
     * Reads displayName from the registered module defaults. Any exception, including a missing
     * module, returns the module id unchanged.
     */
    public static String getModuleDisplayNameFromIntegDefaultsJSON(ConnectorCommonInfo info, String serviceName, String module) {
        try {
            JSONDefaultLoader.Module moduleObj = (JSONDefaultLoader.Module) info.getModuleDetails(serviceName).get(module);
            return moduleObj.getStringVal("displayName");
        } catch (Exception e) {
            return module;
        }
    }

    /**
     * Same fallback rule for fields: any lookup failure returns the field id.
     */
    public static String getFieldDisplayNameFromIntegDefaultsJSON(ConnectorCommonInfo info, String serviceName, String module, String field) {
        try {
            LinkedHashMap moduleObj = (LinkedHashMap) info.getModVsFldDet(serviceName).get(module);
            return ((JSONDefaultLoader.Field) moduleObj.get(field)).getStringVal("displayName");
        } catch (Exception e) {
            return field;
        }
    }

    /**
     * Element 2 of a module details array is the object id; the other module-detail readers in
     * this class use the same position.
     */
    public static Long getObjIDForModule(Connector connector, String modId) {
        return (Long) connector.dbInfo.getModDetsArr(modId)[2];
    }

    /**
     * Orders view ids for restore by dependency. compare returns 1 when o2 is reachable from o1 in
     * the dependency map and 0 otherwise; it never returns a negative value.
     */
    static class ZRViewsComparator implements Comparator<Long> {

        Map<Long, HashSet<Long>> dependentViews = null;

        ZRViewsComparator(Map<Long, HashSet<Long>> dependentViews) {
            this.dependentViews = dependentViews;
        }

        /**
         * Depth-first search that checks the direct set first, then recurses into each member's
         * own dependency set.
         */
        private boolean isDependent(Set<Long> set, Long toCompare) {
            if (set == null) {
                return false;
            }
            if (set.contains(toCompare)) {
                return true;
            }
            Iterator<Long> ite = set.iterator();
            while (ite.hasNext()) {
                if (isDependent(dependentViews.get(ite.next()), toCompare)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int compare(Long o1, Long o2) {

            // Only the o1-to-o2 direction is checked; a link from o2 to o1 still gives 0.
            boolean isDependent = isDependent(dependentViews.get(o1), o2);
            if (isDependent) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * Restores all audited views of the connector and removes audit rows only for those actually
     * restored.
     */
    public static void restoreConnDelViews(long connDBInfoId, long dbId,
                                           ZDBRequest req)
            throws Exception {
        List<Long> connDelViewIds = getConnDelViewsFromAudit(connDBInfoId);
        // Returns null when there is nothing to restore or nothing restorable.
        ArrayList<Long> viewListOrg = restoreConnDelViewsByObjIds(connDelViewIds, connDBInfoId, dbId, req);
        if (viewListOrg == null || viewListOrg.isEmpty())
            return;
        removeConnDelViewsAuditUsingObjIds(viewListOrg);

    }

    /**
     * Same filtering as restoreConnQTblsAlone, but a view whose parent check throws is looked up
     * by type: type 0 aborts with RuntimeException, other types are skipped. It does not touch the
     * audit; restoreConnDelViews does.
     */
    public static ArrayList<Long> restoreConnDelViewsByObjIds(List<Long> connDelViewIds, long connDBInfoId, long dbId,
                                                              ZDBRequest req)
            throws Exception {
        if (connDelViewIds == null || connDelViewIds.isEmpty()) {
            return null;
        }
        ArrayList<String> viewsList = new ArrayList<String>();
        ArrayList<Long> viewListOrg = new ArrayList();
        HashMap<Long, HashSet<Long>> depViewsMap = ZDBMetaDataAPI.getAllDependency(dbId);
        // Sorts the caller's list in place.
        Collections.sort(connDelViewIds, new ZRViewsComparator(depViewsMap));
        HashSet<Long> depViewSet = null;
        List<Object> mapResultList = ZDBTrashUtil.generateFlatViewDependenciesAndObjPropsForDB(dbId, req);
        Map<Long, Set<Long>> flatDependencyMap = (Map<Long, Set<Long>>) mapResultList.get(0);
        Map<Long, List<Long>> objPropMap = (Map<Long, List<Long>>) mapResultList.get(1);
        Map<Long, Set<Long>> deletedDependencyMap = ZDBTrashUtil.getAllObjIdsParentDependencyMap(flatDependencyMap, objPropMap, "ALLDELETED");

        for (Long objId : connDelViewIds) {
            Boolean parentDeleted;
            try {
                // Views whose parents are still deleted are skipped
                parentDeleted = ZDBTrashUtil.checkIfParentDependentsDeletedForObj(objId, dbId, req, deletedDependencyMap, objPropMap);
                if (parentDeleted) {
                    continue;
                }

                viewsList.add(objId.toString());
                viewListOrg.add(objId);
            } catch (Exception ex) {
                // Runs only when the parent check threw, to decide whether to abort or skip.
                String sql = SQLQueryAPI.getSQLString("ZDBGetViewType",
                        new Object[][]{{"OBJID", objId}, {"DBID", dbId}});
                int type = (int) SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(dbId));
                // For type 0 the whole restore stops here, before any view is restored.
                if (type == 0) {
                  throw new RuntimeException("Cannot restore");
                }
            }

        }
        if (viewsList.isEmpty()) {
            LOGGER.log(Level.INFO,
                    "No Views to restore for : CONNDBINFOID = " + connDBInfoId);
            return null;
        }
        // Dependents are restored after the main views, using the same deleted-parent map.
        handleMultipleViewsRecovery(req, dbId, viewsList);
        ZDBTrashUtil.tryRestoreDependentsIfExistsOnObjRestore(new HashSet<Long>(viewListOrg), dbId, req, deletedDependencyMap, objPropMap);
        LOGGER.log(Level.INFO, "Restored Views : CONNDBINFOID = " + connDBInfoId + " $$ Views =" + viewsList);
        return viewListOrg;
    }

    /**
     * Restores the connector's audited objects of type 0, with no parent check.
     */
    public static ConnDetsHolder restoreConnDelTablesAlone(String connService,
                                                           long connDBInfoId, long dbId, ZDBRequest req) throws Exception {
        List<Long> connDelTabObjIds = getConnDelViewsByTypeFromAudit(connDBInfoId, 0);
        return restoreConnDelTablesAloneByObjIds(connDelTabObjIds, connService, connDBInfoId, dbId, req);

    }

    public static ConnDetsHolder restoreConnDelTablesAloneByObjIds(List<Long> connDelTabObjIds, String service,
                                                                   long connDBInfoId, long dbId, ZDBRequest req) throws Exception {
        // The dependency maps are built before the empty check, so these queries run even when
        // nothing is restored.
        List<Object> mapResultList = ZDBTrashUtil.generateFlatViewDependenciesAndObjPropsForDB(dbId, req);
        Map<Long, Set<Long>> flatDependencyMap = (Map<Long, Set<Long>>) mapResultList.get(0);
        Map<Long, List<Long>> objPropMap = (Map<Long, List<Long>>) mapResultList.get(1);
        Map<Long, Set<Long>> deletedDependencyMap = ZDBTrashUtil.getAllObjIdsParentDependencyMap(flatDependencyMap, objPropMap, "ALLDELETED");
        // An empty list returns null and leaves the audit unchanged.
        if (connDelTabObjIds.isEmpty()) {
            return null;
        }
        List<String> tablesToRecover = new ArrayList<>();
        Set<Long> allObjSet = new HashSet<>();
        allObjSet.addAll(connDelTabObjIds);

        for (Long objId : connDelTabObjIds) {
            tablesToRecover.add(objId.toString());
        }
        // Every listed table is restored, with none skipped for a deleted parent.
        handleMultipleViewsRecovery(req, dbId, tablesToRecover);
        removeConnDelViewsAuditUsingObjIds(connDelTabObjIds);
        ZDBTrashUtil.tryRestoreDependentsIfExistsOnObjRestore(allObjSet, dbId, req, deletedDependencyMap, objPropMap);
        LOGGER.log(Level.INFO, "Restored Tables : CONNDBINFOID = " + connDBInfoId + " $$ Tables =" + connDelTabObjIds);
        // The returned holder's viewsList is the restored id list itself.
        return new ConnDetsHolder(service, dbId, connDBInfoId, connDelTabObjIds);
    }

    /**
     * Restores named objects in a fixed order: check duplicate names, update folders, update
     * dashboard configs, restore the objects, mark the database config modified, then flag query
     * tables for refresh.
     */
    public static void handleMultipleViewsRecovery(ZDBRequest req, Long dbId,
                                                   List<String> viewsList) throws Exception {
        if (viewsList.isEmpty()) {
            return;
        }
        // The restore APIs take String ids, so callers convert Long ids before calling.
        String[] viewsToRecover = viewsList.toArray(new String[viewsList.size()]);
        ZDBMetaDataAPI.checkNameDuplicates(dbId, viewsToRecover);
        ZDBMetaDataAPI.updateFolderDet(viewsToRecover, dbId, req);
        ZDBMetaDataAPI.checkAndUpdateInDashboardConfig(viewsToRecover, dbId, req);
        ZDBMetaDataAPI.restoreMultipleViews(viewsToRecover, dbId, req, false);
        ZDBCacheAPI.setDBConfigModified(dbId, req);
        ZDBMetaDataAPI.setNeedsRefreshForQTs(viewsToRecover, dbId, req);
    }

    /**
     * Adds a system property to the ZDBSysProp table.
     */
    public static void addSysProp(String key, String value) throws Exception {

        // Fills a generic property-insert template with the ZDBSysProp table and its PROPKEY and
        // PROPVALUE columns, and runs it in the shared namespace.
        String query = SQLQueryAPI.getSQLString("ZDBAdminPropAddQuery",
                new String[][]{{"PROPKEY", key}, {"TABLE", "ZDBSysProp"}, {"PROPVALUE", value},
                        {"KEY", "PROPKEY"}, {"VALUE", "PROPVALUE"}});
        SQLQueryAPI.executeUpdate(query, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));

    }



    /**
     * This method is to fetch custom and formula column display name list
     */
    public static ArrayList<String> getCustFormulaColsDispName(ViewConfig vc) throws Exception {
        // Collects lower-cased names of view columns whose element 19 is non-null, then of the
        // view's formula column list.
        ArrayList<String> formula = new ArrayList<>();
        int j = vc.viewCols.size();
        for (int i = 0; i < j; i++) {
            // Element 2 of a view column array is its display name and is used as the name here.
            if (vc.viewCols.get(i)[19] != null) {
                formula.add(((String) vc.viewCols.get(i)[2]).toLowerCase());
            }
        }

        // Element 1 of each formula column entry is its name.
        ArrayList<Object[]> formulaColList = vc.getFormulaColumnList();
        for (Object[] objArr : formulaColList) {
            formula.add(((String) objArr[1]).toLowerCase());
        }
        return formula;
    }

    /**
     * Get the list of info for views and columns which are dependent on the provided IDs
     *
     * @param columnIdList list of column ID which needs to be deleted
     * @return list of info for objects which needs to be deleted to delete the provided columns
     */
    public static List<DeleteInfo> getDependentViewsOfColumns(ZDBRequest req, List<Long> columnIdList) throws Exception {

        // For each column, finds the formula columns and views that would be deleted with it. A
        // column whose lookup throws is skipped silently.
        List<DeleteInfo> deleteInfoList = new ArrayList<DeleteInfo>();
        // The thread-local value saved here is put back in finally after each column, so a
        // per-column id never leaks to the caller.
        Object threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();

        for (long id : columnIdList) {
            try {
                // The column id is set as the thread-local generated id while that column is
                // processed.
                APIFactoryProvider.getThreadLocalAPI().setThreadLocalForGeneratedId(id);
                String dataQuery = SQLQueryAPI.getSQLString("ZDBGetDervFieldRefColForQTDetails",
                        new Object[][]{{"REFCOLS", id}});
                // Element 0 of the first matching row is the id of the view that owns the column.
                Object[] data = SQLQueryAPI.getFirstResultAsArray(dataQuery, null);

                Long viewId = (Long) data[0];
                ViewConfig vc = ZDBCacheAPI.getConfig(viewId, req);
                // Element 3 of the column details is the column name shown in the DeleteInfo.
                Object[] colDetails = (Object[]) vc.getColDetails().get(id);
                String columnName = (String) colDetails[3];
                DeleteInfo deleteInfo = new DeleteInfo(id, "Column", columnName, vc.getDisplayName());
                HashMap<String, ArrayList> refMap = new HashMap<String, ArrayList>();
                ArrayList<Long> trashedColIds = new ArrayList<Long>();
                Set trashVirtualColIdsSet = new HashSet();
                ArrayList<Long> delDependViewList = new ArrayList<Long>();
                HashMap<Long, Row> colRowMap = new HashMap<Long, Row>();
                HashMap<Long, ArrayList> tableNameVsTrashedColsMap = new HashMap<Long, ArrayList>();

                // Fills refMap with lists keyed "VIEW", "FORMULA" and others; the next call
                // expands them with dependent columns and views.
                DesignViewController.checkReferences(id, req, refMap, true);
                trashedColIds.add(id);
                DesignViewController.addDepColsAndViewsInList(refMap, trashedColIds, trashVirtualColIdsSet, delDependViewList, colRowMap, tableNameVsTrashedColsMap, req, true);

                ArrayList<Object[]> objDet = refMap.get("VIEW");
                ArrayList<Object[]> forColDet = refMap.get("FORMULA");

                // Formula entries give [2] name and [3] formula id, and each is labelled "Formula
                // Column".
                for (Object[] forDets : forColDet) {
                    String name = (String) forDets[2];
                    String type = "Formula Column";
                    Long formulaId = (Long) forDets[3];
                    deleteInfo.addDeleteView(formulaId, name, type);
                }

                // View entries give [1] object id and [2] a type label.
                for (Object[] viewDet : objDet) {
                    Long objId = (Long) viewDet[1];
                    ViewConfig depVc = ZDBCacheAPI.getConfig(objId, req);
                    String name = depVc.getDisplayName();
                    int t = depVc.getViewType();
                    // view type 8: the name shows the dashboards that use the widget
                    if (t == 8) {
                        Long[] widget = {objId};
                        boolean isNewDashboardEnabled = ZDBDashboardUtils.isNewDashboardPropEnabled(depVc.getDBID(), req);
                        ArrayList<Object[]> widgetList = WidgetUtils.getDependencyList(widget, isNewDashboardEnabled);
                        // When a widget is used by several dashboards, each pass overwrites the
                        // name, so the last dashboard listed is the one shown.
                        for (int i = 0; i < widgetList.size(); i++) {
                            Object[] dashInfo = widgetList.get(i);
                            name = I18NAPI.get(req)
                                    .f("zrpt.conn.delete.widget", EscapeUtil.escSplCharsAsHTML(dashInfo[1]));
                        }
                    }

                    String type = (String) viewDet[2];
                    deleteInfo.addDeleteView(depVc.viewId, name, type);
                }
                // Columns with nothing dependent are left out of the result.
                if (!deleteInfo.deleteViews.isEmpty()) {
                    deleteInfoList.add(deleteInfo);
                }
            } catch (Exception ex) {
            } finally {
                APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
            }
        }

        return deleteInfoList;
    }

    /**
     * Get the list of info for views which are dependent on the provided table IDs
     *
     * @param tableIdList list of table ID which needs to be deleted
     * @return list of info for objects which needs to be deleted to delete the provided tables
     */
    public static List<DeleteInfo> getDependentViewsOfTables(ZDBRequest req, List<Long> tableIdList) throws Exception {

        // For each table, lists every dependent view with its type and display name; tables that
        // throw are skipped.
        List<DeleteInfo> deleteInfoList = new ArrayList<DeleteInfo>();
        Object threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();

        for (long tableId : tableIdList) {
            try {
                // Same thread-local save and restore as getDependentViewsOfColumns.
                APIFactoryProvider.getThreadLocalAPI().setThreadLocalForGeneratedId(tableId);

                ArrayList<Long> temp = new ArrayList<Long>();
                temp.add(tableId);
                ViewConfig tableConfig = ZDBCacheAPI.getConfig(tableId, req);
                ArrayList<Long> list = ZDBCopyReportUtil.getAllDependentViews(temp, tableConfig.getDBID().longValue(), req);
                // A table with no dependents is skipped; the finally still restores the
                // thread-local.
                if (list.isEmpty()) {
                    continue;
                }
                DeleteInfo delInfo = new DeleteInfo(tableId, "Table", tableConfig.getDisplayName());

                for (long id : list) {
                    ViewConfig vc = ZDBCacheAPI.getConfig(id, req);
                    int t = vc.getViewType();
                    // The type label comes from ZDBMetaDataConstants.TYPES indexed by the view
                    // type.
                    String type = ZDBMetaDataConstants.TYPES[t];
                    String name = vc.getDisplayName();
                    // view type 8: the name shows the dashboards that use the widget
                    if (t == 8) {
                        Long[] widget = {id};
                        boolean isNewDashboardEnabled = ZDBDashboardUtils.isNewDashboardPropEnabled(vc.getDBID(), req);
                        ArrayList<Object[]> widgetList = WidgetUtils.getDependencyList(widget, isNewDashboardEnabled);
                        for (int i = 0; i < widgetList.size(); i++) {
                            Object[] dashInfo = widgetList.get(i);
                            String errorMsg = I18NAPI.get(req)
                                    .f("zrpt.conn.delete.widget", EscapeUtil.escSplCharsAsHTML(dashInfo[1]));
                            name = errorMsg;
                        }
                    }
                    delInfo.addDeleteView(vc.viewId, name, type);
                }

                deleteInfoList.add(delInfo);
            } catch (Exception ex) {

            } finally {
                APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
            }
        }

        return deleteInfoList;
    }

    /**
     * Utility to collect all the Column and View details which needed to be deleted for the given view and column details.
     *
     * @param vc
     * @param columnIds
     */
    public static ArrayList<DeleteInfo> getToDeleteObjects(ZDBRequest req, ViewConfig vc, ArrayList<Long> columnIds) throws Exception {
        // Defaults to a detailed name that includes the owning view.
        return getToDeleteObjects(req, vc, columnIds, true);
    }

    /**
     * Describes one column or table to delete and what goes with it. getDependentViewsOf* fill
     * deleteViews, while getToDeleteObjects, getDeleteObjects, processDelInfo and
     * sendMailOnColumnDelete use depViews.
     */
    public static class DeleteInfo{

        Long id;
        String type;
        public String name;
        /**
         * An empty string means no parent; processDelInfo adds parent fields only when it is
         * non-empty.
         */
        public String parentViewName = "";
        /**
         * A TreeMap from name to type, so entries are sorted by name and two objects with the same
         * name keep only the later type.
         */
        public TreeMap<String,String> depViews = new TreeMap();
        /**
         * Keeps every entry, including duplicates, in insertion order.
         */
        public List<DeleteView> deleteViews = new ArrayList<>();

        /**
         * One object that must be deleted, stored as id, name and type through setters.
         */
        public static class DeleteView{

            public DeleteView(long id,String name,String type){
                setId(id);
                setName(name);
                setType(type);
            }

            private Long id;
            private String type;
            private String name;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Base constructor; the others chain to it.
         */
        public DeleteInfo(Long id, String type, String name){
            this.id = id;
            this.type = type;
            this.name = name;
        }

        /**
         * Adds the parent view name for the getDependentViewsOfColumns shape.
         */
        public DeleteInfo(Long id, String type, String name,String parentViewName){
            this(id,type,name);
            this.parentViewName = parentViewName;
        }

        public DeleteInfo(Long id, String type, String name,TreeMap<String,String> depViews){
            this(id,type,name);
            this.depViews = depViews;
        }

        public DeleteInfo(Long id, String type, String name,TreeMap<String,String> depViews,String parentViewName){
            this(id,type,name,depViews);
            this.parentViewName = parentViewName;
        }

        public Long getId(){
            return id;
        }

        public String getType(){
            return type;
        }

        public String getName(){
            return name;
        }

        public String getParentViewName(){
            return parentViewName;
        }

        /**
         * Appends to deleteViews and leaves depViews unchanged.
         */
        public void addDeleteView(long id,String name,String type){
            DeleteView deleteView = new DeleteView(id,name,type);
            deleteViews.add(deleteView);
        }

    }

    /**
     * Per column, gathers formula columns, views and query-table columns that depend on it into a
     * name-to-type TreeMap; a column with none is left out.
     */
    public static ArrayList<DeleteInfo> getToDeleteObjects(ZDBRequest req,ViewConfig vc,ArrayList<Long> columnIds,boolean detailViewNameNeeded) throws Exception{
        ArrayList<DeleteInfo> delViews = new ArrayList();
        for(long columnId : columnIds) {
            TreeMap<String, String> hm = new TreeMap<>();
            HashMap<String, ArrayList> refMap = new HashMap<>();
            ArrayList<Long> trashedColIds = new ArrayList<>();
            Set trashVirtualColIdsSet = new HashSet();
            ArrayList<Long> delDependViewList = new ArrayList<>();
            HashMap<Long, Row> colRowMap = new HashMap<>();
            HashMap<Long, ArrayList> tableNameVsTrashedColsMap = new HashMap<>();
            DesignViewController.checkReferences(columnId, req, refMap, true);
            trashedColIds.add(columnId);

            DesignViewController.addDepColsAndViewsInList(refMap, trashedColIds, trashVirtualColIdsSet, delDependViewList, colRowMap, tableNameVsTrashedColsMap, req, true );
            ArrayList<Object[]> objDet = refMap.get("VIEW");

            ArrayList<Object[]> qtList = refMap.get("QUERY_TABLE_COL");
            // Adds the query-table entries into the refMap's own "VIEW" list, so that list is
            // changed in place.
            objDet.addAll(qtList);
            ArrayList<Object[]> forColDet = refMap.get("FORMULA");

            // Every formula gets the same localized type label, so formulas are told apart only by
            // name.
            for (Object[] forDets : forColDet) {
                String name = (String) forDets[2];
                String type = I18NAPI.get(req).f("zrpt.conn.formula.column");
                hm.put(name, type);
            }


            for (Object[] viewDet : objDet) {
                Long objId = (Long) viewDet[1];
                ViewConfig $vc = ZDBCacheAPI.getConfig(objId, req);
                String name = $vc.getDisplayName();
                int t = $vc.getViewType();
                // Widgets of type 8 used by no dashboard are skipped, unlike
                // getDependentViewsOfColumns, which lists them under their own name.
                if (t == 8) {
                    Long[] widget = {objId};
                    boolean isNewDashboardEnabled = ZDBDashboardUtils.isNewDashboardPropEnabled($vc.getDBID(), req);
                    ArrayList<Object[]> widgetList = WidgetUtils.getDependencyList(widget, isNewDashboardEnabled);
                    if (widgetList.isEmpty()) {
                        continue;
                    }
                    for (int i = 0; i < widgetList.size(); i++) {
                        Object[] dashInfo = widgetList.get(i);
                        String errorMsg = I18NAPI.get(req).f("zrpt.conn.delete.widget",EscapeUtil.escSplCharsAsHTML(dashInfo[1]));
                        name = errorMsg;
                    }
                }
                String type = (String) viewDet[2];
                hm.put(name, type);
            }

            // Element 3 of the column details is the column name used below.
            if (!hm.isEmpty()) {
                Object[] colDetails = (Object[]) vc.getColDetails().get(columnId);
                DeleteInfo del ;
                // The detailed form is "'column' in view 'View'" built from a localized separator;
                // the short form keeps the column name and puts the view name in parentViewName.
                if (detailViewNameNeeded){
                    del = new DeleteInfo(columnId, I18NAPI.get(req).f("zrpt.common.column"), "'" + (String) colDetails[3] + "' "+ I18NAPI.g(req, "zrpt.conn.in.view") + " '" + vc.getDisplayName() + "'", hm);
                }
                else {
                    del = new DeleteInfo(columnId, I18NAPI.g(req, "zrpt.common.column"), (String) colDetails[3], hm, vc.getDisplayName());
                }
                delViews.add(del);
            }
        }
        return delViews;
    }

    /**
     * For each table, lists its dependent views in a name-to-type map, leaving out the table
     * itself.
     */
    public static ArrayList<DeleteInfo> getDeleteObjects(ZDBRequest request,long dbId,ArrayList<Long> tableIds)throws Exception{
        ArrayList<DeleteInfo> delViews = new ArrayList();
        for(long tableId : tableIds) {
            ArrayList<Long> temp = new ArrayList<>();
            temp.add(tableId);
            ViewConfig $vc = ZDBCacheAPI.getConfig(tableId, request);
            // The dependents of each table are computed on their own, so a view shared by two
            // tables appears under both.
            ArrayList<Long> list = ZDBCopyReportUtil.getAllDependentViews(temp, dbId, request);
            TreeMap<String,String> hm = new TreeMap<>();
            for(long id:list){
                ViewConfig vc = ZDBCacheAPI.getConfig(id,request);

                int t = vc.getViewType();
                String type = ZDBMetaDataConstants.TYPES[t];
                String name = vc.getDisplayName();
                if (t == 8) {
                    Long[] widget = {id};
                    boolean isNewDashboardEnabled = ZDBDashboardUtils.isNewDashboardPropEnabled(vc.getDBID(), request);
                    ArrayList<Object[]> widgetList = WidgetUtils.getDependencyList(widget, isNewDashboardEnabled);
                    // Widgets not used by any dashboard are skipped.
                    if (widgetList.isEmpty()) {
                        continue;
                    }
                    for (int i = 0; i < widgetList.size(); i++) {
                        Object[] dashInfo = widgetList.get(i);
                        String errorMsg = I18NAPI.get(request).f("zrpt.conn.delete.widget", EscapeUtil.escSplCharsAsHTML(dashInfo[1]));
                        name = errorMsg;
                    }
                }
                // The dependency list can include the table itself, which is filtered out here.
                if(id != tableId){
                    hm.put(name,type);
                }
            }
            if(!hm.isEmpty()){
                DeleteInfo delInfo = new DeleteInfo(tableId,"Table",$vc.getDisplayName(),hm);
                delViews.add(delInfo);
            }

        }
        return delViews;
    }

    /**
     * Produces [{type, name, objects:[{name,type}...]}], adding parent_view_name and has_parent
     * only when a parent name is set.
     */
    public static JSONArray processDelInfo(ArrayList<DeleteInfo> delInfo) throws JSONException{
        JSONArray data = new JSONArray();
        for(DeleteInfo del:delInfo){
            JSONObject obj = new JSONObject();
            obj.put("type",del.type);
            obj.put("name",del.name);
            // parentViewName is checked against both null and the empty string.
            if(del.parentViewName != null && !del.parentViewName.equals("")) {
                obj.put("parent_view_name",del.parentViewName);
                obj.put("has_parent",true);
            }
            JSONArray list = new JSONArray();
            for(Map.Entry<String,String> entry : del.depViews.entrySet()){
                JSONObject objj = new JSONObject();
                objj.put("name",entry.getKey());
                objj.put("type",entry.getValue());
                list.put(objj);
            }
            obj.put("objects",list);
            data.put(obj);
        }
        return data;
    }

    /**
     * Renames one column by building a one-element modify XML and passing it to
     * DesignViewController.modifyTable.
     */
    public static void modifyColumnName(ZDBRequest req, Long objId, Long columnId, String columnName) throws Exception{
        StringBuilder modColXml = new StringBuilder();
        // The name is XML-escaped, and ___oper 2 is the same value that getRemoveLookupXML uses.
        modColXml.append("<T FIELDID=\"").append(columnId).append("\" FIELDNAME=\"").append(EscapeUtil.escSplCharsAsXML(columnName)).append("\" ___oper=\"").append(2).append("\" />");
        RequestLogUtil.addToAddtnlLogParams(req, "###Modified Columns XML for " + objId + " :" + modColXml.toString() + "###");
        // The fragment is wrapped in <data> before parsing.
        InputSource source = new InputSource( new StringReader("<data>" + modColXml.toString() +"</data>"));
        Document doc = ZDBGeneralUtil.parseXMLFromRequest(source, "placeOfCall", req);
        DesignViewController.modifyTable(req, null, Long.valueOf(System.currentTimeMillis()), objId.longValue(), doc, true ,true);
    }

    ////////////////////////////////   DELETE ROWS   ////////////////////////////////

    public static void deleteRowsFromTable(String colDispName,List<String>ids,ZDBRequest req,ViewConfig vc) throws Exception {
        // viewDet[6] holds the database id and viewDet[0] the physical table name.
        long dbId = (Long)vc.viewDet[6];
        // The column is found by display name and element 1 of the matching view column, the
        // physical name, is used.
        String qry = SQLQueryAPI.getSQLString("ZDBConnDetsDeleteQryUsingIds",new Object[][]{{"TABLENAME",(String)vc.viewDet[0]},{"COLUMNNAME",(String)CRMUtil.getZDBColumnDet(colDispName,vc.viewCols,1)},{"IDS",ids}});
        long updatedRowCount = SQLQueryAPI.executeUpdate(qry, null);
        LOGGER.log(Level.INFO , dbId + " Deleted Ids : "+ids+"$$ Rows Count for objId : "+vc.viewId+" , rowcount : "+updatedRowCount);
        RequestLogUtil.addToAddtnlLogParams(req,dbId + " Deleted Ids : "+ids+"$$ Rows Count for objId : "+vc.viewId+" , rowcount : "+updatedRowCount);
        // The stored row count is reduced by the number of deleted rows.
        ZRResource.updateTableRowCount(Long.valueOf(updatedRowCount * -1), Long.valueOf(dbId), vc.getTableId(), req , true );

    }

    /**
     * Returns the first column of every object name row of the database.
     */
    public static ArrayList<String> getDisplayNamesOfObjects(long dbId) throws Exception{
        String viewNameSqlString = SQLQueryAPI.getSQLString("ZDBViewNameFetch", new Object[][] { { "DBID",dbId } });
        return  SQLQueryAPI.getAsList(viewNameSqlString, 1, null);
    }


    /**
     * Renames objects to wanted names, keeping the results unique within the database. Each map
     * value is {current display name, wanted name}.
     */
    public static void renameDBObjects(ZDBRequest req, long dbId, HashMap<Long, String[]> hm) throws Exception{
        if (hm.isEmpty()) {
            return;
        }

        // existingViewNames is lower-cased for the clash check, while existingOrigViewNames keeps
        // the original case for getProperName.
        ArrayList<String> existingViewNames = getDisplayNamesOfObjects(dbId);
        ArrayList<String> existingOrigViewNames = new ArrayList<String>(existingViewNames);
        for( int i=0;i< existingViewNames.size();i++) {
            existingViewNames.set(i, existingViewNames.get(i).toLowerCase());
        }

        for (Map.Entry<Long,String[]> entry : hm.entrySet()) {
            Long objId = entry.getKey();
            String[] arr = entry.getValue();
            String dispName = arr[0];
            String name = arr[1];
            String name_LC = name.toLowerCase();
            // Pattern.quote makes the wanted name plus "(" match literally in split. Example:
            // wanted "Leads" and current "Leads(CRM)" split into "" and "CRM)", so the object is
            // skipped; current "Deals" is renamed.
            String quote = name + "(";
            quote = Pattern.quote(quote);
            // skip when the display name already starts with the new name followed by "("
            if("".equals(dispName.split(quote)[0]) && dispName.split(quote).length == 2) {
                continue;
            }
            // A case-insensitive clash sends the wanted name through getProperName to get a free
            // variant.
            if(existingViewNames.contains(name_LC)) {
                name = ZDBAutoGenUtil.getProperName(name, existingOrigViewNames);
            }
            // Names assigned in this call are added to both lists, so later entries in the same
            // map avoid them.
            existingViewNames.add(name.toLowerCase());
            existingOrigViewNames.add(name);
            MetaDataAction.renameObject(objId,name,null, Long.valueOf(System.currentTimeMillis()),req,false);

        }
    }
    /**
     * Returns the short, non-daylight display name of the zone in the default locale; null is
     * treated as "GMT", and an unknown id resolves to GMT through TimeZone.getTimeZone.
     */
    public static String getDisplayTimeZone(String timeZone){
        if(timeZone == null){
            timeZone = "GMT";
        }
        TimeZone sch_tz = TimeZone.getTimeZone(timeZone);
        return sch_tz.getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * Uses the user's zone from their account, or "GMT" when none is set, together with the full
     * list of offered zones.
     */
    public static JSONObject getSchTimezones(ZDBRequest req) throws Exception{
        JSONObject timezoneInfo = new JSONObject();
        String userTimeZone = ZDBZIDUtil.getUserTimeZone(req.getEmailId()) != null ? ZDBZIDUtil.getUserTimeZone(req.getEmailId()) : "GMT";
        timezoneInfo.put("user_timezone",getTimeZoneObject(userTimeZone));
        timezoneInfo.put("timezones",ZDBTimeZoneUtil.CONN_TIMEZONE_DETS);
        return timezoneInfo;
    }

    /**
     * Returns the key, its TIMEZONE_MAP value and its short display name as one JSON object.
     */
    public static JSONObject getTimeZoneObject(String timeZoneKey) throws Exception{
        JSONObject timeZoneObject = new JSONObject();
        timeZoneObject.put("key",timeZoneKey);
        timeZoneObject.put("timeZoneValue",ZDBTimeZoneUtil.TIMEZONE_MAP.get(timeZoneKey));
        timeZoneObject.put("displayTimeZone",getDisplayTimeZone(timeZoneKey));
        return timeZoneObject;
    }

    /**
     * Formats with "dd MMMM, yyyy hh:mm:ss a z" in the given zone, "GMT" when null.
     * getMillisFromDateStr parses the same pattern.
     */
    public static String getDateTimeStrWithTimeZone(Date date,String timeZone){
        if(timeZone == null){
            timeZone = "GMT";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM, yyyy hh:mm:ss a z");
        formatter.setTimeZone(TimeZone.getTimeZone(timeZone));
        String startDateTime = formatter.format(date);
        return startDateTime;
    }

    /**
     * Returns null when the string equals the localized not-applicable text; otherwise it parses
     * the pattern used by getDateTimeStrWithTimeZone, including its zone name.
     */
    public static Long getMillisFromDateStr(ZDBRequest req,String dateStr) throws Exception{
        if(dateStr.equals(I18NAPI.getValForRequest(req,"zrpt.importutil.sch.notapplicable"))){
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM, yyyy hh:mm:ss a z");
        Date date = sdf.parse(dateStr);
        return date.getTime();
    }

    /**
     * Deletes table rows whose key appears in a CSV by loading the keys into a temporary table and
     * running a delete join. Returns the number of rows deleted.
     */
    public static int deleteRecords(File csvFile, long dbId, long objId, String pkCol, String deletedIdType, ZDBRequest req, ArrayList<String> colNames, String tempColName, int linesToIgnore, boolean isMultiColPresentInCsv) throws Exception {
        // The temporary name is built from the object id and the current time in milliseconds, so
        // two calls for the same object in the same millisecond would pick the same name.
        String tempTableName = "temp_conn_"+objId+"_"+System.currentTimeMillis();

        String sql="CREATE TABLE "+tempTableName+"("+tempColName+"  "+deletedIdType+")";

        // On non-PG builds with the per-user flag on, an index is added by dropping the last ")"
        // and appending a KEY clause. Example: "CREATE TABLE t(id  BIGINT)" becomes "CREATE TABLE
        // t(id  BIGINT , KEY `id_index` (`id`))".
        if(!ZDBGeneralUtil.isPGBuild() && ZDBGlobalSettings.isNewImplmn(req.getZUID(), "conn.dtable.index.users"))
        {
            sql = sql.substring(0, sql.length() - 1);
            sql = sql + " , KEY `" + tempColName + "_index` (`" + tempColName + "`))";
        }
        // With several CSV columns, the statement is rebuilt with every column typed as
        // deletedIdType, and the index added above is dropped.
        if(isMultiColPresentInCsv && colNames != null && colNames.size() > 1){
            String coldefn = tempTableName + " (";
            for(String col : colNames){
                coldefn = coldefn + col + " " + deletedIdType + ",";
            }
            coldefn = coldefn.substring(0,coldefn.length() - 1);
            coldefn = coldefn + ")";
            sql = "CREATE TABLE " + coldefn;
        }

        // The temporary table is created with NEW_TXN_SUSPEND_IFEXISTING.
        DDLApi.createTempTransactionTable(tempTableName,sql,true,new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));

        // The CSV is loaded into the temporary table, skipping linesToIgnore lines and using
        // colNames as the column list.
        ZDBImportUtil.loadDataToDB(csvFile.getAbsolutePath(), tempTableName,linesToIgnore,colNames,false,false);
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
        // The key column is looked up by display name, element 1 being the physical column name.
        String qry = SQLQueryAPI.getSQLString("ZDBDeleteRecordQry",new Object[][]{{"TABLENAME",(String) vc.viewDet[0]},{"COLUMNNAME",(String) ConnectorUtil.getZDBColumnDet(pkCol,vc.viewCols,1)},{"TEMPTABLENAME",tempTableName},{"TEMPCOLNAME",tempColName}},true);
        int updatedRowCount = SQLQueryAPI.executeUpdate(qry, null);
        Long tableId = ZDBCacheAPI.getConfig(objId, req).getTableId();
        // The stored row count is reduced by the number of deleted rows, multiplied by -1L so the
        // product is a long.
        ZRResource.updateTableRowCount(Long.valueOf(updatedRowCount * -1L), Long.valueOf(dbId), tableId, req, true);
        LOGGER.log(Level.INFO,"Deleted Rows** ::: DBID={0} OBJID={1} PKCol={2} RowCount={3}", new Object[]{dbId, objId, pkCol, updatedRowCount});
        return updatedRowCount;
    }

    /**
     * Single-column variant: the column's data type is given as a numeric subtype id and the table
     * is built by createAndLoadToTempTable.
     */
    public static int deleteRecords(File csvFile,long dbId,long objId,String pkCol,long deletedIdType,ZDBRequest req,String tempColName,int linesToIgnore) throws Exception{
        String tempTableName = "temp_conn_"+objId+"_"+System.currentTimeMillis();
        ArrayList<String> colNames = new ArrayList<>();
        Collection<Object[]> colDets = new ArrayList<>();
        colNames.add(tempColName);
        colDets.add(new Object[]{tempColName,deletedIdType});
        createAndLoadToTempTable(tempTableName,csvFile,colDets,req,colNames,linesToIgnore,objId);
        return deleteRecordsWithLoadedTempTable(dbId, objId, req, tempColName, tempTableName, pkCol);
    }
    
    /**
     * Deletes rows of the object's table whose key matches the loaded temporary table.
     */
    public static int deleteRecordsWithLoadedTempTable(long dbId, long objId, ZDBRequest req, String tempColName, String tempTableName, String pkCol) throws Exception {
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
        String qry = SQLQueryAPI.getSQLString("ZDBDeleteRecordQry",new Object[][]{{"TABLENAME",(String) vc.viewDet[0]},{"COLUMNNAME",(String) ConnectorUtil.getZDBColumnDet(pkCol,vc.viewCols,1)},{"TEMPTABLENAME",tempTableName},{"TEMPCOLNAME",tempColName}},true);
        LOGGER.log(Level.INFO,"Constructed Delete Query{0}",new Object[]{qry});
        // On-premise builds lower-case the whole query, including table and column names.
        if (ZDBUtil.IS_ONPREMISE_BUILD){
            qry = qry.toLowerCase();
            LOGGER.log(Level.INFO,"deleteRecordsWithLoadedTempTable - ConstructedZAOP Delete Query{0}",new Object[]{qry});
        }
        int updatedRowCount = SQLQueryAPI.executeUpdate(qry, null);
        Long tableId = vc.getTableId();
        ZRResource.updateTableRowCount(Long.valueOf(updatedRowCount * -1l), Long.valueOf(dbId), tableId, req, true);
        LOGGER.log(Level.INFO,"Deleted Rows ::: DBID="+dbId+" OBJID="+objId+" PKCol="+pkCol+" RowCount="+updatedRowCount);
        return updatedRowCount;
    }
	
	
	/**
	 * Deletes rows matching a caller-given criteria against the temporary table, creating and
	 * loading that table first when createAndLoadTempTbl is true.
	 */
	public static int delRecWithCriteria(String tempTableName, File csvFile, long dbId, long objId, Collection<Object[]> colDets, ZDBRequest req, ArrayList<String> colNames, int linesToIgnore, String criteria, Boolean createAndLoadTempTbl) throws Exception {
		if(createAndLoadTempTbl){
			ConnectorUtil.createAndLoadToTempTable(tempTableName, csvFile, colDets, req, colNames, linesToIgnore, objId);
		}
		int updatedRowCount;
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		// The criteria string is placed into the query as given.
		String delQry = SQLQueryAPI.getSQLString("ZDBDelRecQryForCriteria",new Object[][]{{"TABLENAME",(String)vc.viewDet[0]},{"TEMPTABLENAME",tempTableName},{"CRITERIA",criteria}}, true);
		LOGGER.log(Level.INFO,"Constructed Delete Query{0}",new Object[]{delQry});
		
		// On-premise builds lower-case the whole query, as in deleteRecordsWithLoadedTempTable.
		if(ZDBUtil.IS_ONPREMISE_BUILD) {
			delQry = delQry.toLowerCase();
			LOGGER.log(Level.INFO,"delRecWithCriteria - Constructed ZAOP Delete Query{0}",new Object[]{delQry});
		}
		updatedRowCount = SQLQueryAPI.executeUpdate(delQry, null);
		
		Long tableId = ZDBCacheAPI.getConfig( objId, req ).getTableId();
		ZRResource.updateTableRowCount(updatedRowCount * -1L, dbId, tableId, req, true);
		LOGGER.log(Level.INFO, "Deleted Rows ::: DBID="+dbId+" OBJID="+objId+" RowCount="+updatedRowCount+"delQry :"+delQry);
		return updatedRowCount;
	}

	/**
	 * Builds metadata rows that describe the temporary table so that DDLSQLGenarator can produce
	 * its CREATE statement. Ids are derived from objId: table objId+1000, columns objId+100+j,
	 * index constraint objId+3000. For objId 500 with two columns that gives table 1500, columns
	 * 600 and 601, and index "IDX_3500".
	 */
	public static WritableDataObject createDataObject(String tempTableName, Collection<Object[]> colDets, long objId) throws Exception {
		WritableDataObject dao = new WritableDataObject();
		Row row = new Row("TableDetails");
		row.set(3, tempTableName);
		long table_id = objId+1000;
		row.set(1, table_id);
		dao.addRow(row);
		Iterator<Object[]> cols = colDets.iterator();
		ArrayList<Long> colIds = new ArrayList<Long>();
		ArrayList<String> indexColNames = new ArrayList<String>();
		for(int j=0; cols.hasNext(); j++) {
			// Each entry of colDets gives [0] column name and [1] the subtype id that sets the
			// data type and maximum size.
			long columnId = objId+100+j; 
			Object[] dets = cols.next();
			indexColNames.add((String) dets[0]);
			String dataType = ZDBUserDefinedTypeAPI.getDataTypeForSubType((Long)dets[1]);
			Row colRow = ZDBMetaDataUtil.createColumnDetails(table_id, (String) dets[0], dataType, ZDBUserDefinedTypeAPI.getMaxSize((Long)dets[1]), (Long)dets[1]);
			colRow.set(3, (String)dets[0]);
			colRow.set(1, columnId);
			colIds.add(columnId);
			dao.addRow(colRow);
		}
		// A single index covers every column.
		long constId = objId+3000;
		Row idxRow = new Row("ConstraintDefinition");
		idxRow.set(2, "IDX_"+constId);
		idxRow.set(1, constId);
		idxRow.set(3, table_id);
		dao.addRow(idxRow);
		for(int i=0; i<colIds.size();i++) {
			Row idxDef = new Row("IndexDefinition");
			idxDef.set("INDEX_CONS_ID", constId);
			idxDef.set("COLUMN_ID", Long.parseLong(colIds.get(i).toString()));
			// POSITION is set only on on-premise builds.
			if(ZDBUtil.IS_ONPREMISE_BUILD) {
				idxDef.set("POSITION",i);
			}
			dao.addRow(idxDef);
		}
		return dao;
	}

	/**
	 * Creates the temporary table from createDataObject and loads it from the CSV. An empty file
	 * only logs, and the created table is left empty.
	 */
	public static void createAndLoadToTempTable(String tempTableName, File csvFile, Collection<Object[]> colDets, ZDBRequest req, ArrayList<String> colNames, int linesToIgnore, long objId) throws Exception{
		WritableDataObject dao = createDataObject(tempTableName, colDets, objId);
		String createTempQry = DDLSQLGenarator.getCreateStatement(dao, null, "InnoDB");
		LOGGER.log(Level.INFO,"Constructed Delete Query{0}",new Object[]{createTempQry});
		DDLApi.createTempTransactionTable(tempTableName, createTempQry, true,new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
		if(csvFile.length()>0){
			// The first line read is the header row; the rewrite loops below start from the second
			// line.
			CSVParser csvParser = new CSVParser(new BufferedReader(new FileReader(csvFile)));
			List<String> headers = Arrays.asList(csvParser.getLine());
			// With linesToIgnore 0, the header column count must equal colDets, and the file is
			// loaded as-is, header line included.
			if(linesToIgnore==0){
				if(headers.size()!=colDets.size()) {
					throw new ZDBException(ConnectorErrorCodes.NOT_ENOUGHT_COLUMNS_TO_IMPORT,new Object[]{headers,colNames}, null);
				}
				ZDBImportUtil.loadDataToDB(csvFile.getAbsolutePath(), tempTableName, linesToIgnore, null, false, false);
				ZDBImportUtil.createAndUpdateIndices(dao, tempTableName, false, false);
				return;
			}
			// Otherwise the CSV is rewritten into a temporary file next to the original, holding
			// only the wanted columns.
			File tempFile = new File(csvFile.getParent() + "/tempfile_" + System.currentTimeMillis() + ".csv");
			FileWriter writer = new FileWriter(tempFile);
			CSVPrinter csvPrinter = new CSVPrinter(writer);
			csvPrinter.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
			try {
				// A single wanted column that is not in the header gets that name written as the
				// header and the first value of each line.
				if(colNames.size()<=1 && !headers.contains(colNames.get(0))){
					csvPrinter.println(colNames.get(0));
					String[] line;
					while((line = csvParser.getLine())!=null){
						csvPrinter.print(line[0]);
						csvPrinter.println();
					}
				}
				else{
					// Otherwise each wanted column must be found in the header, or
					// COLUMN_NOT_FOUND_IN_CSV_FOR_DELETE_RECORDS is thrown; values are then copied
					// by header index in colNames order.
					ArrayList<Integer> indexArr = new ArrayList<Integer>();
					for(String header: colNames){
						csvPrinter.print(header);
						if(headers.indexOf(header)==-1){
							throw new ZDBException(ConnectorErrorCodes.COLUMN_NOT_FOUND_IN_CSV_FOR_DELETE_RECORDS,new Object[]{headers,colNames}, null);
						}
						indexArr.add(headers.indexOf(header));
					}
					csvPrinter.println();
					String[] line;
					while((line = csvParser.getLine())!=null){
						for(int index : indexArr){
							csvPrinter.print(line[index]);
						}
						csvPrinter.println();
					}
				}
				writer.close();
				// The rewritten file is loaded with the caller's linesToIgnore, which skips its
				// own header line when that is 1.
				ZDBImportUtil.loadDataToDB(tempFile.getAbsolutePath(), tempTableName, linesToIgnore, null, false, false);
				ZDBImportUtil.createAndUpdateIndices(dao, tempTableName, false, false);
			} catch (Exception e) {
				if(writer!=null){
					writer.close();
				}
			} finally {
				// The rewritten file is deleted in finally.
				if(tempFile!=null){
					tempFile.delete();
				}
			}
		}
		else{
			LOGGER.log(Level.INFO,"No delete Records in File{0}",new Object[]{csvFile});
		}
	}

	/**
	 * Builds a CREATE TABLE statement from {name, type} pairs. Example:
	 * [["id","BIGINT"],["name","VARCHAR(50)"]] on a non-PG build gives "CREATE TABLE t(id
	 * BIGINT,name VARCHAR(50) , KEY `t_index` (`id`,`name`))".
	 */
	public static String getTempTableCreateQry(String tempTableName, Collection<String[]> colDets){
		StringBuilder sqlSB = new StringBuilder();
		sqlSB.append("CREATE TABLE ").append(tempTableName).append("(");
		Iterator<String[]> csvColItr = colDets.iterator();
		ArrayList<String> colList = new ArrayList<String>();
		while(csvColItr.hasNext()){
			String[] csvColDet = (String[])csvColItr.next();
			sqlSB.append(csvColDet[0]).append(" ").append(csvColDet[1]);
			colList.add(csvColDet[0]);
			if(csvColItr.hasNext()){
				sqlSB.append(",");
			}
		}
		// PG builds get no KEY clause, only the column list.
		if(!ZDBGeneralUtil.isPGBuild()) {
			sqlSB.append(" , KEY `"+tempTableName+"_index` (");
			Iterator<String> iter = colList.iterator();
			while (iter.hasNext()) {
				sqlSB.append("`"+iter.next()+"`");
				if (iter.hasNext()) {
					sqlSB.append(",");
				}
			}
		    sqlSB.append(")");
		}
		sqlSB.append(")");
		return sqlSB.toString();
	}
	
	/**
	 * Updates a token status by database id and e-mail with NEW_TXN_SUSPEND_IFEXISTING.
	 */
	public static void updateAuthTokenStatus(long dbId, int status, String email) throws Exception {
		String sql = SQLQueryAPI.getSQLString("UpdAuthTknStatus", new Object[][]{{"DBID",dbId},{"STATUS",status},{"EMAIL",email}}, true);
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));		
	}
	
	/**
	 * Same as updateAuthTokenStatus, but keyed by connector id.
	 */
	public static void updateGoogleAuthTokenStatus(long connDBId, int status, String email) throws Exception {
		String sql = SQLQueryAPI.getSQLString("GADUpdAuthTknStatus", new Object[][]{{"CONNDBINFOID",connDBId},{"STATUS",status},{"EMAIL",email}}, true);
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));		
	}	
	
	/**
	 * Returns the display name from the ConnectorCommonInfo of the service's group.
	 */
	public static String getConnectorName(ZDBRequest req, String service) throws Exception {
		return ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.getByService(service).getGroup()).getDisplayName(req, service);
	}

	/**
	 * Subtracts the CRM fetch interval from the time before formatting. Example: time 1,000,000
	 * with an interval of 300,000 formats 700,000. No zone is set, so the JVM default zone is
	 * used.
	 */
	public static String getGMTTimeString(String dateFormat, long lastFetchTime) {
		lastFetchTime = lastFetchTime - (CRMUtil.getFetchInterval());
		return new SimpleDateFormat(dateFormat).format(new Date(lastFetchTime));
	}
	
	/**
	 * Same, but the interval comes from the service's own ConnectorCommonInfo.
	 */
	public static String getGMTTimeStringForConn(String dateFormat, long lastFetchTime, String service) throws Exception {
		lastFetchTime = lastFetchTime - (ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.getByService(service).getGroup()).getFetchInterval(service));
		return new SimpleDateFormat(dateFormat).format(new Date(lastFetchTime));
	}
	
	/**
	 * Marks the folder FOLDERSTATUS 0 instead of deleting its row, recording the requester and the
	 * time; nothing happens when no folder has that name.
	 */
	public static void deleteFolderIfPresent(ZDBRequest req, Long dbId, String folderName) throws Exception{
		Long folderId = ZDBReportAPIServlet.getFolderIdFromFolderName(dbId, folderName);
		if(folderId == null) {
			return;
		}
		Long zuId = req.getZUID();
		Long curTime = System.currentTimeMillis();
		SQLQueryAPI.executeUpdate("ChangeFolderStatus", new Object[][]{ {"FOLDERSTATUS",0},{"MODIFIEDBY",zuId},{"FOLDERID",folderId},{"LASTMODIFIEDTIME",curTime}}, null);
	}

	/**
	 * Deletes rows older than the retention months, measured from now in the connector's zone; a
	 * retention of 0 deletes nothing and returns 0.
	 */
	public static int doModuleCleanup(ViewConfig vc, String columnName, ConnectorDBInfo dbInfo, ZDBRequest req, boolean updChildTbls) throws Exception {
		int months = dbInfo.getCleanupMonths();
		if(months == 0) {
			return 0;
		}
		TimeZone tz = TimeZone.getTimeZone(dbInfo.getTimeZone());
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(tz);
		// Calendar.add with a negative month count. Example: 6 months taken at 31 August gives 28
		// or 29 February, since Calendar clamps the day.
		cal.add(Calendar.MONTH, months * -1);
		long time = cal.getTimeInMillis();
		return delRecordsUpdRowCount(dbInfo, vc, req, updChildTbls, columnName, time, false);
	}

	/**
	 * Deletes rows newer than fromTime on column C_<columnId>, choosing a string or millisecond
	 * comparison by column type.
	 */
	public static int doCleanUpFromTime(ViewConfig vc, long columnId, boolean updChildTbls, long fromTime, ConnectorDBInfo dbInfo, ZDBRequest req, boolean applyTimeZone, boolean performBatchDelete) throws Exception {
		String columnName = "C_"+columnId;
		// Element 17 of the view column is its data subtype; DATE_AS_DATE columns need a formatted
		// string.
		if(((Long)vc.viewColsMap.get(columnId)[17]).equals(ZDBUserDefinedTypeAPI.DATE_AS_DATE)) {
			Date date = new Date(fromTime);
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The string uses the connector's zone only when applyTimeZone is true and a zone is
			// set; otherwise GMT.
			String timeZone = dbInfo.getTimeZone()!=null && applyTimeZone ? dbInfo.getTimeZone() : "GMT";
			df.setTimeZone(TimeZone.getTimeZone(timeZone));
			String fromTimeStr = df.format(date);
			return delPastNDaysRecordsDateAsDate(dbInfo, vc, req, updChildTbls, columnName, fromTimeStr, performBatchDelete);
		}
		return delPastNDaysRecordsDate(dbInfo, vc, req, updChildTbls, columnName, fromTime, performBatchDelete);
	}

	/**
	 * Same retention rule as the other doModuleCleanup, but by column id and with optional
	 * batching.
	 */
	public static int doModuleCleanup(ViewConfig vc, long columnId, ConnectorDBInfo dbInfo, ZDBRequest req, boolean updChildTbls, boolean performBatchDelete) throws Exception {
		int months = dbInfo.getCleanupMonths();
		if(months == 0) {
			return 0;
		}
		TimeZone tz = TimeZone.getTimeZone(dbInfo.getTimeZone());
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(tz);
		cal.add(Calendar.MONTH, months * -1);
		long time = cal.getTimeInMillis();
		// This formatter has no zone set, so the day string uses the JVM default zone, not the
		// connector's.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String timeStr = df.format(cal.getTime());
		String columnName = "C_"+columnId;
		// DATE_AS_DATE columns get the "yyyy-MM-dd" cutoff string; other columns get the cutoff in
		// milliseconds.
		if(((Long)vc.viewColsMap.get(columnId)[17]).equals(ZDBUserDefinedTypeAPI.DATE_AS_DATE)) {
			return delRecordsUpdRowCount(dbInfo, vc, req, updChildTbls, columnName, timeStr, performBatchDelete);
		}
		return delRecordsUpdRowCount(dbInfo, vc, req, updChildTbls, columnName, time, performBatchDelete);
	}

	// Runs the limited delete query repeatedly until nothing is left or the iteration count runs out
	public static int performBatchDelete(String queryWithLimit, ConnectorDBInfo dbInfo, ViewConfig vc, ZDBRequest req, boolean updChildTbls) throws Exception {
		int updatedRowCount = 0;
		int rowsDeleted = 0;
		// The round limit comes from the user property, then the global setting
		// "conn.batch.delete.iterations", then "100". With 100 rounds and a LIMIT of 100000 per
		// query, at most 10,000,000 rows are deleted per call.
		int limit = Integer.parseInt(getUserPropValueIfNotPresentSysProp(req, "conn.batch.delete.iterations", "100"));
		do {
			// Each round runs with NEW_TXN_SUSPEND_IFEXISTING and reduces the table's row count by
			// that round's deletions.
			updatedRowCount = SQLQueryAPI.executeUpdate(queryWithLimit, new RptSQLAdapter(dbInfo.getDBID()).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
			ZRResource.updateTableRowCount(updatedRowCount * -1L, dbInfo.getDBID(), (Long)vc.viewDet[4], req, updChildTbls);
			rowsDeleted += updatedRowCount;
			limit--;
			LOGGER.log(Level.INFO, "Deleting rows ::: Iterations left={3} ::: DBID={0} TABLEID={1} RowsDeleted={2}", new Object[]{dbInfo.getDBID(), vc.viewDet[4], updatedRowCount, limit});
		} while(updatedRowCount != 0 && limit > 0);
		LOGGER.log(Level.INFO, "Batch Delete completed ::: Deleted Rows ::: DBID={0} TABLEID={1} RowCount={2}", new Object[]{dbInfo.getDBID(), vc.viewDet[4], rowsDeleted});
		// A round that deletes fewer rows than LIMIT still leads to one more round, which returns
		// 0 and ends the loop.
		return rowsDeleted;
	}

	/**
	 * Deletes rows older than a millisecond cutoff, in batches of 100000 when performBatchDelete
	 * is true or in one statement otherwise.
	 */
	public static int delRecordsUpdRowCount(ConnectorDBInfo dbInfo, ViewConfig vc, ZDBRequest req, boolean updChildTbls, String columnName, long time, boolean performBatchDelete) throws Exception {
		if(performBatchDelete) {
			String sql = SQLQueryAPI.getSQLString("ZDBConnModuleCleanupWithLimit", new Object[][]{{"TABLENAME",(String)vc.viewDet[0]},{"COLUMNNAME",columnName},{"TIME",time},{"LIMIT",100000}});
			return performBatchDelete(sql, dbInfo, vc, req, updChildTbls);
		}
		// viewDet[0] is the table name and viewDet[4] the table id whose row count is reduced.
		int updatedRowCount = SQLQueryAPI.executeUpdate("ZDBConnModuleCleanup", new Object[][]{{"TABLENAME",(String)vc.viewDet[0]},{"COLUMNNAME",columnName},{"TIME",time}}, null);
		ZRResource.updateTableRowCount(updatedRowCount * -1L, dbInfo.getDBID(), (Long)vc.viewDet[4], req, updChildTbls);
		LOGGER.log(Level.INFO, "Cleanup process done ::: Deleted Rows ::: DBID="+dbInfo.getDBID()+" TABLEID="+(Long)vc.viewDet[4]+" RowCount="+updatedRowCount);
		return updatedRowCount;
	}

	/**
	 * String-cutoff twin of the method above, for DATE_AS_DATE columns, using the DateAsDate
	 * templates.
	 */
	public static int delRecordsUpdRowCount(ConnectorDBInfo dbInfo, ViewConfig vc, ZDBRequest req, boolean updChildTbls, String columnName, String time, boolean performBatchDelete) throws Exception {
		if(performBatchDelete) {
			String sql = SQLQueryAPI.getSQLString("ZDBConnModuleCleanupDateAsDateWithLimit", new Object[][]{{"TABLENAME",(String)vc.viewDet[0]},{"COLUMNNAME",columnName},{"TIME",time},{"LIMIT",100000}});
			return performBatchDelete(sql, dbInfo, vc, req, updChildTbls);
		}
		int updatedRowCount = SQLQueryAPI.executeUpdate("ZDBConnModuleCleanupDateAsDate", new Object[][]{{"TABLENAME",(String)vc.viewDet[0]},{"COLUMNNAME",columnName},{"TIME",time}}, null);
		ZRResource.updateTableRowCount(updatedRowCount * -1L, dbInfo.getDBID(), (Long)vc.viewDet[4], req, updChildTbls);
		LOGGER.log(Level.INFO, "Cleanup process done ::: Deleted Rows ::: DBID="+dbInfo.getDBID()+" TABLEID="+(Long)vc.viewDet[4]+" RowCount="+updatedRowCount);
		return updatedRowCount;
	}

	/**
	 * Deletes rows newer than the cutoff, using templates keyed TABLE and COLUMN rather than
	 * TABLENAME and COLUMNNAME.
	 */
	public static int delPastNDaysRecordsDate(ConnectorDBInfo dbInfo, ViewConfig vc, ZDBRequest req, boolean updChildTbls, String columnName, long time, boolean performBatchDelete) throws Exception {
		if(performBatchDelete) {
			String sql = SQLQueryAPI.getSQLString("ZDBDelRecordsFromDateWithLimit", new Object[][]{{"TABLE",(String)vc.viewDet[0]},{"COLUMN",columnName},{"TIME",time},{"LIMIT",100000}});
			return performBatchDelete(sql, dbInfo, vc, req, updChildTbls);
		}
		int updatedRowCount = SQLQueryAPI.executeUpdate("ZDBDelRecordsFromDate", new Object[][]{{"TABLE",(String)vc.viewDet[0]},{"COLUMN",columnName},{"TIME",time}}, null);
		ZRResource.updateTableRowCount(updatedRowCount * -1L, dbInfo.getDBID(), (Long)vc.viewDet[4], req, updChildTbls);
		LOGGER.log(Level.INFO, "Cleanup process done ::: Deleted Rows ::: DBID="+dbInfo.getDBID()+" TABLEID="+(Long)vc.viewDet[4]+" RowCount="+updatedRowCount);
		return updatedRowCount;
	}

  /**
   * String-cutoff twin of delPastNDaysRecordsDate for DATE_AS_DATE columns.
   */
  public static int delPastNDaysRecordsDateAsDate(ConnectorDBInfo dbInfo, ViewConfig vc, ZDBRequest req, boolean updChildTbls, String columnName, String time, boolean performBatchDelete) throws Exception
  {
    if(performBatchDelete) {
      String sql = SQLQueryAPI.getSQLString("ZDBDelRecordsFromDateAsDateWithLimit", new Object[][]{{"TABLE",(String) vc.viewDet[0]},{"COLUMN", columnName}, {"TIME", time}, {"LIMIT", 100000}});
      return performBatchDelete(sql, dbInfo, vc, req, updChildTbls);
    }

    int updatedRowCount = SQLQueryAPI.executeUpdate("ZDBDelRecordsFromDateAsDate", new Object[][]{{"TABLE",(String) vc.viewDet[0]},{"COLUMN", columnName}, {"TIME", time}}, null);
    ZRResource.updateTableRowCount(updatedRowCount*-1L, dbInfo.getDBID(), (Long) vc.viewDet[4], req, updChildTbls);
    LOGGER.log(java.util.logging.Level.INFO, "Cleanup process done ::: Deleted Rows ::: DBID="+dbInfo.getDBID()+" TABLEID="+(Long) vc.viewDet[4]+" RowCount="+updatedRowCount);
    return updatedRowCount;
  }

  /**
   * With onlyTables false, the handler also returns dependent views of the selected tables;
   * otherwise only the table view ids.
   */
  public static List<Long> getViewIdsListToCopy(ZDBTemplateDBHandler handler, boolean onlyTables, ArrayList<String> list) throws Exception {
    if(!onlyTables){
      return handler.getDepViewsForSelectedTables(list,onlyTables);
    }
    return handler.getViewIdsForSelectedTables(list);
  }

  /**
   * Returns the stored refresh token for zuId and scope, or generates one and stores it.
   */
  public static String getOAuthRefreshTokenByScopeForUser(ZDBRequest req , String clientId, String serviceName, String scope, long zuId) throws Exception
  {
    String oAuthRefreshToken = getUserOAuthRefreshTokenByScope(serviceName, zuId,scope);

    if(oAuthRefreshToken != null){
      return oAuthRefreshToken;
    }
    else{
      oAuthRefreshToken = generateInternalOAuthRefreshToken(req , clientId , serviceName , new String[]{scope}, zuId);
      // The new token is stored under the requester's ZUID from req, not under the zuId argument.
      insOAuthRefreshTokenWithScope(req.getZUID(), serviceName, oAuthRefreshToken, scope);
    }
    return oAuthRefreshToken;
  }

  /**
   * Multi-scope form of getOAuthRefreshTokenByScopeForUser, keyed by service only, with the same
   * storing rule.
   */
  public static String getOAuthRefreshTokenForUser(ZDBRequest req, String clientId, String serviceName , String[] scopes , long zuId) throws Exception
  {
    String remoteIp = null,userAgent = null;
    String oAuthRefreshToken = getUserOAuthRefreshToken(serviceName , zuId);

    if(oAuthRefreshToken != null){
      return oAuthRefreshToken;
    }
    else{
      oAuthRefreshToken = generateInternalOAuthRefreshToken(req,clientId,serviceName,scopes , zuId);
      insOAuthRefreshToken(req.getZUID(), serviceName, oAuthRefreshToken);
    }
    return oAuthRefreshToken;
  }

  /**
   * Generates a refresh token from the current auth ticket; without a ticket it throws
   * CONN_AUTH_NEEDED.
   */
  public static String generateInternalOAuthRefreshToken(ZDBRequest req , String clientId , String serviceName , String[] scopes, long zuId) throws Exception
  {
    String remoteIp = null,userAgent = null;
    // Remote address and user agent are filled only for non-internal requests, which are cast to
    // ZDBRequestHttpImpl.
    if(!(req instanceof ZDBRequestInternalThreadImpl))
    {
      remoteIp = ((ZDBRequestHttpImpl)req).request.getRemoteAddr();
      userAgent = ((ZDBRequestHttpImpl)req).request.getHeader("User-Agent");
    }
    IAMProxy proxy = IAMProxy.getInstance();
    proxy.getOAuthAPI();
    if(IAMUtil.getCurrentTicket()==null)
    {
      throw new ZDBException(ConnectorErrorCodes.CONN_AUTH_NEEDED, null, null);
    }
    String oAuthRefreshToken = generateUserOAuthRefreshTokenbyTicket(clientId,zuId,IAMUtil.getCurrentTicket(),scopes,serviceName,remoteIp,userAgent);
    return oAuthRefreshToken;

  }


  /**
   * Asks the IAM OAuth API to generate a refresh token for the client, user, scopes and service.
   */
  private static String generateUserOAuthRefreshTokenbyTicket(String clientId, long zuId, String currentTicket, String[] scopes, String serviceName, String remoteIp, String userAgent) throws Exception
  {
    IAMProxy proxy = IAMProxy.getInstance();
    OAuthAPI oAuth = proxy.getOAuthAPI();
    return oAuth.generateUserOAuthRefreshTokenbyTicket(clientId,zuId,scopes,serviceName,remoteIp,userAgent);
  }

  /**
   * Exchanges a refresh token for an access token, filling request details in the same way as
   * generateInternalOAuthRefreshToken.
   */
  public static String getUserOAuthToken(ZDBRequest req , String clientId , String serviceName , String refreshToken, long zuId) throws Exception
  {
    String remoteIp = null,userAgent = null;
    if(!(req instanceof ZDBRequestInternalThreadImpl))
    {
      remoteIp = ((ZDBRequestHttpImpl)req).request.getRemoteAddr();
      userAgent = ((ZDBRequestHttpImpl)req).request.getHeader("User-Agent");
    }
    IAMProxy proxy = IAMProxy.getInstance();
    OAuthAPI oauthAPI = proxy.getOAuthAPI();
    return oauthAPI.generateInternalOAuthAccessToken(clientId,zuId,refreshToken,serviceName,remoteIp,userAgent);

  }


  /**
   * Blocks setup when the org already has an active connector database for this service, then
   * applies the service's own setup checks.
   */
  public static void checkIfUserCanSetup(ZDBRequest req , String service , String typeInfo , String orgName, String currOrgId) throws Exception
  {
    Object[] connOrgInfo = ConnectorUtil.getConnUserInfo(currOrgId, service);


    ConnectorService connService = ConnectorService.getByService(service);
    if(connOrgInfo != null)
    {
      // The org-level row gives [3] connector id, [1] setup user ZUID and [2] database id.
      long connDBInfoId = (Long)connOrgInfo[3];
      long setupUserZuId = (Long)connOrgInfo[1];
      long dbId = (Long)connOrgInfo[2];


      Object[] connDBDets = ConnectorUtil.getDBDetails("ZDBGetConnDBDetails", connDBInfoId);

      ConnectorCommonInfo ci = ZRConnectorFactory.getConnectorCommonInfo(connService.getGroup());
      ci.getUserStatus(req, service);
      boolean isSameUser = req.getZUID() == setupUserZuId;
      String setupUserEmail = ZDBZIDUtil.getEmailIdFromZUID(setupUserZuId);

      // A non-empty org name is wrapped as a leading space plus quotes, e.g. Sales becomes "
      // \"Sales\""; otherwise it becomes "".
      if(orgName != null && !orgName.equals("") ){
        orgName = " \""+orgName+ "\"";
      }
      else{
        orgName = "";
      }
      // On-premise builds skip the existing-connector check.
      if(!ZDBUtil.IS_ONPREMISE_BUILD &&connDBDets != null)
      {
        // Element 6 of the connector details is the status; only 0 blocks setup.
        int connDBStatus = (Integer)connDBDets[6];

        if(connDBStatus == 0)
        {
          String dbName = "";

          Object[] dbDet = ConnectorUtil.getDBNameAndStatusForId(dbId);
          if(dbDet != null)
          {
            dbName = (String)dbDet[0];
          }
          // The error carries type info, service display name, org name, setup user's e-mail and
          // workspace name; the workspace name is "" when the database row is missing.
          throw new ZDBException(ConnectorErrorCodes.CONN_DB_ALREADY_EXISTS_IN_ORG, new Object[]{typeInfo , ci.getDisplayName(req, service), orgName, setupUserEmail , dbName}, null);

        }
      }
    }

    // This check runs for every caller that was not blocked above, whether or not an org row
    // exists.
    ConnectorCommonInfo cmo = ZRConnectorFactory.getConnectorCommonInfo(connService.getGroup());
    cmo.checkAndThorwIfUserCanSetup(req.getZUID(),req,service);

  }


  /**
   * Renames each object by removing every literal occurrence of replaceString, appending " (" +
   * concatString + ")" when that is non-empty, and cutting the result to 100 characters. Example:
   * "Leads old" with replaceString "old" and concatString "Books" gives "Leads  (Books)".
   */
  public static void renameDBObjects(Object[] objIds,ZDBRequest req, String replaceString, String concatString, long dbId) throws Exception
  {
    if(objIds.length == 0){
      return;
    }
    for (Object objId : objIds) {
      ViewConfig vc = ZDBCacheAPI.getConfig((Long)objId,req);
      String objName = vc.getDisplayName();
      // Pattern.quote makes the removal literal; an empty replaceString leaves the name unchanged.
      objName = objName.replaceAll(Pattern.quote(replaceString),"");
      objName = objName + (!concatString.equals("") ? " (" +concatString+ ")" : "");
      int maxLength = (objName.length() < 100) ? objName.length() : 100;
      objName = objName.substring(0,maxLength);
      MetaDataAction.renameObject((Long)objId,objName,null,System.currentTimeMillis(), req, false);
    }
  }

  /**
   * Returns currency format info for an ISO currency code: {format, "1", "0"}. A null code returns
   * the shared DEFAULT_CURRENCY_INFO array itself.
   */
  public static String[] getCurrencyFormat(String currencyType)
  {
    String[] curInfo = ZDBSheetFormat.DEFAULT_CURRENCY_INFO;
    if(currencyType == null)
    {
      return curInfo;
    }
    // Codes missing from ISOCURVSZRCURMAP become "en;US;;" plus the code.
    String zrCurType = ZDBSheetFormat.ISOCURVSZRCURMAP.containsKey(currencyType)? (String) ZDBSheetFormat.ISOCURVSZRCURMAP.get(currencyType) : "en;US;;"+currencyType;
    curInfo = new String[]{zrCurType, "1" ,"0"};
    return curInfo;
  }

  /**
   * Returns the service name stored on the connector row.
   */
  public static String getServiceName(Long connDBInfoId) throws Exception
  {
    String sql = SQLQueryAPI.getSQLString("ZDBGetServiceName", new Object[][]{{"CONNDBINFOID",connDBInfoId}});
    return (String) SQLQueryAPI.getFirstValue(sql, null);

  }

  /**
   * Returns 0 when no cleanup time is stored.
   */
  public static long getLastCleanupTime(Long connDBInfoId) throws Exception
  {
    String sql = SQLQueryAPI.getSQLString("ZDBGetConnLastCleanupTime", new Object[][]{{"CONNDBINFOID",connDBInfoId}});
    Object CLEANUPTIME =  SQLQueryAPI.getFirstValue(sql, null);
    return CLEANUPTIME == null ? 0L : (Long) CLEANUPTIME;
  }

  /**
   * Returns the stored creation time, unboxed from Long.
   */
  public static long getCreatedTime(Long connDBInfoId) throws Exception
  {
    String sql = SQLQueryAPI.getSQLString("ZDBGetConnCreatedTime", new Object[][]{{"CONNDBINFOID",connDBInfoId}});
    return (Long) SQLQueryAPI.getFirstValue(sql, null);
  }

  /**
   * Stores the last cleanup time on the connector row.
   */
  public static void updateCleanupTime(Long connDBInfoId, Long cleanupTime)throws Exception
  {
    String sql = SQLQueryAPI.getSQLString("ZDBInsConnLastCleanupTime", new Object[][]{{"CLEANUPTIME",cleanupTime}, {"CONNDBINFOID",connDBInfoId}});
    SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId));
  }

  /**
   * Inverts the view's connector column map (column id to field id) into field id to column id; if
   * two columns share a field id, the last one read wins.
   */
  public static HashMap<String, Long> getFieldIdVsColIdForObject(long objId, ZDBRequest req) throws Exception
  {
    ViewConfig vc = ZDBCacheAPI.getConfig(objId,req);
    HashMap<String, Long> toReturn = new HashMap<String, Long>();
    for (long colId : vc.getConnColDetails().keySet()) {
      toReturn.put(vc.getConnColDetails().get(colId),colId);
    }
    return toReturn;
  }

  /**
   * Same inversion with the field ids upper-cased.
   */
  public static HashMap<String, Long> getFieldIdVsColIdInLCForObject(long objId, ZDBRequest req) throws Exception
  {
    ViewConfig vc = ZDBCacheAPI.getConfig(objId,req);
    HashMap<String, Long> toReturn = new HashMap<String, Long>();
    for (long colId : vc.getConnColDetails().keySet()) {
      toReturn.put(vc.getConnColDetails().get(colId).toUpperCase(),colId);
    }
    return toReturn;
  }

  /**
   * Maps each table's display name (column 1) to its object id (column 0).
   */
  public static HashMap<String, Long> getTableDisplayNameAndObjId(Long dbId) throws Exception
  {
    HashMap<String, Long> hm = new HashMap<>();
    String sql = SQLQueryAPI.getSQLString("ZDBGetTblNamesAndObjIds", new Object[][]{{"DBID",dbId}});
    ArrayList<Object[]> dets = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId));
    for (int i = 0; i < dets.size(); i++) {
      Object[] curDet = dets.get(i);
      hm.put((String) curDet[1], ((Long) curDet[0]));
    }
    return hm;
  }

  //update hourly sch to every day for connector only purchased users.
  public static void updateHourlyToEveryDaySch(Connector conn,ZDBRequest req)throws  Exception{
    // Schedule details give the frequency at element 1. Only an "HOURS" schedule for a user with a
    // connector-only purchase and no skip property is moved to daily.
    Object[] schDets = conn.getConnSchDetails();
    if(schDets == null){
      return;
    }
    String calFreq = (String)schDets[1];
    long zuId = ZDBZIDUtil.getZUIDFromDBId(conn.dbInfo.getDBID(),null);
    if("HOURS".equalsIgnoreCase(calFreq) && isConnOnlyPurchased(conn,zuId,req) && !skipHourlySchChkForUser(zuId,conn.info.getHourlySchRestrictionSkipKey(conn.dbInfo.getConnServiceName()))){
      conn.updHourlySchToEveryDay();
    }
    //to handle free ed edition.
    if(ZDBUtil.IS_ONPREMISE_BUILD && APIFactoryProvider.getZRGeneralUtil().isFreeEd()){
      // On-premise free edition calls the daily update whatever the current frequency.
      conn.updHourlySchToEveryDay();
    }
  }

  //check conn is active and the user is on a free plan.
  public static boolean isConnOnlyPurchased(Connector conn,long zuId ,ZDBRequest req) throws Exception{
    // The plan id comes from the connector info for the connector's service.
    return ZDBPaymentAPI.isConnectorActive(zuId,req,conn.info.getConnectorPlanID(conn.dbInfo.getConnServiceName())) && ZDBPaymentAPI.isFreePlan(zuId,req);
  }

  //skip the hourly sch check, if userprop is present and it's value is true.
  public static boolean skipHourlySchChkForUser(long zuId,String propName)throws Exception{
    // Only the exact value "true" skips the check; any other value or a missing property does not.
    if("true".equals(ZDBUserProps.getUserProp(propName, zuId))){
      return true;
    }
    return false;
  }

  /**
   * Deletes the user property named by the service's hourly-restriction skip key.
   */
  public static void delHourlySchSkipUserProps(long zuId,String service)throws Exception
  {
    ConnectorCommonInfo ci = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.getByService(service).getGroup());
    ZDBUserProps.deleteUserProps(ci.getHourlySchRestrictionSkipKey(service), zuId);
  }

  /**
   * Runs the ISC ticket check-and-store in a new transaction.
   */
  public static void getISCTicketAndStoreIfNotAddedInTxn(final ZDBRequest req,final String scope,final String serviceName) throws Exception
  {
    ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
      @Override
      public boolean executeCode(Object callBackData) throws Exception {
        ZDBGeneralUtil.getISCTicketAndStoreIfNotAdded(req,scope,serviceName);
        return true;
      }
    }, null);
  }

  /**
   * Reads the stream line by line with the platform default charset and joins lines with no
   * separator, so "a\nb" becomes "ab". The reader, and so the stream, is closed in finally.
   */
  public static String convertInputStreamToString(InputStream response) throws Exception
  {
    BufferedReader br = null;
    String line = "";
    StringBuilder sb = new StringBuilder();
    try
    {
      br = new BufferedReader(new InputStreamReader(response));
      line = br.readLine();
      while(line != null){
        sb.append(line);
        line = br.readLine();
      }
    }
    catch(Exception e){
      throw e;
    }
    finally {
      if (br != null) {
        try{
          br.close();
        }
        catch(Exception e){
          e.printStackTrace();
        }
      }
    }
    return sb.toString();

  }

  /**
   * Throws CONN_WRITE_NOTALLOWED_ROMODE when the server is in read-only mode.
   */
  public static void checkNThrowIfROModeEnabled()
  {
    if(ZDBGeneralUtil.READONLYMODE)
    {
      throw new ZDBException(ConnectorErrorCodes.CONN_WRITE_NOTALLOWED_ROMODE, null, null);
    }
  }

  public static String getReportsDomainNameWithContext(ZDBRequest req)
  {
    return req.getScheme()+"://"+req.getDomainName()+req.getReportsContextName();
  }

  /**
   * Builds one mail listing, for each deleted column, the names of the objects deleted with it,
   * and sends it under the key CRM_DELETE_COL_MAIL.
   */
  public static void sendMailOnColumnDelete(ZDBRequest req, String service, ArrayList<DeleteInfo> delInfo) throws  Exception
  {
    StringBuilder content = new StringBuilder();
    for(DeleteInfo del : delInfo) {
      StringBuilder str = new StringBuilder();
      str.append("<br><ul>");
      // Only the keys of depViews, the object names, are listed; types are left out.
      for (Map.Entry<String, String> entry : del.depViews.entrySet()) {
        str.append("<li>" + entry.getKey() + "</li>");
      }
      str.append("</ul>");
      content.append(((I18NAPI.get(req).f("zrpt.crm.mail.crm_delete_col_content", del.name, str.toString()))));
    }
    String dateString = getTimeInStr(System.currentTimeMillis());
    // The arguments fill the template in order: full name, date, the built HTML content, product
    // name.
    sendMailForIntegUsers("CRM_DELETE_COL_MAIL",req.getEmailId(),req,service,req.getFullName(),dateString,content.toString(), ZDBDomainAPI.getProductName(req));
  }

  /**
   * True when an active connector of the given service exists in the database.
   */
  public static boolean isConnPresentInDB(long dbId, ZDBRequest req, String connService) throws Exception
  {
    Integer[] status = new Integer[]{0};
    ArrayList<Object[]> list = getConnectorDetsForDB(dbId, status);
    for(Object[] obj : list)
    {
      String service = (String) obj[11];
      if(connService.equals(service))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns all connector rows of the user from the user's org namespace.
   */
  public static ArrayList<Object[]> getConnectorDetsForUser(long zuId) throws Exception
  {
    Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
   String qry = SQLQueryAPI.getSQLString("ZDBGetConnDetsForUser", new Object[][]{{"ZUID",zuId}});
    return SQLQueryAPI.getAsListOfArray(qry, new RptSQLAdapter(zsoId+""));
  }

  /**
   * Returns schedule rows for the database.
   */
  public static ArrayList<Object[]> getSchedulesForDB(long dbId) throws Exception {
    String sql = SQLQueryAPI.getSQLString("GetIntegScheduleIds", new Object[][]{{"DBID", dbId}});
    return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId));
  }

  /**
   * Returns schedule rows for the connector.
   */
  public static ArrayList<Object[]> getSchForConnector(long connDBInfoId) throws Exception
  {
    String sql = SQLQueryAPI.getSQLString("GetSchIdsForConnDBId", new Object[][]{{"CONNDBINFOID", connDBInfoId}});
    return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(connDBInfoId));
  }

  /**
   * returns List of inside connector DBInfoId.
   */
  public static List<Long> getInsideConnDBIdsListForDBId(long dbId, String service) throws Exception
  {
    // Returns the first column of ZDBGetInsideConnsForDBIdAndService rows for the database and
    // service.
    String sql = SQLQueryAPI.getSQLString("ZDBGetInsideConnsForDBIdAndService", new Object[][]{{"DBID",dbId},{"SERVICE",service}});
    return SQLQueryAPI.getAsList(sql,1,new RptSQLAdapter(dbId));
  }

  /**
   * Looks up by lower-cased display name and returns element 1; an unknown name throws
   * NullPointerException, while getColumnName1 returns null instead.
   */
  public static String getColumnName(ViewConfig vc, String colName)throws Exception
  {
    return (String)vc.allViewColLCaseDispNameMap.get(colName.toLowerCase())[1];
  }

  /**
   * Null-returning form of getColumnName.
   */
  public static String getColumnName1(ViewConfig vc, String colName)throws Exception
  {
    if(vc.allViewColLCaseDispNameMap.get(colName.toLowerCase())==null)
      return null;
    return (String)vc.allViewColLCaseDispNameMap.get(colName.toLowerCase())[1];
  }

  /**
   * Records a connector failure unless the exception message is in EXCLUDE_FAILURE_ALERT_LIST. It
   * logs the failure and inserts a row into the shared failure table.
   */
  public static void storeConnFailure(ZDBRequest req ,Long dbId, Long connDBInfoId, String failureMsg, Exception ex, int failureCount, String service, String... arg) throws Exception
  {
    String exCode = null, exMsg = null, extra = null;
    // With a non-null exception, a null message is stored as "" and the logged message text as the
    // error message.
    if(ex != null) {
      exCode = ex.getMessage() != null ? ex.getMessage() : "";
      exMsg = RequestLogUtil.logException(req, ex, true).getMsgForLogging(req) != null ? RequestLogUtil.logException(req, ex, true).getMsgForLogging(req) : "";
    }
    // An excluded code returns before anything is logged or stored.
    if(exCode!=null && EXCLUDE_FAILURE_ALERT_LIST.contains(exCode.toString()))
      return;
    // Extra arguments are joined with no separator, so ("a", "b") gives "ab".
    if(arg != null)
    {
      StringBuilder extraSB = new StringBuilder();
      for(String xtra : arg)
      {
        extraSB.append(xtra);
      }
      extra = extraSB.toString();
    }
    // The host address and instance are joined with "_ ", an underscore and a space.
    String ip = ZDBGeneralUtil.hostAddr +"_ "+ ZDBGeneralUtil.hostInstanceName;
    String email = req.getEmailId();
    RequestLogUtil.logConnectorFailure(connDBInfoId, dbId, ex, failureCount, service, req);
    insertIntoConnFailure(connDBInfoId, dbId, req.getZUID(), email, failureCount, failureMsg, exCode, exMsg, ip, System.currentTimeMillis(), extra, service);

  }
    
    /**
     * Inserts one failure row in the shared namespace with NEW_TXN_SUSPEND_IFEXISTING.
     */
    public static void insertIntoConnFailure(Long connDBInfoId,Long dbId,long zuid,String emailId,int failureCount,String failureMsg,String exCode,String exMsg,String ip,long currentTimeMillis,String extra,String service) throws Exception{
       SQLQueryAPI.executeUpdate("ZDBInsConnFailures", new Object[][]{{"CONNDBINFOID", connDBInfoId},{"DBID", dbId},{"ZUID",zuid},{"EMAILID",emailId},{"FAILUREMSG",failureMsg},{"ERRORCODE",exCode},{"ERRORMSG",exMsg},{"EXTRA",extra},{"IP",ip},{"FAILURECOUNT",failureCount},{"TIME",currentTimeMillis},{"SERVICENAME",service}},new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    
    /**
     * Returns every stored failure row from the shared namespace.
     */
    public static ArrayList<Object[]> getAllConnFailures() throws Exception{
        String sql =   SQLQueryAPI.getSQLString("ZDBGetAllConnFailures");
        ArrayList<Object[]> failuresList = SQLQueryAPI.getAsListOfArray(sql,new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
        return failuresList;
    }
    
    /**
     * Deletes every failure row with EXISTING_OR_CREATE_TXN.
     */
    public static void flushConnFailures() throws Exception{
         String sql =   SQLQueryAPI.getSQLString("ZDBDeleteConnFailures");
         SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }
    
    /**
     * Deletes the failure rows of one service.
     */
    public static void flushFailuresForConnector(String service) throws Exception{
        String sql =   SQLQueryAPI.getSQLString("ZDBDeleteFailuresForConnector",new Object[][]{{"SERVICENAME",service}});
        SQLQueryAPI.executeUpdate(sql,new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }
    
    /**
     * Groups failure rows by element 11, the service, keeping row order within each group.
     */
    public static HashMap<String,ArrayList<Object[]>> groupFailuresByConnectorService(ArrayList<Object[]> failuresList){
       HashMap<String,ArrayList<Object[]>> connFailMap= new HashMap<String,ArrayList<Object[]>>();
       for(Object[] failureDets : failuresList){
           String service = (String)failureDets[11];
           if(!connFailMap.containsKey(service)){
               ArrayList<Object[]> failureList= new ArrayList<Object[]>();
               failureList.add(failureDets);
               connFailMap.put(service,failureList);
           }else{
               connFailMap.get(service).add(failureDets);
           }
       }
       return connFailMap;
    }
    
    /**
     * Stores a message with an id from the "ConnInstantMsgs.ID" sequence, using a null routing
     * key.
     */
    public static void storeConnInstantMsg(String service,Long connDBInfoId,String encodedStr,long createdTime) throws Exception{
       long id = ZDBMetaDataUtil.getNextSeqGenValue("ConnInstantMsgs.ID");
       String sql = SQLQueryAPI.getSQLString("ZDBStoreConnInstantMsgs",new Object[][]{{"ID",id},{"CONNDBINFOID",connDBInfoId},{"SERVICE",service},{"MSG",encodedStr},{"CREATEDTIME",createdTime}});
       SQLQueryAPI.executeUpdate(sql,new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    
    /**
     * Registers, in a new transaction, a schedule keyed by the ZUID string that runs the
     * ZRINSTSYNCMONITOR task class at "1_Minutes", with the ZUID passed as a java.lang.Long
     * parameter on the connector thread pool.
     */
    public static void addInstantScheduler(final Long zuId) throws Exception{
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction(){
        public boolean executeCode(Object callBackData) throws Exception
          {
            String[] task_name_class={"ZRINSTSYNCMONITOR","com.zoho.reports.connector.instantsync.ZRInstantSyncMonitor"};
            HashMap<String, String[]> addtnlParamsMap = new HashMap<>();
            addtnlParamsMap.put("ZUID", new String[]{String.valueOf(zuId), "java.lang.Long"});
            ZDBSchedulerUtil.updateScheduleWithAddtnlParams(String.valueOf(zuId),"java.lang.Long","1_Minutes",task_name_class,true,null,addtnlParamsMap,false,null,ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
            return true;
          }
        }, null);
    }
    /**
     * Reads messages by service with a null adapter, whereas the connector-id read uses the shared
     * namespace.
     */
    public static ArrayList<Object[]> getConnInstantMsgByService(String service) throws Exception{
        String sql = SQLQueryAPI.getSQLString("ZDBGetConnInstantMsgsByService",new Object[][]{{"SERVICE",service}});
        return SQLQueryAPI.getAsListOfArray(sql, null);
    }
    
    /**
     * Returns the messages stored for one connector.
     */
    public static ArrayList<Object[]> getConnInstantMsgByConnDBId(Long connDBInfoId) throws Exception{
        String sql = SQLQueryAPI.getSQLString("ZDBGetConnInstantMsgsByConnDBID",new Object[][]{{"CONNDBINFOID",connDBInfoId}});
        return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
    }
    
    /**
     * Deletes one message by id in the shared namespace.
     */
    public static void deleteConnInstantMsg(Long id) throws Exception{
        String sql = SQLQueryAPI.getSQLString("ZDBDeleteConnInstantMsgs",new Object[][]{{"ID",id}});
        SQLQueryAPI.executeUpdate(sql,new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    
    /**
     * Finds the first view column whose element 2, the display name, matches case-insensitively
     * and returns its element detIdx; returns null when none matches. Callers use index 1 for the
     * physical name and 17 for the subtype.
     */
    public static Object getZDBColumnDet(String colName,ArrayList<Object[]> viewCols,int detIdx) throws Exception{
        Object[] viewCol;
        for(int i=0,j=viewCols.size();i<j;i++){
            viewCol =  viewCols.get(i);
            if(colName.equalsIgnoreCase((String) viewCol[2])){
                 return viewCol[detIdx];
             }
         }
         return null;
    }
    
    /**
     * Stores an upgrade or downgrade message in the user's org namespace with an id from its own
     * sequence.
     */
    public static void storeConnUpgradeDowngradeMsg(Long zuId,String encodedStr,int status,long createdTime) throws Exception{
        Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
        long id = ZDBMetaDataUtil.getNextSeqGenValue("ConnUpgradeDowngradeInfo.ID");
        String sql = SQLQueryAPI.getSQLString("ZDBStoreConnUpgradeDowngradeInfo",new Object[][]{{"ID",id},{"ZUID",zuId},{"MSG",encodedStr},{"STATUS",status},{"CREATEDTIME",createdTime}});
        SQLQueryAPI.executeUpdate(sql,new RptSQLAdapter(zsoId.toString()).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    
    /**
     * Reads the user's upgrade or downgrade messages.
     */
    public static ArrayList<Object[]> getConnUpgradeDowngradeMsg(Long zuId) throws Exception{
        Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
        String sql= SQLQueryAPI.getSQLString("ZDBGetConnUpgradeDowngradeMsg",new Object[][]{{"ZUID",zuId}});
        return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(zsoId.toString()));
    }
    
    /**
     * Deletes one message by id, routed by the user's org.
     */
    public static void deleteConnUpgradeDowngradeMsg(Long zuId,Long id) throws Exception{
        Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
        String sql = SQLQueryAPI.getSQLString("ZDBDeleteUpgradeDowngradeMsg",new Object[][]{{"ID",id}});
        SQLQueryAPI.executeUpdate(sql,new RptSQLAdapter(zsoId.toString()).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    
    /**
     * Updates a message status; unlike the others, this routes by the message id.
     */
    public static void updateConnUpgradeDowngradeMsg(Long id,int status) throws Exception{
        String sql = SQLQueryAPI.getSQLString("ZDBUpdateUpgradeDowngradeStatus",new Object[][]{{"ID",id},{"STATUS",status}});
        SQLQueryAPI.executeUpdate(sql,new RptSQLAdapter(id).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    
    
    /**
     * Returns the first column of the relation rows of the object.
     */
    public static ArrayList getRelInfoForObjId(long objId) throws Exception{
       String sql = SQLQueryAPI.getSQLString("ZDBGetRelInfoForObjId",new Object[][]{{"OBJID",objId}});
       return SQLQueryAPI.getAsList(sql,1,null);
    }
    
    /**
     * Finds the database's schedule by variable name and enables or disables it; when none exists,
     * nothing happens.
     */
    public static void changeSchedulerStatus(long dbId,String varName,boolean status) throws Exception{
         Long instanceId = ZDBSchedulerUtil.getInstanceId(dbId,String.valueOf(dbId),varName);
         if(instanceId != null){
            ZDBSchedulerUtil.enableOrDisableSchedule(instanceId,status);
         }
    }
    
    /**
     * Throws CONN_NOT_ASSOCIATED_TO_DB when the query returns no value for the connector and
     * database pair.
     */
    public static void throwIfConnNotAssoToDB(Long connDBInfoId,Long dbId) throws Exception{
        Object count = SQLQueryAPI.getFirstValue("ZDBGetConnAssoToDB", new Object[][]{{"CONNDBINFOID", connDBInfoId},{"DBID", dbId}}, new RptSQLAdapter(dbId));
        if(count == null) {
            throw new ZDBException(ConnectorErrorCodes.CONN_NOT_ASSOCIATED_TO_DB,new Object[]{connDBInfoId,dbId},null);            
        }
    }
    
    /**
     * Returns "" when the object is null or lacks the key; otherwise getString's result.
     */
    public static String getStringFrmJSONObj(JSONObject jObject,String key)throws JSONException{
        return (jObject != null && jObject.has(key)) ? jObject.getString(key):"";
    }
    
    /**
     * Returns def for a null object, a missing key or an explicit JSON null.
     */
    public static String getStringFrmJSONObjWithdef(JSONObject jObject,String key,String def)throws JSONException{
         return (jObject != null && jObject.has(key)) ? (jObject.isNull(key))?def:jObject.getString(key):def;
    }
    
    /**
     * Only JSON objects pass; an array such as "[1]" or a null string returns false.
     */
    public static boolean isJson(String str) {
        try {
            new JSONObject(str);
        } catch (Exception ex) {
            return false;
        }
        return true;
    }
    
    /**
     * Strips a "service$$" prefix, e.g. "crm$$Leads" becomes "Leads", loads the module details and
     * returns getCols for the module's object id, or null when the module is unknown.
     */
    public static HashMap<String, String> getActualDisplayNameMapFromColumnName(
            Long connDBInfoId, String moduleName) throws Exception {
        // module names may carry a connector prefix separated by "$$"
        String[] modNameStr = moduleName.split("\\$\\$");
        if (modNameStr.length > 1) {
            moduleName = modNameStr[1];
        }
        // Builds a fresh ConnectorDBInfo each time, so module details are reloaded on every call.
        Object[] modDets = getConnectorModDets(connDBInfoId, moduleName);
        if (modDets != null) {
            long objId = (Long) modDets[2];
            return getCols(objId);
        }
        return null;
    }

    /**
     * Uses the text before "$$" as the connConnMap key; without "$$" the whole name is the key,
     * and a missing key passes null, which makes the callee return null.
     */
    public static HashMap<String, String> getColumnDispNameMap(
            HashMap<String, Long> connMap, String moduleName) throws Exception {
        String[] modNameStr = moduleName.split("\\$\\$");
        if (modNameStr[0] != null && !modNameStr[0].isEmpty()) {
            Long connDBInfoId = connMap.get(modNameStr[0]);
            return getActualDisplayNameMapFromColumnName(connDBInfoId, moduleName);
        }
        return null;
    }

    /**
     * Builds a ConnectorDBInfo whose info query is ZDBGetConnDBDetails, loads module details and
     * returns the array for the module; null ids or names return null.
     */
    public static Object[] getConnectorModDets(Long connDBInfoId, String moduleName) throws Exception {
        if (connDBInfoId != null && moduleName != null) {
            ConnectorDBInfo dbInfo = new ConnectorDBInfo(connDBInfoId) {
                @Override
                public String getDBInfoQuery() {
                    return "ZDBGetConnDBDetails";
                }
            };
            dbInfo.loadModDetails();
            return dbInfo.getModDetsArr(moduleName);
        }
        return null;
    }

    /**
     * Same prefix handling as getActualDisplayNameMapFromColumnName, but returns viewDet[1] of the
     * module's view.
     */
    public static String getActualDisplayNameFromModuleName(Long connDBInfoId, String moduleName, ZDBRequest req) throws Exception {
        String[] modNameStr = moduleName.split("\\$\\$");
        if (modNameStr.length > 1) {
            moduleName = modNameStr[1];
        }
        Object[] modDets = getConnectorModDets(connDBInfoId, moduleName);
        if (modDets == null) {
            return null;
        }
        long objId = (Long) modDets[2];
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
        return (String) vc.viewDet[1];
    }

    /**
     * Selects the connector by the "$$" prefix and returns the display name of the module.
     */
    public static String getActualDispNameForMultiConn(HashMap<String, Long> connMap, String moduleName, ZDBRequest req) throws Exception {
        String[] modNameStr = moduleName.split("\\$\\$");
        if (modNameStr[0] != null && !modNameStr[0].isEmpty()) {
            Long connDBInfoId = connMap.get(modNameStr[0]);
            return getActualDisplayNameFromModuleName(connDBInfoId, moduleName, req);
        }
        return null;
    }

    /**
     * Copies template reports that depend on lookup-joined modules into the destination database.
     * Any exception is logged and not rethrown, so setup continues without the copied reports.
     */
    public static void copyFormulasAndReportsForMultiConn(ZDBRequest req, HashMap<String, Long> viewTemplateNameToObjIDMap,
                                                          String suffix, Long destDBId, HashMap<String, Long> connectorsInvolved, Object copyGObj) throws Exception {
        ZDBCacheAPI.getDBConfig(destDBId, req);
        try {
            // The template database id comes from the global setting
            // "conn.multiconn.template.dbid"; a missing or non-numeric value fails here and is
            // only logged.
            long templateDBId = Long.parseLong(ZDBGlobalSettings.get("conn.multiconn.template.dbid"));
            ZDBTemplateDBHandler tempDBHandler = getTemplateDBHandler(templateDBId, req);
            // Keys are template names such as "service$$module"; the map gives the template's view
            // id for each.
            HashMap<String, Long> selObjIdsFromTemplate = tempDBHandler.getDispNameToViewIdMap(viewTemplateNameToObjIDMap.keySet());

            ArrayList<Long> srcViewsToBeCopied = tempDBHandler.getDepViewsForSelectedTables(new ArrayList<String>(viewTemplateNameToObjIDMap.keySet()), false, true);
            // The selected template views are removed so that only dependent reports are copied.
            srcViewsToBeCopied.removeAll(selObjIdsFromTemplate.values());

            ArrayList<Long> tableList = new ArrayList<Long>();
            Long objId;
            HashMap<Long, Long> srcModToDestModIdMap = new HashMap<Long, Long>();
            ViewConfig vc;

            // Template names with no module view in the template are skipped.
            for (String modTemplateName : viewTemplateNameToObjIDMap.keySet()) {
                objId = viewTemplateNameToObjIDMap.get(modTemplateName);
                vc = tempDBHandler.getViewConfigForModule(modTemplateName);
                if (vc == null) {
                    continue;
                }
                tableList.add((Long) vc.viewDet[4]);
                srcModToDestModIdMap.put(selObjIdsFromTemplate.get(modTemplateName), objId);
            }
            // tableList holds template table ids (viewDet[4]), and srcModToDestModIdMap maps each
            // template view id to the destination object.
            ZDBCopyReportUtil.copyMultiConnReports(templateDBId, destDBId, srcModToDestModIdMap, srcViewsToBeCopied, req, tableList, suffix, connectorsInvolved, copyGObj);
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "WARNING : Error while copying views for multi-conn DB !!!!" + e.getMessage());
            RequestLogUtil.addToAddtnlLogParams(req, "MULTICONN COPY REPORTS ERROR :  "+e.getMessage());
            e.printStackTrace();
        }
    }

  /**
   * Suggests lookups between a newly set-up connector's selected modules and modules of connectors
   * already in the workspace, using the default lookup JSON. Returns null when the workspace has
   * no active connector or no lookup pair applies.
   */
  public static JSONArray getMultiConnLookupSuggestions(String service, long dbId, ArrayList<ModuleFieldDetails> selModDetails, ZDBRequest req) throws Exception
  {
    ArrayList<Object[]> connectorsInsideDB = getConnectorDetsForDB(dbId, new Integer[]{0});
    if(connectorsInsideDB == null || connectorsInsideDB.isEmpty()) {
      return null;
    }
    // Lookup rows are grouped per other service: [0] new module, [1] running module, [2] new
    // field, [3] running field, [4] type, [5] whether the new module is the parent.
    HashMap<String,ArrayList<Object[]>> allPossibleConnLookupsForDB = getAllPossibleConnLookups(service, connectorsInsideDB);
    if(allPossibleConnLookupsForDB == null || allPossibleConnLookupsForDB.isEmpty())
    {
      return null;
    }

    JSONArray multiConnLookupSugg = new JSONArray();
    for (Object[] connDet : connectorsInsideDB)
    {
      long connDBInfoId = Long.parseLong(connDet[0] +"");
      String connService = (String) connDet[11];
      JSONObject connJSON = new JSONObject();

      Connector conn = ZRConnectorFactory.getConnector(ConnectorService.getByService(connService).getGroup(), connDBInfoId, req);
      String connName = conn.info.getDisplayName(req,connService);
      connJSON.put("conndbid", connDBInfoId);
      connJSON.put("service", connService);
      connJSON.put("connname",  connName );
      connJSON.put("clientname", (String) connDet[8]);

      JSONArray lookupDet = new JSONArray();

      ArrayList<Object[]> lookupsForThisConn = allPossibleConnLookupsForDB.get(connService);
      // Connectors with no lookup pair with the new service are skipped and get no JSON entry.
      if(lookupsForThisConn == null) {
        continue;
      }
      // One map groups rows by running module and the other by new module.
      HashMap<String, ArrayList<Object[]>> runnConnsLookupModMap = objectArrayToMap(lookupsForThisConn, 1);
      HashMap<String, ArrayList<Object[]>> newConnModLookupMap = objectArrayToMap(lookupsForThisConn, 0);

      // Only modules the connector is currently syncing are considered.
      HashMap<String, Object[]> runningModsInfo = conn.dbInfo.getRunningModsMap();
      for(Map.Entry<String, Object[]> modInfo : runningModsInfo.entrySet())
      {
        String modName= modInfo.getKey();
        if(runnConnsLookupModMap.get(modName) == null) {
          continue;
        }
        ArrayList<Object[]> runningConnLookupDetForMod = runnConnsLookupModMap.get(modName);
        Object[] modDet = modInfo.getValue();

        Long objId = (Long)modDet[2];

        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);

        HashMap<String,String> connCol = getCols(objId);

        String m = null;
        // Picks the first lookup row whose new module is in the lookup map and among the user's
        // selected modules.
        for(Object[] o : runningConnLookupDetForMod) {
          if(newConnModLookupMap.get((String) o[0]) != null && hasModuleInSelModFieldDetails(selModDetails, (String) o[0])) {
            m = (String)o[0];
            break;
          }
        }
        if(m != null) {
          ModuleFieldDetails selModFieldDets = getModuleFieldDetails(selModDetails, m);
          for(Object[] o : runningConnLookupDetForMod)
          {
            String newConnModName = (String)o[0];
            String runningConnModName = (String)o[1];
            String newConnFieldName = (String)o[2];
            String runningFieldName = (String)o[3];
            Boolean isNewConnModuleParent = (Boolean)o[5];
            // A join is suggested only when the running field is a column of the running module,
            // the row is for the chosen module and the new field was selected.
            if(connCol.keySet().contains(o[3])&& m.equals(newConnModName) && selModFieldDets.getFieldIdTodispNameMap().keySet().contains(newConnFieldName))
            {
              JSONObject jo = new JSONObject();
              jo.put("newConnModKey", newConnModName);
              jo.put("newConnModDispName", selModFieldDets.modDispName);
              jo.put("existConnModKey", runningConnModName );
              jo.put("existConnModDispName", vc.getDisplayName());
              jo.put("newConnFieldKey", newConnFieldName);
              jo.put("existConnFieldKey", runningFieldName);
              jo.put("existConnFieldDispName", connCol.get(runningFieldName));
              jo.put("newConnFieldDispName", selModFieldDets.getFieldIdTodispNameMap().get(newConnFieldName));
              // "left" means the new connector's module is the parent of the lookup.
              jo.put("parent", isNewConnModuleParent?"left":"right" );
              lookupDet.put(jo);
            }
          }
        }
      }
      // A connector appears only when at least one join was found.
      if(lookupDet.length()>0)
      {
        connJSON.put("joins",lookupDet);
        multiConnLookupSugg.put(connJSON);
      }
    }
    return multiConnLookupSugg;

  }
  /**
   * True when a selected module has this unique name.
   */
  public static boolean	hasModuleInSelModFieldDetails(ArrayList<ModuleFieldDetails> selModDetails, String modUniqName) {
    return getModuleFieldDetails(selModDetails, modUniqName) != null;
  }

  /**
   * Linear search by unique name; returns null when none matches.
   */
  public static ModuleFieldDetails getModuleFieldDetails(ArrayList<ModuleFieldDetails> selModDetails, String uniqName)
  {
    for (ModuleFieldDetails m : selModDetails) {
      if (m.getUniqueName().equals(uniqName)) {
        return m;
      }
    }
    return null;
  }
  /**
   * Groups arrays by the string at the given index, keeping input order within each group.
   */
  public static HashMap<String, ArrayList<Object[]>> objectArrayToMap(ArrayList<Object[]> list, int index) {
    HashMap<String, ArrayList<Object[]>> map = new HashMap<String, ArrayList<Object[]>>();
    for (Object[] o : list) {
      String key = (String)o[index];
      if (map.get(key) == null) {
        map.put(key, new ArrayList<>());
      }
      map.get(key).add(o);
    }
    return map;
  }

  /**
   * Reads the default lookup JSON: "ConnectorsWithMultiConnLookup" lists services that have
   * defaults, and each "ConnCombo" gives Conn_1, Conn_2 and a LookupInfo array. Returns null when
   * the new service has no defaults; otherwise a map from each other service present in the
   * workspace to its lookup rows.
   */
  private static HashMap<String, ArrayList<Object[]>> getAllPossibleConnLookups(String service, ArrayList<Object[]> connectorsInsideDB) throws Exception
  {
    // The shared object is re-parsed from its string each call, so changes here do not affect it.
    JSONObject def_lookup_sugg = new JSONObject(default_conn_lookup_suggestion.toString());
    JSONArray connWithDefMulConnLookup =  def_lookup_sugg.getJSONArray("ConnectorsWithMultiConnLookup");
    Set<String> uniqServiceListInsideDB = getUniqueServiceListInsideDB(connectorsInsideDB);

    Boolean connHasDefaultLookup = false;
    for(int i=0; i< connWithDefMulConnLookup.length(); i++) {
      if(service.equals(connWithDefMulConnLookup.getString(i))) {
        connHasDefaultLookup = true;
        break;
      }
    }
    if(!connHasDefaultLookup) {
      return null;
    }
    // When two combos name the same other service, the later one replaces the earlier in the map.
    JSONArray connCombos = def_lookup_sugg.getJSONArray("ConnCombo");
    HashMap<String, ArrayList<Object[]>> lookupDetMap = new HashMap<>();
    for(int i=0;i< connCombos.length();i++)
    {
      JSONObject connCombo = (JSONObject) connCombos.get(i);
      String conn1 = getStringFrmJSONObj(connCombo, "Conn_1");
      String conn2 = getStringFrmJSONObj(connCombo, "Conn_2");
      if(conn1.equals(service) || conn2.equals(service))
      {
        String otherService = conn1.equals(service) ? conn2 : conn1;
        if(uniqServiceListInsideDB.contains(otherService))
        {
          JSONArray lookupInfo = connCombo.getJSONArray("LookupInfo");
          if(lookupInfo != null)
          {
            ArrayList<Object[]> LookupInfoList = new ArrayList<>();
            // Orients each lookup around the new service. Example: with the new service as Conn_2,
            // the new module is Conn2_Module and the running module is Conn1_Module.
            String isNewConnector = conn1.equals(service) ? "conn1" : "conn2"; // conn1 or conn2
            for(int l=0 ; l<lookupInfo.length();l++) {
              JSONObject indivLookupInfo = (JSONObject) lookupInfo.get(l);
              String newConnModName = getStringFrmJSONObj(indivLookupInfo, "conn1".equals(isNewConnector) ? "Conn1_Module" : "Conn2_Module");
              String runningConnModName = getStringFrmJSONObj(indivLookupInfo, "conn2".equals(isNewConnector) ? "Conn1_Module" : "Conn2_Module");
              String newConnFieldName = getStringFrmJSONObj(indivLookupInfo, "conn1".equals(isNewConnector) ? "Conn1_Field" : "Conn2_Field");
              String runningFieldName = getStringFrmJSONObj(indivLookupInfo, "conn2".equals(isNewConnector) ? "Conn1_Field" : "Conn2_Field");
              Integer dataType = 0;
              // The new module is the parent when Parent names the new service's side, compared
              // case-insensitively.
              Boolean isNewConnModuleParent = ("conn1".equals(isNewConnector) && "Conn1".equalsIgnoreCase(getStringFrmJSONObj(indivLookupInfo, "Parent")) )
                      || ("conn2".equals(isNewConnector) && "Conn2".equalsIgnoreCase(getStringFrmJSONObj(indivLookupInfo, "Parent")) );
              Object[] connDet = {newConnModName,runningConnModName,newConnFieldName,runningFieldName,dataType,isNewConnModuleParent};
              LookupInfoList.add(connDet);

            }
            // The type slot is always 0 here.
            lookupDetMap.put(otherService, LookupInfoList);
          }
        }
      }
    }
    return lookupDetMap;
  }
  /**
   * Parses SELCOLSLOOKUPDETAILS: an array of {modUniqueName, modDispName,
   * fields:[{fieldUniqueName, fieldDisplayName}]}. Any error is logged and the modules parsed so
   * far are returned.
   */
  public static ArrayList<ModuleFieldDetails> getSelectedFieldsFromReq(ZDBRequest req) throws Exception
  {
    ArrayList<ModuleFieldDetails> selFieldDets = new ArrayList<>();

    try
    {
      String lookupDets = getSelColsJSONRespFromReq(req, "SELCOLSLOOKUPDETAILS");
      JSONArray jArr = new JSONArray(lookupDets);
      for(int i=0; i< jArr.length(); i++)
      {
        JSONObject modInfo = (JSONObject) jArr.get(i);
        String modName = getStringFrmJSONObj(modInfo, "modUniqueName");
        String dispName = getStringFrmJSONObj(modInfo, "modDispName");
        JSONArray fieldDets = modInfo.getJSONArray("fields");
        HashMap<String,String> fieldUniqNameToDispName = new HashMap<>();
        for(int j=0;j<fieldDets.length(); j++)
        {
          JSONObject field = fieldDets.getJSONObject(j);
          fieldUniqNameToDispName.put(getStringFrmJSONObj(field, "fieldUniqueName"), getStringFrmJSONObj(field, "fieldDisplayName"));
        }
        selFieldDets.add(new ModuleFieldDetails(modName, dispName, fieldUniqNameToDispName));
      }
    }
    catch (Exception e)
    {
      LOGGER.log(Level.INFO, "WARNING :::: Error while getting Lookup Details" );
    }

    return selFieldDets;
  }
  /**
   * Holds one selected module's unique name, display name and its field id to display name map.
   * equals compares only uniqueName.
   */
  public static class ModuleFieldDetails
  {
    String uniqueName ;
    String modDispName ;
    HashMap<String,String> fieldUniqNameDispNameMap ;
    public ModuleFieldDetails(String uniqueName, String dispName, HashMap<String,String> fieldUniqNameDispNameMap)
    {
      this.uniqueName = uniqueName;
      this.modDispName = dispName;
      this.fieldUniqNameDispNameMap =fieldUniqNameDispNameMap;
    }

    @Override
    public boolean equals(Object obj)
    {
      return ((ModuleFieldDetails)obj).uniqueName.equals(uniqueName);
    }
    @Override
    public int hashCode()
    {
      return uniqueName.hashCode()/2 + modDispName.hashCode()/2 ;
    }

    public String getUniqueName()
    {
      return uniqueName;
    }

    public String getModDispName()
    {
      return modDispName;
    }

    public HashMap<String,String> getFieldIdTodispNameMap()
    {
      return fieldUniqNameDispNameMap;
    }
  }
  /**
   * Uses the SELCOLSDETAILS parameter name.
   */
  public static String getSelColsJSONRespFromReq(ZDBRequest req) throws IOException{
    return getSelColsJSONRespFromReq(req, "SELCOLSDETAILS");
  }
  /**
   * Looks in the request parameter, then in the request attribute, then reads the whole request
   * body.
   */
  public static String getSelColsJSONRespFromReq(ZDBRequest req, String paramName) throws IOException
  {
    String jresp = req.getParam(paramName);
    if(jresp == null)
    {
      jresp = (String)req.getAttribute(paramName);
    }
    if(jresp == null)
    {
      // The body is read once and saved as an attribute, so later calls get the same text instead
      // of reading the body again.
      jresp = IOUtils.toString(((ZDBRequestHttpImpl)req).request.getReader());
      req.setAttribute(paramName, jresp);
    }
    return jresp;
  }
  /**
   * Parses ZOHO_SELECTED_MODULES, a JSON array of module names, into a map whose values are all
   * null.
   */
  public static HashMap<String, ArrayList<String>> getSelectedModulesFromRequest(ZDBRequest req) throws Exception
  {
    HashMap<String, ArrayList<String>> selFields = new HashMap<String, ArrayList<String>>();
    String jresp = req.getRequiredParam("ZOHO_SELECTED_MODULES");
    LOGGER.log(Level.INFO,"GetSelectedFieldsFromReq SelMods ::::"+jresp);
    JSONArray jarr = new JSONArray(jresp);

    for (int i = 0;i < jarr.length();i++)
    {
      selFields.put(jarr.getString(i),null);
    }
    return selFields;
  }
  /**
   * Reads the selected fields from the request and runs the main overload.
   */
  public static void createMultiConnLookupAndCopyReports(long dbid, ZDBRequest req, HashMap<String, Long> newModsVsObjId, String service, long connDBInfoId) throws Exception {
    ArrayList<ModuleFieldDetails> selColDets = getSelectedFieldsFromReq(req);
    createMultiConnLookupAndCopyReports(dbid, selColDets, req, newModsVsObjId, service, connDBInfoId);
  }
  /**
   * Creates suggested lookups between the new connector and existing ones, then copies template
   * reports for the joined modules; returns early when there are no suggestions.
   */
  public static void createMultiConnLookupAndCopyReports(long dbid, ArrayList<ModuleFieldDetails> selColDets , ZDBRequest req, HashMap<String, Long> newModsVsObjId, String service, long connDBInfoId) throws Exception {
    JSONArray lookupSuggestions = getMultiConnLookupSuggestions(service, dbid, selColDets, req);
    //Create Multi Conn Lookup and then copy reports
    if(lookupSuggestions == null || lookupSuggestions.length() == 0){
      return;
    }

    // The new connector is listed first; each suggested connector is added under its own service
    // name.
    HashMap<String, Long> connectorsInvolved = new HashMap<>();
    connectorsInvolved.put(service, connDBInfoId);

    HashMap<String, Long> viewTemplateNameToObjIDMap = new HashMap<>();

    Object copyGObj = null;

    for (int i = 0; i < lookupSuggestions.length(); i++) {

      JSONObject jo = lookupSuggestions.getJSONObject(i);
      String connService = jo.getString("service");
      long connDBInfoID = jo.getLong("conndbid");

      JSONArray joins = jo.getJSONArray("joins");
      Connector conn = ZRConnectorFactory.getConnector(ConnectorService.getByService(connService).getGroup(),connDBInfoID, req);
      connectorsInvolved.put(conn.dbInfo.getConnServiceName(), connDBInfoID);
      // For the CRM service, builds module to (field label to field id) from the live field list.
      // Lookup labels get "Name" replaced by "Id", e.g. "Account Name" becomes "Account Id". A
      // fetch failure is logged and an empty map is used.
      if(connService.equals(ConnectorService.CRM.getService())) {
        HashMap<String, HashMap<String, String>> hm = new HashMap<>();
        try{
          ((CRMConnector) conn).setFields();
          HashMap<String, CRMUtil.CRMModules> crmModMap = ((CRMConnector) conn).crmModMap;
          for(Map.Entry<String, CRMUtil.CRMModules> ent: crmModMap.entrySet()){
            String modName = ent.getKey();
            HashMap<Long, CRMUtil.CRMFields> fields = ent.getValue().getFields();
            HashMap<String, String> fieldMap = (hm.containsKey(modName)) ? hm.get(modName) : new HashMap<>();
            for(Map.Entry<Long, CRMUtil.CRMFields> fieldEnt : fields.entrySet()) {
              CRMUtil.CRMFields field = fieldEnt.getValue();
              String fieldName = field.getFieldLabel();
              String type = field.getType();
              if(type.equals("Lookup")){
                fieldName = fieldName.replace("Name", "Id");
              }
              String id = fieldEnt.getKey().toString();
              fieldMap.put(fieldName, id);
              hm.put(modName, fieldMap);
            }
          }
        } catch (Exception ex) {
          LOGGER.log(Level.INFO, "WARNING : CRM Field Fetch Failed for Multiconn Copy Reports!!!"+ex.getMessage());
          RequestLogUtil.addToAddtnlLogParams(req, " CRM Field Fetch Failed for Multiconn Copy Reports!!! "+ex.getMessage());
          ex.printStackTrace();
        }
        // Only the last CRM connector's map is kept if several CRM connectors are suggested.
        copyGObj = hm;
      }
      HashMap<String, Object[]> hm = conn.dbInfo.getRunningModsMap();
      for(int j = 0; j < joins.length(); j++) {
        String[] lookupInfo = new String[4];
        lookupInfo[0] = getStringFrmJSONObj(joins.getJSONObject(j), "existConnModKey");
        lookupInfo[1] = getStringFrmJSONObj(joins.getJSONObject(j), "existConnFieldKey");
        lookupInfo[2] = getStringFrmJSONObj(joins.getJSONObject(j), "newConnModKey");
        lookupInfo[3] = getStringFrmJSONObj(joins.getJSONObject(j), "newConnFieldKey");
        // Element 2 of the running module details is its object id.
        Long objId = (Long) hm.get(lookupInfo[0])[2];
        // Registers both sides under "service$$module" names so the template copy can find them.
        viewTemplateNameToObjIDMap.put(conn.dbInfo.getConnServiceName()+"$$"+lookupInfo[0], objId);
        viewTemplateNameToObjIDMap.put(service+"$$"+lookupInfo[2], newModsVsObjId.get(lookupInfo[2]));
        // Passes false, so the new connector's column is always the child side.
        createMultiConnLookup(conn, newModsVsObjId, lookupInfo, req, dbid, false);
      }
    }

    //Copy updation logic
    copyFormulasAndReportsForMultiConn(req,viewTemplateNameToObjIDMap, null, dbid, connectorsInvolved, copyGObj);
  }

  /**
   * Adds one lookup between a new module field and a running module field, returning quietly when
   * the object, column or module is missing or the running module is not syncing.
   */
  public static void createMultiConnLookup(Connector conn, HashMap<String, Long> modVsObjId, String[] lookupDets, ZDBRequest req, long dbId,Boolean isNewConnColParent) throws Exception{
    String runningConnModKey = lookupDets[0];
    String runningConnFieldKey = lookupDets[1];
    String newConnModKey = lookupDets[2];
    String newConnFieldKey = lookupDets[3];

    Long objId = modVsObjId.get(newConnModKey);
    if(objId == null){
      return;
    }
    HashMap<String, Long> fieldNameVsColId = getFieldIdVsColIdForObject(objId, req);
    Long newColId = fieldNameVsColId.get(newConnFieldKey);
    if(newColId == null){
      return;
    }
    if(!conn.isModuleSyncing(runningConnModKey)){
      return;
    }
    HashMap<String, Object[]> hm = conn.dbInfo.getRunningModsMap();
    Long modObjId = (Long)hm.get(runningConnModKey)[2];
    if(modObjId == null){
      return;
    }
    HashMap<String, Long> parFieldNameVsColId = getFieldIdVsColIdForObject(modObjId, req);
    Long existingColId = parFieldNameVsColId.get(runningConnFieldKey);
    if(existingColId == null){
      return;
    }
    Long childTableId =ZRGraphUtil.getTableIdByTableObjId(dbId, objId,req);
    Long parentTableId = ZRGraphUtil.getTableIdByTableObjId(dbId, modObjId, req);
    // With isNewConnColParent false, the new column is the child and the existing column the
    // parent; true reverses them. Table ids come from the object ids.
    ZRLookupAPI.addNewLookup(dbId, (!isNewConnColParent)?newColId:existingColId, (isNewConnColParent)?newColId:existingColId, childTableId, parentTableId, false, false, req);
  }
  /**
   * Reads active connectors of the database and returns their distinct services.
   */
  public static Set<String> getUniqueServiceListInsideDB(long dbID) throws Exception {
    return getUniqueServiceListInsideDB(ConnectorUtil.getConnectorDetsForDB(dbID, new Integer[]{0}));
  }
  /**
   * Collects element 11, the service, of each row into a set.
   */
  public static Set<String> getUniqueServiceListInsideDB(ArrayList<Object[]> connectorsInsideDB) {
    Set<String> uniqueServiceInsideDB = new HashSet<String>();
    for(Object[] connDet : connectorsInsideDB)
    {
      uniqueServiceInsideDB.add((String) connDet[11]);
    }
    return uniqueServiceInsideDB;
  }
  /**
   * Treats null, "" and any case of "null" as empty.
   */
  public static Boolean isNotNullAndNotEmpty(String str)
  {
    return str != null && !str.isEmpty() && !str.toLowerCase().equals("null");
  }
  /**
   * Uses the request's scheme with the analytics server host.
   */
  public static String getServerURLWithScheme(ZDBRequest req)
  {
    return req.getScheme() + "://" + ZDBGeneralUtil.getAnalyticsServerUrl();
  }
  /**
   * Picks "https" or "http" by the flag.
   */
  public static String getServerURL(boolean useHttps)
  {
    return (useHttps ? "https" : "http") + "://" + ZDBGeneralUtil.getAnalyticsServerUrl();
  }
  public static String getServerURL()
  {
    return ConnectorUtil.getServerURL(false);
  }
  public static String getParsedURL(String urlToParse) {
    try {
      URL url = new URL(urlToParse);
      // A port of -1, meaning none was given, is left out of the rebuilt URL.
      urlToParse = String.valueOf(new URL(url.getProtocol(), url.getHost(), url.getPort(), ""));
    }
    catch (Exception e) {
      LOGGER.log(Level.SEVERE, "Exception while parsing the URL {0}, Trace: {1}", new Object[] {urlToParse, e});
    }
    return urlToParse;
  }

    /**
     * Returns protocol, host and port, with port -1 when none is given. On a parse error the
     * object is returned empty or partly filled.
     */
    public static JSONObject getURLComponents(String urlStr) {
        JSONObject urlComponents = new JSONObject();
        try {
            URL url = new URL(urlStr);
            urlComponents.put("protocol", url.getProtocol());
            urlComponents.put("host", url.getHost());
            urlComponents.put("port", url.getPort());
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Exception while forming the URL components. URL: {0}, ErrorTrace: {1}", new Object[]{urlStr, e});
        }
        return urlComponents;
    }

    /**
     * Resets the currency info of the view through ZDBResetCurrencySymbol with a null adapter.
     */
    public static void resetCurrencySymbol(Long objID) throws Exception{
        //reset currency info for the workspace id
        SQLQueryAPI.executeUpdate("ZDBResetCurrencySymbol",
                new Object[][]{{"VIEWID",objID}}, null,true);
    }

    /**
     * Stores the last successful sync time with a null adapter.
     */
    public static void updateConnLastSuccessfulTime(long dbInfoId, long time) throws Exception {
        String sql = SQLQueryAPI.getSQLString("SetConnLastSuccessfulTime", new Object[][]{{"LASTSUCCESSFULTIME", time},
                {"CONNDBINFOID", dbInfoId}});
        SQLQueryAPI.executeUpdate(sql, null);
    }

    /**
     * Registers a listener that, when the current transaction ends without commit, deletes the
     * database with that name in a new transaction.
     */
    public static void deleteDBInNewTxnOnSetupFailureinEndListener(ZDBRequest req, String dbName) throws Exception {
        ZDBPackageAccessUtil.TransactionEndListener tel = new ZDBPackageAccessUtil.TransactionEndListener() {
            @Override
            public void executeCode(boolean committed, Object callBackData) throws Exception {
                if(!committed) {
                    deleteDBInNewTxnOnSetupFailure(req, dbName);
                }
            }
        };
        ZDBPackageAccessUtil.addTransactionEndListener(tel, null);
    }

    /**
     * Registers a listener that moves every listed object to trash when the current transaction
     * ends without commit.
     */
    public static void deleteOBJInNewTxnOnSetupFailureinEndListener(ZDBRequest req, ArrayList<Long> objId) throws Exception {
        ZDBPackageAccessUtil.TransactionEndListener tel = new ZDBPackageAccessUtil.TransactionEndListener() {
            @Override
            public void executeCode(boolean committed, Object callBackData) throws Exception {
                if(!committed) {
                    for ( int i=0; i < objId.size(); i++ ) {
                        ZDBMetaDataAPI.moveObjectToTrash(objId.get(i), new HashMap<>(), false, "", req, true ,true);
                    }
                }
            }
        };
        ZDBPackageAccessUtil.addTransactionEndListener(tel, null);
    }

    /**
     * Parses the date in fromZone and formats it in toZone with the same pattern. Example: "10:00"
     * with "HH:mm" from "GMT" to "GMT+05:30" gives "15:30".
     */
    public static String changeDateZone(String date, String dateFormat, String fromZone, String toZone) throws Exception {
        SimpleDateFormat fromFormatter = new SimpleDateFormat(dateFormat);
        fromFormatter.setTimeZone(TimeZone.getTimeZone(fromZone));
        Date dateTime = fromFormatter.parse(date);

        SimpleDateFormat toFormatter = new SimpleDateFormat(dateFormat);
        toFormatter.setTimeZone(TimeZone.getTimeZone(toZone));
        return toFormatter.format(dateTime);
    }

    /**
     * Inserts one key/value row for the connector and user, routed by the connector.
     */
    public static void addConnOAuthInfo(long zuId, long connDBInfoId, String propKey, String propValue) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBInsConnOAuthInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId},
                {"ZUID", zuId}, {"PROPKEY", propKey}, {"PROPVALUE", propValue}}, true);
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId));
    }

    /**
     * Updates the value for the connector, user and key, with a null adapter.
     */
    public static void updConnOAuthInfo(long zuId, long connDBInfoId, String propKey, String propValue) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBUpdConnOAuthInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId},
                {"ZUID", zuId}, {"PROPKEY", propKey}, {"PROPVALUE", propValue}});
        SQLQueryAPI.executeUpdate(sql, null);
    }


    /**
     * Updates the key for every row of the user, not one connector.
     */
    public static void updSingleAppConnOAuthInfo(long zuId, String propKey, String propValue) throws Exception {

        // updating all the keys for the multiple configurations keys.
        String sql = SQLQueryAPI.getSQLString("ZDBUpdSingleAppConnOAuthInfo", new Object[][]{
                {"ZUID", zuId}, {"PROPKEY", propKey}, {"PROPVALUE", propValue}});
        SQLQueryAPI.executeUpdate(sql, null);
    }

    /**
     * Returns the stored value as it is, not decrypted, unlike the key-only overload.
     */
    public static String getConnOAuthValueForKey(long connDBInfoId, String propKey) throws Exception {
        String hidden = "";
        String sql = SQLQueryAPI.getSQLString("ZDBGetConnOAuthInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId},
                {"PROPKEY", propKey}});

        return (String) SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(connDBInfoId));
    }

    /**
     * Looks up by key alone, decrypts the value and returns "" when none is stored.
     */
    public static String getConnOAuthValueForKey(String propKey) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBGetConnOAuthInfoFromKey", new Object[][]{{"PROPKEY", propKey}});
        String result = (String) SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(null));

        if(result != null)
            result = EARUtil.decrypt(result);
        else
            result = "";

        return result;
    }

    // Returns true when a value is stored for this user's ZUID and the given key, i.e. the user owns the keys.
    public static boolean isKeysOwner(long zuid, String propKey) throws Exception {
        
        String sql = SQLQueryAPI.getSQLString("ZDBIsKeysOwner", new Object[][]{{"ZUID", zuid},
                {"PROPKEY", propKey}});

        String result = (String) SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(null));

        if(result != null )
            return true;
           
        return false;    
    }

    /**
     * True only for services listed in MULTIAPPINTEGRATIONS.
     */
    public static boolean isMultiAppIntegration(String service){
        if(MULTIAPPINTEGRATIONS.contains(service))
            return true;
        return false;
    }
    
    // This function check whether client ID & Secret is present in database if not present will set true(means user can store new keys) , else false
    public static boolean canStoreKeysinDB(String propValue,String service) {
        // Multi-app services may always store keys; other services may only when no value is
        // stored for the key yet. Errors are printed and give false.
        try {
            if(isMultiAppIntegration(service))
                return true;

            if(getConnOAuthValueForKey(propValue).equals("")){
                return true;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Lists each connector of the user with its client id and secret names and their decrypted
     * values. Any error stops the listing and returns the rows built so far.
     */
    public static JSONArray getKeysDetails(long zuId, ZDBRequest req) {

        JSONArray respJSON = new JSONArray();
        try {

            String sql = SQLQueryAPI.getSQLString("ZDBGetKeyInfoFromZUID", new Object[][]{{"ZUID", zuId}});
            ArrayList<Object[]> result = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(zuId));
            HashMap<String, String> keyValueMap = new HashMap<String, String>();
            HashMap<Long, Boolean> processedMap = new HashMap<Long, Boolean>();

            for(int i = 0; i < result.size(); i++) {

                Object[] indvRows = result.get(i);
                // Values are keyed by connector id joined with the property name, e.g. 42 and
                // "a.key" give "42a.key".
                keyValueMap.put(indvRows[0] + (String) indvRows[1], EARUtil.decrypt(indvRows[2]));
                processedMap.put((Long) indvRows[0], false);
            }

            for(int i = 0; i < result.size(); i++) {

                Object[] indvRows = result.get(i);
                long connDbInfoID = (Long) indvRows[0];

                // Several key rows share one connector, and this map makes sure each connector
                // produces one JSON row.
                if(!processedMap.get(connDbInfoID)) {

                    JSONObject rows = new JSONObject();
                    String Service = getServiceName(connDbInfoID);
                    String group = ConnectorService.getByService(Service).getGroup();
                    Long dbId = getDBIDFromConnDBInfoId(connDbInfoID);
                    ConnectorCommonInfo info = ZRConnectorFactory.getConnectorCommonInfo(group);
                    ConnectorDBInfo dbInfo = info.getConnectorDBInfo(connDbInfoID, req);

                    // A group with no GROUP_VS_KEYS_MAP entry makes keysMap null, and the next
                    // read throws into the outer catch.
                    String[] keysMap = GROUP_VS_KEYS_MAP.get(group);

                    rows.put("connDbInfoID", connDbInfoID);

                    rows.put("connectorDisplayName", getConnectorName(req, dbInfo.getConnServiceName()));
                    rows.put("dbName", getDBNameAndStatusForId(dbId)[0].toString());
                    rows.put("clientIdProp", keysMap[0]);
                    rows.put("clientSecretProp", keysMap[1]);
                    rows.put("clientIdVal", keyValueMap.get(connDbInfoID + keysMap[0]));
                    rows.put("clientSecretVal", keyValueMap.get(connDbInfoID + keysMap[1]));
                    processedMap.put(connDbInfoID, true);
                    respJSON.put(rows);
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return respJSON;
    }

    /*
    *   Maps the key [KEYS is a string combination of Client ID and Secret Name] with Values Stored in the Database .
    */
    public static void loadKeyValuesOfIntegrations(){
        try {
            // Copies stored, decrypted keys into each connector helper's static op_CLIENTID and
            // op_CLIENTSECRET fields; the first failure stops the remaining assignments.
            ZRQBooksUtil.op_CLIENTID = getConnOAuthValueForKey(GROUP_VS_KEYS_MAP.get(ConnectorService.QUICKBOOKS.getGroup())[0]);
            ZRQBooksUtil.op_CLIENTSECRET = getConnOAuthValueForKey(GROUP_VS_KEYS_MAP.get(ConnectorService.QUICKBOOKS.getGroup())[1]);
            
            ZRGAUtil.op_CLIENTID = getConnOAuthValueForKey(GROUP_VS_KEYS_MAP.get(ConnectorService.GA.getGroup())[0]);
            ZRGAUtil.op_CLIENTSECRET = getConnOAuthValueForKey(GROUP_VS_KEYS_MAP.get(ConnectorService.GA.getGroup())[1]);

            GoogleAnalyticsUtil.op_CLIENTID = getConnOAuthValueForKey(GROUP_VS_KEYS_MAP.get(ConnectorService.GOOGLE_ANALYTICS.getGroup())[0]);
            GoogleAnalyticsUtil.op_CLIENTSECRET = getConnOAuthValueForKey(GROUP_VS_KEYS_MAP.get(ConnectorService.GOOGLE_ANALYTICS.getGroup())[1]);
            
            ZRMSCRMUtil.op_CLIENTID = getConnOAuthValueForKey(GROUP_VS_KEYS_MAP.get(ConnectorService.MSCRM.getGroup())[0]);
            ZRMSCRMUtil.op_CLIENTSECRET = getConnOAuthValueForKey(GROUP_VS_KEYS_MAP.get(ConnectorService.MSCRM.getGroup())[1]);
            
            SFUtil.op_CLIENTID = getConnOAuthValueForKey(GROUP_VS_KEYS_MAP.get(ConnectorService.SF.getGroup())[0]);
            SFUtil.op_CLIENTSECRET = getConnOAuthValueForKey(GROUP_VS_KEYS_MAP.get(ConnectorService.SF.getGroup())[1]);

            HSUtil.op_CLIENTID = getConnOAuthValueForKey(GROUP_VS_KEYS_MAP.get(ConnectorService.HUBSPOT.getGroup())[0]);
            HSUtil.op_CLIENTSECRET = getConnOAuthValueForKey(GROUP_VS_KEYS_MAP.get(ConnectorService.HUBSPOT.getGroup())[1]);

            ZRGADUtil.op_CLIENTID = getConnOAuthValueForKey(GROUP_VS_KEYS_MAP.get(ConnectorService.GAD.getGroup())[0]);
            ZRGADUtil.op_CLIENTSECRET = getConnOAuthValueForKey(GROUP_VS_KEYS_MAP.get(ConnectorService.GAD.getGroup())[1]);
        }
        catch (Exception e)
        {
            LOGGER.log(Level.INFO, "-loadPropValuesOfIntegrations failed-"  + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Checks whether the service is set up. The org admin sees any user's setup for single-app
     * services; other users, and every multi-app service, are filtered by ZUID.
     */
    public static boolean isIntegratedForThisUser(long zuid, String service) throws Exception {
        String whereClause = " coi.zuid="+zuid+" and ";
        // The ZUID filter is a text fragment such as " coi.zuid=123 and " inserted into the
        // template.
        if(zuid == ZDBUtil.getOrgAdminUserId() && !isMultiAppIntegration(service)) {
            whereClause = "";
        }
        String sql = SQLQueryAPI.getSQLString("ZDBCheckConnectorIntegrated", new Object[][]{{"SERVICE", service},{"WHERECLAUSE",whereClause}});
        ArrayList<Object []> result = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter());
        if(result.size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * String form of getConnectorModDataDir's path.
     */
    public static String getConnModDataDirPath(long connDBInfoId, String modId, int impMode) {
        return CONNECTOR_FILE_DIR + connDBInfoId + "/" + modId + "_" + impMode;
    }

    /**
     * Prefixes each scope with the service name and a dot, e.g. {"read","write"} for "svc" gives
     * {"svc.read","svc.write"}.
     */
    public static String[] getFullOAuthAPIScopes(String[] apiScopes, String serviceName) throws Exception {
        String[] fullAPIScopes = new String[apiScopes.length];
        for(int i = 0; i < apiScopes.length; i++){
            String scope = apiScopes[i];
            String fullScope = serviceName + "." + scope;
            fullAPIScopes[i] = fullScope;
        }
        return fullAPIScopes;
    }

    /**
     * Gets or creates the user's refresh token for the full scopes, then exchanges it for an
     * access token.
     */
    public static String getOneHourValidOAuthToken(ZDBRequest req, long zuId, String serviceName, String clientID, String[] apiScopes) throws Exception {
        String oAuthRefreshToken = ConnectorUtil.getOAuthRefreshTokenForUser(req, clientID, serviceName, ConnectorUtil.getFullOAuthAPIScopes(apiScopes, serviceName), zuId);
        oAuthRefreshToken = ConnectorUtil.getUserOAuthToken(req, clientID, serviceName, oAuthRefreshToken, zuId);
        return oAuthRefreshToken;
    }

    /**
     * Single-scope form; the scope is prefixed with the service name and a dot before lookup.
     */
    public static String getOneHourValidOAuthTokenByScope(ZDBRequest req, long zuId, String serviceName, String clientID, String apiScopes) throws Exception {
        String oAuthRefreshToken = ConnectorUtil.getOAuthRefreshTokenByScopeForUser(req, clientID, serviceName, serviceName + "." + apiScopes, zuId);
        oAuthRefreshToken = ConnectorUtil.getUserOAuthToken(req, clientID, serviceName, oAuthRefreshToken, zuId);
        return oAuthRefreshToken;
    }
    
    /**
     * Throws NOT_PERMITTED_COMMON unless the requester is the database owner and not a database
     * admin.
     */
    public static void checkAndThrowIfNotSuperAdmin(ZDBRequest req, Long dbId) throws Exception {
        if(!ZDBSecurityAPI.isDBOwnerAndNotDBAdmin(dbId, req)) {    
            throw new ZDBException(ZDBSecurityErrorCodes.NOT_PERMITTED_COMMON, new Object[]{ZDBSecurityAPI.getFullName()}, null);
        }
    }

    /**
     * Holds the outbound proxy settings read once from server.dir/conf/configuration.properties by
     * the static initializer.
     */
    public static class ProxySettings {

        private static Logger logger = Logger.getLogger(ProxySettings.class.getName());

        // Proxy host
        private static String host = null;
        /**
         * Used by getHost instead of the primary host whenever the global setting
         * "conn.proxy.usesecondary" is "true" at call time.
         */
        private static String secHost = null;
        // Proxy port
        private static String port = null;
        // Proxy username
        private static String username = null;
        // Proxy password
        private static String password = null;
        // Flag to check that proxy enabled
        private static Boolean isProxyEnabled = false;

        //proxy conf file
        private static String proxyConfFile = AppResources.getProperty("server.dir")+"/conf/configuration.properties";

        static {
            try {
                // A failure here is only logged, leaving the fields at their defaults so
                // isproxyenabled returns false.
                initialize();
            } catch(Exception e) {
                LOGGER.log(Level.INFO, "Proxy  Static initialization failed ----> " + e.getMessage());
                e.printStackTrace();
            }
        }

        /**
         * The secondary host is chosen per call, so changing the global setting takes effect
         * without reloading the file.
         */
        public static String getHost() {
            if(ZDBGlobalSettings.get("conn.proxy.usesecondary")!=null && ZDBGlobalSettings.get("conn.proxy.usesecondary").equals("true")) {
                return secHost;
            }
            return host;
        }

        /**
         * Parses the stored port after trimming, so a null or non-numeric port throws.
         */
        public static Integer getPort() {
            return Integer.parseInt(port.trim());
        }

        public static String getUsername() {
            return username;
        }

        public static String getPassword() {
            return password;
        }

        /**
         * Reflects the enable property read by initialize.
         */
        public static Boolean isproxyenabled() {
            return isProxyEnabled;
        }
 //Initialize
        public static boolean initialize() {
            // Reads the proxy file into the static fields. A missing file returns false and leaves
            // the fields unchanged.
            try {
                Properties proxyConf = getProperties(proxyConfFile);
                if(proxyConf==null) {
                    return false;
                }
                // Only the property names are logged, the values may hold credentials
                logger.info(proxyConf.stringPropertyNames().toString());
                host = proxyConf.getProperty("com.zoho.sas.proxy.server.primary");
                secHost = proxyConf.getProperty("com.zoho.sas.proxy.server.secondary");
                port = proxyConf.getProperty("com.zoho.sas.proxy.port");
                username = proxyConf.getProperty("com.zoho.sas.proxy.username");
                password =proxyConf.getProperty("com.zoho.sas.proxy.password");
                // The stored password is decrypted before use; a missing password stays null.
                password = (password!=null)? APIFactoryProvider.getZRGeneralUtil().getSASConfigurationUtilDecrypt(password):null;
                // The proxy is enabled only when the property is exactly "true".
                isProxyEnabled = "true".equals(proxyConf.getProperty("com.zoho.sas.proxy.enable"));

                // Outside read-only mode, opens a test connection to the URL from the global
                // setting "conn.init.proxy.url" with a 15-second connect timeout and logs the
                // response code.
                if(!ZDBGeneralUtil.READONLYMODE) {
                    URL url = new URL(ZDBGlobalSettings.get("conn.init.proxy.url","https://login.salesforce.com"));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(15000);
                    conn.connect();
                    logger.log(Level.INFO," Proxy Connection Status "+conn.getResponseCode() );
                    conn.disconnect();
                }
                return true;
            } catch(Exception ex) {
                // Any error here returns false, but fields already assigned keep their new values.
                logger.log(Level.SEVERE," Proxy Initialization Error ->",ex);
                return false;
            }
        }

        /**
         * Loads the file, closing it, and returns null on any error.
         */
        public static Properties getProperties(String propsFile){

            try{
                logger.info("Loading Proxy configurations file "+propsFile);
                Properties props = new Properties();
                try (FileInputStream in = new FileInputStream(propsFile)) {
                    props.load(in);
                }
                return props;
            }catch(Exception exp){
                String errmsg = "Unable to load Proxy configurations file "+propsFile;
                logger.log(Level.INFO,errmsg);
                return null;
            }

        }

    }

    /**
     * A user property overrides the global setting, which in turn overrides the given default.
     */
    public static String getUserPropValueIfNotPresentSysProp(ZDBRequest req, String property, String defaultValueForSysProp) throws Exception{
        String sysPropValue = ZDBGlobalSettings.get(property, defaultValueForSysProp);
        return ZDBUserProps.getUserProp(property, req, sysPropValue);
    }

    /**
     * Returns the client key from the service group's ConnectorCommonInfo.
     */
    public static String getConsumerKey(ConnectorService service) throws Exception {
        ConnectorCommonInfo cmnInfo = ZRConnectorFactory.getConnectorCommonInfo(service.getGroup());
        return cmnInfo.getConsumerKey(service.getService());
    }

    /**
     * Returns the client secret in the same way.
     */
    public static String getConsumerSecret(ConnectorService service) throws Exception {
        ConnectorCommonInfo cmnInfo = ZRConnectorFactory.getConnectorCommonInfo(service.getGroup());
        return cmnInfo.getConsumerSecret(service.getService());
    }

    /**
     * Lists every table of the workspace and its columns as one connector entry named after the
     * service. Each field entry is {column[0]: column[1]}.
     */
    public static JSONArray getFieldInfoForAllConnsInDBForSDPGroup(ZDBRequest req, long dbId, String service) throws Exception {
        JSONArray resp = new JSONArray();
        ConnectorService.getByService(service);
        String sqlQuery = SQLQueryAPI.getSQLString("GetTablesListForWorkspace", new Object[][]{{"DBID", dbId}});
        ArrayList<Object[]> tablesList = SQLQueryAPI.getAsListOfArray(sqlQuery, new RptSQLAdapter(dbId));

        JSONArray moduleArr = new JSONArray();
        JSONObject connJson = new JSONObject();
        for(Object[] table : tablesList) {
            // Element 0 is the table id and element 1 the module name.
            Long tableId = Long.parseLong(table[0] + "");

            sqlQuery = SQLQueryAPI.getSQLString("GetSDPColumnsListForView", new Object[][]{{"VIEWID", tableId}});
            ArrayList<Object[]> columnsList = SQLQueryAPI.getAsListOfArray(sqlQuery, new RptSQLAdapter(tableId));
            JSONArray fieldArr = new JSONArray();
            JSONObject modInfoJson = new JSONObject();

            for(Object[] column : columnsList) {
                Long.valueOf(Long.parseLong(column[1] + ""));
                JSONObject fieldInfoJson = new JSONObject();
                fieldInfoJson.put(column[0] + "", column[1]);

                fieldArr.put(fieldInfoJson);
            }

            modInfoJson.put("objid", tableId);
            modInfoJson.put("module", table[1]);
            modInfoJson.put("fieldInfo", fieldArr);
            moduleArr.put(modInfoJson);
        }

        connJson.put("dbid", dbId);
        connJson.put("service", service);
        connJson.put("connname", service);
        connJson.put("modInfo", moduleArr);
        resp.put(connJson);

        return resp;
    }

    /**
     * Runs the three synonym-flag updates for the database in one invokeInTransaction call.
     */
    public static void setIsSynonym(final long dbId) throws Exception {
        ZDBPackageAccessUtil.InvokeInsideTransaction iit = new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                String sql = SQLQueryAPI.getSQLString("UpdateSystemSynonymFlagForDBColLevel", new Object[][]{{"DBID", dbId}},true);
                SQLQueryAPI.executeUpdate(sql, null);

                sql = SQLQueryAPI.getSQLString("UpdateSystemSynonymFlagForDBTableLevel", new Object[][]{{"DBID", dbId}},true);
                SQLQueryAPI.executeUpdate(sql, null);

                sql = SQLQueryAPI.getSQLString("UpdateSystemSynonymFlagForDBAggForm", new Object[][]{{"DBID", dbId}},true);
                SQLQueryAPI.executeUpdate(sql, null);
                return true;
            }
        };
        ZDBPackageAccessUtil.invokeInTransaction(iit,null);
    }

    /**
     * Lists each active connector of the workspace with its modules and field ids mapped to column
     * ids.
     */
    public static JSONArray getFieldInfoForAllConnsInDB(ZDBRequest req,long dbId) throws Exception {
        DBConfig dbConf = ZDBCacheAPI.getDBConfig(dbId, req);
        Long zuid = dbConf.getDBOwnerZuId();
        ArrayList<Object[]> connectorsList = getConnectorDetsForDB(dbId,new Integer[]{0});
        JSONArray resp = new JSONArray();
        for(Object[] connArr : connectorsList) {
            JSONObject conn = new JSONObject();
            Long connDBInfoId = Long.parseLong(connArr[0]+"");
            conn.put("conndbid", Long.parseLong(connArr[0]+""));
            conn.put("dbid",dbId);
            String service = (String) connArr[11];
            conn.put("service", service);
            ConnectorCommonInfo ci = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.getByService(service).getGroup());
            String connName = ci.getDisplayName(req,(String) connArr[11]);
            conn.put("connname",connName);
            HashMap<String, Object[]> hm = getConnModDetailsAsStr(connDBInfoId);
            JSONArray modInfoArr = new JSONArray();
            for (Map.Entry<String, Object[]> modInfo : hm.entrySet()) {
                Object[] modDets = modInfo.getValue();
                Long objId = (Long) modDets[2];
                JSONObject modDetsJson = new JSONObject();
                String modName = modInfo.getKey();
                modDetsJson.put("objid",objId);
                modDetsJson.put("module",modName);
                ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
                HashMap<Long, String> connColDets = vc.getConnColDetails();
                HashMap<String,Long> fieldDets = new HashMap<>();
                // CRM main modules take field info from a live CRM call for the database owner;
                // other modules invert the view's connector column map.
                if(service.equals(ConnectorService.CRM.getService()) && CRMConstants.CRM_MAIN_MODULES_LIST.contains(modName)) {
                    CRMDBInfo dbInfo = (CRMDBInfo) ci.getConnectorDBInfo(connDBInfoId, req);
                    fieldDets.putAll(CRMUtil.getFieldInfoWithZUIDAndModName(req, zuid,objId,modName, CRMConnectionUtil.getBaseURL(),dbInfo.getZCRMOrgId()));
                } else {
                    for (Map.Entry<Long, String> fieldEnt : connColDets.entrySet()) {
                        String fieldId = fieldEnt.getValue();
                        fieldDets.put(fieldId, fieldEnt.getKey());
                    }
                }

                JSONArray fieldArr = new JSONArray();
                for(Map.Entry<String,Long> entry : fieldDets.entrySet()) {
                    JSONObject json = new JSONObject();
                    json.put(entry.getKey(), entry.getValue());
                    fieldArr.put(json);
                }

                modDetsJson.put("fieldInfo",fieldArr);
                modInfoArr.put(modDetsJson);
            }
            conn.put("modInfo", modInfoArr);
            resp.put(conn);
        }
        return resp;
    }

    /**
     * Builds the setup screen's module list from XML-style defaults, nesting child modules under
     * "sub_modules" of their parent.
     */
    public static JSONObject getModVsFields(ZDBRequest req,String service,Map<String,LinkedHashMap<String, NamedNodeMap>> allMadVsFields,ConnectorCommonInfo ci,Long connDBInfoId,HashMap<String,JSONArray> customFields,Map<String,Element> allMods) throws Exception {
        JSONObject responseObj = new JSONObject();
        if(ci.isModuleSelectionAvbl(service)){
            LinkedHashMap<String,JSONObject> parentModuleMap = new LinkedHashMap<String,JSONObject>();
            HashMap<String,JSONArray> childModuleMap = new HashMap<String,JSONArray>();
            Iterator<String> it = allMods.keySet().iterator();
            JSONArray allModulesInfoForClient = new JSONArray();
            while(it.hasNext()){
                String module = it.next();
                LinkedHashMap<String, NamedNodeMap> fieldsInfo = allMadVsFields.get(module);
                JSONObject modInfoForClient = parseDetailsForModule(req,allMods.get(module),module,ci,fieldsInfo,(customFields != null)?customFields.get(module):null, service);
                // Modules flagged skipForClient are left out, along with any children listed under
                // them.
                if(modInfoForClient.has("skipForClient") && Boolean.parseBoolean(modInfoForClient.get("skipForClient").toString())){
                    continue;
                }
                else{
                    // A child whose parent is not a top-level module is collected but never
                    // attached, so it does not appear.
                    String parentModuleName = ConnectorUtil.getAttrValueForMod(allMods.get(module), module, "parentModules");
                    if(parentModuleName != null && !"".equals(parentModuleName)){
                        JSONArray subModules = childModuleMap.containsKey(parentModuleName)? childModuleMap.get(parentModuleName):new JSONArray();
                        subModules.put(modInfoForClient);
                        childModuleMap.put(parentModuleName, subModules);
                    }
                    else{
                        parentModuleMap.put(module, modInfoForClient);
                    }
                }
            }
            // Parents keep their insertion order through the LinkedHashMap.
            for(Map.Entry<String,JSONObject> entry : parentModuleMap.entrySet()){
                String parentModule = entry.getKey();
                JSONObject parentModuleDet = entry.getValue();
                if(childModuleMap.containsKey(parentModule)){
                    parentModuleDet.put("sub_modules", childModuleMap.get(parentModule));
                }
                allModulesInfoForClient.put(parentModuleDet);
            }
            responseObj.put("modules", allModulesInfoForClient);
        }

        // Sub-entities are added whenever the service supports them, whether or not modules are
        // shown.
        if(ci.issubEntitySelAvbll(service)){
            responseObj.put("sub_entities", ci.getSubEntities(req, service,connDBInfoId));
        }
        return responseObj;
    }

    /**
     * Turns one module element into client JSON; fields are listed only when the service supports
     * custom fields.
     */
    public static JSONObject parseDetailsForModule(ZDBRequest req,Element modElement, String module, ConnectorCommonInfo ci, LinkedHashMap<String, NamedNodeMap> fieldsInfo,
            JSONArray customFieldsInfo, String service) throws Exception {
        JSONObject modDets = new JSONObject();
        modDets.put("name", ConnectorUtil.getAttrValueForMod(modElement, module, "name"));
        modDets.put("displayLabel", ConnectorUtil.getAttrValueForMod(modElement, module, "displayName"));
        // mandatory and hidden default to the string "false" when absent; isChecked is parsed, so
        // a missing attribute gives false.
        modDets.put("mandatory", ConnectorUtil.getAttrValueWithDefault(modElement, module, "default", "false"));
        modDets.put("hidden", ConnectorUtil.getAttrValueWithDefault(modElement, module, "hidden", "false"));
        modDets.put("skipForClient", ConnectorUtil.getAttrValueForMod(modElement, module, "skipForClient"));
        modDets.put("isChecked", Boolean.parseBoolean(ConnectorUtil.getAttrValueForMod(modElement, module, "isChecked")));

        if(ci.isCustomFieldsSupport(service)){
            JSONArray fieldsDets = new JSONArray();
            Iterator itf = fieldsInfo.keySet().iterator();
            while(itf.hasNext()) {
                String field = (String) itf.next();
                // A field is skipped only when its skipForClient attribute is "true".
                if (fieldsInfo.get(field).getNamedItem("skipForClient") != null && Boolean.parseBoolean(fieldsInfo.get(field).getNamedItem("skipForClient").getNodeValue())) {
                    continue;
                }
                JSONObject fieldInfo = new JSONObject();
                // displayName and type must be present on every listed field, because getNamedItem
                // returns null otherwise.
                String dispName = fieldsInfo.get(field).getNamedItem("displayName").getNodeValue();
                String dataType = fieldsInfo.get(field).getNamedItem("type").getNodeValue();
                fieldInfo.put("id", field);
                fieldInfo.put("displayLabel", dispName);
                fieldInfo.put("type", dataType);
                fieldInfo.put("isCustomField", false);
                fieldInfo.put("isMandatory", ConnectorUtil.getFieldAttribute(fieldsInfo, module, field, "default", "false"));
                fieldInfo.put("isChecked", Boolean.parseBoolean(ConnectorUtil.getFieldAttribute(fieldsInfo, module, field, "isChecked")));
                //allow customisation of field info
                fieldInfo = ci.addFieldCustomParameters(fieldInfo,fieldsInfo,module,field);
                fieldsDets.put(fieldInfo);
            }
            // Custom fields are appended after the default fields.
            if (customFieldsInfo != null){
                for(int i =0;i < customFieldsInfo.length();i++){
                    fieldsDets.put(customFieldsInfo.get(i));
                }
            }
            modDets.put("fields", fieldsDets);
            //allow customising module info
            modDets = ci.addModuleCustomParameters(modDets, module, modElement);
        }
        return modDets;
    }

    /**
     * JSON-defaults twin of getModVsFields; the parent link comes from the "parentModule" value.
     */
    public static  JSONObject getModVsFieldsFromJSON(ZDBRequest req,String service, Map<String,LinkedHashMap<String, JSONDefaultLoader.Field>> allMadVsFields ,
            ConnectorCommonInfo ci,Long connDBInfoId,HashMap<String, JSONArray> customFields,Map<String, JSONDefaultLoader.Module> allMods) throws Exception  {
        JSONObject responseObj = new JSONObject();
        if(ci.isModuleSelectionAvbl(service)){
            LinkedHashMap<String,JSONObject> parentModuleMap = new LinkedHashMap<String,JSONObject>();
            HashMap<String,JSONArray> childModuleMap = new HashMap<String,JSONArray>();
            Iterator<String> it = allMods.keySet().iterator();
            JSONArray allModulesInfoForClient = new JSONArray();
            while(it.hasNext()){
                String module = it.next();
                LinkedHashMap<String, JSONDefaultLoader.Field> fieldsInfo = allMadVsFields.get(module);
                JSONObject modInfoForClient = parseDetailsForModule(req,allMods.get(module),module,ci,fieldsInfo,(customFields != null)?customFields.get(module):null, service);
                if(modInfoForClient.has("skipForClient") && Boolean.parseBoolean(modInfoForClient.get("skipForClient").toString())){
                    continue;
                }
                else{
                    // Children attach by parentModule in the same way as the XML form.
                    String parentModuleName = allMods.get(module).getStringVal("parentModule");
                    if(parentModuleName != null && !"".equals(parentModuleName)){
                        JSONArray subModules = childModuleMap.containsKey(parentModuleName)? childModuleMap.get(parentModuleName):new JSONArray();
                        subModules.put(modInfoForClient);
                        childModuleMap.put(parentModuleName, subModules);
                    }
                    else{
                        parentModuleMap.put(module, modInfoForClient);
                    }
                }
            }
            for(Map.Entry<String,JSONObject> entry : parentModuleMap.entrySet()){
                String parentModule = entry.getKey();
                JSONObject parentModuleDet = entry.getValue();
                if(childModuleMap.containsKey(parentModule)){
                    parentModuleDet.put("sub_modules", childModuleMap.get(parentModule));
                }
                allModulesInfoForClient.put(parentModuleDet);
            }
            responseObj.put("modules", allModulesInfoForClient);
        }

        if(ci.issubEntitySelAvbll(service)){
            responseObj.put("sub_entities", ci.getSubEntities(req, service,connDBInfoId));
        }
        return responseObj;
    }

    /**
     * JSON-defaults twin of parseDetailsForModule, using boolean values with false defaults.
     * Module customisation runs for every service here, not only those supporting custom fields.
     */
    public static JSONObject parseDetailsForModule(ZDBRequest req,JSONDefaultLoader.Module modElement, String module, ConnectorCommonInfo ci, LinkedHashMap<String, JSONDefaultLoader.Field> fieldsInfo,
            JSONArray customFieldsInfo, String service) throws Exception {
        JSONObject modDets = new JSONObject();
        modDets.put("name", modElement.getStringVal("name"));
        modDets.put("displayLabel", modElement.getStringVal("displayName"));
        // isDefault is shown as "mandatory", isHidden as "hidden" and isSelected as "isChecked".
        modDets.put("mandatory", modElement.getBooleanVal("isDefault", false));
        modDets.put("hidden", modElement.getBooleanVal("isHidden", false));
        modDets.put("skipForClient", modElement.getBooleanVal("skipForClient", false));
        modDets.put("isChecked", modElement.getBooleanVal("isSelected", false));

        if(ci.isCustomFieldsSupport(service)){
            JSONArray fieldsDets = new JSONArray();
            Iterator<String> itf = fieldsInfo.keySet().iterator();
            while(itf.hasNext()) {
                String field = (String) itf.next();
                JSONDefaultLoader.Field fldInfo = fieldsInfo.get(field);
                if (fldInfo.getBooleanVal("skipForClient", false)) {
                    continue;
                }
                JSONObject fieldInfo = new JSONObject();
                String dispName = fldInfo.getStringVal("displayName");
                String dataType = fldInfo.getStringVal("type");
                fieldInfo.put("id", field);
                fieldInfo.put("displayLabel", dispName);
                fieldInfo.put("type", dataType);
                fieldInfo.put("isCustomField", false);
                fieldInfo.put("isMandatory",  fldInfo.getBooleanVal("isDefault", false));
                // isHidden is written only when true, so a missing key means visible.
                boolean isHidden = fldInfo.getBooleanVal("isHidden", false);
                if(isHidden){
                    fieldInfo.put("isHidden", true);
                }
                //allow customisation of field info
                fieldInfo = ci.addFieldCustomParametersFromJSON(fieldInfo,fieldsInfo,module,field);
                fieldsDets.put(fieldInfo);
            }
            if (customFieldsInfo != null){
                for(int i =0;i < customFieldsInfo.length();i++){
                    fieldsDets.put(customFieldsInfo.get(i));
                }
            }
            modDets.put("fields", fieldsDets);
        }
        //allow customising module info
        modDets = ci.addModuleCustomParametersFromJSON(modDets, module, modElement);
        return modDets;
    }

    /**
     * Returns selected modules with their fields when the service supports custom fields, names
     * only otherwise, and an empty array when module selection is off.
     */
    public static JSONArray getSelModFieldsUtil(ConnectorCommonInfo info, ConnectorDBInfo dbInfo, String service) throws Exception {
        JSONArray selModFields = new JSONArray();
        if(info.isModuleSelectionAvbl(service)){
            if(info.isCustomFieldsSupport(service)){
                Map<String, ArrayList<String>> selModVsFieldMap = dbInfo.getSelModFieldsMap();
                Iterator it = selModVsFieldMap.keySet().iterator();
                while(it.hasNext()){
                    String moduleName = (String)it.next();
                    JSONObject moduleObject = new JSONObject();
                    moduleObject.put("fields", selModVsFieldMap.get(moduleName));
                    moduleObject.put("name", moduleName);
                    selModFields.put(moduleObject);
                }
            }
            else{
                for(String moduleName : dbInfo.getSelModList()){
                    JSONObject moduleObject = new JSONObject();
                    moduleObject.put("name", moduleName);
                    selModFields.put(moduleObject);
                }
            }
        }
        return selModFields;
    }

    /**
     * Returns "" when the field is unknown or lacks the attribute.
     */
    public static String getFieldAttribute(LinkedHashMap<String, NamedNodeMap> fieldsInfo, String module, String field, String attr) throws Exception {
        if (!fieldsInfo.keySet().contains(field)) {
            return "";

        }

        return fieldsInfo.get(field).getNamedItem(attr) != null ? fieldsInfo.get(field).getNamedItem(attr).getNodeValue() : "";
    }

    /**
     * An unknown field still returns "", not the default; the default applies only to a missing
     * attribute.
     */
    public static String getFieldAttribute(LinkedHashMap<String, NamedNodeMap> fieldsInfo, String module, String field, String attr, String defaultValue) throws Exception {
        if (!fieldsInfo.keySet().contains(field)) {
            return "";

        }

        return fieldsInfo.get(field).getNamedItem(attr) != null ? fieldsInfo.get(field).getNamedItem(attr).getNodeValue() : defaultValue;
    }

    /**
     * DOM getAttribute returns "" for a missing attribute.
     */
    public static String getAttrValueForMod(Element modElement, String mod, String attr) {
        return modElement.getAttribute(attr);
    }

    /**
     * Returns the default only when the attribute is absent; a present empty value is returned as
     * "".
     */
    public static String getAttrValueWithDefault(Element modElement, String mod, String attr, String defaultValue) {
        return modElement.hasAttribute(attr) ? modElement.getAttribute(attr) : defaultValue;
    }

    /**
     * Wraps each element as {"data": html-encoded string}. Positions listed in dateValIdx are
     * epoch milliseconds formatted as "yyyy-MM-dd HH:mm:ss.S"; passing {-1} formats none.
     */
    public static JSONArray convertObjArrToJSONArray(Object[] arr,Integer[] dateValIdx) throws Exception {
        JSONArray jsonArr = new JSONArray();
        List<Integer> dateIndices = Arrays.asList(dateValIdx);
        for(int i=0;i<arr.length;i++) {
            // Only non-null values at listed positions are formatted; a listed value must be a
            // number.
            Object data = dateIndices.contains(i) && arr[i] != null  ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S").format(new Date((long) arr[i])) : arr[i];
            JSONObject obj = new JSONObject();
            obj.put("data",data != null ? IAMEncoder.encodeHTML(data.toString()) : null);
            jsonArr.put(obj);
        }

        return jsonArr;
    }

    /**
     * Builds {title, header, rows}, with the header never date-formatted.
     */
    public static JSONObject constructJSONForTableStruct(Object[] headers,List<Object[]> rowsList,String title,Integer[] dateValIdx) throws Exception {
        JSONObject jsonObj = new JSONObject();
        JSONArray header = convertObjArrToJSONArray(headers,new Integer[]{-1});
        JSONArray rows = new JSONArray();

        for(int i=0;i<rowsList.size();i++) {
            Object[] rowDets = rowsList.get(i);
            rows.put(convertObjArrToJSONArray(rowDets,dateValIdx));
        }

        jsonObj.put("title", IAMEncoder.encodeHTML(title));
        jsonObj.put("header",header);
        jsonObj.put("rows", rows);
        return jsonObj;
    }

    /**
     * Like constructJSONForTableStruct, but each row also carries checkbox data: for each key of
     * the map, the row value at that key's index, html-encoded.
     */
    public static JSONObject constructJSONForModDetailsTble(Object[] headers,List<Object[]> rowList,Integer[] dateValIdx,HashMap<String,Integer> modTblChckBoxEltMap,String title) throws Exception {
        JSONObject jsonObj = new JSONObject();
        JSONArray header = convertObjArrToJSONArray(headers,new Integer[]{-1});
        JSONArray rows = new JSONArray();
        for(int i=0;i<rowList.size();i++) {
            Object[] curRowData = rowList.get(i);
            JSONObject row = new JSONObject();
            Iterator<String> it = modTblChckBoxEltMap.keySet().iterator();
            JSONArray chckBoxInput = new JSONArray();

            while (it.hasNext()) {
                String key = it.next();
                // A null value at a mapped index throws when toString is called.
                Object value = curRowData[modTblChckBoxEltMap.get(key)];
                JSONObject obj = new JSONObject();
                obj.put("key", IAMEncoder.encodeHTML(key));
                obj.put("value", IAMEncoder.encodeHTML(value.toString()));
                chckBoxInput.put(obj);
            }
            row.put("checkboxdata", chckBoxInput);
            row.put("row",convertObjArrToJSONArray(curRowData,dateValIdx));
            rows.put(row);
        }

        jsonObj.put("title", IAMEncoder.encodeHTML(title));
        jsonObj.put("header",header);
        jsonObj.put("rows", rows);
        return jsonObj;
    }

    /**
     * Turns [{no, desc}] into a two-column table with "Status No" and "Reason" headers.
     */
    public static JSONObject constructJSONForAdminPageDesc(JSONArray descEntires, String title) throws Exception {
        String[] headers = new String[]{"Status No","Reason"};

        List<Object[]> list = new ArrayList<>();
        for(int j = 0; j < descEntires.length(); j++) {
            JSONObject obj = (JSONObject) descEntires.get(j);
            list.add(new Object[]{obj.getString("no"), obj.getString("desc")});
        }
        return ConnectorUtil.constructJSONForTableStruct(headers, list, title, new Integer[]{-1});
    }

    /**
     * Parses the CUSTOMPARAMS JSON, "{}" when absent, into a string map; every value must be a
     * string.
     */
    public static Map<String, String> getCustomParamsFromReq(ZDBRequest req) throws Exception {
        JSONObject customParamsJSON = new JSONObject(req.getParam("CUSTOMPARAMS", "{}"));
        Iterator<String> it = customParamsJSON.keys();
        Map<String, String> customParamsMap = new HashMap<> ();
        while(it.hasNext()){
            String key = it.next();
            String value = customParamsJSON.getString(key);
            customParamsMap.put(key, value);
        }
        return customParamsMap;
    }

    /**
     * Returns ids of rows older than time by the created-time column. The column's subtype decides
     * the flag passed to getFromUnixTimeSQL.
     */
    public static List<String> getIdsForCleanup(ViewConfig vc, String idCol, String createdTimeCol, long time) throws Exception {
        boolean isDateAsdateType = ((Long) getZDBColumnDet(createdTimeCol, vc.viewCols, 17)).equals(ZDBUserDefinedTypeAPI.DATE_AS_DATE);
        String IdColumn = (String) getZDBColumnDet(idCol, vc.viewCols, 1);
        String dateColumn = (String) getZDBColumnDet(createdTimeCol, vc.viewCols, 1);
        String sql =  SQLQueryAPI.getSQLString("ZDBGetIdsForCleanup",
            new Object[][] { {"TABLENAME", vc.getTableName()}, {"IDCOL", IdColumn}, {"CREATEDTIMECOL", dateColumn}, 
                                        {"TIME", ZDBGeneralUtil.getFromUnixTimeSQL(Long.toString(time), !isDateAsdateType)}});

        return SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(Long.valueOf(vc.viewId)));
    }

  /**
   * Builds the token revoke URL from the IAM server URL.
   */
  public static ZRConnectionUtil.TargetURL getInternalRevokeRefreshTokenURL(ZDBRequest req) {
    ZRConnectionUtil.TargetURL revokeURL = new ZRConnectionUtil.TargetURL( IAMProxy.getIAMServerURL() + "/oauth/v2/token/revoke");
    return revokeURL;
  }

  /**
   * Revokes the request's refresh token, logging the outcome; no exception escapes.
   */
  public static void revokeInternalRefTokenAndSkipOnError(ZDBRequest req){
      try {
          boolean isRevoked = revokeInternalRefreshToken(req);
          if(isRevoked){
              LOGGER.log(Level.INFO,"Refresh Token Revoking success");
          }
          else {
              LOGGER.log(Level.INFO,"Refresh Token Revoking failure");
          }
      }catch (Exception ex){
          LOGGER.log(Level.INFO,"Refresh Token deletion failure {0}",new Object[]{ex});
      }
  }

  /**
   * Returns false without a network call when the REFRESHTOKEN attribute is null or empty;
   * otherwise posts the token and returns true only on status 200.
   */
  public static boolean revokeInternalRefreshToken(ZDBRequest req) throws Exception{
      ZRConnectionUtil.TargetURL revokeURL = getInternalRevokeRefreshTokenURL(req);
      if(req.getAttribute("REFRESHTOKEN") == null || req.getAttribute("REFRESHTOKEN").equals("")){
          return false;
      }
      String refreshToken = req.getAttribute("REFRESHTOKEN").toString();
      revokeURL.addParam("token",refreshToken,true);
      PostMethod post = ZRConnectionUtil.connectViaHttpPost(revokeURL, req.getZUID(), false ,req, null,100000,true, null);
      LOGGER.log(Level.INFO,"Zoho Internal revokeRefreshToken URL - {0}",revokeURL.getURLForLogging());
      String resp = post.getResponseBodyAsString();
      String messageToLog = "##Response##"+resp +"##Status##"+post.getStatusCode();
      LOGGER.log(Level.INFO,messageToLog);
      return post.getStatusCode() == 200;
  }

  public static JSONArray getZAAllowedDomains(ZDBRequest req) throws Exception {
      // A custom domain starts with an empty list; otherwise the list comes from the global
      // setting "conn.alloweddomains" as a JSON array, with a fixed default.
      JSONArray allowedDomains = req.getDomainMap().isCustomDomain() ? new JSONArray() : new JSONArray(ZDBGlobalSettings.get("conn.alloweddomains", "[\"https:\\\\analytics.zoho.com\"]"));
      // On-premise builds also allow the server's own URL.
      if (ZDBUtil.IS_ONPREMISE_BUILD) {
          allowedDomains.put(req.getServerURL());
      }
      return allowedDomains;
  }

  /**
   * Lists the user's orgs, adding plan id and trial status looked up for each org's creator.
   */
  public static JSONObject getZAOrgList(ZDBRequest req) throws Exception {
      JSONObject response = new JSONObject();
      JSONArray orgList = new JSONArray();
      for (Map<String, Object> map : ZDBServiceOrgAPI.wrapperForOrgList(req)) {
          Long adminZuid = Long.parseLong(map.get("created-by-zuId").toString());
          JSONObject org = new JSONObject()
                  .put("org_id", map.get("service-org-zsoId"))
                  .put("org_name", map.get("org-name"))
                  .put("org_admin_zuid", adminZuid)
                  .put("plan_id", ZDBPaymentAPI.getUserPlanId(adminZuid, req))
                  .put("plan_name", map.get("org-plan-name"))
                  .put("is_trial", ZDBTrialUser.isTrialUser(adminZuid, req))
                  .put("is_super_admin", map.get("isSuperAdmin"));
          orgList.put(org);
      }
      response.put("za-org-list", orgList);
      return response;
  }

    /**
     * In a new transaction, runs the copy-success steps of each active connector in the new
     * database.
     */
    public static void doAllCopyConnectorsSuccOperations(final long newDBId, final ZDBRequest req) throws Exception{
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                ArrayList<Object[]> dbConnectors = ConnectorUtil.getConnectorDetsForDB(newDBId, new Integer[]{0});
                for (Object[] conn: dbConnectors) {
                   String service = (String)conn[11];
                    Connector connector = ZRConnectorFactory.getConnector(ConnectorService.getByService(service).getGroup(), (Long)conn[0], req);
                    connector.handleCopyConnSuccessOps(req);
                }
                return true;
            }
        }, null);
    }

    /**
     * Returns the last entity recorded for the module and type, or null.
     */
    public static String getLastEntity(long connModInfoId, int type) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBGetConnModuleLastEntity", new Object[][]{
            {"CONNMODINFOID", connModInfoId},
            {"TYPE", type}
        });
        Object firstValue = SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(connModInfoId));
        return firstValue != null ? (String)firstValue : null;
    }

    /**
     * Deletes all fetch audit rows of the module with a null adapter.
     */
    public static void delConnModDFSList(Long connModId) throws Exception {
        String qry = SQLQueryAPI.getSQLString("ZDBDeleteConnModuleDFSIDs", new Object[][]{
            {"CONNMODID", connModId}
        });
        SQLQueryAPI.executeUpdate(qry, null);
    }
    
  /**
   * Deletes the fetch audit rows of every module of the connector.
   */
  public static void delAllDFSIDForConn(long connDBInfoId) throws Exception {
    SQLQueryAPI.executeUpdate("ZDBDeleteAllConnDFSIDs",
        new Object[][] {{"CONNDBINFOID", connDBInfoId}},
        new RptSQLAdapter(connDBInfoId), true);
  }
  /**
   * Saves the zip to a temporary file in dir, extracts its entries, then deletes the zip; a failed
   * delete is only logged.
   */
  public static void downloadZIPAndExtractCSVToDir(InputStream is, File dir, String fileName) throws Exception {
    // A null or empty name becomes "connector_csv", used as the temporary file's prefix.
    fileName = (fileName == null || "".equals(fileName)) ? "connector_csv" : fileName;
    File zipFile = File.createTempFile(fileName, ".zip", dir);
    
    try (FileOutputStream fout = new FileOutputStream(zipFile);) {
      IOUtils.copy(is, fout);
    }
    // Size is logged in megabytes rounded to two decimals, e.g. 5,767,168 bytes gives 5.5.
    double fileSize = (double)zipFile.length() / (1024 * 1024);
    fileSize = Math.round(fileSize * 100.0) / 100.0;
    LOGGER.log(Level.INFO,"File downloading completed: size: {0} MB | Path: {1} | Name: {2}",
        new Object[] {fileSize, zipFile.getAbsolutePath(), zipFile.getName()});
    // The new FileInputStream is closed by the ZipInputStream try-with-resources in the callee.
    writeZIPAndExtractCSVFilesToDir(new FileInputStream(zipFile), dir);
    if (!zipFile.delete()) {     
      LOGGER.log( Level.INFO,"CSV ZIP deletion failed | Filename: {0}", zipFile.getAbsolutePath() );
    }
  }

  /**
   * Writes entries for which ZipImportUtil.isValidFile returns false to files in dir, named by
   * ZipImportUtil.getFile of the entry name.
   */
  public static void writeZIPAndExtractCSVFilesToDir(InputStream is, File dir) throws Exception {
    String[] fileExt = { "csv" };
    try (ZipInputStream zipFileIS = new ZipInputStream(is);) {
      String actualDestinationDirPath = dir.getCanonicalPath();
      ZipEntry entry;
      while ((entry = zipFileIS.getNextEntry()) != null) {
        String fileName = ZipImportUtil.getFile(entry.getName());
        if (!ZipImportUtil.isValidFile(ZipImportUtil.getExtension(fileName), fileExt)) {
          File csvFile = new File(dir.getAbsolutePath() + "/" + fileName);
          // The canonical path resolves ".." and links before the prefix check below.
          String toCreateFilePath = csvFile.getCanonicalPath();
          // Reject entries that would be written outside the target directory
          if (!toCreateFilePath.startsWith(actualDestinationDirPath + File.separator)) {
              throw new ZDBException(ConnectorErrorCodes.CONN_ZIP_FILE_CREATION_EXPLOIT, new Object[]{entry.getName()}, null);
          }
          csvFile.createNewFile();
          byte[] buffer = new byte[1024];
          try (BufferedOutputStream zipBos = new BufferedOutputStream(new FileOutputStream(csvFile), buffer.length);) {
            int size = 0;
            // read returns -1 at the end of the current entry, so each file gets exactly one
            // entry's bytes.
            while ((size = zipFileIS.read(buffer)) != -1) {
              zipBos.write(buffer, 0, size);
            }
          }
        }

      }
    }
  }

  /**
   * Decompresses a GZIP stream and decodes the bytes as UTF-8.
   */
  public static String decompressGZIPEncodedResponse(InputStream stream) throws Exception {
      InputStream responseStream = new GZIPInputStream(stream);
      int length;
      ByteArrayOutputStream decompressedStream = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      while ((length = responseStream.read(buffer)) > 0) {
          decompressedStream.write(buffer, 0, length);
      }
      return new String(decompressedStream.toByteArray(), "UTF-8");
    }

    /**
     * Copies the stream into delFile, closing both, then returns true only when the file has at
     * least two lines. A file holding a single header line returns false.
     */
    public static boolean storeDelFileInServer(InputStream inputStream, File delFile, ZDBRequest req) throws Exception {
        try(
                InputStream inputStream1 = inputStream;
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(delFile));
        ){
            byte[] buffer = new byte[1024];
            int b;
            while((b = inputStream1.read(buffer)) > -1){
                bos.write(buffer, 0, b);
            }
        }
        try ( BufferedReader br = new BufferedReader(new FileReader(delFile)); ) {
            String line = br.readLine();
            LOGGER.log(Level.INFO,"Deleted File 1st Line ::: {0}",line);
            // The first line is logged and skipped; a missing second line means no data rows.
            if(br.readLine() == null){
                //No csv file content
                return false;
            }else{
                return true;
            }
        }
    }

	/**
	 * Reads deleted-column audit rows for the columns, routed by the first id; an empty list
	 * throws IndexOutOfBoundsException.
	 */
	public static List<Object[]> getReportsToRecover(List<Long> colList) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBGetObjIDFromDeletedColsAudit", 
            new Object[][] { {"COLLIST", colList} });

		return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(colList.get(0)));
    }

    /**
     * Removes audit rows for the recovered reports, routed by the first id.
     */
    public static void removeRecoveredReportsFromAudit(ArrayList<Long> objList) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBRemoveConnDeletedColsAudit", 
            new Object[][] { {"OBJLIST", objList} });

        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(objList.get(0)));
    }

    /**
     * Returns deleted formula columns that depend on the given parent columns.
     */
    public static List<Object[]> getFormulaColsToRecover(List<Long> parentCols) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBGetDeletedFormulaCols", 
            new Object[][] { {"PARENTCOLS", parentCols} });

		return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(parentCols.get(0)));
    }

    /**
     * Removes from the caller's list, in place, every formula id the query reports as not
     * restorable.
     */
    public static void getAllRestorableFormulaCols(List<Long> formulaIDs) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBGetNonRestorableFormulaCols", 
            new Object[][] { {"FORMULACOLS", formulaIDs} });

        List<Object> formulaList = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(formulaIDs.get(0)));
        if(formulaList != null && !formulaList.isEmpty()){
            formulaIDs.removeAll(formulaList);
        }
    }

    /**
     * Returns the active column audit rows of the view.
     */
    public static List<Object[]> getAllActiveColsFromAudit(Long objId) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBGetAllActiveColsFromAudit", 
            new Object[][] { {"PARENTVIEWID", objId} });

		return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(objId));
    }

    /**
     * Collects the Long at position pos of each array.
     */
    public static  List<Long> getIDsFromObjectList(List<Object[]> modsToRestore, int pos) throws Exception{
        List<Long> objids = new ArrayList<>();
        for(int i = 0 ; i < modsToRestore.size() ; i++){
            objids.add((Long)modsToRestore.get(i)[pos]);
        }
        return objids;
    }

    /**
     * Lists views of the workspace linked to an org's connector. With no org row it returns empty
     * "views"; with no shared view it throws NOT_PERMITTED_VIEWS.
     */
    public static JSONObject getViewListForConnectorOrg(String orgId, String service, ZDBRequest req) throws Exception {
        Map<String, String> viewIdToSnapShotDFSId=null;
        ArrayList<Object[]> viewList = new ArrayList<>();
        Long dbId;
        Object[] connUserInfo = getConnUserInfo(orgId, service);
        JSONObject result = new JSONObject();
        JSONArray recentViewsArr = new JSONArray();
        result.put("views", recentViewsArr);
        if (connUserInfo != null) {
            dbId = (Long) connUserInfo[2];
            if (!ZDBSecurityAPI.isAnyViewSharedInDB(dbId, req)) {//No view of the workspace is shared
                throw new ZDBException(ZDBSecurityErrorCodes.NOT_PERMITTED_VIEWS, new Object[]{ZDBSecurityAPI.getFullName()}, null);
            }
        } else {
            return result;

        }
        // VIEWTYPES must be present; each value is checked by substring search in Arrays.toString
        // of ZDBALL_TYPE_ARR, then trimmed and parsed.
        String[] types = req.getParameterValues("VIEWTYPES");
        Integer strtIndx = req.getOptionalIntParam("START_INDEX");
        Integer batchSize = req.getOptionalIntParam("NO_OF_RESULTS");
        Integer[] typeArray = new Integer[types.length];
        for (int i = 0; i < types.length; i++) {
            if (!Arrays.toString(ZDBMetaDataConstants.ZDBALL_TYPE_ARR).contains(types[i])) {
                throw new ZDBException(ZDBReportAPIErrorCodes.INVALID_VIEW_TYPE_IN_REQUEST, (Object[]) null, null);
            }
            typeArray[i] = Integer.parseInt(types[i].trim());
        }

        viewList = ZRAPIViewUtil.getViewListForWorkspace(req, dbId, typeArray, null, null, strtIndx, batchSize, false);
        viewIdToSnapShotDFSId = ZRSCardSnapshotUtil.getViewIDsToSnapShotDFSIDForUser(dbId, req.getZUID());

        // View rows give [0] id, [1] name, [4] type, [5] description, [7] created time, [13] owner
        // ZUID, [16] modified time and [20] workspace name.
        for (Object[] viewInfo : viewList) {
            String viewId = viewInfo[0].toString();
            String viewName = (String) viewInfo[1];
            String viewDesc = viewInfo[5] == null ? "" : (String) viewInfo[5];
            long createdTime = (Long) viewInfo[7];
            long modifiedTime = (Long) viewInfo[16];
            String dbName = viewInfo[20].toString();
            long ownerZUID = (Long) viewInfo[13];
            String type = (String) viewInfo[4];

            JSONObject view = new JSONObject();
            view.put("id", viewId);
            view.put("name", viewName);
            view.put("desc", viewDesc);
            view.put("dbId", dbId);
            view.put("dbName", dbName);
            view.put("ownerZuid", ownerZUID);
            view.put("createdTime", createdTime);
            view.put("modifiedTime", modifiedTime);
            view.put("type", type);
            // A snapshot id is added only when the user has one for the view.
            if(viewIdToSnapShotDFSId != null && viewIdToSnapShotDFSId.get(viewId) != null){

                view.put("snapshotId", viewIdToSnapShotDFSId.get(viewId));
            }

            recentViewsArr.put(view);

        }
        result.put("views", recentViewsArr);
        return result;
    }

    /**
     * Formats as an ISO-8601 UTC instant string; null gives JSONObject.NULL so the key stays in
     * the JSON.
     */
    public static Object getDateTimeInISOFormat(Long timeinmillis){
        return timeinmillis == null ? JSONObject.NULL : new Date(timeinmillis).toInstant().toString();
    }
    /**
     * Maps each module id to its displayName value.
     */
    public static HashMap<String, String> getModIdVsDisplayName(Map<String, JSONDefaultLoader.Module> modDetails) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        for(String modId : modDetails.keySet()){
            map.put(modId,modDetails.get(modId).getStringVal("displayName"));
        }
        return  map;
    }

    /**
     * Returns the maximum value of the column in the user table, routed by the database.
     */
    public static Object getMaxRecordFromUserTableForColumn(String tableName, String colName, long dbId) throws Exception{
        String sql = SQLQueryAPI.getSQLString("ZDBGetUserTableDataMaxId", new Object[][]{
                {"TABLENAME", tableName},
                {"COLNAME", colName}
        });
        return SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(dbId));
    }

	/**
	 * Clears the configured ZUID and encrypted key of the ISC ticket row by binding
	 * TemplateAPI.NULL_OBJECT.
	 */
	public static void updateZDBISCTicket(Long iscZUID,String iscScope) throws Exception
	{
            Long iscZsoid = ZDBServiceOrgAPI.getIfZsoIdExist(iscZUID);
            SQLQueryAPI.executeUpdate("ResetISCTICKET",new Object[][]{{"ISCZUID",iscZUID},{"ISCSCOPE",iscScope},{"CONFIGUREDZUID",TemplateAPI.NULL_OBJECT},{"ENCRYPTED_ZSCKEY",TemplateAPI.NULL_OBJECT}},new RptSQLAdapter(iscZsoid.toString()).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
	}
           
        /**
         * Deletes the ISC ticket row for the user and scope.
         */
        public static void deleteZDBISCTicket(long iscZUID,String iscScope) throws Exception
	{
            Long iscZsoid = ZDBServiceOrgAPI.getIfZsoIdExist(iscZUID);
            SQLQueryAPI.executeUpdate("DeleteISCTicket",new Object[][]{{"ISCZUID",iscZUID},{"ISCSCOPE",iscScope}},new RptSQLAdapter(iscZsoid.toString()).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
	}
        
        /**
         * Turns a sample workspace into template form in one transaction: every connector column
         * is renamed to its field id, and every table name is wrapped as "$$name$$". Reports of
         * types 1 to 7 are wrapped the same way.
         */
        public static void renameSampleDBToTemplate(final long dbId,final ZDBRequestHttpImpl req) throws Exception{
            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction(){
                @Override
                public boolean executeCode(Object callBackData) throws Exception{
                    String sql = SQLQueryAPI.getSQLString("ZDBGetTblNamesAndObjIds",new Object[][]{{"DBID",dbId}});
                    List<Long> viewList = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(dbId));
                    
                    long time = System.currentTimeMillis();
                    for (Long viewId : viewList) {
                        ViewConfig vc = ZDBCacheAPI.getConfig(viewId,req);
                        Map<Long,String> connCol = vc.getConnColDetails();
                        
                        StringBuffer modColXml = new StringBuffer("<data>");
                        // Each column id maps to the field id that becomes its new name,
                        // XML-escaped.
                        for(Map.Entry<Long,String> entry : connCol.entrySet()){
                            modColXml.append("<T FIELDID=\"").append(entry.getKey());
                            modColXml.append("\" FIELDNAME=\"").append(EscapeUtil.escSplCharsAsXML(entry.getValue()));
                            modColXml.append("\" ___oper=\"").append(2).append("\" />");
                        }
                        modColXml.append("</data>");
                        InputSource source = new InputSource(new StringReader(modColXml.toString()));
                        Document doc = ZDBGeneralUtil.parseXMLFromRequest(source,"placeOfCall",req);
                        DesignViewController.modifyTable(req,null,System.currentTimeMillis(),viewId,doc,true,true);
                        // All renames in the call use the same timestamp.
                        MetaDataAction.renameObject(viewId, "$$"+vc.getDisplayName()+"$$", null, time, req,false);

                    }
                    
                    ArrayList<Object[]> reportsViewDets = ZDBMetaDataAPI.getTableAndViewForDB(dbId,new Integer[]{1,2,3,4,5,6,7});
                    for (Object[] viewDets : reportsViewDets) {
                        ViewConfig vc = ZDBCacheAPI.getConfig((Long)viewDets[3],req);
                        MetaDataAction.renameObject((Long)viewDets[3], "$$"+vc.getDisplayName()+"$$", null, time, req,false);
                    }
                    return true;
                }
            },null);
        }
        
        /**
         * Builds rename maps from connector defaults and applies them. Mode 1 uses the registered
         * defaults; other modes load them from uploadFile. Modes 1 and 2 map templateName to
         * displayName and field id to display name; mode 3 maps the other way.
         */
        public static void renameDBBasedOnMode(long dbId,ZDBRequestHttpImpl req,String service,int mode,File uploadFile) throws Exception{
            LinkedHashMap<String,JSONDefaultLoader.Module> MOD_DETAILS = null; 
            Map<String,LinkedHashMap<String,JSONDefaultLoader.Field>> MOD_VS_DEFAULT_COLS_DUMMY = null;
            
            // Only mode 1 reads registered defaults.
            if(mode == 1){
                ConnectorCommonInfo ci = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.getByService(service).getGroup());
                MOD_DETAILS = ci.getModuleDetails(service);
                MOD_VS_DEFAULT_COLS_DUMMY = ci.getModVsFldDet(service);
            }
            else{
                JSONDefaultLoader loadJSON = new JSONDefaultLoader(uploadFile,service,new ArrayList<String>(Arrays.asList(new String[]{service})));
                MOD_DETAILS = loadJSON.getModIdVsModDetails(service);
                MOD_VS_DEFAULT_COLS_DUMMY = loadJSON.getModIdVsFieldDetsmap(service);
            }
            
            HashMap<String, String> tempTableNameVsDispNameMap = new HashMap<String, String>();
            HashMap<String, HashMap<String, String>> tempFieldNameVsDispNameMap = new HashMap<String, HashMap<String, String>>();
            
            HashMap<String, String> tempFieldNameVsDispNameMapforModule = new HashMap<String, String>();
            for (String module : MOD_DETAILS.keySet()) {
                tempFieldNameVsDispNameMapforModule = new HashMap<String, String>();
                LinkedHashMap<String,JSONDefaultLoader.Field> fieldInfo = MOD_VS_DEFAULT_COLS_DUMMY.get(module);
                for (String fieldName : fieldInfo.keySet()) {
                    // Any mode other than 1, 2 or 3 fills no field entries and no table entries,
                    // so nothing is renamed.
                    if(mode == 3){
                        tempFieldNameVsDispNameMapforModule.put(fieldInfo.get(fieldName).getStringVal("displayName"), fieldName);
                    }else if(mode == 1 || mode == 2){
                        tempFieldNameVsDispNameMapforModule.put(fieldName, fieldInfo.get(fieldName).getStringVal("displayName"));
                    }
                }
                if(mode == 3){
                    tempFieldNameVsDispNameMap.put(MOD_DETAILS.get(module).getStringVal("displayName"),tempFieldNameVsDispNameMapforModule);
                    tempTableNameVsDispNameMap.put(MOD_DETAILS.get(module).getStringVal("displayName"), MOD_DETAILS.get(module).getStringVal("templateName"));
                }else if(mode == 1 || mode == 2){
                    tempFieldNameVsDispNameMap.put(MOD_DETAILS.get(module).getStringVal("templateName"),tempFieldNameVsDispNameMapforModule);
                    tempTableNameVsDispNameMap.put(MOD_DETAILS.get(module).getStringVal("templateName"), MOD_DETAILS.get(module).getStringVal("displayName"));
                }
            }
            // Renaming runs after both maps are complete.
            renameDBObjectsUsingMap(dbId, req, tempTableNameVsDispNameMap,tempFieldNameVsDispNameMap,mode);
        }
        
        /**
         * Renames each table whose current display name is a map key, along with its mapped
         * columns, then renames reports of types 1 to 7. Mode 3 wraps report names in "$$"; other
         * modes remove every "$".
         */
        public static void renameDBObjectsUsingMap(final Long dbId,final ZDBRequestHttpImpl req,final HashMap<String,String> tempTableNameVsDispNameMap,final HashMap<String,HashMap<String,String>> tempFieldNameVsDispNameMap,final int mode) throws Exception{
            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction(){
                @Override
                public boolean executeCode(Object callBackData) throws Exception{
                    String sql = SQLQueryAPI.getSQLString("ZDBGetTblNamesAndObjIds",new Object[][]{{"DBID",dbId}});
                    List<Long> viewList = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(dbId));
                    
                    long time = System.currentTimeMillis();
                    for (Long viewId : viewList) {
                        ViewConfig vc = ZDBCacheAPI.getConfig(viewId,req);
                        // Tables not named in the map are left as they are.
                        if(!tempTableNameVsDispNameMap.containsKey(vc.getDisplayName())){
                            continue;
                        }
                        HashMap<String, String> fieldNamesMap = tempFieldNameVsDispNameMap.get(vc.getDisplayName());
                        Map<Long,Object[]> colDets = vc.getViewColMap();
                        
                        StringBuffer modColXml = new StringBuffer("<data>");
                        for(Map.Entry<Long,Object[]> entry : colDets.entrySet()){
                            Object[] colDet = entry.getValue();
                            String columnName = (String) colDet[2];
                            // The __ZDBID column is never renamed.
                            if(columnName.equals("__ZDBID")){
                                continue;
                            }
                            // Only columns with element 19 null and a mapped name are renamed.
                            if(colDet[19]==null && fieldNamesMap.containsKey(columnName)){
                                modColXml.append("<T FIELDID=\"").append(entry.getKey());
                                modColXml.append("\" FIELDNAME=\"").append(EscapeUtil.escSplCharsAsXML(fieldNamesMap.get(columnName)));
                                modColXml.append("\" ___oper=\"").append(2).append("\" />");
                            }
                        }
                        modColXml.append("</data>");
                        InputSource source = new InputSource(new StringReader(modColXml.toString()));
                        Document doc = ZDBGeneralUtil.parseXMLFromRequest(source,"placeOfCall",req);
                        DesignViewController.modifyTable(req,null,System.currentTimeMillis(),viewId,doc,true,true);
                        MetaDataAction.renameObject(viewId, tempTableNameVsDispNameMap.get(vc.getDisplayName()), null, time, req,false);
                    }
                    
                    ArrayList<Object[]> reportsViewDets = ZDBMetaDataAPI.getTableAndViewForDB(dbId,new Integer[]{1,2,3,4,5,6,7});
                    for (Object[] viewDets : reportsViewDets) {
                        ViewConfig vc = ZDBCacheAPI.getConfig((Long)viewDets[3],req);
                        if(mode == 3){
                            MetaDataAction.renameObject((Long)viewDets[3], "$$"+vc.getDisplayName()+"$$", null, time, req,false);
                        }else{
                            // Removes every "$" character, so "$$Sales$$" becomes "Sales", and any
                            // "$" inside a name is removed too.
                            MetaDataAction.renameObject((Long)viewDets[3], vc.getDisplayName().replace("$", ""), null, time, req,false);
                        }
                    }
                    return true;
                }
            },null);
        }
        
        /**
         * Inserts one history row with an id from the "ConnectorHistory.ID" sequence, using
         * NEW_TXN_SUSPEND_IFEXISTING.
         */
        public static void insConnectorHistory(long connDBInfoId,int status,Object errorCode,String message, long startTime,long endTime, int mode) throws Exception{
            long connhistoryId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorHistory.ID");
            String sql = SQLQueryAPI.getSQLString("ZDBInsConnectorHistory",new Object[][]{{"ID",connhistoryId},{"CONNDBINFOID",connDBInfoId},{"STATUS",status},{"ERRORCODE",errorCode},{"MESSAGE",message},{"STARTTIME",startTime},{"ENDTIME",endTime},{"MODE",mode}});
            SQLQueryAPI.executeUpdate(sql,new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
        }
        
        /**
         * Returns the history rows of the connector.
         */
        public static ArrayList<Object[]> getConnectorHistory(Long connDBInfoId) throws Exception{
            String sql = SQLQueryAPI.getSQLString("ZDBGetConnectorHistory", new Object[][]{{"CONNDBINFOID",connDBInfoId}});
            return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(connDBInfoId));
        }
        
        /**
         * The unique identifier sent as the OAuth state is encrypted; its plain form is the
         * creation time in milliseconds and the user's ZUID, joined by ':'.
         */
        public static String[] decryptUniqueIdentifier(String uniqueIdentifier) throws Exception{
            // A decrypted value with no ":" gives a one-element array.
            return EARUtil.decrypt(uniqueIdentifier).split(":");
        }

        /**
         * Returns one of three fixed patterns: the first in development mode, the second on a
         * local setup, the third otherwise.
         */
        public static String getAccRegexForCommonRedirection() throws Exception{
            if(ZDBGeneralUtil.isDevelopmentMode()){
                return "^(https\\:\\/\\/[a-zA-Z0-9-]*\\.devzone\\.corp\\.example:[0-9]{4}\\/connector\\/).*";
            }else if(ZDBGeneralUtil.isLocalZoho()){
                return "^(https\\:\\/\\/(pre)?(reports|analytics|crmplus)\\.staging\\.example\\/(reports\\/|analytics\\/)?connector\\/).*";
            } else{
                return "^(https\\:\\/\\/(pre)?(reports|analytics|crmplus)\\.vendor\\.(com|eu|in|com.au)\\.example\\/(reports\\/|analytics\\/)?connector\\/).*";
            }
        }
        
        /**
         * The column name is placed into the template, so callers check it first with
         * validateUpdateColumnValue.
         */
        public static void updateConnectorDBInfoTable(String updatedColumnName,String updatedColumnValue,long connDBInfoId) throws Exception{
            SQLQueryAPI.executeUpdate("ZDBUpdateConnectorDBInfoTable",new Object[][]{{"CONNDBINFOID",connDBInfoId},{"UPDATEDCOLUMN",updatedColumnName},{"UPDATEDVALUE",updatedColumnValue}},new RptSQLAdapter(connDBInfoId));
        }
        
        /**
         * Same generic single-column update for a module row.
         */
        public static void updateConnectorModuleInfoTable(String updatedColumnName,String updatedColumnValue,long connModID) throws Exception{
            SQLQueryAPI.executeUpdate("ZDBUpdConnectorModuleTables",new Object[][]{{"CONNMODINFOID",connModID},{"UPDATEDCOLUMN",updatedColumnName},{"UPDATEDVALUE",updatedColumnValue}},new RptSQLAdapter(connModID));
        }
        
        /**
         * Checks that the column exists in the table definition and that the value parses for
         * BIGINT and INTEGER columns. Example: "12a" for an INTEGER column throws
         * INVALID_CONNECTOR_VALUE.
         */
        public static void validateUpdateColumnValue(String tableName, String columnName, String value) throws Exception{            
            TableDefinition td = MetaDataUtil.getTableDefinitionByName(tableName);
            int index = td.getColumnIndex(columnName);          
            // An unknown column gives index -1 and throws INVALID_CONNECTOR_COLUMNNAME.
            if(index == -1){
                throw new ZDBException(ConnectorErrorCodes.INVALID_CONNECTOR_COLUMNNAME,new Object[]{columnName,tableName},null);
            }
            String columnType = td.getColumnType(index);
            try{
                // Column types other than BIGINT and INTEGER are not checked.
                switch(columnType){
                    case "BIGINT":
                        Long.parseLong(value);
                        break;
                    case "INTEGER":
                        Integer.parseInt(value);
                        break;
                }
            }
            catch(Exception ex){
                throw new ZDBException(ConnectorErrorCodes.INVALID_CONNECTOR_VALUE,new Object[]{value},null);
            }    
        }
        
        /**
         * Stores a webhook id on the module with NEW_TXN_SUSPEND_IFEXISTING.
         */
        public static void updConnModWebhookID(long connModInfoID, Object webhookID) throws Exception{
            String sql = SQLQueryAPI.getSQLString("ZDBUpdateConnModWebhookID", new Object[][]{{"CONNMODINFOID",connModInfoID},{"WEBHOOKID",webhookID}});
            SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connModInfoID).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
        }
        
        /**
         * Stores the next paging token on the module with NEW_TXN_SUSPEND_IFEXISTING.
         */
        public static void updConnModNextToken(long connModInfoID, Object nextToken) throws Exception{
            String sql = SQLQueryAPI.getSQLString("ZDBUpdateConnModNextToken", new Object[][]{{"CONNMODINFOID",connModInfoID},{"NEXTTOKEN",nextToken}});
            SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connModInfoID).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
        }
        
        /**
         * Returns a suffix not yet used in the workspace. Each try appends "_" and a counter to
         * the original suffix: with "crm" and "crm_1" taken, "crm" gives "crm_2".
         */
        public static String getNewConnSuffixIfAlreadyPresent(Long dbID, String connSuffix,String clientName,String service) throws Exception{
            String sql = SQLQueryAPI.getSQLString("ZDBGetInsideDBConnSuffixes",new Object[][]{{"DBID",dbID},{"CLIENTNAME",clientName},{"SERVICE",service}});
            ArrayList<Object[]> connSuffixesData = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbID));
            ArrayList<String> connSuffixes = new ArrayList<String>();
            for(Object[] data:connSuffixesData){
                connSuffixes.add(String.valueOf(data[0]));
            }
            int count = 1;
            String newSuffix = connSuffix;
            while(true){
                if(connSuffixes.contains(newSuffix)){
                    newSuffix = connSuffix+"_"+count;
                    count++;
                }else{
                    break;
                }
            }
            return newSuffix;
        }
        
        /**
         * For each module, collects display names of fields whose boolean attribute is true;
         * modules with none are left out.
         */
        public static HashMap<String, String[]> getModVsBooleanFieldDispNameAttrMap(Map<String, LinkedHashMap<String,JSONDefaultLoader.Field>> modVsDetails,String fieldAttribute) throws Exception{
            HashMap<String, String[]> modVsFieldAttr = new HashMap<String, String[]>();
            for(String module : modVsDetails.keySet()){
                LinkedHashMap<String,JSONDefaultLoader.Field> fieldDetails = modVsDetails.get(module);
                ArrayList<String> fieldAttrArr = new ArrayList<String>();
                for(String fieldName : fieldDetails.keySet()){
                    JSONDefaultLoader.Field f = fieldDetails.get(fieldName);
                    if (f.getBooleanVal(fieldAttribute,false))
                        fieldAttrArr.add(f.getStringVal("displayName"));
                }
                if(fieldAttrArr.size() > 0 ){
                    String[] arr = new String[fieldAttrArr.size()];
                    modVsFieldAttr.put(module, fieldAttrArr.toArray(arr));
                }
            }
            return modVsFieldAttr;
        }
     
        /**
         * Throws CONNECTION_ALREADY_EXISTS with the workspace name when a database already exists
         * for the client name and user, unless the global setting
         * "zrpt.conn.allow.multiinstance.integration" is "true".
         */
        public static void throwIfConnectionExists(String clientName, long zuid) throws Exception{
            Long dbId = getDBIDFromClientName(clientName, zuid);
            if(dbId != null && (!Boolean.parseBoolean(ZDBGlobalSettings.get("zrpt.conn.allow.multiinstance.integration", "false")))){
                String dbName = String.valueOf(getDBNameAndStatusForId(dbId)[0]);
                throw new ZDBException(ConnectorErrorCodes.CONNECTION_ALREADY_EXISTS,new Object[]{dbName},null);
            }            
        }
}
