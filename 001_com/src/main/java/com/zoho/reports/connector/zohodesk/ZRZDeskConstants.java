package com.zoho.reports.connector.zohodesk;

import com.zoho.sas.container.AppResources;

/**
 * Constants of the Zoho Desk connector: the service name and the integration scope its ISC
 * tickets are issued for, both overridable in the settings.
 */
public interface ZRZDeskConstants
{
	String ZDESK_SERVICE_NAME = AppResources.getProperty("zr.zdesk.servicename", "ZohoDesk");
	String ZDESK_INTEG_SCOPE = AppResources.getProperty("zr.zdesk.iscscope", "desk");
}
