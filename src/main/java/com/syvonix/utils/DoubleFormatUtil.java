/*
 * Turns numeric strings into two-decimal text with DecimalFormat. A string that Double.valueOf
 * cannot parse comes back unchanged, because the exception is swallowed.
 */
package com.syvonix.utils;

import java.text.DecimalFormat;

public class DoubleFormatUtil {
	public static String FORMAT_TWO_DOT = "0.00";

	// 保留两位小数，大于等于一万时以万为单位
	public static String formatDecimal1(String val) {
		if (val == null) {
			val = null;
		} else {
			try {
				double number = Double.valueOf(val);
				// Example: "12345" becomes 1.2345 and then "1.23万"; "9999.999" stays in the else
				// branch yet prints "10000.00".
				if (number >= 10000) {
					DecimalFormat df = new DecimalFormat("0.00");
					val = df.format(number / 10000) + "万";
				} else {
					DecimalFormat df = new DecimalFormat("0.00");
					val = df.format(number);
				}
			} catch (Exception e) {

			}
		}
		return val;
	}
	/**
	 * 转换百分比
	 */
	public static String formatDecimalForPercent(String val) {
		if (val == null) {
			val = null;
		} else {
			try {
				double number = Double.valueOf(val);
				DecimalFormat df = new DecimalFormat("0.00");
				val = df.format(number) + "%";
			} catch (Exception e) {

			}
		}
		return val;
	}
	public static String formatDecimal(String val, String format) {
		if (val == null) {
			// A null input yields an empty string here, while the other two methods return null.
			val = "";
		} else {
			try {
				double number = Double.valueOf(val);
				DecimalFormat df = new DecimalFormat(format);
				val = df.format(number);
			} catch (Exception e) {

			}
		}
		return val;
	}
}
