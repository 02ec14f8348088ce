/* Stand-in for QMUI's QMUIFragment (com.qmuiteam:qmui arch): a Fragment whose view comes from N() (onCreateView). */
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class QMUIFragment extends Fragment {

    // Builds the fragment's view (QMUI's onCreateView()).
    protected abstract View N();

    // Called once the view from N() exists (QMUI's onViewCreated(View)).
    protected void Y(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return N();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Y(view);
    }
}
