package com.zoho.reports.connector.surveygizmo;

/**
 * Constants of the SurveyGizmo connector, shared by its connector, common info, DB info and field
 * info.
 */
public interface ZRSurveyGizmoConstants
{
}
