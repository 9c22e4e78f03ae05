/*
 * Shares one class between two radio groups of a SettingsPanelBinding, chosen by the mode fixed at
 * construction. Each onChange copies the group's current selected index into the matching LiveData
 * of the owner's view model, read at call time.
 */
package app.settings.binding;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import app.settings.SettingsViewModel;
import cn.quamemex.boxsettings.widget.TitleRadioGroupView;

// Writes the selected index of optionGroupA (mode 0) or optionGroupC back to the view model.
public final class RadioModeListener implements InverseBindingListener {
   /**
    * Mode 0 maps optionGroupA to autoDisplayLive. Every other value maps optionGroupC to
    * fpsIndexLive.
    */
   public final int mode;
   public final SettingsPanelBinding owner;

   public RadioModeListener(SettingsPanelBinding owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onChange() {
      SettingsPanelBinding owner = this.owner;
      switch(this.mode) {
      case 0: {
         TitleRadioGroupView group = owner.optionGroupA;
         // Read unconditionally, before the view model is checked, so the group field must be set.
         int selectedIndex = group.getSelectedIndex();
         SettingsViewModel viewModel = owner.viewModel;
         if(viewModel != null) {
            MutableLiveData autoDisplayLive = viewModel.autoDisplayLive;
            if(autoDisplayLive != null) {
               autoDisplayLive.setValue(selectedIndex);
            }
         }
         return;
      }
      default: {
         TitleRadioGroupView group = owner.optionGroupC;
         int selectedIndex = group.getSelectedIndex();
         SettingsViewModel viewModel = owner.viewModel;
         // A null view model or LiveData means the selection is not stored.
         if(viewModel != null) {
            MutableLiveData fpsIndexLive = viewModel.fpsIndexLive;
            if(fpsIndexLive != null) {
               fpsIndexLive.setValue(selectedIndex);
            }
         }
         return;
      }
      }
   }
}
