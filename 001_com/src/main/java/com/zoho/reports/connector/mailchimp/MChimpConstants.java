package com.zoho.reports.connector.mailchimp;

/**
 * Shared by the Mailchimp classes; their scheduler details and settings are kept in the classes
 * themselves (MChimpCommonInfo, MChimpUtil), so no constant needs to live here.
 */
public interface MChimpConstants
{
}
