package com.valnetia.findproperty.ui;

import static com.valnetia.findproperty.ui.HomeTest.tapRow;
import static com.valnetia.findproperty.ui.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.valnetia.findproperty.AppTestBase;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.ui.activity.NewHouseActiveListActivity;
import com.valnetia.findproperty.ui.activity.NewHouseDetailActivity;
import com.valnetia.findproperty.ui.activity.NewHouseListActivity;
import com.valnetia.findproperty.ui.activity.ResouActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** J33, J34, J38, J39: new-house list, project detail, hot list, project activities. */
@Config(qualifiers = "w411dp-h2400dp") // tall enough to lay out every list row
public class NewHousesTest extends AppTestBase {

    private NewHouseListActivity list() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHouseListActivity.class);
        intent.putExtra(NewHouseListActivity.showAppBarKey, true);
        return start(NewHouseListActivity.class, intent);
    }

    @Test
    public void j33_projectsAreListedAndOpenTheirDetail() {
        NewHouseListActivity list = list();
        View root = list.getWindow().getDecorView();
        assertEquals(Arrays.asList("浦江新城", "徐汇天地", "静安壹号"), texts(root, R.id.item_title));
        tapRow(root, "徐汇天地");
        idle();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(NewHouseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("nh_id"));
    }

    @Test
    public void j33_onSaleShortcutListsOnlyProjectsOnSale() {
        NewHouseListActivity list = list();
        list.findViewById(R.id.on_sale).performClick();
        idle();
        NewHouseListActivity onSale = follow(list, NewHouseListActivity.class);
        assertEquals(Arrays.asList("浦江新城", "静安壹号"), texts(onSale.getWindow().getDecorView(), R.id.item_title));
    }

    @Test
    public void j34_projectDetailShowsTheProject() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHouseDetailActivity.class);
        intent.putExtra("nh_id", "101");
        NewHouseDetailActivity detail = start(NewHouseDetailActivity.class, intent);
        assertTrue(findText(detail.getWindow().getDecorView(), "浦江新城") != null);
    }

    @Test
    public void j38_hotListShowsTheProjects() {
        NewHouseListActivity list = list();
        list.findViewById(R.id.golden_advisor).performClick();
        idle();
        ResouActivity hot = follow(list, ResouActivity.class);
        assertTrue(findText(hot.getWindow().getDecorView(), "浦江新城") != null);
    }

    @Test
    public void j39_activitiesMenuOpensTheProjectActivities() {
        NewHouseListActivity list = list();
        findText(list.getWindow().getDecorView(), "楼盘活动").performClick();
        idle();
        NewHouseActiveListActivity actives = follow(list, NewHouseActiveListActivity.class);
        assertTrue(findText(actives.getWindow().getDecorView(), "认筹优惠：首付分期") != null);
    }
}
