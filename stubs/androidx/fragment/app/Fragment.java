// Stand-in for Instagram: its copy of AndroidX's Fragment, reduced to what the module hooks and reads
// (HookAnchors.FRAGMENT_BASE_CLASSES). There is no FragmentManager: the stand-in activity drives the
// lifecycle, and each lifecycle step runs through the Xposed stand-in so that the module's hooks fire.
package androidx.fragment.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import de.robv.android.xposed.XposedBridge;

public class Fragment {
    private Activity activity;
    private Fragment parentFragment;
    private ViewGroup container;
    private View view;
    private boolean added;
    private boolean resumed;
    private boolean hidden;

    /** Builds this fragment's view; the stand-in's fragments override it. */
    protected View onCreateView(Activity activity) {
        return null;
    }

    public final Activity getActivity() {
        return activity;
    }

    public final Fragment getParentFragment() {
        return parentFragment;
    }

    public View getView() {
        return view;
    }

    public final boolean isAdded() {
        return added;
    }

    public final boolean isResumed() {
        return resumed;
    }

    public final boolean isHidden() {
        return hidden;
    }

    void performViewCreated() {}

    void performResume() {
        resumed = true;
        onResume();
    }

    void performPause() {
        resumed = false;
        onPause();
    }

    void performDestroyView() {}

    public void onResume() {}

    public void onPause() {}

    public void onHiddenChanged(boolean hidden) {}

    // ---- The host's side (what FragmentManager does on a device). ----

    /** Adds the fragment: creates its view inside {@code container}. */
    public final void add(Activity activity, Fragment parent, ViewGroup container) {
        this.activity = activity;
        this.parentFragment = parent;
        this.added = true;
        this.container = container;
        createView();
    }

    /** Detaches and attaches the fragment again, as a tab switch may: its view is destroyed and built anew. */
    public final void recreateView() {
        run("performDestroyView", this::performDestroyView);
        container.removeView(view);
        createView();
    }

    private void createView() {
        view = onCreateView(activity);
        if (view != null) container.addView(view);
        run("performViewCreated", this::performViewCreated);
    }

    public final void resume() {
        run("performResume", this::performResume);
    }

    public final void pause() {
        if (resumed) run("performPause", this::performPause);
    }

    /** Hides or shows the fragment's view and tells onHiddenChanged. */
    public final void setHidden(boolean hide) {
        if (hidden == hide) return;
        hidden = hide;
        if (view != null) view.setVisibility(hide ? View.GONE : View.VISIBLE);
        XposedBridge.runHooked(XposedBridge.declaredMethod(Fragment.class, "onHiddenChanged", boolean.class), this,
                new Object[] {hide}, a -> {
                    onHiddenChanged((Boolean) a[0]);
                    return null;
                });
    }

    private void run(String step, Runnable body) {
        XposedBridge.runHooked(XposedBridge.declaredMethod(Fragment.class, step), this, new Object[0], a -> {
            body.run();
            return null;
        });
    }
}
