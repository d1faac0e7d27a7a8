/*
 * Wraps the inflated activity_main layout, whose root is a RelativeLayout, as typed, final
 * references to twenty-three views: the app bar, toolbar, drawer, category list, banner container,
 * theme switch and a set of ImageView and TextView items. The inflate overloads build the view
 * tree and delegate to bind. bind resolves the views in a fixed order and either returns a binding
 * holding all of them or throws, naming the first one it could not find. Nothing is cached between
 * calls, so each bind call performs fresh lookups.
 */
package com.vellelix.kingwallpaper.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.wallpaper.util.NonScrollListView;
import com.google.android.material.appbar.AppBarLayout;
import com.vellelix.kingwallpaper.wallpaper.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * The DrawerLayout is found among the descendants of the RelativeLayout root rather than being
   * the root itself, so getRoot never returns it.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * The ic_* image views and the txt_* text views below pair up by name suffix, six of each plus
   * txtTitleAllCategory. bind resolves all six images before any of the texts.
   */
  @NonNull
  public final ImageView icLinkPolicy;

  @NonNull
  public final ImageView icLinkRate;

  @NonNull
  public final ImageView icMenuFavorite;

  @NonNull
  public final ImageView icMoreApp;

  @NonNull
  public final ImageView icSettingTheme;

  @NonNull
  public final ImageView icShareApp;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout leftDrawer;

  @NonNull
  public final LinearLayout leftDrawerTop;

  /**
   * bind only checks that a view with this id exists and can be assigned to this type.
   */
  @NonNull
  public final NonScrollListView listCategoryLeft;

  @NonNull
  public final RelativeLayout rootAdBanner;

  @NonNull
  public final SwitchCompat switchThemeDark;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtLinkPolicy;

  @NonNull
  public final TextView txtLinkRate;

  @NonNull
  public final TextView txtMenuFavorite;

  @NonNull
  public final TextView txtMoreApp;

  @NonNull
  public final TextView txtSettingTheme;

  @NonNull
  public final TextView txtShareApp;

  @NonNull
  public final TextView txtTitleAllCategory;

  /**
   * Seven parameters are ImageView and seven are TextView, so the call in bind must pass them in
   * exactly this order; a swapped pair would still compile but attach fields to the wrong views.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull FrameLayout contentFrame, @NonNull DrawerLayout drawerLayout,
      @NonNull ImageView icLinkPolicy, @NonNull ImageView icLinkRate,
      @NonNull ImageView icMenuFavorite, @NonNull ImageView icMoreApp,
      @NonNull ImageView icSettingTheme, @NonNull ImageView icShareApp, @NonNull ImageView imageView,
      @NonNull RelativeLayout leftDrawer, @NonNull LinearLayout leftDrawerTop,
      @NonNull NonScrollListView listCategoryLeft, @NonNull RelativeLayout rootAdBanner,
      @NonNull SwitchCompat switchThemeDark, @NonNull Toolbar toolbar,
      @NonNull TextView txtLinkPolicy, @NonNull TextView txtLinkRate,
      @NonNull TextView txtMenuFavorite, @NonNull TextView txtMoreApp,
      @NonNull TextView txtSettingTheme, @NonNull TextView txtShareApp,
      @NonNull TextView txtTitleAllCategory) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.icLinkPolicy = icLinkPolicy;
    this.icLinkRate = icLinkRate;
    this.icMenuFavorite = icMenuFavorite;
    this.icMoreApp = icMoreApp;
    this.icSettingTheme = icSettingTheme;
    this.icShareApp = icShareApp;
    this.imageView = imageView;
    this.leftDrawer = leftDrawer;
    this.leftDrawerTop = leftDrawerTop;
    this.listCategoryLeft = listCategoryLeft;
    this.rootAdBanner = rootAdBanner;
    this.switchThemeDark = switchThemeDark;
    this.toolbar = toolbar;
    this.txtLinkPolicy = txtLinkPolicy;
    this.txtLinkRate = txtLinkRate;
    this.txtMenuFavorite = txtMenuFavorite;
    this.txtMoreApp = txtMoreApp;
    this.txtSettingTheme = txtSettingTheme;
    this.txtShareApp = txtShareApp;
    this.txtTitleAllCategory = txtTitleAllCategory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the addView below performs the attach, which
    // means attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Lookups run in alphabetical order of id name, so when several views are absent the exception
    // names the earliest. For example, if ic_more_app and toolbar are both absent, the break after
    // the seventh lookup leaves id at R.id.ic_more_app (0x7f0a0145), and toolbar is never
    // searched.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches the root's child views and returns the first match by id. The
      // assignment fixes the expected type, so a view with the right id but another class fails
      // here with a ClassCastException rather than the NullPointerException below.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.ic_link_policy;
      ImageView icLinkPolicy = ViewBindings.findChildViewById(rootView, id);
      if (icLinkPolicy == null) {
        break missingId;
      }

      id = R.id.ic_link_rate;
      ImageView icLinkRate = ViewBindings.findChildViewById(rootView, id);
      if (icLinkRate == null) {
        break missingId;
      }

      id = R.id.ic_menu_favorite;
      ImageView icMenuFavorite = ViewBindings.findChildViewById(rootView, id);
      if (icMenuFavorite == null) {
        break missingId;
      }

      id = R.id.ic_more_app;
      ImageView icMoreApp = ViewBindings.findChildViewById(rootView, id);
      if (icMoreApp == null) {
        break missingId;
      }

      id = R.id.ic_setting_theme;
      ImageView icSettingTheme = ViewBindings.findChildViewById(rootView, id);
      if (icSettingTheme == null) {
        break missingId;
      }

      id = R.id.ic_share_app;
      ImageView icShareApp = ViewBindings.findChildViewById(rootView, id);
      if (icShareApp == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.left_drawer;
      RelativeLayout leftDrawer = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.left_drawer_top;
      LinearLayout leftDrawerTop = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawerTop == null) {
        break missingId;
      }

      id = R.id.list_category_left;
      NonScrollListView listCategoryLeft = ViewBindings.findChildViewById(rootView, id);
      if (listCategoryLeft == null) {
        break missingId;
      }

      id = R.id.rootAdBanner;
      RelativeLayout rootAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (rootAdBanner == null) {
        break missingId;
      }

      // The view must be a SwitchCompat or a subclass of it; a platform Switch with this id would
      // fail the implicit cast.
      id = R.id.switch_theme_dark;
      SwitchCompat switchThemeDark = ViewBindings.findChildViewById(rootView, id);
      if (switchThemeDark == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_link_policy;
      TextView txtLinkPolicy = ViewBindings.findChildViewById(rootView, id);
      if (txtLinkPolicy == null) {
        break missingId;
      }

      id = R.id.txt_link_rate;
      TextView txtLinkRate = ViewBindings.findChildViewById(rootView, id);
      if (txtLinkRate == null) {
        break missingId;
      }

      id = R.id.txt_menu_favorite;
      TextView txtMenuFavorite = ViewBindings.findChildViewById(rootView, id);
      if (txtMenuFavorite == null) {
        break missingId;
      }

      id = R.id.txt_more_app;
      TextView txtMoreApp = ViewBindings.findChildViewById(rootView, id);
      if (txtMoreApp == null) {
        break missingId;
      }

      id = R.id.txt_setting_theme;
      TextView txtSettingTheme = ViewBindings.findChildViewById(rootView, id);
      if (txtSettingTheme == null) {
        break missingId;
      }

      id = R.id.txt_share_app;
      TextView txtShareApp = ViewBindings.findChildViewById(rootView, id);
      if (txtShareApp == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all twenty-three views were
      // found.
      id = R.id.txt_title_all_category;
      TextView txtTitleAllCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleAllCategory == null) {
        break missingId;
      }

      // The cast needs the inflated root itself to be a RelativeLayout, and the remaining
      // arguments follow the constructor's parameter order exactly.
      return new ActivityMainBinding((RelativeLayout) rootView, appBarLayout, contentFrame,
          drawerLayout, icLinkPolicy, icLinkRate, icMenuFavorite, icMoreApp, icSettingTheme,
          icShareApp, imageView, leftDrawer, leftDrawerTop, listCategoryLeft, rootAdBanner,
          switchThemeDark, toolbar, txtLinkPolicy, txtLinkRate, txtMenuFavorite, txtMoreApp,
          txtSettingTheme, txtShareApp, txtTitleAllCategory);
    }
    // getResourceName maps the stored numeric id back to its full package:type/entry name, for
    // example one ending in id/ic_more_app in the case traced above, so the message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
