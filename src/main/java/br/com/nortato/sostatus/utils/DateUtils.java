/*
 * Returns a new Date holding the current time on each call.
 */
package br.com.nortato.sostatus.utils;

import java.util.Date;

public class DateUtils {

    public static Date getActualDate() {
        return new Date();
    }
}
