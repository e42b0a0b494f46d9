/*
 * Connects WebViewFragment's four view fields to views in an inflated layout and later clears
 * them. The constructor looks each one up by id and type, and unbind sets them to null once; a
 * second unbind throws.
 */
package uz.cieuz.al_jome_as_sahih.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uz.cieuz.al_jome_as_sahih.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  @UiThread
  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    // Fails when the id is missing or the view has another type, so a missing view is reported at
    // bind time rather than later.
    target.webDetail = Utils.findRequiredViewAsType(source, R.id.webDetail, "field 'webDetail'", WebView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", CoordinatorLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_parent, "field 'scrollView'", NestedScrollView.class);
    target.imgBottomDivider = Utils.findRequiredViewAsType(source, R.id.img_bottom_divider, "field 'imgBottomDivider'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call reach the exception above.
    this.target = null;

    target.webDetail = null;
    target.parentLayout = null;
    target.scrollView = null;
    target.imgBottomDivider = null;
  }
}
