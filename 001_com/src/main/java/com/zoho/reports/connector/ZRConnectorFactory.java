/*
 * Turns a connector group name into the objects that serve that connector. It can build a
 * Connector bound to a stored connection id and request, build a bare Connector with no arguments,
 * or return the ConnectorCommonInfo that the matching class's static getInstance() yields. Each
 * lookup is a chain of equality tests against ConnectorService group strings, tried top to bottom,
 * and it returns null when nothing matches. The other two entry points first turn a different key
 * into a group: an add-on plan id is mapped to a group and passed to getConnectorCommonInfo, and a
 * service name is resolved through ConnectorService.getByService and passed to the three-argument
 * getConnector. No state is kept between calls.
 */
package com.zoho.reports.connector;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.payments.ZDBPricingConstants;
import com.zoho.reports.connector.apm.APMCommonInfo;
import com.zoho.reports.connector.apm.APMConnector;
import com.zoho.reports.connector.bingads.ZRBingAdsCommonInfo;
import com.zoho.reports.connector.bingads.ZRBingAdsConnector;
import com.zoho.reports.connector.creator.ZRCreatorCommonInfo;
import com.zoho.reports.connector.creator.ZRCreatorConnector;
import com.zoho.reports.connector.crm.CRMCommonInfo;
import com.zoho.reports.connector.crm.CRMConnector;
import com.zoho.reports.connector.desktopcentral.ZRDCCommonInfo;
import com.zoho.reports.connector.desktopcentral.ZRDCConnector;
import com.zoho.reports.connector.eventbrite.ZREventBriteCommonInfo;
import com.zoho.reports.connector.eventbrite.ZREventBriteConnector;
import com.zoho.reports.connector.exactonline.ZRExactOnlineCommonInfo;
import com.zoho.reports.connector.exactonline.ZRExactOnlineConnector;
import com.zoho.reports.connector.fbads.ZRFBAdsCommonInfo;
import com.zoho.reports.connector.fbads.ZRFBAdsConnector;
import com.zoho.reports.connector.fbcomp.FBCompCommonInfo;
import com.zoho.reports.connector.fbcomp.FBCompConnector;
import com.zoho.reports.connector.fbpages.FBPagesCommonInfo;
import com.zoho.reports.connector.fbpages.FBPagesConnector;
import com.zoho.reports.connector.dataprep.ZRDataPrepCommonInfo;
import com.zoho.reports.connector.dataprep.ZRDataPrepConnector;
import com.zoho.reports.connector.gad.ZRGADCommonInfo;
import com.zoho.reports.connector.gad.ZRGADConnector;
import com.zoho.reports.connector.ganalytics.ZRGACommonInfo;
import com.zoho.reports.connector.ganalytics.ZRGAnalyticsConnector;
import com.zoho.reports.connector.googleanalytics.GoogleAnalyticsCommonInfo;
import com.zoho.reports.connector.googleanalytics.GoogleAnalyticsConnector;
import com.zoho.reports.connector.hspot.HSCommonInfo;
import com.zoho.reports.connector.hspot.HSConnector;
import com.zoho.reports.connector.jira.JIRAConnCommInfo;
import com.zoho.reports.connector.jira.JIRAConnector;
import com.zoho.reports.connector.linkedinads.ZRLinkedinAdsCommonInfo;
import com.zoho.reports.connector.linkedinads.ZRLinkedinAdsConnector;
import com.zoho.reports.connector.mailchimp.MChimpCommonInfo;
import com.zoho.reports.connector.mailchimp.MChimpConnector;
import com.zoho.reports.connector.mscrm.ZRMSCRMCommonInfo;
import com.zoho.reports.connector.mscrm.ZRMSCRMConnector;
import com.zoho.reports.connector.opm.OPMCommonInfo;
import com.zoho.reports.connector.opm.OPMConnector;
import com.zoho.reports.connector.pmp.PMPCommonInfo;
import com.zoho.reports.connector.pmp.PMPConnector;
import com.zoho.reports.connector.qbdesktop.ZRQBDesktopCommonInfo;
import com.zoho.reports.connector.qbdesktop.ZRQBDesktopConnector;
import com.zoho.reports.connector.quickbooks.ZRQBooksCommonInfo;
import com.zoho.reports.connector.quickbooks.ZRQBooksConnector;
import com.zoho.reports.connector.recruit.RecruitCommonInfo;
import com.zoho.reports.connector.recruit.RecruitConnector;
import com.zoho.reports.connector.sage.SageConnector;
import com.zoho.reports.connector.sage.ZASageCommonInfo;
import com.zoho.reports.connector.salesforce.SFCommonInfo;
import com.zoho.reports.connector.salesforce.SFConnector;
import com.zoho.reports.connector.servicenow.SNowCommonInfo;
import com.zoho.reports.connector.servicenow.SNowConnector;
import com.zoho.reports.connector.shopify.ZRShopifyCommonInfo;
import com.zoho.reports.connector.shopify.ZRShopifyConnector;
import com.zoho.reports.connector.site24x7.ZASite24x7CommonInfo;
import com.zoho.reports.connector.site24x7.ZASite24x7Connector;
import com.zoho.reports.connector.stripe.ZRStripeCommonInfo;
import com.zoho.reports.connector.stripe.ZRStripeConnector;
import com.zoho.reports.connector.survey.ZRSurveyCommonInfo;
import com.zoho.reports.connector.survey.ZRSurveyConnector;
import com.zoho.reports.connector.surveygizmo.ZRSurveyGizmoCommonInfo;
import com.zoho.reports.connector.surveygizmo.ZRSurveyGizmoConnector;
import com.zoho.reports.connector.surveymonkey.ZRSMCommonInfo;
import com.zoho.reports.connector.surveymonkey.ZRSMConnector;
import com.zoho.reports.connector.teamwork.TWCommonInfo;
import com.zoho.reports.connector.teamwork.TWConnector;
import com.zoho.reports.connector.twdesk.ZRTWDeskCommonInfo;
import com.zoho.reports.connector.twdesk.ZRTWDeskConnector;
import com.zoho.reports.connector.twitter.ZRTwitterCommonInfo;
import com.zoho.reports.connector.twitter.ZRTwitterConnector;
import com.zoho.reports.connector.twitterads.ZRTwitterAdsCommonInfo;
import com.zoho.reports.connector.twitterads.ZRTwitterAdsConnector;
import com.zoho.reports.connector.twitterinsights.ZRTwitterInsCommonInfo;
import com.zoho.reports.connector.twitterinsights.ZRTwitterInsConnector;
import com.zoho.reports.connector.xero.ZRXeroCommonInfo;
import com.zoho.reports.connector.xero.ZRXeroConnector;
import com.zoho.reports.connector.youtube.ZRYoutubeCommonInfo;
import com.zoho.reports.connector.youtube.ZRYoutubeConnector;
import com.zoho.reports.connector.zcampaigns.ZCampaignsCommonInfo;
import com.zoho.reports.connector.zcampaigns.ZCampaignsConnector;
import com.zoho.reports.connector.zendesk.ZRZendeskCommonInfo;
import com.zoho.reports.connector.zendesk.ZRZendeskConnector;
import com.zoho.reports.connector.zohobooks.ZRZBooksCommonInfo;
import com.zoho.reports.connector.zohobooks.ZRZBooksConnector;
import com.zoho.reports.connector.zohocrm.ZRZohoCRMCommonInfo;
import com.zoho.reports.connector.zohocrm.ZRZohoCRMConnector;
import com.zoho.reports.connector.zohodesk.ZRZDeskCommonInfo;
import com.zoho.reports.connector.zohodesk.ZRZDeskConnector;
import com.zoho.reports.connector.zohopeople.ZRZPeopleCommonInfo;
import com.zoho.reports.connector.zohopeople.ZRZPeopleConnector;
import com.zoho.reports.connector.zprojects.ZRZProjectsCommonInfo;
import com.zoho.reports.connector.zprojects.ZRZProjectsConnector;
import com.zoho.reports.connector.zsalesiq.ZSalesIQCommonInfo;
import com.zoho.reports.connector.zsalesiq.ZSalesIQConnector;

/**
 * Holds only static methods and no fields, so callers never need an instance. Implementing the
 * three interfaces puts their constants in scope without qualification. Each of the three
 * group-keyed methods below recognises the same 48 ConnectorService groups. A new connector
 * therefore needs a branch in all three, or it will be found by one lookup and come back null from
 * another.
 */
public class ZRConnectorFactory implements ZDBIntegConstants, ConnectorConstants, ZDBPricingConstants {

    /**
     * Builds a connector for an existing connection by passing connDBInfoId and req to the
     * matching class's constructor. The first matching branch wins, so if two ConnectorService
     * entries ever shared a group string, only the earlier one could be built. Checked exceptions
     * thrown by the constructors pass straight through to the caller.
     */
    public static Connector getConnector(String group, Long connDBInfoId, ZDBRequest req) throws Exception {
        // Each test calls equals on the service's group string, not on the argument, so a null
        // group is compared rather than dereferenced and falls through to null. Cost grows with a
        // branch's position: DATAPREP, the last branch, is reached only after 47 failed
        // comparisons.
        if (ConnectorService.CREATOR.getGroup().equals(group)) {
            // connDBInfoId must be non-null here and in every other branch that calls longValue(),
            // because unboxing a null Long throws NullPointerException before the constructor
            // runs.
            return new ZRCreatorConnector(connDBInfoId.longValue(), req);
        } else if (ConnectorService.GAD.getGroup().equals(group)) {
            return new ZRGADConnector(connDBInfoId.longValue(), req);
        } else if (ConnectorService.GA.getGroup().equals(group)) {
            return new ZRGAnalyticsConnector(connDBInfoId.longValue(), req);
        } else if (ConnectorService.SF.getGroup().equals(group)) {
            return new SFConnector(connDBInfoId.longValue(), req);
        } else if (ConnectorService.RECRUIT.getGroup().equals(group)) {
            // Recruit gets two extra boolean arguments, both false. Their effect lies in
            // RecruitConnector's constructor. The literal flags passed below for MCHIMP (true) and
            // ZCAMPAIGNS (false) are likewise interpreted only by those constructors.
            return new RecruitConnector(connDBInfoId.longValue(), req,false,false);
        } else if (ConnectorService.ZENDESK.getGroup().equals(group)) {
            return new ZRZendeskConnector(connDBInfoId.longValue(), req);
        } else if (ConnectorService.TWITTER.getGroup().equals(group)) {
            // This branch and several others pass the Long itself rather than longValue(), so they
            // use a constructor that takes a Long. A null id then reaches that constructor instead
            // of failing in this method.
            return new ZRTwitterConnector(connDBInfoId, req);
        } else if (ConnectorService.TWITTER_INSIGHTS.getGroup().equals(group)) {
            return new ZRTwitterInsConnector(connDBInfoId, req);
        } else if (ConnectorService.TWDESK.getGroup().equals(group)) {
            return new ZRTWDeskConnector(connDBInfoId, req);
        } else if (ConnectorService.ZBOOKS.getGroup().equals(group)) {
            return new ZRZBooksConnector(connDBInfoId.longValue(), req);
        } else if (ConnectorService.QUICKBOOKS.getGroup().equals(group)) {
            return new ZRQBooksConnector(connDBInfoId.longValue(), req);
        } else if (ConnectorService.ZP.getGroup().equals(group)) {
            return new ZRZProjectsConnector(connDBInfoId, req);
        } else if (ConnectorService.MCHIMP.getGroup().equals(group)) {
            return new MChimpConnector(connDBInfoId.longValue(), req, true);
        } else if (ConnectorService.XERO.getGroup().equals(group)) {
            return new ZRXeroConnector(connDBInfoId.longValue(), req);
        } else if (ConnectorService.MSCRM.getGroup().equals(group)) {
            return new ZRMSCRMConnector(connDBInfoId, req);
        } else if (ConnectorService.OPM.getGroup().equals(group)) {
            return new OPMConnector(connDBInfoId.longValue(), req);
        } else if (ConnectorService.APM.getGroup().equals(group)) {
            return new APMConnector(connDBInfoId.longValue(), req);
        } else if (ConnectorService.CRM.getGroup().equals(group)) {
            return new CRMConnector(connDBInfoId.longValue(), req);
        } else if (ConnectorService.SURVEYMONKEY.getGroup().equals(group)) {
            return new ZRSMConnector(connDBInfoId.longValue(), req);
        } else if (ConnectorService.TW.getGroup().equals(group)) {
            return new TWConnector(connDBInfoId.longValue(), req);
        } else if (ConnectorService.ZOHODESK.getGroup().equals(group)) {
            return new ZRZDeskConnector(connDBInfoId.longValue(), req);
        } else if (ConnectorService.ZCAMPAIGNS.getGroup().equals(group)) {
            return new ZCampaignsConnector(connDBInfoId.longValue(),req,false);
        } else if (ConnectorService.QBDESKTOP.getGroup().equals(group)) {
            return new ZRQBDesktopConnector(connDBInfoId.longValue(),req);
        } else if (ConnectorService.SURVEY.getGroup().equals(group)) {
            return new ZRSurveyConnector(connDBInfoId, req);
        } else if (ConnectorService.STRIPE.getGroup().equals(group)) {
            return new ZRStripeConnector(connDBInfoId.longValue(),req);
        } else if(ConnectorService.HUBSPOT.getGroup().equals(group)){
        	return new HSConnector(connDBInfoId, req);
        } else if(ConnectorService.ZOHOPEOPLE.getGroup().equals(group)) {
            return new ZRZPeopleConnector(connDBInfoId.longValue(), req);
        } else if(ConnectorService.JIRASOFT_OP.getGroup().equals(group)) {
            return new JIRAConnector(connDBInfoId.longValue(), req);
        } else if(ConnectorService.SURVEYGIZMO.getGroup().equals(group)) {
            return new ZRSurveyGizmoConnector(connDBInfoId, req);
        } else if(ConnectorService.GOOGLE_ANALYTICS.getGroup().equals(group)) {
            return new GoogleAnalyticsConnector(connDBInfoId.longValue(), req);
        } else if(ConnectorService.FBADS.getGroup().equals(group)) {
            return new ZRFBAdsConnector(connDBInfoId, req);
        } else if(ConnectorService.FBPAGES.getGroup().equals(group)) {
            return new FBPagesConnector(connDBInfoId.longValue(), req);
        }else if (ConnectorService.BINGADS.getGroup().equals(group)) {
            return new ZRBingAdsConnector(connDBInfoId, req);
        }else if (ConnectorService.ZOHOCRM.getGroup().equals(group)){
        	return new ZRZohoCRMConnector(connDBInfoId.longValue(), req);
        } else if(ConnectorService.DESKTOP_CENTRAL_OP.getGroup().equals(group)) {
            return new ZRDCConnector(connDBInfoId.longValue(), req);
        } else if(ConnectorService.SHOPIFY.getGroup().equals(group)) {
            return new ZRShopifyConnector(connDBInfoId, req);
        } else if(ConnectorService.YOUTUBE.getGroup().equals(group)) {
            return new ZRYoutubeConnector(connDBInfoId, req);
        } else if(ConnectorService.SNOW.getGroup().equals(group)) {
            return new SNowConnector(connDBInfoId.longValue(), req);
        } else if (ConnectorService.LINKEDINADS.getGroup().equals(group)) {
            return new ZRLinkedinAdsConnector(connDBInfoId, req);
        } else if(ConnectorService.FBCOMP.getGroup().equals(group)) {
            return new FBCompConnector(connDBInfoId.longValue(), req);
        } else if(ConnectorService.ZSALESIQ.getGroup().equals(group)) {
            return new ZSalesIQConnector(connDBInfoId.longValue(),req);
        } else if (ConnectorService.SITE24X7.getGroup().equals(group)) {
            return new ZASite24x7Connector(connDBInfoId, req);
        } else if (ConnectorService.TWITTERADS.getGroup().equals(group)) {
            return new ZRTwitterAdsConnector(connDBInfoId, req);
        } else if(ConnectorService.PASSWORDMANAGERPRO.getGroup().equals(group)) {
            return new PMPConnector(connDBInfoId.longValue(),req);
        }else if (ConnectorService.EVENTBRITE.getGroup().equals(group)){
        	return new ZREventBriteConnector(connDBInfoId, req);
        } else if (ConnectorService.EXACTONLINE.getGroup().equals(group)){
            return new ZRExactOnlineConnector(connDBInfoId.longValue(), req);
        }else if (ConnectorService.SAGE.getGroup().equals(group)){
            return new SageConnector(connDBInfoId, req);
        } else if (ConnectorService.DATAPREP.getGroup().equals(group)) {
            return new ZRDataPrepConnector(connDBInfoId.longValue(), req);
        }
        // Reached only when no branch matched. An unknown or misspelled group is not reported as
        // an exception, so callers must check for null.
        return null;
    }

    /**
     * Builds a connector through each class's no-argument constructor, so no connection id is
     * involved. Group matching works as in the three-argument overload, and an unmatched or null
     * group again yields null.
     */
    public static Connector getConnector(String group, ZDBRequest req) throws Exception {
        if (ConnectorService.CREATOR.getGroup().equals(group)) {
            return new ZRCreatorConnector();
        } else if (ConnectorService.GAD.getGroup().equals(group)) {
            return new ZRGADConnector();
        } else if (ConnectorService.GA.getGroup().equals(group)) {
            return new ZRGAnalyticsConnector();
        } else if (ConnectorService.SF.getGroup().equals(group)) {
            return new SFConnector();
        } else if (ConnectorService.RECRUIT.getGroup().equals(group)) {
            return new RecruitConnector();
        } else if (ConnectorService.ZENDESK.getGroup().equals(group)) {
            return new ZRZendeskConnector();
        } else if (ConnectorService.TWITTER.getGroup().equals(group)) {
            return new ZRTwitterConnector();
        } else if (ConnectorService.TWITTER_INSIGHTS.getGroup().equals(group)) {
            return new ZRTwitterInsConnector();
        } else if (ConnectorService.TWDESK.getGroup().equals(group)) {
            return new ZRTWDeskConnector();
        } else if (ConnectorService.ZBOOKS.getGroup().equals(group)) {
            return new ZRZBooksConnector();
        } else if (ConnectorService.QUICKBOOKS.getGroup().equals(group)) {
            return new ZRQBooksConnector();
        } else if (ConnectorService.ZP.getGroup().equals(group)) {
            return new ZRZProjectsConnector();
        } else if (ConnectorService.MCHIMP.getGroup().equals(group)) {
            return new MChimpConnector();
        } else if (ConnectorService.XERO.getGroup().equals(group)) {
            return new ZRXeroConnector();
        } else if (ConnectorService.MSCRM.getGroup().equals(group)) {
            return new ZRMSCRMConnector();
        } else if (ConnectorService.OPM.getGroup().equals(group)) {
            return new OPMConnector();
        } else if (ConnectorService.APM.getGroup().equals(group)) {
            return new APMConnector();
        } else if (ConnectorService.CRM.getGroup().equals(group)) {
            return new CRMConnector();
        } else if (ConnectorService.ZOHOCRM.getGroup().equals(group)) {
            return new ZRZohoCRMConnector();
        } else if (ConnectorService.SURVEYMONKEY.getGroup().equals(group)) {
            return new ZRSMConnector();
        } else if (ConnectorService.TW.getGroup().equals(group)) {
            return new TWConnector();
        } else if (ConnectorService.ZOHODESK.getGroup().equals(group)) {
            return new ZRZDeskConnector();
        } else if (ConnectorService.ZCAMPAIGNS.getGroup().equals(group)) {
            return new ZCampaignsConnector();
        } else if (ConnectorService.QBDESKTOP.getGroup().equals(group)) {
            return new ZRQBDesktopConnector();
        } else if (ConnectorService.SURVEY.getGroup().equals(group)) {
            return new ZRSurveyConnector();
        } else if (ConnectorService.STRIPE.getGroup().equals(group)) {
            return new ZRStripeConnector();
        } else if(ConnectorService.HUBSPOT.getGroup().equals(group)) {
        	return new HSConnector();
        } else if(ConnectorService.ZOHOPEOPLE.getGroup().equals(group)) {
            return new ZRZPeopleConnector();
        } else if(ConnectorService.JIRASOFT_OP.getGroup().equals(group)) {
            return new JIRAConnector();
        } else if(ConnectorService.SURVEYGIZMO.getGroup().equals(group)) {
            return new ZRSurveyGizmoConnector();
        } else if(ConnectorService.GOOGLE_ANALYTICS.getGroup().equals(group)) {
            return new GoogleAnalyticsConnector();
        } else if(ConnectorService.FBADS.getGroup().equals(group)) {
            return new ZRFBAdsConnector();
        } else if(ConnectorService.FBPAGES.getGroup().equals(group)) {
            // FBPagesConnector is the only class given req in this method. Every other branch
            // constructs its connector with no arguments, so req affects only this case.
            return new FBPagesConnector(req);
        }else if (ConnectorService.BINGADS.getGroup().equals(group)) {
            return new ZRBingAdsConnector();
        } else if(ConnectorService.DESKTOP_CENTRAL_OP.getGroup().equals(group)) {
            return new ZRDCConnector();
        } else if(ConnectorService.SHOPIFY.getGroup().equals(group)) {
            return new ZRShopifyConnector();
        } else if(ConnectorService.YOUTUBE.getGroup().equals(group)) {
            return new ZRYoutubeConnector();
        } else if(ConnectorService.SNOW.getGroup().equals(group)) {
            return new SNowConnector();
        } else if (ConnectorService.LINKEDINADS.getGroup().equals(group)) {
            return new ZRLinkedinAdsConnector();
        } else if(ConnectorService.FBCOMP.getGroup().equals(group)) {
            return new FBCompConnector();
        } else if(ConnectorService.ZSALESIQ.getGroup().equals(group)) {
            return new ZSalesIQConnector();
        } else if (ConnectorService.SITE24X7.getGroup().equals(group)) {
            return new ZASite24x7Connector();
        } else if (ConnectorService.TWITTERADS.getGroup().equals(group)) {
            return new ZRTwitterAdsConnector();
        }
        else if(ConnectorService.PASSWORDMANAGERPRO.getGroup().equals(group)) {
            return new PMPConnector();
        } else if (ConnectorService.EVENTBRITE.getGroup().equals(group)){
        	return new ZREventBriteConnector();
        } else if (ConnectorService.EXACTONLINE.getGroup().equals(group)){
            return new ZRExactOnlineConnector();
        } else if (ConnectorService.SAGE.getGroup().equals(group)){
            return new SageConnector();
        } else if (ConnectorService.DATAPREP.getGroup().equals(group)) {
            return new ZRDataPrepConnector();
        }
        // Null for an unrecognised group, the same contract as the other overload.
        return null;
    }

    /**
     * Returns the common info of the matching connector class by calling that class's static
     * getInstance(); no connector object is created. The branch order differs from getConnector:
     * XERO is tested before QUICKBOOKS, and TWDESK comes after STRIPE. That only matters if two
     * group strings were equal. An unmatched or null group yields null.
     */
    public static ConnectorCommonInfo getConnectorCommonInfo(String group) throws Exception {
        if (ConnectorService.CREATOR.getGroup().equals(group)) {
            // getInstance() is called on the class itself, so reaching common info needs neither a
            // connection id nor a request.
            return ZRCreatorCommonInfo.getInstance();
        } else if (ConnectorService.GAD.getGroup().equals(group)) {
            return ZRGADCommonInfo.getInstance();
        } else if (ConnectorService.GA.getGroup().equals(group)) {
            return ZRGACommonInfo.getInstance();
        } else if (ConnectorService.SF.getGroup().equals(group)) {
            return SFCommonInfo.getInstance();
        } else if (ConnectorService.RECRUIT.getGroup().equals(group)) {
            return RecruitCommonInfo.getInstance();
        } else if (ConnectorService.ZENDESK.getGroup().equals(group)) {
            return ZRZendeskCommonInfo.getInstance();
        } else if (ConnectorService.TWITTER.getGroup().equals(group)) {
            return ZRTwitterCommonInfo.getInstance();
        } else if (ConnectorService.TWITTER_INSIGHTS.getGroup().equals(group)) {
            return ZRTwitterInsCommonInfo.getInstance();
        } else if (ConnectorService.ZBOOKS.getGroup().equals(group)) {
            return ZRZBooksCommonInfo.getInstance();
        } else if (ConnectorService.XERO.getGroup().equals(group)) {
            return ZRXeroCommonInfo.getInstance();
        } else if (ConnectorService.QUICKBOOKS.getGroup().equals(group)) {
            return ZRQBooksCommonInfo.getInstance();
        } else if (ConnectorService.ZP.getGroup().equals(group)) {
            return ZRZProjectsCommonInfo.getInstance();
        } else if (ConnectorService.MCHIMP.getGroup().equals(group)) {
            return MChimpCommonInfo.getInstance();
        } else if (ConnectorService.MSCRM.getGroup().equals(group)) {
            return ZRMSCRMCommonInfo.getInstance();
        } else if (ConnectorService.OPM.getGroup().equals(group)) {
            return OPMCommonInfo.getInstance();
        } else if (ConnectorService.APM.getGroup().equals(group)) {
            return APMCommonInfo.getInstance();
        } else if (ConnectorService.CRM.getGroup().equals(group)) {
            return CRMCommonInfo.getInstance();
        } else if (ConnectorService.SURVEYMONKEY.getGroup().equals(group)) {
            return ZRSMCommonInfo.getInstance();
        } else if (ConnectorService.TW.getGroup().equals(group)) {
            return TWCommonInfo.getInstance();
        } else if (ConnectorService.ZOHODESK.getGroup().equals(group)) {
            return ZRZDeskCommonInfo.getInstance();
        } else if (ConnectorService.ZCAMPAIGNS.getGroup().equals(group)) {
            return ZCampaignsCommonInfo.getInstance();
        } else if (ConnectorService.QBDESKTOP.getGroup().equals(group)) {
            return ZRQBDesktopCommonInfo.getInstance();
        } else if (ConnectorService.SURVEY.getGroup().equals(group)) {
            return ZRSurveyCommonInfo.getInstance();
        } else if (ConnectorService.STRIPE.getGroup().equals(group)) {
            return ZRStripeCommonInfo.getInstance();
        } else if (ConnectorService.TWDESK.getGroup().equals(group)) {
            return ZRTWDeskCommonInfo.getInstance();
        } else if (ConnectorService.SURVEYGIZMO.getGroup().equals(group)) {
            return ZRSurveyGizmoCommonInfo.getInstance();
        } else if (ConnectorService.HUBSPOT.getGroup().equals(group)) {
        	return HSCommonInfo.getInstance();
        } else if (ConnectorService.ZOHOPEOPLE.getGroup().equals(group)) {
            return ZRZPeopleCommonInfo.getInstance();
        } else if (ConnectorService.JIRASOFT_OP.getGroup().equals(group)) {
            return JIRAConnCommInfo.getInstance();
        } else if(ConnectorService.GOOGLE_ANALYTICS.getGroup().equals(group)) {
            return GoogleAnalyticsCommonInfo.getInstance();
        } else if(ConnectorService.FBADS.getGroup().equals(group)) {
            return ZRFBAdsCommonInfo.getInstance();
        } else if(ConnectorService.FBPAGES.getGroup().equals(group)) {
            return FBPagesCommonInfo.getInstance();
        } else if(ConnectorService.BINGADS.getGroup().equals(group)) {
            return ZRBingAdsCommonInfo.getInstance();
        } else if(ConnectorService.SHOPIFY.getGroup().equals(group)) {
            return ZRShopifyCommonInfo.getInstance();
        } else if(ConnectorService.ZOHOCRM.getGroup().equals(group)) {
            return ZRZohoCRMCommonInfo.getInstance();
        } else if(ConnectorService.DESKTOP_CENTRAL_OP.getGroup().equals(group)) {
            return ZRDCCommonInfo.getInstance();
        } else if(ConnectorService.YOUTUBE.getGroup().equals(group)) {
            return ZRYoutubeCommonInfo.getInstance();
        } else if(ConnectorService.SNOW.getGroup().equals(group)) {
            return SNowCommonInfo.getInstance();
        } else if (ConnectorService.LINKEDINADS.getGroup().equals(group)) {
            return ZRLinkedinAdsCommonInfo.getInstance();
        } else if(ConnectorService.FBCOMP.getGroup().equals(group)) {
            return FBCompCommonInfo.getInstance();
        } else if(ConnectorService.ZSALESIQ.getGroup().equals(group)) {
            return ZSalesIQCommonInfo.getInstance();
        } else if (ConnectorService.PASSWORDMANAGERPRO.getGroup().equals(group)) {
            return PMPCommonInfo.getInstance();
        } else if (ConnectorService.EXACTONLINE.getGroup().equals(group)) {
            return ZRExactOnlineCommonInfo.getInstance();
        } else if (ConnectorService.SITE24X7.getGroup().equals(group)) {
            return ZASite24x7CommonInfo.getInstance();
        } else if (ConnectorService.TWITTERADS.getGroup().equals(group)) {
            return ZRTwitterAdsCommonInfo.getInstance();
        } else if (ConnectorService.EVENTBRITE.getGroup().equals(group)) {
            return ZREventBriteCommonInfo.getInstance();
        } else if(ConnectorService.SAGE.getGroup().equals(group)) {
            return  ZASageCommonInfo.getInstance();
        } else if (ConnectorService.DATAPREP.getGroup().equals(group)) {
            return ZRDataPrepCommonInfo.getInstance();
        }
        // Every group that getCommonInfoFromAddOnPlanId passes in (GA, MCHIMP, RECRUIT, ZENDESK,
        // ZBOOKS, XERO, QUICKBOOKS and ZP) has a branch above. That method's only null result is
        // therefore its own final return.
        return null;
    }

    // Maps add-on plan ids to the common info of their connector
    public static ConnectorCommonInfo getCommonInfoFromAddOnPlanId(long addonPlanId) throws Exception {
        // Plan ids are primitive long values compared with long literals, so each test is a plain
        // numeric equality. Nine ids are listed for eight connectors, and any other id, including
        // zero or a negative value, falls through to null. For example, 3327 fails the first five
        // tests (3315, 3328, 3322, 3316, 3325) and resolves to the XERO common info.
        if (addonPlanId == 3315L)
        {
            // Goes through getConnectorCommonInfo, so the result is exactly what a lookup by the
            // GA group returns; changing that method's GA branch changes this result too.
            return getConnectorCommonInfo(ConnectorService.GA.getGroup());
        } 
        else if (addonPlanId == 3328L)
        {
            return getConnectorCommonInfo(ConnectorService.MCHIMP.getGroup());
        }
        else if (addonPlanId == 3322L)
        {
            return getConnectorCommonInfo(ConnectorService.RECRUIT.getGroup());
        }
        else if (addonPlanId == 3316L)
        {
            return getConnectorCommonInfo(ConnectorService.ZENDESK.getGroup());
        }
        else if (addonPlanId == 3325L)
        {
            return getConnectorCommonInfo(ConnectorService.ZBOOKS.getGroup());
        }
        else if (addonPlanId == 3327L)
        {
            return getConnectorCommonInfo(ConnectorService.XERO.getGroup());
        }
        else if (addonPlanId == 3324L)
        {
            return getConnectorCommonInfo(ConnectorService.QUICKBOOKS.getGroup());
        }
        else if (addonPlanId == 3303L || addonPlanId == 3304L)
        {
            return getConnectorCommonInfo(ConnectorService.ZP.getGroup());
        }
        // Any id outside the nine listed returns null rather than throwing, so callers must handle
        // a plan id with no connector mapping.
        return null;
    }

    /**
     * Looks up a connector by service name instead of group, then builds it for the given
     * connection through the three-argument getConnector. Because id is a primitive long, it is
     * boxed to a non-null Long, so the longValue() calls in that method cannot fail on it here.
     */
    public static Connector getConnectorFromServiceName(ZDBRequest req, long id, String service) throws Exception
    {
        // The result depends on getByService returning an entry for the name. The group read from
        // it is then matched exactly like a group supplied by a caller.
        String group = ConnectorService.getByService(service).getGroup();
        // A service whose group has no branch in getConnector still comes back as null here, so
        // the null check falls to this method's callers as well.
        return getConnector(group, id, req);
    }
}
