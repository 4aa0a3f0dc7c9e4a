/*
 * Writes a table's metadata rows directly (object, view, table, columns, view columns), loads its
 * ViewConfig through ZDBCacheAPI, and checks how stored formula columns become SQL and what the
 * database computes with that SQL. salesTable() builds the shared sales view and its real table
 * T_886001 only once and keeps the ViewConfig in a static field; the cyclic and unbalanced tests
 * build their own views. cleanUp runs before the first test and after the last, deleting every row
 * by its fixed id and evicting each view from the cache so the next run rebuilds it. run() and
 * rows() open an RptSQLAdapter per statement and call finished() in a finally block.
 */
package com.zoho.reports.framework.formula;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.qa.StartedProgram;
import com.zoho.reports.integ.RptSQLAdapter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Formula columns of a table, stored as the program stores them, parsed through the table's ViewConfig and run on the database. */
class CustomFormulaColumnTest
{
	/**
	 * Workspace id used as each object's DBID; its ZDBDatabase row is inserted only by the
	 * aggregate test.
	 */
	static final long DB = 886_000L;
	/**
	 * VIEWS[i] pairs with TABLES[i]: index 0 is the sales table, 1 the cyclic one, 2 the
	 * unbalanced one.
	 */
	static final long[] VIEWS = {886_001L, 886_101L, 886_201L};
	static final long[] TABLES = {886_010L, 886_110L, 886_210L};

	@BeforeAll
	static void start() throws Exception
	{
		StartedProgram.ensureStarted();
		cleanUp();
	}

	@AfterAll
	static void cleanUp() throws Exception
	{
		for (int i = 0; i < VIEWS.length; i++) {
			long view = VIEWS[i], table = TABLES[i];
			// ZDBColumn rows are found through ColumnDetails, so they must go before the
			// ColumnDetails rows are deleted.
			run("delete from ZDBColumn where ID in (select COLUMN_ID from ColumnDetails where TABLE_ID=?)", table);
			run("delete from ColumnDetails where TABLE_ID=?", table);
			run("delete from ZDBViewColumn where VIEWID=?", view);
			run("delete from TableDetails where TABLE_ID=?", table);
			run("delete from ZDBTable where ID=?", table);
			run("delete from ZDBView where ID=?", view);
			run("delete from ZDBDBObject where ID=?", view);
			// Eviction makes the next getConfig read the rows again instead of returning a config
			// built from deleted ones.
			ZDBCacheAPI.removeFromCache(view, null);
		}
		run("drop table if exists T_886001");
		// Rows of the aggregate formula 886_007 are deleted in the order the aggregate test does
		// not depend on, with the workspace row last.
		run("delete from ZDBFormatColumn where FORMULA_ID=?", 886_007L);
		run("delete from ZDBFCRef where FORMULA_ID=?", 886_007L);
		run("delete from ZDBFormulaColumn where ID=?", 886_007L);
		run("delete from ZDBDatabase where ID=?", DB);
	}

	/** Sets up a table (view) whose columns are {id, name, display name, subtype, formula, display formula}. */
	static void table(long view, long table, String tableName, Object[][] cols) throws Exception
	{
		// The display name "tformula " + tableName is what shows up in display formulas, as in
		// "tformula T_886001".
		run("insert into ZDBDBObject(ID, DBID, DISPLAYNAME, TYPE, STATUS) values (?,?,?,0,1)", view, DB, "tformula " + tableName);
		run("insert into ZDBView(ID, TABLEID) values (?,?)", view, table);
		run("insert into ZDBTable(ID, OBJID) values (?,?)", table, view);
		run("insert into TableDetails(TABLE_ID, TABLE_NAME, DISPLAY_NAME) values (?,?,?)", table, tableName, tableName);
		// VIEWINDEX follows the order of cols, from 0.
		int index = 0;
		for (Object[] col : cols) {
			run("insert into ColumnDetails(COLUMN_ID, TABLE_ID, COLUMN_NAME, DISPLAY_NAME) values (?,?,?,?)", col[0], table, col[1], col[2]);
			// col[3] is the subtype, col[4] the formula over column names and col[5] the same
			// formula over quoted display names; both are null for plain columns.
			run("insert into ZDBColumn(ID, PARENTVIEWID, STATUS, SUBTYPE, FORMULA, DISP_FORMULA) values (?,?,1,?,?,?)", col[0], view, col[3], col[4], col[5]);
			run("insert into ZDBViewColumn(VIEWID, COLUMNID, VIEWINDEX) values (?,?,?)", view, col[0], index++);
		}
	}

	/** The job: a formula column over two columns becomes SQL on the table's columns, and the database computes it per row. */
	@Test
	void formulaColumnIsComputedOnTheTable() throws Exception
	{
		CustomFormulaConfig total = salesTable().getCustomFormulaConfig(886_004L);
		// The stored C_886002*C_886003+1 comes back with each column qualified by the table name.
		assertEquals("T_886001.C_886002*T_886001.C_886003+1", total.getActFormula());
		assertEquals("T_886001.C_886002*T_886001.C_886003+1", total.getDispActFormula());
		// Rows sorted by price: 2.5*4+1 = 11.0 and 10*3+1 = 31.0, as doubles because Price is
		// DOUBLE.
		assertEquals("[[11.0], [31.0]]", rows("select " + total.getDBExp() + " from T_886001 order by C_886002"));
		// Price (886_002) has no formula, so it has no custom formula config.
		assertNull(salesTable().getCustomFormulaConfig(886_002L));
	}

	/** A formula column used in another formula is inlined as one operand: Total*2 doubles the whole of Price*Qty+1. */
	@Test
	void formulaOfAFormulaKeepsItsOperandWhole() throws Exception
	{
		CustomFormulaConfig twice = salesTable().getCustomFormulaConfig(886_005L);
		// Total is inlined in parentheses; without them the result would read ...*C_886003+1*2 and
		// double only the 1.
		assertEquals("(T_886001.C_886002*T_886001.C_886003+1)*2", twice.getActFormula());
		// Only the base columns are listed, not the inlined Total column C_886004.
		assertEquals("[C_886002, C_886003]", twice.getColList().toString());
		// (11)*2 = 22.0 and (31)*2 = 62.0.
		assertEquals("[[22.0], [62.0]]", rows("select " + twice.getDBExp() + " from T_886001 order by C_886002"));
	}

	/** A function call in a formula keeps its arguments apart and its condition whole. */
	@Test
	void functionCallInAFormulaIsComputed() throws Exception
	{
		CustomFormulaConfig big = salesTable().getCustomFormulaConfig(886_006L);
		// With Price 2.5 the condition fails and gives 0; with Price 10 it gives Qty, 3.
		assertEquals("[[0], [3]]", rows("select " + big.getDBExp() + " from T_886001 order by C_886002"));
	}

	/**
	 * Built once by salesTable() and shared by every test that uses the sales table.
	 */
	static ViewConfig sales;

	/** Price and Qty with the formula columns Total = Price*Qty+1, Double = Total*2 and Big = if(Price>5, Qty, 0); rows (2.5, 4) and (10, 3). */
	static synchronized ViewConfig salesTable() throws Exception
	{
		// Only the first call builds the metadata and the real table; later calls return the
		// stored config.
		if (sales == null) {
			table(VIEWS[0], TABLES[0], "T_886001", new Object[][]{
				{886_002L, "C_886002", "Price", 6L, null, null},
				{886_003L, "C_886003", "Qty", 4L, null, null},
				{886_004L, "C_886004", "Total", 6L, "C_886002*C_886003+1", "\"Price\"*\"Qty\"+1"},
				{886_005L, "C_886005", "Double", 6L, "C_886004*2", "\"Total\"*2"},
				{886_006L, "C_886006", "Big", 4L, "if(C_886002>5,C_886003,0)", "if(\"Price\">5,\"Qty\",0)"},
			});
			// The real table's column names match the COLUMN_NAME values written in ColumnDetails.
			run("create table T_886001 (C_886002 DOUBLE, C_886003 INT)");
			run("insert into T_886001 values (2.5, 4), (10, 3)");
			sales = ZDBCacheAPI.getConfig(VIEWS[0], null);
		}
		return sales;
	}

	/** An aggregate formula of the table is shown with display names and becomes SQL over the table's columns that the database computes. */
	@Test
	void aggregateFormulaIsComputed() throws Exception
	{
		// Makes sure the sales view exists before formula rows that point at VIEWS[0] are written.
		salesTable();
		run("insert into ZDBDatabase(ID, NAME) values (?,?)", DB, "tformula db");
		run("insert into ZDBFormulaColumn(ID, FORMULA, SUBTYPE, TYPE, COLUMNNAME, STATUS) values (?,?,?,0,?,1)", 886_007L, "sum(C_886002)/count(C_886003)", 6L, "Avg Price");
		run("insert into ZDBFCRef(FORMULA_ID, PARENTVIEWID) values (?,?)", 886_007L, VIEWS[0]);
		run("insert into ZDBFormatColumn(FORMULA_ID, VIEWID, VIEWINDEX) values (?,?,10)", 886_007L, VIEWS[0]);
		// The sales config may already be cached without the new formula, so it is evicted to make
		// getConfig read the formula rows just inserted.
		ZDBCacheAPI.removeFromCache(VIEWS[0], null);
		ZDBFormulaConfig avg = ZDBCacheAPI.getConfig(VIEWS[0], null).getFormulaConfig(886_007L, null);
		// The display form names the object by its display name and each column by its display
		// name, both quoted.
		assertEquals("sum(\"tformula T_886001\".\"Price\")/count(\"tformula T_886001\".\"Qty\")", avg.getDisplayFormula());
		// The converted form is wrapped in parentheses, with columns qualified by the table name.
		assertEquals("(sum(T_886001.C_886002)/count(T_886001.C_886003))", avg.getConvertedFormula());
		// sum(2.5 + 10) = 12.5, divided by a count of 2 rows, gives 6.25.
		assertEquals("[[6.25]]", rows("select " + avg.getConvertedFormula() + " from T_886001"));
	}

	/** Formula columns that refer to each other are dropped; the table's other formulas still parse. */
	@Test
	void cyclicFormulasAreDropped() throws Exception
	{
		// A and B refer to each other, while C refers only to the plain column X.
		table(VIEWS[1], TABLES[1], "T_886101", new Object[][]{
			{886_102L, "C_886102", "X", 4L, null, null},
			{886_103L, "C_886103", "A", 4L, "C_886104+1", "\"B\"+1"},
			{886_104L, "C_886104", "B", 4L, "C_886103+1", "\"A\"+1"},
			{886_105L, "C_886105", "C", 4L, "C_886102+1", "\"X\"+1"},
		});
		ViewConfig vc = ZDBCacheAPI.getConfig(VIEWS[1], null);
		assertNull(vc.getCustomFormulaConfig(886_103L));
		assertNull(vc.getCustomFormulaConfig(886_104L));
		assertEquals("T_886101.C_886102+1", vc.getCustomFormulaConfig(886_105L).getActFormula());
	}

	/** A formula with an unbalanced parenthesis is refused. */
	@Test
	void unbalancedFormulaIsRefused() throws Exception
	{
		table(VIEWS[2], TABLES[2], "T_886201", new Object[][]{
			{886_202L, "C_886202", "X", 4L, null, null},
			{886_203L, "C_886203", "Bad", 4L, "C_886202+1)", "\"X\"+1)"},
		});
		ViewConfig vc = ZDBCacheAPI.getConfig(VIEWS[2], null);
		IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> vc.getCustomFormulaConfig(886_203L));
		// The message quotes the stored formula, not its display form.
		assertEquals("Unbalanced ')' in formula: C_886202+1)", e.getMessage());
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

	static String rows(String sql) throws Exception
	{
		RptSQLAdapter adapter = new RptSQLAdapter();
		List<List<Object>> rows = new ArrayList<List<Object>>();
		try (Connection con = adapter.getConnection(); Statement st = con.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			while (rs.next()) {
				List<Object> row = new ArrayList<Object>();
				for (int c = 1; c <= rs.getMetaData().getColumnCount(); c++) {
					row.add(rs.getObject(c));
				}
				rows.add(row);
			}
		} finally {
			adapter.finished();
		}
		// The nested lists print in the form "[[11.0], [31.0]]", which the tests compare as text.
		return rows.toString();
	}
}
