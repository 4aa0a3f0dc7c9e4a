/*
 * Supplies a slave adapter whose connection settings come from fixed configuration keys read once,
 * when the class loads, instead of from a caller.
 */
package com.zoho.reports.integ;

import com.adventnet.zoho.db.sas.DBServerIpCred;
import com.zoho.conf.Configuration;

public class JBossDBAdapter extends RptSlaveAdapter 
{
    public static final String SCHEMA_NAME = Configuration.getString("db.schemaname");
    public static final String USER_NAME   = Configuration.getString("db.username");
    public static final String PASSWORD    = Configuration.getString("db.password");
    public static final String HOST_IP     = Configuration.getString("sas.dbserver.cluster");
    
    public static final DBServerIpCred JBOSSDB_CONN_PARAMS = new DBServerIpCred(HOST_IP, USER_NAME, PASSWORD, SCHEMA_NAME);
    
    public JBossDBAdapter()
    {
        // The superclass receives no credentials. The shared static credentials are then put into
        // the inherited credForGetConn field, so every instance connects with the same settings.
        super((DBServerIpCred) null);
        this.credForGetConn = JBOSSDB_CONN_PARAMS;
    }
}
