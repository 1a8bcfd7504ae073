/*
 * Collects the driver and accident details for the report (name, accident date, terminal,
 * truck/tractor number, trailer number and accident location) and shows a map of the device's
 * position. On creation it builds six labelled fields and fills them from the report request held
 * by AccidentMainActivity. It then defaults the date to now and the location to a reverse-geocoded
 * address of the last known device position. Once the request already has a driver name, the
 * fields are locked behind an edit button. The map arrives later through onMapReady and gets a
 * marker only if a position was found before then. getAllDetails validates the fields and writes
 * them back into that same shared request.
 */
package com.ralvarix.screens.accidentreport;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvarix.R;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.requestmodel.accidentrequest.AccidentReportRequest;
import com.ralvarix.util.PreTripUtility;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Fragment class to enter driver and vehicle details
 * Fragment contains two sections
 * section one - Driver information
 * section two - Accident place
 */

public class AccidentDriverInfoFragment extends Fragment implements OnMapReadyCallback, LocationListener,DialogListener {

    private View mRootView;
    public static final String TAG = AccidentDriverInfoFragment.class.getName();
    private LinearLayout mDateLayout, mNameLayout, mTerminalLayout, mTrackNoLayout, mTrailerNoLayout,
            mLocationLayout;
    private FloatingActionButton mCanEdit;
    private EditText mDateEdit, mNameEdit, mTerminalEdit, mTrackEdit, mTrailerNoEdit, mLocationEdit;
    private TextView mDateLabel, mNameLabel, mTerminalLabel, mTrackLabel, mTrailerLabel, mLocationLabel;
    private MapView mapView;
    private GoogleMap googleMap;
    /**
     * Set by onLocationChanged; onMapReady adds the marker and moves the camera only when this is
     * non-null.
     */
    private LatLng mLatLng;
    /**
     * The request object obtained from AccidentMainActivity; getAllDetails writes into and returns
     * this same instance.
     */
    private AccidentReportRequest mAccidentReportRequest;
    private String mCurrentAddress;
    /**
     * Both coordinates stay 0 until a location is handled; onLocationChanged treats both being 0
     * as no fix yet, and getAllDetails saves whatever they hold, 0 included.
     */
    private double mLatitude;
    private double mLongitude;

    /**
     * Kept for showErrorDialog, which passes it to PreTripUtility as the dialog's activity.
     */
    private Activity activity;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.accident_driver_info_fragment, container, false);

        // The cast assumes the host is AccidentMainActivity; every later getActivity() cast in
        // this class relies on the same.
        mAccidentReportRequest = ((AccidentMainActivity) getActivity()).getReportRequest();

        activity = getActivity();

        // Every field row reuses one included layout, so each label and edit box is found inside
        // its own row by the shared ids accident_details_label and accident_details_edit.
        mNameLayout = (LinearLayout) mRootView.findViewById(R.id.name_layout);
        mDateLayout = (LinearLayout) mRootView.findViewById(R.id.date_layout);
        mTerminalLayout = (LinearLayout) mRootView.findViewById(R.id.terminal_layout);
        mTrackNoLayout = (LinearLayout) mRootView.findViewById(R.id.track_no_layout);
        mTrailerNoLayout = (LinearLayout) mRootView.findViewById(R.id.trailer_layout);
        mLocationLayout = (LinearLayout) mRootView.findViewById(R.id.location_layout);

        mCanEdit = (FloatingActionButton) mRootView.findViewById(R.id.edit);

        mapView = (MapView) mRootView.findViewById(R.id.map);

        mNameLabel = (TextView) mNameLayout.findViewById(R.id.accident_details_label);
        mNameEdit = (EditText) mNameLayout.findViewById(R.id.accident_details_edit);

        mDateLabel = (TextView) mDateLayout.findViewById(R.id.accident_details_label);
        mDateEdit = (EditText) mDateLayout.findViewById(R.id.accident_details_edit);

        mTerminalLabel = (TextView) mTerminalLayout.findViewById(R.id.accident_details_label);
        mTerminalEdit = (EditText) mTerminalLayout.findViewById(R.id.accident_details_edit);

        mTrackLabel = (TextView) mTrackNoLayout.findViewById(R.id.accident_details_label);
        mTrackEdit = (EditText) mTrackNoLayout.findViewById(R.id.accident_details_edit);

        mTrailerLabel = (TextView) mTrailerNoLayout.findViewById(R.id.accident_details_label);
        mTrailerNoEdit = (EditText) mTrailerNoLayout.findViewById(R.id.accident_details_edit);

        mLocationLabel = (TextView) mLocationLayout.findViewById(R.id.accident_details_label);
        mLocationEdit = (EditText) mLocationLayout.findViewById(R.id.accident_details_edit);

        mLocationEdit.setMinLines(2);
        mLocationEdit.setSingleLine(false);

        // Order matters: saved values are written first, getCurrentDate then sets the date only
        // when the saved request has none, and the location callback likewise fills the location
        // only when the saved request has none.
        setTextValues();
        setAccidentReportValues();

        // MapView needs onCreate before setGoogleMap calls getMapAsync on it.
        mapView.onCreate(savedInstanceState);
        setGoogleMap();
        getCurrentDate();


        // A request that already holds a driver name starts all six fields disabled with the edit
        // button shown; otherwise the button is hidden and the fields stay editable.
        if (((AccidentMainActivity) getActivity()).getReportRequest() != null &&
                ((AccidentMainActivity) getActivity()).getReportRequest().getDriverName() != null) {

            mCanEdit.setVisibility(View.VISIBLE);
            mCanEdit.setImageResource(R.drawable.ic_mode_edit_black_24dp);

            mNameEdit.setEnabled(false);
            mDateEdit.setEnabled(false);
            mTerminalEdit.setEnabled(false);
            mTrackEdit.setEnabled(false);
            mTrailerNoEdit.setEnabled(false);
            mLocationEdit.setEnabled(false);
        } else {
            mCanEdit.setVisibility(View.GONE);
        }

        // Re-enables all six fields at once and puts focus on the name field.
        mCanEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNameEdit.requestFocus();
                mNameEdit.setEnabled(true);
                mDateEdit.setEnabled(true);
                mTerminalEdit.setEnabled(true);
                mTrackEdit.setEnabled(true);
                mTrailerNoEdit.setEnabled(true);
                mLocationEdit.setEnabled(true);
            }
        });
        return mRootView;
    }

    /**
     * Get current date and time
     */
    private void getCurrentDate() {

        // Month-day-year with 24-hour time, formatted with the US locale so the digits and
        // separators do not vary with the device language; a date already written by
        // setAccidentReportValues is left as it is.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.US);
        final String formattedDate = df.format(c.getTime());

        if (((AccidentMainActivity) getActivity()).getReportRequest().getAccidentDate() == null ||
                ((AccidentMainActivity) getActivity()).getReportRequest().getAccidentDate().isEmpty()) {

            mDateEdit.setText(formattedDate);
        }

    }

    /**
     * Method for set the field labels
     */
    private void setTextValues() {
        mNameLabel.setText(R.string.name);
        mDateLabel.setText(R.string.accident_date);
        mTerminalLabel.setText(R.string.terminal);
        mTrackLabel.setText(R.string.truck_tractor_no);
        mTrailerLabel.setText(R.string.trailer_no);
        mLocationLabel.setText(R.string.accident_location);
    }

    /**
     * set show accident details
     */
    private void setAccidentReportValues() {

        // With no request in the activity nothing is filled and all fields stay empty.
        if (mAccidentReportRequest != null) {
            // A null driver name from the activity becomes an empty string, so the name field is
            // never given null.
            String mDsiverNamedata = ((AccidentMainActivity) getActivity()).getDriverName() == null ? "" : ((AccidentMainActivity) getActivity()).getDriverName();

            // Either branch shows the activity's driver name, since the first runs only when the
            // saved name equals it; a name saved by getAllDetails has the form ref,name (ref D12
            // and name Ann give D12,Ann), which does not equal Ann, so the else branch applies.
            if (mAccidentReportRequest.getDriverName() != null && mDsiverNamedata.equals(mAccidentReportRequest.getDriverName())) {
                mNameEdit.setText(mAccidentReportRequest.getDriverName() == null ? mDsiverNamedata : mAccidentReportRequest.getDriverName());

            } else {
                mNameEdit.setText(mDsiverNamedata);
            }
            mDateEdit.setText(mAccidentReportRequest.getAccidentDate() == null ? "" : mAccidentReportRequest.getAccidentDate());
            mTerminalEdit.setText(mAccidentReportRequest.getTerminal() == null ? "" : mAccidentReportRequest.getTerminal());
            mTrackEdit.setText(mAccidentReportRequest.getTruckNo() == null ? "" : mAccidentReportRequest.getTruckNo());
            mTrailerNoEdit.setText(mAccidentReportRequest.getTrailerNo() == null ? "" : mAccidentReportRequest.getTrailerNo());
            mLocationEdit.setText(mAccidentReportRequest.getAccidentLocation() == null ? "" : mAccidentReportRequest.getAccidentLocation());
        }
    }

    /**
     * set Current location of driver
     */
    private void setGoogleMap() {
        // MapView.onResume is called here directly so the map starts while the view is first
        // built, before the fragment's own onResume.
        mapView.onResume();
        // The map is delivered later to onMapReady.
        mapView.getMapAsync(this);
        // Getting LocationManager object from System Service LOCATION_SERVICE
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        // Without either location permission no position is read, so the coordinates stay 0 and no
        // address is looked up.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Use the last known location of the first enabled provider that has one
            List<String> providers = locationManager.getProviders(true);
            for (String provider1 : providers) {
                Location l = locationManager.getLastKnownLocation(provider1);
                if (l != null) {
                    // The first non-null last-known location goes through the same path a live
                    // update takes; only one provider's location is used.
                    onLocationChanged(l);
                    break;
                }
            }
        }
    }

    /**
     * @return the filled request, or null if a field is missing
     * @Methoddescription for get all values entered by driver for submit Accidents.
     */
    public AccidentReportRequest getAllDetails() {

        String name, date, terminal, trackNo, trailerNo, location;

        // Each value is the field text with surrounding spaces trimmed, so a field holding only
        // spaces counts as empty.
        name = mNameEdit.getText().toString().trim().isEmpty() ? "" : mNameEdit.getText().toString().trim();

        date = mDateEdit.getText().toString().trim().isEmpty() ? "" : mDateEdit.getText().toString().trim();

        terminal = mTerminalEdit.getText().toString().trim().isEmpty() ? "" : mTerminalEdit.getText().toString().trim();

        trackNo = mTrackEdit.getText().toString().trim().isEmpty() ? "" : mTrackEdit.getText().toString().trim();

        trailerNo = mTrailerNoEdit.getText().toString().trim().isEmpty() ? "" : mTrailerNoEdit.getText().toString().trim();

        location = mLocationEdit.getText().toString().trim().isEmpty() ? "" : mLocationEdit.getText().toString().trim();


        // Checks run in screen order and stop at the first empty field: name Ann with a blank date
        // shows Please enter accident date and returns null without touching the request.
        if (name.isEmpty()) {
            showErrorDialog("Please enter driver name");
            return null;
        } else if (date.isEmpty()) {
            showErrorDialog("Please enter accident date");
            return null;
        } else if (terminal.isEmpty()) {
            showErrorDialog("Please enter terminal");
            return null;
        } else if (trackNo.isEmpty()) {
            showErrorDialog("Please enter Truck/Tractor number");
            return null;
        } else if (trailerNo.isEmpty()) {
            showErrorDialog("Please enter trailer number");
            return null;
        } else if (location.isEmpty()) {
            showErrorDialog("Please enter accident location");
            return null;
        } else {
            // The shared request is changed only when every field is filled; the driver name is
            // stored as the activity's driver ref, a comma and the typed name, e.g. ref D12 and
            // name Ann give D12,Ann.
            mAccidentReportRequest.setRef(((AccidentMainActivity) getActivity()).getDriverRef());
            mAccidentReportRequest.setDriverName(((AccidentMainActivity) getActivity()).getDriverRef()+","+name);
            mAccidentReportRequest.setType(((AccidentMainActivity) getActivity()).getDriverType());
            mAccidentReportRequest.setAccidentDate(date);
            mAccidentReportRequest.setTerminal(terminal);
            mAccidentReportRequest.setTruckNo(trackNo);
            mAccidentReportRequest.setTrailerNo(trailerNo);
            mAccidentReportRequest.setAccidentLocation(location);
            // The coordinates are the ones from the last handled location, or 0 and 0 when none
            // arrived.
            mAccidentReportRequest.setLatitude(mLatitude);
            mAccidentReportRequest.setLongitude(mLongitude);

            return mAccidentReportRequest;
        }
    }

    /**
     * @param msg IN: string type error message
     *            alert Dialog message
     */
    private void showErrorDialog(String msg) {
        // The fragment itself is passed as the listener argument; its DialogListener callbacks
        // below take no action.
        PreTripUtility.showMessage(activity, this, R.string.warning_title, "Warning", msg, R.integer.priority_default_type);
    }

    @Override
    public void onLocationChanged(Location location) {

        // Only the first location, taken while both coordinates are 0, comes from the device; any
        // later call copies the coordinates held in the request instead of the new location.
        if (mLatitude == 0 && mLongitude == 0) {
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
        } else {
            mLatitude = mAccidentReportRequest.getLatitude();
            mLongitude = mAccidentReportRequest.getLongitude();
        }

        // The address lookup runs on every call, but it writes into the location field only when
        // the saved request has no location.
        mLatLng = new LatLng(mLatitude, mLongitude);
        Log.d("Latitude:" + mLatitude + ", Longitude:" + mLongitude, "-------");

        getCurrentAddress(mLatitude, mLongitude);

    }

    /**
     * @param latitude IN: double type number
     * @param longitude IN: double type number
     * Looks up the address for the coordinates and fills the location field if it is empty
     */
    private void getCurrentAddress(double latitude, double longitude) {
        List<Address> addresses = null;
        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());

        // An IOException is only printed; addresses stays null and the location field is left as
        // it was.
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1); // Here 1 represent max location result to returned
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (addresses != null && addresses.size() > 0) {
            // Joins up to four address lines and skips null ones: 12 Main St, Springfield, null,
            // USA gives 12 Main St, Springfield, USA; a null first line makes the text begin with
            // a comma and space.
            String address = addresses.get(0).getAddressLine(0);
            String city = addresses.get(0).getAddressLine(1);
            String state = addresses.get(0).getAddressLine(2);
            String country = addresses.get(0).getAddressLine(3);
            mCurrentAddress = address == null ? "" : address;
            if (city != null) mCurrentAddress += ", " + city;
            if (state != null) mCurrentAddress += ", " + state;
            if (country != null) mCurrentAddress += ", " + country;

            // A location already saved in the request takes precedence over the geocoded address.
            if (((AccidentMainActivity) getActivity()).getReportRequest().getAccidentLocation() == null ||
                    ((AccidentMainActivity) getActivity()).getReportRequest().getAccidentLocation().isEmpty()) {
                mLocationEdit.setText(mCurrentAddress);
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {

        googleMap = map;
        // Starts as hybrid and switches to terrain below only when a position is known.
        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        // Permission is requested here but the method does not wait for the answer; the
        // my-location layer is enabled only when a location permission is already granted.
        if (ActivityCompat.checkSelfPermission((Activity) getContext(), Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED) {
            // 10 is the request code passed back with the permission result to the activity.
            ActivityCompat.requestPermissions((Activity) getContext(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    10);
        }

        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }
        map.setTrafficEnabled(true);
        map.setIndoorEnabled(true);
        map.setBuildingsEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(true);

        // The marker is built at the current coordinates, moved to mLatLng and added only when
        // mLatLng exists; the camera then centres there and animates to zoom level 10.
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(mLatitude, mLongitude));
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE));

        if (mLatLng != null) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
            markerOptions.position(mLatLng);
            googleMap.addMarker(markerOptions);
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(mLatLng));
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(10));
            googleMap.setIndoorEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs the host's lifecycle calls forwarded to it; the null checks cover calls
        // made before onCreateView has built the view.
        if (mapView != null) mapView.onResume();
    }

    @Override
    public void onPause() {
        if (mapView != null) mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed along with the view, matching where it is created in onCreateView.
        if (mapView != null) mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) mapView.onLowMemory();
    }

    /**
     * DialogListener callbacks for the warning dialog; both take no action.
     */
    @Override
    public void okButtonClicked(String resultExpecting, int dialogId) {

    }

    @Override
    public void cancelButtonCLicked(int dialogId) {

    }
}
