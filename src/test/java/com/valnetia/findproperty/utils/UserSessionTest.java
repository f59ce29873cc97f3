/*
 * Exercises the compare basket of the UserSession singleton. The basket is emptied, filled to
 * five, then probed with a duplicate and a sixth house, and its stored preference text is checked.
 */
package com.valnetia.findproperty.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valnetia.findproperty.api.bean.HouseDetailBo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J25's compare basket: at most five second-hand houses, each once, kept in the preferences. */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {
    @Test
    public void compareBasketRefusesDuplicatesAndASixthHouse() {
        UserSession session = UserSession.getInstance();
        // The singleton keeps its basket between tests, so it is reset to empty first.
        session.setCompareSecondHandHouses(new java.util.ArrayList<>());
        for (int i = 1; i <= 5; i++) {
            assertTrue(session.addSecondHandHouse(house("P" + i)));
        }
        // Lower-case p1 is refused like P1, so post ids are matched ignoring case.
        assertFalse(session.addSecondHandHouse(house("p1")));
        assertFalse(session.addSecondHandHouse(house("P6")));
        assertEquals(5, session.getCompareSecondHandHouses().size());
        // The basket is written to the compare_ershoufang_arr preference as text in which each
        // post id appears quoted.
        assertTrue(UserPrefs.getString("compare_ershoufang_arr").contains("\"P5\""));
        // Removing P3 frees a slot, so P6 now fits.
        session.removeSecondHandHouseById("P3");
        assertFalse(session.containsSecondHandHouse(house("P3")));
        assertTrue(session.addSecondHandHouse(house("P6")));
    }

    private static HouseDetailBo house(String postId) {
        HouseDetailBo house = new HouseDetailBo();
        house.setPostId(postId);
        return house;
    }
}
