/*
 * Tests workspace variables through ZRVariableUtil and ZRVariableAPI, and then lookups between two
 * tables through ZRLookupAPI, reading the results straight from the database. start() clears old
 * rows and inserts two workspaces, plus, in the lookup workspace, two tables with one number
 * column each in the metadata tables. Each program call runs through inTxn, inside a new
 * transaction. After each test, removeVariables deletes the variables and values of DB and writes
 * a new LASTCONFIGMODTIME; cleanUp removes everything, including the sequence-state rows of the
 * two id sequences. names(), values() and rows() return each row as text joined with "|".
 */
package com.zoho.reports.variable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.qa.StartedProgram;
import com.zoho.bi.serverframework.db.query.txn.TransactionUtil;
import com.zoho.reports.framework.modeling.lookup.ZRLookupAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Variables of a workspace and their values, set as the program sets them, and what it refuses;
 * then a lookup between two tables of a workspace, added as the connectors add one.
 */
class ZRVariableTest
{
	static final long DB = 885000001L, OWNER = 885000091L;
	/** The workspace of the lookups: a child table (orders) and a parent table (customers), one column each. */
	static final long LOOKUP_DB = 885000002L, ORDERS_OBJ = 885000011L, CUSTOMERS_OBJ = 885000012L, ORDERS = 885000021L, CUSTOMERS = 885000022L, CUSTOMER_ID = 885000031L, ID = 885000032L;

	@BeforeAll
	static void start() throws Exception
	{
		StartedProgram.ensureStarted();
		cleanUp();
		// Both workspaces start with CREATEDTIME and LASTCONFIGMODTIME at 1.
		update("INSERT INTO ZDBDatabase (ID, NAME, OWNER_ZUID, STATUS, CREATEDTIME, LASTCONFIGMODTIME) VALUES (?, ?, ?, 1, ?, ?)", DB, "tvar workspace", OWNER, 1L, 1L);
		update("INSERT INTO ZDBDatabase (ID, NAME, OWNER_ZUID, STATUS, CREATEDTIME, LASTCONFIGMODTIME) VALUES (?, ?, ?, 1, ?, ?)", LOOKUP_DB, "tvar lookups", OWNER, 1L, 1L);
		// Orders holds the child column CustomerId and Customers the parent column Id.
		table(ORDERS_OBJ, ORDERS, CUSTOMER_ID, "Orders885", "CustomerId");
		table(CUSTOMERS_OBJ, CUSTOMERS, ID, "Customers885", "Id");
	}

	/** A table of the lookup workspace with one number column, in the metadata tables the program reads. */
	static void table(long obj, long tab, long col, String name, String colName) throws Exception
	{
		// TYPE 0 and STATUS 1 on the object; the column below gets SUBTYPE 4 and data type BIGINT.
		update("INSERT INTO ZDBDBObject (ID, DISPLAYNAME, TYPE, STATUS, DBID, OWNER_ZUID, CREATEDTIME) VALUES (?, ?, 0, 1, ?, ?, 1)", obj, name, LOOKUP_DB, OWNER);
		update("INSERT INTO ZDBTable (ID, OBJID) VALUES (?, ?)", tab, obj);
		update("INSERT INTO TableDetails (TABLE_ID, DISPLAY_NAME, TABLE_NAME, TABLE_ORDER) VALUES (?, ?, ?, 1)", tab, name, name);
		update("INSERT INTO ZDBColumn (ID, PARENTVIEWID, STATUS, SUBTYPE) VALUES (?, ?, 1, 4)", col, obj);
		update("INSERT INTO ColumnDetails (COLUMN_ID, TABLE_ID, COLUMN_NAME, DATA_TYPE, DISPLAY_NAME) VALUES (?, ?, ?, 'BIGINT', ?)", col, tab, colName, colName);
		update("INSERT INTO ZDBViewColumn (VIEWID, COLUMNID, VIEWINDEX) VALUES (?, ?, 0)", obj, col);
	}

	@AfterEach
	void removeVariables() throws Exception
	{
		// Values are deleted first because the join needs the variable rows to find them.
		update("DELETE v FROM ZRUserValue v JOIN ZRUserVariable u ON v.VARID = u.ID WHERE u.DBID = ?", DB);
		update("DELETE FROM ZRUserVariable WHERE DBID = ?", DB);
		// System.nanoTime() gives a value that differs from the one written after the previous
		// test.
		update("UPDATE ZDBDatabase SET LASTCONFIGMODTIME = ? WHERE ID = ?", System.nanoTime(), DB);
	}

	interface Job
	{
		/**
		 * Unlike Supplier, run may throw a checked exception, which the program's calls need.
		 */
		Object run() throws Exception;
	}

	/** Runs the job as the program's actions run it: inside a transaction. */
	static Object inTxn(Job job) throws Exception
	{
		// A lambda cannot assign a local variable, so the result goes through a one-element array.
		Object[] out = new Object[1];
		TransactionUtil.invokeInNewTransaction(data -> {
			out[0] = job.run();
			return true;
		}, null);
		return out[0];
	}

	@AfterAll
	static void cleanUp() throws Exception
	{
		update("DELETE v FROM ZRUserValue v JOIN ZRUserVariable u ON v.VARID = u.ID WHERE u.DBID = ?", DB);
		update("DELETE FROM ZRUserVariable WHERE DBID = ?", DB);
		update("DELETE FROM ZDBDatabase WHERE ID = ?", DB);
		// The sequence-state rows named after the variable and relation id columns are removed
		// along with the rows they numbered.
		update("DELETE FROM SeqGenState WHERE SEQNAME = ?", "ZRUserVariable.ID");
		// Relation rows go first, then the tables' columns, tables and objects, the reverse of how
		// they were built.
		update("DELETE FROM ZDBRelColInfo WHERE COLUMNID IN (?, ?)", CUSTOMER_ID, ID);
		update("DELETE FROM ZDBTableRelInfo WHERE CHILD_TABLE IN (?, ?)", ORDERS, CUSTOMERS);
		update("DELETE FROM SeqGenState WHERE SEQNAME = ?", "ZDBTableRelInfo.ID");
		update("DELETE FROM ZDBViewColumn WHERE VIEWID IN (?, ?)", ORDERS_OBJ, CUSTOMERS_OBJ);
		update("DELETE FROM ColumnDetails WHERE COLUMN_ID IN (?, ?)", CUSTOMER_ID, ID);
		update("DELETE FROM ZDBColumn WHERE ID IN (?, ?)", CUSTOMER_ID, ID);
		update("DELETE FROM TableDetails WHERE TABLE_ID IN (?, ?)", ORDERS, CUSTOMERS);
		update("DELETE FROM ZDBTable WHERE ID IN (?, ?)", ORDERS, CUSTOMERS);
		update("DELETE FROM ZDBDBObject WHERE ID IN (?, ?)", ORDERS_OBJ, CUSTOMERS_OBJ);
		update("DELETE FROM ZDBDatabase WHERE ID = ?", LOOKUP_DB);
	}

	static void update(String sql, Object... args) throws Exception
	{
		try (Connection c = new RptSQLAdapter(null).getConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			ps.executeUpdate();
		}
	}

	static List<String> names() throws Exception
	{
		List<String> out = new ArrayList<String>();
		try (Connection c = new RptSQLAdapter(null).getConnection(); PreparedStatement ps = c.prepareStatement("SELECT VARIABLE FROM ZRUserVariable WHERE DBID = ? ORDER BY VARIABLE")) {
			ps.setLong(1, DB);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					out.add(rs.getString(1));
				}
			}
		}
		return out;
	}

	static List<String> values(Long varId) throws Exception
	{
		List<String> out = new ArrayList<String>();
		try (Connection c = new RptSQLAdapter(null).getConnection(); PreparedStatement ps = c.prepareStatement("SELECT EMAILID, ZUID, VALUE, ZAID FROM ZRUserValue WHERE VARID = ? ORDER BY EMAILID")) {
			ps.setLong(1, varId);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					// EMAILID, ZUID, VALUE and ZAID joined with "|"; a NULL field shows as "null".
					out.add(rs.getString(1) + "|" + rs.getString(2) + "|" + rs.getString(3) + "|" + rs.getString(4));
				}
			}
		}
		return out;
	}

	static List<String> rows(String sql, Object... args) throws Exception
	{
		List<String> out = new ArrayList<String>();
		try (Connection c = new RptSQLAdapter(null).getConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				int n = rs.getMetaData().getColumnCount();
				while (rs.next()) {
					StringBuilder row = new StringBuilder();
					for (int i = 1; i <= n; i++) {
						row.append(i > 1 ? "|" : "").append(rs.getString(i));
					}
					out.add(row.toString());
				}
			}
		}
		return out;
	}

	/** Adds a lookup from a child column to a parent column as the connectors do (no connector check, no index). */
	static Long addLookup(long childCol, long parentCol, long childTable, long parentTable) throws Exception
	{
		return (Long) inTxn(() -> ZRLookupAPI.addNewLookup(LOOKUP_DB, childCol, parentCol, childTable, parentTable, false, false, request()));
	}

	static ZDBRequestInternalThreadImpl request()
	{
		return new ZDBRequestInternalThreadImpl("Owner", "owner885@example.com", "variables", OWNER);
	}

	@Test
	void aVariableIsCreatedUnderItsTrimmedName() throws Exception
	{
		// The name is stored trimmed, and the cached workspace config maps "region" to the
		// returned id.
		Long id = (Long) inTxn(() -> ZRVariableUtil.createVariable(DB, " region ", request()));
		assertEquals(List.of("region"), names());
		assertEquals(id, ZDBCacheAPI.getDBConfig(DB, request()).getZRDBVarInfo().getVariableIdFromVariableName("region"));
	}

	@Test
	void aSecondVariableOfTheSameNameIsRefused() throws Exception
	{
		inTxn(() -> ZRVariableUtil.createVariable(DB, "region", request()));
		// "region " trims to an existing name and is refused; renaming "area" to " region" is
		// refused for the same reason, and both names stay as they were.
		ZDBException refused = assertThrows(ZDBException.class, () -> inTxn(() -> ZRVariableUtil.createVariable(DB, "region ", request())));
		assertEquals(ZRVariableErrors.DUPLICATE_VARIABLE, refused.errCode);
		Long other = (Long) inTxn(() -> ZRVariableUtil.createVariable(DB, "area", request()));
		ZDBException renameRefused = assertThrows(ZDBException.class, () -> inTxn(() -> { ZRVariableUtil.editVariableName(DB, other, " region", request()); return null; }));
		assertEquals(ZRVariableErrors.DUPLICATE_VARIABLE, renameRefused.errCode);
		assertEquals(List.of("area", "region"), names());
	}

	@Test
	void blankAndSystemNamesAreRefused() throws Exception
	{
		// An all-blank name and "System.user" are refused with different codes, and neither is
		// stored.
		assertEquals(ZRVariableErrors.BLANK_VARIABLE_NAME, assertThrows(ZDBException.class, () -> inTxn(() -> ZRVariableUtil.createVariable(DB, "  ", request()))).errCode);
		assertEquals(ZRVariableErrors.INVALID_VAR_NAME, assertThrows(ZDBException.class, () -> inTxn(() -> ZRVariableUtil.createVariable(DB, "System.user", request()))).errCode);
		assertEquals(List.of(), names());
	}

	@Test
	void aDefaultValueIsStoredForTheVariable() throws Exception
	{
		Long id = (Long) inTxn(() -> ZRVariableUtil.createVariable(DB, "region", request()));
		// The value "east" goes with "-1" and the group "__DEFAULT"; the stored row reads EMAILID
		// __DEFAULT, ZUID -10, VALUE east, ZAID -1.
		inTxn(() -> { ZRVariableAPI.addValuesForVariable(DB, id, List.of("east"), List.of("-1"), List.of(new ArrayList<String>(List.of("__DEFAULT"))), request()); return null; });
		assertEquals(List.of("__DEFAULT|-10|east|-1"), values(id));
	}

	@Test
	void aValueForAGroupTheWorkspaceDoesNotHaveIsRefusedAndNothingIsStored() throws Exception
	{
		Long id = (Long) inTxn(() -> ZRVariableUtil.createVariable(DB, "region", request()));
		// The second group does not exist, so the call is refused, and the first, valid value is
		// not stored either.
		ZDBException refused = assertThrows(ZDBException.class, () -> inTxn(() -> { ZRVariableAPI.addValuesForVariable(DB, id, List.of("east", "west"), List.of("-1", "-1"), List.of(new ArrayList<String>(List.of("__DEFAULT")), new ArrayList<String>(List.of("no such group 885"))), request()); return null; }));
		assertEquals(ZRVariableErrors.INVALID_GROUP, refused.errCode);
		assertEquals(List.of(), values(id));
	}

	@Test
	void deletingAVariableTheWorkspaceDoesNotHaveIsRefused() throws Exception
	{
		inTxn(() -> ZRVariableUtil.createVariable(DB, "region", request()));
		// 885999999 is not a variable of this workspace, so the delete is refused and "region"
		// remains.
		ZDBException refused = assertThrows(ZDBException.class, () -> inTxn(() -> ZRVariableUtil.deleteVariables(DB, new Long[]{885999999L}, true, request())));
		assertEquals(ZRVariableErrors.UNAUTHORIZED_VAR_ACTION, refused.errCode);
		assertEquals(List.of("region"), names());
	}

	@Test
	void aLookupFromAChildColumnToAParentColumnIsAddedAndWhatContradictsItIsRefused() throws Exception
	{
		Long rel = addLookup(CUSTOMER_ID, ID, ORDERS, CUSTOMERS);
		// One relation row with Customers as parent, Orders as child, the join as JSON, the
		// display join "CustomerId" and STATUS 1.
		assertEquals(List.of(rel + "|" + CUSTOMERS + "|" + ORDERS + "|[[\"CustomerId\",\"=\",\"Id\"]]|CustomerId|1"),
			rows("SELECT ID, PARENT_TABLE, CHILD_TABLE, JOIN_DATA, DISPLAY_JOIN, STATUS FROM ZDBTableRelInfo WHERE CHILD_TABLE = ?", ORDERS));
		// Both the child and the parent column are recorded for the relation, and the child
		// column's LOOKUPINFO becomes 20.
		assertEquals(List.of(CUSTOMER_ID + "", ID + ""), rows("SELECT COLUMNID FROM ZDBRelColInfo WHERE RELATIONID = ? ORDER BY COLUMNID", rel));
		assertEquals(List.of("20"), rows("SELECT LOOKUPINFO FROM ZDBColumn WHERE ID = ?", CUSTOMER_ID));

		// Adding the same lookup again, the reverse lookup, and a lookup within one table are each
		// refused with their own code.
		assertEquals(ZDBMetaDataErrorCodes.ALREADY_LOOKUP, assertThrows(ZDBException.class, () -> addLookup(CUSTOMER_ID, ID, ORDERS, CUSTOMERS)).errCode);
		assertEquals(ZDBMetaDataErrorCodes.CYCLIC_RELATION, assertThrows(ZDBException.class, () -> addLookup(ID, CUSTOMER_ID, CUSTOMERS, ORDERS)).errCode);
		assertEquals(ZDBMetaDataErrorCodes.LOOKUP_DEFINED_WITHIN_SAME_TABLE, assertThrows(ZDBException.class, () -> addLookup(CUSTOMER_ID, CUSTOMER_ID, ORDERS, ORDERS)).errCode);
		// After the three refusals, only the first relation exists across the two tables.
		assertEquals(1, rows("SELECT ID FROM ZDBTableRelInfo WHERE CHILD_TABLE IN (?, ?)", ORDERS, CUSTOMERS).size());
	}
}
