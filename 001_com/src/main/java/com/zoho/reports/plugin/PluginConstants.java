/*
 * Plugin constants: the schedule task details array, three trial schedule values, and a CNAME read
 * from application properties when the interface is initialized.
 */
package com.zoho.reports.plugin;

import com.zoho.sas.container.AppResources;

public interface PluginConstants {

    String[] PLUGIN_TASK_DETAILS = {"PluginScheduleTask", "com.zoho.reports.plugin.PluginTasks", "PluginTask"};

    Long TRIAL_SCHEDULE_1=1036800000L;
    Long TRIAL_SCHEDULE_2=172800000L;
    Long TRIAL_SCHEDULE_3=86400000L;
    String SNOW_PLUGIN_CNAME = AppResources.getProperty("snow.client.portal.plugin.cname");

}
