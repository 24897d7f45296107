/*
 * Checks ChineseAmount.toChinese against capital-numeral amounts for zero, fractions, negatives
 * and runs of zeros within and across the 万 and 亿 groups.
 */
package com.qualano.android.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ChineseAmountTest {

    @Test
    public void writesAmountsInCapitalsAsOnACheque() {
        // For example, "10001000" must read 壹仟万零壹仟元整, with a single 零 standing for the zeros
        // between the two groups.
        String[][] cases = {
                {"0", "零元整"},
                {"100", "壹佰元整"},
                {"0.5", "伍角"},
                {"1.05", "壹元零伍分"},
                {"-12.34", "负壹拾贰元叁角肆分"},
                {"1001", "壹仟零壹元整"},
                {"10000", "壹万元整"},
                {"10100000", "壹仟零壹拾万元整"},
                {"10001000", "壹仟万零壹仟元整"},
                {"100000000", "壹亿元整"},
                {"100010000", "壹亿零壹万元整"},
        };
        // Mismatches are collected, so one run reports every wrong case at once.
        List<String> wrong = new ArrayList<>();
        for (String[] c : cases) {
            String written = ChineseAmount.toChinese(new BigDecimal(c[0]));
            if (!c[1].equals(written)) {
                wrong.add(c[0] + " -> " + written + ", not " + c[1]);
            }
        }
        assertEquals(List.of(), wrong);
    }
}
