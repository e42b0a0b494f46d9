/*
 * Binds a MainActivity's twelve view fields to the views found by id under a source view, and
 * clears them again on unbind. The constructor fills the fields one after another and fails as
 * soon as an id is missing or its view has another class. Unbind nulls the same fields and drops
 * the activity, so it can run only once per binding.
 */
package uz.cieuz.al_jome_as_sahih.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bvapp.arcmenulibrary.ArcMenu;

import uz.cieuz.al_jome_as_sahih.R;

/**
 * Fills the activity's annotated view fields from its content view and clears them again on
 * unbind.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind nulls it, so null means the bindings are already cleared.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The field description goes into the error raised when the id is absent or the view has the
    // wrong class, so a layout change that drops or retypes a view fails here, when the binding is
    // created.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.leftNavigation = Utils.findRequiredViewAsType(source, R.id.navigation_left, "field 'leftNavigation'", NavigationView.class);
    target.rightNavigation = Utils.findRequiredViewAsType(source, R.id.navigation_right, "field 'rightNavigation'", NavigationView.class);
    target.recyclerChapter = Utils.findRequiredViewAsType(source, R.id.recycler_chapter, "field 'recyclerChapter'", RecyclerView.class);
    target.recyclerBoblar = Utils.findRequiredViewAsType(source, R.id.recycler_boblar, "field 'recyclerBoblar'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.coordinatorParent = Utils.findRequiredViewAsType(source, R.id.coordinator_parent, "field 'coordinatorParent'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.linearContainer = Utils.findRequiredViewAsType(source, R.id.linear_container, "field 'linearContainer'", LinearLayout.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", RelativeLayout.class);
    // The last-read button and the arc menu are both bound as ArcMenu, so the views behind both
    // ids must be of that class.
    target.imgLastRead = Utils.findRequiredViewAsType(source, R.id.fab_last_read, "field 'imgLastRead'", ArcMenu.class);
    target.arcMenu = Utils.findRequiredViewAsType(source, R.id.arc_menu, "field 'arcMenu'", ArcMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields are cleared; the local copy keeps it reachable for
    // the nulling below.
    this.target = null;

    target.mDrawerLayout = null;
    target.leftNavigation = null;
    target.rightNavigation = null;
    target.recyclerChapter = null;
    target.recyclerBoblar = null;
    target.viewPager = null;
    target.coordinatorParent = null;
    target.toolbar = null;
    target.linearContainer = null;
    target.parentLayout = null;
    target.imgLastRead = null;
    target.arcMenu = null;
  }
}
