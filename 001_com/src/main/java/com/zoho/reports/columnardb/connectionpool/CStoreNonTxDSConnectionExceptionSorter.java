/*
 * Decides for the connection pool whether a SQLException means the pooled connection should be
 * discarded, and returns true when it does. Checks run in this order: listed error codes paired
 * with SQL states, then fixed message fragments, then extra fragments read from the setting
 * cstore.nonsas.connection.fatal.message and separated by "##". Every call logs the exception at
 * SEVERE and the verdict at INFO.
 */
package com.zoho.reports.columnardb.connectionpool;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.zoho.cp.ExceptionSorter;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CStoreNonTxDSConnectionExceptionSorter implements ExceptionSorter {
	private static final Logger LOGGER = Logger.getLogger(CStoreNonTxDSConnectionExceptionSorter.class.getName());
	
	/**
	 * Left empty; the verdict comes only from isExceptionFatal.
	 */
	@Override
	public void checkAndSetFatality(SQLException sqlException) 
	{
		 
	}

	@Override
	public boolean isExceptionFatal(SQLException sQLException) 
	{
		LOGGER.log(Level.SEVERE, "Exception", sQLException);
    	
    	String sqlMessage = sQLException.getMessage();
        int errorCode = sQLException.getErrorCode();
        String sqlState = sQLException.getSQLState();
        boolean status = false;
        
        String messageConfiguredInProp = ZDBGlobalSettings.get("cstore.nonsas.connection.fatal.message", "");
        
        /* Communication link failure */
        if ((errorCode == 1053 || errorCode == 0) && ("08S01".equals(sqlState) || "57P01".equals(sqlState)))
        {
        	// An error code of 0 also matches, so a driver that reports only the SQL state still
        	// reaches this branch.
        	status = true;
        }
        else if((errorCode == 130567) && "08004".equals(sqlState))
        {
        	status = true;
        }
        else if(sqlMessage.contains("Communication link failure") || sqlMessage.contains("closed connection") || sqlMessage.contains("Server shutdown in progress") || sqlMessage.contains("Communications link failure") || sqlMessage.contains("This connection has been closed. Exception occurred during get connection from datasource") || sqlMessage.contains("This connection has been closed") ||sqlMessage.contains("terminating connection due to administrator command"))
        {
        	status = true;
        }
        else if(!messageConfiguredInProp.isEmpty())
        {
        	// Configured fragments are matched as substrings; with the setting "reset##timed out",
        	// any message containing "timed out" is fatal, and the loop keeps going after a match.
        	String messageArr[] = messageConfiguredInProp.split("##");
            if(messageArr != null && messageArr.length > 0)
            {
                for(String message : messageArr)
                {
                    if ( sqlMessage.contains(message) ) {
                		status = true;
                	}
                }
            }
        }
        // Logs the state and code again next to the decision so the removal outcome can be traced.
        LOGGER.log(Level.INFO, "isExceptionFatal - SQL State {0},  Code {1}, Removal Status {2}",  new Object[] { sQLException.getSQLState(), sQLException.getErrorCode(), status } );
        return status;
	}
}
