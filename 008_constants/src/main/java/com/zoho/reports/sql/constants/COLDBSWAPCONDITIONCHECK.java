package com.zoho.reports.sql.constants;

/**
 * Holds the SQL template selecting the customers whose default node is OLD_NODE_ID and whose
 * fallback node is NEW_NODE_ID.
 */
public class COLDBSWAPCONDITIONCHECK{
    public static final String QUERY_NAME="ColDBSwapConditionCheck";
	/**
	 * Both conditions must hold, so a customer whose nodes are already the other way round is not
	 * returned.
	 */
	public static final String TEMPLATE_QUERY="select CUSTOMER_ZUID from ColDBCustomer where DEFAULT_NODE_ID=${OLD_NODE_ID:STRING} AND FALLBACK_NODE_ID=${NEW_NODE_ID:STRING};";
	public static final String DUMMY_QUERY="select CUSTOMER_ZUID from ColDBCustomer where DEFAULT_NODE_ID=STRING_OLD_NODE_ID AND FALLBACK_NODE_ID=STRING_NEW_NODE_ID;";
public static class ARGS{
public static final String OLD_NODE_ID="OLD_NODE_ID";
public static final String OLD_NODE_ID_TYPE="STRING";
public static final String NEW_NODE_ID="NEW_NODE_ID";
public static final String NEW_NODE_ID_TYPE="STRING";
}
public static final int CUSTOMER_ZUID=0;
public static final String CUSTOMER_ZUID_KEY="CUSTOMER_ZUID";
}
