/*
 * Sets the redis-server-ip and redis-server-port rows of jbossdb.GridConfiguration to fixed
 * literals in one CASE statement. It takes no arguments, so ARGS is empty and the sample query
 * equals the template.
 */
package com.zoho.reports.sql.constants;

public class UPDATEREDISIP {
    public static final String QUERY_NAME = "UpdateRedisIP";
    public static final String TEMPLATE_QUERY = "update jbossdb.GridConfiguration set PROPVAL= (case when PROPNAME='redis-server-ip' then '127.0.0.1' when PROPNAME='redis-server-port' then '6379' end) where  PROPNAME in('redis-server-ip','redis-server-port')";
    public static final String DUMMY_QUERY = "update jbossdb.GridConfiguration set PROPVAL= (case when PROPNAME='redis-server-ip' then '127.0.0.1' when PROPNAME='redis-server-port' then '6379' end) where  PROPNAME in('redis-server-ip','redis-server-port')";

    public static class ARGS
    {
    }
}
