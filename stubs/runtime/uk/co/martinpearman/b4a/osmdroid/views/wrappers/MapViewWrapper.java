// Stand-in for the osmdroid MapView wrapper: a plain view in place of the map renderer, keeping the
// map's centre and zoom.
package uk.co.martinpearman.b4a.osmdroid.views.wrappers;

import android.graphics.Color;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class MapViewWrapper extends AbsObjectWrapper<View> {
	private double latitude, longitude;
	private int zoom;

	public void Initialize(BA ba, String eventName) {
		setObject(new View(ba.context));
		getObject().setBackgroundColor(Color.rgb(170, 211, 223));
	}

	/**
	 * This and SetMultiTouchEnabled are ignored here, while the real wrapper switches the map's
	 * zoom controls and multi-touch.
	 */
	public void SetZoomEnabled(boolean enabled) {
	}

	public void SetMultiTouchEnabled(boolean enabled) {
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
	}

	public void SetCenter(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getCenterLatitude() {
		return latitude;
	}

	public double getCenterLongitude() {
		return longitude;
	}
}
