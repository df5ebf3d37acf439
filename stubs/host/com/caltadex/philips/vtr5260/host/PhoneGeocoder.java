/*
 * The host's part: the phone's geocoding service (a server that cannot be had), as a Robolectric
 * shadow of android.location.Geocoder named in robolectric.properties. It knows one place, the
 * one the phone is put at (Phone.place), and answers its city for coordinates near it.
 */
package com.caltadex.philips.vtr5260.host;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class PhoneGeocoder {
    private static final double NEAR_DEGREES = 0.1;

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        Phone.Place place = Phone.place;
        if (place != null && maxResults > 0 && Math.abs(place.latitude - latitude) < NEAR_DEGREES
                && Math.abs(place.longitude - longitude) < NEAR_DEGREES) {
            Address address = new Address(Locale.getDefault());
            address.setLatitude(place.latitude);
            address.setLongitude(place.longitude);
            address.setLocality(place.city);
            found.add(address);
        }
        return found;
    }
}
