/*
 * Fragment built on PreferenceFragmentCompat; its onCreatePreferences adds no preferences.
 */
package com.mivorio.dev24957.app388079;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

public class MivorioPreferencesFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }
}
