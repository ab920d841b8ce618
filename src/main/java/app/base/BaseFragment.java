package app.base;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    // called by the generated class once its views are bound
    public void initViews() {
    }
}
