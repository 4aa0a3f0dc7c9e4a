package com.adventnet.zoho.db.zserviceinteg;

/**
 * Statuses of a connector add-on.
 */
public interface ZServiceIntegConstants
{
	int ZSERVICE_ACTIVE = 1;
	int ZSERVICE_EXPIRED = 2;
}
