/*
 * Builds the object for the current ResultSet row; RelationalToObjectAPI then fills its matched
 * fields.
 */
package com.zoho.reports.framework.query.or;

import java.sql.ResultSet;

public interface ObjectFactory
{
   Object getObject(ResultSet rs) throws Exception;
}
