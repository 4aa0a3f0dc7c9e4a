/*
 * Checks how the plan gates zendesk connector setup, the connector service and the schedule
 * options offered to a user. start() gives each of three users their own organisation and inserts,
 * straight through JDBC, a workspace and a ConnectorDBInfo row so that ONE_CONN already owns one
 * zendesk connector; cleanUp removes those rows and the hourly skip property. The checks go
 * through info(), the ConnectorCommonInfo of the zendesk service's group, and refusal(), which
 * returns the error code of the expected ZDBException. The JDBC connection is built from
 * app.properties, not through RptSQLAdapter.
 */
package com.zoho.reports.connector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.zoho.db.common.ZDBErrorCode;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.qa.StartedProgram;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBUserProps;
import com.zoho.bi.serverframework.db.query.txn.TransactionUtil;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Properties;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/** Connector setup and sync options against the plan: the expired on-premise licence gives the Free plan. */
class ConnectorPlanGateTest
{
	/**
	 * The service name passed to getByService, to the skip-key lookup and to each check.
	 */
	static final String SERVICE = "zendesk";
	/** Users administering their own organisation: one without a connector, one with a zendesk connector, one for the sync options. */
	static final long FRESH = 91400001L, ONE_CONN = 91400002L, HOURLY = 91400004L;
	/**
	 * Used as the workspace ID and as both CONNDBINFOID and DBID of the connector row.
	 */
	static final long CONN_DB = 914002001L;

	@BeforeAll
	static void start() throws Exception
	{
		StartedProgram.ensureStarted();
		// Each user gets a distinct organisation; 914002 matches the ZSOID given to ONE_CONN's
		// workspace below.
		organisation(FRESH, 914001L);
		organisation(ONE_CONN, 914002L);
		organisation(HOURLY, 914004L);
		try (Connection c = database()) {
			// Removing first means inserting again after an interrupted run does not meet the rows
			// it left behind.
			removeConnector(c);
			update(c, "INSERT INTO ZDBDatabase (ID, NAME, OWNER_ZUID, STATUS, ZSOID, CREATEDBYSERVICE) VALUES (?, 'tbill zendesk', ?, 1, 914002, 'zdbintegreports')", CONN_DB, ONE_CONN);
			update(c, "INSERT INTO ConnectorDBInfo (CONNDBINFOID, DBID, DELETESTATUS, SERVICENAME, ZUID, CREATEDTIME) VALUES (?, ?, 0, 'zendesk', ?, 0)", CONN_DB, CONN_DB, ONE_CONN);
		}
	}

	@AfterAll
	static void cleanUp() throws Exception
	{
		try (Connection c = database()) {
			removeConnector(c);
		}
		// The skip property is removed in its own transaction, as the test sets it.
		TransactionUtil.invokeInNewTransaction(data -> { ZDBUserProps.deleteUserProps(info().getHourlySchRestrictionSkipKey(SERVICE), HOURLY); return true; }, null);
	}

	/** The user administers the organisation zsoId (as after sign-up). */
	static void organisation(long zuId, long zsoId) throws Exception
	{
		// changeOwner runs only when the user's organisation differs, so reruns leave an existing
		// ownership untouched.
		if (ZDBServiceOrgAPI.getIfZsoIdExist(zuId) != zsoId) {
			ZDBServiceOrgAPI.getServiceOrgAPiInstance().changeOwner(ZDBServiceOrgAPI.ZREPORT_ORG_TYPE, zsoId, zuId);
		}
	}

	static void removeConnector(Connection c) throws Exception
	{
		// The connector row, which names the workspace through DBID, is deleted before the
		// workspace, the reverse of the insert order.
		update(c, "DELETE FROM ConnectorDBInfo WHERE CONNDBINFOID = ?", CONN_DB);
		update(c, "DELETE FROM ZDBDatabase WHERE ID = ?", CONN_DB);
	}

	static Connection database() throws Exception
	{
		Properties app = new Properties();
		// The path is relative, so it resolves against the working directory and needs the module
		// root there.
		try (FileInputStream in = new FileInputStream("src/main/webapp/WEB-INF/conf/app.properties")) {
			app.load(in);
		}
		return DriverManager.getConnection(app.getProperty("db.url"), app.getProperty("db.username"), app.getProperty("db.password"));
	}

	static void update(Connection c, String sql, Object... values) throws Exception
	{
		try (PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				// JDBC parameters are numbered from 1, hence i + 1.
				ps.setObject(i + 1, values[i]);
			}
			ps.executeUpdate();
		}
	}

	static ZDBRequest request(long zuId)
	{
		return new ZDBRequestInternalThreadImpl("tbill " + zuId, "tbill" + zuId + "@example.com", "connector", zuId);
	}

	/** The error the job is refused with. */
	static ZDBErrorCode refusal(Executable job)
	{
		// assertThrows fails the test when the job throws nothing or another type; otherwise the
		// thrown exception's errCode is returned.
		return assertThrows(ZDBException.class, job).errCode;
	}

	static ConnectorCommonInfo info() throws Exception
	{
		return ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.getByService(SERVICE).getGroup());
	}

	@Test
	void setupOnTheFreePlanIsRefusedAndSoIsASecondConnector() throws Exception
	{
		// Both users are on the Free plan, yet ONE_CONN, who already owns a connector, gets the
		// connector-limit code rather than the Free-plan one.
		assertEquals(ConnectorErrorCodes.FREE_USER_NOT_ALLOWED, refusal(() -> info().checkAndThorwIfUserCanSetup(FRESH, request(FRESH), SERVICE)));
		assertEquals(ConnectorErrorCodes.CONN_LIMIT_EXCEEDS_FOR_A_PLAN, refusal(() -> info().checkAndThorwIfUserCanSetup(ONE_CONN, request(ONE_CONN), SERVICE)));
	}

	@Test
	void freePlanIsAPlanGroupWithoutTheConnectorService() throws Exception
	{
		// The cast is needed to reach isConnectServiceAllowed and the other methods used below.
		ZRConnectorService service = (ZRConnectorService) ZRConnectorService.getConnectorService(request(FRESH), FRESH, SERVICE);
		assertFalse(service.isConnectServiceAllowed());
		// For this Free-plan user the plan status is 1 and the user status below is 0.
		assertEquals(1, service.getUserPlanStatus());
		assertEquals(ConnectorErrorCodes.FREE_USER_NOT_ALLOWED, refusal(service::addServiceForPaidPlans));
		assertEquals(0, info().getUserStatus(request(FRESH), SERVICE));
	}

	@Test
	void hourlySyncIsOfferedOnTheFreePlanOnlyWithTheUsersSkipProperty() throws Exception
	{
		String skipKey = info().getHourlySchRestrictionSkipKey(SERVICE);
		// Removing the property first lets the first check see no skip property, whatever an
		// earlier run left.
		TransactionUtil.invokeInNewTransaction(data -> { ZDBUserProps.deleteUserProps(skipKey, HOURLY); return true; }, null);
		// Without the property, "hours" is missing from the offered scheduleTypes; after it is set
		// to "true", "hours" appears.
		assertFalse(info().getClientSchOptions(request(HOURLY), false, SERVICE).getJSONArray("scheduleTypes").toList().contains("hours"));
		TransactionUtil.invokeInNewTransaction(data -> { ZDBUserProps.updateUserProp(skipKey, "true", HOURLY); return true; }, null);
		assertTrue(info().getClientSchOptions(request(HOURLY), false, SERVICE).getJSONArray("scheduleTypes").toList().contains("hours"));
	}
}
