// Stand-in for the persistence platform's data access (not served by any registry): reads and writes DataObjects over JDBC on the program's database with generated SQL, values as parameters.
package com.adventnet.persistence;

import com.adventnet.db.persistence.metadata.ColumnDefinition;
import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.UpdateQuery;
import com.adventnet.persistence.internal.UniqueValueHolder;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.sql.DataSource;

public class DataAccess
{
	private static final Logger LOGGER = Logger.getLogger(DataAccess.class.getName());
	private static volatile DataSource dataSource;
	private static volatile String[] jdbc;

	/** Hands the persistence layer the program's database. */
	public static void initialize(DataSource ds) throws SQLException
	{
		dataSource = ds;
		jdbc = null;
		prepare();
	}

	/** Hands the persistence layer the program's database by JDBC URL, user and password. */
	public static void initialize(String url, String user, String password) throws SQLException
	{
		jdbc = new String[] { url, user, password };
		dataSource = null;
		prepare();
	}

	/** Creates the value generator's table on first use of a database; that first start is the cold start. */
	private static void prepare() throws SQLException
	{
		try (Connection conn = openConnection()) {
			boolean exists;
			try (ResultSet rs = conn.getMetaData().getTables(conn.getCatalog(), null, "SeqGenState", null)) {
				exists = rs.next();
			}
			if (!exists) {
				try (Statement st = conn.createStatement()) {
					st.executeUpdate("CREATE TABLE SeqGenState (SEQNAME VARCHAR(255) NOT NULL PRIMARY KEY, CURRENTVALUE BIGINT NOT NULL)");
				}
				PersistenceInitializer.coldStart = true;
			}
		}
	}

	/** A new connection of its own, with auto-commit. */
	static Connection openConnection() throws SQLException
	{
		if (dataSource != null) {
			return dataSource.getConnection();
		}
		String[] c = jdbc;
		if (c == null) {
			throw new SQLException("The persistence layer has not been given a database (DataAccess.initialize)");
		}
		return DriverManager.getConnection(c[0], c[1], c[2]);
	}

	/**
	 * A connection to the database: inside a transaction its connection, which closing leaves open,
	 * else a new one with auto-commit that the caller closes.
	 */
	public static Connection getConnection() throws SQLException
	{
		TransactionManager.Transaction txn = TransactionManager.INSTANCE.getTransaction();
		if (txn == null) {
			return openConnection();
		}
		final Connection conn = txn.conn;
		return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] { Connection.class }, (proxy, method, args) -> {
			if ("close".equals(method.getName())) {
				return null;
			}
			try {
				return method.invoke(conn, args);
			} catch (java.lang.reflect.InvocationTargetException e) {
				throw e.getCause();
			}
		});
	}

	public static TransactionManager getTransactionManager()
	{
		return TransactionManager.INSTANCE;
	}

	public static DataObject constructDataObject()
	{
		return new WritableDataObject();
	}

	public static DataObject get(String tableName, Criteria criteria) throws DataAccessException
	{
		SelectQuery sq = new SelectQueryImpl(new Table(tableName));
		sq.setCriteria(criteria);
		return get(sq);
	}

	/** Rows of the table that the criteria names, with the rows of the other tables that foreign keys tie to them. */
	public static DataObject get(List<String> tableNames, Criteria criteria) throws DataAccessException
	{
		return get(tableNames, new ArrayList<String>(), criteria);
	}

	/**
	 * As get(tableNames, criteria); when a table outside the optional ones has no rows, the result is empty.
	 * The tables are read in one select, each joined to those before it: a required table (inner join) on
	 * every foreign key it shares with them, an optional one (left join, after the required ones) on the first.
	 */
	public static DataObject get(List<String> tableNames, List<String> optionalTableNames, Criteria criteria) throws DataAccessException
	{
		String base = criteria.getTableName();
		SelectQuery sq = new SelectQueryImpl(new Table(base));
		sq.setCriteria(criteria);
		List<String> joined = new ArrayList<String>();
		joined.add(base);
		List<String> pending = new ArrayList<String>();
		for (String table : tableNames) {
			if (!table.equalsIgnoreCase(base)) {
				pending.add(table);
			}
		}
		try {
			for (boolean optional : new boolean[] { false, true }) {
				boolean progress = true;
				while (progress) {
					progress = false;
					for (String table : new ArrayList<String>(pending)) {
						if (!optional && optionalTableNames.contains(table)) {
							continue;
						}
						List<Join> ons = new ArrayList<Join>();
						for (String done : joined) {
							String[][] link = foreignKeyLink(done, table);
							if (link != null && (ons.isEmpty() || !optional)) {
								ons.add(new Join(done, table, link[0], link[1], optional ? Join.LEFT_JOIN : Join.INNER_JOIN));
							}
						}
						for (Join j : ons) {
							sq.addJoin(j);
						}
						if (!ons.isEmpty()) {
							joined.add(table);
							pending.remove(table);
							progress = true;
						}
					}
				}
			}
			// Each table's rows come in the order of its key, as a read of the table alone gives them.
			for (String table : joined) {
				for (String col : definition(table).getPrimaryKey()) {
					sq.addSortColumn(new SortColumn(new Column(table, col), true));
				}
			}
		} catch (Exception e) {
			throw new DataAccessException("Cannot read " + tableNames, e);
		}
		DataObject dobj = get(sq);
		for (String table : tableNames) {
			if (!optionalTableNames.contains(table) && !dobj.containsTable(table)) {
				return new WritableDataObject();
			}
		}
		return dobj;
	}

	/** Columns of "from" and the ones of "to" that a foreign key of either table ties together, or null. */
	private static String[][] foreignKeyLink(String from, String to) throws Exception
	{
		for (String[] names : new String[][] { { from, to }, { to, from } }) {
			TableDefinition td = MetaDataUtil.getTableDefinitionByName(names[0]);
			if (td == null) {
				continue;
			}
			for (Object[] fk : td.getForeignKeys()) {
				if (names[1].equalsIgnoreCase((String) fk[1])) {
					String[] local = ((List<String>) fk[0]).toArray(new String[0]);
					String[] ref = ((List<String>) fk[2]).toArray(new String[0]);
					return names[0].equals(from) ? new String[][] { local, ref } : new String[][] { ref, local };
				}
			}
		}
		return null;
	}

	/** Runs the select; every table of the query gives whole rows, one per key. */
	public static DataObject get(SelectQuery query) throws DataAccessException
	{
		try {
			List<String> order = new ArrayList<String>();
			order.add(query.getBaseTableName());
			StringBuilder from = new StringBuilder(MetaDataUtil.quote(query.getBaseTableName()));
			for (Join j : query.getJoins()) {
				// A join of the table joined last to another table before it adds its columns to that table's ON.
				String last = order.get(order.size() - 1);
				boolean again = order.size() > 1 && order.contains(j.getBaseTableName()) && order.contains(j.getReferencedTableName()) && (last.equals(j.getBaseTableName()) || last.equals(j.getReferencedTableName()));
				boolean baseIn = again ? !last.equals(j.getBaseTableName()) : order.contains(j.getBaseTableName());
				String other = baseIn ? j.getReferencedTableName() : j.getBaseTableName();
				String[] mine = baseIn ? j.getBaseTableColumns() : j.getReferencedTableColumns();
				String[] theirs = baseIn ? j.getReferencedTableColumns() : j.getBaseTableColumns();
				String known = baseIn ? j.getBaseTableName() : j.getReferencedTableName();
				if (again) {
					from.append(" AND ");
				} else {
					from.append(j.getJoinType() == Join.LEFT_JOIN ? " LEFT JOIN " : " INNER JOIN ").append(MetaDataUtil.quote(other)).append(" ON ");
					order.add(other);
				}
				for (int i = 0; i < mine.length; i++) {
					from.append(i == 0 ? "" : " AND ").append(new Column(known, mine[i]).toSQL()).append(" = ").append(new Column(other, theirs[i]).toSQL());
				}
			}
			StringBuilder sql = new StringBuilder("SELECT ");
			List<TableDefinition> defs = new ArrayList<TableDefinition>();
			for (String t : order) {
				TableDefinition td = definition(t);
				defs.add(td);
				for (ColumnDefinition col : td.getColumnList()) {
					sql.append(sql.length() > 7 ? ", " : "").append(new Column(t, col.getColumnName()).toSQL());
				}
			}
			sql.append(" FROM ").append(from);
			List<Object> params = new ArrayList<Object>();
			if (query.getCriteria() != null) {
				sql.append(" WHERE ").append(query.getCriteria().toSQL(params));
			}
			for (int i = 0; i < query.getSortColumns().size(); i++) {
				SortColumn sc = query.getSortColumns().get(i);
				sql.append(i == 0 ? " ORDER BY " : ", ").append(sc.getColumn().toSQL()).append(sc.isAscending() ? " ASC" : " DESC");
			}
			Range range = query.getRange();
			if (range != null) {
				sql.append(" LIMIT ").append(range.getNumberOfObjects()).append(" OFFSET ").append(range.getStartIndex());
			}
			WritableDataObject dobj = new WritableDataObject();
			dobj.joins.addAll(query.getJoins());
			List<Map<List<Object>, Row>> seen = new ArrayList<Map<List<Object>, Row>>();
			for (int i = 0; i < order.size(); i++) {
				seen.add(new LinkedHashMap<List<Object>, Row>());
			}
			try (Connection conn = getConnection(); PreparedStatement ps = prepare(conn, sql.toString(), params); ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					int pos = 1;
					for (int t = 0; t < order.size(); t++) {
						List<ColumnDefinition> cols = defs.get(t).getColumnList();
						Row row = new Row(order.get(t));
						boolean any = false;
						for (int c = 1; c <= cols.size(); c++) {
							Object v = rs.getObject(pos++);
							any |= v != null;
							row.set(c, v);
						}
						if (!any) {
							continue;
						}
						row.markStored();
						List<Object> key = row.key();
						if (key == null) {
							key = new ArrayList<Object>(java.util.Arrays.asList(row.stored));
						}
						if (!seen.get(t).containsKey(key)) {
							seen.get(t).put(key, row);
							dobj.list(order.get(t)).add(row);
						}
					}
				}
			}
			return dobj;
		} catch (DataAccessException e) {
			throw e;
		} catch (Exception e) {
			throw new DataAccessException("Cannot read " + query.getBaseTableName(), e);
		}
	}

	/** Inserts every row of the data object. */
	public static void add(DataObject dataObject) throws DataAccessException
	{
		WritableDataObject dobj = (WritableDataObject) dataObject;
		try (Connection conn = getConnection()) {
			for (List<Row> rows : dobj.tables.values()) {
				for (Row row : rows) {
					insert(conn, row);
				}
			}
		} catch (SQLException e) {
			throw new DataAccessException("Cannot add rows", e);
		}
		dobj.markStored();
	}

	/** Writes the data object's changes: deletions, then additions, then updates. */
	public static void update(DataObject dataObject) throws DataAccessException
	{
		WritableDataObject dobj = (WritableDataObject) dataObject;
		try (Connection conn = getConnection()) {
			for (int i = dobj.deleted.size() - 1; i >= 0; i--) {
				Row row = dobj.deleted.get(i);
				StringBuilder sql = new StringBuilder("DELETE FROM ").append(MetaDataUtil.quote(row.getTableName()));
				List<Object> params = new ArrayList<Object>();
				sql.append(where(row, params));
				execute(conn, sql.toString(), params);
			}
			for (List<Row> rows : dobj.tables.values()) {
				for (Row row : rows) {
					if (dobj.added.contains(row)) {
						insert(conn, row);
					}
				}
			}
			for (List<Row> rows : dobj.tables.values()) {
				for (Row row : rows) {
					if (dobj.updated.contains(row)) {
						update(conn, row);
					}
				}
			}
		} catch (DataAccessException e) {
			throw e;
		} catch (Exception e) {
			throw new DataAccessException("Cannot update rows", e);
		}
		dobj.markStored();
	}

	/** Sets the columns of the rows that meet the query's criteria; returns the count of rows changed. */
	public static int update(UpdateQuery query) throws DataAccessException
	{
		try (Connection conn = getConnection()) {
			StringBuilder sql = new StringBuilder("UPDATE ").append(MetaDataUtil.quote(query.getTableName())).append(" SET ");
			List<Object> params = new ArrayList<Object>();
			int i = 0;
			for (Map.Entry<String, Object> e : query.getUpdateColumns().entrySet()) {
				sql.append(i++ == 0 ? "" : ", ").append(MetaDataUtil.quote(e.getKey())).append(" = ?");
				params.add(e.getValue());
			}
			if (query.getCriteria() != null) {
				sql.append(" WHERE ").append(query.getCriteria().toSQL(params));
			}
			return execute(conn, sql.toString(), params);
		} catch (Exception e) {
			throw new DataAccessException("Cannot update " + query.getTableName(), e);
		}
	}

	/** Deletes the rows of the criteria's table that meet it; returns their count. */
	public static int delete(Criteria criteria) throws DataAccessException
	{
		try (Connection conn = getConnection()) {
			List<Object> params = new ArrayList<Object>();
			String sql = "DELETE FROM " + MetaDataUtil.quote(criteria.getTableName()) + " WHERE " + criteria.toSQL(params);
			return execute(conn, sql, params);
		} catch (Exception e) {
			throw new DataAccessException("Cannot delete from " + criteria.getTableName(), e);
		}
	}

	public static void dropTable(String tableName) throws DataAccessException
	{
		try (Connection conn = getConnection(); Statement st = conn.createStatement()) {
			st.executeUpdate("DROP TABLE " + MetaDataUtil.quote(tableName));
		} catch (Exception e) {
			throw new DataAccessException("Cannot drop " + tableName, e);
		}
		MetaDataUtil.forget(tableName);
	}

	/** The next value for a generated column, above every value the column holds. */
	static long nextValue(String tableName, String columnName) throws SQLException
	{
		String seq = tableName + "." + columnName;
		try (Connection conn = openConnection()) {
			conn.setAutoCommit(false);
			try {
				Long current = null;
				try (PreparedStatement ps = conn.prepareStatement("SELECT CURRENTVALUE FROM SeqGenState WHERE SEQNAME = ? FOR UPDATE")) {
					ps.setString(1, seq);
					try (ResultSet rs = ps.executeQuery()) {
						if (rs.next()) {
							current = rs.getLong(1);
						}
					}
				}
				long max = 0;
				try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery("SELECT MAX(" + MetaDataUtil.quote(columnName) + ") FROM " + MetaDataUtil.quote(tableName))) {
					if (rs.next()) {
						max = rs.getLong(1);
					}
				}
				long next = Math.max(current == null ? 0 : current, max) + 1;
				String sql = current == null ? "INSERT INTO SeqGenState (CURRENTVALUE, SEQNAME) VALUES (?, ?)" : "UPDATE SeqGenState SET CURRENTVALUE = ? WHERE SEQNAME = ?";
				try (PreparedStatement ps = conn.prepareStatement(sql)) {
					ps.setLong(1, next);
					ps.setString(2, seq);
					ps.executeUpdate();
				}
				conn.commit();
				return next;
			} catch (Exception e) {
				conn.rollback();
				throw e instanceof SQLException ? (SQLException) e : new SQLException(e);
			}
		}
	}

	private static TableDefinition definition(String tableName) throws Exception
	{
		TableDefinition td = MetaDataUtil.getTableDefinitionByName(tableName);
		if (td == null) {
			throw new DataAccessException("Unknown table " + tableName);
		}
		return td;
	}

	private static void insert(Connection conn, Row row) throws SQLException
	{
		try {
			List<ColumnDefinition> cols = row.getTableDefinition().getColumnList();
			StringBuilder names = new StringBuilder();
			StringBuilder marks = new StringBuilder();
			List<Object> params = new ArrayList<Object>();
			UniqueValueHolder pending = null;
			for (int i = 1; i <= cols.size(); i++) {
				Object raw = row.get(i);
				if (raw instanceof UniqueValueHolder && ((UniqueValueHolder) raw).getValue() == null) {
					pending = (UniqueValueHolder) raw;
					continue;
				}
				Object v = row.getStorable(i);
				if (v == null) {
					continue;
				}
				names.append(names.length() == 0 ? "" : ", ").append(MetaDataUtil.quote(cols.get(i - 1).getColumnName()));
				marks.append(marks.length() == 0 ? "?" : ", ?");
				params.add(v);
			}
			String sql = "INSERT INTO " + MetaDataUtil.quote(row.getTableName()) + " (" + names + ") VALUES (" + marks + ")";
			LOGGER.log(Level.FINEST, sql);
			try (PreparedStatement ps = conn.prepareStatement(sql, pending != null ? Statement.RETURN_GENERATED_KEYS : Statement.NO_GENERATED_KEYS)) {
				bind(ps, params);
				ps.executeUpdate();
				if (pending != null) {
					try (ResultSet keys = ps.getGeneratedKeys()) {
						if (keys.next()) {
							pending.setValue(keys.getLong(1));
							row.set(pending.getColumnName(), keys.getLong(1));
						}
					}
				}
			}
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	private static void update(Connection conn, Row row) throws Exception
	{
		List<ColumnDefinition> cols = row.getTableDefinition().getColumnList();
		StringBuilder sql = new StringBuilder("UPDATE ").append(MetaDataUtil.quote(row.getTableName())).append(" SET ");
		List<Object> params = new ArrayList<Object>();
		int changed = 0;
		for (int i = 1; i <= cols.size(); i++) {
			Object v = row.getStorable(i);
			if (row.stored != null && WritableDataObject.same(v, row.stored[i - 1]) || v == null && row.stored != null && row.stored[i - 1] == null) {
				continue;
			}
			sql.append(changed++ == 0 ? "" : ", ").append(MetaDataUtil.quote(cols.get(i - 1).getColumnName())).append(" = ?");
			params.add(v);
		}
		if (changed == 0) {
			return;
		}
		sql.append(where(row, params));
		execute(conn, sql.toString(), params);
	}

	/** WHERE clause naming the row by the key it was stored under, or by all its stored values when the table has no key. */
	private static String where(Row row, List<Object> params) throws Exception
	{
		TableDefinition td = row.getTableDefinition();
		List<String> cols = td.getPrimaryKey();
		List<Object> vals = row.storedKey();
		if (cols.isEmpty()) {
			cols = row.getColumns();
			vals = new ArrayList<Object>();
			for (int i = 1; i <= cols.size(); i++) {
				vals.add(row.stored != null ? row.stored[i - 1] : row.getStorable(i));
			}
		}
		StringBuilder sb = new StringBuilder(" WHERE ");
		for (int i = 0; i < cols.size(); i++) {
			sb.append(i == 0 ? "" : " AND ").append(MetaDataUtil.quote(cols.get(i)));
			if (vals.get(i) == null) {
				sb.append(" IS NULL");
			} else {
				sb.append(" = ?");
				params.add(vals.get(i));
			}
		}
		return sb.toString();
	}

	private static int execute(Connection conn, String sql, List<Object> params) throws SQLException
	{
		LOGGER.log(Level.FINEST, sql);
		try (PreparedStatement ps = prepare(conn, sql, params)) {
			return ps.executeUpdate();
		}
	}

	private static PreparedStatement prepare(Connection conn, String sql, List<Object> params) throws SQLException
	{
		PreparedStatement ps = conn.prepareStatement(sql);
		bind(ps, params);
		return ps;
	}

	private static void bind(PreparedStatement ps, List<Object> params) throws SQLException
	{
		for (int i = 0; i < params.size(); i++) {
			Object v = params.get(i);
			ps.setObject(i + 1, v instanceof UniqueValueHolder ? ((UniqueValueHolder) v).getValue() : v);
		}
	}
}
