/*
 * Names a query that returns the TYPE of the node mapped to one controller ID, reached through
 * ColDBControllerGridNodeMapping.
 */
package com.zoho.reports.sql.constants;

public class GETCONTROLLERTYPE{

	public static final String QUERY_NAME = "getControllerType";//NO I18N
	/**
	 * A controller mapped to several nodes gives one row per node, so the result can hold more
	 * than one TYPE. It holds none when no mapping exists.
	 */
	public static final String TEMPLATE_QUERY = "select cn.TYPE FROM ColDBNode cn JOIN ColDBControllerGridNodeMapping cgn on cn.NODE_ID=cgn.NODE_ID WHERE cgn.CONTROLLER_ID=${CONTROLLER_ID:LONG}";//No I18N
	public static final String DUMMY_QUERY = "select cn.TYPE FROM ColDBNode cn JOIN ColDBControllerGridNodeMapping cgn on cn.NODE_ID=cgn.NODE_ID WHERE cgn.CONTROLLER_ID=1";//No I18N
	public static final int cn_TYPE = 0;
	public static final String cn_TYPE_KEY = "cn_TYPE";//No I18N

	public static class ARGS{
		public static final String CONTROLLER_ID = "CONTROLLER_ID";//No I18N
		public static final String CONTROLLER_ID_TYPE = "LONG";//No I18N
	}
}
