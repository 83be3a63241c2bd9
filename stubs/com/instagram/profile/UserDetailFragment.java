// Stand-in for Instagram: the own profile, a screen the module never shields.
package com.instagram.profile;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class UserDetailFragment extends Fragment {
    public String getModuleName() {
        return "self_profile";
    }

    @Override
    protected View onCreateView(Activity activity) {
        FrameLayout root = new FrameLayout(activity);
        TextView profile = new TextView(activity);
        profile.setText("Profile of sample_user");
        root.addView(profile);
        return root;
    }
}
