package com.lanvalor.ywb.network.res.home1;

/**
 * Label, value and description strings, with public fields and no logic.
 */
public class ChargeConfigRes {

    public String label;
    public String value;
    public String description;
}
