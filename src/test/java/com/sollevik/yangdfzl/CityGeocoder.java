/*
 * Robolectric shadow for Geocoder that answers every reverse lookup with the one Address that
 * locate built. locate also turns on the GPS provider and sets its last known fix, so the app
 * finds a location and then resolves it to the given city. The address is static and carries over
 * between tests until locate runs again. Before any call to locate, getFromLocation returns a list
 * holding null.
 */
package com.sollevik.yangdfzl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

//Geocoder 的影子（@Config(shadows = CityGeocoder.class)）：设备在 locate 给的城市
@Implements(Geocoder.class)
public class CityGeocoder {

    private static Address address;

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // The coordinates and maxResults are ignored, and the list always has exactly one element.
        return Collections.singletonList(address);
    }

    public static void locate(Application app, String city, double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        address = new Address(Locale.CHINA);
        address.setAdminArea(city);
        address.setLocality(city);
        // The street line is the city plus a fixed suffix: "上海" gives "上海市人民路1号", which HomeTest
        // checks in the device report.
        address.setAddressLine(0, city + "市人民路1号");
    }
}
