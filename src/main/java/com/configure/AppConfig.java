package com.configure;

import java.util.Arrays;
import java.util.List;

/**
 * Product configuration. The String fields are compared by reference (==) with literals all over
 * the code, so each holds a literal; they are not final so that another product's branches can be
 * reached by assigning that product's literal.
 */
public class AppConfig
{
    /**
     * All five hold the same literal; an equal String built at run time fails the == tests against
     * it.
     */
    public static String appType = "JET_JAT_ULTRA";
    public static String productType = "JET_JAT_ULTRA";
    public static String deviceType = "JET_JAT_ULTRA";
    public static String model = "JET_JAT_ULTRA";
    public static String brand = "JET_JAT_ULTRA";

    /**
     * Language dialog index to StringsFollowLanguage index: the dialog lists chinese, english,
     * french, spanish, polski in that order.
     */
    public static List<Integer> languageList = Arrays.asList(0, 1, 2, 3, 4);
}
