/*
 * The SQL steps of a stage history calculation. For the potentials of the import temp table, the
 * earliest modified time goes to a min-date table, and their rows of the report table to a stage
 * table. Duration (days to the potential's next stage) and velocity (days since its first stage)
 * are computed there with the named templates and written back to the report table by __ZDBID.
 * Table and column names are the import's own identifiers.
 */
package com.zoho.reports.connector;

import com.zoho.reports.framework.query.SQLQueryAPI;

import java.util.logging.Level;
import java.util.logging.Logger;

public class StageHistory
{
	private static final Logger LOGGER = Logger.getLogger(StageHistory.class.getName());

	public static void doCreateAndLoadPotentialMinDateTable(String minDateTable, String potIdDataType, String potIdMinCol, String modTimeMinCol, String potIdCol, String modTimeCol, String tableName, String importTempTable, Long zuid, String modTimeDataType) throws Exception
	{
		LOGGER.log(Level.INFO, "Stage history for table {0}, ZUID {1}", new Object[]{tableName, zuid});
		SQLQueryAPI.executeUpdate("drop table if exists " + minDateTable, null);
		SQLQueryAPI.executeUpdate("create table " + minDateTable + " (" + potIdMinCol + " " + potIdDataType + ", " + modTimeMinCol + " " + modTimeDataType + ")", null);
		SQLQueryAPI.executeUpdate("insert into " + minDateTable + " (" + potIdMinCol + ", " + modTimeMinCol + ") select " + potIdCol + ", min(" + modTimeCol + ") from " + tableName
				+ " where " + potIdCol + " in (select " + potIdCol + " from " + importTempTable + ") group by " + potIdCol, null);
	}

	public static void doCreateAndLoadSyncPotential(String stageTable, String tableName, String minDateTable, String potIdCol, String potIdMinCol, String durationCol, String modTimeCol) throws Exception
	{
		SQLQueryAPI.executeUpdate("drop table if exists " + stageTable, null);
		SQLQueryAPI.executeUpdate("create table " + stageTable + " as select * from " + tableName + " where " + potIdCol + " in (select " + potIdMinCol + " from " + minDateTable + ")", null);
		// Durations are computed afresh; a potential's latest stage keeps none.
		SQLQueryAPI.executeUpdate("update " + stageTable + " set " + durationCol + " = null", null);
	}

	public static void doDurationCalc(String stageTable, String modTimeCol, String potIdCol, String durationCol) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBUpdateDurationInStageTable", getDurationArgs(stageTable, modTimeCol, potIdCol, durationCol), null);
	}

	public static void doDurationCalcDateAsDate(String stageTable, String modTimeCol, String potIdCol, String durationCol) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBUpdateDurationInStageTableDateAsDate", getDurationArgs(stageTable, modTimeCol, potIdCol, durationCol), null);
	}

	public static void doVelocityCalc(String stageTable, String minDateTable, String potIdCol, String potIdMinCol, String velocityCol, String modTimeCol, String modTimeMinCol) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBUpdateVelocityInStageTable", getVelocityArgs(stageTable, minDateTable, potIdCol, potIdMinCol, velocityCol, modTimeCol, modTimeMinCol), null);
	}

	public static void doVelocityCalcDateAsDate(String stageTable, String minDateTable, String potIdCol, String potIdMinCol, String velocityCol, String modTimeCol, String modTimeMinCol) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBUpdateVelocityInStageTableDateAsDate", getVelocityArgs(stageTable, minDateTable, potIdCol, potIdMinCol, velocityCol, modTimeCol, modTimeMinCol), null);
	}

	public static void doUpdateInImportTemp(String tableName, String stageTable, String durationCol, String velocityCol) throws Exception
	{
		SQLQueryAPI.executeUpdate("update " + tableName + " t inner join " + stageTable + " s on t.__ZDBID = s.__ZDBID set t." + durationCol + " = s." + durationCol + ", t." + velocityCol + " = s." + velocityCol, null);
	}

	private static Object[][] getDurationArgs(String stageTable, String modTimeCol, String potIdCol, String durationCol)
	{
		return new Object[][]{{"STAGEHISTORYTEMPTABLE", stageTable}, {"POTENTIALIDCOL", potIdCol}, {"CREATEDTIMECOL", modTimeCol}, {"DURATIONCOL", durationCol}};
	}

	private static Object[][] getVelocityArgs(String stageTable, String minDateTable, String potIdCol, String potIdMinCol, String velocityCol, String modTimeCol, String modTimeMinCol)
	{
		return new Object[][]{{"STAGEHISTORYTEMPTABLE", stageTable}, {"POTENTIALMINTIMETABLE", minDateTable}, {"POTENTIALIDCOL", potIdCol}, {"POTENTIALIDINMINTIMETABLE", potIdMinCol}, {"VELOCITYCOL", velocityCol}, {"CREATEDTIMECOL", modTimeCol}, {"CREATEDTIMECOLINMINTABLE", modTimeMinCol}};
	}
}
