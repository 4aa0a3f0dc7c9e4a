package com.zoho.reports.webhooks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.adventnet.zoho.db.qa.StartedProgram;
import com.zoho.reports.app.servlet.ZRWebServletsTest.Http;
import com.zoho.reports.connector.ZRConnWebhookServlet;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The signature checks of the connector webhooks, through the servlet the services post to (/connwebhook). */
class ZRWebhookSignatureTest
{
	@BeforeAll
	static void start() throws Exception
	{
		StartedProgram.ensureStarted();
	}

	@Test
	void teamworkDeskWebhookWithAWrongSignatureIsDroppedBeforeItIsLookedUpOrStored() throws Exception
	{
		// Once the HMAC (keyed with the setup id) matched, the servlet would look up the module of
		// the event and store the body; a wrong signature must end the request quietly before that.
		Http h = new Http("/connwebhook", "ZOHO_ACTION", "TWDESKWEBHOOKNOTIFY", "CONNDBINFOID", "7140000021");
		h.method = "POST";
		h.body = "{\"ticket\":{\"id\":\"tweb-1\"}}".getBytes(StandardCharsets.UTF_8);
		h.headers.put("X-Desk-Event", "ticket.deleted");
		h.headers.put("X-Desk-Signature", "ab".repeat(32));
		h.serve(new ZRConnWebhookServlet());
		assertEquals(200, h.status);
		assertEquals("", h.out.toString());
	}
}
