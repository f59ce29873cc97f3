package com.valnetia.findproperty.ui;

import static com.valnetia.findproperty.ui.HomeTest.tapRow;
import static com.valnetia.findproperty.ui.HomeTest.texts;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valnetia.findproperty.AppTestBase;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.ui.activity.HouseDetail;
import com.valnetia.findproperty.ui.activity.HouseList;
import com.valnetia.findproperty.ui.activity.PostCompareList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** J18, J19, J25: house list, house detail, compare basket. */
@Config(qualifiers = "w411dp-h2400dp") // tall enough to lay out every list row
public class HousesTest extends AppTestBase {

    private HouseList list(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseList.class);
        intent.putExtra("HOUSE_TYPE_KEY", type);
        return start(HouseList.class, intent);
    }

    @Test
    public void j18_saleListShowsEverySaleHouseWithItsTotalInWan() {
        HouseList list = list(0);
        View root = list.getWindow().getDecorView();
        assertEquals(Arrays.asList("滨江花园 3室2厅 120平", "滨江花园 2室1厅 89平", "张江人才苑 2室1厅 78平",
                "徐汇名邸 3室2厅 130平", "静安公寓 1室1厅 60平"), texts(root, R.id.item_big_title));
        // 120 m2 at 98333 yuan/m2 is 1180 (10k yuan)
        assertEquals("98333元/平", texts(root, R.id.item_big_price).get(0));
        assertEquals("1180万", texts(root, R.id.item_big_money).get(0));
    }

    @Test
    public void j19_listRowOpensTheHouseDetail() {
        HouseList list = list(0);
        View root = list.getWindow().getDecorView();
        tapRow(root, "张江人才苑 2室1厅 78平");
        idle();
        HouseDetail detail = follow(list, HouseDetail.class);
        assertEquals("5004", detail.getIntent().getStringExtra("HOUSE_ID_KEY"));
        assertEquals("张江人才苑 2室1厅 78平", text(detail, R.id.house_detail_title));
        assertEquals("78㎡", text(detail, R.id.dt_3));
        assertEquals("2室1厅", text(detail, R.id.dt_2));
    }

    @Test
    public void j25_houseAddedToCompareIsInTheBasket() {
        HouseList list = list(1);
        View root = list.getWindow().getDecorView();
        View row = (View) findText(root, "张江人才苑 1室1厅 45平").getParent();
        while (row.findViewById(R.id.add_compare) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.add_compare).performClick();
        idle();
        list.findViewById(R.id.compare_show_ly).performClick();
        idle();
        PostCompareList basket = follow(list, PostCompareList.class);
        assertEquals(2, basket.getIntent().getIntExtra(PostCompareList.TAG, -1));
        assertEquals(Arrays.asList("张江人才苑 1室1厅 45平"), texts(basket.getWindow().getDecorView(), R.id.post_title));
    }



    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
