/*
 * Empty support Fragment subclass that adds no fields or behaviour of its own.
 */
package com.ralvarix.screens.carinspections;

import android.support.v4.app.Fragment;

public class OEMCarViewHostFragment extends Fragment {

}
