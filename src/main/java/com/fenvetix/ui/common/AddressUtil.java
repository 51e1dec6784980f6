/*
 * Builds a three-column province, city and district picker inside an ActionDialog, and reports the
 * chosen names and codes through AddressDialogClickListener when confirm is pressed. Region data
 * is parsed once from a raw JSON resource into a static list that every instance shares. Selection
 * cascades downward: choosing a province refills the city list and selects its first city, which
 * refills the district list and selects its first district. The constructor makes the first
 * selection itself.
 */
package com.fenvetix.ui.common;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenvetix.ui.R;
import com.fenvetix.ui.common.addressbean.CityModel;
import com.fenvetix.ui.common.addressbean.DistrictModel;
import com.fenvetix.ui.common.addressbean.ProvinceModel;
import com.fenvetix.ui.dialog.ActionDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择框：地区数据取自 res/raw/region.json（省、其下的市、其下的区县，各有 name 与 id），
 * 依次点选省、市、区县，点确定后回调所选的名称与编码
 */
public class AddressUtil {

    /**
     * 选定地区的回调
     */
    public interface AddressDialogClickListener {
        void onAddressSelected(String province, String provinceCode, String city, String cityCode, String area, String areaCode);
    }

    /**
     * Shared by all instances and filled lazily under the class lock in getProvinces. Once it is
     * non-null it is never reloaded, even if parsing stopped partway and left it short or empty.
     */
    private static List<ProvinceModel> provinces;

    private final Context context;
    private final ActionDialog dialog;
    private final ListView provinceList;
    private final ListView cityList;
    private final ListView districtList;
    /**
     * Together these hold the current path through the tree. Each select method sets its own level
     * and then resets the levels below it to their first entries.
     */
    private ProvinceModel province;
    private CityModel city;
    private DistrictModel district;
    private AddressDialogClickListener clickListener;

    public AddressUtil(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.address_selector_layout, null);
        dialog = new ActionDialog(context, view);
        provinceList = (ListView) view.findViewById(R.id.id_province);
        cityList = (ListView) view.findViewById(R.id.id_city);
        districtList = (ListView) view.findViewById(R.id.id_district);
        provinceList.setAdapter(adapter(getProvinces(context)));
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                selectProvince(position);
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                selectCity(position);
            }
        });
        districtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                selectDistrict(position);
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // dismiss runs first, so the dialog closes even when no listener is set. The
                // callback reads province and city, which the cascade always sets together with
                // district.
                if (clickListener != null && district != null) {
                    clickListener.onAddressSelected(province.getName(), province.getId(), city.getName(), city.getId(),
                            district.getName(), district.getId());
                }
            }
        });
        // Needs at least one province, a city in it and a district in that city. Each level calls
        // get(0) on the next list, and get(0) throws on an empty list.
        selectProvince(0);
    }

    private <T> ArrayAdapter<T> adapter(List<T> items) {
        return new ArrayAdapter<T>(context, android.R.layout.simple_list_item_single_choice, items);
    }

    final void selectProvince(int position) {
        provinceList.setItemChecked(position, true);
        province = getProvinces(context).get(position);
        // The adapter is replaced before selectCity(0) checks row 0, because ListView clears its
        // checked rows when an adapter is set. Also, selectCity reads province, so province must
        // already hold the new choice.
        cityList.setAdapter(adapter(province.getCityList()));
        selectCity(0);
    }

    final void selectCity(int position) {
        cityList.setItemChecked(position, true);
        city = province.getCityList().get(position);
        districtList.setAdapter(adapter(city.getDistrictList()));
        selectDistrict(0);
    }

    final void selectDistrict(int position) {
        districtList.setItemChecked(position, true);
        district = city.getDistrictList().get(position);
    }

    public void setClickListener(AddressDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 读入地区数据（只读一次）
     */
    private static synchronized List<ProvinceModel> getProvinces(Context context) {
        if (provinces == null) {
            provinces = new ArrayList<ProvinceModel>();
            try {
                // Expects an array of provinces, each with name, id and a city array. Each city
                // has name, id and a district array, and each district has name and id. A missing
                // key throws into the catch below, which keeps the provinces already added and
                // skips in.close().
                InputStream in = context.getResources().openRawResource(com.fenvetix.side.R.raw.region);
                JSONArray provinceArray = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                in.close();
                for (int i = 0; i < provinceArray.length(); i++) {
                    JSONObject p = provinceArray.getJSONObject(i);
                    ProvinceModel province = new ProvinceModel();
                    province.setName(p.getString("name"));
                    province.setId(p.getString("id"));
                    JSONArray cityArray = p.getJSONArray("city");
                    for (int j = 0; j < cityArray.length(); j++) {
                        JSONObject c = cityArray.getJSONObject(j);
                        CityModel city = new CityModel();
                        city.setName(c.getString("name"));
                        city.setId(c.getString("id"));
                        JSONArray districtArray = c.getJSONArray("district");
                        for (int k = 0; k < districtArray.length(); k++) {
                            DistrictModel district = new DistrictModel();
                            district.setName(districtArray.getJSONObject(k).getString("name"));
                            district.setId(districtArray.getJSONObject(k).getString("id"));
                            city.getDistrictList().add(district);
                        }
                        province.getCityList().add(city);
                    }
                    provinces.add(province);
                }
            } catch (Exception e) {
                Log.e("AddressUtil", "region data", e);
            }
        }
        return provinces;
    }
}
