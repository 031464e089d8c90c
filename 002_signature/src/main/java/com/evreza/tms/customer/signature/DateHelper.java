/*
 * Formats a date by pattern with a new SimpleDateFormat on each call, so no formatter is shared.
 */
package com.evreza.tms.customer.signature;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHelper {
	public static String formatDate(Date date, String pattern){
		return new SimpleDateFormat(pattern).format(date);
	}
}
