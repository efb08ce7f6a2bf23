/*
 * Technician display name paired with that technician's user id.
 */
package com.lanvalor.ywb.network.res;

public class UserDataListEntity {
    public String technicianName;
    public String technicianUserId;
}
