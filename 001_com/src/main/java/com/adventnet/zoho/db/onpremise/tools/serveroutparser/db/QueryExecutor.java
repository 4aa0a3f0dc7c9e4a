/*
 * Runs SQL text through connections from DBConnectionProvider, either reading one column across
 * all result rows into a comma-joined string or executing a statement for its side effects,
 * logging and swallowing every failure.
 */
package com.adventnet.zoho.db.onpremise.tools.serveroutparser.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

public class QueryExecutor {
    private static final Logger LOGGER = Logger.getLogger(QueryExecutor.class.getName());

    /**
     * This method takes a query, field to be extracted from result set and
     * DBConnectionProvider instance
     */
    public static String getDataFromDB(String query, String field, DBConnectionProvider connProvider) {
        // Resources close in reverse order, also on the early returns; the result is "" with no
        // rows and null on any failure, such as an unknown field.
        try (Connection con = connProvider.getDBConnection()) {
            try (Statement stmt = con.createStatement()) {
                try (ResultSet rs = stmt.executeQuery(query)) {
                    StringBuilder tempStrBuilder = new StringBuilder();
                    if (rs.next()) {
                        do {
                            tempStrBuilder.append(rs.getString(field)).append(",");
                        } while (rs.next());
                        // Drops the trailing comma: rows "a" and "b" give "a,b". A single row
                        // holding SQL NULL appends the text "null", which is mapped to "".
                        String dbData = tempStrBuilder.substring(0, tempStrBuilder.length() - 1);
                        return dbData.equals("null") ? "" : dbData;
                    }
                    return "";
                }
            }
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, "Query Execution failed ({0})\n{1}", new Object[]{query, ex});
        }
        return null;
    }

    public static boolean executeQuery(String query, DBConnectionProvider connProvider) {
        try (Connection con = connProvider.getDBConnection()) {
            try (Statement stmt = con.createStatement()) {
                stmt.execute(query);
            }
            return true;
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, "", ex);
        }
        return false;
    }
}
