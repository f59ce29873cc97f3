/*
 * Binds five views of a VR123Activity to its fields by id and clears them again: bind creates a
 * ViewHolderUnbinder whose constructor looks up each view in source, and that unbinder's unbind
 * sets the same five fields back to null.
 */
package com.valnetia.findproperty.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;

public class VR123Activity$$ViewBinder<T extends VR123Activity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewHolderUnbinder<>(target, finder, source);
  }

  protected static class ViewHolderUnbinder<T extends VR123Activity> implements Unbinder {
    protected T target;

    protected ViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is absent or the view has another type, and its
      // message names the field, so all five views must exist in the layout with these types.
      target.toolLayout = finder.findRequiredViewAsType(source, R.id.tool_layout, "field 'toolLayout'", LinearLayout.class);
      target.toolBack = finder.findRequiredViewAsType(source, R.id.tool_back, "field 'toolBack'", ImageView.class);
      target.close = finder.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
      target.shareMenu = finder.findRequiredViewAsType(source, R.id.share_menu, "field 'shareMenu'", ImageView.class);
      target.webTitle = finder.findRequiredViewAsType(source, R.id.web_title, "field 'webTitle'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call finds target already null and throws, so each unbinder clears its
      // bindings only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolLayout = null;
      target.toolBack = null;
      target.close = null;
      target.shareMenu = null;
      target.webTitle = null;

      this.target = null;
    }
  }
}
