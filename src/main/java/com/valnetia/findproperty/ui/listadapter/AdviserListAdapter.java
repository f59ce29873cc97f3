/*
 * Feeds a RecyclerView with adviser rows. The hosting AdviserListActivity pushes pages of
 * StaffListBean in through addAdvisers or empties them with clear, and each bind fills in the
 * name, store, portrait and a KPI badge from the bean. The adapter uses the activity for more than
 * a context: isContactHidden decides whether the chat and phone buttons are wired, and goLogin,
 * toast, requestPermissions and getSubscriptions serve the click paths. A phone tap runs
 * callAdviser, which fetches a number from ApiService in the background and then passes it to
 * dialPhone, or passes the failure to onCallError.
 */
package com.valnetia.findproperty.ui.listadapter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.entity.bean.StaffListBean;
import com.valnetia.findproperty.ui.activity.AdviserListActivity;
import com.valnetia.findproperty.utils.Analytics;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdviserListAdapter extends RecyclerView.Adapter<AdviserListAdapter.AdviserViewHolder> {
    private AdviserListActivity activity;
    /**
     * Created lazily by addAdvisers, so it stays null until the first add; getItemCount and clear
     * both allow for that null.
     */
    private List<StaffListBean> adviserList;
    /**
     * Layout resource inflated for every row; the view holder expects it to contain the grade,
     * name, content, image, connect and phone ids.
     */
    private int layoutId;

    public AdviserListAdapter(int layoutId, AdviserListActivity activity) {
        this.layoutId = layoutId;
        this.activity = activity;
    }

    public List<StaffListBean> getAdviserList() {
        return adviserList;
    }

    /**
     * Does nothing before the first addAdvisers call, since there is no list yet to empty and no
     * change to report.
     */
    public void clear() {
        if (adviserList != null) {
            adviserList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Appends rather than replaces, so paging callers add each page in order; a null or empty page
     * still creates the list but skips the refresh.
     */
    public void addAdvisers(List<StaffListBean> advisers) {
        if (adviserList == null) {
            adviserList = new ArrayList<>();
        }
        if (advisers != null && advisers.size() > 0) {
            adviserList.addAll(advisers);
            notifyDataSetChanged();
        }
    }

    @Override
    public AdviserListAdapter.AdviserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        android.view.View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        return new AdviserListAdapter.AdviserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdviserListAdapter.AdviserViewHolder holder, int position) {
        // Assumes adviserList is non-null, which holds because getItemCount reports zero rows
        // until a list exists.
        final StaffListBean adviserBean = adviserList.get(position);
        holder.name.setText(adviserBean.CnName);
        // A missing store name falls back to a fixed text so the second line is never blank.
        if (TextUtils.isEmpty(adviserBean.StoreName)) {
            holder.content.setText("示例房产");
        } else {
            holder.content.setText(adviserBean.StoreName);
        }
        GlideHelper.with(activity).load(adviserBean.StaffImg)
                .placeholder(R.drawable.rc_default_portrait)
                .error(R.drawable.rc_default_portrait).fitCenter()
                .into(holder.image);

        // Two KPI codes share one badge, a third gets a different badge, and any other or empty
        // code hides the badge; the hide branches matter because holders are recycled and would
        // otherwise keep a previous row's badge.
        if (!TextUtils.isEmpty(adviserBean.getKpiCode())) {
            switch (adviserBean.getKpiCode()) {
                case "20201011":
                case "20201012":
                    holder.grade.setImageResource(R.drawable.ic_nb);
                    holder.grade.setVisibility(View.VISIBLE);
                    break;
                case "20201013":
                    holder.grade.setImageResource(R.drawable.ic_fnb);
                    holder.grade.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.grade.setVisibility(View.GONE);
                    break;
            }
        } else {
            holder.grade.setVisibility(View.GONE);
        }
        // When contacts are hidden, both buttons are removed; otherwise only the click handlers
        // are set, each capturing this row's bean so a recycled holder acts on the adviser it now
        // shows.
        if (activity.isContactHidden()) {
            holder.connectLayout.setVisibility(View.GONE);
            holder.phoneLayout.setVisibility(View.GONE);
        } else {
            holder.connectLayout.setOnClickListener(v -> startChat(adviserBean, v));
            holder.phoneLayout.setOnClickListener(v -> callAdviser(adviserBean, v));
        }

    }

    private void startChat(StaffListBean adviser, View v) {
        // Chat needs a signed-in user: both analytics events carry the user id and are sent before
        // the chat opens, while a signed-out tap goes to login and sends nothing.
        if (UserSession.getInstance().isLoggedIn()) {
            Analytics.track("zhiliaoshu", new HashMap() {{
                put("shu_page", "顾问页");
                put("shu_source", "Android");
                put("shu_userid", UserSession.getInstance().getUserId());
            }});
            Analytics.track("chatrequest", new HashMap() {{
                put("act_type", "单人直聊");
                put("act_source", "Android");
                put("act_column", "顾问");
                put("act_userid", UserSession.getInstance().getUserId());
            }});
            CommonUtils.openChat(activity, adviser.StaffNo, adviser.CnName, "0", "", "jingjiren", "", "", "");
        } else {
            activity.goLogin();
        }
    }

    /**
     * Records the call analytics event first, then asks the API for the number to dial, using the
     * adviser's staff number with Type set to staff; the result arrives later and goes to
     * dialPhone or onCallError.
     */
    private void callAdviser(StaffListBean adviser, View v) {
        Analytics.track("callshu", new HashMap() {{
            put("shu_page", "顾问页");
            put("shu_source", "Android");
        }});
        Map params = new HashMap<>();
        params.put("objectid", adviser.getStaffNo());
        params.put("Type", "staff");
        // The subscription is added to the activity's collection, so it is tracked with the
        // activity rather than held by the adapter.
        activity.getSubscriptions().add(ApiService.getCallNumber(params).subscribe(psnId -> dialPhone(adviser, psnId), throwable -> onCallError(throwable)));
    }

    private void dialPhone(StaffListBean adviser, String phoneNumber) {
        // On Android M and later without CALL_PHONE granted, this only requests the permission and
        // returns without dialing; the fetched number is dialed only when the permission is
        // already held or the platform is older.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                    10011);
        } else {
            CommonUtils.callPhone(activity, phoneNumber, adviser.getCnName());
        }
    }

    /**
     * Any failure of the number lookup ends here; the throwable is not inspected and the user just
     * sees a retry message.
     */
    private void onCallError(Throwable throwable) {
        activity.toast("获取400电话失败，请稍后尝试");
    }

    @Override
    public int getItemCount() {
        if (adviserList == null) {
            return 0;
        }
        return adviserList.size();
    }

    /**
     * Looks up every row view once at creation so that binds reuse the references; each id must
     * exist in the inflated layout or its field is null.
     */
    public static class AdviserViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView content;
        public ImageView image;
        public ImageView grade;
        public FrameLayout phoneLayout;
        public FrameLayout connectLayout;

        public AdviserViewHolder(View itemView) {
            super(itemView);
            grade = (ImageView) itemView.findViewById(R.id.grade);
            name = (TextView) itemView.findViewById(R.id.adviser_name);
            content = (TextView) itemView.findViewById(R.id.adviser_content);
            image = (ImageView) itemView.findViewById(R.id.adviser_img);
            connectLayout = (FrameLayout) itemView.findViewById(R.id.adviser_connect);
            phoneLayout = (FrameLayout) itemView.findViewById(R.id.adviser_phone);
        }
    }
}
