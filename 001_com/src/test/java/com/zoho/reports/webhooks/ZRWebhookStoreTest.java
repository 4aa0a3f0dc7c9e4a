/*
 * Checks that a correctly signed webhook is stored for its module and read back. The test seeds
 * one ConnectorModuleInfo row for a fixed setup id. It then posts a Teamwork Desk webhook whose
 * X-Desk-Signature is the hex HMAC-SHA256 of the raw body, keyed with that id's decimal text. It
 * expects exactly one ZRWebhookMessages row carrying the module, the DELETEROW operation, a fresh
 * time and the compressed body. It also expects ZRWebhookUtil.getWebhookMsg to return that body.
 * clean() runs both before and after the test, so rows from an interrupted earlier run cannot
 * break the exactly-one-row checks.
 */
package com.zoho.reports.webhooks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.zoho.db.qa.StartedProgram;
import com.zoho.reports.app.servlet.ZRWebServletsTest.Http;
import com.zoho.reports.connector.ZRConnWebhookServlet;
import com.zoho.sas.container.AppResources;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.apache.commons.codec.binary.Hex;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A correctly signed webhook is stored (ZDBInsWebhookInfo into ZRWebhookMessages) and read back by the connector's reader. */
class ZRWebhookStoreTest
{
	/**
	 * Fixed ids shared by the seeding, the request, the HMAC key and every query, so all of them
	 * must change together.
	 */
	static final long CONNDBINFOID = 884000000001L;
	static final long CONNMODINFOID = 884000000002L;

	static Connection db() throws Exception
	{
		return DriverManager.getConnection(AppResources.getProperty("db.url"), AppResources.getProperty("db.username"), AppResources.getProperty("db.password"));
	}

	/**
	 * Deletes the messages first and the module row second, both selected by the fixed ids.
	 */
	static void clean() throws Exception
	{
		try (Connection c = db()) {
			try (PreparedStatement d = c.prepareStatement("delete from ZRWebhookMessages where CONNDBINFOID = ?")) {
				d.setLong(1, CONNDBINFOID);
				d.executeUpdate();
			}
			try (PreparedStatement d = c.prepareStatement("delete from ConnectorModuleInfo where CONNMODINFOID = ?")) {
				d.setLong(1, CONNMODINFOID);
				d.executeUpdate();
			}
		}
	}

	@BeforeAll
	static void start() throws Exception
	{
		StartedProgram.ensureStarted();
		// Runs before the insert, so a module or message row left behind by an aborted run does
		// not add a second row.
		clean();
		try (Connection c = db(); PreparedStatement ins = c.prepareStatement("insert into ConnectorModuleInfo (CONNMODINFOID, CONNDBINFOID, STATUS, MODULEIDENTIFIER, DELETESTATUS) values (?, ?, 0, 'Tickets', 1)")) {
			ins.setLong(1, CONNMODINFOID);
			ins.setLong(2, CONNDBINFOID);
			ins.executeUpdate();
		}
	}

	@AfterAll
	static void end() throws Exception
	{
		clean();
	}

	@Test
	void teamworkDeskWebhookWithTheRightSignatureIsStoredForItsModule() throws Exception
	{
		String body = "{\"ticket\":{\"id\":\"884-ticket\",\"note\":\"it's stored\"}}";
		Mac mac = Mac.getInstance("HmacSHA256");
		// The key is the UTF-8 bytes of "884000000001", the same text that is sent as the
		// CONNDBINFOID parameter; if the two differ, the signature no longer matches.
		mac.init(new SecretKeySpec(Long.toString(CONNDBINFOID).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
		String signature = Hex.encodeHexString(mac.doFinal(body.getBytes(StandardCharsets.UTF_8)));

		// Taken before the request, so a stored TIME at or above it shows the row was written by
		// this request.
		long before = System.currentTimeMillis();
		Http h = new Http("/connwebhook", "ZOHO_ACTION", "TWDESKWEBHOOKNOTIFY", "CONNDBINFOID", Long.toString(CONNDBINFOID));
		h.method = "POST";
		h.body = body.getBytes(StandardCharsets.UTF_8);
		h.headers.put("X-Desk-Event", "ticket.deleted");
		h.headers.put("X-Desk-Signature", signature);
		h.serve(new ZRConnWebhookServlet());
		assertEquals(200, h.status);

		try (Connection c = db(); PreparedStatement q = c.prepareStatement("select CONNMODINFOID, OPERATION, TIME, MESSAGE from ZRWebhookMessages where CONNDBINFOID = ?")) {
			q.setLong(1, CONNDBINFOID);
			try (ResultSet rs = q.executeQuery()) {
				assertTrue(rs.next(), "no stored webhook row");
				assertEquals(CONNMODINFOID, rs.getLong(1));
				assertEquals(ZRWebhookUtil.DELETEROW, rs.getInt(2));
				assertTrue(rs.getLong(3) >= before);
				// The MESSAGE column holds the body encoded and compressed; decoding it must give
				// back the exact posted text, apostrophe included.
				assertEquals(body, ZRWebhookUtil.getDecodedDecompressedString(rs.getString(4)));
				assertTrue(!rs.next(), "more than one stored row");
			}
		}

		// Read with the current time, taken after the store, and the operation the row was stored
		// with; element 1 of each entry is the message body.
		ArrayList<Object[]> read = ZRWebhookUtil.getWebhookMsg(CONNMODINFOID, System.currentTimeMillis(), ZRWebhookUtil.DELETEROW);
		assertEquals(1, read.size());
		assertEquals(body, read.get(0)[1]);
	}
}
