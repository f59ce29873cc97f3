/*
 * Binds the views of NewHouseAllImageActivity for ButterKnife. bind returns an ActivityBinding
 * whose constructor looks up each view in source and stores it in the target's fields. It also
 * attaches click listeners that forward to the activity's handlers. The returned Unbinder is meant
 * to be unbound once. Unbinding clears the target's view fields and detaches every listener the
 * binding attached.
 */
package com.valnetia.findproperty.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.CircleImageView;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class NewHouseAllImageActivity$$ViewBinder<T extends NewHouseAllImageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new NewHouseAllImageActivity$$ViewBinder.ActivityBinding<>(target, finder, source);
  }

  /**
   * Keeps the target and the three clickable views so that unbind can detach exactly the listeners
   * this binding set. A null target marks a binding that has already been cleared.
   */
  protected static class ActivityBinding<T extends NewHouseAllImageActivity> implements Unbinder {
    protected T target;

    private View view2131296510;

    private View view2131296572;

    private View view2131296573;

    protected ActivityBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup here is a required one, so an id missing from the layout makes the finder
      // throw during binding rather than leave a null field.
      target.frame_bar = finder.findRequiredViewAsType(source, R.id.frame_bar, "field 'frame_bar'", FrameLayout.class);
      target.tab_bar = finder.findRequiredViewAsType(source, R.id.tab_bar, "field 'tab_bar'", CommonTabLayout.class);
      target.listView = finder.findRequiredViewAsType(source, R.id.list, "field 'listView'", RecyclerView.class);
      View view;
      // call_talk is both a field and a click target. It is found once as a plain View, cast for
      // the field, and the same view then gets the listener.
      view = finder.findRequiredView(source, R.id.call_talk, "field 'call_talk' and method 'onCallTalkClick'");
      target.call_talk = (Button) finder.castView(view, R.id.call_talk, "field 'call_talk'");
      view2131296573 = view;
      // The activity handler runs between instrumentation enter and exit calls. No try/finally
      // surrounds it, so the exit call runs only when the handler returns normally.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onCallTalkClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      target.best_staff_name = finder.findRequiredViewAsType(source, R.id.best_staff_name, "field 'best_staff_name'", TextView.class);
      target.best_staff_img = finder.findRequiredViewAsType(source, R.id.best_staff_img, "field 'best_staff_img'", CircleImageView.class);
      view = finder.findRequiredView(source, R.id.black_back, "method 'onBackClick'");
      view2131296510 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onBackClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.call_phone, "method 'OnCallPhoneClick'");
      view2131296572 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.OnCallPhoneClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind a second time fails here, because target is set to null at the end of the
      // first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.frame_bar = null;
      target.tab_bar = null;
      target.listView = null;
      target.call_talk = null;
      target.best_staff_name = null;
      target.best_staff_img = null;

      // Removing each listener drops the anonymous listener's reference to target, so the views no
      // longer lead back to the activity once unbound.
      view2131296573.setOnClickListener(null);
      view2131296573 = null;
      view2131296510.setOnClickListener(null);
      view2131296510 = null;
      view2131296572.setOnClickListener(null);
      view2131296572 = null;

      this.target = null;
    }
  }
}
