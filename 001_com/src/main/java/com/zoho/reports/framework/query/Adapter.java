/*
 * Defines what a query executor needs from its environment: a connection and a completion
 * callback, SQL error handling, transaction options and handler, SQL conversion and fetch size. It
 * also covers the controls for killing long queries, namely the kill flags, maximum time,
 * connection-id query, process list and killConnection.
 */
package com.zoho.reports.framework.query;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

public interface Adapter {
  Connection getConnection() throws Exception ;
  void finished() throws Exception;
  void handleException(SQLException sqex, String reason) throws Exception ;
  TransactionOption getTransactionOption() ;
  TransactionHandler getTransactionHandler() ;
  boolean isKillable();
  Long getMaxTime();
  String getModuleName();
  boolean isKillViaMonitor();
  String getConvertedSql(String sql) throws Exception;
  Integer getFetchSize();
  void killConnection(String hostName, String connId) throws Exception ;
  ArrayList<Object[]> getFullProcesslist() throws Exception ;
  String getConnIdQry() throws Exception ;
  Adapter getMetaActionsAdapter() throws Exception;
  QueryEnvironment getQueryEnvironment();
}
