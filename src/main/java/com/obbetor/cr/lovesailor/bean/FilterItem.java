/*
 * Models a filter option with an int id, a parent id and a name. These map to the JSON keys "id",
 * "parentId" and "name" in both directions.
 */
package com.obbetor.cr.lovesailor.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterItem {
    public int id;
    /**
     * optInt also yields 0 when "parentId" is missing, so an option without a parent has pId 0.
     */
    public int pId=0;
    public String name;


    /**
     * A non-numeric "id" makes optInt return 0.
     */
    public void fromJson(JSONObject jo) {
        id = jo.optInt("id");
        name = jo.optString("name");
        pId = jo.optInt("parentId");

    }

    public void toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("id", id);
            jo.put("name", name);
            jo.put("parentId", pId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static FilterItem createFromJson(JSONObject jo) {
        FilterItem ins = new FilterItem();
        ins.fromJson(jo);
        return ins;
    }
}
