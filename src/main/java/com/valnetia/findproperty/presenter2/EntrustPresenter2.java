package com.valnetia.findproperty.presenter2;

import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.BuildingNumBean;
import com.valnetia.findproperty.api.bean.DeputeBean;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.contract.DeputeBuildingContract;
import com.valnetia.findproperty.entity.ui.DeputePushBean;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter of the owner's "publish a listing" form: the buildings of the chosen estate and the
 * rooms of the chosen building, a price estimate, and the entrust itself. Submitting first looks
 * up an entrust the user already has for the house (showDepute decides from its status); the new
 * one is then pushed with pushDepute, after cancelling the old one with cancelEntrust if asked.
 */
public class EntrustPresenter2 extends BasePresenter<DeputeBuildingContract.View2> {

    /**
     * showPicker is handed back with the list: whether the page opens the picker on it.
     */
    public void loadBuildings(String estateId, boolean showPicker) {
        addSubscription(ApiService.getBuildingPage(estateId)
                .subscribe(list -> onBuildings(list, showPicker), e -> onBuildingsError(e, showPicker)));
    }

    private void onBuildings(List<BuildingNumBean> list, boolean showPicker) {
        if (view != null) {
            view.showBuildingPage(list, showPicker);
        }
    }

    private void onBuildingsError(Throwable e, boolean showPicker) {
        if (view != null) {
            view.showBuildingPage(null, showPicker);
            view.showError(ApiErrors.getErrorMessage(e));
        }
    }

    public void loadRooms(String buildingId) {
        addSubscription(ApiService.getBuildingNums(buildingId)
                .subscribe(this::onRooms, this::onRoomsError));
    }

    private void onRooms(List<BuildingNumBean> list) {
        if (view != null) {
            view.showBuildingNums(list);
        }
    }

    private void onRoomsError(Throwable e) {
        if (view != null) {
            view.showBuildingNums(null);
            view.showError(ApiErrors.getErrorMessage(e));
        }
    }

    /**
     * params: estateName, area, ting, wei, totalFloor and, when known, floor. The estimate is in
     * 万; a failed lookup reports -1.
     */
    public void loadPriceEstimate(HashMap<String, String> params) {
        addSubscription(ApiService.getAveragePrice(params)
                .subscribe(this::onPrice, this::onPriceError));
    }

    private void onPrice(Double price) {
        if (view != null) {
            view.showPrice(price == null ? -1 : price);
        }
    }

    private void onPriceError(Throwable e) {
        if (view != null) {
            view.showPrice(-1);
        }
    }

    /**
     * Looks up the user's entrust for the house; showDepute gets it, or null when there is none.
     */
    public void submitEntrust(String houseId, String entrustType) {
        view.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("UserID", UserSession.getInstance().getUserId());
        params.put("PropertyId", houseId);
        params.put("EntrustType", entrustType);
        addSubscription(ApiService.getService().getEntrustById(params)
                .compose(RxSchedulers.<ApiResponse<DeputeBean>>applySchedulers())
                .subscribe(this::onDepute, this::onDeputeError));
    }

    private void onDepute(ApiResponse<DeputeBean> response) {
        if (view == null) {
            return;
        }
        view.dismissLoading();
        if (response != null && response.isSuccess()) {
            view.showDepute(response.getResult());
        } else {
            view.showError(response == null ? ApiErrors.MSG_SERVER : response.getMessage());
        }
    }

    private void onDeputeError(Throwable e) {
        if (view == null) {
            return;
        }
        view.dismissLoading();
        view.showError(ApiErrors.getErrorMessage(e));
    }

    /**
     * Sends the entrust; showBuildingCount gets 0 when the server took it, -1 otherwise.
     */
    public void pushDepute(DeputePushBean depute) {
        view.showLoading();
        addSubscription(ApiService.submitDepute(depute)
                .subscribe(this::onPushed, this::onPushError));
    }

    private void onPushed(Integer result) {
        if (view != null) {
            view.dismissLoading();
            view.showBuildingCount(0);
        }
    }

    private void onPushError(Throwable e) {
        if (view != null) {
            view.dismissLoading();
            view.showBuildingCount(-1);
            view.showError(ApiErrors.getErrorMessage(e));
        }
    }

    /**
     * Withdraws the entrust (status -1); showBuildingStatus gets 0 when it was withdrawn, -1
     * otherwise.
     */
    public void cancelEntrust(long entrustId) {
        Map<String, String> params = new HashMap<>();
        params.put("EntrustID", String.valueOf(entrustId));
        params.put("Status", "-1");
        addSubscription(ApiService.postFollow(params)
                .subscribe(this::onCancelled, this::onCancelError));
    }

    private void onCancelled(Integer result) {
        if (view != null) {
            view.dismissLoading();
            view.showBuildingStatus(0);
        }
    }

    private void onCancelError(Throwable e) {
        if (view != null) {
            view.dismissLoading();
            view.showBuildingStatus(-1);
        }
    }
}
