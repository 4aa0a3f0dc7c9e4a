package com.zoho.reports.connector.eventbrite;

/**
 * Shared Eventbrite endpoints, module display names, schedule variable names, index constants and
 * date formats, inherited by the connector classes that implement this interface.
 */
public interface ZREventBriteConstants
{
	String EVENTBRITE_AUTH_URL = "https://www.eventbrite.com/oauth/authorize";
	String EVENTBRITE_ACCESSTOKEN_URL = "https://www.eventbrite.com/oauth/token";
	String EVENTBRITE_BASE_URL = "https://www.eventbriteapi.com/v3/";
	String EVENTS="Events", VENUES="Venues", TEAMS="Teams", DISCOUNTS="Discounts";
	String TICKET_GROUPS="Ticket Groups", TICKET_CLASSES="Ticket Classes", ATTENDEES="Attendees", ORDERS="Orders";
	String DISCOUNT_VS_TICKETGROUP = "Discount Vs TicketGroup";
	String ATTENDEES_QA = "Attendees Q&A";
	String CUSTOM_QUESTIONS = "Custom Questions";
	String INITIAL_SCH_VAR_NAME ="EVENTBRITEINITIALCONNDBID";
	String SYNCFETCH_SCH_VAR_NAME ="EVENTBRITESYNCFETCHCONNDBID";
	String SYNCNOW_SCH_VAR_NAME ="EVENTBRITESYNCNOWCONNDBID";
	/**
	 * Positions used to read stored connector values, event list states and event id/status pairs;
	 * each group starts at 0.
	 */
	int EB_DB_ORGID=0,EB_DB_ACCESSTOKEN=1,EB_DB_ADDEVENTSBYDEF=2;
	int EVENTS_IMPORTED=0,EVENTS_ADDED=1,EVENTS_TOBE_DELETED=2;
	int EVENTID=0,STATUS=1;
	/**
	 * The CSV format treats timestamps as UTC with a literal Z suffix, while the other format has
	 * no zone.
	 */
	String EVENTBRITE_DATE_FORMAT="yyyy-MM-dd HH:mm:ss";
	String EVENTBRITE_CSV_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
}
