/*
 * Backs a viewing-list screen. It loads viewing records and merges them with house details, loads
 * per-status counts, deletes records and collects houses in a batch. Every public method shows
 * loading first, and every success or error path dismisses it before updating the view. Errors
 * whose ApiErrors message matches one fixed empty-data text are treated as empty results rather
 * than shown.
 */
package com.valnetia.findproperty.presenter2;

import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.BatchCollectRequest;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.api.bean.LookAboutBean;
import com.valnetia.findproperty.api.bean.LookAboutListDetailBo;
import com.valnetia.findproperty.api.bean.LookAboutNumBo;
import com.valnetia.findproperty.api.bean.LookListDeleteRequest;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.LookListContract;
import com.valnetia.findproperty.utils.ApiTransformers;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class LookAboutPresenter extends BasePresenter<LookListContract.View2> implements
        LookListContract.Presenter {

    @Override
    public void loadLookDetails(String listId, int offset) {
        view.showLoading();

        // Chains two requests with flatMap: first the records for listId at the given offset, then
        // the houses for all their post ids. A failure in either goes to onLookAboutError, so the
        // view never gets a partial list.
        addSubscription(ApiService.getLookList(listId, offset, 1, 1000).flatMap(
                new Func1<List<LookAboutBean>, Observable<List<LookAboutListDetailBo>>>() {
                    @Override
                    public Observable<List<LookAboutListDetailBo>> call(
                            final List<LookAboutBean> lookList) {

                        // A null or empty record list skips the house request and emits an empty
                        // list, so the view gets showLookList with no rows rather than an error.
                        if (lookList != null && lookList.size() > 0) {
                            // Each post id is followed by a comma, so ids 12 and 34 give "12,34,"
                            // with a trailing comma. A post that appears in two records is listed
                            // twice.
                            final StringBuffer postIds = new StringBuffer();
                            for (LookAboutBean bean : lookList) {
                                postIds.append(bean.getPostID()).append(",");
                            }
                            Map<String, String> request = new HashMap<String, String>();
                            request.put("PostIds", postIds.toString());
                            // House images are requested with ImageWidth 400 and ImageHeight 300.
                            request.put("ImageWidth", "400");
                            request.put("ImageHeight", "300");
                            // Merge the look records with the matching house details
                            return ApiService.getHousesByPostIds(request).flatMap(
                                    new Func1<List<HouseBo>,
                                            Observable<List<LookAboutListDetailBo>>>() {
                                        @Override
                                        public Observable<List<LookAboutListDetailBo>> call(
                                                List<HouseBo> houseBos) {
                                            // One row is built per record, in record order. A
                                            // record with no matching house keeps only its look
                                            // fields.
                                            List<LookAboutListDetailBo> list =
                                                    new ArrayList<LookAboutListDetailBo>();

                                            for (LookAboutBean look : lookList) {
                                                LookAboutListDetailBo detailBo =
                                                        new LookAboutListDetailBo();
                                                detailBo.setPostID(look.getPostID());
                                                detailBo.setListID(look.getListID());
                                                detailBo.setStatus(look.getStatus());
                                                detailBo.setLookTime(look.getLookTime());
                                                detailBo.setPlanID(look.getPlanID());
                                                detailBo.setPlanCode(look.getPlanCode());
                                                // The record's staff number is set first, and a
                                                // matched house overwrites it with the house's staff
                                                // number below.
                                                detailBo.setStaffNo(look.getLookStaff());

                                                for (HouseBo houseBo : houseBos) {
                                                    // Only the first house with an equal post id is
                                                    // used, because break stops the inner loop there.
                                                    if (houseBo.getPostId().equals
                                                            (look.getPostID())) {
                                                        detailBo.setEstateCode(houseBo
                                                                .getEstateCode());
                                                        detailBo.setEstateName(houseBo
                                                                .getEstateName());
                                                        detailBo.setDirection(houseBo
                                                                .getDirection());
                                                        detailBo.setGArea(houseBo.getGArea());
                                                        detailBo.setHallCount(houseBo
                                                                .getHallCount());
                                                        detailBo.setIsOnline(houseBo
                                                                .isIsOnline());
                                                        detailBo.setPostType(houseBo
                                                                .getPostType());
                                                        detailBo.setDefaultImage(houseBo
                                                                .getDefaultImage());
                                                        detailBo.setRentPrice(houseBo
                                                                .getRentPrice());
                                                        detailBo.setRoomCount(houseBo
                                                                .getRoomCount());
                                                        detailBo.setSalePrice(houseBo
                                                                .getSalePrice());
                                                        detailBo.setTitle(houseBo.getTitle());
                                                        detailBo.setStaffNo(houseBo.getStaffNo());
                                                        detailBo.setDel(houseBo.isIsDel());
                                                        detailBo.setAdsNo(houseBo.getAdsNo());
                                                        break;
                                                    }
                                                }

                                                list.add(detailBo);
                                            }
                                            return Observable.just(list);
                                        }
                                    });
                        }
                        return Observable.just(new ArrayList<LookAboutListDetailBo>());
                    }
                }).subscribe(list -> {
            onLookAboutLoaded(list);
        }, throwable -> {
            onLookAboutError(throwable);
        }));

    }

    private void onLookAboutLoaded(List<LookAboutListDetailBo> list) {
        view.dismissLoading();
        view.showLookList(list);
    }

    private void onLookAboutError(Throwable throwable) {
        view.dismissLoading();
        String message = ApiErrors.getErrorMessage(throwable);
        // The empty-data message becomes showLookList(null); any other message is shown as an
        // error.
        if (message.equals("数据为空")) {
            view.showLookList(null);
        } else {
            view.showError(message);
        }
    }

    @Override
    public void deleteLookList(LookListDeleteRequest deleteRequest) {

        view.showLoading();
        addSubscription(ApiService.deleteLookList(deleteRequest).subscribe(integer -> {
            onDeleteSuccess(integer);
        }, throwable -> {
            onDeleteError(throwable);
        }));
    }

    private void onDeleteSuccess(Integer integer) {
        view.dismissLoading();
        view.setEditMode(false);
        // Success always leaves edit mode and enables delete only when the reply is 0. It then
        // posts EventMessage(100) for other EventBus subscribers.
        view.setDeleteEnabled(integer == 0);
        EventBus.getDefault().post(new EventMessage(100));
    }

    private void onDeleteError(Throwable throwable) {
        view.dismissLoading();
        // On failure edit mode is set on again before the error message is shown.
        view.setEditMode(true);
        view.showError(ApiErrors.getErrorMessage(throwable));
    }

    @Override
    public void loadLookList(String memberId, final int page) {

        view.showLoading();

        addSubscription(ApiService.getLookAboutNum(memberId, page).subscribe(lookAboutNumBo -> {
            onLookCountLoaded(lookAboutNumBo);
        }, throwable -> {
            onLookCountError(throwable);
        }));
    }

    private void onLookCountLoaded(LookAboutNumBo lookAboutNumBo) {
        view.dismissLoading();
        // Only getStatusCount() from the reply reaches the view.
        view.showLookCount(lookAboutNumBo.getStatusCount());
    }

    private void onLookCountError(Throwable throwable) {
        view.dismissLoading();
        String message = ApiErrors.getErrorMessage(throwable);
        if (message.equals("数据为空")) {
            // The empty-data message maps to a count of 0 instead of an error.
            view.showLookCount(0);
        } else {
            view.showError(message);
        }
    }

    @Override
    public void batchCollect(BatchCollectRequest request) {

        view.showLoading();

        // Success goes through ApiTransformers.LoginExpiryAction, whose handleResult receives the
        // Integer state.
        addSubscription(ApiService.batchCollect(request).subscribe(new ApiTransformers.LoginExpiryAction<Integer>() {
            @Override
            public void handleResult(Integer state) {
                onBatchCollectSuccess(state);
            }
        } , throwable -> {
            onBatchCollectError(throwable);
        }));
    }

    /**
     * The state from handleResult is not examined, so any successful reply turns select-all on.
     */
    private void onBatchCollectSuccess(Integer integer) {
        view.dismissLoading();
        view.setSelectAll(true);
    }

    private void onBatchCollectError(Throwable throwable) {
        view.dismissLoading();
        view.showError(ApiErrors.getErrorMessage(throwable));
    }
}
