/*
 * Connects SearchActivity's fields to its layout through ButterKnife. bind creates a
 * SearchActivityUnbinder, whose constructor looks up each view by id, checks its type and stores
 * it in the activity. unbind clears the same fields and drops the activity reference. The two
 * methods go in that order: unbind must follow bind and may run only once, since it throws once
 * its target is gone. No listeners are attached here, so unbind has nothing to detach.
 */
package com.valnetia.findproperty.ui.activity;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.FlowTag;

/**
 * Binds SearchActivity's 14 views, all required.
 */
public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new SearchActivityUnbinder<>(target, finder, source);
  }

  /**
   * The target field is the only state, and it doubles as the flag that unbind has already run.
   */
  protected static class SearchActivityUnbinder<T extends SearchActivity> implements Unbinder {
    protected T target;

    /**
     * Every lookup runs in the constructor, so after bind returns all the fields are set or an
     * exception has been thrown.
     */
    protected SearchActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup checks the view's type, and the quoted text names the field in ButterKnife's
      // error message when the view is missing or has the wrong type.
      target.top_bar = finder.findRequiredViewAsType(source, R.id.top_bar, "field 'top_bar'", LinearLayout.class);
      target.search_edit = finder.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
      target.search_btn = finder.findRequiredViewAsType(source, R.id.search_btn, "field 'search_btn'", TextView.class);
      target.search_type_ly = finder.findRequiredViewAsType(source, R.id.search_type_ly, "field 'search_type_ly'", LinearLayout.class);
      target.search_type_second = finder.findRequiredViewAsType(source, R.id.search_type_second, "field 'search_type_second'", TextView.class);
      target.search_type_new = finder.findRequiredViewAsType(source, R.id.search_type_new, "field 'search_type_new'", TextView.class);
      target.search_type_rent = finder.findRequiredViewAsType(source, R.id.search_type_rent, "field 'search_type_rent'", TextView.class);
      target.search_type_estate = finder.findRequiredViewAsType(source, R.id.search_type_estate, "field 'search_type_estate'", TextView.class);
      target.hot_ly = finder.findRequiredViewAsType(source, R.id.hot_ly, "field 'hot_ly'", LinearLayout.class);
      // hot_tags is cast to the app's own FlowTag widget, so the layout must use that class for
      // this id.
      target.hot_tags = finder.findRequiredViewAsType(source, R.id.hot_tags, "field 'hot_tags'", FlowTag.class);
      target.result_ly = finder.findRequiredViewAsType(source, R.id.result_ly, "field 'result_ly'", LinearLayout.class);
      target.suggest_list = finder.findRequiredViewAsType(source, R.id.suggest_list, "field 'suggest_list'", ListView.class);
      target.search_empty = finder.findRequiredViewAsType(source, R.id.search_empty, "field 'search_empty'", TextView.class);
      target.search_custom = finder.findRequiredViewAsType(source, R.id.search_custom, "field 'search_custom'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws IllegalStateException with this message rather than doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields lets the activity drop its views; any later use of them in the activity
      // meets null.
      target.top_bar = null;
      target.search_edit = null;
      target.search_btn = null;
      target.search_type_ly = null;
      target.search_type_second = null;
      target.search_type_new = null;
      target.search_type_rent = null;
      target.search_type_estate = null;
      target.hot_ly = null;
      target.hot_tags = null;
      target.result_ly = null;
      target.suggest_list = null;
      target.search_empty = null;
      target.search_custom = null;

      // Clearing the target last is what makes a repeat unbind throw.
      this.target = null;
    }
  }
}
