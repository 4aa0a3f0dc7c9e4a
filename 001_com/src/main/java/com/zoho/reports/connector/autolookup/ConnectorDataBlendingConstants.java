/*
 * Shared constants for lookup suggestions between services: JSON property names used when reading
 * the default suggestions file and when building or parsing the suggestion JSON, a global-settings
 * key for the template database id, and the path of the defaults file.
 */
package com.zoho.reports.connector.autolookup;

import com.zoho.sas.container.AppResources;

import java.io.File;

public interface ConnectorDataBlendingConstants {

    String JSON_SERVICES = "services";
    String JSON_LOOKUPS = "lookups";
    String JSON_EXISTING_MODULE = "existing_module";
    String JSON_EXISTING_FIELD = "existing_field";
    String JSON_NEW_MODULE = "new_module";
    String JSON_NEW_FIELD = "new_field";
    String JSON_EXISTING_MODULE_LABEL = "existing_module_label";
    String JSON_EXISTING_FIELD_LABEL = "existing_field_label";
    String JSON_NEW_MODULE_LABEL = "new_module_label";
    String JSON_NEW_FIELD_LABEL = "new_field_label";
    String JSON_EXISTING_PARENT = "is_existing_parent";
    String JSON_MODULE = "module";
    String JSON_FIELD = "field";
    String JSON_PARENT = "parent";
    String JSON_CLIENT_NAME = "client_name";
    String JSON_DISPLAY_NAME = "display_name";
    String JSON_SUGGESTIONS = "suggestions";

    String MULTICONNECTOR_TEMPLATE_KEY = "conn.multiconn.template.dbid";

    /**
     * Computed once when the interface is initialised, from the value of the server.home property,
     * so it points at conf/ConnDefaultLookupSuggestions.json under that directory.
     */
    String DEFAULT_LOOKUP_SUGGESTIONS_JSON_FILEPATH = AppResources.getProperty("server.home") + File.separator + "conf" + File.separator + "ConnDefaultLookupSuggestions.json";
}
