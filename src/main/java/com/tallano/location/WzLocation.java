package com.tallano.location;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tallano.location.toolkit.model.Address;
import com.tallano.location.toolkit.model.Category;
import com.tallano.location.toolkit.model.LocationRecord;
import com.tallano.location.toolkit.model.NearbyPlace;
import com.tallano.location.toolkit.model.Poi;
import com.tallano.location.toolkit.model.Tag;
import com.tallano.location.toolkit.util.SerializationUtil;

import java.io.Serializable;
import java.util.List;

/**
 * WzLocation extends Android's Location object.
 */
public final class WzLocation extends Location implements Serializable, Cloneable {
	
    private float confidence = 0;
    private List<WzTag> tags;
    private Address address = new Address();
    private Poi mainScene; 
    private Poi subScene; 
    private Poi place;
    private String id = "";
    private List<WzPlace> businessAreas;

    private List<WzPlace> nearbyPlaces;

    private String source;

    /**
     * Set data source for current position data.
     *
     * @param source data source
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * The location accuracy of current position.
     * 
     * @return location accuracy in meters
     */
    @Override
    public float getAccuracy() {
		return super.getAccuracy();
	}

    /**
     * The location description of current position.
     *
     * @return address description of current position
     */
	public String getAddress() {
		// The "" fallback covers only a null address. An address that is present returns its field
		// as is, which may be null.
		return address != null ? address.name : "";
	}

    /**
     * Get formmated address of current position.
     *
     * @return formmated address
     */
	public String getAddressDescription() {
		return address != null ? address.description : "";
	}

    /**
     * Get altitude of current position.
     *
     * @return altitude in meters
     */
	@Override
    public double getAltitude() {
		return super.getAltitude();
	}

    /**
     * Get moving bearing of current position.
     *
     * @return bearing in degrees
     */
	@Override
    public float getBearing() {
		return super.getBearing();
	}

    /**
     * Get the area of current position.
     *
     * @return bounding area of position
     */
    public WzPlace getBoundingArea() {
        // No null check on address here. A null address, or any other failure, is caught and
        // yields null.
        try {
            Poi area = address.boundingArea;
            if (null == area)
                return null;

            Category category = area.category;

            return new WzPlace(area.id,
                    area.name,
                    category != null ? category.id : 0,
                    category != null? category.name : "",
                    area.type);
        } catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * Get current building ID.
     *
     * @return id of current building
     */
	public String getBuildingId() {
		return address != null && address.building != null ? address.building.id : "";
	}

    /**
     * Get current building name.
     *
     * @return name of curren building
     */
	public String getBuildingName() {
		return address != null && address.building != null ? address.building.name : "";
	}

    /**
     * Get business areas related to current position.
     *
     * @return business areas
     */
	public List<WzPlace> getBusinessAreas() {
		// Returned without copying, so changes made by the caller affect this object. Null when
		// not set.
		return businessAreas;
	}

    /**
     * Get city name of current position.
     *
     * @return city name
     */
	public String getCity() {
		return address != null ? address.city : "";
	}

    /**
     * Get city code of current position.
     *
     * @return city code
     */
	public String getCityCode() {
		return address != null ?  address.cityCode: "";
	}

    /**
     * Get position confidence score.
     * @return position confidence score
     */
	public float getConfidence() {
		return confidence;
	}

    /**
     * Get country name of current position.
     *
     * @return country name
     */
	public String getCountry() {
		return address != null ? address.country : "";
	}

    /**
     * Get country code of current position.
     * @return country code
     */
	public String getCountryCode() {
		return address != null ? address.countryCode : "";
	}

    /**
     * Get current district name.
     * @return current district name
     */
	public String getDistrict() {
		return address != null ? address.district : "";
	}

    /**
     * Get district code of current position.
     *
     * @return district code
     */
	public String getDistrictCode() {
		return address != null ? address.districtCode : "";
	}

    /**
     * Get floor information of current position.
     *
     * @return floor information of current position
     */
	public String getFloor() {
		return address != null ? address.floor : "";
	}

    /**
     * Get house number of current position.
     * @return house number of current address
     */
	public String getHouseNumber() {
		return address != null ? address.houseNumber : "";
	}

    /**
     * Get record ID of current position.
     *
     * @return record ID, or an empty string if none
     */
	public String getId() {
		// Maps both null and empty to "", because the Bundle constructor can store a null id.
		return TextUtils.isEmpty(id) ? "" : id;
	}

    /**
     * Get latitude of current position.
     * @return latitude of current position
     */
	@Override
    public double getLatitude() {
		return super.getLatitude();
	}

    /**
     * Get Longitude of current position.
     * @return longitude of current position
     */
	@Override
    public double getLongitude() {
		return super.getLongitude();
	}

    /**
     * Get primary business of current position.
     *
     * @return primary business of current position
     */
	public WzPlace getMainScene() {
		// Builds a new WzPlace on every call. A missing category becomes id 0 and name "", and any
		// failure yields null.
		WzPlace scenario = null;

		try {
			if (null != mainScene) {
				scenario = new WzPlace(mainScene.id,
						mainScene.name,
						mainScene.category == null ? 0 : mainScene.category.id,
						mainScene.category == null ? "" : mainScene.category.name,
						mainScene.type);
			}
		}
		
		catch (Throwable e) {
			
		}
		
		return scenario;
	}

    /**
     * Get POIs nearby current position.
     * @return POIs nearby current position
     */
    public List<WzPlace> getNearbyPlaces() {
        return nearbyPlaces;
    }

    /**
     * Get places or businesses near current position.
     * @return places or businesses near current position
     */
	public WzPlace getPlace() {
		WzPlace p = null;

		try {
			if (null != place) {
				p = new WzPlace(place.id,
						place.name,
						place.category == null ? 0 : place.category.id,
						place.category == null ? "" : place.category.name, place.type);
			}
		}
		
		catch (Throwable e) {
			
		}
		
		return p;
	}

    /**
     * Post code of current position.
     * @return post code of current position
     */
	public String getPostCode() {
		return address != null ? address.postCode : "";
	}

    /**
     * Get position source of current position.
     * @return position source of current position
     */
	@Override
    public String getProvider() {
		return super.getProvider();
	}

    /**
     * Get province name of current position.
     * @return province name of current position
     */
	public String getProvince() {
		return address != null ? address.province : "";
	}

    /**
     * Get province code of current position.
     * @return province code of current position
     */
	public String getProvinceCode() {
		return address != null ? address.provinceCode : "";
	}

    /**
     * Get room number of current position.
     * @return room number of current position
     */
	public String getRoom() {
		return address != null ? address.room : "";
	}

    /**
     * Deprecated, same as {@link #getSubScene()}.
     * @return sub scene of current position
     */
    @Deprecated
	public WzPlace getScenario() {
		// Returns the same kind of value as getSubScene(), built from subScene.
		WzPlace scenario = null;

		try {
			if (null != subScene) {
				scenario = new WzPlace(subScene.id,
						subScene.name,
						subScene.category == null ? 0 : subScene.category.id,
						subScene.category == null ? "" : subScene.category.name,
						subScene.type);
			}
		}
		 
		catch (Throwable e) {
			
		}
		
		return scenario;
	}

    /**
     * Get data source of current position.
     * @return data source of current position
     */
	public String getSource() {
		return source;
	}

    /**
     * Get moving speed of current position.
     * @return moving speed in m/s
     */
	@Override
    public float getSpeed() {
		return super.getSpeed();
	}

    /**
     * Get street name of current position.
     * @return street name of current position
     */
	public String getStreet() {
		return address != null ? address.street : "";
	}

    /**
     * Get fine grained POI of current position.
     * @return fine grained POI of current position
     */
	public WzPlace getSubScene() {
		WzPlace subScenario = null;

		try {
			if (null != subScene) {
				subScenario = new WzPlace(subScene.id,
						subScene.name,
						subScene.category == null ? 0 : subScene.category.id,
						subScene.category == null ? "" : subScene.category.name, subScene.type);
			}
		}
		
		catch (Throwable e) {
			
		}
		
		return subScenario;
	}

    /**
     * Get tags of current position.
     * @return tags of current position
     */
	public List<WzTag> getTags() {
		return tags;
	}

    /**
     * Get township of current position.
     * @return township of current position
     */
	public String getTownship() {
		return address != null ? address.township : "";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the fields held by Location reach the parcel; confidence, address, scenes, place,
		// tags, nearby places, id and source are not written, so anything rebuilt from this parcel
		// lacks them.
		super.writeToParcel(dest, flags);
	}

	public static final Parcelable.Creator<WzLocation> CREATOR = new WzLocationCreator();

	/**
	 * Every constructor except the Location copy constructor uses provider "WZ".
	 */
	public WzLocation() {
		super("WZ");
	}

    /**
     * Constructor with record id.
     * @param id record id
     */
	public WzLocation(String id){
		super("WZ");
		this.id = id;
	}

    /**
     * Constructor from a location record.
     * @param record location record
     */
	public WzLocation(LocationRecord record){
		super("WZ");

		if (null == record)
			return;

		// Any failure below is swallowed, so the object keeps whatever fields were set before the
		// throw and the rest stay at their defaults. This path never sets subScene, place, tags,
		// bearing or speed.
		try {

			if (null == record.location)
				return;

			// set address object
			if (null != record.location.address)
				this.address = record.location.address;

			if (null != record.location.main)
				this.mainScene = record.location.main;

			// set confidence
			if (null != record.location.position) {
				// Zero counts as "not provided": confidence stays 0 and accuracy keeps its
				// inherited value.
				if (0 != record.location.position.confidence)
					this.confidence = (float)record.location.position.confidence;

				if (0 !=record.location.position.accuracy) {
					this.setAccuracy((float)record.location.position.accuracy);
				}

                if (null != record.location.position.point) {
                    this.setLongitude(record.location.position.point.longitude);
                    this.setLatitude(record.location.position.point.latitude);
                    this.setAltitude(record.location.position.point.altitude);
                }

                // A zero position timestamp falls back to the location timestamp. For example,
                // position 0 and location 1500 give setTime(1500).
                long timestamp = record.location.position.timestamp;
				this.setTime(timestamp == 0 ? record.location.timestamp : timestamp);
			}
			
			// An empty record id keeps the id passed in earlier, which is "" by default.
			if (!TextUtils.isEmpty(record.id))
				this.id = record.id;
			
			// The list is created only for a non-empty source, so getNearbyPlaces() stays null
			// otherwise. Each entry gets an empty id and only its first category. For example,
			// categories [(3, "a"), (7, "b")] give category id 3 with name "a".
			if (null != record.location.nearbyPlaces && record.location.nearbyPlaces.size() > 0) {
				this.nearbyPlaces = new java.util.ArrayList<WzPlace>();
				
				for (int i = 0; i < record.location.nearbyPlaces.size(); ++i) {
					NearbyPlace place = record.location.nearbyPlaces.get(i);
					WzPlace p = new WzPlace("", place.name, 
							place.categories != null && place.categories.size() > 0 ? place.categories.get(0).id : 0, 
									place.categories != null && place.categories.size() > 0 ? place.categories.get(0).name : "", place.type);
					this.nearbyPlaces.add(p);
				}
			}

			// Overwrites any earlier source, even with null.
			this.source = record.source;
		}
		
		catch (Throwable e) {
			
		}
	}

	/**
	 * Copies only the Location state, including its provider. The extra fields keep their
	 * defaults: empty Address, id "", confidence 0, and null lists and scenes.
	 */
	public WzLocation(Location location) {
		super(location);
	}

	/**
	 * No file descriptors are written, so the flags are 0.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public WzLocation clone() {
	    WzLocation newLoc = null;
	    
	    try {
	        newLoc = (WzLocation)super.clone();
	    }
	    
	    catch (Throwable e) {
	        
	    }
	    
	    if (null != newLoc)
	        return newLoc;

	    // Fallback copy if super.clone() threw. It is shallow like super.clone(): the new object
	    // shares the same address, Poi objects and lists with this one.
	    newLoc = new WzLocation(this);
	    newLoc.confidence = confidence;
	    newLoc.tags = tags;
	    newLoc.address = address;
	    newLoc.mainScene = mainScene;
	    newLoc.subScene = subScene;
	    newLoc.place = place;
	    newLoc.id = id;
	    newLoc.businessAreas = businessAreas;
	    newLoc.nearbyPlaces = nearbyPlaces;
	    newLoc.source = source;
	    return newLoc;
	}
	
	public WzLocation(Bundle bundle) {
		super("WZ");

		// There is no try/catch here, unlike the LocationRecord constructor, so a null bundle
		// throws. A missing or unreadable byte array is only tolerated if the helper returns null,
		// which leaves an empty location with provider "WZ".
		LocationRecord record = SerializationUtil.getFromSerializableBytes(bundle.getByteArray("BUNDLE_TRACK_BYTE_ARRAY"), LocationRecord.class);
		
		if (null == record)
			return;
		
		// Assigned even when null or empty; getId() turns both into "".
		id = record.id;

		if (null == record.location)
			return;
		
		// Accuracy, confidence, bearing, speed and time are copied only when a point exists, and
		// zero values are stored as they are. The LocationRecord constructor treats zero as absent
		// instead.
		if (null != record.location.position && null != record.location.position.point) {
			this.setLatitude(record.location.position.point.latitude);
			this.setLongitude(record.location.position.point.longitude);
			this.setAltitude(record.location.position.point.altitude);
			this.setBearing((float)record.location.position.heading);
			this.setSpeed((float)record.location.position.velocity);
			this.setTime(record.location.position.timestamp == 0 ? record.location.timestamp : record.location.position.timestamp);
			this.setAccuracy((float)record.location.position.accuracy);
			this.confidence = (float)record.location.position.confidence;
		}

		if (null != record.location.address)
			this.address = record.location.address;

		if (null != record.location.main)
            this.mainScene = record.location.main;

        if (null != record.location.sub)
            this.subScene = record.location.sub;

        if (null != record.location.place)
            this.place = record.location.place;

        // set tags
		if (null != record.tags && record.tags.size() > 0) {
			this.tags = new java.util.ArrayList<WzTag>();

			for (Tag tag : record.tags) {
				this.tags.add(new WzTag(tag.id, tag.name));
			}
		}


		if (null != record.location.nearbyPlaces && record.location.nearbyPlaces.size() > 0) {
			this.nearbyPlaces = new java.util.ArrayList<WzPlace>();

			for (NearbyPlace place : record.location.nearbyPlaces) {
		        this.nearbyPlaces.add(new WzPlace("", place.name,
		        		place.categories != null && place.categories.size() > 0 ? place.categories.get(0).id : 0,
						place.categories != null && place.categories.size() > 0 ? place.categories.get(0).name : "", place.type));
		    }
		}

		this.source = record.source;
	}
}
