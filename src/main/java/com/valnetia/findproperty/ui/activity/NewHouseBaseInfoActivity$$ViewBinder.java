/*
 * Finds each required view by resource id in the source and stores it in the matching field of the
 * activity, wires the back button to onBackClick, and groups the three section titles and three
 * content containers into arrays. bind hands all of this to a ViewBinding that keeps the target.
 * Its unbind nulls those fields, detaches the back listener and drops the target, so the binding
 * can be undone only once.
 */
package com.valnetia.findproperty.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.CircleImageView;
import com.valnetia.findproperty.widgets.ObservableScrollView;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class NewHouseBaseInfoActivity$$ViewBinder<T extends NewHouseBaseInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All lookups run in the ViewBinding constructor, so the activity's fields are filled by the
    // time bind returns.
    return new ViewBinding<>(target, finder, source);
  }

  protected static class ViewBinding<T extends NewHouseBaseInfoActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener set on it; the activity has no field for
     * this view.
     */
    private View backView;

    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      target.frame_bar = finder.findRequiredViewAsType(source, R.id.frame_bar, "field 'frame_bar'", FrameLayout.class);
      target.pag_title = finder.findRequiredViewAsType(source, R.id.pag_title, "field 'pag_title'", TextView.class);
      target.tab_bar = finder.findRequiredViewAsType(source, R.id.tab_bar, "field 'tab_bar'", CommonTabLayout.class);
      target.scroll_view = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ObservableScrollView.class);
      target.call_phone = finder.findRequiredViewAsType(source, R.id.call_phone, "field 'call_phone'", Button.class);
      target.call_talk = finder.findRequiredViewAsType(source, R.id.call_talk, "field 'call_talk'", Button.class);
      target.best_staff_name = finder.findRequiredViewAsType(source, R.id.best_staff_name, "field 'best_staff_name'", TextView.class);
      target.best_staff_name_ly = finder.findRequiredViewAsType(source, R.id.best_staff_name_ly, "field 'best_staff_name_ly'", LinearLayout.class);
      target.best_staff_img = finder.findRequiredViewAsType(source, R.id.best_staff_img, "field 'best_staff_img'", CircleImageView.class);
      backView = finder.findRequiredView(source, R.id.black_back, "method 'onBackClick'");
      // Butter Knife's debouncing listener collapses rapid repeated taps and forwards the accepted
      // one to doClick.
      backView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The enter and exit hooks bracket onBackClick, so the exit call has to stay after it.
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onBackClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // Array order fixes the index: ly_title_1 is 0, ly_title_2 is 1, ly_title_3 is 2. The
      // activity uses these indices as tab positions.
      target.scope_ly = Utils.arrayOf(new View[]{
          finder.findRequiredView(source, R.id.ly_title_1, "field 'scope_ly'"), 
          finder.findRequiredView(source, R.id.ly_title_2, "field 'scope_ly'"), 
          finder.findRequiredView(source, R.id.ly_title_3, "field 'scope_ly'")});
      // Each view is cast to LinearLayout, so a view of another type under these ids fails with
      // ClassCastException.
      target.content_ly = Utils.arrayOf(new LinearLayout[]{
          (LinearLayout) finder.findRequiredView(source, R.id.ly1_content, "field 'content_ly'"), 
          (LinearLayout) finder.findRequiredView(source, R.id.ly2_content, "field 'content_ly'"), 
          (LinearLayout) finder.findRequiredView(source, R.id.ly3_content, "field 'content_ly'")});
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of clearing fields
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.frame_bar = null;
      target.pag_title = null;
      target.tab_bar = null;
      target.scroll_view = null;
      target.call_phone = null;
      target.call_talk = null;
      target.best_staff_name = null;
      target.best_staff_name_ly = null;
      target.best_staff_img = null;
      target.scope_ly = null;
      target.content_ly = null;

      // Removing the listener drops the anonymous listener's reference to the target.
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
