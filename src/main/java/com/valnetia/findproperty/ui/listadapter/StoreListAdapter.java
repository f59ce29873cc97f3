/*
 * Binds StoreBo entries to rows of a caller-chosen layout inside StoreSearchDetailActivity,
 * showing each store's name, address and its distance from the user's session location. The call
 * button fetches a phone number through ApiService and dials it, asking for the call permission
 * first on Android M and later. The map button posts the store's coordinates on RxBus and then
 * leaves the screen. The staff button opens StoreStaffListActivity. The list is the caller's own
 * list, held by reference and changed in place by clear and addStores.
 */
package com.valnetia.findproperty.ui.listadapter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.StoreBo;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.ui.activity.StoreSearchDetailActivity;
import com.valnetia.findproperty.ui.activity.StoreStaffListActivity;
import com.valnetia.findproperty.utils.Analytics;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.UserSession;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.StoreViewHolder> {
    private List<StoreBo> stores;
    private int layoutResId;
    private StoreSearchDetailActivity activity;
    public StoreListAdapter(List<StoreBo> stores, int layoutResId, StoreSearchDetailActivity activity){
        this.stores = stores;
        this.layoutResId = layoutResId;
        this.activity = activity;
    }
    public List<StoreBo> getStores(){
        return stores;
    }
    /**
     * Empties the shared list in place, which also empties the caller's list, and then redraws the
     * rows.
     */
    public void clear(){
        stores.clear();
        this.notifyDataSetChanged();
    }
    /**
     * A null or empty argument is ignored. This method does not notify the adapter, so the caller
     * must call notifyDataSetChanged or a range notify afterwards for new rows to appear.
     */
    public void addStores(List<StoreBo> stores){
        if(stores != null && stores.size() > 0){
            this.stores.addAll(stores);
        }
    }
    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }
    public StoreViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        // Inflates the layout id passed to the constructor, so one adapter class can serve
        // different row designs as long as each one has the six ids that StoreViewHolder looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId,parent, false);
        return new StoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StoreViewHolder holder, int position) {
        bindStore(holder, position);
    }

    /**
     * Fills one row from stores.get(position), so position must be inside the current list size.
     */
    public void bindStore(StoreViewHolder holder, int position) {
        final StoreBo store = stores.get(position);
        holder.name.setText(store.getStoreName());
        holder.location.setText(store.getStoreAddr());

        // distance is in kilometres
        double distance = CommonUtils.getDistance(new LatLng(UserSession.getInstance().getLatitude(),
                UserSession.getInstance().getLongitude()), new LatLng(store.getLat(), store.getLng()));
        // Under 1 km the value is shown in metres: a distance of 0.35 becomes formatNumber(350.0)
        // followed by "m". A distance of exactly 1 or more keeps kilometres, so 1.0 gives
        // formatNumber(1.0) followed by "km".
        if(distance < 1){
            holder.distanceText.setText(CommonUtils.formatNumber(distance*1000)+"m");
        }else{
            holder.distanceText.setText(CommonUtils.formatNumber(distance)+"km");
        }

        // Listeners are set again on every bind because holders are recycled. Each lambda captures
        // the store for this position, so a reused row never acts on its previous store.
        holder.phoneButton.setOnClickListener(v -> onCallClicked(store, v));

        holder.mapButton.setOnClickListener(v -> onMapClicked(store, v));

        holder.staffButton.setOnClickListener(v -> onStaffClicked(store, v));
    }

    /**
     * Logs the analytics event first, then asks the server for the number using the store id and
     * type "store". The subscription goes into the activity's subscription collection. Success
     * continues in dial and failure in onCallError.
     */
    private void onCallClicked(StoreBo store, View v) {
        VdsAgent.lambdaOnClick(v);
        Analytics.onEvent("callshu", new HashMap<String, String>() {
            {
                put("callshu_page", "门店列表页");
                put("callshu_source", "Android");
            }
        });

        Map<String, String> params = new HashMap<>();
        params.put("objectid", store.getStoreId()+"");
        params.put("Type", "store");
        activity.getSubscriptions().add(ApiService.getPhoneNumber(params).subscribe(
                (String phone) -> dial(store, phone),
                (Throwable e) -> onCallError(e)));
    }

    private void dial(StoreBo store, String phone) {
        // Below Android M the CALL_PHONE permission is granted at install time, so the number is
        // dialled straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                CommonUtils.callPhone(activity,phone,store.getStoreName());
            } else {
                // ask for the call permission; 10011 is the request code
                activity.requestPermissions(new String[]{Manifest.permission.CALL_PHONE},10011);
            }
        } else {
            CommonUtils.callPhone(activity,phone,store.getStoreName());
        }
    }

    /**
     * The throwable is not inspected; every failure shows the same fixed toast.
     */
    private void onCallError(Throwable e) {
        activity.toast("获取400电话失败，请稍后尝试");
    }

    private void onMapClicked(StoreBo store, View v) {
        VdsAgent.lambdaOnClick(v);
        // Code 102 marks this message type for RxBus subscribers. It is posted before
        // onBackPressed so the data is already on the bus when this screen closes.
        EventMessage message = new EventMessage(102);
        // format: lat;lng;store name
        message.data = store.getLat() + ";" + store.getLng() + ";" + store.getStoreName();
        RxBus.getInstance().post(message);
        activity.onBackPressed();
    }

    /**
     * The store id goes into the intent as a String (through +""), next to the store name, under
     * the keys "store_name" and "store_id".
     */
    private void onStaffClicked(StoreBo store, View v) {
        VdsAgent.lambdaOnClick(v);
        Intent intent = new Intent(activity, StoreStaffListActivity.class);
        String storeName = store.getStoreName();
        intent.putExtra("store_name",storeName);
        intent.putExtra("store_id",store.getStoreId()+"");
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows. clear, addStores and bindStore use the list without
        // checking it for null, so it must be set before they run.
        return stores == null ? 0 : stores.size();
    }

    /**
     * Static, so it holds no reference to the adapter. Each view is looked up once when the holder
     * is created and then reused on every bind.
     */
    public static class StoreViewHolder extends RecyclerView.ViewHolder{
        public TextView name;
        public TextView location;
        public TextView distanceText;
        public ImageView phoneButton;
        public ImageView mapButton;
        public ImageView staffButton;

        public StoreViewHolder(View itemView) {
            super(itemView);
            name = (TextView)itemView.findViewById(R.id.store_name);
            location = (TextView)itemView.findViewById(R.id.store_location);
            distanceText = (TextView)itemView.findViewById(R.id.store_distance);
            phoneButton = (ImageView)itemView.findViewById(R.id.store_phone);
            mapButton = (ImageView)itemView.findViewById(R.id.store_loc);
            staffButton = (ImageView)itemView.findViewById(R.id.store_staff);
        }
    }
}
