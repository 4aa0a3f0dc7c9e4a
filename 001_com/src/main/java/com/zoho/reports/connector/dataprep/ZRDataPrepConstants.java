/*
 * Holds the configurable service name, which defaults to dataprep, and the read and create OAuth
 * scopes used for tokens.
 */
package com.zoho.reports.connector.dataprep;

import com.zoho.sas.container.AppResources;

public interface ZRDataPrepConstants {

    String DATAPREP_SERVICE_NAME = AppResources.getProperty("conn.dataprep.service.name", "dataprep");

    String[] DATAPREP_OAUTH_SCOPES = new String[] {"dataprepapi.READ", "dataprepapi.CREATE"};
}
