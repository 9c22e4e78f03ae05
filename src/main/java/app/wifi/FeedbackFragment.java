/*
 * Runs the feedback page, where the user picks issue categories and attaches images or a video
 * before a log upload. onAttach registers the media picker. onCreateView creates the binding, the
 * view models, the two attachment lists and the LogUploader, so it must run before onViewCreated,
 * which uses all of them to add one checkbox per upload type and hook up the listeners. Picked
 * media is copied into the cache by saveImage or saveVideo. filePaths and thumbnailPaths are then
 * changed in step, with editIndex tracking the single video, and refreshThumbnails redraws up to
 * three previews. Upload results come back through MultiCallback.
 */
package app.wifi;

import app.core2.DelayedRunnable;

import android.os.Bundle;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.quamemex.boxsettings.MyApplication;
import cn.quamemex.boxsettings.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.ThemeAttrs;
import app.popup.BoxCallbackHolder;
import app.model.UploadType;
import app.settings.ListViewModel;
import app.settings.InputModel;
import app.settings.SettingsViewModel;
import app.settings.binding.InputLogBindingBase;
import app.update.LogUploader;
import app.update.Logger;
import app.common.NetworkLogger;
import app.widget.DeletableImageView;

public class FeedbackFragment extends BaseFragment {
    /**
     * Set in onCreateView; null until then.
     */
    public InputLogBindingBase binding;
    /**
     * Holds -1 while no video is attached; otherwise it is the filePaths index of the current
     * video, which the next picked video replaces.
     */
    public int editIndex;
    /**
     * Paths of the cached copies of every attachment, in pick order; a new list is made on each
     * onCreateView.
     */
    public LinkedList filePaths;
    public androidx.activity.result.ActivityResultLauncher<androidx.activity.result.PickVisualMediaRequest> resultLauncher;
    /**
     * Codes of the checked upload types, kept up to date by CheckedListener; it is final and
     * created in the constructor, so it is never null.
     */
    public final ArrayList selectedTypes;
    /**
     * One preview path per shown attachment: the copied file itself for an image, or the extracted
     * JPEG frame for a video. A video with no frame adds no entry, so indexes can drift from
     * filePaths.
     */
    public LinkedList thumbnailPaths;
    public LogUploader uploader;
    public SettingsViewModel viewModel;
    /**
     * Read only in onCreateView when the LogUploader is built, so it must be set before the view
     * is created to take effect.
     */
    public boolean uploadOnlyAppLog;

    public FeedbackFragment() {
        ArrayList arrayList = new ArrayList();
        this.selectedTypes = arrayList;
        this.editIndex = -1;
        this.uploadOnlyAppLog = false;
    }

    public static void copyToClipboard(FeedbackFragment feedbackFragment, String str) {
        ((ClipboardManager) feedbackFragment.getActivity().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(feedbackFragment.getResources().getText(R.string.share), str));
        BoxCallbackHolder.make(feedbackFragment.binding.getRoot(), R.string.wayt, 3500).show();
    }

    /**
     * Gets the byte size of content behind a uri. It first reads the provider's _size column; if
     * there is no row, no such column (getLong(-1) throws), or any other error, it falls back to
     * the stream's available() count. It returns 0 when the stream is null or cannot be opened.
     */
    public static long getUriSize(Context context, Uri uri) {
        try (Cursor query = context.getContentResolver().query(uri, null, null, null, null)) {
            if (query != null && query.moveToFirst()) {
                return query.getLong(query.getColumnIndex("_size"));
            }
        } catch (Exception ignored) {
        }
        // Falls back to the stream's available byte count
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            if (inputStream != null) {
                return inputStream.available();
            }
            return 0L;
        } catch (Exception e7) {
            return 0L;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Adds a trailing colon to each of the five label texts as they stand in the newly
        // inflated layout.
        this.binding.titleText.setText(((Object) this.binding.titleText.getText()) + ":");
        this.binding.subtitleText.setText(((Object) this.binding.subtitleText.getText()) + ":");
        this.binding.hintText.setText(((Object) this.binding.hintText.getText()) + ":");
        this.binding.contentText.setText(((Object) this.binding.contentText.getText()) + ":");
        this.binding.extraText.setText(((Object) this.binding.extraText.getText()) + ":");
        // Each clickable view gets a FeedbackClickListener with its own code, 0 to 4, and that
        // class decides what each code does.
        this.binding.topBar.setOnClickListener(new FeedbackClickListener(this, 0));
        this.binding.includedLayout.button.setOnClickListener(new FeedbackClickListener(this, 1));
        this.binding.includedLayout.pressedButton.setOnClickListener(new FeedbackClickListener(this, 2));
        this.binding.imageIcon.setOnClickListener(new FeedbackClickListener(this, 3));
        this.binding.rootLayout.setOnClickListener(new FeedbackClickListener(this, 4));
        // The uploader reports success or failure through MultiCallback with this fragment as
        // target, which hides the loading dialog and shows the result.
        this.uploader.updateListener = new MultiCallback(this);
        Context applicationContext = MyApplication.instance.getApplicationContext();
        Logger.log(Log.INFO, "BoxSettings", "reopen: 20260803173851V1.9.19");
        new Thread(new DelayedRunnable(23, applicationContext)).start();
        int i = 50;
        int i10 = 15;
        // Orientation 2 is landscape, where each checkbox row is 30dp high with 10sp text; in
        // portrait it is 50dp with 15sp.
        if (getContext().getResources().getConfiguration().orientation == 2) {
            i = 30;
            i10 = 10;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, app.dialog.DisplayUtils.dpToPx(getContext(), i));
        layoutParams.gravity = 17;
        // All checkboxes share this one layout params object, with a 6dp margin on every side.
        int k = app.dialog.DisplayUtils.dpToPx(getContext(), 6.0f);
        layoutParams.setMargins(k, k, k, k);
        // Checkbox i gets CheckedListener position i, so the box's index and the upload type
        // list's order must match; getUploadTypes builds a fresh list on every call.
        for (int i11 = 0; i11 < getUploadTypes().size(); i11++) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setLayoutParams(layoutParams);
            checkBox.setBackgroundResource(R.drawable.checkbox_background);
            checkBox.setText(((UploadType) getUploadTypes().get(i11)).label);
            checkBox.setTextColor(-1);
            checkBox.setTextSize(2, i10);
            checkBox.setMinWidth(app.dialog.DisplayUtils.dpToPx(getContext(), 14.0f));
            checkBox.setMaxWidth(app.dialog.DisplayUtils.dpToPx(getContext(), 240));
            checkBox.setHeight(app.dialog.DisplayUtils.dpToPx(getContext(), 25));
            // Without a button drawable no tick mark shows, so the checked state is visible only
            // through checkbox_background.
            checkBox.setButtonDrawable((Drawable) null);
            checkBox.setMinimumWidth(app.dialog.DisplayUtils.dpToPx(getContext(), 14.0f));
            checkBox.setStateListAnimator(null);
            checkBox.setGravity(17);
            checkBox.setOnCheckedChangeListener(new CheckedListener(this, i11));
            this.binding.includedLayout.wrapLayout.addView(checkBox);
        }
        // Walks the whole view tree starting at the root view.
        hideKeyboardOnTouch(view);
    }

    /**
     * Saves one frame of a video as a JPEG preview. It asks for the sync frame nearest 1
     * microsecond, writes it at quality 85 to cache/logVideo/logVideo_<str2>.jpg, and returns that
     * path. It returns null when no frame is decoded or any step throws. With the second-level
     * timestamp from saveVideo as str2, two videos in the same second share a file.
     */
    public final String extractVideoThumbnail(String str, String str2) {
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(str);
            Bitmap frameAtTime = mediaMetadataRetriever.getFrameAtTime(1L, 2);
            if (frameAtTime != null) {
                File file = new File(getActivity().getCacheDir(), "logVideo");
                if (!file.exists()) {
                    file.mkdirs();
                }
                File file2 = new File(file, "logVideo_" + str2 + ".jpg");
                try (FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
                    frameAtTime.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream);
                    fileOutputStream.flush();
                }
                frameAtTime.recycle();
                return file2.getPath();
            }
            mediaMetadataRetriever.release();
            return null;
        } catch (Exception e7) {
            e7.printStackTrace();
            return null;
        }
    }

    // Returns the file extension (with the leading dot) from the MIME type, else from the display name
    public final String getFileName(Uri uri) {
        String str;
        String str2 = null;
        // The MIME type is tried first, so image/jpeg gives ".jpg" no matter what the file is
        // called.
        String type = getActivity().getContentResolver().getType(uri);
        if (type != null) {
            str2 = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            if (str2 != null) {
                str2 = ".".concat(str2);
            }
        }
        if (str2 == null) {
            Cursor cursor = null;
            try {
                cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
                int columnIndex;
                if (cursor != null && cursor.moveToFirst()
                        && (columnIndex = cursor.getColumnIndex("_display_name")) != -1) {
                    str = cursor.getString(columnIndex);
                } else {
                    str = null;
                }
            } catch (Exception e7) {
                Logger.error("FeedbackFragment", "getFileName: \n" + Log.getStackTraceString(e7));
                str = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // The display name is used only when it has a dot and ends in 1 to 5 letters or
            // digits: "clip.final.MOV" gives ".MOV", while "a.tar-gz" gives null, as does a name
            // with no dot.
            if (str != null && str.contains(".")) {
                String substring = str.substring(str.lastIndexOf("."));
                if (!substring.matches("\\.[a-zA-Z0-9]{1,5}")) {
                    return null;
                }
                return substring;
            }
        }
        return str2;
    }

    /**
     * Copies a picked image into the cache as a name built from a timestamp to the second and the
     * extension, falling back to ".png". The same path goes into both lists, so the image is its
     * own preview. If the stream is null an empty file is still created but nothing is recorded.
     * Two picks with the same extension in the same second write to the same name.
     */
    public final void saveImage(Uri uri) throws IOException {
        String fileName = getFileName(uri);
        if (TextUtils.isEmpty(fileName)) {
            fileName = ".png";
        }
        String format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        File file = new File(getActivity().getCacheDir(), NetworkLogger.join(format, fileName));
        try (InputStream inputStream = getActivity().getContentResolver().openInputStream(uri)) {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            if (inputStream != null) {
                try {
                    Logger.log(Log.DEBUG, "FeedbackFragment", "onActivityResult: extension=" + fileName + ",size=" + inputStream.available());
                    byte[] bArr = new byte[8192];
                    while (true) {
                        int read = inputStream.read(bArr);
                        // read returns -1 at end of stream; a 0 result is also treated as the end.
                        if (read <= 0) {
                            break;
                        }
                        fileOutputStream.write(bArr, 0, read);
                    }
                    fileOutputStream.close();
                    inputStream.close();
                    this.filePaths.add(file.getPath());
                    this.thumbnailPaths.add(file.getPath());
                } catch (Throwable th) {
                    try {
                        fileOutputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
            }
            fileOutputStream.close();
        }
    }

    /**
     * Copies a picked video into the cache the same way as saveImage, with ".mp4" as the default
     * extension. It then extracts a preview frame and records the file so there is at most one
     * video entry, tracked by editIndex. A null stream leaves an empty file and changes neither
     * list.
     */
    public final void saveVideo(Uri uri) throws IOException {
        String fileName = getFileName(uri);
        if (TextUtils.isEmpty(fileName)) {
            fileName = ".mp4";
        }
        String format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        File file = new File(getActivity().getCacheDir(), NetworkLogger.join(format, fileName));
        try (InputStream inputStream = getActivity().getContentResolver().openInputStream(uri)) {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            if (inputStream != null) {
                try {
                    byte[] bArr = new byte[8192];
                    while (true) {
                        int read = inputStream.read(bArr);
                        if (read <= 0) {
                            break;
                        }
                        fileOutputStream.write(bArr, 0, read);
                    }
                    fileOutputStream.close();
                    inputStream.close();
                    String thumbnailPath = extractVideoThumbnail(file.getPath(), format);
                    // A previously picked video is replaced rather than added again
                    if (this.editIndex == -1) {
                        this.filePaths.add(file.getPath());
                    } else {
                        this.filePaths.remove(this.editIndex);
                        if (this.editIndex < this.thumbnailPaths.size()) {
                            this.thumbnailPaths.remove(this.editIndex);
                        }
                        this.filePaths.add(file.getPath());
                    }
                    // The frame is always appended at the end of thumbnailPaths, while editIndex
                    // points at the end of filePaths; a missing frame leaves the two lists with
                    // different lengths.
                    if (thumbnailPath != null) {
                        this.thumbnailPaths.add(thumbnailPath);
                    }
                    this.editIndex = this.filePaths.size() - 1;
                } catch (Throwable th) {
                    try {
                        fileOutputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
            }
            fileOutputStream.close();
        }
    }

    /**
     * Builds the six upload categories in a fixed order, each with its label and the code stored
     * in selectedTypes. Checkbox indexes depend on this order, so reordering it changes which code
     * each checkbox adds.
     */
    public final ArrayList getUploadTypes() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new UploadType(getResources().getString(R.string.other_logs), "1000"));
        arrayList.add(new UploadType(getResources().getString(R.string.input_log), "2000"));
        arrayList.add(new UploadType(getResources().getString(R.string.CAR_BOX_update_failed), "3000"));
        arrayList.add(new UploadType(getResources().getString(R.string.install_failed), "5000"));
        arrayList.add(new UploadType(getResources().getString(R.string.phone_update_failed), "1"));
        arrayList.add(new UploadType(getResources().getString(R.string.copy_data_failed), "4000"));
        return arrayList;
    }

    /**
     * Rebuilds the preview strip from thumbnailPaths, removing every old view first. Only the
     * first three paths get a view, because childCount stops at 3. Each view's delete action keeps
     * the childCount at the time it was made. Since paths are walked in order and views added one
     * at a time, that equals the path's index.
     */
    public final void refreshThumbnails() {
        this.binding.includedLayout.layout.removeAllViews();
        if (this.thumbnailPaths.size() > 0) {
            Iterator it = this.thumbnailPaths.iterator();
            while (it.hasNext()) {
                // createFromPath gives null for an unreadable file, which shows an empty image.
                Drawable createFromPath = Drawable.createFromPath((String) it.next());
                int childCount = this.binding.includedLayout.layout.getChildCount();
                if (childCount < 3) {
                    Context context = this.binding.includedLayout.layout.getContext();
                    DeletableImageView deletableView = new DeletableImageView(context, null);
                    TypedArray typedArray = context.obtainStyledAttributes(null, ThemeAttrs.dividerAttrs);
                    try {
                        typedArray.getDrawable(0);
                        // Theme attribute 1 gives the delete icon resource; when it is 0,
                        // close_btn_bg is used further down.
                        deletableView.state = typedArray.getResourceId(1, 0);
                    } finally {
                        typedArray.recycle();
                    }
                    deletableView.imageView = new ImageView(context);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                    layoutParams.setMargins(app.dialog.DisplayUtils.dpToPx(context, 5.0f), app.dialog.DisplayUtils.dpToPx(context, 5.0f), app.dialog.DisplayUtils.dpToPx(context, 5.0f), app.dialog.DisplayUtils.dpToPx(context, 5.0f));
                    deletableView.imageView.setLayoutParams(layoutParams);
                    deletableView.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    deletableView.addView(deletableView.imageView);
                    deletableView.deleteIconView = new AppCompatImageView(context);
                    FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2);
                    layoutParams2.gravity = 8388661;
                    deletableView.deleteIconView.setLayoutParams(layoutParams2);
                    deletableView.deleteIconView.setScaleType(ImageView.ScaleType.FIT_XY);
                    deletableView.addView(deletableView.deleteIconView);
                    if (deletableView.state == 0) {
                        deletableView.state = R.drawable.close_btn_bg;
                    }
                    deletableView.deleteIconView.setImageResource(deletableView.state);
                    deletableView.deleteIconView.setOnClickListener(new PageClickListener(19, deletableView));
                    deletableView.setImageDrawable(createFromPath);
                    deletableView.setLayoutParams(new LinearLayout.LayoutParams(app.dialog.DisplayUtils.dpToPx(getContext(), 60.0f), app.dialog.DisplayUtils.dpToPx(getContext(), 60.0f)));
                    final int index = childCount;
                    // The index is fixed when the view is made; removeAttachment redraws the whole
                    // strip afterward, so the remaining views get new, matching indexes.
                    deletableView.setOnDeleteListener(() -> removeAttachment(index));
                    this.binding.includedLayout.layout.addView(deletableView);
                }
            }
        }
    }

    /** Drops the attachment shown at this thumbnail position, then redraws the thumbnails. */
    public final void removeAttachment(int index) {
        // Out-of-range indexes are ignored, as can happen if a delete fires after the lists have
        // already shrunk.
        if (index < 0 || index >= this.thumbnailPaths.size()) {
            return;
        }
        this.thumbnailPaths.remove(index);
        // The file at the same index is removed on the assumption that the two lists line up,
        // which holds while every attachment has a preview.
        if (index < this.filePaths.size()) {
            this.filePaths.remove(index);
        }
        // Keeps editIndex pointing at the video: if editIndex is 2, removing index 0 makes it 1,
        // and removing index 2 makes it -1, so the next video is appended.
        if (this.editIndex == index) {
            this.editIndex = -1;
        } else if (this.editIndex > index) {
            this.editIndex--;
        }
        refreshThumbnails();
    }

    /**
     * Goes through the tree recursively and gives every view except EditText, containers included,
     * a HideKeyboardTouchListener, so touches inside text fields keep the keyboard.
     */
    public final void hideKeyboardOnTouch(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new HideKeyboardTouchListener(this));
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i10 = 0; i10 < viewGroup.getChildCount(); i10++) {
                hideKeyboardOnTouch(viewGroup.getChildAt(i10));
            }
        }
    }

    @Override
    public final void onAttach(Context componentActivityBase) {
        super.onAttach(componentActivityBase);
        // The picker has to be registered before the fragment starts, and onAttach is early
        // enough. The callback gets null when the user picks nothing.
        this.resultLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia(), uri -> {
            // A video replaces the earlier one; anything else is kept as an image.
            if (uri == null) {
                return;
            }
            try {
                String type = requireContext().getContentResolver().getType(uri);
                // A null or non-video MIME type is handled as an image.
                if (type != null && type.startsWith("video/")) {
                    saveVideo(uri);
                } else {
                    saveImage(uri);
                }
            } catch (IOException e) {
                Logger.error("FeedbackFragment", "pick media: " + e.getMessage());
            }
            // Runs even after an IOException, so the strip always reflects whatever the lists
            // hold.
            refreshThumbnails();
        });
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Each view creation inflates a new binding and makes new empty attachment lists, so picks
        // made before the view is recreated are no longer listed. The three view models are scoped
        // to this fragment, and SettingsViewModel is given a reference back to it.
        this.binding = (InputLogBindingBase) androidx.databinding.DataBindingUtil.inflate(layoutInflater, R.layout.fragment_feedback, viewGroup, false);
        this.binding.setLifecycleOwner(this);
        this.viewModel = (SettingsViewModel) new androidx.lifecycle.ViewModelProvider(this).get(SettingsViewModel.class);
        this.viewModel.setFragment(this);
        this.binding.setToggleModel(this.viewModel);
        ListViewModel listViewModel = (ListViewModel) new androidx.lifecycle.ViewModelProvider(this).get(ListViewModel.class);
        this.binding.setMessageModel(listViewModel);
        InputModel optionModel = (InputModel) new androidx.lifecycle.ViewModelProvider(this).get(InputModel.class);
        this.binding.setInputModel(optionModel);
        this.thumbnailPaths = new LinkedList();
        this.filePaths = new LinkedList();
        Logger.log(Log.DEBUG, "FeedbackFragment", "onCreateView uploadOnlyAppLog=" + this.uploadOnlyAppLog);
        this.uploader = new LogUploader(getContext(), this.uploadOnlyAppLog);
        return this.binding.getRoot();
    }
}
