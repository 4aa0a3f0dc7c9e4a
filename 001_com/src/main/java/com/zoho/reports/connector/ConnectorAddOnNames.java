package com.zoho.reports.connector;

/**
 * Names of the connector add-ons. ConnectorUtil and ConnectorAddOn implement it; the add-on name
 * of a service is read from the connector settings (ConnectorCommonInfo.getConnectorAddOnName),
 * so no name needs to be fixed here.
 */
public interface ConnectorAddOnNames
{
}
