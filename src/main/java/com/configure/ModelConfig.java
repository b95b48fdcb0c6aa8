package com.configure;

/**
 * Model name read by gx_Rudder through a static import and compared by reference (==) with
 * literals; not final, so other models' branches can be reached by assigning their literal.
 */
public class ModelConfig
{
    /**
     * An equal String built at run time would fail the == tests.
     */
    public static String modelName = "JET_JAT_ULTRA";
}
