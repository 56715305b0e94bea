/*
 * Checks that UshopParser, run against the replacement server that the rule starts for each test,
 * returns base cities as JSON whose Table array lists the three expected cities in order.
 */
package com.syvenix.ushop.Support;

import static org.junit.Assert.assertEquals;

import com.syvenix.ushop.TestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** UshopParser talks SOAP to the replacement server: the base cities come back as the Table the app reads. */
@RunWith(RobolectricTestRunner.class)
public class UshopParserServerTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Test
    public void retriveBaseCityListsTheSeededCities() throws Exception {
        // String.valueOf accepts whatever the call returns; a null reply would become the text
        // null and fail in the JSON parse below.
        String reply = String.valueOf(new UshopParser("RetriveBaseCity").RetriveBaseCity());

        JSONArray table = new JSONObject(reply).getJSONArray("Table");
        List<String> cities = new ArrayList<>();
        for (int i = 0; i < table.length(); i++) {
            // Each row is joined as id, space, name, e.g. 1 Pune, so one list compares both fields
            // and their order.
            cities.add(table.getJSONObject(i).getString("BaseCity_Id") + " " + table.getJSONObject(i).getString("BaseCity_Name"));
        }
        assertEquals(Arrays.asList("1 Pune", "2 Mumbai", "3 Nashik"), cities);
    }
}
