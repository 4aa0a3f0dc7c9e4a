package com.zoho.reports.sql.constants;

/**
 * Holds the SQL template that exchanges a customer's default and fallback node ids in
 * ColDBCustomer.
 */
public class COLDBSWAPALLUPDATE{
    public static final String QUERY_NAME="ColDBSwapAllUpdate";
	/**
	 * The markers are crossed: with default A and fallback B, passing DEFAULT_NODE_ID=A and
	 * FALLBACK_NODE_ID=B yields default B and fallback A.
	 */
	public static final String TEMPLATE_QUERY="update ColDBCustomer set DEFAULT_NODE_ID=${FALLBACK_NODE_ID:STRING},FALLBACK_NODE_ID=${DEFAULT_NODE_ID:STRING} where CUSTOMER_ZUID=${ZUID:STRING};";
	public static final String DUMMY_QUERY="update ColDBCustomer set DEFAULT_NODE_ID=STRING_FALLBACK_NODE_ID,FALLBACK_NODE_ID=STRING_DEFAULT_NODE_ID where CUSTOMER_ZUID=STRING_ZUID;";
public static class ARGS{
public static final String FALLBACK_NODE_ID="FALLBACK_NODE_ID";
public static final String FALLBACK_NODE_ID_TYPE="STRING";
public static final String DEFAULT_NODE_ID="DEFAULT_NODE_ID";
public static final String DEFAULT_NODE_ID_TYPE="STRING";
public static final String ZUID="ZUID";
public static final String ZUID_TYPE="STRING";
}
}
