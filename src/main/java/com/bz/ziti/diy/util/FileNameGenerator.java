/*
 * Builds file names from the current local time followed by "_" and a five-digit random number.
 * The no-argument form uses the pattern yyyyMMdd_HHmmss.
 */
package com.bz.ziti.diy.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class FileNameGenerator {

        public static String generateTimestampName() {
            return generateFileName("yyyyMMdd_HHmmss");
        }

        public static String generateFileName(String formatPattern) {
            String pattern = formatPattern;
            // A null or empty pattern falls back to date-only yyyyMMdd.
            if (TextUtils.isEmpty(pattern)) {
                pattern = "yyyyMMdd";
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
            String time = simpleDateFormat.format(Calendar.getInstance().getTime());
            Random random = new Random();
            //以当前系统时间戳为根，加上五位随机数
            int randomNumber = 10000 + (int)(random.nextDouble() * 90000);
            return time + "_" + randomNumber;
        }
}
