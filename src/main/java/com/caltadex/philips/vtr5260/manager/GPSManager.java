/*
 * A singleton owns one LocationListener that is shared by both providers. startLocation stores the
 * caller's listener, cancels any earlier request and registers on each enabled provider. The first
 * fix cancels all updates before onFix geocodes it on a worker thread. isListening records whether
 * updates are registered, and mListener is kept so startAgainLocation can repeat the last request.
 * Provider callbacks arrive on the main looper.
 */
package com.caltadex.philips.vtr5260.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.caltadex.philips.vtr5260.MyApplication;
import com.caltadex.philips.vtr5260.utils.Logger;
import com.caltadex.philips.vtr5260.utils.recAudio.ThreadUtil;

import java.io.IOException;
import java.util.List;

/**
 * Gets a fix from the GPS or network provider and the city of that fix from the Geocoder, and
 * reports both to the listener on the main thread. startAgainLocation asks again for the last
 * listener.
 */
public class GPSManager {
    private static final String TAG = GPSManager.class.getSimpleName();
    private static GPSManager instance;

    private LocationManager mLocationManager;
    private LocationManagerListener mListener;
    private boolean isListening;

    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Stops both providers on the first fix, so later fixes start no more geocoding until
            // the next startLocation.
            removeLocation();
            onFix(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Fires for either provider, even while the other is still enabled and listening.
            if (mListener != null) {
                mListener.onLocationDisabled();
            }
        }
    };

    public static synchronized GPSManager getInstance() {
        if (instance == null) {
            instance = new GPSManager();
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    public void startLocation(LocationManagerListener listener) {
        mListener = listener;
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) MyApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        }
        // Resets isListening to false, so the check after the loop reflects only this call's
        // registrations.
        removeLocation();
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (mLocationManager.isProviderEnabled(provider)) {
                    // Asks for updates at least 1000 ms apart with no minimum distance, delivered
                    // on the main looper.
                    mLocationManager.requestLocationUpdates(provider, 1000, 0, mLocationListener, Looper.getMainLooper());
                    isListening = true;
                }
            }
        } catch (SecurityException e) {
            Logger.error(TAG, "startLocation: " + e.getLocalizedMessage());
        }
        // Reached when neither provider is enabled, or when registration threw before any provider
        // was registered.
        if (!isListening && mListener != null) {
            mListener.onLocationDisabled();
        }
    }

    /**
     * Does nothing before the first startLocation, since only that call sets mListener.
     */
    public void startAgainLocation() {
        if (mListener != null) {
            startLocation(mListener);
        }
    }

    public void removeLocation() {
        if (mLocationManager != null && isListening) {
            mLocationManager.removeUpdates(mLocationListener);
        }
        // Cleared even when nothing was registered, so the flag always means that an active
        // request exists.
        isListening = false;
    }

    /**
     * The Geocoder may block, so the city is looked up off the main thread; "" when it has none.
     */
    private void onFix(Location location) {
        // Captures the listener now, so a later startLocation with another listener does not
        // redirect this result.
        LocationManagerListener listener = mListener;
        if (listener == null) {
            return;
        }
        ThreadUtil.execute(() -> {
            String city = "";
            try {
                List<Address> addresses = new Geocoder(MyApplication.getAppContext())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    // Prefers the locality, then the admin area, else "". For example, an address
                    // with no locality but admin area X yields X.
                    city = !TextUtils.isEmpty(address.getLocality()) ? address.getLocality()
                            : TextUtils.isEmpty(address.getAdminArea()) ? "" : address.getAdminArea();
                }
            } catch (IOException | IllegalArgumentException e) {
                Logger.error(TAG, "onFix: " + e.getLocalizedMessage());
            }
            // Copied into an effectively final local because city is reassigned, and the lambda
            // cannot capture a reassigned variable.
            String found = city;
            // Posted even when geocoding failed, so the caller still gets the location, with an
            // empty city.
            new android.os.Handler(Looper.getMainLooper()).post(() -> listener.onLocationSuccess(location, found));
        });
    }

    public interface LocationManagerListener {
        void onLocationSuccess(Location location, String city);

        void onLocationDisabled();
    }
}
