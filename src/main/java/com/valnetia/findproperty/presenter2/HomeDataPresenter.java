package com.valnetia.findproperty.presenter2;

import com.valnetia.findproperty.api.bean.BaseBusiwzResponse;
import com.valnetia.findproperty.api.bean.HomeMenuBean;
import com.valnetia.findproperty.api.bean.NHListResponse;
import com.valnetia.findproperty.api.bean.NHScopeBean;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.api.service.HomeApi;
import com.valnetia.findproperty.db.entity.DropBo;
import com.valnetia.findproperty.entity.bean.BusiwzStaff;
import com.valnetia.findproperty.entity.bean.StaffByBusiwzRequestBean;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.CommonTimerContract;
import com.valnetia.findproperty.utils.DbUtil;
import com.valnetia.findproperty.utils.UserPrefs;
import com.valnetia.findproperty.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

public class HomeDataPresenter extends BasePresenter<CommonTimerContract.View2> implements CommonTimerContract.Presenter {
    @Override
    public void startTimer() {
        addSubscription(ApiService.getUnreadCount()
                .subscribe(count->onUnreadCountLoaded(count),
                        e -> onUnreadCountError(e)));
    }

    private void onUnreadCountLoaded(Long count) {
        view.showRemaining(count);
    }

    private void onUnreadCountError(Throwable e) {
        // -1 marks a failed lookup, as opposed to a real count.
        view.showRemaining(-1L);
    }
    
    @Override
    public void stopTimer() {
        // Every branch ends with the button enabled and onTimeout called. In the locked branch
        // this happens in the request callbacks, not here.
        BusiwzStaff staff = UserPrefs.loadBusiwzStaff();
        if (staff != null) {
            if (staff.isLocked()) {
                StaffByBusiwzRequestBean login = new StaffByBusiwzRequestBean();
                login.setId(login.getId());
                login.setPlatform(1);
                login.setType(1);
                // One millisecond timestamp, as text, is used for nonce, sign and timespan alike.
                String time = "" + System.currentTimeMillis();
                login.setNonce_str(time);
                login.setSign(time);
                login.setTimespan(time);
                addSubscription(ApiService.getStaffByBusiwz(login)
                        .subscribe(response -> onStaffChecked(response),e -> onStaffCheckError(e)));
            } else {
                // cached staff data expires after one day
                if (System.currentTimeMillis() - staff.getTime() >= 86400000L) {
                    // 86400000 ms = 24 × 60 × 60 × 1000. Once that age is reached, the staff entry
                    // and the busiwz entry are cleared together. The view is released either way.
                    UserPrefs.clearBusiwzStaff();
                    UserPrefs.clearBusiwz();
                }
                view.setButtonEnabled(true);
                view.onTimeout();
            }
        } else {
            view.setButtonEnabled(true);
            view.onTimeout();
        }
    }
    
    private void onStaffChecked(BaseBusiwzResponse response) {
        // The stored staff is cleared only when the code is 200, data is present, and showCount is
        // 0 or less or status is 0. Any other response keeps it.
        if (response.getCode() == 200 && response.getData() != null) {
            if (((BusiwzStaff) response.getData()).getShowCount() <= 0 || ((BusiwzStaff) response.getData()).getStatus() == 0) {
                UserPrefs.clearBusiwzStaff();
            }
        }
        view.setButtonEnabled(true);
        view.onTimeout();
    }
    
    /**
     * A failed check still releases the view, the same as a success.
     */
    private void onStaffCheckError(Throwable e) {
        e.printStackTrace();
        view.setButtonEnabled(true);
        view.onTimeout();
    }
    
    @Override
    public void resetTimer() {
        addSubscription(HomeApi.getHomeMenu()
                .subscribe(bean -> cacheMenu(bean), e -> logMenuError(e)));
        
        //cache dropList
        ApiService.getNewHouseScopes()
            .subscribe(response -> cacheScopes(response), e -> logScopeError(e));
    }

    private static void cacheMenu(HomeMenuBean bean){
        DbUtil.saveHomeMenus(bean);
    }

    private static void logMenuError(Throwable e){
        e.printStackTrace();
    }

    private static void cacheScopes(NHListResponse response){
        // An unsuccessful response stores nothing and keeps the previous drop list.
        if(response.isSuccess()){
            List<NHScopeBean> list = (List<NHScopeBean>) response.getContent();
            ArrayList<DropBo> dropList = new ArrayList<>();
            // Builds a two-level tree with one child node per district under each city. Cities
            // whose districts are null get no child list.
            for(NHScopeBean b : list){
                DropBo dropBo = new DropBo(b.getCity(),b.getCityCode(),0);
                dropList.add(dropBo);
                if(b.getDistricts()!=null){
                    List<DropBo> dropList2 = new ArrayList<>();
                    dropBo.setChildrenList(dropList2);
                    for(NHScopeBean.DistrictsBean b2 : b.getDistricts()){
                        DropBo dropBo2 = new DropBo(b2.getName(),b2.getDistrictCode(),0);
                        dropList2.add(dropBo2);
                    }
                }
            }
            // The finished tree replaces the session's drop list in a single call.
            UserSession.getInstance().setDropList(dropList);
        }
    }

    private static void logScopeError(Throwable e){
        e.printStackTrace();
    }
}
