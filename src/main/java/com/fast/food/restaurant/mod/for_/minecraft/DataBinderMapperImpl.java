/*
 * Tells the data binding library that toolbar_ads is the only bound layout and maps it to
 * ToolbarAdsBinding; the base adapters mapper is its only dependency. Layout ids are turned into a
 * local index through layoutIdMap. Any other id, and every multi-view root, yields null.
 */
package com.fast.food.restaurant.mod.for_.minecraft;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fast.food.restaurant.mod.for_.minecraft.databinding.ToolbarAdsBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray layoutIdMap = new SparseIntArray(1);

    static {
        layoutIdMap.put(R.layout.toolbar_ads, 1);
    }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown key, so only the toolbar_ads id matches 1.
    if (layoutIdMap.get(layoutId) == 1) {
      return new ToolbarAdsBinding(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Any tag other than the toolbar layout's root tag maps to 0, meaning no layout.
    return "layout/toolbar_ads_0".equals(tag) ? R.layout.toolbar_ads : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
