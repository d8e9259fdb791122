/*
 * Abstract MivorioActivity that also handles AdapterView item clicks.
 */
package com.mivorio.dev24957.app388079;

import android.widget.AdapterView;

abstract public class ActionBarListActivity extends MivorioActivity implements AdapterView.OnItemClickListener {

}
