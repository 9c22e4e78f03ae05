/*
 * One listener class serves two radio groups of a SettingsPanelBinding, picked by the mode set at
 * construction. On each change it reads the chosen group's selected index. It then stores that
 * index in the matching LiveData of the owner's view model, read at call time.
 */
package app.settings.binding;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import app.settings.SettingsViewModel;
import cn.quamemex.boxsettings.widget.TitleRadioGroupView;

// Writes the selected index of optionGroupB (mode 0) or optionGroupD back to the view model.
public final class RadioGroupListener implements InverseBindingListener {
   /**
    * Zero selects optionGroupB and videoEncodeModeLive. Any other value, not just 1, selects
    * optionGroupD and displaySizeLive.
    */
   public final int mode;
   public final SettingsPanelBinding owner;

   public RadioGroupListener(SettingsPanelBinding owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onChange() {
      SettingsPanelBinding owner = this.owner;
      switch(this.mode) {
      case 0: {
         TitleRadioGroupView group = owner.optionGroupB;
         // The index is read before the null checks, so the group view must be set even when there
         // is no view model.
         int selectedIndex = group.getSelectedIndex();
         SettingsViewModel viewModel = owner.viewModel;
         // A null view model or LiveData drops the change without error.
         if(viewModel != null) {
            MutableLiveData videoEncodeModeLive = viewModel.videoEncodeModeLive;
            if(videoEncodeModeLive != null) {
               videoEncodeModeLive.setValue(selectedIndex);
            }
         }
         return;
      }
      default: {
         TitleRadioGroupView group = owner.optionGroupD;
         int selectedIndex = group.getSelectedIndex();
         SettingsViewModel viewModel = owner.viewModel;
         if(viewModel != null) {
            MutableLiveData displaySizeLive = viewModel.displaySizeLive;
            if(displaySizeLive != null) {
               displaySizeLive.setValue(selectedIndex);
            }
         }
         return;
      }
      }
   }
}
