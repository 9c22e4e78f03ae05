package app.settings.binding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import app.settings.SettingsViewModel;
import app.ui2.TypedDelegate;
import app.widget.EditTextWatcher;
import cn.quamemex.boxsettings.widget.EditTextX;
import cn.quamemex.boxsettings.widget.TopBar;

/**
 * Binds the view model's text to editText and installs the text watcher stored in the view's tag.
 */
public final class EditTextBindingImpl extends EditTextBinding {
   /**
    * Filled once when the class loads: each resource id maps to a view index, here 2 and 3.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public TypedDelegate listener;
   /**
    * Bit 1 is set by onFieldChange when the observed text changes, and bit 0x10 is set by invalidateAll for a full pass.
    * It is only touched while holding this lock.
    */
   public long mDirtyFlags;

   static {
      sViewsWithIds.put(2131296914, 2);
      sViewsWithIds.put(2131296573, 3);
   }

   public EditTextBindingImpl(DataBindingComponent bindingComponent, View root, EditTextX editText, TextView textView, TopBar topBar) {
      super(bindingComponent, root, editText, textView, topBar);
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      // The flags are copied and cleared under the lock, so a bit set by onFieldChange during this pass
      // survives for the next pass.
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }
      SettingsViewModel viewModel = this.viewModel;
      // view model or its text changed
      long textDirty = 0x15L & dirtyFlags;
      String text = null;
      if(textDirty != 0L) {
         MutableLiveData textLive;
         if(viewModel != null) {
            textLive = viewModel.getSummary();
         } else {
            textLive = null;
         }
         // This runs even when textLive is null, so a null model also replaces whatever source was
         // registered before.
         this.updateLiveDataRegistration(0, textLive);
         if(textLive != null) {
            text = (String)textLive.getValue();
         }
      }
      if(textDirty != 0L) {
         EditTextX editText = this.editText;
         // Text is written only when it differs from the field, so an unchanged value does not
         // reset the field or fire its watchers again.
         if(editText != null && text != null && !text.equals(editText.getText())) {
            editText.setText(text);
         }
      }
      // first binding: replace the text watcher kept in the view's tag
      if((dirtyFlags & 0x10L) != 0L) {
         EditTextX editText = this.editText;
         TypedDelegate listener = this.listener;
         EditTextWatcher watcher = new EditTextWatcher(listener, editText);
         // The old watcher is read from the tag before the new one is stored, so only one watcher
         // from this binding stays attached.
         Object tag = editText.getTag(2131296891);
         editText.setTag(2131296891, watcher);
         TextWatcher oldWatcher = (TextWatcher)tag;
         if(oldWatcher != null) {
            editText.editText.removeTextChangedListener(oldWatcher);
         }
         editText.editText.addTextChangedListener(watcher);
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      // Returns true while any dirty bit is pending, false once executeBindings has cleared them.
      synchronized(this) {
         if(this.mDirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // The flags are replaced with 0x10 rather than combined with it. Dropping bit 1 is
         // harmless because the full pass rereads the text.
         this.mDirtyFlags = 16L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
      boolean changed = false;
      // Only local field 0, the source passed to updateLiveDataRegistration(0, ...), is watched. Every other field returns
      // false.
      if(localFieldId != 0) {
         return false;
      }
      MutableLiveData textLive = (MutableLiveData)object;
      // Only fieldId 0 marks the text dirty. Any other id leaves the flags untouched.
      if(fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
            changed = true;
         }
      }
      return changed;
   }
}
