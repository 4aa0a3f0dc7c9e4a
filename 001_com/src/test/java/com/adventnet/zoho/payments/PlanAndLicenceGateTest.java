package com.adventnet.zoho.payments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.onpremise.payments.ZROPLicense;
import com.adventnet.zoho.db.onpremise.payments.ZROPLicenseConstants;
import com.adventnet.zoho.db.onpremise.qa.ZROPInitialSetup;
import com.adventnet.zoho.db.qa.StartedProgram;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The on-premise licence the program starts behind, and the store's answer to a trial. */
class PlanAndLicenceGateTest
{
	static final long OWNER = 91400003L;

	@BeforeAll
	static void start() throws Exception
	{
		StartedProgram.ensureStarted();
	}

	@Test
	void theLicenceIsExpiredSoTheStartSkipsTheOnPremiseSetup()
	{
		ZROPLicense licence = ZROPLicense.getInstance();
		assertNotNull(licence);
		assertTrue(licence.isLicenseExpired());
		assertEquals(ZROPLicenseConstants.LicenseState.Expired, licence.getLicenseState());
		assertTrue(APIFactoryProvider.getZRGeneralUtil().isFreeEd());
		assertFalse(ZROPInitialSetup.isInitialized());
	}

	@Test
	void aTrialRequestedFromTheStoreIsRefused()
	{
		ZDBException refused = assertThrows(ZDBException.class, () -> ZDBPaymentUtil.enableTrialForIntegUser(14, "zendesk", OWNER, new ZDBRequestInternalThreadImpl("tbill owner", "tbill-owner@example.com", "connector", OWNER), false));
		assertEquals(ZDBPaymentErrorCodes.STORE_REQUEST_REFUSED, refused.errCode);
	}
}
