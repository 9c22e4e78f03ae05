/*
 * Binds a recording settings screen of four switches, four titled radio groups and two selectable
 * text rows to LiveData held by a page model, a settings model and that settings model's camera
 * view model. Each observed LiveData is registered under a local id from 0 to 19. When one
 * changes, onFieldChange routes the id to a handler that ORs bit 1 << id into dirtyFlags, and the
 * next executeBindings pass takes and clears those flags and rewrites only the views whose masks
 * they hit. Row visibility comes from Boolean entries in the page model's switchStates list, while
 * checked states, selected indices and row texts come from the settings and camera models. User
 * input flows the other way: listeners built in the constructor with numeric ids call onItemClick,
 * which opens option dialogs or a number picker, and onItemChecked, which sends named flags.
 */
package app.settings.binding;

import androidx.lifecycle.MutableLiveData;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.core.BaseActivity;
import app.dialog.NumberPickerPopup;
import app.adapter.ClickListener;
import app.settings.CameraSettingsViewModel;
import app.settings.ItemSelectionAction2;
import app.settings.SettingValueCallback;
import app.settings.SettingsViewModel;
import app.settings.SettingsViewModel2;
import app.wifi.CheckedListener;

import cn.quamemex.boxsettings.widget.SelectTextSettingsItem;
import cn.quamemex.boxsettings.widget.SwitchX;
import cn.quamemex.boxsettings.widget.TitleRadioGroupView;
import cn.quamemex.boxsettings.widget.TopBar;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Receives its own listener callbacks: the numeric id each listener was built with selects a case
 * in onItemClick or onItemChecked. The ids 1 to 15 given in the constructor are exactly the cases
 * those two methods handle.
 */
public final class RecordingSettingsBinding extends TopBarBindingBase implements binding.CheckedChangeListener, app.callback.CheckedCallback
{
    
    /**
     * Filled by the static block with one entry, which sends that view id to slot 11 of the array
     * mapBindings returns. The constructor reads slot 11 as the TopBar.
     */
    public static final SparseIntArray viewIdIndexMap;
    
    /**
     * Built with id 1, so a toggle reaches onItemChecked case 1 and sends the "autoPlay" flag.
     */
    public final CheckedListener autoPlayToggle;
    
    /**
     * Id 2: a toggle sends the "BtAudio" flag.
     */
    public final CheckedListener btAudioToggle;
    
    /**
     * Id 3: a click on the switch's icon opens option dialog 34, the same index whose switchStates
     * entry decides whether the Bluetooth audio switch is shown.
     */
    public final ClickListener btAudioCheck;
    
    /**
     * Id 4: a toggle sends the "backRecording" flag.
     */
    public final CheckedListener backRecordingToggle;
    
    /**
     * Id 5: the icon click opens option dialog 31, matching switchStates[31], which drives the
     * back recording switch's visibility.
     */
    public final ClickListener backRecordingCheck;
    
    /**
     * Id 6: a toggle sends the "btCall" flag.
     */
    public final CheckedListener btCallToggle;
    
    /**
     * Id 7: the icon click opens option dialog 35, matching switchStates[35] for the Bluetooth
     * call switch.
     */
    public final ClickListener btCallCheck;
    
    /**
     * Id 8: the first radio group's icon opens option dialog 37, matching switchStates[37] for
     * that group's visibility.
     */
    public final ClickListener firstGroupListener;
    
    /**
     * Stored into firstRadioGroup.bindings during a full rebind.
     */
    public final RadioGroupListener2 radioCallback0;
    
    /**
     * Id 9: opens option dialog 22, matching switchStates[22], which shows or hides the second
     * radio group.
     */
    public final ClickListener secondGroupListener;
    
    /**
     * Stored into secondRadioGroup.bindings during a full rebind.
     */
    public final TabGroupListener textCallback0;
    
    /**
     * Id 10: opens option dialog 23, matching switchStates[23] for the third radio group.
     */
    public final ClickListener thirdGroupListener;
    
    /**
     * Stored into thirdRadioGroup.bindings during a full rebind.
     */
    public final RadioGroupListener2 radioCallback1;
    
    /**
     * Id 11: opens option dialog 24, matching switchStates[24] for the fourth radio group.
     */
    public final ClickListener fourthGroupListener;
    
    /**
     * Stored into fourthRadioGroup.bindings during a full rebind.
     */
    public final TabGroupListener textCallback1;
    
    /**
     * Id 12: a click on the volume row opens a number picker of delay values from 300 to 2000.
     */
    public final ClickListener volumeItemClick;
    
    /**
     * Id 13: a click on the volume row's arrow opens option dialog 21, matching switchStates[21]
     * for that row.
     */
    public final ClickListener volumeItemDialogClick;
    
    /**
     * Id 14: a click on the time limit row opens a number picker from 0 to 100 in steps of 10.
     */
    public final ClickListener timeLimitClick;
    
    /**
     * Id 15: the time limit row's arrow opens option dialog 25, matching switchStates[25] for that
     * row.
     */
    public final ClickListener timeLimitDialogClick;
    
    /**
     * Bits 0 to 19 stand for the LiveData registered under the same local id, so local id 7 is bit
     * 128. Bit 0x100000 marks a new page model, and 0x400000, set by invalidateAll, forces every
     * row to be recomputed and the listeners to be wired. Masks on the settings side also include
     * 0x200000. Every read and write of this field takes the object's lock.
     */
    public long dirtyFlags;
    
    /**
     * Checked state from settingsModel.autoPlayLive; shown only while switchStates[28] is true.
     */
    public final SwitchX autoPlaySwitch;
    
    /**
     * Checked state from settingsModel.btAudioLive; shown while switchStates[34] is true.
     */
    public final SwitchX btAudioSwitch;
    
    /**
     * Checked state from settingsModel.backRecordingLive; shown while switchStates[31] is true.
     */
    public final SwitchX backRecordingSwitch;
    
    /**
     * Checked state from settingsModel.btCallLive; shown while switchStates[35] is true.
     */
    public final SwitchX btCallSwitch;
    
    /**
     * Selected index from settingsModel.micTypeLive; shown while switchStates[37] is true.
     */
    public final TitleRadioGroupView firstRadioGroup;
    
    /**
     * Selected index from cameraViewModel.mediaSoundLive; shown while switchStates[22] is true.
     */
    public final TitleRadioGroupView secondRadioGroup;
    
    /**
     * Selected index from cameraViewModel.callQualityLive; shown while switchStates[23] is true.
     */
    public final TitleRadioGroupView thirdRadioGroup;
    
    /**
     * Selected index from cameraViewModel.naviAudioLive; shown while switchStates[24] is true.
     */
    public final TitleRadioGroupView fourthRadioGroup;
    
    /**
     * Text from cameraViewModel.naviVolumeLabelLive; shown while switchStates[25] is true.
     */
    public final SelectTextSettingsItem timeLimitItem;
    
    /**
     * Text from settingsModel.mediaDelayLabelLive; shown while switchStates[21] is true.
     */
    public final SelectTextSettingsItem volumeItem;
    
    /**
     * mapBindings walks the inflated view tree into a 12-slot array. Slots 0 to 10 are the root
     * and the bound rows, and slot 11 is found through viewIdIndexMap.
     */
    public RecordingSettingsBinding(View view)
    {
        this( view, ViewDataBinding.mapBindings( view, 12, null, viewIdIndexMap ) );
    }
    
    private RecordingSettingsBinding(View view, Object[] objArr)
    {
        // Slot 11 is the TopBar that viewIdIndexMap locates by view id.
        super( null, view, (TopBar)objArr[11] );
        this.radioCallback0 = new RadioGroupListener2( this, 0 );
        this.textCallback0 = new TabGroupListener( this, 0 );
        this.radioCallback1 = new RadioGroupListener2( this, 1 );
        this.textCallback1 = new TabGroupListener( this, 1 );
        // Replaced by invalidateAll at the end of this constructor, so the first pass never sees
        // all bits set.
        this.dirtyFlags = -1L;
        // Slot 0 is the root layout. Clearing each view's tag removes the marker data binding used
        // to find it in mapBindings.
        ConstraintLayout layout = (ConstraintLayout)objArr[0];
        layout.setTag( null );
        this.autoPlaySwitch = (SwitchX)objArr[1];
        this.autoPlaySwitch.setTag( null );
        this.timeLimitItem = (SelectTextSettingsItem)objArr[10];
        this.timeLimitItem.setTag( null );
        this.btAudioSwitch = (SwitchX)objArr[2];
        this.btAudioSwitch.setTag( null );
        this.backRecordingSwitch = (SwitchX)objArr[3];
        this.backRecordingSwitch.setTag( null );
        this.btCallSwitch = (SwitchX)objArr[4];
        this.btCallSwitch.setTag( null );
        this.firstRadioGroup = (TitleRadioGroupView)objArr[5];
        this.firstRadioGroup.setTag( null );
        this.secondRadioGroup = (TitleRadioGroupView)objArr[6];
        this.secondRadioGroup.setTag( null );
        this.thirdRadioGroup = (TitleRadioGroupView)objArr[7];
        this.thirdRadioGroup.setTag( null );
        this.fourthRadioGroup = (TitleRadioGroupView)objArr[8];
        this.fourthRadioGroup.setTag( null );
        this.volumeItem = (SelectTextSettingsItem)objArr[9];
        this.volumeItem.setTag( null );
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag( view );
        // Each id here is the case the listener selects in onItemClick or onItemChecked.
        // Renumbering one means changing the matching case too.
        this.volumeItemClick = new ClickListener( this, 12 );
        this.volumeItemDialogClick = new ClickListener( this, 13 );
        this.btCallToggle = new CheckedListener( this, 6 );
        this.thirdGroupListener = new ClickListener( this, 10 );
        this.backRecordingCheck = new ClickListener( this, 5 );
        this.fourthGroupListener = new ClickListener( this, 11 );
        this.backRecordingToggle = new CheckedListener( this, 4 );
        this.firstGroupListener = new ClickListener( this, 8 );
        this.btAudioCheck = new ClickListener( this, 3 );
        this.secondGroupListener = new ClickListener( this, 9 );
        this.btAudioToggle = new CheckedListener( this, 2 );
        this.timeLimitClick = new ClickListener( this, 14 );
        this.autoPlayToggle = new CheckedListener( this, 1 );
        this.btCallCheck = new ClickListener( this, 7 );
        this.timeLimitDialogClick = new ClickListener( this, 15 );
        // Called last, so every listener field is already assigned when the first pass, seeing bit
        // 0x400000, attaches them to the views.
        invalidateAll();
    }
    
    /**
     * Runs in three phases: take and clear the dirty bits, compute new values only for the groups
     * whose masks they hit, then write to each view only when its own mask matches. For example,
     * bindPageModel sets only 0x100000. That bit is in every visibility mask but in no settings
     * mask, so all ten rows re-read switchStates while checked states, indices and texts are left
     * untouched.
     */
    @Override
    public final void executeBindings()
    {
        long j;
        // Taking and zeroing the flags under the lock means a change reported by onFieldChange
        // during this pass sets a fresh bit for the next pass instead of being wiped.
        synchronized( this )
        {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once into locals, so a model swapped during the pass does not mix old and new
        // values in one update.
        SettingsViewModel2 pageModel = this.pageModel;
        SettingsViewModel settingsModel = this.settingsModel;
        int visibilityFirstGroup;
        int visibilityBtAudio;
        int visibilityBackRecording;
        int visibilityBtCall;
        int visibilityAutoPlay;
        int visibilityTimeLimit;
        int visibilityVolume;
        int visibilityThirdGroup;
        int visibilityFourthGroup;
        int visibilitySecondGroup;
        // Each row is hidden unless its entry in the page model's switch states is true
        if( (j & 0x5c47acL) != 0L )
        {
            // With no page model the list is null, every entry read below is null, and all ten
            // rows end up hidden.
            LinkedList list = pageModel != null ? pageModel.switchStates : null;
            // The mask joins the full rebind bit 0x400000, the page model bit 0x100000 and the
            // row's own local id bit, so the row is recomputed when any of the three is dirty.
            long mask = j & 0x500004L;
            if( mask != 0L )
            {
                // getFromList returns null for a null list or an index outside it, so a short
                // switchStates list hides the row instead of throwing.
                MutableLiveData vm = list != null ? (MutableLiveData)ViewDataBinding.getFromList( list, 37 ) : null;
                // Registering under local id 2 makes later changes to this LiveData arrive at onFieldChange
                // with localFieldId 2, which sets dirty bit 4. The id and the bit here must stay
                // paired.
                updateLiveDataRegistration( 2, vm );
                // safeUnbox turns a null Boolean into false, so a LiveData that is missing or
                // holds no value hides the row.
                boolean shown = ViewDataBinding.safeUnbox( vm != null ? (Boolean)vm.getValue() : null );
                if( mask != 0L )
                {
                    j |= shown ? 16777216L : 8388608L;
                }
                if( !shown )
                {
                    // 8 is View.GONE and 0 is View.VISIBLE.
                    visibilityFirstGroup = 8;
                }
                else
                {
                    visibilityFirstGroup = 0;
                }
            }
            else
            {
                // The value is never written in this case, because the setVisibility call for this
                // row checks the same mask.
                visibilityFirstGroup = 0;
            }
            // Third radio group: switchStates[23] under local id 3, whose handler onChangeBtAudio
            // sets bit 8.
            mask = j & 0x500008L;
            if( mask != 0L )
            {
                MutableLiveData vm = list != null ? (MutableLiveData)ViewDataBinding.getFromList( list, 23 ) : null;
                updateLiveDataRegistration( 3, vm );
                boolean shown = ViewDataBinding.safeUnbox( vm != null ? (Boolean)vm.getValue() : null );
                if( mask != 0L )
                {
                    j |= shown ? 17179869184L : 8589934592L;
                }
                if( !shown )
                {
                    visibilityThirdGroup = 8;
                }
                else
                {
                    visibilityThirdGroup = 0;
                }
            }
            else
            {
                visibilityThirdGroup = 0;
            }
            // Fourth radio group: switchStates[24] under local id 5, whose handler onChangeBtCall
            // sets bit 32.
            mask = j & 0x500020L;
            if( mask != 0L )
            {
                MutableLiveData vm = list != null ? (MutableLiveData)ViewDataBinding.getFromList( list, 24 ) : null;
                updateLiveDataRegistration( 5, vm );
                boolean shown = ViewDataBinding.safeUnbox( vm != null ? (Boolean)vm.getValue() : null );
                if( mask != 0L )
                {
                    j |= shown ? 4294967296L : 2147483648L;
                }
                if( !shown )
                {
                    visibilityFourthGroup = 8;
                }
                else
                {
                    visibilityFourthGroup = 0;
                }
            }
            else
            {
                visibilityFourthGroup = 0;
            }
            // Bluetooth audio switch: switchStates[34] under local id 7, whose handler
            // onChangeVolume sets bit 128.
            mask = j & 0x500080L;
            if( mask != 0L )
            {
                MutableLiveData vm = list != null ? (MutableLiveData)ViewDataBinding.getFromList( list, 34 ) : null;
                updateLiveDataRegistration( 7, vm );
                boolean shown = ViewDataBinding.safeUnbox( vm != null ? (Boolean)vm.getValue() : null );
                if( mask != 0L )
                {
                    j |= shown ? 4398046511104L : 2199023255552L;
                }
                if( !shown )
                {
                    visibilityBtAudio = 8;
                }
                else
                {
                    visibilityBtAudio = 0;
                }
            }
            else
            {
                visibilityBtAudio = 0;
            }
            // Volume row: switchStates[21] under local id 8, whose handler onChangeTimeLimit sets
            // bit 256.
            mask = j & 0x500100L;
            if( mask != 0L )
            {
                MutableLiveData vm = list != null ? (MutableLiveData)ViewDataBinding.getFromList( list, 21 ) : null;
                updateLiveDataRegistration( 8, vm );
                boolean shown = ViewDataBinding.safeUnbox( vm != null ? (Boolean)vm.getValue() : null );
                if( mask != 0L )
                {
                    j |= shown ? 68719476736L : 34359738368L;
                }
                if( !shown )
                {
                    visibilityVolume = 8;
                }
                else
                {
                    visibilityVolume = 0;
                }
            }
            else
            {
                visibilityVolume = 0;
            }
            // Back recording switch: switchStates[31] under local id 9, whose handler
            // onChangeSecondGroup sets bit 512.
            mask = j & 0x500200L;
            if( mask != 0L )
            {
                MutableLiveData vm = list != null ? (MutableLiveData)ViewDataBinding.getFromList( list, 31 ) : null;
                updateLiveDataRegistration( 9, vm );
                boolean shown = ViewDataBinding.safeUnbox( vm != null ? (Boolean)vm.getValue() : null );
                if( mask != 0L )
                {
                    j |= shown ? 268435456L : 134217728L;
                }
                if( !shown )
                {
                    visibilityBackRecording = 8;
                }
                else
                {
                    visibilityBackRecording = 0;
                }
            }
            else
            {
                visibilityBackRecording = 0;
            }
            // Bluetooth call switch: switchStates[35] under local id 10, whose handler
            // onChangeThirdGroup sets bit 1024.
            mask = j & 0x500400L;
            if( mask != 0L )
            {
                MutableLiveData vm = list != null ? (MutableLiveData)ViewDataBinding.getFromList( list, 35 ) : null;
                updateLiveDataRegistration( 10, vm );
                boolean shown = ViewDataBinding.safeUnbox( vm != null ? (Boolean)vm.getValue() : null );
                if( mask != 0L )
                {
                    j |= shown ? 1073741824L : 536870912L;
                }
                if( !shown )
                {
                    visibilityBtCall = 8;
                }
                else
                {
                    visibilityBtCall = 0;
                }
            }
            else
            {
                visibilityBtCall = 0;
            }
            // Auto play switch: switchStates[28] under local id 14, whose handler
            // onChangeRecordFormat sets bit 16384.
            mask = j & 0x504000L;
            if( mask != 0L )
            {
                MutableLiveData vm = list != null ? (MutableLiveData)ViewDataBinding.getFromList( list, 28 ) : null;
                updateLiveDataRegistration( 14, vm );
                boolean shown = ViewDataBinding.safeUnbox( vm != null ? (Boolean)vm.getValue() : null );
                if( mask != 0L )
                {
                    j |= shown ? 67108864L : 33554432L;
                }
                if( !shown )
                {
                    visibilityAutoPlay = 8;
                }
                else
                {
                    visibilityAutoPlay = 0;
                }
            }
            else
            {
                visibilityAutoPlay = 0;
            }
            // Second radio group: switchStates[22] under local id 18, whose handler
            // onChangeFourthGroup sets bit 262144.
            mask = j & 0x540000L;
            if( mask != 0L )
            {
                MutableLiveData vm = list != null ? (MutableLiveData)ViewDataBinding.getFromList( list, 22 ) : null;
                updateLiveDataRegistration( 18, vm );
                boolean shown = ViewDataBinding.safeUnbox( vm != null ? (Boolean)vm.getValue() : null );
                if( mask != 0L )
                {
                    j |= shown ? 1099511627776L : 549755813888L;
                }
                if( !shown )
                {
                    visibilitySecondGroup = 8;
                }
                else
                {
                    visibilitySecondGroup = 0;
                }
            }
            else
            {
                visibilitySecondGroup = 0;
            }
            mask = j & 0x580000L;
            if( mask != 0L )
            {
                // Local id 19 is handled inline in onFieldChange. It sets 0x80000, which is in the time limit
                // row's mask 0x580000.
                MutableLiveData vm = list != null ? (MutableLiveData)ViewDataBinding.getFromList( list, 25 ) : null;
                updateLiveDataRegistration( 19, vm );
                boolean shown = ViewDataBinding.safeUnbox( vm != null ? (Boolean)vm.getValue() : null );
                if( mask != 0L )
                {
                    j |= shown ? 274877906944L : 137438953472L;
                }
                visibilityTimeLimit = shown ? 0 : 8;
            }
            else
            {
                visibilityTimeLimit = 0;
            }
        }
        else
        {
            // No visibility bit is dirty, so none of the visibility writes below run and these
            // defaults are never applied.
            visibilityTimeLimit = 0;
            visibilityBackRecording = 0;
            visibilityBtCall = 0;
            visibilityFirstGroup = 0;
            visibilityThirdGroup = 0;
            visibilityAutoPlay = 0;
            visibilityFourthGroup = 0;
            visibilityBtAudio = 0;
            visibilityVolume = 0;
            visibilitySecondGroup = 0;
        }
        boolean btAudioChecked;
        boolean backRecordingChecked;
        String timeLimitText;
        String volumeText;
        int firstGroupSelection;
        int fourthGroupSelection;
        int secondGroupSelection;
        int thirdGroupSelection;
        boolean autoPlayChecked;
        boolean btCallChecked;
        // The settings masks join the local id bit with 0x200000 and 0x400000. For example, an
        // autoPlayLive change sets bit 16, which misses 0x5c47ac but hits 0x63b853, so only the
        // auto play checked state is read and written.
        if( (j & 0x63b853L) != 0L )
        {
            // Volume row text: mediaDelayLabelLive under local id 0, whose handler
            // onChangeFirstField sets bit 1.
            if( (j & 0x600001L) != 0L )
            {
                MutableLiveData vm = settingsModel != null ? settingsModel.mediaDelayLabelLive : null;
                updateLiveDataRegistration( 0, vm );
                volumeText = vm != null ? (String)vm.getValue() : null;
            }
            else
            {
                volumeText = null;
            }
            // First group's index: micTypeLive under local id 1, whose handler onChangeSubtitle
            // sets bit 2.
            if( (j & 0x600002L) != 0L )
            {
                MutableLiveData vm = settingsModel != null ? settingsModel.micTypeLive : null;
                updateLiveDataRegistration( 1, vm );
                // A null Integer unboxes to 0, which selects the first option.
                firstGroupSelection = ViewDataBinding.safeUnbox( vm != null ? (Integer)vm.getValue() : null );
            }
            else
            {
                firstGroupSelection = 0;
            }
            // The four camera-backed values share this outer check so cameraViewModel is fetched
            // once. A null settings model or camera model gives index 0 and null text.
            if( (j & 0x613040L) != 0L )
            {
                CameraSettingsViewModel cameraViewModel = settingsModel != null ? settingsModel.cameraViewModel : null;
                if( (j & 0x600040L) != 0L )
                {
                    // Local id 6, whose handler onChangeSixthField sets bit 64.
                    MutableLiveData vm = cameraViewModel != null ? cameraViewModel.naviAudioLive : null;
                    updateLiveDataRegistration( 6, vm );
                    fourthGroupSelection = ViewDataBinding.safeUnbox( vm != null ? (Integer)vm.getValue() : null );
                }
                else
                {
                    fourthGroupSelection = 0;
                }
                if( (j & 0x601000L) != 0L )
                {
                    // Local id 12, whose handler onChangeFifthField sets bit 4096.
                    MutableLiveData vm = cameraViewModel != null ? cameraViewModel.mediaSoundLive : null;
                    updateLiveDataRegistration( 12, vm );
                    secondGroupSelection = ViewDataBinding.safeUnbox( vm != null ? (Integer)vm.getValue() : null );
                }
                else
                {
                    secondGroupSelection = 0;
                }
                if( (j & 0x602000L) != 0L )
                {
                    // Local id 13, whose handler onChangeThirdField sets bit 8192.
                    MutableLiveData vm = cameraViewModel != null ? cameraViewModel.callQualityLive : null;
                    updateLiveDataRegistration( 13, vm );
                    thirdGroupSelection = ViewDataBinding.safeUnbox( vm != null ? (Integer)vm.getValue() : null );
                }
                else
                {
                    thirdGroupSelection = 0;
                }
                if( (j & 0x610000L) != 0L )
                {
                    // Local id 16, whose handler onChangeSeventhField sets bit 65536.
                    MutableLiveData vm = cameraViewModel != null ? cameraViewModel.naviVolumeLabelLive : null;
                    updateLiveDataRegistration( 16, vm );
                    timeLimitText = vm != null ? (String)vm.getValue() : null;
                }
                else
                {
                    timeLimitText = null;
                }
            }
            else
            {
                secondGroupSelection = 0;
                thirdGroupSelection = 0;
                timeLimitText = null;
                fourthGroupSelection = 0;
            }
            if( (j & 0x600010L) != 0L )
            {
                MutableLiveData vm = settingsModel != null ? settingsModel.autoPlayLive : null;
                updateLiveDataRegistration( 4, vm );
                // The auto play switch's checked state comes from autoPlayLive under local id 4.
                // Its change handler sets dirty bit 16.
                autoPlayChecked = ViewDataBinding.safeUnbox( vm != null ? (Boolean)vm.getValue() : null );
            }
            else
            {
                autoPlayChecked = false;
            }
            // Local id 11, whose handler onChangeFourthField sets bit 2048.
            if( (j & 0x600800L) != 0L )
            {
                MutableLiveData vm = settingsModel != null ? settingsModel.btCallLive : null;
                updateLiveDataRegistration( 11, vm );
                btCallChecked = ViewDataBinding.safeUnbox( vm != null ? (Boolean)vm.getValue() : null );
            }
            else
            {
                btCallChecked = false;
            }
            // Local id 15, whose handler onChangeSecondField sets bit 32768.
            if( (j & 0x608000L) != 0L )
            {
                MutableLiveData vm = settingsModel != null ? settingsModel.btAudioLive : null;
                updateLiveDataRegistration( 15, vm );
                btAudioChecked = ViewDataBinding.safeUnbox( vm != null ? (Boolean)vm.getValue() : null );
            }
            else
            {
                btAudioChecked = false;
            }
            if( (j & 0x620000L) != 0L )
            {
                MutableLiveData vm = settingsModel != null ? settingsModel.backRecordingLive : null;
                updateLiveDataRegistration( 17, vm );
                // The back recording switch's checked state comes from backRecordingLive under local
                // id 17. Its change handler sets bit 131072.
                backRecordingChecked = ViewDataBinding.safeUnbox( vm != null ? (Boolean)vm.getValue() : null );
            }
            else
            {
                backRecordingChecked = false;
            }
        }
        else
        {
            autoPlayChecked = false;
            timeLimitText = null;
            firstGroupSelection = 0;
            btAudioChecked = false;
            backRecordingChecked = false;
            btCallChecked = false;
            secondGroupSelection = 0;
            thirdGroupSelection = 0;
            fourthGroupSelection = 0;
            volumeText = null;
        }
        // Each write below is guarded by the same mask that computed its value, so a default from
        // a skipped branch never reaches a view.
        if( (j & 0x600010L) != 0L )
        {
            this.autoPlaySwitch.setChecked( autoPlayChecked );
        }
        if( (j & 0x504000L) != 0L )
        {
            this.autoPlaySwitch.setVisibility( visibilityAutoPlay );
        }
        // Listeners are attached only when 0x400000 is set, which only invalidateAll does. A pass
        // triggered by a LiveData change leaves them as they were.
        if( (j & 0x400000L) != 0L )
        {
            SwitchX.bindCheckedListener( this.autoPlaySwitch, this.autoPlayToggle );
            this.timeLimitItem.setOnClickListener( this.timeLimitClick );
            this.timeLimitItem.arrowView.setOnClickListener( this.timeLimitDialogClick );
            SwitchX.bindCheckedListener( this.btAudioSwitch, this.btAudioToggle );
            SwitchX.bindIconClickListener( this.btAudioSwitch, this.btAudioCheck );
            SwitchX.bindCheckedListener( this.backRecordingSwitch, this.backRecordingToggle );
            SwitchX.bindIconClickListener( this.backRecordingSwitch, this.backRecordingCheck );
            SwitchX.bindCheckedListener( this.btCallSwitch, this.btCallToggle );
            SwitchX.bindIconClickListener( this.btCallSwitch, this.btCallCheck );
            TitleRadioGroupView.bindIconClickListener( this.firstRadioGroup, this.firstGroupListener );
            // Each radio group's bindings field is set to its callback object directly rather than
            // through a static binder.
            this.firstRadioGroup.bindings = this.radioCallback0;
            TitleRadioGroupView.bindIconClickListener( this.secondRadioGroup, this.secondGroupListener );
            this.secondRadioGroup.bindings = this.textCallback0;
            TitleRadioGroupView.bindIconClickListener( this.thirdRadioGroup, this.thirdGroupListener );
            this.thirdRadioGroup.bindings = this.radioCallback1;
            TitleRadioGroupView.bindIconClickListener( this.fourthRadioGroup, this.fourthGroupListener );
            this.fourthRadioGroup.bindings = this.textCallback1;
            this.volumeItem.setOnClickListener( this.volumeItemClick );
            this.volumeItem.arrowView.setOnClickListener( this.volumeItemDialogClick );
        }
        if( (j & 0x580000L) != 0L )
        {
            this.timeLimitItem.setVisibility( visibilityTimeLimit );
        }
        if( (j & 0x610000L) != 0L )
        {
            // Goes through setTextIfChanged, so the row's text is set only when it differs.
            SelectTextSettingsItem.setTextIfChanged( this.timeLimitItem, timeLimitText );
        }
        if( (j & 0x608000L) != 0L )
        {
            this.btAudioSwitch.setChecked( btAudioChecked );
        }
        if( (j & 0x500080L) != 0L )
        {
            this.btAudioSwitch.setVisibility( visibilityBtAudio );
        }
        if( (j & 0x620000L) != 0L )
        {
            this.backRecordingSwitch.setChecked( backRecordingChecked );
        }
        if( (j & 0x500200L) != 0L )
        {
            this.backRecordingSwitch.setVisibility( visibilityBackRecording );
        }
        if( (j & 0x600800L) != 0L )
        {
            this.btCallSwitch.setChecked( btCallChecked );
        }
        if( (j & 0x500400L) != 0L )
        {
            this.btCallSwitch.setVisibility( visibilityBtCall );
        }
        if( (j & 0x500004L) != 0L )
        {
            this.firstRadioGroup.setVisibility( visibilityFirstGroup );
        }
        if( (j & 0x600002L) != 0L )
        {
            // Each radio group's selection index is applied through the static selectIndex helper,
            // after that group's visibility.
            TitleRadioGroupView.selectIndex( this.firstRadioGroup, firstGroupSelection );
        }
        if( (j & 0x540000L) != 0L )
        {
            this.secondRadioGroup.setVisibility( visibilitySecondGroup );
        }
        if( (j & 0x601000L) != 0L )
        {
            TitleRadioGroupView.selectIndex( this.secondRadioGroup, secondGroupSelection );
        }
        if( (j & 0x500008L) != 0L )
        {
            this.thirdRadioGroup.setVisibility( visibilityThirdGroup );
        }
        if( (j & 0x602000L) != 0L )
        {
            TitleRadioGroupView.selectIndex( this.thirdRadioGroup, thirdGroupSelection );
        }
        if( (j & 0x500020L) != 0L )
        {
            this.fourthRadioGroup.setVisibility( visibilityFourthGroup );
        }
        if( (j & 0x600040L) != 0L )
        {
            TitleRadioGroupView.selectIndex( this.fourthRadioGroup, fourthGroupSelection );
        }
        if( (j & 0x500100L) != 0L )
        {
            this.volumeItem.setVisibility( visibilityVolume );
        }
        if( (j & 0x600001L) != 0L )
        {
            SelectTextSettingsItem.setTextIfChanged( this.volumeItem, volumeText );
        }
    }
    
    /**
     * True while any bit is left over, including bits set by onFieldChange after the last pass
     * cleared the flags.
     */
    @Override
    public final boolean hasPendingBindings()
    {
        synchronized( this )
        {
            if( this.dirtyFlags == 0L )
            {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Overwrites rather than ORs: any pending bits are dropped, which is harmless because every
     * mask in executeBindings contains 0x400000. requestRebind then schedules that pass.
     */
    @Override
    public final void invalidateAll()
    {
        synchronized( this )
        {
            this.dirtyFlags = 4194304L;
        }
        requestRebind();
    }
    
    /**
     * Handler for local id 17, backRecordingLive. Only fieldId 0 counts as a change; any other id
     * returns false and leaves the flags alone.
     */
    public final boolean onChangeAutoPlay(int i)
    {
        if( i != 0 )
        {
            return false;
        }
        synchronized( this )
        {
            // 131072 is 1 << 17, matching local id 17, which backRecordingLive is registered under.
            this.dirtyFlags |= 131072L;
            return true;
        }
    }
    
    /**
     * Handler for local id 0, mediaDelayLabelLive, which feeds the volume row's text.
     */
    public final boolean onChangeFirstField(int i)
    {
        if( i != 0 )
        {
            return false;
        }
        synchronized( this )
        {
            this.dirtyFlags |= 1L;
            return true;
        }
    }
    
    /**
     * Handler for local id 1, micTypeLive, the first radio group's selection.
     */
    public final boolean onChangeSubtitle(int i)
    {
        if( i != 0 )
        {
            return false;
        }
        synchronized( this )
        {
            this.dirtyFlags |= 2L;
            return true;
        }
    }
    
    /**
     * Handler for local id 2, switchStates[37], the first radio group's visibility.
     */
    public final boolean onChangeFirstGroupVisible(int i)
    {
        if( i != 0 )
        {
            return false;
        }
        synchronized( this )
        {
            this.dirtyFlags |= 4L;
            return true;
        }
    }
    
    /**
     * Handler for local id 3, switchStates[23], the third radio group's visibility.
     */
    public final boolean onChangeBtAudio(int i)
    {
        if( i != 0 )
        {
            return false;
        }
        synchronized( this )
        {
            this.dirtyFlags |= 8L;
            return true;
        }
    }
    
    /**
     * Handler for local id 12, mediaSoundLive, the second radio group's selection.
     */
    public final boolean onChangeFifthField(int i)
    {
        if( i != 0 )
        {
            return false;
        }
        synchronized( this )
        {
            this.dirtyFlags |= 4096L;
            return true;
        }
    }
    
    /**
     * Handler for local id 13, callQualityLive, the third radio group's selection.
     */
    public final boolean onChangeThirdField(int i)
    {
        if( i != 0 )
        {
            return false;
        }
        synchronized( this )
        {
            this.dirtyFlags |= 8192L;
            return true;
        }
    }
    
    /**
     * Handler for local id 6, naviAudioLive, the fourth radio group's selection.
     */
    public final boolean onChangeSixthField(int i)
    {
        if( i != 0 )
        {
            return false;
        }
        synchronized( this )
        {
            this.dirtyFlags |= 64L;
            return true;
        }
    }
    
    /**
     * Handler for local id 16, naviVolumeLabelLive, the time limit row's text.
     */
    public final boolean onChangeSeventhField(int i)
    {
        if( i != 0 )
        {
            return false;
        }
        synchronized( this )
        {
            this.dirtyFlags |= 65536L;
            return true;
        }
    }
    
    /**
     * Handler for local id 7, switchStates[34], the Bluetooth audio switch's visibility.
     */
    public final boolean onChangeVolume(int i)
    {
        if( i != 0 )
        {
            return false;
        }
        synchronized( this )
        {
            this.dirtyFlags |= 128L;
            return true;
        }
    }
    
    /**
     * Handler for local id 8, switchStates[21], the volume row's visibility.
     */
    public final boolean onChangeTimeLimit(int i)
    {
        if( i != 0 )
        {
            return false;
        }
        synchronized( this )
        {
            this.dirtyFlags |= 256L;
            return true;
        }
    }
    
    /**
     * Handler for local id 9, switchStates[31], the back recording switch's visibility.
     */
    public final boolean onChangeSecondGroup(int i)
    {
        if( i != 0 )
        {
            return false;
        }
        synchronized( this )
        {
            this.dirtyFlags |= 512L;
            return true;
        }
    }
    
    /**
     * Handler for local id 10, switchStates[35], the Bluetooth call switch's visibility.
     */
    public final boolean onChangeThirdGroup(int i)
    {
        if( i != 0 )
        {
            return false;
        }
        synchronized( this )
        {
            this.dirtyFlags |= 1024L;
            return true;
        }
    }
    
    /**
     * Handler for local id 18, switchStates[22], the second radio group's visibility.
     */
    public final boolean onChangeFourthGroup(int i)
    {
        if( i != 0 )
        {
            return false;
        }
        synchronized( this )
        {
            this.dirtyFlags |= 262144L;
            return true;
        }
    }
    
    /**
     * Handler for local id 11, btCallLive, the Bluetooth call switch's checked state.
     */
    public final boolean onChangeFourthField(int i)
    {
        if( i != 0 )
        {
            return false;
        }
        synchronized( this )
        {
            this.dirtyFlags |= 2048L;
            return true;
        }
    }
    
    /**
     * Handler for local id 14, switchStates[28], the auto play switch's visibility.
     */
    public final boolean onChangeRecordFormat(int i)
    {
        if( i != 0 )
        {
            return false;
        }
        synchronized( this )
        {
            this.dirtyFlags |= 16384L;
            return true;
        }
    }
    
    /**
     * Handler for local id 15, btAudioLive, the Bluetooth audio switch's checked state.
     */
    public final boolean onChangeSecondField(int i)
    {
        if( i != 0 )
        {
            return false;
        }
        synchronized( this )
        {
            this.dirtyFlags |= 32768L;
            return true;
        }
    }
    
    /**
     * Handler for local id 4, autoPlayLive, the auto play switch's checked state.
     */
    public final boolean onChangeBackRecording(int i)
    {
        if( i != 0 )
        {
            return false;
        }
        synchronized( this )
        {
            this.dirtyFlags |= 16L;
            return true;
        }
    }
    
    /**
     * Handler for local id 5, switchStates[24], the fourth radio group's visibility.
     */
    public final boolean onChangeBtCall(int i)
    {
        if( i != 0 )
        {
            return false;
        }
        synchronized( this )
        {
            this.dirtyFlags |= 32L;
            return true;
        }
    }
    
    /**
     * Called with the local id passed to updateLiveDataRegistration. Every case ORs in 1 <<
     * localFieldId, so local id 9 becomes bit 512. A true result asks for a rebind; an unknown id
     * returns false.
     */
    @Override
    public final boolean onFieldChange( int localFieldId, int fieldId, Object object )
    {
        boolean changed = false;
        switch( localFieldId )
        {
        case 0:
            return onChangeFirstField( fieldId );
        case 1:
            return onChangeSubtitle( fieldId );
        case 2:
            return onChangeFirstGroupVisible( fieldId );
        case 3:
            return onChangeBtAudio( fieldId );
        case 4:
            return onChangeBackRecording( fieldId );
        case 5:
            return onChangeBtCall( fieldId );
        case 6:
            return onChangeSixthField( fieldId );
        case 7:
            return onChangeVolume( fieldId );
        case 8:
            return onChangeTimeLimit( fieldId );
        case 9:
            return onChangeSecondGroup( fieldId );
        case 10:
            return onChangeThirdGroup( fieldId );
        case 11:
            return onChangeFourthField( fieldId );
        case 12:
            return onChangeFifthField( fieldId );
        case 13:
            return onChangeThirdField( fieldId );
        case 14:
            return onChangeRecordFormat( fieldId );
        case 15:
            return onChangeSecondField( fieldId );
        case 16:
            return onChangeSeventhField( fieldId );
        case 17:
            return onChangeAutoPlay( fieldId );
        case 18:
            return onChangeFourthGroup( fieldId );
        case 19:
            {
                // Only fieldId 0 marks the time limit row's visibility dirty, the same rule every
                // named handler applies.
                if( fieldId == 0 )
                {
                    synchronized( this )
                    {
                        this.dirtyFlags |= 0x80000L;
                        changed = true;
                    }
                }
                return changed;
            }
        default:
            return false;
        }
    }
    
    /**
     * Only the TopBar is mapped by view id.
     */
    static
    {
        viewIdIndexMap = new SparseIntArray();
        RecordingSettingsBinding.viewIdIndexMap.put( 2131296914, 11 );
    }
    
    /**
     * Marks only 0x100000, so the next pass recomputes the ten visibility values and leaves the
     * settings-backed values alone.
     */
    @Override
    public final void bindPageModel(SettingsViewModel2 pageModel)
    {
        this.pageModel = pageModel;
        synchronized( this )
        {
            this.dirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged( 5 );
        requestRebind();
    }
    
    /**
     * Most cases pass the settings model a dialog index that equals the switchStates index
     * controlling the clicked row's visibility. Cases 12 and 14 build number pickers instead. Any
     * case does nothing while the needed model is null.
     */
    @Override
    public final void onItemClick(int i)
    {
        switch( i )
        {
        default:
            break;
        case 7:
            {
                SettingsViewModel settingsModel = this.settingsModel;
                if( settingsModel != null )
                {
                    settingsModel.showOptionDialog( 35 );
                }
            }
            break;
        case 8:
            {
                SettingsViewModel settingsModel = this.settingsModel;
                if( settingsModel != null )
                {
                    settingsModel.showOptionDialog( 37 );
                }
            }
            break;
        case 9:
            {
                SettingsViewModel settingsModel = this.settingsModel;
                if( settingsModel != null )
                {
                    settingsModel.showOptionDialog( 22 );
                }
            }
            break;
        case 10:
            {
                SettingsViewModel settingsModel = this.settingsModel;
                if( settingsModel != null )
                {
                    settingsModel.showOptionDialog( 23 );
                }
            }
            break;
        case 11:
            {
                SettingsViewModel settingsModel = this.settingsModel;
                if( settingsModel != null )
                {
                    settingsModel.showOptionDialog( 24 );
                }
            }
            break;
        case 12:
            {
                SettingsViewModel settingsModel = this.settingsModel;
                if( settingsModel != null )
                {
                    // Takes entry 21 of the string array as the picker title; fragmentRef must
                    // still hold the fragment.
                    String title = ( (androidx.fragment.app.Fragment)settingsModel.fragmentRef.get() ).getResources().getStringArray( 2130903052 )[21 ];
                    ArrayList<String> list = new ArrayList<>();
                    list.add( "300" );
                    list.add( "500" );
                    list.add( "1000" );
                    list.add( "1500" );
                    list.add( "2000" );
                    int index = 0;
                    int selected = 0;
                    // The loop does not stop at a match, so with distinct entries the single match
                    // wins. For example, "1000" gives index 2, and a value outside the list leaves
                    // index 0.
                    for(; index < list.size(); index++)
                    {
                        // mediaDelayLive must hold a non-null String here, because equals is called
                        // on it.
                        if( ( (String)settingsModel.mediaDelayLive.getValue() ).equals( list.get( index ) ) )
                        {
                            selected = index;
                        }
                    }
                    // The chosen value goes back through a SettingValueCallback built with the
                    // settings model and 2.
                    NumberPickerPopup.show( (BaseActivity)( (androidx.fragment.app.Fragment)settingsModel.fragmentRef.get() ).getActivity(), title, list, selected,
                            new SettingValueCallback( settingsModel, 2 ) );
                }
            }
            break;
        case 13:
            {
                SettingsViewModel settingsModel = this.settingsModel;
                if( settingsModel != null )
                {
                    settingsModel.showOptionDialog( 21 );
                }
            }
            break;
        case 14:
            {
                SettingsViewModel settingsModel = this.settingsModel;
                if( settingsModel != null )
                {
                    CameraSettingsViewModel cameraViewModel = settingsModel.cameraViewModel;
                    if( cameraViewModel != null )
                    {
                        // Takes entry 25 of the same string array as the title, through the camera
                        // model's own fragment reference.
                        String title = ( (androidx.fragment.app.Fragment)cameraViewModel.fragmentRef.get() ).getResources().getStringArray( 2130903052 )[25 ];
                        ArrayList<String> list = new ArrayList<>();
                        list.add( "0" );
                        list.add( "10" );
                        list.add( "20" );
                        list.add( "30" );
                        list.add( "40" );
                        list.add( "50" );
                        list.add( "60" );
                        list.add( "70" );
                        list.add( "80" );
                        list.add( "90" );
                        list.add( "100" );
                        int index = 0;
                        int selected = 0;
                        // The current naviVolumeLive value picks the start index. For example, "30"
                        // selects index 3. A value that is not a multiple of 10 falls back to
                        // index 0.
                        for(; index < list.size(); index++)
                        {
                            // naviVolumeLive must hold a non-null String, because equals is called
                            // on it.
                            if( ( (String)cameraViewModel.naviVolumeLive.getValue() ).equals( list.get( index ) ) )
                            {
                                selected = index;
                            }
                        }
                        // The result goes to an ItemSelectionAction2 built with the camera model
                        // and 0.
                        NumberPickerPopup.show( (BaseActivity)( (androidx.fragment.app.Fragment)cameraViewModel.fragmentRef.get() ).getActivity(), title, list, selected,
                                new ItemSelectionAction2( cameraViewModel, 0 ) );
                    }
                }
            }
            break;
        case 15:
            {
                SettingsViewModel settingsModel = this.settingsModel;
                if( settingsModel != null )
                {
                    settingsModel.showOptionDialog( 25 );
                }
            }
            break;
        case 5:
            {
                SettingsViewModel settingsModel = this.settingsModel;
                if( settingsModel != null )
                {
                    settingsModel.showOptionDialog( 31 );
                }
            }
            break;
        case 3:
            {
                SettingsViewModel settingsModel = this.settingsModel;
                if( settingsModel != null )
                {
                    settingsModel.showOptionDialog( 34 );
                }
            }
        }
    }
    
    /**
     * The second argument is the switch's new checked state, sent under a fixed key through the
     * settings model's actionListener. Ids other than 1, 2, 4 and 6 are ignored, as is any event
     * while settingsModel is null.
     */
    @Override
    public final void onItemChecked(int i, boolean z)
    {
        switch( i )
        {
        case 1:
            {
                SettingsViewModel settingsModel = this.settingsModel;
                if( settingsModel != null )
                {
                    settingsModel.sendFlag( "autoPlay", z, settingsModel.actionListener );
                }
            }
            break;
        case 2:
            {
                SettingsViewModel settingsModel = this.settingsModel;
                if( settingsModel != null )
                {
                    settingsModel.sendFlag( "BtAudio", z, settingsModel.actionListener );
                }
            }
            break;
        case 4:
            {
                SettingsViewModel settingsModel = this.settingsModel;
                if( settingsModel != null )
                {
                    settingsModel.sendFlag( "backRecording", z, settingsModel.actionListener );
                }
            }
            break;
        case 6:
            {
                SettingsViewModel settingsModel = this.settingsModel;
                if( settingsModel != null )
                {
                    settingsModel.sendFlag( "btCall", z, settingsModel.actionListener );
                }
            }
        }
    }
}
