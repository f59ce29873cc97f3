/*
 * Binds the activity's view fields to views looked up by id in the given source, and clears them
 * again on unbind. bind only creates an ActivityBinding; its constructor does every lookup at once
 * and keeps the target until unbind nulls each field and then the target itself, so a second
 * unbind throws.
 */
package com.valnetia.findproperty.ui.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.RoundProgressBarWidthNumber;

/**
 * Entry point the binding library calls for this activity; it does no lookups itself and hands the
 * target, finder and source to a new ActivityBinding.
 */
public class EntrustInfoExchangeActivity$$ViewBinder<T extends EntrustInfoExchangeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivityBinding<>(target, finder, source);
  }

  /**
   * Holds the bound activity between bind and unbind; a null target marks the bindings as already
   * cleared.
   */
  protected static class ActivityBinding<T extends EntrustInfoExchangeActivity> implements Unbinder {
    protected T target;

    protected ActivityBinding(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required: findRequiredViewAsType fails if the id is missing from the
      // source or the view is not of the given class, and the quoted field description is used in
      // that error message.
      target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
      target.img_up_3 = finder.findRequiredViewAsType(source, R.id.img_up_3, "field 'img_up_3'", ImageView.class);
      target.img_up_4 = finder.findRequiredViewAsType(source, R.id.img_up_4, "field 'img_up_4'", ImageView.class);
      target.new_area = finder.findRequiredViewAsType(source, R.id.new_area, "field 'new_area'", EditText.class);
      // The field is named oldArea while its id is old_area, so the error description uses the
      // field name rather than the id.
      target.oldArea = finder.findRequiredViewAsType(source, R.id.old_area, "field 'oldArea'", TextView.class);
      target.img_up_layout_3 = finder.findRequiredViewAsType(source, R.id.img_up_layout_3, "field 'img_up_layout_3'", LinearLayout.class);
      target.img_up_layout_4 = finder.findRequiredViewAsType(source, R.id.img_up_layout_4, "field 'img_up_layout_4'", LinearLayout.class);
      target.submit = finder.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
      target.progress_ly3 = finder.findRequiredViewAsType(source, R.id.progress_ly3, "field 'progress_ly3'", RelativeLayout.class);
      target.progress_ly4 = finder.findRequiredViewAsType(source, R.id.progress_ly4, "field 'progress_ly4'", RelativeLayout.class);
      target.progress3 = finder.findRequiredViewAsType(source, R.id.progress3, "field 'progress3'", RoundProgressBarWidthNumber.class);
      target.progress4 = finder.findRequiredViewAsType(source, R.id.progress4, "field 'progress4'", RoundProgressBarWidthNumber.class);
      target.success_back = finder.findRequiredViewAsType(source, R.id.success_back, "field 'success_back'", TextView.class);
      target.page_title = finder.findRequiredViewAsType(source, R.id.page_title, "field 'page_title'", TextView.class);
      target.success_layout = finder.findRequiredViewAsType(source, R.id.success_layout, "field 'success_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      // Reads the field into a local so the null check and all the clearing below act on the same
      // reference.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.back = null;
      target.img_up_3 = null;
      target.img_up_4 = null;
      target.new_area = null;
      target.oldArea = null;
      target.img_up_layout_3 = null;
      target.img_up_layout_4 = null;
      target.submit = null;
      target.progress_ly3 = null;
      target.progress_ly4 = null;
      target.progress3 = null;
      target.progress4 = null;
      target.success_back = null;
      target.page_title = null;
      target.success_layout = null;

      // Dropping the target last makes any later unbind call fail at the check above instead of
      // touching a released activity.
      this.target = null;
    }
  }
}
