/*
 * Keeps one shared persistence handle and lends JDBC connections from it to this package's query
 * helpers, which close each one.
 */
package com.adventnet.zoho.db.onpremise.tools.serveroutparser.db;

import com.adventnet.zoho.db.sas.ZDBPersistence;
import com.adventnet.zoho.db.util.ZDBPersistenceUtil;

import java.sql.Connection;
import java.sql.SQLException;

public class DBConnectionProvider {
    private static DBConnectionProvider dbConnectionProvider = null;
    private ZDBPersistence persistence = null;

    private DBConnectionProvider() throws Exception {
        this.persistence = ZDBPersistenceUtil.getZDBPersistence();
    }

    /**
     * Synchronized so concurrent first calls create one instance; if construction throws, the
     * field stays null and a later call retries.
     */
    public synchronized static DBConnectionProvider getInstance() throws Exception {
        if (dbConnectionProvider == null) {
            dbConnectionProvider = new DBConnectionProvider();
        }
        return dbConnectionProvider;
    }

    Connection getDBConnection() throws SQLException {
        return this.persistence.getConnection();
    }

}
