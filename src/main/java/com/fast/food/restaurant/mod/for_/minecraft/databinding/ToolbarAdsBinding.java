/*
 * Binds the toolbar_ads layout, which has no observable fields and no variables, so each
 * ViewDataBinding hook does nothing and reports that nothing changed or is pending.
 */
package com.fast.food.restaurant.mod.for_.minecraft.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of toolbar_ads. The layout has no variables, so there is nothing to execute.
 */
public class ToolbarAdsBinding extends ViewDataBinding {

  public ToolbarAdsBinding(DataBindingComponent bindingComponent, View root) {
    // The 0 is the count of local observable fields; with none registered, onFieldChange has
    // nothing to react to.
    super(bindingComponent, root, 0);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
