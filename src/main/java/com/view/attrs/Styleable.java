package com.view.attrs;

/**
 * The custom attributes gx_Rudder reads from its layout: index 0 is the integer controlMode
 * (1 enables the trim markers).
 */
public class Styleable
{
    public static int[] PageIndex = { com.gx_jetjat_ul.R.attr.controlMode };
}
