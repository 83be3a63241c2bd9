/*
 * Hides the feed's stories tray by finding views through their resource entry names and setting
 * them to zero height and GONE, and undoes this when hiding is off. syncForFeedRoot prefers a
 * RecyclerView-like list: it syncs that list's attached children and adds a layout watcher that
 * repeats the sync on every layout, using the config from HostBridgeClient. Without such a list it
 * walks the tree for tray nodes. The overlay tray is synced either way, and all state lives in
 * view tags rather than in the guard instance.
 */
package io.github.drasavan.instafocus.hook;

import android.view.View;
import android.view.ViewGroup;

import io.github.drasavan.instafocus.core.model.ModuleConfig;

import kotlin.jvm.internal.Intrinsics;

// Collapses the stories tray views of the feed while hiding is enabled and restores them otherwise.
public final class InstaStoriesGuard {

  // View tag keys used to remember the hidden state and the original height.
  private static final int TAG_STORIES_HIDDEN = HookAnchors.KEY_STORIES_HIDDEN;
  private static final int TAG_STORIES_ORIG_HEIGHT = HookAnchors.KEY_STORIES_SAVED_HEIGHT;
  private static final int TAG_LAYOUT_LISTENER = HookAnchors.KEY_STORIES_RV_WATCHED;
  private static final int TAG_ROOT_DIRTY = HookAnchors.KEY_STORIES_ACTIVE;

  /**
   * Root-level entry point. With hiding off and the root never marked, it returns at once. A
   * marked root is still walked once more so that hidden items get restored.
   */
  public final void syncForFeedRoot(ViewGroup root, ModuleConfig config) {
    boolean shouldHide = config.getMasterEnabled() && config.getHideStoriesTray();
    boolean rootDirty = Intrinsics.areEqual(root.getTag(TAG_ROOT_DIRTY), Boolean.TRUE);
    if (!shouldHide && !rootDirty) return;
    ViewGroup recyclerView = findFeedRecyclerView(root, 0);
    if (recyclerView != null) {
      attachLayoutWatcherIfNeeded(recyclerView);
      syncRecyclerViewChildren(recyclerView, shouldHide);
    } else {
      syncDirectStoriesNode(root, shouldHide, 0);
    }
    syncOverlayStoriesTray(root, shouldHide, 0);
    try {
      // The root is marked only while hiding and cleared to null otherwise, so later calls on this
      // root with hiding off skip the walk.
      root.setTag(TAG_ROOT_DIRTY, shouldHide ? Boolean.TRUE : null);
    } catch (Throwable ignored) {
    }
  }

  /**
   * Yields null for views without an id, or when the lookup throws, such as for an id missing from
   * these resources.
   */
  private static String getEntryName(View view) {
    if (view.getId() == View.NO_ID) return null;
    try {
      return view.getResources().getResourceEntryName(view.getId());
    } catch (Throwable ignored) {
      return null;
    }
  }

  /**
   * Searches depth-first from depth 0 to 8 and returns the first RecyclerView-like group. The
   * module overlay and the reels tray container are skipped, so a list inside the tray is never
   * taken for the feed.
   */
  private static ViewGroup findFeedRecyclerView(View view, int depth) {
    if (depth > 8) return null;
    if (Intrinsics.areEqual(view.getTag(), HookAnchors.OVERLAY_TAG)) return null;
    String entryName = getEntryName(view);
    if (Intrinsics.areEqual(entryName, "reels_tray_container")) return null;
    if (view instanceof ViewGroup ) {
      if (isRecyclerViewClass(view.getClass())) return (ViewGroup) view;
      ViewGroup group = (ViewGroup) view;
      int count = group.getChildCount();
      for (int i = 0; i < count; i++) {
        View child = group.getChildAt(i);
        if (child != null) {
          ViewGroup result = findFeedRecyclerView(child, depth + 1);
          if (result != null) return result;
        }
      }
    }
    return null;
  }

  /**
   * Checks the class and at most seven superclasses for a case-sensitive "RecyclerView" in the
   * name, so subclasses also match.
   */
  private static boolean isRecyclerViewClass(Class<?> viewClass) {
    int depth = 0;
    while (viewClass != null) {
      if ( depth >= 8) break;
      if ( kotlin.text.StringsKt.contains(viewClass.getName(), "RecyclerView", false)) return true;
      viewClass = viewClass.getSuperclass();
      depth++;
    }
    return false;
  }

  /**
   * True if the view or any descendant within five levels has one of the three tray entry names.
   */
  private static boolean isStoriesTrayItem(View view, int depth) {
    if (depth > 5) return false;
    String entryName = getEntryName(view);
    if (entryName != null) {
      switch (entryName) {
        case "stories_tray_separator":
        case "reels_tray_container":
        case "stories_tray_notch":
          return true;
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      int count = group.getChildCount();
      for (int i = 0; i < count; i++) {
        View child = group.getChildAt(i);
        if (child != null && isStoriesTrayItem(child, depth + 1)) return true;
      }
    }
    return false;
  }

  /**
   * Fallback walk to depth 8 that hides or restores each tray container or notch, without
   * descending into it.
   */
  private static void syncDirectStoriesNode(View view, boolean hide, int depth) {
    if (depth > 8) return;
    if (Intrinsics.areEqual(view.getTag(), HookAnchors.OVERLAY_TAG)) return;
    String entryName = getEntryName(view);
    if (Intrinsics.areEqual(entryName, "reels_tray_container")
        || Intrinsics.areEqual(entryName, "stories_tray_notch")) {
      applyItemHiddenState(view, hide);
      return;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      int count = group.getChildCount();
      for (int i = 0; i < count; i++) {
        View child = group.getChildAt(i);
        if (child != null) syncDirectStoriesNode(child, hide, depth + 1);
      }
    }
  }

  /**
   * Walks to depth 6 and updates every overlay tray container found outside the module overlay.
   */
  private static void syncOverlayStoriesTray(View view, boolean hide, int depth) {
    if (depth > 6) return;
    if (Intrinsics.areEqual(view.getTag(), HookAnchors.OVERLAY_TAG)) return;
    if (Intrinsics.areEqual(getEntryName(view), "overlay_stories_tray_container")) {
      applyItemHiddenState(view, hide);
      return;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      int count = group.getChildCount();
      for (int i = 0; i < count; i++) {
        View child = group.getChildAt(i);
        if (child != null) syncOverlayStoriesTray(child, hide, depth + 1);
      }
    }
  }

  /**
   * Touches only the items currently attached. Tray items get the requested state. Any other child
   * still flagged hidden is restored, as happens when an item view that once held the tray is
   * reused for other content.
   */
  private void syncRecyclerViewChildren(ViewGroup recyclerView, boolean hide) {
    int count = recyclerView.getChildCount();
    for (int i = 0; i < count; i++) {
      View child = recyclerView.getChildAt(i);
      if (child == null) continue;
      if (isStoriesTrayItem(child, 0)) {
        applyItemHiddenState(child, hide);
      } else if (Intrinsics.areEqual(child.getTag(TAG_STORIES_HIDDEN), Boolean.TRUE)) {
        applyItemHiddenState(child, false);
      }
    }
  }

  /**
   * Repeated calls change nothing further. The original height is saved only on the first hide, so
   * later hides never store 0. Example: a WRAP_CONTENT (-2) tray is saved as -2, then set to 0 and
   * GONE; restoring puts back -2 and VISIBLE.
   */
  private static void applyItemHiddenState(View view, boolean hide) {
    boolean isHidden = Intrinsics.areEqual(view.getTag(TAG_STORIES_HIDDEN), Boolean.TRUE);
    if (hide) {
      ViewGroup.LayoutParams params = view.getLayoutParams();
      if (!isHidden) {
        if (params != null) {
          view.setTag(TAG_STORIES_ORIG_HEIGHT, params.height);
        }
      }
      view.setTag(TAG_STORIES_HIDDEN, Boolean.TRUE);
      if (params != null && params.height != 0) {
        params.height = 0;
        view.setLayoutParams(params);
      }
      if (view.getVisibility() != View.GONE) {
        view.setVisibility(View.GONE);
      }
    } else {
      // Views never hidden here are left untouched, which keeps the host's own sizes and
      // visibility.
      if (isHidden) {
        view.setTag(TAG_STORIES_HIDDEN, null);
        Object savedHeight = view.getTag(TAG_STORIES_ORIG_HEIGHT);
        // With no saved Integer, such as when params were null at hide time, only visibility is
        // restored.
        Integer savedHeightInt = savedHeight instanceof Integer ? (Integer) savedHeight : null;
        view.setTag(TAG_STORIES_ORIG_HEIGHT, null);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && savedHeightInt != null && params.height != savedHeightInt.intValue()) {
          params.height = savedHeightInt.intValue();
          view.setLayoutParams(params);
        }
        if (view.getVisibility() != View.VISIBLE) {
          view.setVisibility(View.VISIBLE);
        }
        try {
          view.requestLayout();
        } catch (Throwable ignored) {
        }
      }
    }
  }

  /**
   * Adds one listener per list. The tag is set first and stays set even if adding the listener
   * throws.
   */
  private void attachLayoutWatcherIfNeeded(ViewGroup recyclerView) {
    if (Intrinsics.areEqual(recyclerView.getTag(TAG_LAYOUT_LISTENER), Boolean.TRUE)) return;
    try {
      recyclerView.setTag(TAG_LAYOUT_LISTENER, Boolean.TRUE);
      recyclerView.addOnLayoutChangeListener(
          new View.OnLayoutChangeListener() {
              @Override
              public void onLayoutChange(
                  View v,
                  int left,
                  int top,
                  int right,
                  int bottom,
                  int oldLeft,
                  int oldTop,
                  int oldRight,
                  int oldBottom) {
                forwardLayoutChange(
                    InstaStoriesGuard.this,
                    v,
                    left,
                    top,
                    right,
                    bottom,
                    oldLeft,
                    oldTop,
                    oldRight,
                    oldBottom);
              }
            });
    } catch (Throwable ignored) {
    }
  }

  /**
   * Runs on each layout of a watched list and is also reached through LayoutChangeListener.
   * Reading the config each time lets a changed setting apply on the next layout. Views that are
   * not ViewGroups are ignored.
   */
  public static void forwardLayoutChange(
      InstaStoriesGuard guard,
      View v,
      int left,
      int top,
      int right,
      int bottom,
      int oldLeft,
      int oldTop,
      int oldRight,
      int oldBottom) {
    ViewGroup view = v instanceof ViewGroup ? (ViewGroup) v : null;
    if (view == null) return;
    ModuleConfig config = HostBridgeClient.INSTANCE.getConfig();
    guard.syncRecyclerViewChildren(view, config.getMasterEnabled() && config.getHideStoriesTray());
  }

}
