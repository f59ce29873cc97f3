/*
 * Generated ButterKnife binding for VRActivity. bind creates a binding object that looks up each
 * of the nine views by id in the source and writes them into the activity's fields, and unbind
 * clears those fields again. A binding can be unbound once; the target reference it keeps records
 * whether it is still live.
 */
package com.valnetia.findproperty.ui.activity;

import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;

import pl.droidsonroids.gif.GifImageView;

public class VRActivity$$ViewBinder<T extends VRActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new VRActivityBinding<>(target, finder, source);
  }

  protected static class VRActivityBinding<T extends VRActivity> implements Unbinder {
    protected T target;

    protected VRActivityBinding(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails with an error naming the quoted field when the id is absent
      // or the view has another type, so a layout missing any of these views cannot be bound.
      target.webView = finder.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
      target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
      target.share_float_menu = finder.findRequiredViewAsType(source, R.id.share_float_menu, "field 'share_float_menu'", ImageView.class);
      target.transition_img = finder.findRequiredViewAsType(source, R.id.transition_img, "field 'transition_img'", ImageView.class);
      target.transition_img_layout = finder.findRequiredViewAsType(source, R.id.transition_img_layout, "field 'transition_img_layout'", FrameLayout.class);
      target.vr_logo = finder.findRequiredViewAsType(source, R.id.vr_logo, "field 'vr_logo'", ImageView.class);
      target.voice_ly = finder.findRequiredViewAsType(source, R.id.voice_ly, "field 'voice_ly'", LinearLayout.class);
      target.voice_bar = finder.findRequiredViewAsType(source, R.id.voice_bar, "field 'voice_bar'", SeekBar.class);
      target.vr_waiting = finder.findRequiredViewAsType(source, R.id.vr_waiting, "field 'vr_waiting'", GifImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call finds the target already null and throws rather than silently
      // repeating.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.webView = null;
      target.back = null;
      target.share_float_menu = null;
      target.transition_img = null;
      target.transition_img_layout = null;
      target.vr_logo = null;
      target.voice_ly = null;
      target.voice_bar = null;
      target.vr_waiting = null;

      // Clearing the target last is what makes the check above reject later calls.
      this.target = null;
    }
  }
}
