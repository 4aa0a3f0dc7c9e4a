package com.zoho.reports.connector;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.security.ZDBSecurityErrorCodes;
import com.adventnet.zoho.payments.ZDBPaymentErrorCodes;
import com.zoho.reports.connector.creator.ZRCreatorErrorCodes;
import com.zoho.reports.connector.crm.CRMErrorCodes;
import com.zoho.reports.connector.eventbrite.ZREventBriteErrorCodes;
import com.zoho.reports.connector.exactonline.ZRExactOnlineErrorCodes;
import com.zoho.reports.connector.fbads.ZRFBAdsErrorCodes;
import com.zoho.reports.connector.ganalytics.ZRGAnalyticsErrorCodes;
import com.zoho.reports.connector.linkedinads.ZRLinkedinAdsErrorCodes;
import com.zoho.reports.connector.mailchimp.MChimpErrorCodes;
import com.zoho.reports.connector.quickbooks.ZRQBooksErrorCodes;
import com.zoho.reports.connector.sage.SageErrorCodes;
import com.zoho.reports.connector.survey.ZRSurveyErrorCodes;
import com.zoho.reports.connector.surveygizmo.ZRSurveyGizmoErrorCodes;
import com.zoho.reports.connector.surveymonkey.ZRSMErrorCodes;
import com.zoho.reports.connector.teamwork.TWErrorCodes;
import com.zoho.reports.connector.twdesk.ZRTWDeskErrorCodes;
import com.zoho.reports.connector.twitter.ZRTwitterErrorCodes;
import com.zoho.reports.connector.twitterads.ZRTwitterAdsErrorCodes;
import com.zoho.reports.connector.xero.ZRXeroErrorCodes;
import com.zoho.reports.connector.youtube.ZRYoutubeErrorCodes;
import com.zoho.reports.connector.zendesk.ZRZendeskErrorCodes;
import com.zoho.reports.connector.zohobooks.ZRZBooksErrorCodes;
import com.zoho.reports.connector.zohodesk.ZRZDeskErrorCodes;
import com.zoho.reports.connector.zprojects.ZRZProjectsErrorCodes;
import com.zoho.reports.framework.template.ZDBTemplateDBHandler;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import org.json.JSONObject;

/**
 * Implementing the constant interfaces lets the static block use their constants, such as
 * DEFAULT_LOOKUP_JSON_FILEPATH, without qualification.
 */
public class ConnectorUtil implements ConnectorConstants, ZDBIntegConstants, SQLQueryColConstants, ConnectorAddOnNames, IntegDefaultsConstants {
    private static final Logger LOGGER = Logger.getLogger(ConnectorUtil.class.getName());
    public static final Map<String, String[]> INTEG_MAIL_MAP;
    public static final List<String> FAILURE_MAILS_LIST;

    /**
     * final fixes only the reference. The HashMap itself is mutable and unsynchronized, and
     * nothing in this class fills it, so any thread sharing it needs outside coordination.
     */
    public static final HashMap<Long, ZDBTemplateDBHandler> INTEG_TEMPLATE_DB_MAP = new HashMap<>();
    public static final Map<String, String> CREATEDBYSERVICE_VS_INTEGSERVICENAME_MAP;
    public static final Map<String, String> SERVICENAME_VS_CONNSERVICE_MAP;
    public static final List<String> EXCLUDE_FAILURE_ALERT_LIST;
    public static final Map<String, String[]> GROUP_VS_KEYS_MAP;
    /**
     * Double-brace initialisation creates an anonymous ArrayList subclass. The list is still
     * mutable, unlike the maps and lists wrapped with Collections.unmodifiable* below.
     */
    public static final ArrayList<String> MULTIAPPINTEGRATIONS = new ArrayList<String>() {{
        add(ConnectorService.ZENDESK.getService());
        add(ConnectorService.XERO.getService());
        add(ConnectorService.SNOW.getService());
    }};
    /**
     * Public, not final, and filled only by the static block. It stays null if reading or parsing
     * the lookup file fails, or if any group lookup before it throws.
     */
    public static JSONObject  default_conn_lookup_suggestion;

    static {
        // The list holds the errorName strings rather than the error code constants, so membership
        // has to be tested with the error's name string.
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
        // Wrapping the local list leaves no writable reference, so EXCLUDE_FAILURE_ALERT_LIST is
        // fixed once the class has loaded.
        EXCLUDE_FAILURE_ALERT_LIST = Collections.unmodifiableList(excludeFailureList);

        // Each value is an array of resource keys, not text. The first key names a subject (every
        // one ends in _sub or _sub_N) and the second a message body. The GANALYTICS and GAD
        // entries carry a third, footer key, so readers of this map cannot assume length 2.
        final Map<String, String[]> integMails = new HashMap<>();

        integMails.put("ZENDESK_INVALID_TOKEN_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_4", "zrpt.conn.mail.zendesk_invalid_token_msg"});
        integMails.put("ZENDESK_ACCESS_DENIED_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_5", "zrpt.conn.mail.zendesk_access_denied_msg"});

        // Zuites connectors- start
        integMails.put("FB_INVALID_TOKEN_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_1", "zrpt.conn.mail.fb_invalid_token_msg"});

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

        // The admin takeover mails use zrpt.common keys instead of the zrpt.conn keys used by the
        // connector mails around them.
        integMails.put("ADMINTAKEOVER_COMMON_SUCCESS_MAIL", new String[]{"zrpt.common.mail.admintakeover_success_sub", "zrpt.common.mail.admintakeover_success_msg"});
        integMails.put("ADMINTAKEOVER_COMMON_FAILURE_MAIL", new String[]{"zrpt.common.mail.admintakeover_failure_sub", "zrpt.common.mail.admintakeover_failure_msg"});
        integMails.put("ADMINTAKEOVER_DBCOUNT_FAILURE_MAIL", new String[]{"zrpt.common.mail.admintakeover_failure_sub", "zrpt.common.mail.admintakeover_dbcount_failure"});
        integMails.put("ADMINTAKEOVER_ROWCOUNT_FAILURE_MAIL", new String[]{"zrpt.common.mail.admintakeover_failure_sub", "zrpt.common.mail.admintakeover_rowcount_failure"});
        integMails.put("ADMINTAKEOVER_QTCOUNT_FAILURE_MAIL", new String[]{"zrpt.common.mail.admintakeover_failure_sub", "zrpt.common.mail.admintakeover_qtcount_failure"});

        // Mail Templates for connectors- start
        integMails.put("CONNECTORANALYSIS_FAILURE_MAIL", new String[]{"zrpt.conn.mail.connectoranalysis_failure_sub", "zrpt.conn.mail.connectoranalysis_failure_msg"});

        // The third key here is the footer. Entries without it have only subject and body.
        integMails.put("GANALYTICS_INIT_SUCCSS_MAIL", new String[]{"zrpt.conn.mail.ganal_initial_success_sub", "zrpt.conn.mail.ganal_initial_success_msg", "zrpt.conn.mail.footer"});
        integMails.put("GANALYTICS_NEWMOD_SUCCSS_MAIL", new String[]{"zrpt.conn.mail.ganal_newmod_success_sub", "zrpt.conn.mail.ganal_newmod_success_msg", "zrpt.conn.mail.footer"});
        integMails.put("GANALYTICS_WARNING_MAIL", new String[]{"zrpt.conn.mail.ganal_warning_sub", "zrpt.conn.mail.ganal_warning_msg", "zrpt.conn.mail.footer"});
        integMails.put("GANALYTICS_SYNC_DISABLED_MAIL", new String[]{"zrpt.conn.mail.ganal_disabled_sub", "zrpt.conn.mail.ganal_disabled_msg", "zrpt.conn.mail.footer"});

        integMails.put("GAD_INVALID_TOKEN_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_3", "zrpt.conn.mail.gad_invalid_token_msg", "zrpt.conn.mail.footer"});
        integMails.put("GAD_ACCESS_DENIED_MAIL", new String[]{"zrpt.conn.mail.sync_failure_sub_3", "zrpt.conn.mail.gad_access_denied_msg", "zrpt.conn.mail.footer"});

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
        // Uses the same subject and body keys as ZPROJECTS_NOACTIVEPROJS_SELECTED_MAIL, so editing
        // those resources changes both mails.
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



        // Only the map is read-only. The String arrays inside it are shared by every caller and
        // can still be changed element by element, so callers must treat them as constants.
        INTEG_MAIL_MAP = Collections.unmodifiableMap(integMails);

        // Every name added here is also a key of INTEG_MAIL_MAP, so a lookup of any listed name in
        // that map finds an entry.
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

        // The backing list is local and never escapes, so after class initialisation the contents
        // of FAILURE_MAILS_LIST cannot change.
        FAILURE_MAILS_LIST = Collections.unmodifiableList(failureMails);
        // Keys are matched exactly by HashMap, so a caller must pass the lowercase form shown, for
        // example "zdbintegsdp" to get "sdp".
        HashMap<String, String> CREATEDBYSERVICE_VS_INTEGSERVICENAME_MAP_TEMP = new HashMap<>();
        CREATEDBYSERVICE_VS_INTEGSERVICENAME_MAP_TEMP.put("zdbintegsdp", "sdp");
        CREATEDBYSERVICE_VS_INTEGSERVICENAME_MAP_TEMP.put("zdbintegsdpondemand", "sdpondemand");
        CREATEDBYSERVICE_VS_INTEGSERVICENAME_MAP_TEMP.put("zdbintegscp", "scp");
        CREATEDBYSERVICE_VS_INTEGSERVICENAME_MAP_TEMP.put("zdbintegsdpmsp", "ZSDPMSP");
        CREATEDBYSERVICE_VS_INTEGSERVICENAME_MAP = Collections.unmodifiableMap(CREATEDBYSERVICE_VS_INTEGSERVICENAME_MAP_TEMP);

        // Keys are service display names with their exact spacing and case, so "ZOHO BOOKS" and
        // "Zoho Books" are different keys. Both "ZohoCRM" and "ZohoCRMV2" are present and map to
        // different ConnectorService entries.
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

        // The temporary map is local, so the published map cannot change after class
        // initialisation.
        SERVICENAME_VS_CONNSERVICE_MAP = Collections.unmodifiableMap(SERVICENAME_VS_CONNSERVICE_UNM_MAP);

        // Each value holds two property names: index 0 from getConsumerKeyPropName and index 1
        // from getConsumerSecretPropName, both resolved for the group's service.
        final HashMap<String,String[]> GROUP_VS_KEYS = new HashMap<>();

        // One try covers every group lookup and the lookup file. An exception for any group skips
        // all groups after it and leaves default_conn_lookup_suggestion null. The file is read
        // last, so a bad or missing file costs only the suggestion object, not the group keys.
        try {
            // The same info variable is reassigned for each group below. Every put reads the info
            // fetched just before it, so the fetch and put for a group must stay together and in
            // this order.
            ConnectorCommonInfo info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.MCHIMP.getGroup());
            GROUP_VS_KEYS.put(ConnectorService.MCHIMP.getGroup(), new String[]{info.getConsumerKeyPropName(ConnectorService.MCHIMP.getService()), info.getConsumerSecretPropName(ConnectorService.MCHIMP.getService())});

            info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.QUICKBOOKS.getGroup());
            GROUP_VS_KEYS.put(ConnectorService.QUICKBOOKS.getGroup(), new String[]{info.getConsumerKeyPropName(ConnectorService.QUICKBOOKS.getService()), info.getConsumerSecretPropName(ConnectorService.QUICKBOOKS.getService())});

            info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.SF.getGroup());
            GROUP_VS_KEYS.put(ConnectorService.SF.getGroup(), new String[]{info.getConsumerKeyPropName(ConnectorService.SF.getService()), info.getConsumerSecretPropName(ConnectorService.SF.getService())});

            // This group's property names are fixed literals instead of coming from
            // ZRConnectorFactory, so renaming its properties means editing this line.
            GROUP_VS_KEYS.put(ConnectorService.GA.getGroup(), new String[]{"googleanalytics.consumer.key", "googleanalytics.consumer.secret"});

            info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.ZENDESK.getGroup());
            GROUP_VS_KEYS.put(ConnectorService.ZENDESK.getGroup(), new String[]{info.getConsumerKeyPropName(ConnectorService.ZENDESK.getService()), info.getConsumerSecretPropName(ConnectorService.ZENDESK.getService())});

            info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.MSCRM.getGroup());
            GROUP_VS_KEYS.put(ConnectorService.MSCRM.getGroup(), new String[]{info.getConsumerKeyPropName(ConnectorService.MSCRM.getService()), info.getConsumerSecretPropName(ConnectorService.MSCRM.getService())});

            info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.HUBSPOT.getGroup());
            GROUP_VS_KEYS.put(ConnectorService.HUBSPOT.getGroup(), new String[]{info.getConsumerKeyPropName(ConnectorService.HUBSPOT.getService()), info.getConsumerSecretPropName(ConnectorService.HUBSPOT.getService())});

            info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.GAD.getGroup());
            GROUP_VS_KEYS.put(ConnectorService.GAD.getGroup(), new String[]{info.getConsumerKeyPropName(ConnectorService.GAD.getService()), info.getConsumerSecretPropName(ConnectorService.GAD.getService())});

            // The bytes are decoded with the platform default charset.
            // DEFAULT_LOOKUP_JSON_FILEPATH is an unqualified constant that is not declared here,
            // so it comes from one of the implemented interfaces. A non-JSON file makes the
            // JSONObject constructor throw, and that lands in the same catch.
            String contents = new String(Files.readAllBytes(Paths.get(DEFAULT_LOOKUP_JSON_FILEPATH)));
            default_conn_lookup_suggestion = new JSONObject(contents);

        }
        catch(Exception e) {
            // The failure only goes to standard error and class loading continues, so callers see
            // a partly filled GROUP_VS_KEYS_MAP or a null suggestion object rather than an
            // exception.
            e.printStackTrace();
        }
        finally {
        // Assigned in finally so the final field is set even when a lookup in the try block throws
        // and is caught. Groups put before the failure stay in the map and later ones are absent.
        // An Error is not caught by catch(Exception), so it would still abort class
        // initialisation.
        GROUP_VS_KEYS_MAP = Collections.unmodifiableMap(GROUP_VS_KEYS);
        }

    }

}
