/*
 * Maps an inflated layout's resource id and its root view's tag to the binding object for that
 * layout. A static table turns each of twenty-four layout resource ids into a small local number,
 * and getDataBinder switches on that number. Inside each case the root's tag string must match an
 * accepted layout marker, or the call throws. Most cases collect child views with
 * ViewDataBinding.mapBindings, build the binding, set all dirty bits, clear the root's tag, attach
 * the binding to the root and run invalidateAll; the rest hand the view to a binding constructor
 * that does this itself.
 */
package cn.quamemex.boxsettings;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import app.settings.binding.ButtonPairBinding;
import app.settings.binding.ButtonRowBindingImpl;
import app.settings.binding.CheckBoxAltBindingImpl;
import app.settings.binding.CheckBoxBindingImpl;
import app.settings.binding.ConnectionSettingsBinding;
import app.settings.binding.CoordinatorPageBinding;
import app.settings.binding.DualButtonBindingImpl;
import app.settings.binding.EditTextBindingImpl;
import app.settings.binding.EmptyBindingImpl;
import app.settings.binding.FrameBindingImpl;
import app.settings.binding.FrameContainerBinding;
import app.settings.binding.ImageCardBinding;
import app.settings.binding.InputFormBinding;
import app.settings.binding.InputLogBinding;
import app.settings.binding.InputLogExtendedBinding;
import app.settings.binding.ListBindingImpl;
import app.settings.binding.NextPageBindingImpl;
import app.settings.binding.PageSettingsBinding;
import app.settings.binding.PlainBindingImpl;
import app.settings.binding.RecordingSettingsBinding;
import app.settings.binding.SettingsBinding;
import app.settings.binding.SettingsDetailBinding;
import app.settings.binding.SettingsPanelBinding;
import app.settings.binding.TopBarPageBinding;
import app.settings.binding.WebBindingImpl;
import app.settings.binding.YearPickerBinding;

import cn.quamemex.boxsettings.widget.AutoWrapLinearLayout;
import cn.quamemex.boxsettings.widget.EditTextX;
import cn.quamemex.boxsettings.widget.ImageTextView;
import cn.quamemex.boxsettings.widget.NextPage;
import cn.quamemex.boxsettings.widget.NextPage2;
import cn.quamemex.boxsettings.widget.Pressed70AlphaButton;
import cn.quamemex.boxsettings.widget.Pressed70AlphaTextView;
import cn.quamemex.boxsettings.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

import app.ui2.TypedDelegate;

/**
 * Instances hold no fields of their own; all lookup data lives in the static table, so every
 * instance behaves the same and any of them can serve a lookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are R.layout ids and values run from 1 to 24. SparseIntArray.get returns 0 for a
     * missing key, which is how getDataBinder tells unregistered layouts apart, so 0 must never be
     * used as a value here. The initial capacity of 24 matches the number of entries added below.
     */
    public static final SparseIntArray layoutIdLookup = new SparseIntArray(24);

    static {
        // Filled once when the class loads, before any getDataBinder call can read it. Each number
        // only has to agree with a case label in getDataBinder; changing a number here without its
        // case sends that layout into the wrong branch, where the tag check then throws.
        layoutIdLookup.put(R.layout.dialog_alert, 1);
        layoutIdLookup.put(R.layout.dialog_alert2, 2);
        layoutIdLookup.put(R.layout.dialog_car_logo_menu, 3);
        layoutIdLookup.put(R.layout.dialog_custom_resolution, 4);
        layoutIdLookup.put(R.layout.dialog_input, 5);
        layoutIdLookup.put(R.layout.dialog_loading, 6);
        layoutIdLookup.put(R.layout.dialog_permission_request, 7);
        layoutIdLookup.put(R.layout.dialog_permission_request2, 8);
        layoutIdLookup.put(R.layout.fragment_about, 9);
        layoutIdLookup.put(R.layout.fragment_audio_settings, 10);
        layoutIdLookup.put(R.layout.fragment_box_info, 11);
        layoutIdLookup.put(R.layout.fragment_car_info, 12);
        layoutIdLookup.put(R.layout.fragment_factory_settings, 13);
        layoutIdLookup.put(R.layout.fragment_feedback, 14);
        layoutIdLookup.put(R.layout.fragment_general_settings, 15);
        layoutIdLookup.put(R.layout.fragment_infos_settings, 16);
        layoutIdLookup.put(R.layout.fragment_language, 17);
        layoutIdLookup.put(R.layout.fragment_mine, 18);
        layoutIdLookup.put(R.layout.fragment_other_settings, 19);
        layoutIdLookup.put(R.layout.fragment_privacy_policy, 20);
        layoutIdLookup.put(R.layout.fragment_service, 21);
        layoutIdLookup.put(R.layout.fragment_software_update, 22);
        layoutIdLookup.put(R.layout.fragment_video_settings, 23);
        // The last registered layout. A new layout needs a key here with the next free number and
        // a matching case in getDataBinder.
        layoutIdLookup.put(R.layout.layout_input_log_describe, 24);
    }

    /**
     * Gives the data binding framework one more mapper to consult alongside this one: the
     * base-adapters mapper shipped with the data binding library. Returns a new list with a new
     * mapper instance on each call.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Capacity 1 fits the single mapper added next.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Returns the binding for a single-root layout, or null when layoutId is not in the table. For
     * a registered id, a root with no tag throws RuntimeException. A tag that matches none of that
     * layout's accepted markers throws IllegalArgumentException naming the layout and the received
     * tag. Each successful branch returns a binding that is already attached to the view and has
     * had its first full rebind requested.
     */
    @Override
    public final ViewDataBinding getDataBinder(View view, int layoutId) {
        // For example, R.layout.fragment_language yields 17 and lands in case 17, while an id
        // missing from the table yields 0.
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        // For an unregistered layout the tag is never read, so an untagged view of such a layout
        // simply gets null instead of an exception.
        if(localizedLayoutId > 0) {
            // The tag is a marker string: the resource folder, a slash, the layout name and "_0".
            // It tells which file and which folder variant the view was inflated from.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // Only the exact marker string is accepted. Because the comparison is
                    // "literal".equals(tag), a non-string tag just fails the match and reaches the
                    // throw below instead of failing with a cast error.
                    if("layout/dialog_alert_0".equals(tag)) {
                        // mapBindings walks the hierarchy into an array of 7 slots, placing views
                        // by the class's index map, and slot 0 is the root. The casts below assume
                        // each slot holds that widget type. If a layout edit moves a view, the map
                        // and these indices must change together, or a ClassCastException follows.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 7, null, DualButtonBindingImpl.sViewsWithIds);
                        Button firstButton = (Button) bindings[4];
                        Button secondButton = (Button) bindings[6];
                        View buttonDivider = (View) bindings[5];
                        LinearLayout buttonBar = (LinearLayout) bindings[3];
                        TextView titleView = (TextView) bindings[1];
                        TextView messageView = (TextView) bindings[2];
                        DualButtonBindingImpl binding = new DualButtonBindingImpl(null, view, firstButton, secondButton, buttonDivider, titleView, messageView);
                        // -1L sets every dirty bit, so the first invalidateAll call pushes all bound values
                        // into the views instead of only the changed ones.
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // Setting up the root must come before invalidateAll, so the first pass runs on a
                        // binding that is already attached to its view.
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    // Reached when the layout id matched but the tag names another file, as when a
                    // view inflated from a different layout is passed with this id.
                    throw new IllegalArgumentException("The tag for dialog_alert is invalid. Received: " + tag);
                }
                case  2: {
                    if("layout/dialog_alert2_0".equals(tag)) {
                        // Here slot 0 is a FrameLayout that wraps an inner ConstraintLayout in
                        // slot 1, so the array needs 8 slots for 8 views.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 8, null, FrameBindingImpl.sViewsWithIds);
                        Button firstButton = (Button) bindings[5];
                        Button secondButton = (Button) bindings[7];
                        ConstraintLayout contentLayout = (ConstraintLayout) bindings[1];
                        View buttonDivider = (View) bindings[6];
                        LinearLayout buttonBar = (LinearLayout) bindings[4];
                        FrameLayout rootLayout = (FrameLayout) bindings[0];
                        TextView titleView = (TextView) bindings[2];
                        TextView messageView = (TextView) bindings[3];
                        // Only the root frame is handed to this binding's constructor.
                        FrameBindingImpl binding = new FrameBindingImpl(null, view, rootLayout);
                        binding.mDirtyFlags = -1L;
                        // The marker is cleared through the binding's frameLayout field. The
                        // setRootTag branches clear it through bindings[0] instead.
                        binding.frameLayout.setTag(null);
                        // tags the root view with its binding
                        view.setTag(2131296420, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for dialog_alert2 is invalid. Received: " + tag);
                }
                case  3: {
                    if("layout/dialog_car_logo_menu_0".equals(tag)) {
                        // Three slots: the LinearLayoutCompat root at 0 and the two pressable
                        // options at 1 and 2.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 3, null, PlainBindingImpl.sViewsWithIds);
                        Pressed70AlphaTextView secondOption = (Pressed70AlphaTextView) bindings[2];
                        Pressed70AlphaTextView firstOption = (Pressed70AlphaTextView) bindings[1];
                        PlainBindingImpl binding = new PlainBindingImpl(null, view, 0);
                        binding.mDirtyFlags = -1L;
                        ((LinearLayoutCompat) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for dialog_car_logo_menu is invalid. Received: " + tag);
                }
                case  4: {
                    if("layout/dialog_custom_resolution_0".equals(tag)) {
                        // Ten slots with two EditText fields at 3 and 4. This binding class names
                        // its flag field dirtyFlags rather than mDirtyFlags, so each branch must
                        // assign the field name that its own class declares.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 10, null, CoordinatorPageBinding.viewIndexMap);
                        Button firstButton = (Button) bindings[7];
                        Button secondButton = (Button) bindings[9];
                        EditText secondInput = (EditText) bindings[4];
                        EditText firstInput = (EditText) bindings[3];
                        View buttonDivider = (View) bindings[8];
                        LinearLayout buttonBar = (LinearLayout) bindings[6];
                        LinearLayout inputRow = (LinearLayout) bindings[2];
                        TextView titleView = (TextView) bindings[1];
                        View inputDivider = (View) bindings[5];
                        CoordinatorPageBinding binding = new CoordinatorPageBinding(null, view, 0);
                        // Setting all 64 bits with -1L marks every bound value as changed for the
                        // first pass.
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for dialog_custom_resolution is invalid. Received: " + tag);
                }
                case  5: {
                    if("layout/dialog_input_0".equals(tag)) {
                        // Eight slots with the ConstraintLayout root at 0, which is also passed to
                        // the constructor as the content layout.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 8, null, InputFormBinding.viewIndexMap);
                        Button firstButton = (Button) bindings[5];
                        Button secondButton = (Button) bindings[7];
                        EditText inputText = (EditText) bindings[2];
                        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
                        View buttonDivider = (View) bindings[6];
                        LinearLayout buttonBar = (LinearLayout) bindings[4];
                        TextView titleView = (TextView) bindings[1];
                        View inputUnderline = (View) bindings[3];
                        InputFormBinding binding = new InputFormBinding(null, view, firstButton, secondButton, inputText, rootLayout, titleView);
                        binding.dirtyFlags = -1L;
                        // The root is cleared through the binding's contentLayout field, which
                        // received bindings[0] in the constructor call above.
                        binding.contentLayout.setTag(null);
                        // tags the root view with its binding
                        view.setTag(2131296420, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for dialog_input is invalid. Received: " + tag);
                }
                case  6: {
                    if("layout/dialog_loading_0".equals(tag)) {
                        // The smallest dialog: root at 0, image at 1, message at 2, all three
                        // passed to the constructor.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 3, null, ImageCardBinding.viewIndexMap);
                        ImageView loadingImage = (ImageView) bindings[1];
                        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
                        TextView messageView = (TextView) bindings[2];
                        ImageCardBinding binding = new ImageCardBinding(null, view, loadingImage, rootLayout, messageView);
                        binding.dirtyFlags = -1L;
                        binding.contentLayout.setTag(null);
                        // tags the root view with its binding
                        view.setTag(2131296420, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
                }
                case  7: {
                    if("layout/dialog_permission_request_0".equals(tag)) {
                        // Eight slots. Unlike the alert dialogs, the icon sits at 1, ahead of the
                        // title at 2 and the message at 3.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 8, null, ButtonPairBinding.viewIndexMap);
                        Button firstButton = (Button) bindings[5];
                        Button secondButton = (Button) bindings[7];
                        ImageView iconView = (ImageView) bindings[1];
                        View buttonDivider = (View) bindings[6];
                        LinearLayout buttonBar = (LinearLayout) bindings[4];
                        TextView messageView = (TextView) bindings[3];
                        TextView titleView = (TextView) bindings[2];
                        // messageView goes before titleView in the argument list, the reverse of
                        // their slot order 3 and 2. Swapping them would bind the title text into
                        // the message view.
                        ButtonPairBinding binding = new ButtonPairBinding(null, view, firstButton, secondButton, iconView, messageView, titleView);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for dialog_permission_request is invalid. Received: " + tag);
                }
                case  8: {
                    if("layout/dialog_permission_request2_0".equals(tag)) {
                        // Nine slots, one more than dialog_permission_request because a
                        // FrameLayout root in slot 0 wraps the ConstraintLayout in slot 1. Every
                        // other view shifts up by one index.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 9, null, FrameContainerBinding.viewIndexMap);
                        Button firstButton = (Button) bindings[6];
                        Button secondButton = (Button) bindings[8];
                        ConstraintLayout contentLayout = (ConstraintLayout) bindings[1];
                        ImageView iconView = (ImageView) bindings[2];
                        View buttonDivider = (View) bindings[7];
                        LinearLayout buttonBar = (LinearLayout) bindings[5];
                        FrameLayout rootLayout = (FrameLayout) bindings[0];
                        TextView messageView = (TextView) bindings[4];
                        TextView titleView = (TextView) bindings[3];
                        FrameContainerBinding binding = new FrameContainerBinding(null, view, rootLayout);
                        binding.dirtyFlags = -1L;
                        binding.frameLayout.setTag(null);
                        // tags the root view with its binding
                        view.setTag(2131296420, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for dialog_permission_request2 is invalid. Received: " + tag);
                }
                case  9: {
                    if("layout/fragment_about_0".equals(tag)) {
                        // Seven slots: root, top bar, content column, logo, version text and two
                        // NextPage entries at 5 and 6.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 7, null, TopBarPageBinding.viewIndexMap);
                        ImageView logoView = (ImageView) bindings[3];
                        LinearLayout contentLayout = (LinearLayout) bindings[2];
                        NextPage firstPage = (NextPage) bindings[5];
                        NextPage secondPage = (NextPage) bindings[6];
                        TopBar topBar = (TopBar) bindings[1];
                        TextView versionView = (TextView) bindings[4];
                        TopBarPageBinding binding = new TopBarPageBinding(null, view, logoView, firstPage, secondPage, topBar, versionView);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
                }
                case  10: {
                    if("layout/fragment_audio_settings_0".equals(tag)) {
                        // These layouts delegate all slot lookup and tag clearing to the binding's
                        // own View constructor, so there is no mapBindings call and no dirty-flag reset
                        // here.
                        return new RecordingSettingsBinding(view);
                    }
                    // Thrown for any tag other than the single marker, even a marker from a
                    // landscape folder, because this case accepts only one variant.
                    throw new IllegalArgumentException("The tag for fragment_audio_settings is invalid. Received: " + tag);
                }
                case  11: {
                    if("layout/fragment_box_info_0".equals(tag)) {
                        // Same constructor-only pattern as case 10. The tag check above is the
                        // only validation done in this class before the binding takes the view.
                        return new SettingsDetailBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_box_info is invalid. Received: " + tag);
                }
                case  12: {
                    if("layout/fragment_car_info_0".equals(tag)) {
                        // Built the same way as case 11.
                        return new YearPickerBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_car_info is invalid. Received: " + tag);
                }
                case  13: {
                    if("layout/fragment_factory_settings_0".equals(tag)) {
                        // Also constructor-only.
                        return new SettingsBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_factory_settings is invalid. Received: " + tag);
                }
                case  14: {
                    // This layout has portrait and landscape files, and the tag's folder prefix
                    // picks the binding. "layout/fragment_feedback_0" gives InputLogBinding, and
                    // "layout-land/fragment_feedback_0" gives InputLogExtendedBinding. The two
                    // strings differ, so the order of the checks does not matter.
                    if("layout/fragment_feedback_0".equals(tag)) {
                        return new InputLogBinding(view);
                    }
                    if("layout-land/fragment_feedback_0".equals(tag)) {
                        return new InputLogExtendedBinding(view);
                    }
                    // Any other folder prefix throws here, because only these two variants are
                    // recognised.
                    throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
                }
                case  15: {
                    if("layout/fragment_general_settings_0".equals(tag)) {
                        // Eight slots, read through the map this class names VIEWS_WITH_IDS. The
                        // five NextPage2 entries fill slots 3 to 7, below the top bar at 1 and the
                        // list at 2.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 8, null, PageSettingsBinding.VIEWS_WITH_IDS);
                        NextPage2 fifthEntry = (NextPage2) bindings[7];
                        NextPage2 fourthEntry = (NextPage2) bindings[6];
                        NextPage2 firstEntry = (NextPage2) bindings[3];
                        LinearLayout entryList = (LinearLayout) bindings[2];
                        NextPage2 thirdEntry = (NextPage2) bindings[5];
                        NextPage2 secondEntry = (NextPage2) bindings[4];
                        TopBar topBar = (TopBar) bindings[1];
                        // The constructor takes the entries as fifth, fourth, first, third,
                        // second, which means slots 7, 6, 3, 5, 4, not in slot order. Passing them
                        // in slot order would wire every entry except the third to the wrong
                        // field.
                        PageSettingsBinding binding = new PageSettingsBinding(null, view, fifthEntry, fourthEntry, firstEntry, thirdEntry, secondEntry, topBar);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_general_settings is invalid. Received: " + tag);
                }
                case  16: {
                    if("layout/fragment_infos_settings_0".equals(tag)) {
                        // Four slots: root, EditTextX input at 1, top bar at 2, label at 3.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 4, null, EditTextBindingImpl.sViewsWithIds);
                        EditTextX editText = (EditTextX) bindings[1];
                        TextView labelView = (TextView) bindings[3];
                        TopBar topBar = (TopBar) bindings[2];
                        EditTextBindingImpl binding = new EditTextBindingImpl(null, view, editText, labelView, topBar);
                        // The listener must be set before invalidateAll, because the first full rebind
                        // (dirtyFlags = -1L) is where it gets attached to the input view. The 26
                        // is passed through to TypedDelegate unchanged.
                        binding.listener = new TypedDelegate(26, binding);
                        binding.mDirtyFlags = -1L;
                        // The input view's tag is cleared as well as the root's, and both happen
                        // before setRootTag stores the binding on the root.
                        binding.editText.setTag(null);
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_infos_settings is invalid. Received: " + tag);
                }
                case  17: {
                    if("layout/fragment_language_0".equals(tag)) {
                        // Three slots: root, top bar at 1 and the ListView at 2.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 3, null, ListBindingImpl.sViewsWithIds);
                        ListView languageList = (ListView) bindings[2];
                        TopBar topBar = (TopBar) bindings[1];
                        ListBindingImpl binding = new ListBindingImpl(null, view, languageList, topBar);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_language is invalid. Received: " + tag);
                }
                case  18: {
                    if("layout/fragment_mine_0".equals(tag)) {
                        // Six slots with the three NextPage2 entries at 3, 4 and 5.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 6, null, NextPageBindingImpl.sViewsWithIds);
                        NextPage2 firstEntry = (NextPage2) bindings[3];
                        LinearLayout entryList = (LinearLayout) bindings[2];
                        NextPage2 thirdEntry = (NextPage2) bindings[5];
                        NextPage2 secondEntry = (NextPage2) bindings[4];
                        TextView titleView = (TextView) bindings[1];
                        // The argument order is first, third, second, which means slots 3, 5, 4.
                        // Keeping the fields matched to the right rows depends on this exact
                        // order.
                        NextPageBindingImpl binding = new NextPageBindingImpl(null, view, firstEntry, thirdEntry, secondEntry);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
                }
                case  19: {
                    if("layout/fragment_other_settings_0".equals(tag)) {
                        // Constructor-only, like the other settings pages that skip mapBindings.
                        return new ConnectionSettingsBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_other_settings is invalid. Received: " + tag);
                }
                case  20: {
                    if("layout/fragment_privacy_policy_0".equals(tag)) {
                        // Four slots: root, back image at 1, title at 2 and the WebView at 3.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 4, null, WebBindingImpl.sViewsWithIds);
                        ImageView backView = (ImageView) bindings[1];
                        TextView titleView = (TextView) bindings[2];
                        WebView webView = (WebView) bindings[3];
                        WebBindingImpl binding = new WebBindingImpl(null, view, backView, titleView, webView);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_privacy_policy is invalid. Received: " + tag);
                }
                case  21: {
                    if("layout/fragment_service_0".equals(tag)) {
                        // Eighteen slots with a NestedScrollView root at 0, so the cast on
                        // bindings[0] below must stay NestedScrollView. The check boxes sit at 4
                        // to 8 and the four ImageTextView actions at 10 to 13.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 18, null, CheckBoxBindingImpl.sViewsWithIds);
                        ImageTextView fourthAction = (ImageTextView) bindings[13];
                        ImageTextView thirdAction = (ImageTextView) bindings[12];
                        NextPage nextPage = (NextPage) bindings[14];
                        CheckBox thirdCheckBox = (CheckBox) bindings[6];
                        CheckBox firstCheckBox = (CheckBox) bindings[4];
                        CheckBox secondCheckBox = (CheckBox) bindings[5];
                        CheckBox fourthCheckBox = (CheckBox) bindings[7];
                        CheckBox fifthCheckBox = (CheckBox) bindings[8];
                        ImageTextView firstAction = (ImageTextView) bindings[10];
                        Guideline firstGuideline = (Guideline) bindings[1];
                        Guideline secondGuideline = (Guideline) bindings[2];
                        ImageView footerImage = (ImageView) bindings[17];
                        ConstraintLayout footerLayout = (ConstraintLayout) bindings[15];
                        Guideline footerGuideline = (Guideline) bindings[16];
                        ConstraintLayout actionLayout = (ConstraintLayout) bindings[9];
                        ImageTextView secondAction = (ImageTextView) bindings[11];
                        TextView titleView = (TextView) bindings[3];
                        // Only eleven arguments are passed. The check boxes go in the order third,
                        // first, second, fourth, fifth, which means slots 6, 4, 5, 7, 8, and that
                        // order must be kept when editing.
                        CheckBoxBindingImpl binding = new CheckBoxBindingImpl(null, view, nextPage, thirdCheckBox, firstCheckBox, secondCheckBox, fourthCheckBox, fifthCheckBox, firstAction, footerLayout, secondAction);
                        binding.mDirtyFlags = -1L;
                        ((NestedScrollView) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    // The landscape variant reads the same slot numbers with another index map and
                    // binding class. Both layout files must therefore keep every view at the same
                    // slot, or one of the two branches will cast the wrong widget.
                    if("layout-land/fragment_service_0".equals(tag)) {
                        Object[] bindings = ViewDataBinding.mapBindings(view, 18, null, CheckBoxAltBindingImpl.sViewsWithIds);
                        ImageTextView fourthAction = (ImageTextView) bindings[13];
                        ImageTextView thirdAction = (ImageTextView) bindings[12];
                        NextPage nextPage = (NextPage) bindings[14];
                        CheckBox thirdCheckBox = (CheckBox) bindings[6];
                        CheckBox firstCheckBox = (CheckBox) bindings[4];
                        CheckBox secondCheckBox = (CheckBox) bindings[5];
                        CheckBox fourthCheckBox = (CheckBox) bindings[7];
                        CheckBox fifthCheckBox = (CheckBox) bindings[8];
                        ImageTextView firstAction = (ImageTextView) bindings[10];
                        Guideline firstGuideline = (Guideline) bindings[1];
                        Guideline secondGuideline = (Guideline) bindings[2];
                        ImageView footerImage = (ImageView) bindings[17];
                        ConstraintLayout footerLayout = (ConstraintLayout) bindings[15];
                        Guideline footerGuideline = (Guideline) bindings[16];
                        ConstraintLayout actionLayout = (ConstraintLayout) bindings[9];
                        ImageTextView secondAction = (ImageTextView) bindings[11];
                        TextView titleView = (TextView) bindings[3];
                        CheckBoxAltBindingImpl binding = new CheckBoxAltBindingImpl(null, view, nextPage, thirdCheckBox, firstCheckBox, secondCheckBox, fourthCheckBox, fifthCheckBox, firstAction, footerLayout, secondAction);
                        binding.mDirtyFlags = -1L;
                        ((NestedScrollView) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_service is invalid. Received: " + tag);
                }
                case  22: {
                    if("layout/fragment_software_update_0".equals(tag)) {
                        // One slot and no index map, so only the root is collected; the root is
                        // the single view that this layout binds.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 1, null, null);
                        // No child views are passed, because the binding has only the root to work
                        // with.
                        EmptyBindingImpl binding = new EmptyBindingImpl(null, view, 0);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_software_update is invalid. Received: " + tag);
                }
                case  23: {
                    if("layout/fragment_video_settings_0".equals(tag)) {
                        // Constructor-only, like the other pages listed above.
                        return new SettingsPanelBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_video_settings is invalid. Received: " + tag);
                }
                case  24: {
                    if("layout/layout_input_log_describe_0".equals(tag)) {
                        // Ten slots mixing widget classes: an AppCompatButton at 7 and a
                        // Pressed70AlphaButton at 8. A layout change to either button type must be
                        // mirrored in these casts.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 10, null, ButtonRowBindingImpl.sViewsWithIds);
                        AppCompatButton firstButton = (AppCompatButton) bindings[7];
                        Pressed70AlphaButton secondButton = (Pressed70AlphaButton) bindings[8];
                        EditText describeInput = (EditText) bindings[5];
                        Guideline buttonGuideline = (Guideline) bindings[9];
                        LinearLayout buttonBar = (LinearLayout) bindings[6];
                        AutoWrapLinearLayout optionLayout = (AutoWrapLinearLayout) bindings[3];
                        TextView secondLabel = (TextView) bindings[2];
                        TextView firstLabel = (TextView) bindings[1];
                        TextView thirdLabel = (TextView) bindings[4];
                        // The constructor receives the two buttons, the describe input, the button
                        // bar and the wrapping option layout, in that order.
                        ButtonRowBindingImpl binding = new ButtonRowBindingImpl(null, view, firstButton, secondButton, describeInput, buttonBar, optionLayout);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for layout_input_log_describe is invalid. Received: " + tag);
                }
                // Unreachable with the current table, because every value 1 to 24 has its own
                // case. A number added to the table without a case ends here and returns null.
                default: {
                    break;
                }
            }
        }
        // Returns null for unregistered layout ids and for a default-branch number, and never for
        // a registered layout whose tag matched.
        return null;
    }

    /**
     * Overload for layouts given as several root views. It returns null for an empty array. It
     * throws RuntimeException when the first view has no tag and the layout is registered. In
     * every other case it returns null.
     */
    @Override
    public final ViewDataBinding getDataBinder(View[] views, int layoutId) {
        // The lookup runs before the length check, so it happens even when the array is empty.
        final int localizedId = layoutIdLookup.get(layoutId);
        // An empty array returns before views[0] is read, which avoids an index error.
        if(views.length == 0) {
            return null;
        }
        final Object tag = views[0].getTag();
        // Only the first root's tag is checked. An untagged root of an unregistered layout passes
        // through without an exception.
        if(tag == null && localizedId != 0) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
}
