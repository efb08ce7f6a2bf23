/*
 * Pairs a car type name with its parking rule text.
 */
package com.lanvalor.ywb.network.res;

public class RuleListEntity {
    public String carTypeName;
    public String parkRule;
}
