/*
 * Holds many device identity fields, but makeJSONObject writes only id, imeiMd5, macAddressMd5,
 * product and tenant.
 */
package com.tallano.location.toolkit.model;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device Info
 */
public class DeviceInfo implements MakeJSONObject {
	public String manufacturer = "";
	public String product;
	public String model = "";
	public String imei = "";
	public String imeiMd5 = "";
	public String macAddress;
	public String macAddressMd5;
	public String id = "";
	public String tenant;
	public String architecture = "";
	public CreditInfo os;
	public int virtualMachineCredit = 100;
	public String serialNumber;
	/**
	 * Typed as List<Object>, so entries are not constrained to any model class.
	 */
	public List<Object> appInfos;
	public SimInfo simCard;
	public SimInfo slaveSimCard;
	public String uniqueId;
	public String customizedId;

	@Override
	public JSONObject makeJSONObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			// id and imeiMd5 default to empty strings and so are written unless set to null;
			// product, macAddressMd5 and tenant start null, so putOpt omits them until they are
			// set.
			jsonObject.putOpt("id", id);
			jsonObject.putOpt("imeiMd5", imeiMd5);
			jsonObject.putOpt("macAddressMd5", macAddressMd5);
			jsonObject.putOpt("product", product);
			jsonObject.putOpt("tenant", tenant);
		} catch (JSONException ignored) {
		}
		return jsonObject;
	}
}
