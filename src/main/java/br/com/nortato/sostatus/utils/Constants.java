/*
 * Holds shared constants: Firebase Realtime Database paths, Bundle argument keys and AdMob ad unit
 * ids.
 */
package br.com.nortato.sostatus.utils;

public class Constants {

    //values
    public static final String LOCATION_MAIN = "SOSTATUS";
    /**
     * Resolves to "SOSTATUS/CATEGORIES", where the new-category form pushes its entries.
     */
    public static final String LOCATION_CATEGORIES = LOCATION_MAIN + "/CATEGORIES";
    /**
     * Resolves to "SOSTATUS/PHRASES", and each phrase is stored one level deeper, under its
     * category id.
     */
    public static final String LOCATION_PHRASES = LOCATION_MAIN + "/PHRASES";
    /**
     * Argument key that NewPhraseFragment uses to carry the category id in its Bundle.
     */
    public static final String PARAM_CATEGORY = "category";
    public static final String PARAM_PHRASE = "phrase";

    //adMob
    public static final String BANNER_AD = "YOUR_BANNER_AD_UNIT_ID";

    /**
     * Ten native ad unit ids, numbered 01 to 10.
     */
    public static final String NATIVE_AD01 = "YOUR_NATIVE_AD01_UNIT_ID";
    public static final String NATIVE_AD02 = "YOUR_NATIVE_AD02_UNIT_ID";
    public static final String NATIVE_AD03 = "YOUR_NATIVE_AD03_UNIT_ID";
    public static final String NATIVE_AD04 = "YOUR_NATIVE_AD04_UNIT_ID";
    public static final String NATIVE_AD05 = "YOUR_NATIVE_AD05_UNIT_ID";
    public static final String NATIVE_AD06 = "YOUR_NATIVE_AD06_UNIT_ID";
    public static final String NATIVE_AD07 = "YOUR_NATIVE_AD07_UNIT_ID";
    public static final String NATIVE_AD08 = "YOUR_NATIVE_AD08_UNIT_ID";
    public static final String NATIVE_AD09 = "YOUR_NATIVE_AD09_UNIT_ID";
    public static final String NATIVE_AD10 = "YOUR_NATIVE_AD10_UNIT_ID";
}
