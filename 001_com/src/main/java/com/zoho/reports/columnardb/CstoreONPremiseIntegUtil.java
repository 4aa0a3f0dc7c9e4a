package com.zoho.reports.columnardb;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.constants.ZDBConstants;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.framework.query.Adapter;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * The on-premise CStore integration: with ColDB on (zdb.coldb.mode 1) in the on-premise PostgreSQL
 * build and its controller running, user tables have a CStore copy as foreign tables in the
 * "reports" schema of the same database, and report queries read those copies.
 */
public class CstoreONPremiseIntegUtil {

    private static final Logger LOGGER = Logger.getLogger(CstoreONPremiseIntegUtil.class.getName());
    private static final String CSTORE_SCHEMA = "reports";
    private static final Pattern TABLE_NAME = Pattern.compile("[A-Za-z0-9_]+");

    static boolean isIntegEnabled() {
        return ZDBUtil.IS_ONPREMISE_BUILD && ZDBGeneralUtil.isPGBuild() && ZDBConstants.isControllerActive
                && "1".equals(ZDBGeneralUtil.getPropFromConfiguration("zdb.coldb.mode", "0"));
    }

    /**
     * The adapter for a query of the row store: the CStore copies when the integration is on,
     * else the given adapter.
     */
    public static Adapter getCstoreIntegAdapter(Adapter rowStoreAdapter, long zuId, ZDBRequest req) throws Exception {
        if (!isIntegEnabled()) {
            return rowStoreAdapter;
        }
        return new CStoreAdapter("127.0.0.1", CSTORE_SCHEMA, null);
    }

    /**
     * Replaces the CStore copy of a table by a fresh copy of its rows at once, rather than when
     * the running transaction ends.
     */
    public static void copyTableWithoutEndlistener(String tableName, RptSQLAdapter adapter) throws Exception {
        if (!isIntegEnabled()) {
            return;
        }
        if (!TABLE_NAME.matcher(tableName).matches()) {
            throw new IllegalArgumentException("Invalid table name " + tableName);
        }
        StringBuilder cols = new StringBuilder();
        try (Connection con = adapter.getConnection();
             PreparedStatement ps = con.prepareStatement("select column_name, data_type from information_schema.columns where table_schema = current_schema() and table_name = ? order by ordinal_position")) {
            ps.setString(1, tableName.toLowerCase());
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    cols.append(cols.length() > 0 ? ", " : "").append('"').append(rs.getString(1)).append("\" ").append(rs.getString(2));
                }
            }
        }
        if (cols.length() == 0) {
            throw new IllegalStateException("Table " + tableName + " has no columns");
        }
        RptSQLAdapter txnAdapter = adapter.txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING);
        String copy = CSTORE_SCHEMA + "." + tableName;
        SQLQueryAPI.executeUpdate("DROP FOREIGN TABLE IF EXISTS " + copy, txnAdapter);
        SQLQueryAPI.executeUpdate("CREATE FOREIGN TABLE " + copy + " (" + cols + ") SERVER cstore_server", txnAdapter);
        SQLQueryAPI.executeUpdate("INSERT INTO " + copy + " SELECT * FROM " + tableName, txnAdapter);
        LOGGER.log(Level.INFO, "[ColDB]: CStore copy of {0} refreshed", tableName);
    }
}
