/*
 * Binds the six view fields of the remark exchange screen by resource id and clears them again.
 * bind hands off to InnerUnbinder, whose constructor does every lookup at once. The screen must
 * keep the returned Unbinder and call unbind exactly once, after which those fields are null.
 */
package com.valnetia.findproperty.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.RemarkEditTextLayout;

public class EnstrustRemarkExchangeActivity$$ViewBinder<T extends com.valnetia.findproperty.ui.activity.EnstrustRemarkExchangeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.valnetia.findproperty.ui.activity.EnstrustRemarkExchangeActivity> implements butterknife.Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails at bind time if the id is missing or the view has another type, and the
      // quoted field name goes into that error.
      target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
      target.remark = finder.findRequiredViewAsType(source, R.id.remark, "field 'remark'", RemarkEditTextLayout.class);
      target.submit = finder.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
      target.success_layout = finder.findRequiredViewAsType(source, R.id.success_layout, "field 'success_layout'", LinearLayout.class);
      target.success_back = finder.findRequiredViewAsType(source, R.id.success_back, "field 'success_back'", TextView.class);
      target.page_title = finder.findRequiredViewAsType(source, R.id.page_title, "field 'page_title'", TextView.class);
    }

    @Override public void unbind() {
      // A second unbind finds target already null and throws rather than silently doing nothing.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      this.target.back = null;
      this.target.remark = null;
      this.target.submit = null;
      this.target.success_layout = null;
      this.target.success_back = null;
      this.target.page_title = null;

      this.target = null;
    }
  }
}
