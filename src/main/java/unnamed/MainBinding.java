/*
 * Holds the views of the main layout that the activity uses, after checking that each is present.
 * inflate builds the layout and hands it to bind. bind looks up each required child by id in order
 * and wraps the two included layouts in their own bindings. It throws on the first id it can't
 * find, so a finished binding has every field set.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.databinding.ItemDragDropBinding;
import com.talrevio.ussrradio.databinding.ItemToolbarBinding;
import com.talrevio.ussrradio.ypylibs.utils.KKViewPager;

/**
 * Binding for activity_main: the app bar with its toolbar, the tab pager and the content host
 * (container) that screens are opened in, the bottom navigation, and the player sheet. The root
 * doubles as rootContent.
 */
public final class MainBinding implements ViewBinding {
  /**
   * The inflated root itself, cast in bind, so getRoot and this field are the same view.
   */
  @NonNull
  public final RelativeLayout rootContent;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Binding of the included toolbar layout, not the toolbar view.
   */
  @NonNull
  public final ItemToolbarBinding toolbar;

  @NonNull
  public final KKViewPager viewPager;

  /**
   * Looked up by R.id.container.
   */
  @NonNull
  public final FrameLayout fragmentHost;

  @NonNull
  public final BottomNavigationView bottomNav;

  /**
   * Binding of the included drag-drop player layout.
   */
  @NonNull
  public final ItemDragDropBinding player;

  private MainBinding(@NonNull RelativeLayout rootContent, @NonNull AppBarLayout appBar,
      @NonNull ItemToolbarBinding toolbar, @NonNull KKViewPager viewPager,
      @NonNull FrameLayout fragmentHost, @NonNull BottomNavigationView bottomNav,
      @NonNull ItemDragDropBinding player) {
    this.rootContent = rootContent;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.fragmentHost = fragmentHost;
    this.bottomNav = bottomNav;
    this.player = player;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootContent;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent and false attachToRoot give a detached tree, which the caller must set as
    // content itself.
    return bind(inflater.inflate(R.layout.activity_main, null, false));
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this block to the exception below; only a complete set
    // reaches the return.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ItemToolbarBinding binding_toolbar = ItemToolbarBinding.bind(toolbar);

      id = R.id.view_pager;
      KKViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout fragmentHost = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHost == null) {
        break missingId;
      }

      id = R.id.bottom_nav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.player;
      View player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }
      ItemDragDropBinding binding_player = ItemDragDropBinding.bind(player);

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new MainBinding((RelativeLayout) rootView, appBar, binding_toolbar, viewPager,
          fragmentHost, bottomNav, binding_player);
    }
    // getResourceName gives the "package:id/name" form, so a missing pager reads
    // ".../id/view_pager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
