/*
 * Small null-safe string helpers that treat null and "" alike.
 */
package io.aida.carrot.utils;

public class StringUtils {

    public static String nullToEmpty(String input){
        return input == null ? "" : input;
    }

    public static boolean isNullOrEmpty(String input){
        return input == null || input.isEmpty();
    }

    public static boolean isNotEmpty(String input){
        return !isNullOrEmpty(input);
    }
}
