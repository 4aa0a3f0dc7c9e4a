/*
 * Hands out one connection per adapter instance across repeated getConnection calls. The
 * connection is wrapped in ReUsableConnection, whose close does nothing, so callers' close calls
 * leave it open. closeReUsedCon is the path that really closes it through realClose. The
 * connection comes from the constructor or is opened lazily from credForGetConn. Meta actions get
 * a separate RptSlaveAdapter with the same credentials.
 */
package com.zoho.reports.integ;

import com.adventnet.zoho.db.sas.DBServerIpCred;
import com.zoho.reports.framework.query.Adapter;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ReUseRptSlaveAdapter  extends RptSlaveAdapter
{
    public static final Logger LOGGER = Logger.getLogger(ReUseRptSlaveAdapter.class.getName());
    /**
     * This is null until a connection is given or opened. It is reset to null when found closed or
     * when closeReUsedCon runs.
     */
    ReUsableConnection reUsedCon;
    
    public ReUseRptSlaveAdapter(DBServerIpCred cred, boolean killableQuery, String killMessage, long maxTime, Connection conn, String moduleName)
    {
        super(cred, killableQuery, killMessage, maxTime, moduleName);
        if(conn != null)
        {
            // A connection that is already a ReUsableConnection is used as is rather than wrapped
            // a second time.
            if(conn instanceof ReUsableConnection)
            {
                this.reUsedCon = (ReUsableConnection) conn;
            }
            else
            {
                this.reUsedCon = new ReUsableConnection(conn);
            }
        }
    }

    public ReUseRptSlaveAdapter(DBServerIpCred cred, Connection conn)
    {
        super(cred);
        if(conn != null)
        {
            if(conn instanceof ReUsableConnection)
            {
                this.reUsedCon = (ReUsableConnection) conn;
            }
            else
            {
                this.reUsedCon = new ReUsableConnection(conn);
            }
        }
    }

    @Override
    public Connection getConnection() throws Exception
    {
        if(this.reUsedCon != null)
        {
            synchronized(this.reUsedCon)
            {
                // A closed connection is dropped, and the recursive call then takes the else
                // branch to open a new one. The recursion happens while the old object's lock is
                // still held.
                if(!this.reUsedCon.isClosed())
                {
                    LOGGER.log(Level.FINEST, "connection -- {0} :: hashCode -- {1}",new Object[]{reUsedCon, reUsedCon.hashCode()});
                }
                else
                {
                    this.reUsedCon = null;
                    return getConnection();
                }
            }
        }
        else
        {
            // The lazy path opens a connection from the inherited credentials and wraps it, so
            // later close calls by users do nothing.
            this.reUsedCon = new ReUsableConnection(this.credForGetConn.getConnection());
            LOGGER.log(Level.FINEST, "New reUsedCon is opened -- {0} :: -- and its hashCode -- {1}",new Object[]{reUsedCon, reUsedCon.hashCode()});
        }
        return this.reUsedCon;
    }
    
    public void closeReUsedCon()
    {
        try
        {
            if(this.reUsedCon != null)
            {
                synchronized(this.reUsedCon)
                {
                    if(!this.reUsedCon.isClosed())
                    {
                        // realClose is needed because the wrapper's close does nothing.
                        this.reUsedCon.realClose();
                        LOGGER.log(Level.FINEST, "reUsedCon is closed -- {0} :: -- and its hashCode -- {1}",new Object[]{reUsedCon, reUsedCon.hashCode()});
                    }
                    // The field is cleared even when the connection was already closed, so the
                    // next getConnection opens a fresh one.
                    this.reUsedCon = null;
                }
            }
        }catch(Exception ex){
                // A failure to close is only logged, never thrown.
                LOGGER.log(Level.SEVERE,"Stack Trace : ",ex);
        }
    }
    
    @Override
    public Adapter getMetaActionsAdapter() throws Exception
    {
        // Meta actions run on their own adapter with the same credentials instead of the shared
        // connection.
        return new RptSlaveAdapter(this.credForGetConn);
    }

    /**
     * Overrides close to do nothing, and adds realClose, which closes the inherited con.
     */
    class ReUsableConnection extends ConnectionAdapter
    {
        ReUsableConnection(Connection con)
        {
            super(con);
        }
        // Kept open for reuse; realClose() closes the underlying connection.
        @Override
        public void close() throws SQLException
        {
            ;
        }
        public void realClose() throws SQLException
        {
            con.close();
        }
    }

}
