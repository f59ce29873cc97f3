/*
 * Connects a ChoiceAreaFragment to its inflated layout. bind creates a Binding, whose constructor
 * looks up six required views by id in source, stores them in the target's fields, and gives the
 * find button a debounced click listener that calls tosubmit. unbind reverses all of this and may
 * run only once for each Binding.
 */
package com.valnetia.findproperty.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;

public class ChoiceAreaFragment$$ViewBinder<T extends ChoiceAreaFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  /**
   * Keeps the target and the find button's view so that unbind can null the fields and detach the
   * listener. A null target marks the binding as already cleared.
   */
  protected static class Binding<T extends ChoiceAreaFragment> implements Unbinder {
    protected T target;

    private View btnFindView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.choice_big_title = finder.findRequiredViewAsType(source, R.id.choice_big_title, "field 'choice_big_title'", TextView.class);
      target.choice_small_stitle = finder.findRequiredViewAsType(source, R.id.choice_small_stitle, "field 'choice_small_stitle'", TextView.class);
      target.choice_small_gtitle = finder.findRequiredViewAsType(source, R.id.choice_small_gtitle, "field 'choice_small_gtitle'", TextView.class);
      // The plain view is fetched first so that one instance can be cast for the field, kept in
      // btnFindView and given the listener.
      view = finder.findRequiredView(source, R.id.btn_find, "field 'btn_find' and method 'tosubmit'");
      target.btn_find = (TextView) finder.castView(view, R.id.btn_find, "field 'btn_find'");
      btnFindView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.tosubmit();
        }
      });
      target.parentListView = finder.findRequiredViewAsType(source, R.id.scope_parent, "field 'parentListView'", ListView.class);
      target.childListView = finder.findRequiredViewAsType(source, R.id.scope_child, "field 'childListView'", ListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws rather than clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.choice_big_title = null;
      target.choice_small_stitle = null;
      target.choice_small_gtitle = null;
      target.btn_find = null;
      target.parentListView = null;
      target.childListView = null;

      btnFindView.setOnClickListener(null);
      btnFindView = null;

      this.target = null;
    }
  }
}
