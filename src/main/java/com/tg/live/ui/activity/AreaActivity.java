/*
 * Two-level picker for a province and then a city, read from the raw region JSON resource and
 * shown through a RegionAdapter list. The level field drives the flow. At level 0 a selection
 * swaps the list to the chosen province's cities and moves to level 1. At level 1 a selection
 * returns "province city" as the result and finishes, and back restores the saved province list.
 * The region passed in is preselected and moved to the top of each list.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misheng.live.R;
import com.tg.live.entity.CityBean;
import com.tg.live.entity.ProvinceBean;
import com.tg.live.ui.adapter.RegionAdapter;
import com.tg.live.util.FileUtil;
import com.tg.live.util.JsonUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AreaActivity extends BaseActivity implements RegionAdapter.OnRegionSelectedListener {
    private List<ProvinceBean> provinceList;
    private List<CityBean> cityList;
    /**
     * The list currently displayed; the adapter gets this same list, so it is cleared and refilled
     * in place.
     */
    private List<String> items;
    /**
     * Copy of the province list saved when entering level 1, used to restore the list on back.
     */
    private List<String> previousItems;
    /**
     * 0 while provinces are shown, 1 while cities are shown.
     */
    private int level;
    private String selectedProvince;
    private String selectedCity;
    private RegionAdapter adapter;

    @Override
    public String getTitleText() {
        return getString(R.string.region);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_region);
        Intent intent = getIntent();
        if (intent != null) {
            // Expects "region" as two parts split by a single space, e.g. "A B"; without a space
            // no city is selected.
            String[] originRegion = intent.getStringExtra("region").split(" ");
            selectedProvince = originRegion[0];
            selectedCity = originRegion.length > 1 ? originRegion[1] : "";
        }
        items = new ArrayList<>();
        previousItems = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
        adapter = new RegionAdapter();
        adapter.setOnRegionSelectedListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The JSON is parsed once and kept across later resumes.
        if (provinceList == null) {
            final InputStream is = this.getResources().openRawResource(R.raw.region);
            String totalString = FileUtil.readToString(is);
            provinceList = JsonUtil.fromJsonArray(totalString, ProvinceBean[].class);
        }

        // Rebuilding only at level 0 keeps the city list showing when the screen resumes at level
        // 1.
        if (level == 0) {
            items.clear();
            for (ProvinceBean p : provinceList) {
                if (p.getName().equals(selectedProvince)) {
                    // The preselected province goes to index 0; e.g. provinces [X, Y, Z] with Y
                    // selected display as [Y, X, Z].
                    items.add(0, selectedProvince);
                } else {
                    items.add(p.getName());
                }
            }
            adapter.setData(items, selectedProvince);
        }
    }

    @Override
    public void onRegionSelected(int position) {
        switch (level) {
            case 0:
                selectedProvince = items.get(position);
                // The loop does not break, so the last province with a matching name supplies
                // cityList.
                for (ProvinceBean provinceBean : provinceList) {
                    if (selectedProvince.equals(provinceBean.getName())) {
                        cityList = provinceBean.getList();
                    }
                }
                previousItems.clear();
                previousItems.addAll(items);
                items.clear();
                for (CityBean p : cityList) {
                    // The city from the incoming region moves to the top only if this province's
                    // list contains it.
                    if (p.getName().equals(selectedCity)) {
                        items.add(0, selectedCity);
                    } else {
                        items.add(p.getName());
                    }
                }
                adapter.setData(items, selectedCity);
                level++;
                break;
            case 1:
                selectedCity = items.get(position);
                // Province and city are joined with one space, the same form that onCreate splits.
                setResult(RESULT_OK, new Intent().putExtra("region_result", selectedProvince + " " + selectedCity));
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        switch (level) {
            case 0:
                finish();
                break;
            case 1:
                items.clear();
                items.addAll(previousItems);
                // Restores the saved province list with the province picked earlier highlighted,
                // and returns to level 0.
                adapter.setData(items, selectedProvince);
                level--;
                break;
        }
    }
}
