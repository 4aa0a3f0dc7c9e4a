/*
 * Plain holder for an OAuth token, its secret and a verifier string.
 */
package com.zoho.reports.connector.jira.oauth;

public class TokenSecretVerifierHolder {

    public String token;
    public String verifier;
    public String secret;

}
