package com.lanvalor.ywb.network.res.home1;

/**
 * Assigned principal ids and names, each kept as a single String.
 */
public class PrincipalsByCityIdDetail {

    /**
     * 指派负责人userId
     */
    public String assignUserIds;

    /**
     * 指派负责人userName
     */
    public String assignUserNames;
}
