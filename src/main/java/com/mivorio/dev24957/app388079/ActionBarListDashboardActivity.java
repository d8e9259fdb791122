/*
 * Abstract DashboardActivity that also handles AdapterView item clicks.
 */
package com.mivorio.dev24957.app388079;

import android.widget.AdapterView;

abstract public class ActionBarListDashboardActivity extends DashboardActivity implements AdapterView.OnItemClickListener {

}
