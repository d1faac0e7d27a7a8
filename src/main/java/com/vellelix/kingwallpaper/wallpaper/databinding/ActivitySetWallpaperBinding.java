/*
 * Wraps the inflated activity_set_wallpaper layout with final, typed references to its views: a
 * back button, three ImageView controls named for all, home and lock, a main image view, a top
 * title container and a progress bar. inflate builds the view tree, and bind then resolves the
 * seven views in a fixed order. A binding is returned only when every view is present; otherwise
 * bind throws with the name of the first absent id.
 */
package com.vellelix.kingwallpaper.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellelix.kingwallpaper.wallpaper.R;

public final class ActivitySetWallpaperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnSetBgAll;

  @NonNull
  public final ImageView btnSetBgHome;

  @NonNull
  public final ImageView btnSetBgLock;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout layoutTitleTop;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Five of the parameters are ImageView, so their order must match the call in bind; swapping two
   * of them compiles but binds the wrong views.
   */
  private ActivitySetWallpaperBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnBack, @NonNull ImageView btnSetBgAll, @NonNull ImageView btnSetBgHome,
      @NonNull ImageView btnSetBgLock, @NonNull ImageView imageView,
      @NonNull RelativeLayout layoutTitleTop, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSetBgAll = btnSetBgAll;
    this.btnSetBgHome = btnSetBgHome;
    this.btnSetBgLock = btnSetBgLock;
    this.imageView = imageView;
    this.layoutTitleTop = layoutTitleTop;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent only gives the root proper layout params; attaching happens
    // through addView below, so a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_set_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetWallpaperBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // If only btn_set_bg_home were absent, the two lookups before it succeed and the third breaks.
    // id then still holds R.id.btn_set_bg_home (0x7f0a00bd), and btn_set_bg_lock and the views
    // after it are never searched.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_set_bg_all;
      ImageView btnSetBgAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSetBgAll == null) {
        break missingId;
      }

      id = R.id.btn_set_bg_home;
      ImageView btnSetBgHome = ViewBindings.findChildViewById(rootView, id);
      if (btnSetBgHome == null) {
        break missingId;
      }

      id = R.id.btn_set_bg_lock;
      ImageView btnSetBgLock = ViewBindings.findChildViewById(rootView, id);
      if (btnSetBgLock == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout_title_top;
      RelativeLayout layoutTitleTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleTop == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded, and the cast requires the inflated root to
      // be a RelativeLayout.
      return new ActivitySetWallpaperBinding((RelativeLayout) rootView, btnBack, btnSetBgAll,
          btnSetBgHome, btnSetBgLock, imageView, layoutTitleTop, progressBar);
    }
    // Converts the id left by the failed lookup into its package:type/entry resource name, so the
    // exception identifies the absent view by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
