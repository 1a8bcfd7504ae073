package com.ralvarix.screens.carinspections;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvarix.R;

/**
 * Placeholder fragment that shows the empty-data layout when there is nothing to list.
 */
public class EmptyDataFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.empty_data_layout, container, false);
        return rootView;
    }
}
