/*
 * Adapts a ProgressCallback to a ResultListener. Start and progress events are ignored in every
 * mode, while success and failure are forwarded with the same text. Mode picks the concrete type
 * the listener is cast to before the call. The listener supplied must therefore match its mode, or
 * the cast throws ClassCastException.
 */
package app.http;

import app.core.DispatchHolder;
import app.update.NetworkUtils;
import app.update.ResolutionChoiceListener;
import app.update.TaggedCallbacks;

// 包装结果回调
public final class ForwardCallback implements ProgressCallback {
    public final ResultListener listener;
    /**
     * 0 casts to ResolutionChoiceListener, 1 to NetworkUtils, 3 to TaggedCallbacks, 2 uses the
     * plain interface, and any other value, negatives included, casts to DispatchHolder.
     */
    public final int mode;
    public ForwardCallback(ResultListener listener,int mode) {
        this.mode = mode;
        this.listener = listener;
    }
    @Override
    public void onStart(int max) {
        // No mode uses the maximum, so the total is never passed on to the listener.
        switch (this.mode) {
            case 0:
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            default:
                break;

        }
    }
    @Override
    public void onProgress(int progress) {
        switch (this.mode) {
            case 0:
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            default:
                break;

        }
    }
    @Override
    public void onSuccess(String result) {
        switch (this.mode) {
            case 0:
                ((ResolutionChoiceListener)this.listener).onSuccess(result);
                break;
            case 1:
                ((NetworkUtils)this.listener).onSuccess(result);
                break;
            case 2:
                // Mode 2 needs no cast, so any ResultListener works here.
                this.listener.onSuccess(result);
                break;
            case 3:
                ((TaggedCallbacks)this.listener).onSuccess(result);
                break;
            default:
                ((DispatchHolder)this.listener).onSuccess(result);
                break;

        }
    }
    @Override
    public void onFailure(String error) {
        switch (this.mode) {
            case 0:
                ((ResolutionChoiceListener)this.listener).onFailure(error);
                break;
            case 1:
                ((NetworkUtils)this.listener).onFailure(error);
                break;
            case 2:
                this.listener.onFailure(error);
                break;
            case 3:
                ((TaggedCallbacks)this.listener).onFailure(error);
                break;
            // In the default mode failures, like its successes, reach DispatchHolder.
            default:
                ((DispatchHolder)this.listener).onFailure(error);
                break;

        }
    }
}
