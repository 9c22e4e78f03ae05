/*
 * Handles every click on the feedback screen, with a fixed action code choosing the behavior: 0
 * closes the fragment, 1 validates the form and starts the log upload, 2 opens the system media
 * picker, and any other code copies the footer text to the clipboard. The upload branch fills the
 * fragment's LogUploader, posts its first message and shows the shared loading dialog.
 */
package app.wifi;

import app.popup.BoxCallbackHolder;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.dialog.LoadingDialogFragment;
import app.update.LogUploader;
import app.update.Logger;
import cn.quamemex.boxsettings.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class FeedbackClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, this code selects the branch taken on every click.
     */
    public final int action;
    public final FeedbackFragment owner;

    public FeedbackClickListener(FeedbackFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        LoadingDialogFragment loadingMax;
        switch (this.action) {
            case 0:
                this.owner.removeSelf();
                break;
            case 1:
                FeedbackFragment fragment = this.owner;
                Logger.log(Log.DEBUG, "FeedbackFragment", "checkInputAndSelectType");
                // The text is not trimmed, so input made only of spaces passes the isEmpty check.
                String reportId = fragment.binding.includedLayout.inputText.getText().toString();
                ArrayList selected = fragment.selectedTypes;
                // A missing type is reported before a missing ID. Each failure shows a 2000 ms
                // message and uploads nothing.
                if (selected.isEmpty()) {
                    BoxCallbackHolder.make(fragment.binding.getRoot(), R.string.txt_feedback_not_selected_type, 2000).show();
                } else {
                    if (TextUtils.isEmpty(reportId)) {
                        BoxCallbackHolder.make(fragment.binding.getRoot(), R.string.txt_feedback_input_reported_id, 2000).show();
                    } else {
                        // Every type is followed by a comma and the last comma is then removed;
                        // the list is non-empty here, so the builder has at least one character.
                        // Example: ["a","b"] gives "a,b," and then "a,b".
                        StringBuilder typeBuilder = new StringBuilder();
                        Iterator typeIter = selected.iterator();
                        while (typeIter.hasNext()) {
                            String type = (String) typeIter.next();
                            typeBuilder.append(type);
                            typeBuilder.append(",");
                        }
                        typeBuilder.deleteCharAt(typeBuilder.length() - 1);
                        fragment.uploader.issueTypes = typeBuilder.toString();
                        fragment.uploader.uploadId = reportId;
                        fragment.binding.valueText.setText(reportId);
                        LogUploader uploader = fragment.uploader;
                        LinkedList files = fragment.filePaths;
                        // The uploader gets the fragment's own list, not a copy.
                        uploader.pendingFiles = files;
                        if (uploader.updateListener != null) {
                            Logger.log(Log.DEBUG, "FeedbackFragment", "upLoadLog onStart");
                        }
                        if (!files.isEmpty()) {
                            // queue.size() is the index of the next file after those already
                            // queued, which is 0 for a fresh queue. An empty file list sends
                            // message 2 instead.
                            String filePath = (String) files.get(uploader.queue.size());
                            Message taskMsg = Message.obtain();
                            taskMsg.what = 1;
                            taskMsg.obj = filePath;
                            uploader.handler.sendMessage(taskMsg);
                        } else {
                            uploader.handler.sendEmptyMessage(2);
                        }
                        // Any visible loading dialog is hidden first. The shared singleton is then
                        // pointed at this fragment's parent manager and given the upload text
                        // before showIfNotShowing.
                        LoadingDialogFragment.getInstance().hide();
                        loadingMax = LoadingDialogFragment.getInstance();
                        loadingMax.fragmentManager = fragment.getParentFragmentManager();
                        loadingMax.setText(R.string.feedback_updating);
                        LoadingDialogFragment.getInstance().showIfNotShowing();
                    }
                    break;
                }
                break;
            case 2:
                androidx.activity.result.ActivityResultLauncher<androidx.activity.result.PickVisualMediaRequest> launcher = this.owner.resultLauncher;
                // Images and videos can both be attached.
                launcher.launch(new androidx.activity.result.PickVisualMediaRequest.Builder()
                        .setMediaType(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageAndVideo.INSTANCE)
                        .build());
                break;
            // Case 3 and the default branch do the same thing.
            case 3:
                FeedbackFragment fragment2 = this.owner;
                FeedbackFragment.copyToClipboard(fragment2, fragment2.binding.footerText.getText().toString());
                break;
            default:
                FeedbackFragment fragment4 = this.owner;
                FeedbackFragment.copyToClipboard(fragment4, fragment4.binding.footerText.getText().toString());
                break;
        }
    }
}
