/*
 * Performs double arithmetic through BigDecimal. Each operation converts its operands with
 * BigDecimal.valueOf, computes, and converts the result back to double. Rounding goes through
 * division by one.
 */
package com.zw.car.net.utils;

import java.math.BigDecimal;

/**
 * 精确计算
 */
public class MathUtil {

	/**
	 * Number of decimal places the two-argument div keeps before rounding.
	 */
	private static final int DEF_DIV_SCALE = 10; // 默认精确度

	private MathUtil() {
	}

	/**
	 * 重载提供精确的加法运算。
	 */
	public static double add(double value1, double value2) {
		// valueOf goes through the shortest decimal string of each double, so add(0.1, 0.2)
		// returns 0.3 rather than 0.30000000000000004.
		BigDecimal decimal1 = BigDecimal.valueOf(value1);
		BigDecimal decimal2 = BigDecimal.valueOf(value2);

		return decimal1.add(decimal2).doubleValue();
	}

	/**
	 * 重载提供精确的减法运算。
	 */
	public static double sub(double value1, double value2) {
		BigDecimal decimal1 = BigDecimal.valueOf(value1);
		BigDecimal decimal2 = BigDecimal.valueOf(value2);

		return decimal1.subtract(decimal2).doubleValue();
	}

	/**
	 * 重载提供精确的乘法运算。
	 */
	public static double mul(double value1, double value2) {
		BigDecimal decimal1 = BigDecimal.valueOf(value1);
		BigDecimal decimal2 = BigDecimal.valueOf(value2);

		return decimal1.multiply(decimal2).doubleValue();
	}

	/**
	 * 提供相对精确的除法运算，当发生无法整除的情况时，精确到小数点以后10位，
	 * 以后的数字四舍五入
	 * 
	 * @param value1
	 * @param value2
	 * @return
	 */
	public static double div(double value1, double value2) throws IllegalAccessException {
		return div(value1, value2, DEF_DIV_SCALE);
	}

	/**
	 * 提供相对精确的除法运算。当发生无法整除的情况时，由scale参数指定精确度，以后的数字四舍五入
	 * 
	 * @param value1
	 * @param value2
	 * @param scale
	 *            精确度
	 * @return
	 */
	public static double div(double value1, double value2, int scale) {
		if (scale < 0) {
			// A negative scale is only logged; the division below still runs with that scale.
			LogU.e("精确度不能小于0");
		}

		BigDecimal decimal1 = BigDecimal.valueOf(value1);
		BigDecimal decimal2 = BigDecimal.valueOf(value2);

		// Rounds half up at the given scale, so div(1, 3, 10) returns 0.3333333333. A zero divisor
		// throws ArithmeticException.
		return decimal1.divide(decimal2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 提供精确的小数位四舍五入处理
	 * 
	 * @param value
	 *            需要四舍五入的数字
	 * @param scale
	 *            精确度，小数点后保留几位
	 * @return 四舍五入后的结果
	 */
	public static double round(double value, int scale) throws IllegalAccessException {
		// Dividing by 1 at the requested scale performs the rounding: round(2.345, 2) returns
		// 2.35.
		return div(value, 1, scale);
	}

	/**
	 * 判断数字是否相等
	 *
	 * @param v1
	 * @param v2
	 * @return
	 */
	public static boolean equalTo(BigDecimal v1, BigDecimal v2) {
		// Two nulls also give false. compareTo ignores scale, so 2.0 and 2.00 are equal.
		if (v1 == null || v2 == null) {
			return false;
		}
		return v1.compareTo(v2) == 0;
	}
}
