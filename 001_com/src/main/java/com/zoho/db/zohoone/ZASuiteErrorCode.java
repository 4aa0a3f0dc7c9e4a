package com.zoho.db.zohoone;

import com.adventnet.zoho.db.security.ZDBSecurityErrorCodes;

/** The suite-org errors are those of ZDBSecurityErrorCodes (USER_CANNOT_ADD_*). */
public interface ZASuiteErrorCode extends ZDBSecurityErrorCodes
{
}
