/*
 * Binds the image-viewer activity's views and click handlers. bind returns a ViewBinderImpl whose
 * constructor looks up nine views by id into the target's fields. It also attaches debounced click
 * listeners to the back and all views, each wrapping the target's handler in instrumentation
 * enter/exit calls. unbind reverses this by nulling the fields and listeners, and it may succeed
 * only once per binding.
 */
package com.valnetia.findproperty.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.CircleImageView;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class NewHouseImageViewActivity$$ViewBinder<T extends com.valnetia.findproperty.ui.activity.NewHouseImageViewActivity> implements ViewBinder<T> {
	@Override
	@SuppressWarnings({"unchecked", "ConstantConditions"})
	public Unbinder bind(Finder finder, T target, Object source) {
		// The returned Unbinder owns every binding made here, so calling unbind on it is the only
		// way to release the target's view references.
		return new NewHouseImageViewActivity$$ViewBinder.ViewBinderImpl(target,finder,source);
	}

	protected static class ViewBinderImpl<T extends com.valnetia.findproperty.ui.activity.NewHouseImageViewActivity> implements Unbinder {
		protected T target;
      /**
       * The two click views are kept so unbind can detach their listeners, since the target has no
       * field holding them.
       */
      private View backView;
      private View allView;

		protected ViewBinderImpl(final T target,Finder finder, Object source) {
			this.target = target;

			View view;
			// findRequiredViewAsType fails with an exception if the id is absent from the layout
			// or the view is not of the given class, so a layout change that drops any of these
			// ids breaks binding at once.
			target.frame_bar = finder.findRequiredViewAsType(source, R.id.frame_bar, "field 'frame_bar'", FrameLayout.class);
			target.tab_bar = finder.findRequiredViewAsType(source, R.id.tab_bar, "field 'tab_bar'", CommonTabLayout.class);
			target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
			target.vp_view = finder.findRequiredViewAsType(source, R.id.vp_view, "field 'vp_view'", ViewPager.class);
			target.house_info = finder.findRequiredViewAsType(source, R.id.house_info, "field 'house_info'", TextView.class);
			target.staff_img = finder.findRequiredViewAsType(source, R.id.staff_img, "field 'staff_img'", CircleImageView.class);
			target.staff_name = finder.findRequiredViewAsType(source, R.id.staff_name, "field 'staff_name'", TextView.class);
			target.staff_call = finder.findRequiredViewAsType(source, R.id.staff_call, "field 'staff_call'", TextView.class);
			target.staff_talk = finder.findRequiredViewAsType(source, R.id.staff_talk, "field 'staff_talk'", TextView.class);
			view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
			backView = view;
			// DebouncingOnClickListener ignores clicks arriving in quick succession, so a double
			// tap on back runs onBackClick only once.
			view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
				  // The enter and exit calls bracket the handler so the instrumentation can
				  // attribute the click.
				  NBSActionInstrumentation.onClickEventEnter(p0,this);
					target.onBackClick();
          NBSActionInstrumentation.onClickEventExit();
				}
			});
			view = finder.findRequiredView(source, R.id.all, "method 'goAllImage'");
			allView = view;
			view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
				  NBSActionInstrumentation.onClickEventEnter(p0,this);
					target.goAllImage();
          NBSActionInstrumentation.onClickEventExit();
				}
			});
		}

		@Override
		public void unbind() {
			T target = this.target;
			// Once target is nulled at the end of unbind, a second call throws instead of failing
			// silently on null views.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.frame_bar = null;
			target.tab_bar = null;
			target.title = null;
			target.vp_view = null;
			target.house_info = null;
			target.staff_img = null;
			target.staff_name = null;
			target.staff_call = null;
			target.staff_talk = null;

      // Clearing the listeners drops the anonymous classes that capture target, so the views no
      // longer reach the activity.
      backView.setOnClickListener(null);
      backView = null;
      allView.setOnClickListener(null);
      allView = null;

			this.target = null;
		}
	}
}
