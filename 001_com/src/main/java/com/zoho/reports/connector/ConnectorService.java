/*
 * Maps each connector constant to a group name and a service name. Service strings are all
 * distinct, while some groups are shared: ZP with BT, ZBOOKS with ECOM, PASSWORDMANAGERPRO with
 * PAM360, and four constants use "ems". getGroup feeds group-based lists such as the paid
 * connectors in ConnectorPricing, and getByService turns a service string back into its constant.
 */
package com.zoho.reports.connector;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;

public enum ConnectorService
{
	SF("sf","sf"),
	ZP("projects","projects"),
	BT("projects","bugtracker"),
	GAD("gad", "gad"),
	GA("ga", "ga"),
	ZENDESK("zendesk", "zendesk"),
	CREATOR("creator", "creator"),
	QUICKBOOKS("qbooks", "qbooks"),
	FBCOMP("fbcomp", "fbcomp"),
	RECRUIT("recruit", "recruit"),
	ZBOOKS("zfinance","zbooks"),
	ECOM("zfinance", "zcommerce"),
	MCHIMP("mailchimp", "mailchimp"),
	XERO("xero", "xero"),
	MSCRM("mscrm", "mscrm"),
	OPM("opm", "opm"),
	APM("apm", "apm"),
	CRM("zohocrm","zohocrm"),
	SURVEYMONKEY("surveymonkey", "surveymonkey"),
	TW("tw", "tw"),
	ZOHODESK("zohodesk", "zohodesk"),
	ZCAMPAIGNS("zcampaigns","zcampaigns"),
	QBDESKTOP("qbdesktop","qbdesktop"),
	SURVEY("survey", "survey"),
	STRIPE("stripe", "stripe"),
	TWDESK("twdesk", "twdesk"),
	HUBSPOT("hubspot", "hubspot"),
	ZOHOPEOPLE("zohopeople", "zohopeople"),
	JIRASOFT_OP("jira","jirasoftop"),
	JIRASOFT_CLOUD("jira","jirasoftcloud"),
	JIRASD_OP("jira","jirasdop"),
	JIRASD_CLOUD("jira","jirasdcloud"),
	SURVEYGIZMO("surveygizmo", "surveygizmo"),
	GOOGLE_ANALYTICS("googleanalytics", "googleanalytics"),
	FBADS("businessmanager", "businessmanager"),
	TWITTER("twitter", "twitter"),
	FBPAGES("fbpages","fbpages"),
	BINGADS("bingads","bingads"),
	TWITTER_INSIGHTS("twitterinsights","twitterinsights"),
	DESKTOP_CENTRAL_OP("ems","desktopcentralop"),
	PATCH_MANAGER_PLUS_CLOUD("ems","patchmanagerpluscloud"),
	PATCH_MANAGER_PLUS_OP("ems","patchmanagerplusop"),
	MOBILE_DEVICE_MANAGER_OP("ems","mobiledevicemanagerop"),
	SNOW("servicenow", "servicenow"),
	ZOHOCRM("newzohocrm","newzohocrm"),
	SHOPIFY("shopify","shopify"),
	YOUTUBE("youtube", "youtube"),
	LINKEDINADS("linkedinads", "linkedinads"),
	ZSALESIQ("zsalesiq", "zsalesiq"),
	PASSWORDMANAGERPRO("passwordmanagerpro","passwordmanagerpro"),
	SITE24X7("site24x7", "site24x7"),
	TWITTERADS("twitterads","twitterads"),
	EVENTBRITE("eventbrite","eventbrite"),	
	EXACTONLINE("exactonline", "exactonline"),
	SAGE("sage", "sage"),
	PAM360("passwordmanagerpro","pam"),
	SERVICEDESKPLUS("servicedeskplus","servicedeskplus"),
	SERVICEDESKPLUSMSP("servicedeskplusmsp","servicedeskplusmsp"),
	SUPPORTCENTERPLUS("supportcenterplus","supportcenterplus"),
	DATAPREP("dataprep","dataprep");
	ConnectorService(String group, String service)
	{
		this.group = group;
		this.service = service;
	}

	public String getService()
	{
		return this.service;
	}

	public String getGroup()
	{
		return this.group;
	}

	private String group;
	private String service;

	/**
	 * Linear search on the service string, not the group, so ZBOOKS matches "zbooks" but not
	 * "zfinance"; as service strings are distinct, at most one constant matches. A null or unknown
	 * string falls through to the checks below.
	 */
	public static ConnectorService getByService( String connService )
	{
		for(ConnectorService service : values())
		{
			if( service.getService().equals( connService  ) )
			{
				return service;
			}
		}
		// Runs only when no exact match was found: with the global setting enabled, this alias
		// also returns FBADS, whose own service string is "businessmanager".
		if( Boolean.parseBoolean( ZDBGlobalSettings.get( "conn.fbads.servicered.enable", "false" ) ) && "fbads".equals( connService ) ){
								return FBADS;
					}
		// Any other string, null included, ends here.
		throw new RuntimeException( "Service name is not valid " + connService );
	}
}
