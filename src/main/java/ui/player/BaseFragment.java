package ui.player;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page fragment whose lifecycle runs through N (create), O (create view), K (activity
 * created), V (resume), U (pause) and P (destroy). Each of N, K, V, U and P must set H.
 */
public abstract class BaseFragment extends Fragment {
    /** The arguments Bundle. */
    public Bundle k;
    /** Set by a lifecycle method that ran through. */
    public boolean H;

    public void l0(Bundle args) {
        setArguments(args);
    }

    public Activity j() {
        return getActivity();
    }

    public void N(Bundle savedInstanceState) {
        H = true;
    }

    public abstract View O(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void K(Bundle savedInstanceState);

    public abstract void P();

    public abstract void U();

    public abstract void V();

    /** Handles a back press; false leaves it to the caller. */
    public boolean onBackPressed() {
        return false;
    }

    /** Handles a Home press while the launcher shows; false leaves it. */
    public boolean consumeBack() {
        return false;
    }

    private void checkCalled(String name) {
        if (!H) throw new IllegalStateException(getClass().getName() + " did not set H in " + name);
        H = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        k = getArguments();
        N(savedInstanceState);
        checkCalled("N");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return O(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        K(savedInstanceState);
        checkCalled("K");
    }

    @Override
    public void onResume() {
        super.onResume();
        V();
        checkCalled("V");
    }

    @Override
    public void onPause() {
        super.onPause();
        U();
        checkCalled("U");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        P();
        checkCalled("P");
    }
}
