/*
 * Constants of the Zoho CRM connector. The scopes, module maps and activity lists it shares with
 * the newer CRM connector come from ZRZohoCRMConstants; the lists here name the modules the
 * connector itself knows. CRM_MODULES_LIST holds every standard module in table order, under the
 * names of this connector and of the newer one (which orders its tables by it too), and
 * CRM_MAIN_MODULES_LIST those whose fields are read from CRM; the others (users, relations,
 * line items, stage history) are built by the connector.
 */
package com.zoho.reports.connector.crm;

import com.zoho.reports.connector.zohocrm.ZRZohoCRMConstants;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public interface CRMConstants extends ZRZohoCRMConstants
{
	public static final List<String> CRM_MAIN_MODULES_LIST = Collections.unmodifiableList(Arrays.asList(
		LEADS_TXT, ACCOUNTS_TXT, CONTACTS_TXT, "Potentials", CAMPAIGN_TXT, TASKS_TXT, EVENTS_TXT, CALLS_TXT, CASES_TXT, SOLUTIONS_TXT,
		PRODUCTS_TXT, VENDORS_TXT, PRICEBOOK_TXT, QUOTES_TXT, SALESORDER_TXT, PURCHASEORDER_TXT, INVOICES_TXT));

	public static final List<String> CRM_MODULES_LIST = Collections.unmodifiableList(Arrays.asList(
		"Users", USERS_TXT, LEADS_TXT, ACCOUNTS_TXT, CONTACTS_TXT, "Potentials", POTENTIALS_TXT, "PotStageHistory", POTSTAGEHISTORY_TXT,
		CAMPAIGN_TXT, "CampaignLeadRel", CAMPAIGN_LEAD_REL_TXT, "CampaignCntRel", CAMPAIGN_CONTACT_REL_TXT,
		TASKS_TXT, EVENTS_TXT, CALLS_TXT, CASES_TXT, SOLUTIONS_TXT, PRODUCTS_TXT, VENDORS_TXT, PRICEBOOK_TXT,
		QUOTES_TXT, PROD_QUOTES_REL_TXT, SALESORDER_TXT, PROD_SALESORDER_REL_TXT, PURCHASEORDER_TXT, PROD_PURCHASEORDER_REL_TXT,
		INVOICES_TXT, PROD_INVOICE_REL_TXT));
}
