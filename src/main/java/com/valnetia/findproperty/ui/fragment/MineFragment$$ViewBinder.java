/*
 * Connects MineFragment to its inflated views through ButterKnife's Finder, and undoes that
 * connection when asked. bind hands all the work to an InnerUnbinder. Its constructor looks up
 * each required view by id, stores 19 of them in the fragment's own fields, and attaches a
 * debouncing click listener to 22 ids; each listener passes the tapped view to target.menuClick.
 * The unbinder keeps its own references to the 22 clickable views so that unbind can detach their
 * listeners, null the fragment fields and then drop its target. unbind may be called once per
 * bind; a second call throws IllegalStateException.
 */
package com.valnetia.findproperty.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.CustomNestedScrollView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.youth.banner.Banner;

/**
 * The ViewBinder for MineFragment and its subclasses. It has no fields, so one instance can bind
 * any number of fragments, and each fragment gets its own unbinder.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Every lookup runs inside the InnerUnbinder constructor, so this returns only after every
        // required view was found. A missing id throws out of bind, and no unbinder is returned.
        return new InnerUnbinder<T>(target,finder,source);
    }

    /**
     * Owns one binding: the target fragment plus the views whose click listeners it installed.
     */
    protected static class InnerUnbinder<T extends MineFragment> implements Unbinder{
        /**
         * Non-null while bound. unbind sets it to null as its last step, and the check at the
         * start of unbind uses that null to detect a repeated call.
         */
        protected T target;

        
    /**
     * One field per click id, kept so unbind can remove each listener. mine_img is also written to
     * the target; the other 21 are held only here.
     */
    private View viewMineImg;
    private View viewMineMsgLy;
    private View viewMenuMyFoot;
    private View viewMineSetting;
    private View viewTvMySubscribe;
    private View viewTvSee;
    private View viewTvWait4;
    private View viewMeuZy1;
    private View viewMeuZy2;
    private View viewMeuZy3;
    private View viewMeuZy4;
    private View viewMeuZy5;
    private View viewMeuZy6;
    private View viewMeuZy7;
    private View viewMeuZy8;
    private View viewMeuZy9;
    private View viewMeuZy10;
    private View viewMeuOwner1;
    private View viewMeuOwner2;
    private View viewMeuOwner3;
    private View viewMeuOwner4;
    private View viewAlertBtn;

        
    /**
     * Lookups run in a fixed order and stop at the first missing id. The description string passed
     * with each lookup names the field or method the view serves. Finder uses it in the error it
     * throws when the view is absent or has the wrong type.
     */
    protected InnerUnbinder(final T target,Finder finder,Object source){
        this.target = target;

        View view ;
    // mine_img is the only id that is both stored in a fragment field and given a click listener,
    // so its description names both.
    view = finder.findRequiredView(source, R.id.mine_img, "field 'mine_img' and method 'menuClick'");
    // castView checks the found view against ImageView, the declared type of mine_img, before
    // assigning it.
    target.mine_img = finder.castView(view, R.id.mine_img, "field 'mine_img'");
    viewMineImg = view;
    // DebouncingOnClickListener drops a click that arrives while it is disabled after a previous
    // click, until it re-enables itself on a later main-loop pass. A fast double tap therefore
    // reaches menuClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The instrumentation enter and exit calls bracket the call to menuClick, so the timed
        // section covers the whole handler. Exit is reached only if menuClick returns normally.
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.menuClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // findRequiredViewAsType finds and casts in one call. Its class argument must match the field
    // type declared in MineFragment.
    target.mine_name = finder.findRequiredViewAsType(source, R.id.mine_name, "field 'mine_name'", TextView.class);
    target.mine_edit_logo = finder.findRequiredViewAsType(source, R.id.mine_edit_logo, "field 'mine_edit_logo'", ImageView.class);
    target.mine_userid = finder.findRequiredViewAsType(source, R.id.mine_userid, "field 'mine_userid'", TextView.class);
    // msg_dot is declared as a plain View in the fragment, so it is looked up without a cast.
    target.msg_dot = finder.findRequiredView(source, R.id.msg_dot, "field 'msg_dot'");
    target.tv_wait_2 = finder.findRequiredViewAsType(source, R.id.tv_wait_2, "field 'tv_wait_2'", TextView.class);
    target.menu_my_foot_num = finder.findRequiredViewAsType(source, R.id.menu_my_foot_num, "field 'menu_my_foot_num'", TextView.class);
    target.tv_my_subscribe_num = finder.findRequiredViewAsType(source, R.id.tv_my_subscribe_num, "field 'tv_my_subscribe_num'", TextView.class);
    target.tv_wait_2_num = finder.findRequiredViewAsType(source, R.id.tv_wait_2_num, "field 'tv_wait_2_num'", TextView.class);
    target.tv_wait_4_num = finder.findRequiredViewAsType(source, R.id.tv_wait_4_num, "field 'tv_wait_4_num'", TextView.class);
    target.comment_num_ly = finder.findRequiredViewAsType(source, R.id.comment_num_ly, "field 'comment_num_ly'", LinearLayout.class);
    target.comment_num = finder.findRequiredViewAsType(source, R.id.comment_num, "field 'comment_num'", TextView.class);
    target.alert_bar = finder.findRequiredViewAsType(source, R.id.alert_bar, "field 'alert_bar'", FrameLayout.class);
    target.top_layout = finder.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", RelativeLayout.class);
    target.image_banner = finder.findRequiredViewAsType(source, R.id.image_banner, "field 'image_banner'", Banner.class);
    target.list = finder.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    // Like msg_dot, top_view is a plain View. The fragment's init later sets its height to the
    // status bar height.
    target.top_view = finder.findRequiredView(source, R.id.top_view, "field 'top_view'");
    target.scroll_view = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", CustomNestedScrollView.class);
    target.load_more_ly = finder.findRequiredViewAsType(source, R.id.load_more_ly, "field 'load_more_ly'", LinearLayout.class);
    // From here on, ids are bound only for clicks. The description names a method and no field,
    // and the view is kept only in the unbinder.
    view = finder.findRequiredView(source, R.id.mine_msg_ly, "method 'menuClick'");
    viewMineMsgLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.menuClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.menu_my_foot, "method 'menuClick'");
    viewMenuMyFoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.menuClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.mine_setting, "method 'menuClick'");
    viewMineSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.menuClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_subscribe, "method 'menuClick'");
    viewTvMySubscribe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.menuClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_see, "method 'menuClick'");
    viewTvSee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.menuClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wait_4, "method 'menuClick'");
    viewTvWait4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.menuClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The ten meu_zy ids follow the same pattern. All of them share menuClick, which tells them
    // apart by view id, so a new id needs both a block here and a case there.
    view = finder.findRequiredView(source, R.id.meu_zy_1, "method 'menuClick'");
    viewMeuZy1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.menuClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.meu_zy_2, "method 'menuClick'");
    viewMeuZy2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.menuClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.meu_zy_3, "method 'menuClick'");
    viewMeuZy3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.menuClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.meu_zy_4, "method 'menuClick'");
    viewMeuZy4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.menuClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.meu_zy_5, "method 'menuClick'");
    viewMeuZy5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.menuClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.meu_zy_6, "method 'menuClick'");
    viewMeuZy6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.menuClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.meu_zy_7, "method 'menuClick'");
    viewMeuZy7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.menuClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.meu_zy_8, "method 'menuClick'");
    viewMeuZy8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.menuClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.meu_zy_9, "method 'menuClick'");
    viewMeuZy9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.menuClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.meu_zy_10, "method 'menuClick'");
    viewMeuZy10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.menuClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The four meu_owner ids each get their own listener instance but the same handler.
    view = finder.findRequiredView(source, R.id.meu_owner_1, "method 'menuClick'");
    viewMeuOwner1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.menuClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.meu_owner_2, "method 'menuClick'");
    viewMeuOwner2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.menuClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.meu_owner_3, "method 'menuClick'");
    viewMeuOwner3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.menuClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.meu_owner_4, "method 'menuClick'");
    viewMeuOwner4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.menuClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // alert_btn is the last lookup. If it is missing, the listeners already attached above stay on
    // their views, because no unbinder is returned.
    view = finder.findRequiredView(source, R.id.alert_btn, "method 'menuClick'");
    viewAlertBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.menuClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });

    }

    /**
     * Releases the binding in three steps: the fragment fields, then the listeners, then the
     * target reference.
     */
    @Override
    public void unbind(){
        T target = this.target;
        // Reading target into a local first lets the check and the field clearing work on one
        // value. A second unbind finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

                // After this, the fragment's view fields are null, so fragment code that touches
                // them after unbind fails with NullPointerException.
                target.mine_img=null;
                target.mine_name=null;
                target.mine_edit_logo=null;
                target.mine_userid=null;
                target.msg_dot=null;
                target.tv_wait_2=null;
                target.menu_my_foot_num=null;
                target.tv_my_subscribe_num=null;
                target.tv_wait_2_num=null;
                target.tv_wait_4_num=null;
                target.comment_num_ly=null;
                target.comment_num=null;
                target.alert_bar=null;
                target.top_layout=null;
                target.image_banner=null;
                target.list=null;
                target.top_view=null;
                target.scroll_view=null;
                target.load_more_ly=null;

    // Each listener is an anonymous class that holds the target. Removing it stops the view from
    // keeping the fragment reachable and stops late clicks from reaching menuClick.
    viewMineImg.setOnClickListener(null);
    viewMineImg=null;
    viewMineMsgLy.setOnClickListener(null);
    viewMineMsgLy=null;
    viewMenuMyFoot.setOnClickListener(null);
    viewMenuMyFoot=null;
    viewMineSetting.setOnClickListener(null);
    viewMineSetting=null;
    viewTvMySubscribe.setOnClickListener(null);
    viewTvMySubscribe=null;
    viewTvSee.setOnClickListener(null);
    viewTvSee=null;
    viewTvWait4.setOnClickListener(null);
    viewTvWait4=null;
    viewMeuZy1.setOnClickListener(null);
    viewMeuZy1=null;
    viewMeuZy2.setOnClickListener(null);
    viewMeuZy2=null;
    viewMeuZy3.setOnClickListener(null);
    viewMeuZy3=null;
    viewMeuZy4.setOnClickListener(null);
    viewMeuZy4=null;
    viewMeuZy5.setOnClickListener(null);
    viewMeuZy5=null;
    viewMeuZy6.setOnClickListener(null);
    viewMeuZy6=null;
    viewMeuZy7.setOnClickListener(null);
    viewMeuZy7=null;
    viewMeuZy8.setOnClickListener(null);
    viewMeuZy8=null;
    viewMeuZy9.setOnClickListener(null);
    viewMeuZy9=null;
    viewMeuZy10.setOnClickListener(null);
    viewMeuZy10=null;
    viewMeuOwner1.setOnClickListener(null);
    viewMeuOwner1=null;
    viewMeuOwner2.setOnClickListener(null);
    viewMeuOwner2=null;
    viewMeuOwner3.setOnClickListener(null);
    viewMeuOwner3=null;
    viewMeuOwner4.setOnClickListener(null);
    viewMeuOwner4=null;
    viewAlertBtn.setOnClickListener(null);
    viewAlertBtn=null;

        // Cleared last, so if any step above throws, the unbinder still counts as bound.
        this.target = null;
    }
    }
}
