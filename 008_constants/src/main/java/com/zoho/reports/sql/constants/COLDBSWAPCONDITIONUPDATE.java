package com.zoho.reports.sql.constants;

/**
 * Holds the SQL template that sets one customer's default node to NEW_NODE_ID and fallback node to
 * OLD_NODE_ID in ColDBCustomer.
 */
public class COLDBSWAPCONDITIONUPDATE{
    public static final String QUERY_NAME="ColDBSwapConditionUpdate";
	/**
	 * Applied to a customer that ColDBSwapConditionCheck returned, this reverses the pair it
	 * matched: default OLD and fallback NEW become default NEW and fallback OLD.
	 */
	public static final String TEMPLATE_QUERY="update ColDBCustomer set DEFAULT_NODE_ID=${NEW_NODE_ID:STRING},FALLBACK_NODE_ID=${OLD_NODE_ID:STRING} where CUSTOMER_ZUID=${ZUID:STRING};";
	public static final String DUMMY_QUERY="update ColDBCustomer set DEFAULT_NODE_ID=STRING_NEW_NODE_ID,FALLBACK_NODE_ID=STRING_OLD_NODE_ID where CUSTOMER_ZUID=STRING_ZUID;";
public static class ARGS{
public static final String OLD_NODE_ID="OLD_NODE_ID";
public static final String OLD_NODE_ID_TYPE="STRING";
public static final String NEW_NODE_ID="NEW_NODE_ID";
public static final String NEW_NODE_ID_TYPE="STRING";
public static final String ZUID="ZUID";
public static final String ZUID_TYPE="STRING";
}
}
