/*
 * Declares the single error code thrown when a remote data-prep call returns a status outside the
 * accepted ones.
 */
package com.zoho.reports.connector.dataprep;

import com.adventnet.zoho.db.common.ZDBErrorCode;

public interface ZRDataPrepErrorCodes {

    ZDBErrorCode ZOHO_DATAPREP_CONNECTION_FAILED = new ZDBErrorCode(7071, "ZOHO_DATAPREP_CONNECTION_FAILED", "zrpt.javaerr.connector.connection_err", 500, true);
}
