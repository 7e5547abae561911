/*
 * Builds the second slide of the home pager: init stores an int under "val" in the fragment's
 * arguments, and onCreateView inflates fragment_two without attaching it, leaving the pager to add
 * the view.
 */
package app.galvaza.pipeffect;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Slide two of the home screen's pager.
 */
public class Two extends Fragment {
    static Two init(int val) {
        Two fragment = new Two();
        Bundle args = new Bundle();
        args.putInt("val", val);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_two, container, false);
    }
}
