/*
 * Binds the seven views of QueryEstateActivity by ID into its package-visible fields when bind is
 * called, and clears them again on unbind. bind hands the work to a Binding object, which holds
 * the activity until unbind runs. The Binding's constructor does every lookup at once, so a
 * missing or mistyped view fails at bind time, not later when it is first used.
 */
package com.valnetia.findproperty.ui.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;

public class QueryEstateActivity$$ViewBinder<T extends com.valnetia.findproperty.ui.activity.QueryEstateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new QueryEstateActivity$$ViewBinder.Binding<T>(target, finder, source);
  }

  protected static class Binding<T extends com.valnetia.findproperty.ui.activity.QueryEstateActivity> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the ID is absent or the view is not of the given class;
      // the quoted field name only labels that error.
      target.base_layout = finder.findRequiredViewAsType(source, R.id.base_layout, "field 'base_layout'", RelativeLayout.class);
      target.phone = finder.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
      target.code = finder.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
      target.get_code = finder.findRequiredViewAsType(source, R.id.get_code, "field 'get_code'", TextView.class);
      target.submit = finder.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
      target.publish_source = finder.findRequiredViewAsType(source, R.id.publish_source, "field 'publish_source'", TextView.class);
      target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Because this.target is nulled at the end, a second unbind call always lands here and
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.base_layout = null;
      target.phone = null;
      target.code = null;
      target.get_code = null;
      target.submit = null;
      target.publish_source = null;
      target.back = null;

      // Dropping the reference releases the activity and marks this binding as spent.
      this.target = null;
    }
  }
}
