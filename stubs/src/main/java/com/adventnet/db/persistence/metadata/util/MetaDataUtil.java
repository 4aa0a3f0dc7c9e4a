// Stand-in for the persistence platform's data dictionary (not served by any registry): table definitions read once from the database's JDBC metadata and cached; foreign keys from the dictionary tables (FKDefinition, FKColumnDefinition), else from JDBC.
package com.adventnet.db.persistence.metadata.util;

import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.persistence.DataAccess;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.JDBCType;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MetaDataUtil
{
	private static final Map<String, TableDefinition> CACHE = new ConcurrentHashMap<String, TableDefinition>();
	private static volatile String quote;

	/** The definition of the table, or null when the database has no such table. */
	public static TableDefinition getTableDefinitionByName(String tableName) throws Exception
	{
		TableDefinition td = CACHE.get(tableName);
		if (td == null) {
			td = load(tableName);
			if (td != null) {
				CACHE.put(tableName, td);
			}
		}
		return td;
	}

	/** Drops the cached definition, after the table was dropped or changed. */
	public static void forget(String tableName)
	{
		CACHE.remove(tableName);
	}

	/** The name quoted for SQL in the database's own identifier quote. */
	public static String quote(String name) throws Exception
	{
		if (quote == null) {
			try (Connection conn = DataAccess.getConnection()) {
				String q = conn.getMetaData().getIdentifierQuoteString();
				quote = q == null || q.trim().isEmpty() ? "" : q.trim();
			}
		}
		return quote + name + quote;
	}

	/** The foreign keys the data dictionary records for a table (by name): constraint, local column, referred table, referred column. */
	private static final String DICTIONARY_FKS = "SELECT fk.FK_CONSTRAINT_ID, lc.COLUMN_NAME, rt.TABLE_NAME, rc.COLUMN_NAME FROM TableDetails lt"
			+ " JOIN ConstraintDefinition cd ON cd.TABLE_ID = lt.TABLE_ID JOIN FKDefinition fk ON fk.FK_CONSTRAINT_ID = cd.CONSTRAINT_ID"
			+ " JOIN FKColumnDefinition fc ON fc.FK_CONSTRAINT_ID = fk.FK_CONSTRAINT_ID JOIN ColumnDetails lc ON lc.COLUMN_ID = fc.FK_LOCAL_COL_ID"
			+ " JOIN ColumnDetails rc ON rc.COLUMN_ID = fc.FK_REF_COL_ID JOIN TableDetails rt ON rt.TABLE_ID = fk.FK_REF_TABLE_ID"
			+ " WHERE LOWER(lt.TABLE_NAME) = LOWER(?) ORDER BY fk.FK_CONSTRAINT_ID, fc.FK_LOCAL_COL_ID";

	private static TableDefinition load(String tableName) throws Exception
	{
		try (Connection conn = DataAccess.getConnection()) {
			DatabaseMetaData md = conn.getMetaData();
			String catalog = conn.getCatalog();
			TableDefinition td = null;
			try (ResultSet rs = md.getColumns(catalog, null, tableName, "%")) {
				while (rs.next()) {
					if (!tableName.equalsIgnoreCase(rs.getString("TABLE_NAME"))) {
						continue;
					}
					if (td == null) {
						td = new TableDefinition(tableName);
					}
					String type;
					try {
						type = JDBCType.valueOf(rs.getInt("DATA_TYPE")).getName();
					} catch (IllegalArgumentException e) {
						type = rs.getString("TYPE_NAME");
					}
					td.addColumn(rs.getString("COLUMN_NAME"), type, "YES".equalsIgnoreCase(rs.getString("IS_AUTOINCREMENT")));
				}
			}
			if (td == null) {
				return null;
			}
			Map<Short, String> pk = new java.util.TreeMap<Short, String>();
			try (ResultSet rs = md.getPrimaryKeys(catalog, null, tableName)) {
				while (rs.next()) {
					pk.put(rs.getShort("KEY_SEQ"), rs.getString("COLUMN_NAME"));
				}
			}
			for (String col : pk.values()) {
				td.addPrimaryKeyColumn(col);
			}
			Map<String, Object[]> fks = new LinkedHashMap<String, Object[]>();
			boolean dictionary;
			try (ResultSet rs = md.getTables(catalog, null, "FKColumnDefinition", null)) {
				dictionary = rs.next();
			}
			if (dictionary) {
				try (PreparedStatement ps = conn.prepareStatement(DICTIONARY_FKS)) {
					ps.setString(1, tableName);
					try (ResultSet rs = ps.executeQuery()) {
						while (rs.next()) {
							String name = "dd" + rs.getLong(1);
							Object[] fk = fks.get(name);
							if (fk == null) {
								fk = new Object[] { new ArrayList<String>(), rs.getString(3), new ArrayList<String>() };
								fks.put(name, fk);
							}
							((List<String>) fk[0]).add(rs.getString(2));
							((List<String>) fk[2]).add(rs.getString(4));
						}
					}
				}
			}
			try (ResultSet rs = md.getImportedKeys(catalog, null, tableName)) {
				while (rs.next()) {
					String name = rs.getString("FK_NAME") + "/" + rs.getString("PKTABLE_NAME");
					Object[] fk = fks.get(name);
					if (fk == null) {
						fk = new Object[] { new ArrayList<String>(), rs.getString("PKTABLE_NAME"), new ArrayList<String>() };
						fks.put(name, fk);
					}
					((List<String>) fk[0]).add(rs.getString("FKCOLUMN_NAME"));
					((List<String>) fk[2]).add(rs.getString("PKCOLUMN_NAME"));
				}
			}
			for (Object[] fk : fks.values()) {
				td.addForeignKey((List<String>) fk[0], (String) fk[1], (List<String>) fk[2]);
			}
			return td;
		}
	}
}
