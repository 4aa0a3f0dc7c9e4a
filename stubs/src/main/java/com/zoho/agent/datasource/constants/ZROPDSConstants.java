// Stand-in for the data agent's shared classes (not served by any registry): the kinds of data source credential.
package com.zoho.agent.datasource.constants;

public class ZROPDSConstants
{
	public enum CredType
	{
		SQLCredential, FileCredential
	}
}
