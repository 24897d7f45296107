/*
 * Converts a BigDecimal amount into uppercase Chinese currency text. The value is rounded to whole
 * cents and read one digit at a time from the lowest place upward, with each digit and its unit
 * prepended. Runs of zeros collapse into one "零", and a trailing "整" is added when there are no
 * cents.
 */
package com.qualano.android.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 人民币大写金额工具。
 *
 */
public final class ChineseAmount {
	
	/**
	 * 大写数字
	 */
	private static final String[] DIGITS = {
		"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"
	};
	
	/**
	 * 金额单位。
	 * <p>
	 * 分别为分、角、元、拾、佰、仟、万、拾、佰、仟、亿等
	 * 
	 */
	private static final String[] UNITS = {
		"分", "角", "元", "拾", "佰", "仟", "万",
		"拾", "佰", "仟", "亿", "拾", "佰", "仟",
		"兆",
		"拾", "佰", "仟" };
	
	/**
	 * 将给定数字转换为大写。
	 * 
	 * @param number 待转化的数字
	 * @return 转化完成的人民币大写金额
	 */
	public static
	String toChinese(BigDecimal number) {
		StringBuffer sb = new StringBuffer();
		int sign = number.signum();
		if (sign == 0) {
			return "零元整";
		}
		
		// 将2位小数四舍五入，同时转为正数
		long n = number.movePointRight(2).setScale(0, RoundingMode.HALF_UP).abs().longValue();
		int i = 0;
		boolean needzero = false;
		
		// 处理角分是零的情况
		long tmp = n % 100;
		if (tmp <= 0) {
			i = 2;
			n = n / 100;
			needzero = true;
		}
		if (tmp > 0 && tmp % 10 <= 0) {
			i = 1;
			n = n / 10;
			needzero = true;
		}
		
		// 连续出现的零的个数
		int zeroCount = 0;
		while (n > 0) {
			int digit = (int)(n % 10);
			if (digit > 0) {
				// A 万 unit skipped because its group was all zeros is restored here. For example,
				// 10000000 yuan reaches i=9 after seven zeros and yields 壹仟万元整.
				if (i == 9 && zeroCount >= 3) {
					sb.insert(0, UNITS[6]);
				}
				if (i == 13 && zeroCount >= 3) {
					sb.insert(0, UNITS[10]);
				}
				sb.insert(0, UNITS[i]);
				sb.insert(0, DIGITS[digit]);
				needzero = false;
				zeroCount = 0;
			} else {
				zeroCount++;
				if (!needzero) {
					sb.insert(0, DIGITS[digit]);
				}
				if (i == 2) {
					if (n > 0) {
						sb.insert(0, UNITS[i]);
					}
				} else if ((i - 2) % 4 == 0 && n % 1000 > 0) {
					sb.insert(0, UNITS[i]);
				}
				needzero = true;
			}
			n = n / 10;
			i++;
		}
		
		if (sign == -1) {
			sb.insert(0, "负");
		}
		
		if (tmp <= 0) {
			sb.append("整");
		}
		return sb.toString();
	}

}
