/*
 * Deletes the ZRShopifyConnModInfo rows matching one CONNMODINFOID. The id is passed as a LONG and
 * shown as 1 in the dummy query.
 */
package com.zoho.reports.sql.constants;

public class ZRDELSHOPIFYCONNMODINFO
{
	public static final String QUERY_NAME = "ZRDelShopifyConnModInfo";
	public static final String TEMPLATE_QUERY = "delete from ZRShopifyConnModInfo where CONNMODINFOID=${CONNMODINFOID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZRShopifyConnModInfo where CONNMODINFOID=1";
	public static class ARGS
	{
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";
	}
}
