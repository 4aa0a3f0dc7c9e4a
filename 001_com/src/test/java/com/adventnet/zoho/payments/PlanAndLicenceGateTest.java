/*
 * Integration tests of the licence checks on the started program. Setup makes OWNER owner of ZSOID
 * and inserts, straight through JDBC, one database holding one table whose recorded row count is
 * 9990; removeTable deletes it before the inserts and after all tests. The tests then check the
 * licence state, a refused trial, the row limit at 10000 and the violation flag.
 */
package com.adventnet.zoho.payments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.onpremise.payments.ZROPLicense;
import com.adventnet.zoho.db.onpremise.payments.ZROPLicenseConstants;
import com.adventnet.zoho.db.onpremise.qa.ZROPInitialSetup;
import com.adventnet.zoho.db.qa.StartedProgram;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Properties;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The on-premise licence, the plan it gives (the Free plan) and the limits of that plan. */
class PlanAndLicenceGateTest
{
	/** An owner whose organisation holds one table of 9990 rows. */
	static final long OWNER = 91400003L, ZSOID = 914003L, DB = 914003001L;

	@BeforeAll
	static void start() throws Exception
	{
		StartedProgram.ensureStarted();
		// Reassigns the organisation only if OWNER is not already its owner.
		if (ZDBServiceOrgAPI.getIfZsoIdExist(OWNER) != ZSOID) {
			ZDBServiceOrgAPI.getServiceOrgAPiInstance().changeOwner(ZDBServiceOrgAPI.ZREPORT_ORG_TYPE, ZSOID, OWNER);
		}
		try (Connection c = database()) {
			// Removes rows left by an earlier run so the inserts below do not clash on ids.
			removeTable(c);
			// DB serves as the id of the database, its object, its table and the resource row,
			// which removeTable relies on.
			update(c, "INSERT INTO ZDBDatabase (ID, NAME, OWNER_ZUID, STATUS, ZSOID, CREATEDBYSERVICE) VALUES (?, 'tbill sales', ?, 1, ?, 'zdbintegreports')", DB, OWNER, ZSOID);
			update(c, "INSERT INTO ZDBDBObject (ID, DISPLAYNAME, TYPE, STATUS, DBID, OWNER_ZUID, EXCLUDERESOURCE) VALUES (?, 'tbill orders', 0, 1, ?, ?, FALSE)", DB, DB, OWNER);
			update(c, "INSERT INTO ZDBTable (ID, OBJID) VALUES (?, ?)", DB, DB);
			update(c, "INSERT INTO ZRTableResource (DBID, TABLEID, ROWCOUNT) VALUES (?, ?, 9990)", DB, DB);
		}
	}

	@AfterAll
	static void removeTable() throws Exception
	{
		try (Connection c = database()) {
			removeTable(c);
		}
	}

	static void removeTable(Connection c) throws Exception
	{
		// Children are deleted before ZDBDatabase, in reverse of the insert order.
		update(c, "DELETE FROM ZRTableResource WHERE DBID = ?", DB);
		update(c, "DELETE FROM ZDBTable WHERE ID = ?", DB);
		update(c, "DELETE FROM ZDBDBObject WHERE ID = ?", DB);
		update(c, "DELETE FROM ZDBDatabase WHERE ID = ?", DB);
	}

	static Connection database() throws Exception
	{
		Properties app = new Properties();
		// Connection settings come from app.properties, found relative to the working directory.
		try (FileInputStream in = new FileInputStream("src/main/webapp/WEB-INF/conf/app.properties")) {
			app.load(in);
		}
		return DriverManager.getConnection(app.getProperty("db.url"), app.getProperty("db.username"), app.getProperty("db.password"));
	}

	static void update(Connection c, String sql, Object... values) throws Exception
	{
		try (PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				// Binds values by position, 1-based, in the order given.
				ps.setObject(i + 1, values[i]);
			}
			ps.executeUpdate();
		}
	}

	static ZDBRequest request()
	{
		return new ZDBRequestInternalThreadImpl("tbill owner", "tbill-owner@example.com", "import", OWNER);
	}

	@Test
	void theLicenceIsExpiredSoTheStartSkipsTheOnPremiseSetup()
	{
		ZROPLicense licence = ZROPLicense.getInstance();
		assertNotNull(licence);
		// With the licence expired the program runs on the Free plan and the on-premise setup
		// stays uninitialized.
		assertTrue(licence.isLicenseExpired());
		assertEquals(ZROPLicenseConstants.LicenseState.Expired, licence.getLicenseState());
		assertTrue(APIFactoryProvider.getZRGeneralUtil().isFreeEd());
		assertFalse(ZROPInitialSetup.isInitialized());
	}

	@Test
	void aTrialRequestedFromTheStoreIsRefused()
	{
		ZDBException refused = assertThrows(ZDBException.class, () -> ZDBPaymentUtil.enableTrialForIntegUser(14, "zendesk", OWNER, request(), false));
		assertEquals(ZDBPaymentErrorCodes.STORE_REQUEST_REFUSED, refused.errCode);
	}

	@Test
	void newRowsBeyondTheLicencedRowsAreRefused() throws Exception
	{
		ZDBRequest req = request();
		// 9990 existing rows plus 10 reaches 10000 and is allowed; plus 11 reaches 10001 and is
		// refused.
		assertTrue(ZDBPaymentAPI.isNewRowAllowed(OWNER, 10L, true, DB, req));
		ZDBException refused = assertThrows(ZDBException.class, () -> ZDBPaymentAPI.isNewRowAllowed(OWNER, 11L, true, DB, req));
		assertEquals(ZDBPaymentErrorCodes.EXCEEDING_USR_PLN_ROWCOUNT, refused.errCode);
	}

	@Test
	void usageBeyondTheLicenceIsAViolation() throws Exception
	{
		ZROPLicense licence = ZROPLicense.getInstance();
		try (Connection c = database()) {
			// 10001 rows exceeds the licensed 10000.
			update(c, "UPDATE ZRTableResource SET ROWCOUNT = 10001 WHERE DBID = ?", DB);
		}
		try {
			ZROPLicense.ZROPLicenseCategory rows = licence.getLicenseCategoriesForApplication().get("ROWS");
			assertEquals(10000L, rows.getLicenseCount());
			// Greater or equal rather than equal, so rows counted elsewhere in the program do not
			// fail the check.
			assertTrue(rows.getUsedCount() >= 10001L);
			assertTrue(licence.isLicenseViolated());
		} finally {
			// Restores 9990 even when an assertion fails, so the row-limit test still sees the
			// same count.
			try (Connection c = database()) {
				update(c, "UPDATE ZRTableResource SET ROWCOUNT = 9990 WHERE DBID = ?", DB);
			}
		}
	}
}
