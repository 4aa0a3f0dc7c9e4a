// Stand-in for the store's client configuration (the store platform is not served by any registry): the address of
// the payments server, from the setting store.payments.url, which points at this machine.
package com.zoho.store;

import com.zoho.sas.container.AppResources;

public class StoreConf
{
	public static String getPaymentsURL()
	{
		return AppResources.getProperty("store.payments.url", "http://localhost:8080");
	}
}
