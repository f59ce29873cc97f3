/*
 * Declares the look-list contract. The presenter loads a list by id and flag or details by client
 * id and house type, and batch-collects or deletes through request beans. The view shows items and
 * a count and toggles delete, select-all and edit mode.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.api.bean.BatchCollectRequest;
import com.valnetia.findproperty.api.bean.LookAboutListDetailBo;
import com.valnetia.findproperty.api.bean.LookListDeleteRequest;
import com.valnetia.findproperty.presenter.ErrorView;

import java.util.List;

public interface LookListContract {
    interface View2 extends ErrorView{
        void showLookList(List<LookAboutListDetailBo> data);
        void showLookCount(int lookAboutCount);
        void setDeleteEnabled(boolean enabled);
        void setSelectAll(boolean isSelectAll);
        void setEditMode(boolean isEditMode);
    }
    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2>{
        void loadLookList(String listId,int flag);

        void loadLookDetails(String clientId,int houseType);

        void batchCollect(BatchCollectRequest requestBean);

        void deleteLookList(LookListDeleteRequest requestBean);
    }
}
