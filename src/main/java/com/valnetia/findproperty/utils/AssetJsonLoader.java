/*
 * Loads bundled JSON data sets from the app's assets into typed lists. Each public method reads
 * one fixed file under the json/ asset folder line by line into a single string, then hands it to
 * Gson with a TypeToken for the list element type. The methods share no state and may be called in
 * any order, and each opens, reads and closes its own streams. Any failure, from a missing asset
 * to malformed JSON, is printed and turned into a null return, so callers must check for null
 * before using the list.
 */
package com.valnetia.findproperty.utils;

import android.content.Context;

import com.valnetia.findproperty.api.bean.SchoolBo;
import com.valnetia.findproperty.api.bean.SearchData;
import com.valnetia.findproperty.api.bean.StoreBo;
import com.valnetia.findproperty.db.entity.RailLine;
import com.valnetia.findproperty.entity.bean.GScopeBean;
import com.valnetia.findproperty.entity.bean.NewHouseGScope;
import com.valnetia.findproperty.entity.bean.UserIntentionDataBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

public class AssetJsonLoader {
    public static List<GScopeBean> loadGScopes(Context context){
        try {
            String filename="json/gscope.json";
            String text = "";
            // Try-with-resources closes the reader, the InputStreamReader and the asset stream in
            // reverse order even when reading throws. A missing file makes open throw IOException,
            // which falls through to the outer catch. No charset is passed, so bytes are decoded
            // with the platform default.
            try (InputStream inputStream=context.getResources().getAssets().open(filename);
                 InputStreamReader isr=new InputStreamReader(inputStream);
                 BufferedReader br=new BufferedReader(isr)) {
                String line;
                // readLine strips line terminators, so the string holds the file with its line
                // breaks removed; for JSON this only drops whitespace between tokens.
                while ((line = br.readLine()) != null) {
                    text += line;
                }
            }
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type at runtime; with a
            // raw List, Gson would build maps instead of GScopeBean objects.
            Type type = new TypeToken<List<GScopeBean>>() {}.getType();
            // Gson returns null rather than an empty list when the text is empty, and throws
            // JsonSyntaxException on malformed input, which is caught below.
            List<GScopeBean> list=gson.fromJson(text, type);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same read-and-parse steps as loadGScopes, applied to json/districtEst.json and
     * NewHouseGScope elements.
     */
    public static List<NewHouseGScope> loadNewHouseGScopes(Context context){
        try {
            String filename="json/districtEst.json";
            String text = "";
            try (InputStream inputStream=context.getResources().getAssets().open(filename);
                 InputStreamReader isr=new InputStreamReader(inputStream);
                 BufferedReader br=new BufferedReader(isr)) {
                String line;
                while ((line = br.readLine()) != null) {
                    text += line;
                }
            }
            Gson gson = new Gson();
            Type type = new TypeToken<List<NewHouseGScope>>() {}.getType();
            List<NewHouseGScope> list=gson.fromJson(text, type);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads json/userIntention.json the same way and returns null on a missing asset or bad JSON.
     */
    public static List<UserIntentionDataBean> loadUserIntentions(Context context){
        try {
            String filename="json/userIntention.json";
            String text = "";
            try (InputStream inputStream=context.getResources().getAssets().open(filename);
                 InputStreamReader isr=new InputStreamReader(inputStream);
                 BufferedReader br=new BufferedReader(isr)) {
                String line;
                while ((line = br.readLine()) != null) {
                    text += line;
                }
            }
            Gson gson = new Gson();
            Type type = new TypeToken<List<UserIntentionDataBean>>() {}.getType();
            List<UserIntentionDataBean> list=gson.fromJson(text, type);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads json/railLines.json into RailLine objects, following the same steps and the same
     * null-on-failure rule.
     */
    public static List<RailLine> loadRailLines(Context context){
        try {
            String filename="json/railLines.json";
            String text = "";
            try (InputStream inputStream=context.getResources().getAssets().open(filename);
                 InputStreamReader isr=new InputStreamReader(inputStream);
                 BufferedReader br=new BufferedReader(isr)) {
                String line;
                while ((line = br.readLine()) != null) {
                    text += line;
                }
            }
            Gson gson = new Gson();
            Type type = new TypeToken<List<RailLine>>() {}.getType();
            List<RailLine> list=gson.fromJson(text, type);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads json/searchData.json into SearchData objects in the same way.
     */
    public static List<SearchData> loadSearchData(Context context){
        try {
            String filename="json/searchData.json";
            String text = "";
            try (InputStream inputStream=context.getResources().getAssets().open(filename);
                 InputStreamReader isr=new InputStreamReader(inputStream);
                 BufferedReader br=new BufferedReader(isr)) {
                String line;
                while ((line = br.readLine()) != null) {
                    text += line;
                }
            }
            Gson gson = new Gson();
            Type type = new TypeToken<List<SearchData>>() {}.getType();
            List<SearchData> list=gson.fromJson(text, type);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads json/store.json into StoreBo objects in the same way.
     */
    public static List<StoreBo> loadStores(Context context){
        try {
            String filename="json/store.json";
            String text = "";
            try (InputStream inputStream=context.getResources().getAssets().open(filename);
                 InputStreamReader isr=new InputStreamReader(inputStream);
                 BufferedReader br=new BufferedReader(isr)) {
                String line;
                while ((line = br.readLine()) != null) {
                    text += line;
                }
            }
            Gson gson = new Gson();
            Type type = new TypeToken<List<StoreBo>>() {}.getType();
            List<StoreBo> list=gson.fromJson(text, type);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads json/school.json into SchoolBo objects in the same way.
     */
    public static List<SchoolBo> loadSchools(Context context){
        try {
            String filename="json/school.json";
            String text = "";
            try (InputStream inputStream=context.getResources().getAssets().open(filename);
                 InputStreamReader isr=new InputStreamReader(inputStream);
                 BufferedReader br=new BufferedReader(isr)) {
                String line;
                while ((line = br.readLine()) != null) {
                    text += line;
                }
            }
            Gson gson = new Gson();
            Type type = new TypeToken<List<SchoolBo>>() {}.getType();
            List<SchoolBo> list=gson.fromJson(text, type);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
