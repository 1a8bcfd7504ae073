/*
 * Click callback for list items, passing the view, its position and whether the click was long.
 */
package com.ralvarix.screens.accidentreport;

import android.view.View;

public interface RecyclerOnItemClickListener {
    void onItemClick(View v, int position, boolean longClick);
}
