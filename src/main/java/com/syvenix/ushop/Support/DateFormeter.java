/*
 * Static helpers that convert date strings from one fixed text layout to another for display.
 * Apart from GetDayName, which formats a Calendar, each converter builds two SimpleDateFormat
 * objects. It parses the input with format_To and renders the result with format_From. On a
 * ParseException it prints the stack trace and returns an empty string, or null in
 * StanderDateTimeFormateDATE. The formatters are created on every call and never shared. Both
 * steps use the device's default locale and time zone, so month and day names follow the locale.
 */
package com.syvenix.ushop.Support;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormeter {

	/**
	 * Takes a 1-based month and returns the short weekday name in the default locale; for example
	 * 2017, 10, 13 gives "Fri". The calendar starts at the current instant, so only year, month
	 * and day are replaced and the time of day is kept.
	 */
	public  static String GetDayName(int year,int month,int day){
		
		Calendar calendar = Calendar.getInstance();
		
		// Calendar months count from 0, so October (10) is stored as 9. Out-of-range values are
		// not rejected: the default lenient calendar rolls them over, so day 32 of October becomes
		// 1 November.
		calendar.set(Calendar.MONTH, (month-1));
		calendar.set(Calendar.DATE, day);
		calendar.set(Calendar.YEAR, year);
		calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

		SimpleDateFormat formater = new SimpleDateFormat("EEE");
		
		return formater.format(calendar.getTime());
		
	}
	
	/**
	 * Keeps only the date part, so "2017-10-13T16:04:00" becomes "2017-10-13". Returns "" when the
	 * text does not match the input pattern.
	 */
	public static String MessageDateFormator(String date)		//2017-10-13T16:04:00
	{
		String output_date ="";
		Date inputDate = null;
		String pattern ="yyyy-MM-dd'T'HH:mm:ss";
		SimpleDateFormat format_To = new SimpleDateFormat(pattern);
		
		pattern ="yyyy-MM-dd";
		SimpleDateFormat format_From = new SimpleDateFormat(pattern);
		
		try
		{
			// DateFormat.parse reads from the start and need not consume the whole string, so any
			// text after the seconds is ignored.
			inputDate = format_To.parse(date);
			output_date = format_From.format(inputDate);
			
		}
		catch (ParseException e) {
			e.printStackTrace();

		}
		return output_date;
		
	}
	
	/**
	 * Turns "2017-10-13" into "13-Oct-2017" in an English locale. Parsing stops after the day, so
	 * a full "2017-10-13T16:04:00" string is also accepted here.
	 */
	public static String ListTitleDateFormater(String date)		//2017-10-13
	{
		
		String output_date ="";
		Date inputDate = null;
		String pattern ="yyyy-MM-dd";
		SimpleDateFormat format_To = new SimpleDateFormat(pattern);
		
		pattern ="dd-MMM-yyyy";
		SimpleDateFormat format_From = new SimpleDateFormat(pattern);
		
		try
		{
			inputDate = format_To.parse(date);
			output_date = format_From.format(inputDate);
			
		}
		catch (ParseException e) {
			e.printStackTrace();

		}
		return output_date;
		
	}
	
	/**
	 * Turns "2017-10-13T16:04:00" into "13-Oct-2017 16:04". Seconds are dropped and the hour stays
	 * on the 24-hour clock.
	 */
	public static String StanderDateTimeFormate(String date)		//2017-10-13T16:04:00
	{
		
		String output_date ="";
		Date inputDate = null;
		String pattern ="yyyy-MM-dd'T'HH:mm:ss";
		SimpleDateFormat format_To = new SimpleDateFormat(pattern);
		pattern ="dd-MMM-yyyy HH:mm";
		SimpleDateFormat format_From = new SimpleDateFormat(pattern);
		
		try
		{
			inputDate = format_To.parse(date);
			output_date = format_From.format(inputDate);
			
		}
		catch (ParseException e) {
			e.printStackTrace();

		}
		return output_date;
		
	}
	/**
	 * Parses the same input as StanderDateTimeFormate but returns the Date itself, or null when
	 * parsing fails, so callers must check for null.
	 */
	public static Date StanderDateTimeFormateDATE(String date)		//2017-10-13T16:04:00
	{
		
		Date inputDate = null;
		String pattern ="yyyy-MM-dd'T'HH:mm:ss";
		SimpleDateFormat format_To = new SimpleDateFormat(pattern);
		pattern ="dd-MMM-yyyy HH:mm";
		SimpleDateFormat format_From = new SimpleDateFormat(pattern);
		
		try
		{
			inputDate = format_To.parse(date);

			format_From.format(inputDate);
			
		}
		catch (ParseException e) {
			e.printStackTrace();

		}
		return inputDate;
		
	}
	
	/**
	 * Takes the same input as StanderDateTimeFormate but renders a 12-hour clock with a marker, so
	 * "2017-10-13T16:04:00" becomes "13-Oct-2017 04:04 PM".
	 */
	public static String StanderTime(String date)		//2017-10-13T16:04:00
	{
		
		String output_date ="";
		Date inputDate = null;
		String pattern ="yyyy-MM-dd'T'HH:mm:ss";
		SimpleDateFormat format_To = new SimpleDateFormat(pattern);

		pattern ="dd-MMM-yyyy hh:mm a";
		SimpleDateFormat format_From = new SimpleDateFormat(pattern);
		
		try
		{
			inputDate = format_To.parse(date);
			output_date = format_From.format(inputDate);
			
		}
		catch (ParseException e) {
			e.printStackTrace();

		}
		return output_date;
		
	}
	
	/**
	 * Reads month-first, slash-separated input, so "10/31/2017 16:04:00" becomes "31-Oct-2017
	 * 04:04 PM". Day-first input such as "31/10/2017" is not rejected: the lenient parser treats
	 * 31 as a month and rolls it into a later year.
	 */
	public static String StanderTime_forMispunch(String date) //10/31/2017 16:04:00
	{
		
		String output_date ="";
		Date inputDate = null;
		String pattern ="MM/dd/yyyy HH:mm:ss";
		SimpleDateFormat format_To = new SimpleDateFormat(pattern);

		pattern ="dd-MMM-yyyy hh:mm a";
		SimpleDateFormat format_From = new SimpleDateFormat(pattern);
		
		try
		{
			inputDate = format_To.parse(date);
			output_date = format_From.format(inputDate);
			
		}
		catch (ParseException e) {
			e.printStackTrace();

		}
		return output_date;
		
	}
	
	/**
	 * Gives the same result as ListTitleDateFormater: "2017-10-13" becomes "13-Oct-2017".
	 */
	public static String StanderDateFormate(String date)		//2017-10-13
	{
		String output_date ="";
		Date inputDate = null;
		String pattern ="yyyy-MM-dd";
		SimpleDateFormat format_To = new SimpleDateFormat(pattern);
		
		pattern ="dd-MMM-yyyy";
		SimpleDateFormat format_From = new SimpleDateFormat(pattern);
		
		try
		{
			inputDate = format_To.parse(date);
			output_date = format_From.format(inputDate);
			
		}
		catch (ParseException e) {
			e.printStackTrace();
		}
		
		return output_date;
	}
	
	//date formet yyyy-MM-dd to MMM-yyyy
	
	public static String StanderMonthYearFormate(String date)
	{
		// Turns "2017-10-13" into "Oct-2017", discarding the day.
		String output_date ="";
		Date inputDate = null;
		String pattern ="yyyy-MM-dd";
		SimpleDateFormat format_To = new SimpleDateFormat(pattern);
		
		pattern ="MMM-yyyy";
		SimpleDateFormat format_From = new SimpleDateFormat(pattern);
		
		try
		{
			inputDate = format_To.parse(date);
			output_date = format_From.format(inputDate);
			
		}
		catch (ParseException e) {
			e.printStackTrace();
		}
		
		return output_date;
	}
	
	/**
	 * Returns only the abbreviated month name, so "2017-10-13" becomes "Oct".
	 */
	public static String formateMonth(String date)
	{
		String output_date ="";
		Date inputDate = null;
		String pattern ="yyyy-MM-dd";
		SimpleDateFormat format_To = new SimpleDateFormat(pattern);
		
		pattern ="MMM";
		SimpleDateFormat format_From = new SimpleDateFormat(pattern);
		
		try
		{
			inputDate = format_To.parse(date);
			output_date = format_From.format(inputDate);
			
		}
		catch (ParseException e) {
			e.printStackTrace();
		}
		
		return output_date;
	}
	
	/**
	 * Returns only the 24-hour hour and minute, so "2017-10-13T16:04:00" becomes "16:04".
	 */
	public static String StanderTimeOnly(String date)		//2017-10-13T16:04:00
	{
		
		String output_date ="";
		Date inputDate = null;
		String pattern ="yyyy-MM-dd'T'HH:mm:ss";
		SimpleDateFormat format_To = new SimpleDateFormat(pattern);
		
		pattern ="HH:mm";
		SimpleDateFormat format_From = new SimpleDateFormat(pattern);
		
		try
		{
			inputDate = format_To.parse(date);
			output_date = format_From.format(inputDate);
			
		}
		catch (ParseException e) {
			e.printStackTrace();

		}
		return output_date;
		
	}
	
	/**
	 * Uses the same input and output patterns as StanderTimeOnly, so the two return identical
	 * strings.
	 */
	public static String StanderTimeOnly_forMispunch(String date) //2017-10-13T16:04:00
	{
		
		String output_date ="";
		Date inputDate = null;
		String pattern ="yyyy-MM-dd'T'HH:mm:ss";
		SimpleDateFormat format_To = new SimpleDateFormat(pattern);

		pattern ="HH:mm";
		SimpleDateFormat format_From = new SimpleDateFormat(pattern);
		
		try
		{
			inputDate = format_To.parse(date);
			output_date = format_From.format(inputDate);
			
		}
		catch (ParseException e) {
			e.printStackTrace();

		}
		return output_date;
		
	}
	
	/**
	 * Returns the two-digit day of the month, so "2017-10-13T16:04:00" becomes "13". Single-digit
	 * days are zero-padded, as in "05".
	 */
	public static String formateDay(String date)		//2017-10-13T16:04:00
	{
		
		String output_date ="";
		Date inputDate = null;
		String pattern ="yyyy-MM-dd'T'HH:mm:ss";
		SimpleDateFormat format_To = new SimpleDateFormat(pattern);
		
		pattern ="dd";
		SimpleDateFormat format_From = new SimpleDateFormat(pattern);
		
		try
		{
			inputDate = format_To.parse(date);
			output_date = format_From.format(inputDate);
			
		}
		catch (ParseException e) {
			e.printStackTrace();

		}
		return output_date;
		
	}
	
	/**
	 * "yy" keeps the last two digits of the year, so "2017-10-13" becomes "17".
	 */
	public static String formateyear(String date)
	{
		String output_date ="";
		Date inputDate = null;
		String pattern ="yyyy-MM-dd";
		SimpleDateFormat format_To = new SimpleDateFormat(pattern);
		
		pattern ="yy";
		SimpleDateFormat format_From = new SimpleDateFormat(pattern);
		
		try
		{
			inputDate = format_To.parse(date);
			output_date = format_From.format(inputDate);
			
		}
		catch (ParseException e) {
			e.printStackTrace();
		}
		
		return output_date;
	}
	
	/**
	 * Accepts text shaped like "13 Oct 2017 04:04 PM", which is what
	 * GcmBroadcastReceiver.getdate_time produces, and strips the time to give "13 Oct 2017". The
	 * month abbreviation and AM/PM marker must match the default locale or parsing fails.
	 */
	public static String Standerd_datefor_notification(String date)
	{
		String output_date ="";
		Date inputDate = null;
		String pattern ="dd MMM yyyy hh:mm a";
		SimpleDateFormat format_To = new SimpleDateFormat(pattern);
		
		pattern ="dd MMM yyyy";
		SimpleDateFormat format_From = new SimpleDateFormat(pattern);
		
		try
		{
			inputDate = format_To.parse(date);
			output_date = format_From.format(inputDate);
			
		}
		catch (ParseException e) {
			e.printStackTrace();
		}
		
		return output_date;
	}
/**
 * Reads the "13-Oct-2017" shape that ListTitleDateFormater and StanderDateFormate produce and
 * returns just "Oct".
 */
public static String formateMonth_for_WsheetApproval(String date)
{
	String output_date ="";
	Date inputDate = null;
	String pattern ="dd-MMM-yyyy";
	SimpleDateFormat format_To = new SimpleDateFormat(pattern);
	
	pattern ="MMM";
	SimpleDateFormat format_From = new SimpleDateFormat(pattern);
	
	try
	{
		inputDate = format_To.parse(date);
		output_date = format_From.format(inputDate);
		
	}
	catch (ParseException e) {
		e.printStackTrace();
	}
	
	return output_date;
}
	
}
