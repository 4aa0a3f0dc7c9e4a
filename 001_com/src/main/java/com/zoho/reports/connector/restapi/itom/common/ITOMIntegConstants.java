package com.zoho.reports.connector.restapi.itom.common;

import com.zoho.sas.container.AppResources;

import java.io.File;

/**
 * Settings shared by the IT operations (ITOM) integrations: the XML defaults that list their
 * combined views, kept in the server's conf folder beside IntegDefaults.xml.
 */
public interface ITOMIntegConstants
{
	String ITOM_DEFAULT_XML_FILE = AppResources.getProperty("server.home") + File.separator + "conf" + File.separator + "ITOMIntegDefaults.xml";
}
