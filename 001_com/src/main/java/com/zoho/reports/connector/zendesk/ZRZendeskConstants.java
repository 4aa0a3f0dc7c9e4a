package com.zoho.reports.connector.zendesk;

/**
 * Constants of the Zendesk connector, shared by its connector, common info and util.
 */
public interface ZRZendeskConstants
{
}
