/*
 * Exports the server's maintenance (downtime) tasks to a CSV file, expanding each recurring task
 * into concrete start and end times. writeDataToCSV fetches the task list from the
 * ListMaintenanceTaskDetails endpoint. It looks up each task's timezone through
 * getScheduleTimezones and its probe through the probe map held by the data factory. It then
 * passes the task's occurrence text and time strings to getStartEndDatesMap, which returns one
 * StartDate/EndDate JSON object per occurrence. Each object becomes its own CSV row, so one task
 * can yield many rows, and recurring schedules are projected forward from the current month over a
 * window read from global settings.
 */
package com.zoho.reports.connector.apm.modules;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.zoho.reports.connector.apm.APMConnector;
import com.zoho.reports.connector.apm.APMDataFactory;
import com.zoho.reports.connector.apm.APMModuleInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;

import org.apache.commons.csv.CSVPrinter;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class DowntimeScheduler extends APMModuleInfo
{
    private static final Logger LOGGER =  Logger.getLogger(DowntimeScheduler.class.getName());

    public DowntimeScheduler(APMConnector conn, Object[] connModInfoDet, ZDBRequest req, String moduleIdentifier) throws Exception
    {
        super(conn, connModInfoDet, req, moduleIdentifier);
    }

    @Override
    public int writeDataToCSV(String modDir, int mode, long lastFetchTime, APMDataFactory apmDataFactory) throws Exception
    {
        // The current time in the name keeps the files of separate runs apart.
        File file = ZDBFileUtil.createNewFile(modDir, "APM Downtime Schedules" + System.currentTimeMillis() + ".csv");
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(file))) {
            CSVPrinter csvOut = new CSVPrinter(bw);
            // The header row is written first, so an empty or null API result still leaves a file
            // holding only the headers.
            csvOut.println(getCSVHeaders());
            JSONArray result = (JSONArray) getAPIResponse("/AppManager/json/ListMaintenanceTaskDetails", new HashMap<>(), true, true);
            if (result != null && !result.isEmpty()) {
                // The server timezone, the probe map and the per-task timezone map are fetched
                // once per run, outside the task loop, and shared by every task.
                String apmServerTimeZone = connInfo.getAPMServerTimeZone(getModuleString());
                Map<Long, String> probeRange = (Map<Long, String>) apmDataFactory.getObjFromFactory("PROBERENGE");
                Map<String, String> taskIdTimezones = getScheduleTimezones();
                for (Object obj : result) {
                    JSONObject jsonObj = (JSONObject) obj;
                    String taskID = String.valueOf(jsonObj.get("TASKID"));
                    String taskName = String.valueOf(jsonObj.get("TASKNAME"));
                    String status = String.valueOf(jsonObj.get("STATUS"));
                    String occurrence = String.valueOf(jsonObj.get("OCCURENCE"));
                    String startTime = String.valueOf(jsonObj.get("STARTTIME"));
                    String endTime = String.valueOf(jsonObj.get("ENDTIME"));
                    // getScheduleTimezones stores a missing timezone as the text null; replaceAll
                    // turns any such text into a dash, which is both written to the CSV and passed
                    // on for date conversion.
                    String timeZone = taskIdTimezones.get(taskID).replaceAll("null", "-");
                    // TASKID must parse as a long; a non-numeric id throws NumberFormatException,
                    // which is logged and rethrown below.
                    String probeName = getProbeName(Long.parseLong(taskID), probeRange);
                    List<JSONObject> startEndDates = getStartEndDatesMap(occurrence, startTime, endTime, timeZone, apmServerTimeZone);
                    for (JSONObject aMap : startEndDates) {
                        // One row is written per computed occurrence, so a schedule that yields no
                        // occurrence in the window writes no row at all.
                        csvOut.println(new String[]{taskID, taskName, status, occurrence, aMap.get("StartDate").toString(), aMap.get("EndDate").toString(), timeZone, probeName});
                    }
                }
            }
        } catch (Exception e) {
            // The failure is logged and rethrown so the caller sees it; try-with-resources still
            // closes the writer, leaving whatever was already written in the file.
            LOGGER.log(Level.SEVERE, "Exception while fetching the downtime scheduler information. ErrorTrace: ", e);
            throw e;
        }
        // 0 is returned on every path that does not throw.
        return 0;
    }

    /**
     * Builds a map from task id to timezone out of the GetScheduleIDtoTimezoneMapFromAPM query;
     * String.valueOf turns a null timezone into the text null, and a task id seen twice keeps its
     * last timezone.
     */
    private Map<String, String> getScheduleTimezones() throws Exception {
        Map<String, String> taskIdTimezones = new HashMap<>();
        List<JSONObject> result = getAPMQueryOutput("GetScheduleIDtoTimezoneMapFromAPM");
        result.forEach((eachObj) -> {
            taskIdTimezones.put(String.valueOf(eachObj.get("TASKID")), String.valueOf(eachObj.get("TIMEZONE")));
        });
        return taskIdTimezones;
    }

    /**
     * Expands one schedule into StartDate/EndDate JSON pairs, with the occurrence text choosing
     * the branch: Only Once, Daily, Weekly, or anything else, which is handled as a monthly rule.
     * Daily, weekly and monthly rules generate dates from the current month onward for
     * conn.apm.downtime.months months (default 6), using the hour and minute parsed from the time
     * strings. Each generated value is a millisecond timestamp passed to getDateString with a null
     * pattern.
     */
    private List<JSONObject> getStartEndDatesMap(String occurrence, String startTime, String endTime, String timeZone, String apmServerTimeZone) throws Exception {
        List<JSONObject> startEndDates = new ArrayList<>();
        JSONObject startEndDateJSON = new JSONObject();
        int monthsToStoreData = Integer.parseInt(ZDBGlobalSettings.get("conn.apm.downtime.months", "6"));
        Calendar cal = Calendar.getInstance();
        // Seconds are zeroed so that generated times fall on whole minutes; milliseconds are left
        // unchanged.
        cal.set(Calendar.SECOND, 0);
        int currentMonth = cal.get(Calendar.MONTH);
        int startHour = 0, startMin = 0, endHour = 0, endMin = 0;
        // Hour and minute come from groups 1 and 2 of APM_DT_TIME_PATTERN; when the start string
        // does not match, all four values stay 0, so generated times fall at midnight.
        Matcher startTimeValMatcher = APM_DT_TIME_PATTERN.matcher(startTime);
        if (startTimeValMatcher.matches()) {
            Matcher endTimeValMatcher = APM_DT_TIME_PATTERN.matcher(endTime);
            endTimeValMatcher.matches();
            startHour = Integer.parseInt(startTimeValMatcher.group(1));
            startMin = Integer.parseInt(startTimeValMatcher.group(2));
            endHour = Integer.parseInt(endTimeValMatcher.group(1));
            endMin = Integer.parseInt(endTimeValMatcher.group(2));
        }
        // A one-off task keeps its literal start and end strings, parsed with the long
        // weekday-and-month pattern instead of being rebuilt from a calendar.
        if (occurrence.equals("Only Once")) {
            String dateFormat = "EEEE, MMMM dd, yyyy HH:mm:ss a";
            startEndDateJSON.put("StartDate", getDateString(startTime, dateFormat, getCSVDateFormat("Schedule Start Time"), timeZone, apmServerTimeZone));
            startEndDateJSON.put("EndDate", getDateString(endTime, dateFormat, getCSVDateFormat("Schedule End Time"), timeZone, apmServerTimeZone));
            startEndDates.add(startEndDateJSON);
        } else if (occurrence.equals("Daily")) {
            // Walks monthsToStoreData months starting at the current one; with the default 6 and
            // currentMonth 10 (November, zero-based), i runs from 10 to 15 and the year advances
            // after i reaches 11.
            for (int i = currentMonth; i < currentMonth + monthsToStoreData; i++) {
                // The month length is read again on each check, so it follows whatever month is
                // currently set on cal.
                for (int j = 1; j <= cal.getActualMaximum(Calendar.DAY_OF_MONTH); j++) {
                    cal.set(Calendar.DAY_OF_MONTH, j);
                    // A day is emitted only when cal, at the hour and minute it currently holds,
                    // lies after now; this skips the days of the first month that have already
                    // passed.
                    if(cal.getTimeInMillis() > System.currentTimeMillis()) {
                        startEndDateJSON = new JSONObject();
                        cal.set(Calendar.HOUR_OF_DAY, startHour);
                        cal.set(Calendar.MINUTE, startMin);
                        startEndDateJSON.put("StartDate", getDateString(String.valueOf(cal.getTimeInMillis()), null, getCSVDateFormat("Schedule Start Time"), timeZone, apmServerTimeZone));
                        cal.set(Calendar.HOUR_OF_DAY, endHour);
                        cal.set(Calendar.MINUTE, endMin);
                        startEndDateJSON.put("EndDate", getDateString(String.valueOf(cal.getTimeInMillis()), null, getCSVDateFormat("Schedule End Time"), timeZone, apmServerTimeZone));
                        startEndDates.add(startEndDateJSON);
                    }
                }     
                // Modulo 12 turns the running index into a calendar month; when it wraps to
                // January the year is advanced by hand, because setting MONTH alone does not
                // change the year.
                cal.set(Calendar.MONTH, (i + 1)%12);
                if((i+1)%12 == 0) {
                    cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) + 1);
                }
            }
        } else if (occurrence.equals("Weekly")) {
            // Weekly strings begin with a full English weekday name; its index plus one gives the
            // Calendar constant, since Calendar.SUNDAY is 1 and SATURDAY is 7.
            String startWeekDay = startTime.split(" ")[0];
            String endWeekDay = endTime.split(" ")[0];
            List<String> weekDays = Arrays.asList("Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday");
            for (int i = currentMonth; i < currentMonth + monthsToStoreData; i++) {
                for (int j = 1; j <= cal.getActualMaximum(Calendar.WEEK_OF_MONTH); j++) {
                    // In the current month, weeks before the current week are skipped by moving j
                    // to the current week minus one; the loop's increment then lands on the
                    // current week.
                    if (cal.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) && cal.get(Calendar.WEEK_OF_MONTH) > j) {
                        j = cal.get(Calendar.WEEK_OF_MONTH)-1;     // Jumping to current week
                        continue;
                    }
                    cal.set(Calendar.WEEK_OF_MONTH, j);
                    // In the first week, a month that begins after the start weekday has that
                    // weekday in the previous month, so the week is skipped.
                    if (cal.get(Calendar.WEEK_OF_MONTH) == 1 && cal.get(Calendar.DAY_OF_WEEK) > weekDays.indexOf(startWeekDay)+1) {
                        continue;
                    }
                    cal.set(Calendar.DAY_OF_WEEK, weekDays.indexOf(startWeekDay) + 1);
                    cal.set(Calendar.HOUR_OF_DAY, startHour);
                    cal.set(Calendar.MINUTE, startMin);
                    cal.set(Calendar.SECOND, 0);
                    startEndDateJSON = new JSONObject();
                    startEndDateJSON.put("StartDate", getDateString(String.valueOf(cal.getTimeInMillis()), null, getCSVDateFormat("Schedule Start Time"), timeZone, apmServerTimeZone));
                    // The end is computed on a clone so that cal keeps the start date for the next
                    // week; setting DAY_OF_WEEK keeps the end within the same week as the start.
                    Calendar dummyCal = (Calendar) cal.clone();
                    dummyCal.set(Calendar.DAY_OF_WEEK, weekDays.indexOf(endWeekDay) + 1);
                    dummyCal.set(Calendar.HOUR_OF_DAY, endHour);
                    dummyCal.set(Calendar.MINUTE, endMin);
                    dummyCal.set(Calendar.SECOND, 0);
                    startEndDateJSON.put("EndDate", getDateString(String.valueOf(dummyCal.getTimeInMillis()), null, getCSVDateFormat("Schedule End Time"), timeZone, apmServerTimeZone));
                    startEndDates.add(startEndDateJSON);
                }
                // Moving to day 1 of the next month restarts the week walk at that month's first
                // week.
                cal.set(Calendar.MONTH, (i + 1)%12);
                cal.set(Calendar.DAY_OF_MONTH, 1);
                if((i+1)%12 == 0) {
                    cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) + 1);
                }
            }
        } else {
            // Strips the Monthly( prefix and the closing parenthesis, so Monthly(Quarterly)
            // becomes Quarterly and Monthly(Jan,Jul) becomes Jan,Jul.
            String type = occurrence.replaceAll("Monthly\\(|\\)", "");
            List<String> months = Arrays.asList("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec");
            List<Calendar> monthList = new ArrayList<>();
            int increment = 1;
            int start = 0;
            // Named rules set a step in months and a zero-based first month. Alternate Even starts
            // at 1 with step 2, giving Feb, Apr and Jun; Alternate Odd starts at 0, giving Jan,
            // Mar and May. Any other text keeps step 1 and goes to the month-list branch below.
            switch(type) {
                case "Alternate Even":
                    increment = 2;
                    start = 1;
                    break;
                case "Alternate Odd":
                    increment = 2;
                    break;
                case "Biannual":
                    increment = 6;
                    break;
                case "Triannual":
                    increment = 4;
                    break;
                case "Quarterly":
                    increment = 3;
                    break;
                case "All":
                    increment = 1;
            }
            if(type.matches("Alternate Even|Alternate Odd|Biannual|Triannual|Quarterly|All")) {
                // Each candidate month gets a fresh Calendar at the current date and time, set to
                // the start hour and minute; months earlier than the current one are dropped.
                for (int i = start; i < currentMonth + monthsToStoreData; i = i + increment) {
                    cal = Calendar.getInstance();
                    cal.set(Calendar.MONTH, i%12);
                    cal.set(Calendar.HOUR_OF_DAY, startHour);
                    cal.set(Calendar.MINUTE, startMin);
                    if (cal.get(Calendar.MONTH) < currentMonth) {
                        continue;
                    }
                    if ((i+increment)%12 == 0) {
                        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) + 1);
                    }
                    monthList.add(cal);
                }
            } 
            else {
                // Otherwise the text is a comma-separated list of three-letter month names, and
                // each month of the window whose name appears is kept; a name listed twice adds
                // the same Calendar twice.
                String[] selectedMonths = type.split(",");
                for (int i = currentMonth; i < currentMonth + monthsToStoreData; i++) {
                    cal = Calendar.getInstance();
                    cal.set(Calendar.MONTH, i%12);
                    cal.set(Calendar.HOUR_OF_DAY, startHour);
                    cal.set(Calendar.MINUTE, startMin);
                    if((i+1)%2 == 0) {
                        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) + 1);
                    }
                    for (String month : selectedMonths) {
                        if (months.indexOf(month) == cal.get(Calendar.MONTH)) {
                            monthList.add(cal);
                        }
                    }
                }
            }
            List<String> numIndex = Arrays.asList("First", "Second", "Third", "Fourth");
            List<String> weekDaysShort = Arrays.asList("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat");
            // Each kept month becomes one occurrence, shaped by the form of the end string; a
            // month whose end string fits none of the three forms yields nothing.
            for (Calendar calendar : monthList) {
                startEndDateJSON = new JSONObject();
                calendar.set(Calendar.SECOND, 0);
                // Nth-weekday rule: via APM_DT_PATTERN the start string names a week (First to
                // Fourth) and a short weekday, and the end is given as a day offset from that
                // date.
                if (endTime.matches("After .*") || endTime.matches("On (.*) day at .*")) {
                    int endDays;
                    if (endTime.startsWith("After")) {
                        Matcher endTimeMatcher = APM_DT_AFTER_PATTERN.matcher(endTime);
                        endTimeMatcher.matches();
                        endDays = Integer.parseInt(endTimeMatcher.group(1));
                    } else {
                        Matcher endTimeMatcher = APM_DT_ON_PATTERN.matcher(endTime);
                        endTimeMatcher.matches();
                        String day = endTimeMatcher.group(1);
                        // An "On ... day" end means the same day (offset 0) only for the word
                        // same; any other word gives the next day.
                        endDays = day.equals("same") ? 0 : 1;
                    }
                    Matcher startTimeMatcher = APM_DT_PATTERN.matcher(startTime);
                    startTimeMatcher.matches();
                    // A week word outside First to Fourth gives -1, which the scan below treats as
                    // the last such weekday of the month.
                    int whichWeek = numIndex.indexOf(startTimeMatcher.group(1));
                    int weekDay = weekDaysShort.indexOf(startTimeMatcher.group(2)) + 1;
                    int weekIndex = 0;
                    Calendar dummyCal = (Calendar) calendar.clone();
                    // Counts matching weekdays day by day; for Second Tue, whichWeek is 1 and
                    // weekDay is 3, so the loop stops on the second Tuesday. With whichWeek -1,
                    // each match overwrites the day, leaving the last one.
                    for (int i = 1; i <= dummyCal.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                        dummyCal.set(Calendar.DAY_OF_MONTH, i);
                        if (dummyCal.get(Calendar.DAY_OF_WEEK) == weekDay) {
                            weekIndex++;
                        }
                        if (whichWeek != -1 && weekIndex == whichWeek + 1) {
                            calendar.set(Calendar.DAY_OF_MONTH, i);
                            break;
                        }
                        else if (whichWeek == -1 && dummyCal.get(Calendar.DAY_OF_WEEK) == weekDay) {
                            calendar.set(Calendar.DAY_OF_MONTH, i);
                        }
                    }
                    startEndDateJSON.put("StartDate", getDateString(String.valueOf(calendar.getTimeInMillis()), null, getCSVDateFormat("Schedule Start Time"), timeZone, apmServerTimeZone));
                    // Unlike set, add carries over into the next month when the offset passes the
                    // month's end.
                    calendar.add(Calendar.DAY_OF_MONTH, endDays);
                    calendar.set(Calendar.HOUR_OF_DAY, endHour);
                    calendar.set(Calendar.MINUTE, endMin);
                    startEndDateJSON.put("EndDate", getDateString(String.valueOf(calendar.getTimeInMillis()), null, getCSVDateFormat("Schedule End Time"), timeZone, apmServerTimeZone));
                    startEndDates.add(startEndDateJSON);
                } 
                else if (endTime.matches("Last .*")) {
                    Matcher endTimeMatcher = APM_DT_LAST_PATTERN.matcher(endTime);
                    Matcher startTimeMatcher = APM_DT_LAST_PATTERN.matcher(startTime);
                    endTimeMatcher.matches();
                    startTimeMatcher.matches();
                    int startDays = Integer.parseInt(startTimeMatcher.group(1));
                    int endDays = Integer.parseInt(endTimeMatcher.group(1));
                    // For a 30-day month and startDays 3 this gives day 28, the third-last day;
                    // the end formula below has no + 1, so endDays 0 gives the last day.
                    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - startDays + 1);
                    startEndDateJSON.put("StartDate", getDateString(String.valueOf(calendar.getTimeInMillis()), null, getCSVDateFormat("Schedule Start Time"), timeZone, apmServerTimeZone));
                    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - endDays);
                    calendar.set(Calendar.HOUR_OF_DAY, endHour);
                    calendar.set(Calendar.MINUTE, endMin);
                    startEndDateJSON.put("EndDate", getDateString(String.valueOf(calendar.getTimeInMillis()), null, getCSVDateFormat("Schedule End Time"), timeZone, apmServerTimeZone));
                    startEndDates.add(startEndDateJSON);
                }
                else if (endTime.matches("^([0-9]*)(st|rd|th).*")) {
                    Matcher startTimeMatcher = APM_DT_PATTERN1.matcher(startTime);
                    Matcher endTimeMatcher = APM_DT_PATTERN1.matcher(endTime);
                    startTimeMatcher.matches();
                    endTimeMatcher.matches();
                    int startDay = Integer.parseInt(startTimeMatcher.group(1));
                    int endDay = Integer.parseInt(endTimeMatcher.group(1));
                    // A start day beyond the month's length skips that month entirely, for example
                    // start 31 in April.
                    if (startDay <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                        calendar.set(Calendar.DAY_OF_MONTH, startDay);
                        startEndDateJSON.put("StartDate", getDateString(String.valueOf(calendar.getTimeInMillis()), null, getCSVDateFormat("Schedule Start Time"), timeZone, apmServerTimeZone));
                        if (endDay <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                            calendar.set(Calendar.DAY_OF_MONTH, endDay);
                            calendar.set(Calendar.HOUR_OF_DAY, endHour);
                            calendar.set(Calendar.MINUTE, endMin);
                        } else {
                            // An end day beyond the month's length is clamped to the last moment
                            // of the month; getActualMaximum yields 23:59:59, so end 31 in April
                            // ends on April 30 at 23:59:59.
                            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.HOUR_OF_DAY));
                            calendar.set(Calendar.MINUTE, calendar.getActualMaximum(Calendar.MINUTE));
                            calendar.set(Calendar.SECOND, calendar.getActualMaximum(Calendar.SECOND));
                        }
                        startEndDateJSON.put("EndDate", getDateString(String.valueOf(calendar.getTimeInMillis()), null, getCSVDateFormat("Schedule End Time"), timeZone, apmServerTimeZone));
                        startEndDates.add(startEndDateJSON);
                    }
                }
           }
        }
        return startEndDates;
    }
}
