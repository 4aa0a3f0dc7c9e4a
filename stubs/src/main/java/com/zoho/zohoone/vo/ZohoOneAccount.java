// Stand-in for the suite host's plug-in library (not served by any registry; the suite host is not part of this server): a suite account the host hands to createAccount and updateAccount.
package com.zoho.zohoone.vo;

public class ZohoOneAccount
{
}
