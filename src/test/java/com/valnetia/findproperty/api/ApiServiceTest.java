/*
 * Calls the API facade directly against the test server, with no screen involved. It checks that
 * the configured base URL is used in place of the host the interface names. It also checks that a
 * server error and an empty search both come back as readable messages, and that a house search
 * applies its type, district and price filters.
 */
package com.valnetia.findproperty.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valnetia.findproperty.AppTestBase;
import com.valnetia.findproperty.api.bean.AppAdBo;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.api.bean.HouseRequestBean;
import com.valnetia.findproperty.api.service.ApiService;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;

/** The facade's envelope rules and the base-URL setting, against the back-end stand-in. */
public class ApiServiceTest extends AppTestBase {

    @Test
    public void everyClientGoesToTheConfiguredServer() {
        // the interface names an absolute URL on another host; the setting sends it here
        assertTrue(ApiClients.getHomeRetrofit().baseUrl().toString().startsWith(server.url()));
        AppAdBo ad = await(ApiService.getAppAd());
        assertTrue(ad.getImgUrl().startsWith(server.url() + "img/"));
    }

    @Test
    public void serverErrorsAndEmptyResultsBecomeMessages() {
        HashMap<String, String> unknown = new HashMap<>();
        unknown.put("StaffNo", "S9999");
        Throwable error = null;
        // await is expected to throw a RuntimeException that wraps the request's failure. If it
        // returns normally instead, error stays null and getErrorMessage(null) is what gets
        // compared.
        try {
            await(ApiService.getStaff400Phone(unknown));
        } catch (RuntimeException e) {
            error = e.getCause();
        }
        assertEquals("无此经纪人", ApiErrors.getErrorMessage(error));

        HouseRequestBean nothing = new HouseRequestBean();
        nothing.setPostType("S");
        nothing.setKeywords("不存在的小区");
        // an empty search is the failure the list presenters read as "no rows"
        com.valnetia.findproperty.api.bean.ApiResponse<?> empty = await(ApiService.getHouseList(nothing));
        assertTrue(!empty.isSuccess() && "数据为空".equals(empty.getMessage()));
    }

    @Test
    public void houseSearchFiltersByTypeDistrictAndPrice() {
        HouseRequestBean request = new HouseRequestBean();
        request.setPostType("S");
        request.setRegionId(2101);
        request.setMaxSalePrice(9000000.0);
        request.setPageIndex(1);
        request.setPageCount(10);
        // With region 2101 and a price ceiling of 9000000, the server's data holds two sale
        // houses. Each of them must be of type S and priced at or under the ceiling.
        @SuppressWarnings("unchecked")
        List<HouseBo> houses = (List<HouseBo>) await(ApiService.getHouseList(request)).getResult();
        assertEquals(2, houses.size());
        for (HouseBo h : houses) {
            assertEquals("S", h.getPostType());
            assertTrue(h.getSalePrice() <= 9000000);
        }
    }
}
