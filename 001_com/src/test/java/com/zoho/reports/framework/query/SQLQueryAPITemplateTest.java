/*
 * Drives named SQL templates through SQLQueryAPI, both directly by template name and through
 * callers in ZDBSecurityAPI and ZRVariableAPI, and checks the rows each leaves in the database.
 * start() deletes the rows under the fixed ids so a rerun starts without them; nothing is removed
 * after the run. Writes made by the program run inside ZDBPackageAccessUtil.invokeInTransaction;
 * run() and rows() use one RptSQLAdapter per statement, and rows() renders its result as nested
 * lists, as in "[[7700000200, tquery's var, 0]]".
 */
package com.zoho.reports.framework.query;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.qa.StartedProgram;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.variable.ZRVariableAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Named templates filled through SQLQueryAPI as the program's callers fill them, run on the database. */
class SQLQueryAPITemplateTest
{
	static final long DB = 7_700_000_200L;
	static final long OBJ = 7_700_000_300L;
	static final long PERM = 7_700_000_600L;
	static final long VAR = 7_700_000_700L;

	@BeforeAll
	static void start() throws Exception
	{
		StartedProgram.ensureStarted();
		run("delete from ZDBViewPermission where OBJID=?", OBJ);
		run("delete from ZRUserVariable where ID=?", VAR);
		run("delete from ZDBDatabase where ID=?", DB);
		// Removes the objects of both the template test and the removed-users test, all of which
		// have DBID = DB.
		run("delete from ZDBDBObject where DBID=?", DB);
	}

	/** Editing shared users' permissions: a quoted filter, the null object as NULL, ids from an array and a list, quoted e-mails. */
	@Test
	void sharedUsersPermissionsAreEditedWithTheirFilter() throws Exception
	{
		// Three permission rows: PERM for user ...501, PERM+1 with SHAREDTO -10 and an e-mail
		// holding an apostrophe, PERM+2 for user ...502.
		run("insert into ZDBViewPermission(ID, OBJID, SHAREDTO, EMAILID) values (?,?,?,?),(?,?,?,?),(?,?,?,?)", PERM, OBJ, 7_700_000_501L, "a@tquery.example", PERM + 1, OBJ, -10L, "o'neil@tquery.example", PERM + 2, OBJ, 7_700_000_502L, "b@tquery.example");
		// Fifteen flags with only the first two set; after the edit, CANREAD and CANEXPORT read
		// true.
		int[] readExport = {1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		ArrayList<String> emails = new ArrayList<String>(Arrays.asList("o'neil@tquery.example"));
		ArrayList<Long> zuids = new ArrayList<Long>(Arrays.asList(7_700_000_501L));
		// The filter holds a doubled quote and is stored exactly as passed.
		edit(readExport, "\"Region\" = 'East''s'", emails, zuids);
		// PERM is picked by its id, PERM+1 by its e-mail, and PERM+2, in neither list, keeps
		// false, false and no filter.
		assertEquals("[[7700000600, true, true, \"Region\" = 'East''s'], [7700000601, true, true, \"Region\" = 'East''s'], [7700000602, false, false, null]]", perms());

		// A null filter is stored as NULL.
		edit(readExport, null, emails, zuids);
		assertEquals("[[7700000600, true, true, null], [7700000601, true, true, null], [7700000602, false, false, null]]", perms());

		// A list entry that is not an id must be refused with IllegalArgumentException, and the
		// rows stay as the previous edit left them.
		ArrayList<Object> notIds = new ArrayList<Object>(Arrays.asList("1) or (1=1"));
		assertThrows(IllegalArgumentException.class, () -> edit(new int[15], null, emails, notIds));
		assertEquals("[[7700000600, true, true, null], [7700000601, true, true, null], [7700000602, false, false, null]]", perms());
	}

	/** A workspace variable goes in as a row of values, its name escaped. */
	@Test
	void variableIsAddedAsARowOfValues() throws Exception
	{
		ZDBPackageAccessUtil.invokeInTransaction(cb -> {
			// The name holds an apostrophe and is stored unchanged, with TYPE 0.
			ZRVariableAPI.createVariable(DB, VAR, "tquery's var", null);
			return true;
		}, null);
		assertEquals("[[7700000200, tquery's var, 0]]", rows("select DBID, VARIABLE, TYPE from ZRUserVariable where ID=?", VAR));
	}

	/** The views of removed users are found by a list of their ids. */
	@Test
	void viewsOfRemovedUsersAreFoundByAListOfIds() throws Exception
	{
		// Objects: +10 owned by 11, +11 by 12, +12 by 11 with STATUS 0, +13 by 13.
		run("insert into ZDBDBObject(ID, DBID, OWNER_ZUID, STATUS) values (?,?,?,1),(?,?,?,1),(?,?,?,0),(?,?,?,1)", OBJ + 10, DB, 11L, OBJ + 11, DB, 12L, OBJ + 12, DB, 11L, OBJ + 13, DB, 13L);
		ArrayList<Long> users = new ArrayList<Long>(Arrays.asList(11L, 12L));
		// Only +10 and +11 come back: +12 has STATUS 0 and +13's owner is not in the list.
		Long[] objIds = ZDBSecurityAPI.getRemovedUserObjIds(users, DB);
		// Sorted because the order of the returned ids is not fixed.
		Arrays.sort(objIds);
		assertEquals("[7700000310, 7700000311]", Arrays.toString(objIds));
	}

	/**
	 * Raw lists let the test pass a list of strings where ids are expected.
	 */
	static void edit(int[] perms, String filter, ArrayList emails, ArrayList zuids) throws Exception
	{
		ZDBPackageAccessUtil.invokeInTransaction(cb -> {
			ZDBSecurityAPI.editPermissionsForUsers(new Long[]{OBJ}, perms, filter, false, emails, zuids, 0);
			return true;
		}, null);
	}

	static String perms() throws Exception
	{
		return rows("select ID, CANREAD, CANEXPORT, FILTERCRITERIA from ZDBViewPermission where OBJID=? order by ID", OBJ);
	}

	/** The "_pgsql" form is taken only when the caller asks and the build is PG; else the plain one runs. */
	@Test
	void pgsqlFormOnlyWhenAskedOnAPGBuild() throws Exception
	{
		run("insert into ZDBDatabase(ID, NAME) values (?,?)", DB, "tquery db");
		run("insert into ZDBDBObject(ID, DBID) values (?,?),(?,?)", OBJ, DB, OBJ + 1, DB);
		// OBJID is one comma-separated string of both object ids.
		Object[][] values = {{"MODTIME", 123456789L}, {"MOD_ZUID", 1L}, {"OBJID", OBJ + "," + (OBJ + 1)}};
		ZDBPackageAccessUtil.invokeInTransaction(cb -> {
			SQLQueryAPI.executeUpdate("ZDBDatabaseDataDDLModTime", values, null, true);
			return true;
		}, null);
		// Both modification times of the workspace are set to the given MODTIME.
		assertEquals("[[123456789, 123456789]]", rows("select LASTDATAMODTIME, LASTDDLMODTIME from ZDBDatabase where ID=?", DB));

		// The setting is restored in the finally block, so later code sees its earlier value even
		// if an assertion fails.
		String before = ZDBGlobalSettings.get("zdb.pgbuild", "false");
		ZDBGlobalSettings.addSettings("zdb.pgbuild", "true");
		try {
			// On a PG build, asking for the pgsql form gives a plain update with the values
			// written in; not asking gives the join form.
			assertTrue(SQLQueryAPI.getSQLString("ZDBDatabaseDataDDLModTime", values, true).startsWith("update ZDBDatabase set LASTDATAMODTIME=123456789"));
			assertTrue(SQLQueryAPI.getSQLString("ZDBDatabaseDataDDLModTime", values, false).startsWith("update ZDBDBObject obj inner join ZDBDatabase"));
		} finally {
			ZDBGlobalSettings.addSettings("zdb.pgbuild", before);
		}
	}

	static void run(String sql, Object... values) throws Exception
	{
		RptSQLAdapter adapter = new RptSQLAdapter();
		try (Connection con = adapter.getConnection(); PreparedStatement ps = con.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			ps.executeUpdate();
		} finally {
			// finished() runs even when the statement throws.
			adapter.finished();
		}
	}

	static String rows(String sql, Object... values) throws Exception
	{
		RptSQLAdapter adapter = new RptSQLAdapter();
		List<List<Object>> rows = new ArrayList<List<Object>>();
		try (Connection con = adapter.getConnection(); PreparedStatement ps = con.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					List<Object> row = new ArrayList<Object>();
					for (int c = 1; c <= rs.getMetaData().getColumnCount(); c++) {
						row.add(rs.getObject(c));
					}
					rows.add(row);
				}
			}
		} finally {
			adapter.finished();
		}
		return rows.toString();
	}
}
