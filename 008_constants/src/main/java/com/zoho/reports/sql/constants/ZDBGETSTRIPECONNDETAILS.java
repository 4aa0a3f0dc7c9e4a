/*
 * Defines the named query that reads the encrypted API key, account id and import-from date stored
 * in ZRStripeConnDBInfo for one CONNDBINFOID, along with its argument names and its result
 * positions and keys.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSTRIPECONNDETAILS
{
    public static final String QUERY_NAME="ZDBGetStripeConnDetails";

    /**
     * ${CONNDBINFOID:LONG} is the only placeholder, and its name and type match ARGS; DUMMY_QUERY
     * puts 1 in its place.
     */
    public static final String TEMPLATE_QUERY="select Stripe.ENCRYPTED_APIKEY,Stripe.STRIPEACCOUNTID,Stripe.IMPFROMDATE from  ZRStripeConnDBInfo Stripe where Stripe.CONNDBINFOID = ${CONNDBINFOID:LONG}";
    public static final String DUMMY_QUERY="select Stripe.ENCRYPTED_APIKEY,Stripe.STRIPEACCOUNTID,Stripe.IMPFROMDATE from  ZRStripeConnDBInfo Stripe where Stripe.CONNDBINFOID = 1";

    public static class ARGS
    {
        public static final String CONNDBINFOID="CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE="LONG";
    }

    /**
     * Indexes follow the select list from 0, and each key joins the table alias and column with an
     * underscore; for example, IMPFROMDATE is selected third, so it gets 2 and Stripe_IMPFROMDATE.
     */
    public static final int Stripe_ENCRYPTED_APIKEY =0;
    public static final String Stripe_ENCRYPTED_APIKEY_KEY="Stripe_ENCRYPTED_APIKEY";
    public static final int Stripe_STRIPEACCOUNTID =1;
    public static final String Stripe_STRIPEACCOUNTID_KEY="Stripe_STRIPEACCOUNTID";
    public static final int Stripe_IMPFROMDATE =2;
    public static final String Stripe_IMPFROMDATE_KEY="Stripe_IMPFROMDATE";
}
