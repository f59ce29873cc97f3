/*
 * Connects FabuPostActivity's view fields to the views of its layout, and later disconnects them.
 * bind creates an InnerUnbinder. Its constructor looks up each listed view id in source through
 * the Finder and assigns the typed view to the matching field of target. The returned Unbinder's
 * unbind sets those same fields back to null and drops its own reference to target, so it can run
 * once per binding.
 */
package com.valnetia.findproperty.ui.activity;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.RemarkEditTextLayout;

/**
 * T is bounded by FabuPostActivity so the binder can write that class's protected fields directly,
 * which works because both classes share a package.
 */
public class FabuPostActivity$$ViewBinder<T extends FabuPostActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Every lookup happens inside the InnerUnbinder constructor, so a missing or mistyped view
    // fails during bind itself rather than on first use.
    return new FabuPostActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FabuPostActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws when the id is absent from source or the view is not of the
      // given class; the quoted field name goes into that error message.
      target.sale_btn = finder.findRequiredViewAsType(source, R.id.sale_btn, "field 'sale_btn'", RadioButton.class);
      target.rent_btn = finder.findRequiredViewAsType(source, R.id.rent_btn, "field 'rent_btn'", RadioButton.class);
      target.village_name = finder.findRequiredViewAsType(source, R.id.village_name, "field 'village_name'", TextView.class);
      target.village_ly = finder.findRequiredViewAsType(source, R.id.village_ly, "field 'village_ly'", FrameLayout.class);
      target.village_address = finder.findRequiredViewAsType(source, R.id.village_address, "field 'village_address'", EditText.class);
      target.building_no = finder.findRequiredViewAsType(source, R.id.building_no, "field 'building_no'", EditText.class);
      target.room_no = finder.findRequiredViewAsType(source, R.id.room_no, "field 'room_no'", EditText.class);
      target.room_type = finder.findRequiredViewAsType(source, R.id.room_type, "field 'room_type'", TextView.class);
      target.room_area = finder.findRequiredViewAsType(source, R.id.room_area, "field 'room_area'", EditText.class);
      target.room_price = finder.findRequiredViewAsType(source, R.id.room_price, "field 'room_price'", EditText.class);
      target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
      target.male_btn = finder.findRequiredViewAsType(source, R.id.male_btn, "field 'male_btn'", RadioButton.class);
      target.female_btn = finder.findRequiredViewAsType(source, R.id.female_btn, "field 'female_btn'", RadioButton.class);
      target.phone = finder.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
      target.phone_ly = finder.findRequiredViewAsType(source, R.id.phone_ly, "field 'phone_ly'", FrameLayout.class);
      target.phone_sel = finder.findRequiredViewAsType(source, R.id.phone_sel, "field 'phone_sel'", ImageView.class);
      target.remark = finder.findRequiredViewAsType(source, R.id.remark, "field 'remark'", RemarkEditTextLayout.class);
      target.submit = finder.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
      target.suggest_price = finder.findRequiredViewAsType(source, R.id.suggest_price, "field 'suggest_price'", TextView.class);
      target.price_title = finder.findRequiredViewAsType(source, R.id.price_title, "field 'price_title'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling every bound field lets the views be released after unbinding; the activity must
      // not read these fields afterwards.
      target.sale_btn = null;
      target.rent_btn = null;
      target.village_name = null;
      target.village_ly = null;
      target.village_address = null;
      target.building_no = null;
      target.room_no = null;
      target.room_type = null;
      target.room_area = null;
      target.room_price = null;
      target.name = null;
      target.male_btn = null;
      target.female_btn = null;
      target.phone = null;
      target.phone_ly = null;
      target.phone_sel = null;
      target.remark = null;
      target.submit = null;
      target.suggest_price = null;
      target.price_title = null;

      // Clearing target last is what arms the null guard at the top of this method.
      this.target = null;
    }
  }
}
