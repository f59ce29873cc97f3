/*
 * Fetches an estate's staff member for a staff card, fetches push posts for a list, and hands each
 * result to the View2 view. For a logged-in user, loadStaffCard first asks getBusiwzForEstate for
 * the staff member tied to that user and estate. If no data comes back or that call fails, it
 * falls back to loadStaffByEstate, which uses the first entry of getEstateStaff. Either branch
 * then fetches the staff member's phone400 and, after it, the estate. The view receives the staff,
 * the ViewGroup, the estate and a flag: true when the staff came from the user-linked lookup,
 * false when it came from the estate list. loadVillageInfo reports a counter event and only logs
 * the outcome.
 */
package com.valnetia.findproperty.presenter2;

import android.view.ViewGroup;

import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.BaseBusiwzResponse;
import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.api.bean.NewVillageStaffBo;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.entity.bean.BusiwzCounterRequestBean;
import com.valnetia.findproperty.entity.bean.BusiwzForEst;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.NewVillageStaffContract;
import com.valnetia.findproperty.ui.adapter.PushPostAdapter;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.widgets.MRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusiwzPresenter extends BasePresenter<NewVillageStaffContract.View2>
        implements NewVillageStaffContract.Presenter {
    @Override
    public void bindAdapter(Map<String, String> staffRequest, MRecyclerView recyclerView, PushPostAdapter adapter) {
        // Each outcome reaches showPushPosts: the result list on success and null on failure, with
        // the same recycler view and adapter passed through.
        addSubscription(ApiService.getPushPosts(staffRequest)
                .subscribe(result ->
                        onStaffList(recyclerView, adapter, result),
                        throwable -> onStaffListError(recyclerView, adapter, throwable)));
    }

    private void onStaffList(MRecyclerView recyclerView, PushPostAdapter adapter,
                             ApiResponse result){
        // getResult() is passed on as a raw List with no element check, so its contents must match
        // what showPushPosts expects.
        view.showPushPosts((List) result.getResult(), recyclerView, adapter);
    }

    private void onStaffListError(MRecyclerView recyclerView, PushPostAdapter adapter, Throwable throwable){
        throwable.printStackTrace();
        // Null stands for the failed load, with the same recycler view and adapter as on the
        // success path.
        view.showPushPosts(null, recyclerView, adapter);
    }

    @Override
    public void loadStaffCard(String esCode, ViewGroup credit) {
        // Only a logged-in user has an id for the user-linked staff lookup; guests go straight to
        // the estate's staff list.
        if (UserSession.getInstance().isLoggedIn()) {
            // On error the card is not left empty, because onStaffError falls back to the estate
            // staff list.
            addSubscription(ApiService.getBusiwzForEstate(esCode, "1", UserSession.getInstance().getUserId()).
                    subscribe(loginExpiryInfo ->
                                    loadStaffDetail(esCode, credit, loginExpiryInfo),
                            throwable -> onStaffError(esCode, credit, throwable)));
        } else {
            loadStaffByEstate(esCode, credit);
        }
    }

    private void loadStaffDetail(String esCode, ViewGroup credit, BaseBusiwzResponse loginExpiryInfo) {
        // A response with no data means no staff member is linked for this user and estate, so the
        // card falls back to the estate list instead of showing nothing.
        if (loginExpiryInfo.getData() != null) {
            // staffBo is final because the flatMap lambda below fills in phone400 after the first
            // call returns.
            final NewVillageStaffBo staffBo = new NewVillageStaffBo();
            staffBo.setCnName(((BusiwzForEst) loginExpiryInfo.getData()).getStaffName());
            staffBo.setStaffNo(((BusiwzForEst) loginExpiryInfo.getData()).getStaffNo());
            // The estate request asks for 600 by 400 images; showStaffFromList builds the same
            // map.
            Map<String, String> map = new HashMap<>();
            map.put("EstateCode", esCode);
            map.put("ImageWidth", "600");
            map.put("ImageHeight", "400");
            // The phone400 lookup is keyed by the staff number, with Type set to staff.
            Map<String, String> staffId = new HashMap<>();
            staffId.put("objectid", staffBo.getStaffNo());
            staffId.put("Type", "staff");
            // flatMap chains the calls so getEstate starts only after getPhone400 emits. The
            // number is stored on staffBo first, so both showStaffDetail and the error path see
            // it. If either call fails, onStaffDetailError still shows the staff with a null
            // estate.
            addSubscription(ApiService.getPhone400(staffId).flatMap(s -> {
                        staffBo.setPhone400(s);
                        return ApiService.getEstate(map);
                    }
            ).subscribe(estateBo -> showStaffDetail(staffBo, credit, estateBo),
                    throwable -> onStaffDetailError(staffBo, credit, throwable)));
        } else {
            loadStaffByEstate(esCode, credit);
        }
    }

    private void showStaffDetail(NewVillageStaffBo staffBo, ViewGroup credit, EstateBo estateBo){
        // true marks the staff as the one found through the logged-in user.
        view.showVillageStaff(staffBo, credit, estateBo, true);
    }

    private void onStaffDetailError(NewVillageStaffBo staffBo, ViewGroup credit, Throwable throwable){
        // The staff is still shown when the phone or estate call fails; only the estate is null.
        view.showVillageStaff(staffBo, credit, null, true);
        throwable.printStackTrace();
    }

    /**
     * A failed user-linked lookup falls back to the estate staff list rather than ending the card.
     */
    private void onStaffError(String esCode, ViewGroup credit, Throwable throwable){
        throwable.printStackTrace();
        loadStaffByEstate(esCode, credit);
    }

    @Override
    public void loadVillageInfo(String currentStaffNo, String remark) {
        // Builds a counter report with type 2 and source 1 for the given staff number and the
        // current user's id, then sends it; nothing reaches the view.
        BusiwzCounterRequestBean request = new BusiwzCounterRequestBean();
        request.setType(2);
        request.setStaffno(currentStaffNo);
        request.setUserid(UserSession.getInstance().getUserId());
        request.setRemark(remark);
        request.setSource(1);
        // One millisecond timestamp string fills sign, nonce_str and timespan, so all three carry
        // the same value in a request.
        String timeSpan = "" + System.currentTimeMillis();
        request.setSign(timeSpan);
        request.setNonce_str(timeSpan);
        request.setTimespan(timeSpan);
        addSubscription(ApiService.reportBusiwzCounter(request)
                .subscribe(BusiwzPresenter::logReportResult, BusiwzPresenter::logReportError));
    }

    private static void logReportResult(BaseBusiwzResponse baseBusiwzResponse) {
        // Only code 200 logs the success text (report succeeded); any other code logs the failure
        // text.
        if (baseBusiwzResponse.getCode() == 200) {
            Logger.i("上报成功");
        } else {
            Logger.i("上报失败");
        }
    }

    private static void logReportError(Throwable throwable) {
        throwable.printStackTrace();
    }

    private void loadStaffByEstate(String esCode, ViewGroup credit) {
        // Errors go to onEstateStaffError, which shows an empty card with a false flag.
        addSubscription(ApiService.getEstateStaff(esCode).subscribe(newVillageStaffBos -> showStaffFromList(esCode, credit, newVillageStaffBos),
                throwable -> onEstateStaffError(credit, throwable)));
    }

    private void showStaffFromList(String esCode, ViewGroup credit, List<NewVillageStaffBo> list) {
        // Only the first staff member in the list is used; a null or empty list shows an empty
        // card.
        if (list != null && list.size() > 0) {
            Map<String, String> map = new HashMap<>();
            map.put("EstateCode", esCode);
            map.put("ImageWidth", "600");
            map.put("ImageHeight", "400");
            Map<String, String> staffId = new HashMap<>();
            staffId.put("objectid", list.get(0).getStaffNo());
            staffId.put("Type", "staff");
            // This is the same two-step chain as in loadStaffDetail, with the phone number stored
            // on the first list element before the estate is fetched.
            addSubscription(ApiService.getPhone400(staffId).flatMap(s -> {
                        list.get(0).setPhone400(s);
                        return ApiService.getEstate(map);
                    }
            ).subscribe(estateBo -> showListStaff(list, credit, estateBo),
                    throwable -> onListStaffError(list, credit, throwable)));
        } else {
            // Null staff, null estate and false tell the view this estate has no staff to show.
            view.showVillageStaff(null, credit, null, false);
        }
    }

    private void showListStaff(List<NewVillageStaffBo> list, ViewGroup credit, EstateBo estateBo){
        view.showVillageStaff(list.get(0), credit, estateBo, false);
    }

    private void onListStaffError(List<NewVillageStaffBo> list, ViewGroup credit, Throwable throwable){
        // The first staff member is still shown when the phone or estate call fails.
        view.showVillageStaff(list.get(0), credit, null, false);
        throwable.printStackTrace();
    }

    private void onEstateStaffError(ViewGroup credit, Throwable throwable){
        throwable.printStackTrace();
        view.showVillageStaff(null, credit, null, false);
    }
}
