/*
 * Contract for map layers that manage overlays keyed by string id.
 */
package com.wz.location.map;

import app.map.overlay.Overlay;

public interface IMapLayer {

	public void removeAll();
	
	 public void updateOption(String id, Overlay option); 
	 
	 public void removeOverlay(String id);
}
