/*
 * Loads a connector's CSV through ConnectorUtil.createAndLoadToTempTable into a table named after
 * an object id, and checks the rows the table then holds and the error codes of refused input.
 * Each loading test writes a temporary CSV and calls loadAndRead, which runs the load in a new
 * transaction and reads every row back, sorted by the first column and joined with "|". The three
 * object tables are dropped before the first test and after the last. The last test checks that
 * SFUtil.getModuleFieldsInfo refuses an ACCOUNT URL on localhost with PRIVATE_IP_NOT_ALLOWED.
 */
package com.zoho.reports.connector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.importutil.ZDBImportErrorCodes;
import com.adventnet.zoho.db.qa.StartedProgram;
import com.zoho.bi.serverframework.db.query.txn.TransactionUtil;
import com.zoho.reports.connector.salesforce.SFUtil;
import com.zoho.reports.integ.RptSQLAdapter;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A connector's CSV of rows loaded into a table of the database, and the import's refusals. */
class ConnectorCSVImportTest
{
	/**
	 * Owner id carried by every request() this class builds.
	 */
	static final long OWNER = 8810000001L;
	/**
	 * Each loading test uses its own object id and so its own table, through table(obj).
	 */
	static final long OBJ_PLAIN = 8810000101L, OBJ_PICKED = 8810000102L, OBJ_SHORT = 8810000103L;
	/** Subtype ids: NUMBER and PLAIN text. */
	static final long NUMBER = 4L, PLAIN = 1L;

	@BeforeAll
	static void start() throws Exception
	{
		StartedProgram.ensureStarted();
		// Dropping here as well means a table left by an interrupted earlier run does not carry
		// rows into these tests.
		dropTables();
	}

	@AfterAll
	static void dropTables() throws Exception
	{
		try (Connection c = new RptSQLAdapter(null).getConnection(); Statement st = c.createStatement()) {
			for (long obj : new long[]{OBJ_PLAIN, OBJ_PICKED, OBJ_SHORT}) {
				// IF EXISTS keeps this from failing for a table that was never created.
				st.execute("DROP TABLE IF EXISTS " + table(obj));
			}
		}
	}

	static String table(long obj)
	{
		// For example, table(8810000101) gives "temp_conn_8810000101".
		return "temp_conn_" + obj;
	}

	static File csv(String text) throws Exception
	{
		File f = File.createTempFile("timport", ".csv");
		f.deleteOnExit();
		// The text is written as UTF-8 bytes, replacing anything already in the file.
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	/** Loads the CSV as the connector does, inside a transaction, and returns the rows the table then holds. */
	static List<String> loadAndRead(long obj, File csv, Collection<Object[]> colDets, ArrayList<String> colNames, int linesToIgnore) throws Exception
	{
		List<String> rows = new ArrayList<String>();
		// The rows list is filled inside the callback and returned after the transaction call
		// finishes, so a failed load throws out of this method instead of returning rows.
		TransactionUtil.invokeInNewTransaction(data -> {
			ConnectorUtil.createAndLoadToTempTable(table(obj), csv, colDets, request(), colNames, linesToIgnore, obj);
			try (Connection c = new RptSQLAdapter(null).getConnection(); Statement st = c.createStatement();
				ResultSet rs = st.executeQuery("SELECT * FROM " + table(obj) + " ORDER BY 1")) {
				int n = rs.getMetaData().getColumnCount();
				while (rs.next()) {
					StringBuilder row = new StringBuilder();
					for (int i = 1; i <= n; i++) {
						// Columns are joined with "|", as in "8810000011|alpha"; a NULL column
						// would appear as "null".
						row.append(i > 1 ? "|" : "").append(rs.getString(i));
					}
					rows.add(row.toString());
				}
			}
			return true;
		}, null);
		return rows;
	}

	static ZDBRequestInternalThreadImpl request()
	{
		return new ZDBRequestInternalThreadImpl("timport owner", "timport-owner@example.com", "import", OWNER);
	}

	@Test
	void theRowsOfACsvWithoutHeaderAreLoadedIntoTheTable() throws Exception
	{
		File f = csv("8810000012,beta\n8810000011,alpha\n");
		// Each detail pairs a column name with its subtype id, in the CSV's column order.
		List<Object[]> dets = Arrays.asList(new Object[]{"ID", NUMBER}, new Object[]{"NAME", PLAIN});
		// No header, so no lines are skipped.
		List<String> rows = loadAndRead(OBJ_PLAIN, f, dets, new ArrayList<String>(Arrays.asList("ID", "NAME")), 0);
		assertEquals(Arrays.asList("8810000011|alpha", "8810000012|beta"), rows);
	}

	@Test
	void withAHeaderLineOnlyTheNamedColumnIsTakenFromEachRow() throws Exception
	{
		// The header names three columns, but only ID is asked for.
		File f = csv("NAME,ID,NOTE\nalpha,8810000021,x\nbeta,8810000022,y\n");
		List<Object[]> dets = Arrays.<Object[]>asList(new Object[]{"ID", NUMBER});
		// Skipping the one header line and asking only for ID yields only the ID values, which
		// shows the column is picked by its header name (it is second in each row).
		List<String> rows = loadAndRead(OBJ_PICKED, f, dets, new ArrayList<String>(Arrays.asList("ID")), 1);
		assertEquals(Arrays.asList("8810000021", "8810000022"), rows);
	}

	@Test
	void aCsvWithTooFewColumnsIsRefused() throws Exception
	{
		// Each line has one value where two columns are described.
		File f = csv("8810000031\n");
		List<Object[]> dets = Arrays.asList(new Object[]{"ID", NUMBER}, new Object[]{"NAME", PLAIN});
		ZDBException refused = assertThrows(ZDBException.class,
			() -> loadAndRead(OBJ_SHORT, f, dets, new ArrayList<String>(Arrays.asList("ID", "NAME")), 0));
		assertEquals(ConnectorErrorCodes.NOT_ENOUGHT_COLUMNS_TO_IMPORT, refused.errCode);
	}

	@Test
	void anAccountUrlOnThisMachineIsRefusedBeforeAnyConnection() throws Exception
	{
		ZDBRequestInternalThreadImpl req = request();
		Map<String, String> params = new HashMap<String, String>();
		// A host on this machine, which getModuleFieldsInfo must refuse.
		params.put("ACCOUNT", "https://localhost/services");
		params.put("REFRESHTOKEN", "none");
		req.setParameterMap(params);
		ZDBException refused = assertThrows(ZDBException.class, () -> SFUtil.getModuleFieldsInfo(req, null));
		assertEquals(ZDBImportErrorCodes.PRIVATE_IP_NOT_ALLOWED, refused.errCode);
	}
}
