package com.valnetia.findproperty.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.valnetia.findproperty.AppTestBase;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.ui.activity.FabuPostActivity;
import com.valnetia.findproperty.ui.activity.OwnerCenterActivity;
import com.valnetia.findproperty.ui.activity.QueryEstateActivity;
import com.valnetia.findproperty.ui.activity.TradEventActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J48–J50, J53: owner centre, publishing, finding one's property by phone, trade events. */
public class EntrustTest extends AppTestBase {

    @Test
    public void j48_ownerWithoutEntrustsCanSearchByPhone() {
        logIn("13800030001");
        OwnerCenterActivity centre = start(OwnerCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), OwnerCenterActivity.class));
        assertTrue(visible(findText(centre.getWindow().getDecorView(), "当前暂无委托")));
        findText(centre.getWindow().getDecorView(), "通过手机号查询房源").performClick();
        follow(centre, QueryEstateActivity.class);
    }

    @Test
    public void j49_publishFormTakesTheUsersPhoneAndNeedsAnEstate() {
        logIn("13800030002");
        FabuPostActivity form = start(FabuPostActivity.class, new Intent(RuntimeEnvironment.getApplication(), FabuPostActivity.class));
        assertEquals("13800030002", ((TextView) form.findViewById(R.id.phone)).getText().toString());
        form.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("请选择小区", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void j50_phoneWithNoPropertyFindsNothing() {
        logIn("13800030003");
        QueryEstateActivity query = start(QueryEstateActivity.class, new Intent(RuntimeEnvironment.getApplication(), QueryEstateActivity.class));
        ((EditText) query.findViewById(R.id.phone)).setText("13800030003");
        query.findViewById(R.id.get_code).performClick();
        idle();
        ((EditText) query.findViewById(R.id.code)).setText(server.store.lastCode("13800030003"));
        query.findViewById(R.id.submit).performClick();
        idle();
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("绑定失败", ((TextView) result.findViewById(R.id.result_txt)).getText().toString());
        assertFalse(query.isFinishing());
    }

    @Test
    public void j50_phoneMustBeAMobileNumber() {
        logIn("13800030004");
        QueryEstateActivity query = start(QueryEstateActivity.class, new Intent(RuntimeEnvironment.getApplication(), QueryEstateActivity.class));
        ((EditText) query.findViewById(R.id.phone)).setText("12912345678");
        query.findViewById(R.id.get_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(query.findViewById(R.id.get_code).isEnabled());
    }

    @Test
    public void j53_tradeEventPageShowsItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradEventActivity.class);
        intent.putExtra("title", "交易事项");
        TradEventActivity page = start(TradEventActivity.class, intent);
        assertEquals("交易事项", ((TextView) page.findViewById(R.id.center_title)).getText().toString());
    }
}
