/*
 * Robolectric tests of DbUtil against the app's bundled asset data. The first test clears the
 * district and rail tables, refills them and the schools through AssetJsonLoader, then checks
 * lookups by parent, line and region. The second checks the home-menu lookup before and after a
 * menu is saved.
 */
package com.valnetia.findproperty.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.valnetia.findproperty.api.bean.HomeMenuBean;
import com.valnetia.findproperty.db.entity.GScope;
import com.valnetia.findproperty.db.entity.RailLine;
import com.valnetia.findproperty.db.entity.RailWay;
import com.valnetia.findproperty.db.entity.School;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The local tables the filters and menus read, seeded from the bundled assets. */
@RunWith(RobolectricTestRunner.class)
public class DbUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void districtTreeRailLinesAndSchoolsComeFromTheAssets() {
        // Deleting before saving makes the counts below depend only on the assets, not on rows
        // left by earlier runs.
        DbUtil.deleteAllGScopes();
        DbUtil.saveGScopes(AssetJsonLoader.loadGScopes(context));
        DbUtil.deleteAllRailData();
        List<RailLine> railLines = AssetJsonLoader.loadRailLines(context);
        // Rail ways and rail lines are both saved from the same loaded list.
        DbUtil.saveRailWays(railLines);
        DbUtil.saveRailLines(railLines);
        DbUtil.saveSchools(AssetJsonLoader.loadSchools(context));

        // Parent 21 must have five children, and every row found under parent 2101 must carry 2101
        // as its parent id.
        List<GScope> districts = DbUtil.findGScopesByParent(21);
        assertEquals(5, districts.size());
        List<GScope> circles = DbUtil.findGScopesByParent(2101);
        assertFalse(circles.isEmpty());
        for (GScope circle : circles) {
            assertEquals(2101, (int) circle.getParentId());
        }

        List<RailLine> lines = DbUtil.loadAllRailLines();
        assertEquals(3, lines.size());
        // Line "2" must have seven stations, returned with 静安寺 first.
        List<RailWay> line2 = DbUtil.findRailWaysByLine("2");
        assertEquals(7, line2.size());
        assertEquals("静安寺", line2.get(0).getRailWayName());

        List<School> schools = DbUtil.findSchoolsByRegion(2102);
        assertEquals(2, schools.size());
    }

    @Test
    public void menusComeFromTheTableAndFallBackToTheAsset() {
        // Before any menu is saved here, the lookup falls back to the asset and must not be empty.
        List<HomeMenuBean.DataBean> fromAsset = DbUtil.findHomeMenusBySflabel("6", context);
        assertFalse(fromAsset.isEmpty());

        HomeMenuBean saved = new HomeMenuBean();
        HomeMenuBean.DataBean item = new HomeMenuBean.DataBean();
        item.setTitle("地图找房");
        item.setSflabel("6");
        item.setClassPath("com.valnetia.findproperty.ui.activity.MapActivity");
        saved.setData(java.util.Collections.singletonList(item));
        // Once a menu is saved, the table takes precedence over the asset: only the one saved item
        // comes back.
        DbUtil.saveHomeMenus(saved);
        List<HomeMenuBean.DataBean> fromTable = DbUtil.findHomeMenusBySflabel("6", context);
        assertEquals(1, fromTable.size());
        assertEquals("地图找房", fromTable.get(0).getTitle());
    }
}
